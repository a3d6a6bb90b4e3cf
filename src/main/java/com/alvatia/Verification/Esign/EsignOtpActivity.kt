/*
 * Runs the Aadhaar OTP e-sign step on two screens. The user enters a 12-digit number, and a send
 * call returns a document repository id; a second screen then sends the OTP with that id to a
 * verify call. Two ScrollViews are swapped by showAdharLayout and showOtpLayout. Two counters cap
 * attempts and send the user to NoAadharActivity once a limit is reached. Each of the four network
 * calls runs on a new thread, handles its result on the main thread and uses one shared progress
 * dialog. A successful verify stores completion flags in PreferencesManager and opens
 * UserVerificationStatusActivity.
 */
package com.alvatia.Verification.Esign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.Esign.ResendOtp.ResendOtpResponse
import com.alvatia.Verification.Esign.SendOtp.EsignSendOtpReponse
import com.alvatia.Verification.Esign.VerifyOtp.EsignVerifyOtpReponse
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonHyphenCompact
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

class EsignOtpActivity : AppCompatActivity() {

    /**
     * Supplies the document URL, pdfDocId and the completion flags; it is injected in onCreate, so
     * it cannot be read before that point.
     */
    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: UserClient

    /**
     * Points to this activity; it is set at the start of onCreate and used as the Context for
     * intents, dialogs and snackbars.
     */
    lateinit var mActivty: Activity

    /**
     * A single dialog shared by sendOtp, reSendOtp, verifyOtp and discard, so overlapping calls
     * show and hide the same instance.
     */
    lateinit var mProgressDialog: Dialog

    /**
     * Assigned only in the send-OTP click handler. Resend and verify read it, so they need a send
     * click to have happened first; the OTP screen only appears after a successful send.
     */
    private lateinit var adharNo: String
    lateinit var otp: String
    /**
     * Stays 0 until a successful send response supplies the id that verifyOtp passes as doc_id.
     */
    private var DocRepoId: Int = 0


    /**
     * Counts OTP deliveries for the current number. Each successful send and each resend response
     * adds one, and going back to the number screen resets it. Example: send success gives 1, one
     * resend gives 2, and the next retry click leaves for NoAadharActivity.
     */
    private var retryCount = 0
    /**
     * Counts send responses that reach onNext, whether they succeed or fail; onError does not
     * count. It is never reset, so once it reaches 3 the next send click leaves the screen.
     */
    private var aadharRetryCount = 0


    /**
     * Kept as a field and assigned a new listener each time the confirm sheet opens.
     */
    private lateinit var myButtonListener: DialogButtonBottomSheet.ButtonOnClickListener


    /**
     * Closes the activity directly, with no confirmation and no discard call.
     */
    override fun onBackPressed() {
        finish()
    }

    lateinit var enterAdhar: ScrollView

    private lateinit var enterOtp: ScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esign_otp_activty)

        mActivty = this

        // Must run before any use of pm or mProductClient, because both are lateinit injected
        // fields.
        App.appComponent!!.inject(this)

        mProgressDialog = Dialog(mActivty, R.style.progress_dialog)

        enterAdhar = findViewById(R.id.enterAdhar)

        enterOtp = findViewById(R.id.enterAdharOtp)

        // Adds four step tabs in this order; only the fourth uses the OTP icon layout, and the
        // earlier three use verified-step layouts.
        val current_step2 = findViewById<TabLayout>(R.id.tab_layout).newTab().setCustomView(R.layout.custom_step2_verified)
        findViewById<TabLayout>(R.id.tab_layout).addTab(current_step2)
        val current_step1 = findViewById<TabLayout>(R.id.tab_layout).newTab().setCustomView(R.layout.custom_step1_verified)
        findViewById<TabLayout>(R.id.tab_layout).addTab(current_step1)
        val currentstep3 = findViewById<TabLayout>(R.id.tab_layout).newTab().setCustomView(R.layout.custom_step3_verified)
        findViewById<TabLayout>(R.id.tab_layout).addTab(currentstep3)
        val currentstep4 = findViewById<TabLayout>(R.id.tab_layout).newTab().setCustomView(R.layout.custom_icon_otp)
        findViewById<TabLayout>(R.id.tab_layout).addTab(currentstep4)

        findViewById<TabLayout>(R.id.tab_layout).bringToFront()

        // The zero-height indicator hides the underline, so the current step shows only through
        // its custom view's selected state, set below.
        findViewById<TabLayout>(R.id.tab_layout).setSelectedTabIndicatorHeight(0)
        findViewById<TabLayout>(R.id.tab_layout).tabGravity = TabLayout.GRAVITY_FILL


        // Index 3 is the fourth tab added above, the OTP step.
        val currentTab = findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)
        currentTab!!.select()
        val currentCustomView = findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.customView
        currentCustomView!!.isSelected = true

        // Starts on the number-entry screen, which also fills in the document id label.
        showAdharLayout()
        onClicks()
    }

    fun onClicks() {
        findViewById<TypefaceButton>(R.id.enterAdhar_sendOtp).setOnClickListener {
            // Spaces are removed, and the only check is a length below 12. For example, "1234 5678
            // 9012" becomes 12 characters and passes, while longer or non-digit input goes on to
            // the server.
            adharNo = findViewById<TypefaceEditText>(R.id.enterAdhar_number).text.toString()

            if (adharNo.contains(" ")) {
                adharNo = adharNo.replace(" ", "")
            }

            if (adharNo.length < 12) {
                Utils.snackPeak(mActivty, getString(R.string.aadhar_number_should_be_12_digits))
            } else {
                // Checked before sending, so after three send responses this click opens
                // NoAadharActivity instead of calling the server.
                if (aadharRetryCount == 3) {
                    val intent = Intent(mActivty, NoAadharActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    sendOtp(adharNo)
                }


            }
        }

        findViewById<TypefaceTextView>(R.id.enterAdharOtp_reEnterAdhar).setOnClickListener {
            retryCount = 0
            showAdharLayout()
        }

        findViewById<TypefaceButton>(R.id.enterAdharOtp_submit).setOnClickListener {
            App.allAnalytics!!.logEvent(AllAnalytics.OTP_VERIFY_CLICK)
            // Trimming removes leading and trailing characters at or below the space character.
            otp = findViewById<TypefaceEditText>(R.id.enterAdharOtp_otp).text.toString().trim { it <= ' ' }
            // Sends the number and DocRepoId kept from the last successful send.
            verifyOtp(adharNo, DocRepoId, otp)
        }

        findViewById<TypefaceTextView>(R.id.enterAdharOtp_retry).setOnClickListener {
            App.allAnalytics!!.logEvent(AllAnalytics.OTP_RETRY_CLICK)
            // With retryCount at 2 the limit is reached; below that the OTP field is cleared and a
            // resend is requested.
            if (retryCount == 2) {
                val intent = Intent(mActivty, NoAadharActivity::class.java)
                startActivity(intent)
                finish()

            } else {
                // Clears any old OTP so the user types the newly sent one.
                findViewById<TypefaceEditText>(R.id.enterAdharOtp_otp).setText("")
                reSendOtp(adharNo)
            }
        }

        findViewById<ImageView>(R.id.enterAdharOtp_cancelApplication).setOnClickListener {
            openModifyDialog()
        }

        findViewById<ImageView>(R.id.enterAdharOtp_back).setOnClickListener {
            // The reset gives the next number entered a fresh OTP allowance.
            retryCount = 0
            showAdharLayout()
        }


        findViewById<TypefaceTextView>(R.id.enterAdhar_documentPdf).setOnClickListener {

            App.allAnalytics!!.logEvent(AllAnalytics.VIEW_PDF)
            // Both document controls, this one and the next, behave the same. An empty stored URL
            // produces an error snackbar instead of an intent.
            val url = pm.getDocPfd()
            if (url == "") {
                Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
            } else {
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse(url))
                // Overwrites the data set on the line before, so the intent opens a web viewer
                // address with the original URL encoded as its url parameter.
                i.data = Uri.parse("http://docs.google.com/viewer?url=" + Uri.encode(url))
                startActivity(i)
            }
        }


        findViewById<ImageView>(R.id.enterAdhar_documentView).setOnClickListener {

            App.allAnalytics!!.logEvent(AllAnalytics.VIEW_PDF)

            val url = pm.getDocPfd()
            if (url == "") {
                Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
            } else {
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse(url))
                i.data = Uri.parse("http://docs.google.com/viewer?url=" + Uri.encode(url))
                startActivity(i)
            }


        }

        findViewById<TypefaceTextView>(R.id.enterAdhar_declineApplication).setOnClickListener {
            openModifyDialog()
        }

        findViewById<TypefaceTextView>(R.id.enterAdharOtp_declineApplication).setOnClickListener {
            openModifyDialog()
        }

        // Both wet-sign links, here and below, leave this flow for NoAadharActivity and close this
        // screen.
        findViewById<TypefaceTextView>(R.id.enterAdharOtp_wetSignRequest).setOnClickListener {
            val intent = Intent(mActivty, NoAadharActivity::class.java)
            startActivity(intent)
            finish()
        }

        findViewById<TypefaceTextView>(R.id.enterAdhar_requestWetSign).setOnClickListener {
            val intent = Intent(mActivty, NoAadharActivity::class.java)
            startActivity(intent)
            finish()
        }
    }


    private fun sendOtp(adharNumber: String) {
        // Each request method stops here with a snackbar when there is no connection, so no dialog
        // is shown and no counter changes.
        if (!Utils.isConnectingToInternet(this)) {
            Utils.snackPeak(this, getString(R.string.no_internet_connection))
            return
        }

        val params = HashMap<String, String>()
        params["uid"] = adharNumber

        // Prepares the shared dialog through UIUtils, and setCancelable(false) stops the user from
        // dismissing it while the request runs.
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mProgressDialog.setCancelable(false)

        // The call is subscribed on a new thread and observed on the main thread, which lets
        // onNext and onError change views.
        mProductClient.sendEsignOtp(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EsignSendOtpReponse>() {

                    override fun onNext(s: EsignSendOtpReponse) {
                        // On the first response the send button text becomes the retry label.
                        if (aadharRetryCount == 0) {
                            findViewById<TypefaceButton>(R.id.enterAdhar_sendOtp).setText(getString(R.string.retry))
                        }

                        aadharRetryCount++
                        if (s.result == "success") {
                            findViewById<TypefaceTextView>(R.id.enterAdhar_requestWetSign).visibility = View.GONE
                            // Even after a successful send, a wet-sign response skips the OTP
                            // screen and opens NoAadharActivity.
                            if (s.isWetSign) {
                                hideProgressDialog()
                                val intent = Intent(mActivty, NoAadharActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                App.allAnalytics!!.logEvent(AllAnalytics.SEND_OTP_SUCCESS)
                                // Stores the id that verifyOtp needs; the OTP screen is shown only
                                // after this.
                                DocRepoId = s.data!!.docRepoId!!
                                retryCount++
                                showOtpLayout()
                                hideProgressDialog()
                            }

                        } else {
                            // A failed send reveals the wet-sign link on the number screen. Both
                            // branches below also show the server message.
                            findViewById<TypefaceTextView>(R.id.enterAdhar_requestWetSign).visibility = View.VISIBLE
                            if (s.isWetSign) {
                                findViewById<TypefaceTextView>(R.id.enterAdhar_requestWetSign).visibility = View.VISIBLE
                                Utils.snackPeak(mActivty, s.message!!)
                                hideProgressDialog()
                            } else {
                                App.allAnalytics!!.logEvent(AllAnalytics.SEND_OTP_ERROR)

                                Utils.snackPeak(mActivty, s.message!!)
                                hideProgressDialog()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        App.allAnalytics!!.logEvent(AllAnalytics.SEND_OTP_ERROR)
                        hideProgressDialog()
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
                        // Network or parse failures also reveal the wet-sign link but leave
                        // aadharRetryCount unchanged.
                        findViewById<TypefaceTextView>(R.id.enterAdhar_requestWetSign).visibility = View.VISIBLE
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Resends to the stored number. It does not change DocRepoId, so verify keeps using the id
     * from the original send.
     */
    private fun reSendOtp(adharNumber: String) {
        if (!Utils.isConnectingToInternet(this)) {
            Utils.snackPeak(this, getString(R.string.no_internet_connection))
            return
        }

        val params = HashMap<String, String>()
        params["uid"] = adharNumber

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mProgressDialog.setCancelable(false)

        mProductClient.reSendEsignOtp(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ResendOtpResponse>() {

                    override fun onNext(s: ResendOtpResponse) {
                        // Counts every resend response, successful or not, toward the retry limit
                        // checked in the retry click handler.
                        retryCount++
                        if (s.result == "success") {
                            App.allAnalytics!!.logEvent(AllAnalytics.RESEND_OTP_SUCCESS)
                            hideProgressDialog()
                        } else {
                            App.allAnalytics!!.logEvent(AllAnalytics.RESEND_OTP_ERROR)
                            Utils.snackPeak(mActivty, s.message!!)
                            hideProgressDialog()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        App.allAnalytics!!.logEvent(AllAnalytics.RESEND_OTP_ERROR)
                        hideProgressDialog()
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun verifyOtp(adharNumber: String, docId: Int, otp: String) {
        if (!Utils.isConnectingToInternet(this)) {
            Utils.snackPeak(this, getString(R.string.no_internet_connection))
            return
        }

        // The map values are Any because doc_id is an Int while uid and otp are Strings. This call
        // does not set the dialog to non-cancelable.
        val params = HashMap<String, Any>()
        params["uid"] = adharNumber
        params["doc_id"] = docId
        params["otp"] = otp


        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))

        mProductClient.verifyEsignOtp(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EsignVerifyOtpReponse>() {

                    override fun onNext(s: EsignVerifyOtpReponse) {
                        // Only "success" and "error" results get a branch; any other result string
                        // takes no action here.
                        if (s.result == "success") {
                            // Both flags are stored in PreferencesManager before the status screen
                            // opens.
                            pm.aadhaarOtpStatus = true
                            pm.isVerifyStepComplete = true
                            App.allAnalytics!!.logEvent(AllAnalytics.ESIGN_COMPLETE)
                            hideProgressDialog()

                            val intent = Intent(mActivty, UserVerificationStatusActivity::class.java)
                            // The extra tells UserVerificationStatusActivity which process it was
                            // opened from.
                            intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.VERIFY_PROCESS)
                            startActivity(intent)
                            finish()

                        } else if (s.result == "error") {
                            App.allAnalytics!!.logEvent(AllAnalytics.ESIGN_ERROR)
                            Utils.snackPeak(mActivty, s.message!!)
                            hideProgressDialog()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        App.allAnalytics!!.logEvent(AllAnalytics.ESIGN_ERROR)
                        hideProgressDialog()
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Dismisses only when showing, so handlers may call it more than once without effect.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }

    /**
     * Besides switching screens, it refreshes the document id label from pm.pdfDocId and hides the
     * OTP-screen wet-sign link.
     */
    private fun showAdharLayout() {
        App.allAnalytics!!.visitedScreen(AllAnalytics.ENTER_AADHAR_SCREEN)
        enterAdhar.visibility = View.VISIBLE
        enterOtp.visibility = View.GONE
        findViewById<TypefaceTextView>(R.id.enterAdhar_documentid).text = getString(R.string.doc_id).addColonHyphenCompact(pm.pdfDocId)

        hideWetSignRequest()


    }

    /**
     * Shows the OTP screen together with its wet-sign link; adharNo and DocRepoId must already be
     * set.
     */
    fun showOtpLayout() {
        App.allAnalytics!!.visitedScreen(AllAnalytics.ENTER_OTP_SCREEN)
        enterAdhar.visibility = View.GONE
        enterOtp.visibility = View.VISIBLE


        showWetSignRequest()
    }

    /**
     * Asks for confirmation before discarding. Yes dismisses the sheet and calls discard, and No
     * only dismisses it. Exceptions from building or showing the sheet end in a toast.
     */
    private fun openModifyDialog() {
        try {
            val mySheet = DialogButtonBottomSheet.newInstance("Confirm", "Are you sure you want to modify your application?", "Yes", "No")
            myButtonListener =
                    object : DialogButtonBottomSheet.ButtonOnClickListener {
                        override fun onPositiveClick() {
                            mySheet.dismiss()
                            discard()
                        }

                        override fun onNegativeClick() {
                            mySheet.dismiss()
                        }
                    }
            mySheet.connectListener(myButtonListener)
            mySheet.show(supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivty, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * On a "success" result the activity closes. Any other result only hides the dialog, with no
     * message.
     */
    fun discard() {
        if (!Utils.isConnectingToInternet(this)) {
            Utils.snackPeak(this, getString(R.string.no_internet_connection))
            return
        }

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))

        mProductClient.discard()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileAcceptResponse>() {
                    override fun onNext(s: ProfileAcceptResponse) {
                        hideProgressDialog()
                        if (s.result == "success") {
                            hideProgressDialog()
                            finish()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))
                    }

                    override fun onComplete() {}
                })
    }


    /**
     * Used only by showOtpLayout, so the OTP-screen wet-sign link appears whenever that screen is
     * shown.
     */
    private fun showWetSignRequest() {
        findViewById<TypefaceTextView>(R.id.enterAdharOtp_wetSignRequest).visibility = View.VISIBLE
    }

    /**
     * Used by showAdharLayout to hide the OTP-screen link while the number screen is shown.
     */
    private fun hideWetSignRequest() {
        findViewById<TypefaceTextView>(R.id.enterAdharOtp_wetSignRequest).visibility = View.GONE
    }

}
