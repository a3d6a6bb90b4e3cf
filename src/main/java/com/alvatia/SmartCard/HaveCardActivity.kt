/*
 * Shows the smart card profile screen. For a card type of "ruby" it opens RubyCardActivity, either
 * directly or after the system confirms the device credentials. For any other type it fills in the
 * stored name, masked number and balance, wires the action buttons and fetches the card reload
 * status. The status response from UserClient decides which of the reload, reload status and
 * cancel-reload containers are visible. getCardReloadStatus runs from onCreate and from every
 * onResume, and cancelReloadRequest calls it again after a successful cancel through
 * ProductClient.
 */
package com.alvatia.SmartCard

import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.amplitude.api.Amplitude
import com.alvatia.App
import com.alvatia.CardStatement.StatementActivity
import com.alvatia.CardStatement.Unbilled
import com.alvatia.Home.HomeActivity
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.RubyCardActivity
import com.alvatia.SmartCard.CardReload.CardReloadStatusResponse
import com.alvatia.SmartCard.CardReload.Data
import com.alvatia.SmartCard.CardReload.ReloadActivity
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.threeTimes
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class HaveCardActivity : AppCompatActivity() {

    /**
     * Set to this activity in onCreate and used as the Context for intents, snackbars and
     * permission checks; reading it before that assignment throws because it is lateinit.
     */
    lateinit var mActivity: Activity

    /**
     * The three injected fields stay unset until App.appComponent injects this activity in
     * onCreate, so nothing may read them earlier.
     */
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var uClient: UserClient
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Created in onCreate for every card type, so hideProgressDialog and cancelReloadRequest can
     * rely on it afterwards.
     */
    private lateinit var mProgressDialog: Dialog
    private var constraintStatus: ConstraintLayout? = null
    /**
     * Holds the current status subscription so a new request can cancel the old one and onDestroy
     * can stop delivery to destroyed views.
     */
    private var reloadStatusDisposable: Disposable? = null

    /**
     * onRequestPermissionsResult handles only a result carrying this request code.
     */
    private val PERMISSION_REQUEST_CODE = 200

    override fun onBackPressed() {
        // The flag is cleared before leaving, so the redirect to HomeActivity happens once; with
        // the flag false the default back handling finishes this screen.
        if (pm.throughElsewhere) {
            pm.throughElsewhere = false
            val intent = Intent(mActivity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_have_card_activtiy)

        // Injection must run before the first pm access below, or the lateinit fields throw.
        App.appComponent!!.inject(this)

        App.allAnalytics!!.visitedScreen("Card Profile Screen")

        mActivity = this@HaveCardActivity
        // The currency sign is kept in the companion and shared by every instance, and it must be
        // set here before setCardData reads it.
        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)

        /* Toolbar setup once user have card*/
        val header = findViewById<TypefaceTextView>(R.id.creditCardToolbar_title)
        header.text = getString(R.string.smart_card)
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        constraintStatus = findViewById<View>(R.id.smartCard_status) as? ConstraintLayout
        // The "ruby" branch never calls onClicks or setCardData, so listeners and card fields are
        // only set up for other card types.
        if (pm.cardType == "ruby") {

            // createConfirmDeviceCredentialIntent exists on KeyguardManager from Lollipop on, so
            // older versions skip the credential check and open RubyCardActivity directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // Not secured (user has not set pin or finger print)
                if (!km.isKeyguardSecure) {
                    // With no secure lock screen to confirm against, the card details open without
                    // a check, and finishing keeps back from returning here.
                    val intent = Intent(mActivity, RubyCardActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                    finish()
                } else {
                    // User has already set pin or finger print; Show auth activity
                    val intent = km.createConfirmDeviceCredentialIntent("Show Card Details", "Show Card Details")
                    // onActivityResult matches the same request code 36 and then either opens
                    // RubyCardActivity or finishes.
                    startActivityForResult(intent, 36)
                }
            } else {
                // In case android os is less than lollipop shown card details
                val intent = Intent(mActivity, RubyCardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                finish()
            }
        } else {
            onClicks()
            setCardData()
            // Starts the first status fetch; onResume fetches again right after, and that second
            // call disposes this subscription.
            getCardReloadStatus()
        }
    }

    private fun setCardData() {
        val txtUserFullName = findViewById<TypefaceTextView>(R.id.smartcard_balance_username)
        txtUserFullName.text = pm.fullname

        val txtCardNumber = findViewById<TypefaceTextView>(R.id.smartcard_balance_card_number)
        // The number line joins the R.string.xxxx text, passed through threeTimes and space, with
        // the stored last four digits.
        txtCardNumber.text = getString(R.string.xxxx).threeTimes().space(pm.cardLastFourDigits)

        val txtCardBalance = findViewById<TypefaceTextView>(R.id.smartcard_balance_card_balance)
        // The balance is the stored string prefixed directly with the currency sign, with no
        // separator between them.
        txtCardBalance.text = RS_SIGN + pm.cardBalance
    }

    /*on clicks for request reload */
    private fun reloadRequest() {

        // Opens ReloadActivity with CARD_RELOAD_NEW, while the cancel-reload container opens the
        // same activity with CARD_RELOAD_UPDATE.
        Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_CLICK)
        val intent = Intent(mActivity, ReloadActivity::class.java)
        intent.putExtra(ReloadActivity.TAG, ReloadActivity.CARD_RELOAD_NEW)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Acts only when results were returned; an empty grantResults array is ignored.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty()) {

                // The grant state is read again through PermissionsManager rather than from
                // grantResults, and Utils.initializeAppwise runs before the reload screen opens.
                if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                    Utils.initializeAppwise(mActivity)
                    reloadRequest()
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // On API 23 and up a denial shows an OK/Cancel dialog whose OK asks for
                        // the permissions again; below 23 nothing happens.
                        showMessageOKCancel("You need to allow access to all the permissions", DialogInterface.OnClickListener { dialog, which ->
                            if (Build.VERSION.SDK_INT >= 23) {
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
     * The Cancel button has no listener, so it only closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    /*OnClicks */
    fun onClicks() {

        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // The statement and unbilled views both need a drawdown number: an empty one shows a
        // snackbar, otherwise the number is passed as "order_id".
        findViewById<ConstraintLayout>(R.id.smartcard_balance_view_statement_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Utils.isEmpty(pm.drawdownNumber)) {
                    Utils.snackPeak(mActivity, getString(R.string.you_dont_have_any_transaction_yet))
                } else {
                    Amplitude.getInstance().logEvent(AllAnalytics.VIEW_STATEMENT)
                    val intent = Intent(mActivity, StatementActivity::class.java)
                    intent.putExtra("order_id", pm.drawdownNumber)
                    startActivity(intent)
                }
            }
        })

        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // The reload starts at once if PermissionsManager reports the permissions held; otherwise
        // it requests them, and the flow continues in onRequestPermissionsResult.
        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_CLICK)
                if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                    reloadRequest()
                } else {
                    PermissionsManager.requestPermission(mActivity)
                }

            }
        })

        // getCardReloadStatus hides this container while a repayment is in progress or once a
        // disbursement completes.
        findViewById<ConstraintLayout>(R.id.smartcard_balance_cancel_reload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mActivity, ReloadActivity::class.java)
                intent.putExtra(ReloadActivity.TAG, ReloadActivity.CARD_RELOAD_UPDATE)
                startActivity(intent)
            }
        })

        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_status_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_STATUS_CLICK)
                val intent = Intent(mActivity, ReloadStatusActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<ConstraintLayout>(R.id.smartcard_balance_view_unbilled_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (Utils.isEmpty(pm.drawdownNumber)) {
                    Utils.snackPeak(mActivity, getString(R.string.you_dont_have_any_transaction_yet))
                } else {
                    Amplitude.getInstance().logEvent(AllAnalytics.VIEW_UNBILLED_STATEMENT)
                    val intent = Intent(mActivity, Unbilled::class.java)
                    intent.putExtra("order_id", pm.drawdownNumber)
                    startActivity(intent)
                }
            }
        })
    }

    /* Cancels the pending reload request and refreshes the reload status */
    fun cancelReloadRequest() {

        // Shows the progress dialog before the request, and each outcome path below is responsible
        // for hiding it.
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.requesting))
        // The call runs on the io scheduler and its callbacks run on the main thread, so they can
        // touch views and preferences.
        mProductClient.cancelReloadRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>() {

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        // A network or parsing failure closes this screen, and the snackbar is
                        // raised on mActivity as it finishes.
                        finish()
                        Utils.snackPeak(mActivity, e.message ?: e.toString())
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(genericResponse: GenericResponseModel) {

                        if (genericResponse.result == "success") {

                            // The stored reload flag is cleared first, and the status is then
                            // fetched again so the containers reflect the cancelled request.
                            pm.setIsCardReloadRequest(false)
                            getCardReloadStatus()
                            hideProgressDialog()
                        } else if (genericResponse.result == "error") {
                            hideProgressDialog()
                            // The message is force-unwrapped, so an "error" result without a
                            // message throws here.
                            Utils.snackPeak(mActivity, genericResponse.message!!)
                        }
                    }
                })
    }

    private fun hideProgressDialog() {
        if (mProgressDialog != null) {
            // Dismisses only when showing, so a second call or a call before show has no effect.
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the containers are refreshed after coming back
        // from any screen opened here.
        getCardReloadStatus()
    }

    override fun onDestroy() {
        // Disposing stops a pending status response from reaching the views of a destroyed
        // activity.
        reloadStatusDisposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 36) {
            // Confirmed credentials open RubyCardActivity; any other result code finishes this
            // screen, since no card views were set up for it.
            if (resultCode == RESULT_OK) {
                val intent = Intent(mActivity, RubyCardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        }
        // Every request code is still passed on to the superclass after the check.
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun getCardReloadStatus() {

        // The request is skipped when the stored phone number has fewer than 10 characters; for
        // example, a 9-character value returns here and leaves the containers unchanged.
        if (pm.phoneNumber.length < 10) {
            return
        }

        // Disposing the old subscription first stops a slower earlier response from overwriting
        // views set by a newer one.
        reloadStatusDisposable?.dispose()
        reloadStatusDisposable = uClient.getCardReloadStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CardReloadStatusResponse>() {
                    override fun onComplete() {
                        Timber.d("Get app config onComplete")
                    }

                    // Failures are only logged, so the containers keep whatever visibility they
                    // already had.
                    override fun onError(e: Throwable) {
                        Timber.e(e, "Get app config")
                    }

                    override fun onNext(startup: CardReloadStatusResponse) {

                        // On "success" the reload button gives way to the status container, and
                        // the status list below can change that again.
                        if (startup.result == "success") {

                            findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_container).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_status_container).visibility = View.VISIBLE

                            // data and status are force-unwrapped, so a "success" response missing
                            // either one throws inside onNext.
                            val reloadData: Data = startup.data!!

                            // Amounts are stored only when present; a null value leaves the
                            // previously stored value as it was.
                            if (reloadData.loadApproved != null) {
                                pm.approveLimit = reloadData.loadApproved!!.toString()
                            }

                            if (reloadData.loadRequested != null) {
                                pm.reloadRequestAmount = reloadData.loadRequested!!.toString()
                            }

                            val statusList = startup.status!!
                            // Entries are applied in list order and each match overwrites
                            // visibility, so the last match wins. For example, "disburse_amount"
                            // completed followed by "disbursed" completed ends with reload visible
                            // and status gone; in the reverse order the status view stays visible.
                            for (i in statusList.indices) {
                                /*Check if any re-payment  pending */
                                if (statusList[i].type!!.contains("re_pay_fee")) {
                                    // Matching uses contains, so any type string holding
                                    // "re_pay_fee" counts, and only the "progress" state hides the
                                    // cancel option.
                                    if (statusList[i].status == "progress") {
                                        /* Hide cancel request option if user has some pending payment */
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_cancel_reload).visibility = View.GONE
                                    }
                                }

                                // A completed disbursement keeps the status view and removes both
                                // the reload and cancel options.
                                if (statusList[i].type!!.contains("disburse_amount")) {
                                    if (statusList[i].status == "completed") {
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_cancel_reload).visibility = View.GONE
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_container).visibility = View.GONE
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_status_container).visibility = View.VISIBLE
                                    }
                                }

                                // A completed "disbursed" entry shows the reload button again and
                                // hides the status view.
                                if (statusList[i].type!!.contains("disbursed")) {
                                    if (statusList[i].status == "completed") {
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_cancel_reload).visibility = View.GONE
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_container).visibility = View.VISIBLE
                                        findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_status_container).visibility = View.GONE
                                    }
                                }
                            }
                        } else if (startup.result == "error") {
                            // An "error" result shows the reload button instead of the status
                            // view; any other result value changes nothing.
                            findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_container).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.smartcard_balance_reload_status_container).visibility = View.GONE
                        }
                    }

                })
    }

    companion object {
        /**
         * Reading this lateinit value before any instance's onCreate assigns it throws.
         */
        private lateinit var RS_SIGN: String
    }
}
