/*
 * Shows the user's card screen: it loads the card's details and reload status, and flips the card
 * between its number side and its CVV side. onCreate blocks screenshots, injects the clients,
 * builds the flip animators and wires the buttons before the first network call starts.
 * getCardDetail fills the front of the card and arms the CVV button. That button fetches the CVV
 * through getCvv on the first tap and only flips the card on later taps. Every request is
 * collected in mDisposables, which onDestroy clears, so no callback reaches the views of a
 * destroyed screen.
 */
package com.alvatia.RubyCard.CardProfile

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.amplitude.api.Amplitude
import com.alvatia.App
import com.alvatia.CardStatement.StatementActivity
import com.alvatia.CardStatement.Unbilled
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.SmartCard.CardReload.CardReloadStatusResponse
import com.alvatia.SmartCard.CardReload.ReloadActivity
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import javax.inject.Inject

import timber.log.Timber

class RubyCardActivity : AppCompatActivity() {
    lateinit var mActivity: Activity
    @Inject
    lateinit var mProductClient: UserClient
    internal lateinit var mProgressDialog: Dialog
    @Inject
    lateinit var pm: PreferencesManager
    var expiry: String? = ""
    /**
     * An empty string means the CVV has not been fetched yet; the CVV button uses that to choose
     * between calling getCvv and just flipping the card.
     */
    var rubyCvv: String? = ""
    var kitNumber: String? = ""
    var candBalance: Double? = 0.0

    /**
     * True while the back (CVV) face is shown; flipCard toggles it and the CVV button label is
     * derived from it.
     */
    internal var mIsBackVisible = false
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    private var isCvv: Boolean = false
    /**
     * Holds the card detail, CVV and reload status requests so that onDestroy can cancel all of
     * them at once.
     */
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the card number and CVV out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_ruby_card)

        App.appComponent!!.inject(this)
        mActivity = this

        App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_SCREE)
        findViewById<TypefaceTextView>(R.id.creditCardToolbar_title).text = getString(R.string.ruby_card_title_toolbar)
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // The animators and camera distance must be set up before any flipCard call, because
        // flipCard dereferences both AnimatorSets with !!.
        loadAnimations()
        changeCameraDistance()

        onClicks()
        getCardDetail()

        getCardReloadStatus()

    }


    internal fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun showProgressDialog(progressText: String) {
        // The dialog is cancelable, so the user can dismiss it with back while the request keeps
        // running; hideProgressDialog then finds it not showing and does nothing.
        UIUtils.rcProgressDialog(mProgressDialog, progressText)
        mProgressDialog.setCancelable(true)
    }

    private fun onClicks() {
        findViewById<ConstraintLayout>(R.id.rubycard_balance_view_statement_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both statement screens are keyed by the stored drawdown number, passed as
                // "order_id", so with none stored only a snackbar is shown.
                if (Utils.isEmpty(pm.drawdownNumber)) {
                    Utils.snackPeak(mActivity, getString(R.string.you_dont_have_any_transaction_yet))
                } else {
                    App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_VIEW_STATEMENT)
                    val intent = Intent(mActivity, StatementActivity::class.java)
                    intent.putExtra("order_id", pm.drawdownNumber)
                    startActivity(intent)
                }
            }
        })

        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        findViewById<ConstraintLayout>(R.id.rubycard_balance_reload_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_RELOAD)
                // If permissions are missing, this tap only requests them; reloadRequest is not
                // reached from this tap, so the user has to tap again.
                if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                    reloadRequest()
                } else {
                    PermissionsManager.requestPermission(mActivity)
                }
            }
        })

        findViewById<ConstraintLayout>(R.id.rubytcard_balance_reload_status_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_STATUS_CLICK)
                val intent = Intent(mActivity, ReloadStatusActivity::class.java)
                startActivity(intent)
            }
        })

        findViewById<ConstraintLayout>(R.id.rubycard_balance_view_unbilled_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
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

    override fun onResume() {
        super.onResume()

        // This also runs on the first start, right after the call in onCreate, and again each time
        // the user returns, for example from ReloadActivity.
        getCardReloadStatus()

    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    private fun changeCameraDistance() {

        // The distance scales with screen density so the flip looks the same on every screen; at
        // density 2.0 it is 16000.
        val distance = resources.displayMetrics.density * 8000
        findViewById<FrameLayout>(R.id.card_front).cameraDistance = distance
        findViewById<FrameLayout>(R.id.card_back).cameraDistance = distance

    }


    @SuppressLint("ResourceType")
    private fun
            loadAnimations() {
        mSetRightOut = AnimatorInflater.loadAnimator(this, R.anim.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(this, R.anim.in_animation) as AnimatorSet
    }

    private fun reloadRequest() {

        Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_CLICK)
        val intent = Intent(mActivity, ReloadActivity::class.java)
        intent.putExtra(ReloadActivity.TAG, ReloadActivity.CARD_RELOAD_NEW)

        startActivity(intent)

    }

    fun flipCard() {
        // mSetRightOut always animates the face now showing out and mSetLeftIn animates the hidden
        // face in, so the two targets are swapped on each call.
        if (!mIsBackVisible) {
            mSetRightOut!!.setTarget(findViewById<FrameLayout>(R.id.card_front))
            mSetLeftIn!!.setTarget(findViewById<FrameLayout>(R.id.card_back))
            mSetRightOut!!.start()
            mSetLeftIn!!.start()
            mIsBackVisible = true
        } else {
            mSetRightOut!!.setTarget(findViewById<FrameLayout>(R.id.card_back))
            mSetLeftIn!!.setTarget(findViewById<FrameLayout>(R.id.card_front))
            mSetRightOut!!.start()
            mSetLeftIn!!.start()
            mIsBackVisible = false
        }
    }

    private fun getCardDetail() {

        showProgressDialog(getString(R.string.fetching_card_detail))
        // Runs on an IO thread and delivers on the main thread, so onNext and onError can touch
        // the views directly.
        mDisposables.add(mProductClient.getRubyCardDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<CardDetailResponse>() {


            override fun onError(e: Throwable) {
                App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_FAILED)
                hideProgressDialog()
                Utils.snackPeak(mActivity, getString(R.string.card_fetch_error))

            }

            override fun onNext(response: CardDetailResponse) {
                hideProgressDialog()
                if (response.result == "success") {
                    App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_SUCCESS)
                    // Only the first card in the response is used, and the call assumes the list
                    // exists and is not empty.
                    expiry = response.cards!![0].expiryDate
                    kitNumber = response.cards!![0].kitNo!!
                    findViewById<TypefaceTextView>(R.id.rubycard_balance_card_balance).text = response.cards!![0].cardBalance.toString() + ""

                    findViewById<TypefaceTextView>(R.id.rubyCard_number).text = setCardSpace(response.cards!![0].cardNumber!!)
                    // setExpiry_2 turns a stored expiry such as 0927 into 09/27.
                    findViewById<TypefaceTextView>(R.id.rubyCard_expiry).text = "VALID \n THRU " + setExpiry_2(response.cards!![0].expiryDate!!)


                    findViewById<TypefaceButton>(R.id.rubycard_showCvv).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The first tap fetches the CVV, and getCvv flips the card once it
                            // arrives; later taps reuse the stored CVV and flip without a request.
                            if (rubyCvv == "") {
                                val map = TreeMap<String, String>()
                                map.put("dob", dobNumber)
                                map.put("kit_no", kitNumber!!)
                                // The CVV request wants the expiry with its halves swapped, so
                                // 0927 is sent as 2709.
                                map.put("expiry_date", setExpiryRev(expiry!!))
                                getCvv(map)
                            } else {
                                flipCard()
                            }
                            // When a fetch was just started, this runs before the response, so the
                            // card has not flipped yet and the label stays on view CVV; getCvv
                            // sets the label again after its own flip.
                            if (mIsBackVisible) {
                                findViewById<TypefaceButton>(R.id.rubycard_showCvv).setText(getString(R.string.view_card_number))
                            } else {
                                findViewById<TypefaceButton>(R.id.rubycard_showCvv).setText(getString(R.string.view_cvv))


                            }


                        }

                    })

                } else {
                    App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_FAILED)
                    Utils.snackPeak(mActivity, getString(R.string.card_fetch_error))

                }


            }

            override fun onComplete() {

            }
        }))

    }


    internal fun getCvv(map: Map<String, String>) {

        showProgressDialog(getString(R.string.fetching_cvv))
        mDisposables.add(mProductClient.getRubyCvv(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<CardDataResponse>() {
            override fun onError(e: Throwable) {
                App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_CVV_FAILED)
                hideProgressDialog()
                Utils.snackPeak(mActivity, getString(R.string.card_fetch_error))

            }

            override fun onNext(response: CardDataResponse) {
                hideProgressDialog()
                if (response.result == "success") {
                    App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_CVV_SUCCESS)
                    findViewById<TypefaceTextView>(R.id.rubyCard_cvv).text = response.cvv
                    // The CVV is kept only after a success; on a failure rubyCvv stays empty, so
                    // the next tap retries the request.
                    rubyCvv = response.cvv
                    flipCard()


                    if (mIsBackVisible) {
                        findViewById<TypefaceButton>(R.id.rubycard_showCvv).setText(getString(R.string.view_card_number))

                    } else {
                        findViewById<TypefaceButton>(R.id.rubycard_showCvv).setText(getString(R.string.view_cvv))
                    }

                } else {
                    App.allAnalytics!!.logEvent(AllAnalytics.RUBY_CARD_CVV_FAILED)
                    Utils.snackPeak(mActivity, getString(R.string.card_fetch_error))

                }
            }

            override fun onComplete() {

            }
        }))

    }


    /**
     * Expects at least 16 characters and splits them into groups of four: 1234567812345678 becomes
     * 1234 5678 1234 5678, and anything after the 16th character is dropped.
     */
    internal fun setCardSpace(cardNo: String): String {
        val first = cardNo.substring(0, 4)
        val second = cardNo.substring(4, 8)
        val third = cardNo.substring(8, 12)
        val fourth = cardNo.substring(12, 16)
        return "$first $second $third $fourth"
    }

    private fun getCardReloadStatus() {

        // Errors are only logged, so after a failure both reload containers keep whatever
        // visibility they had.
        mDisposables.add(mProductClient.getCardReloadStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<CardReloadStatusResponse>() {
            override fun onComplete() {
                Timber.d("Get app config onComplete")
            }

            override fun onError(e: Throwable) {
                Timber.e(e, "Get app config")
            }

            override fun onNext(t: CardReloadStatusResponse) {
                // On "success" a reload is already on record, so the reload button is swapped for
                // the status button; "error" swaps them back, and any other result changes
                // nothing.
                if (t.result == "success") {
                    findViewById<ConstraintLayout>(R.id.rubycard_balance_reload_container).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.rubytcard_balance_reload_status_container).visibility = View.VISIBLE
                    // The amounts are saved only when present, so a missing field leaves the
                    // previously stored value in preferences.
                    if (t.data!!.loadApproved != null) {
                        pm.approveLimit = t.data!!.loadApproved!!.toString()
                    }
                    if (t.data!!.loadRequested != null) {
                        pm.reloadRequestAmount = t.data!!.loadRequested!!.toString()
                    }

                } else if (t.result == "error") {
                    findViewById<ConstraintLayout>(R.id.rubycard_balance_reload_container).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.rubytcard_balance_reload_status_container).visibility = View.GONE

                }
            }

        }))
    }


    /**
     * Needs at least four characters and formats the first four as two pairs: 1225 becomes 12/25.
     */
    internal fun setExpiry_2(cardExpiry: String): String {
        val first = cardExpiry.substring(0, 2)
        val second = cardExpiry.substring(2, 4)
        return "$first/$second"
    }

    // Swaps the two halves of the expiry, e.g. MMYY to YYMM
    internal fun setExpiryRev(cardExpiry: String): String {
        var cardExpiry = cardExpiry
        // Values of two characters or fewer give an empty string instead of a swapped one.
        if (cardExpiry.length > 2) {
            val first = cardExpiry.substring(0, 2)
            val second = cardExpiry.substring(2, 4)
            cardExpiry = "$second$first"
        } else {
            cardExpiry = ""
        }
        return cardExpiry
    }

    /**
     * Read again on each access: the stored date of birth is formatted by Utils.getFormattedDate
     * with argument 6 and its hyphens are removed, so a formatted value such as 12-34-56 is sent
     * as 123456.
     */
    internal val dobNumber: String
        get() {
            val dob = pm.userDob
            var cardDob = Utils.getFormattedDate(dob, 6)
            cardDob = cardDob.replace("-", "")

            return cardDob
        }

}
