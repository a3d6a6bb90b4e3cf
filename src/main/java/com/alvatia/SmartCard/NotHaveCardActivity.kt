/*
 * Shows the card application screen for a user who has no card yet, filled from PreferencesManager
 * with the user's name and approved limit. On every resume it reads the stored approval flag and
 * either shows the apply prompt or fetches card status through the injected UserClient. A
 * "success" status fills a RecyclerView, stores the fee as paid and hides the pay button, while an
 * "error" status clears that flag and shows the pay-fee layout. The apply button checks the stored
 * flags in order: a paid fee opens the status screen, an approval leads to fee payment once
 * permissions are held, and anything else opens another screen. onPause disposes the status
 * request and dismisses the progress dialog, so its callbacks stop while the screen is paused.
 */
package com.alvatia.SmartCard

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.amplitude.api.Amplitude
import com.alvatia.App
import com.alvatia.CardFee.CardStatusActivity
import com.alvatia.CardFee.CardStatusAdapter
import com.alvatia.CardFee.CardTandCActivity
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class NotHaveCardActivity : AppCompatActivity() {

    /**
     * Set by the inject call in onCreate and used only by getCardStatus.
     */
    @Inject
    lateinit var mProductClient: UserClient

    lateinit var mActivity: Activity
    /**
     * Currency sign read from resources in onCreate and put in front of the approved limit in
     * setData.
     */
    lateinit var RS_SIGN: String
    /**
     * One shared dialog: getCardStatus shows it, and onError, onNext and onPause dismiss it.
     */
    private lateinit var mProgressDialog: Dialog
    private lateinit var applyView: LinearLayout
    lateinit var cardStatusView: LinearLayout
    @Inject
    lateinit var pm: PreferencesManager

    private lateinit var payCardFeeLayout: LinearLayout

    /**
     * Only permission results carrying this code are handled; results with any other code are
     * ignored.
     */
    private val PERMISSION_REQUEST_CODE = 200

    /**
     * Holds the running status request so onPause can cancel it; it stays null until the first
     * fetch.
     */
    private var cardStatusDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_have)

        // Injection must come before setData, because setData reads pm; a null appComponent throws
        // here.
        App.appComponent!!.inject(this)
        cardStatusView = findViewById<LinearLayout>(R.id.cardStatusView)
        applyView = findViewById<LinearLayout>(R.id.dontHaveCard_new)
        payCardFeeLayout = findViewById<LinearLayout>(R.id.pay_card_fee_layout)

        mActivity = this
        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)

        App.allAnalytics!!.visitedScreen("Apply card screen")
        // Created here rather than on first use because onPause dismisses it unconditionally, and
        // that can happen before any fetch.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        mProgressDialog.setCancelable(false)
        setData()
        onClicks()
    }

    fun setData() {
        val fullName = findViewById<TypefaceTextView>(R.id.creditCard_name_new)
        fullName.text = pm.fullname

        val cardToolbarTitle = findViewById<TypefaceTextView>(R.id.creditCardToolbar_title)
        cardToolbarTitle.text = getString(R.string.apply_for_card)

        val cardApproveLimit = findViewById<TypefaceTextView>(R.id.get_your_smart_card_limit)
        cardApproveLimit.text = RS_SIGN + pm.cardApproveLimit
    }

    fun onClicks(){
        cardStatusView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Amplitude.getInstance().logEvent(AllAnalytics.VIEW_CARD_STATUS)
                val intent = Intent(mActivity, CardStatusActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen, so Back from the status screen does not return
                // here.
                finish()
            }
        })

        val cardTC = findViewById<TypefaceTextView>(R.id.get_your_smart_card_view_tandc)
        cardTC.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Amplitude.getInstance().logEvent(AllAnalytics.VIEW_CARD_TANDC)
                val intent = Intent(mActivity, CardTandCActivity::class.java)
                startActivity(intent)
            }

        })

        val cardBack = findViewById<TypefaceTextView>(R.id.creditCard_back_arrow)
        cardBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        val cardApply = findViewById<TypefaceButton>(R.id.apply_card_new)
        cardApply.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A paid fee takes precedence over approval. Only approved users who have not paid
                // go on to payment, and only once PermissionsManager reports the permissions as
                // held.
                if (pm.isCardFeePaid) {
                    val intent = Intent(mActivity, CardStatusActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if (pm.marvinApprovalStatus) {
                    if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                        payCardFee()
                    } else {
                        // The answer arrives in onRequestPermissionsResult, which goes on to
                        // payCardFee if the check then passes.
                        PermissionsManager.requestPermission(mActivity)
                    }
                } else {
                    OnClicksUtils().openScreen(mActivity)
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty grantResults means the request was interrupted, so nothing happens; the
            // grant check asks PermissionsManager again instead of reading grantResults.
            PERMISSION_REQUEST_CODE -> if (grantResults.size > 0) {
                if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                    // Utils.initializeAppwise runs only on this path after a fresh grant, not when
                    // the click handler finds the permissions already held.
                    Utils.initializeAppwise(mActivity)
                    payCardFee()
                } else {
                    // Below API M no dialog is shown, and a denial leaves the screen as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // OK asks again, and that result returns to this method, so the prompt
                        // repeats until the user grants or presses Cancel.
                        showMessageOKCancel("You need to allow access to all the permissions", DialogInterface.OnClickListener { dialog, which ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PermissionsManager.requestPermission(mActivity)
                            }
                        })
                        return
                    }
                }
            }
        }
    }

    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    /**
     * Passes CARD_FEE under CardFeeActivity.TAG to the fee screen, then finishes this screen.
     */
    fun payCardFee() {
        Amplitude.getInstance().logEvent(AllAnalytics.PAY_CARD_FEE)
        val intent = Intent(mActivity, CardFeeActivity::class.java)
        intent.putExtra(CardFeeActivity.TAG, CardFeeActivity.CARD_FEE)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Running on each resume refetches status after returning from another screen, so the
        // layout follows the current stored flags.
        isCardFeePaid()
    }

    override fun onPause() {
        cardStatusDisposable?.dispose()
        mProgressDialog.dismiss()
        super.onPause()
    }

    /**
     * Chooses the layout from the approval flag, not the fee flag. Approved users get the pay-fee
     * label, the apply view hidden and a status fetch; the rest get the apply label with the
     * status and pay sections hidden.
     */
    private fun isCardFeePaid() {
        if (pm.marvinApprovalStatus) {
            val cardButton = findViewById<TypefaceButton>(R.id.apply_card_new)
            cardButton.text = getString(R.string.pay_card_fee)
            applyView.visibility = View.GONE
            getCardStatus()
        } else {
            val cardButton = findViewById<TypefaceButton>(R.id.apply_card_new)
            cardButton.text = getString(R.string.apply_now)
            applyView.visibility = View.VISIBLE
            hideLL()
        }
    }

    private fun getCardStatus() {

        // The wait dialog is shown before subscribing and stays up until a callback or onPause
        // dismisses it.
        var pleaseWaitTxt = getString(R.string.please_wait)
        UIUtils.rcProgressDialog(mProgressDialog, pleaseWaitTxt)

        // The request runs on the io scheduler, and results come back on the main thread because
        // the callbacks change views.
        cardStatusDisposable = mProductClient
                .getCardStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CardStatusResponse>() {
                    override fun onComplete() {
                        Timber.d("Get app config onComplete")

                    }

                    // On failure only the dialog closes, so the layout and the stored fee flag
                    // stay as they were before the fetch.
                    override fun onError(e: Throwable) {
                        Timber.e(e, "Get app config")
                        mProgressDialog.dismiss()
                    }

                    override fun onNext(startup: CardStatusResponse) {
                        mProgressDialog.dismiss()
                        // Only "success" and "error" change anything; any other result just closes
                        // the dialog and leaves the views and flag untouched.
                        if (startup.result == "success") {

                            val cardStatusRV = findViewById<RecyclerView>(R.id.cardStatus_recyclerView)
                            cardStatusRV.setLayoutManager(LinearLayoutManager(mActivity))
                            val cardStatusAdapter = findViewById<RecyclerView>(R.id.cardStatus_recyclerView)
                            // status!! throws if a success response carries no status list.
                            cardStatusAdapter.setAdapter(CardStatusAdapter(mActivity, startup.status!!, pm.cardType))
                            // Storing true makes the next apply tap, or a later session, open the
                            // status screen directly.
                            pm.isCardFeePaid = true

                            val pay = findViewById<TypefaceTextView>(R.id.get_your_smart_card_text)
                            pay.text =getString(R.string.payment_complete)

                            val amount = findViewById<TypefaceTextView>(R.id.get_your_smart_card_limit)
                            amount.visibility = View.GONE

                            val paybtn = findViewById<TypefaceButton>(R.id.apply_card_new)
                            paybtn.visibility = View.GONE

                            showStatusLayout()

                        } else if (startup.result == "error") {
                            pm.isCardFeePaid = false
                            hideStatusLayout()
                        }
                    }
                })
    }

    /**
     * Three helpers set the status view, the pay-fee layout and the T&C link: paid is shown,
     * hidden, shown; unpaid (258) is hidden, shown, shown; not approved (265) hides all three.
     */
    fun showStatusLayout() {
        cardStatusView.visibility = View.VISIBLE
        payCardFeeLayout.visibility = View.GONE
        val viewAll = findViewById<TypefaceTextView>(R.id.get_your_smart_card_view_tandc)
        viewAll.visibility = View.VISIBLE
    }

    fun hideStatusLayout() {
        cardStatusView.visibility = View.GONE
        payCardFeeLayout.visibility = View.VISIBLE
        val viewAll = findViewById<TypefaceTextView>(R.id.get_your_smart_card_view_tandc)
        viewAll.visibility = View.VISIBLE
    }

    private fun hideLL() {
        cardStatusView.visibility = View.GONE
        payCardFeeLayout.visibility = View.GONE
        val viewAll = findViewById<TypefaceTextView>(R.id.get_your_smart_card_view_tandc)
        viewAll.visibility = View.GONE
    }

}
