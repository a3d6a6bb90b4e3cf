/*
 * Drives a card-activation web page inside a WebView by injecting JavaScript that fills in and
 * submits each form with data passed in through the launching intent. onCreate injects
 * dependencies, copies the intent extras into fields, loads the page and wires the buttons. After
 * that, the WebViewClient's onPageFinished picks a step from keywords in each finished URL and
 * calls the matching zeta* method. Each of those methods builds a script, with string values
 * escaped by jsString, and runs it, most of them after a 3000 ms Handler delay. The OTP step waits
 * for the user, and the "activated" page sends a completion request through userClient.
 */
package com.alvatia.Zeta

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.crashlytics.android.Crashlytics
import com.freshchat.consumer.sdk.Freshchat
import com.alvatia.App
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONObject

import kotlinx.android.synthetic.main.activity_zeta_activation.*

    class ZetaActivation : AppCompatActivity() {
        // FNAME through CARD_PIN, plus TASK_ID, are the intent extra keys read by getIntentData;
        // OTP, PHONE, PERSONAL_DETAIL, CARD_NUMBER_TASK, EMAIL_TASK and ACTIVATION are labels
        // stored in currentTask as the flow moves on.
        companion object {
            const val FNAME = "FNAME"
            const val LNAME = "LNAME"
            const val PANID = "PANID"
            const val EMAIL = "EMAIL"
            const val CARD_NUMBER = "CARD_NUMBER"
            const val CARD_EXPIRY = "CARD_EXPIRY"
            const val CARD_CVV = "CARD_CVV"
            const val CARD_PIN = "CARD_PIN"
            const val OTP = "OTP"
            const val TASK_ID = "TASK_ID"
            const val PERSONAL_DETAIL = "PERSONAL_DETAIL"
            const val CARD_NUMBER_TASK = "CARD_NUMBER_TASK"
            const val PHONE = "PHONE"
            const val ACTIVATION = "ACTIVATION"
            const val EMAIL_TASK = "EMAIL_TASK"
        }

        // Stays null until the first onPageFinished stores the client's view in it; it is separate
        // from the layout's synthetic webview used in initWebView, and submitOTP's caller and
        // setKycClick dereference it with !!, so they need a page to have finished first.
        var webView: WebView? = null;
        var fName: String = "";
        var lName: String = "";
        var cardNumber: String = "";
        var panId: String = "";
        var cardExpiry: String = "";
        var currentTask: String = "";
        // Still 0 only on the first finished page, which is the one load that runs the card-number
        // step.
        var count: Int = 0
        // Comes from the CARD_PIN extra, or 0 if that extra is absent, and is written into the
        // card script as its decimal digits.
        var pin: Int = 0
        var cardCvv: String = ""
        var email: String = "";
        var task_id: String = ""
        // Set per page as 1 card number, 2 phone, 3 OTP, 4 personal detail, 5 email and 6
        // activation; these numbers do not follow the order of the URL checks.
        var currentStep: Int = 0
        var savedStep: Int = 0

        @Inject
        lateinit var userClient: UserClient

        @Inject
        lateinit var pm: PreferencesManager


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_zeta_activation)
            // Must run before any page finishes, because onPageFinished reads pm and the activated
            // page calls userClient.
            App.appComponent!!.inject(this)

            // Runs before initWebView so every field already holds its intent value when the first
            // page can finish.
            getIntentData()
            App.allAnalytics!!.visitedScreen("Zeta Activation")
            Crashlytics.logException(Exception("Zeta Card"))

            initWebView()

            onClicks()
        }

        fun onClicks() {
            zetaOtp_submitOtp.setOnClickListener {
                val otp = zetaOtp_otp.text.toString().trim()
                // The length is checked after trimming, so " 12 " becomes "12" with length 2 and
                // is rejected with a snackbar.
                if (otp.length < 4) {
                    Utils.snackPeak(this, "Please Enter Valid Otp")
                } else {
                    zetaOtp_layout.visibility = View.GONE
                    this.showProgressScreen()
                    App.allAnalytics!!.logEvent("Zeta OTP Enter")
                    // The OTP panel is only made visible from onPageFinished, which has already
                    // stored webView by the time this button can be used.
                    submitOTP(otp, webView!!)
                }
            }

            zetaProgress_chatWithAgent.setOnClickListener {
                Freshchat.showConversations(applicationContext);
                finish()
            }

            zetaActivateConfirm_finish.setOnClickListener {
                finish()
            }
        }

        fun zetaKyc(firstName: String, lastName: String, panId: String, webview: WebView) {
            App.allAnalytics!!.logEvent("Zeta Kyc")
            val handler = Handler()
            handler.postDelayed({
                // The "window.onload= (function(){...})()" form calls the function at once and
                // assigns its return value to onload, so the fields are filled when the script is
                // injected. Each field inside the min-kyc frame is wrapped in compositionstart,
                // compositionend and keyup events, and the continue button is clicked 1000 ms
                // later.
                val js: String =
                    "javascript:window.onload= (function(){var FirstName = window.frames['min-kyc'].contentDocument.getElementById('firstNameRbi');FirstName.dispatchEvent(new KeyboardEvent('compositionstart'));FirstName.value=${jsString(firstName)};FirstName.dispatchEvent(new KeyboardEvent('compositionend'));FirstName.dispatchEvent(new KeyboardEvent('keyup'));var LastName = window.frames['min-kyc'].contentDocument.getElementById('lastNameRbi');LastName.dispatchEvent(new KeyboardEvent('compositionstart'));LastName.value=${jsString(lastName)};LastName.dispatchEvent(new KeyboardEvent('compositionend'));LastName.dispatchEvent(new KeyboardEvent('keyup'));var PanId = window.frames['min-kyc'].contentDocument.getElementById('uidNumber');PanId.dispatchEvent(new KeyboardEvent('compositionstart'));PanId.value=${jsString(panId)};PanId.dispatchEvent(new KeyboardEvent('compositionend'));PanId.dispatchEvent(new KeyboardEvent('keyup'));setTimeout(clickNext, 1000);function clickNext() { var next = window.frames['min-kyc'].contentDocument.querySelector('button[class=\"continue-btn-rbi\"]'); if(next){next.click();}}})();"
                // evaluateJavascript exists from API 19 (KITKAT); older versions run the same text
                // as a javascript: URL through loadUrl, which gives no result callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript(js) {
                        // Both outcomes schedule setKycClick, so the okay button is pressed 3000
                        // ms after this callback, roughly 6 s after zetaKyc was called.
                        val value = "0" == it
                        if (value) {
                            setKycClick()
                        } else {
                            setKycClick()
                        }
                    }
                } else {
                    webview.loadUrl(js)
                }
            }, 3000)
        }


        fun zetaPhoneNo(phone: String, webview: WebView) {
            App.allAnalytics!!.logEvent("Zeta Phone NO")
            // Unlike the other steps, this one has no delay, so the script runs as soon as the
            // phone page reports it has finished.
            val js: String =
                "javascript:window.onload= (function(){var phoneNo = document.querySelector('input[class=\"phoneCard__text\"]');if(phoneNo){phoneNo.value =  ${jsString(phone)};}var phoneNoSubmit = document.querySelector('div[class=\"phoneCard__submit ripple\"]');if(phoneNoSubmit){phoneNoSubmit.click();}})();"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript(js) {

                }
            } else {
                webview.loadUrl(js)
            }
        }

        fun zetaCardNumber(cardNumber: String, webview: WebView) {
            App.allAnalytics!!.logEvent("Zeta Card No")
            val js: String =
                "javascript:window.onload= (function(){var cardNumber = document.querySelector('input[class=\"superBox superCard__number\"]');if(cardNumber){cardNumber.value =  ${jsString(cardNumber)};}var cardNumberSubmit = document.querySelector('button[class=\"superCard_proceed ripple\"]');if(cardNumberSubmit){cardNumberSubmit.click();}})();"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript(js) {
                }
            } else {
                webview.loadUrl(js)
            }
        }

        fun submitOTP(otp: String, webView: WebView) {
            App.allAnalytics!!.logEvent("Zeta Submit OTP")
            val handler = Handler()
            // The 3000 ms wait means the OTP is typed and submitted three seconds after the button
            // press, while the progress screen is showing.
            handler.postDelayed({
                val js: String =
                    "javascript:window.onload= (function(){var otpText = document.querySelector('input[class=\"verifyCard__text\"]');if(otpText){otpText.value =  ${jsString(otp)};}var otpSubmit = document.querySelector('div[class=\"verifyCard__submit ripple\"]');if(otpSubmit){otpSubmit.click();}})();"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js) {

                    }
                } else {
                    webView.loadUrl(js)
                }
            }, 3000)

        }

        fun zetaCardDetail(
            cardNumber: String,
            expiry: String,
            cvv: String,
            pin: Int,
            webview: WebView
        ) {
            App.allAnalytics!!.logEvent("Zeta Card Detail")
            val handler = Handler()
            handler.postDelayed({
                // Fills number, expiry, CVV, PIN and PIN confirmation, each surrounded by focus,
                // focusout and keyup events, then clicks the submit div. The Int pin is inserted
                // as "$pin" without jsString because it only ever renders as digits with an
                // optional minus sign, for example 0 becomes "0".
                val js: String =
                    "javascript:window.onload= (function(){var cardNumber = document.querySelector('input[class=\"superBox superCard__number\"]');cardNumber.dispatchEvent(new KeyboardEvent('focus'));if(cardNumber){cardNumber.value =  ${jsString(cardNumber)};}cardNumber.dispatchEvent(new KeyboardEvent('focusout'));cardNumber.dispatchEvent(new KeyboardEvent('keyup'));var cardExpiry = document.querySelector('input[class=\"superBox superCard__date\"]');cardExpiry.dispatchEvent(new KeyboardEvent('focus'));if(cardExpiry){cardExpiry.value =  ${jsString(expiry)};}cardExpiry.dispatchEvent(new KeyboardEvent('focusout'));cardExpiry.dispatchEvent(new KeyboardEvent('keyup'));var cardCvv = document.querySelector('input[class=\"superBox superCard--keyPress superCard__cvv\"]');cardCvv.dispatchEvent(new KeyboardEvent('focus'));if(cardCvv){cardCvv.value =  ${jsString(cvv)};}cardCvv.dispatchEvent(new KeyboardEvent('focusout'));cardCvv.dispatchEvent(new KeyboardEvent('keyup'));var cardPin = document.querySelector('input[class=\"superBox superCard--keyPress superCard__number__pin\"]');cardPin.dispatchEvent(new KeyboardEvent('focus'));if(cardPin){cardPin.value =  \"$pin\";}cardPin.dispatchEvent(new KeyboardEvent('focusout'));cardPin.dispatchEvent(new KeyboardEvent('keyup'));var cardRePin = document.querySelector('input[class=\"superBox superCard--keyPress superCard__number__pinConfirm\"]');cardRePin.dispatchEvent(new KeyboardEvent('keyup'));if(cardRePin){cardRePin.value =  \"$pin\";}cardRePin.dispatchEvent(new KeyboardEvent('focusout'));cardRePin.dispatchEvent(new KeyboardEvent('keyup'));var cardSubmit = document.querySelector('div[class=\"superCard__submit ripple\"]');if(cardSubmit){cardSubmit.click();}})();"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript(js) {

                    }
                } else {
                    webview.loadUrl(js)
                }
            }, 3000)
        }

        fun zetaEmail(emailId: String, webview: WebView) {
            App.allAnalytics!!.logEvent("Zeta Email")
            val handler = Handler()
            handler.postDelayed({
                val js: String =
                    "javascript:window.onload= (function(){var emailId = document.querySelector('input[class=\"emailCard__text\"]');if(emailId){emailId.value =  ${jsString(email)};}var emailIdSubmit = document.querySelector('div[class=\"emailCard__submit ripple\"]');if(emailIdSubmit){emailIdSubmit.click();}})();"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript(js) {

                    }
                } else {
                    webview.loadUrl(js)
                }
            }, 3000)
        }

        private fun jsString(value: String): String =
            JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")

        fun setKycClick() {
            val handler = Handler()
            handler.postDelayed({
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Presses the okay button inside the min-kyc frame 3000 ms after zetaKyc's
                    // callback; if the button is not there, the script does nothing.
                    webView!!.evaluateJavascript(
                        "javascript:window.onload= (function(){var selectElementpassword = window.frames['min-kyc'].contentDocument.querySelector('button[class=\"okay-btn\"]');if(selectElementpassword){selectElementpassword.click();}})();"
                    ) {

                    }
                } else webView!!.loadUrl(
                    "javascript:window.onload= (function(){var selectElementpassword = window.frames['min-kyc'].contentDocument.querySelector('button[class=\"okay-btn\"]');if(selectElementpassword){selectElementpassword.click();}})();"
                )
            }, 3000)
        }

        fun initWebView() {
            // JavaScript and DOM storage are enabled before the page is requested so the first
            // load already runs with them.
            webview.settings.javaScriptEnabled = true
            webview.settings.domStorageEnabled = true
            webview.loadUrl("https://user-views.zetaapps.in/Super-card-activator/dist/")
            // The client is attached after loadUrl but in the same main-thread call from onCreate,
            // so no page-finished callback can run before it is in place.
            initeProgress()
        }

        fun initeProgress() {
            webview.webViewClient = object : WebViewClient() {
                // Every finished load runs all of the checks below, each in its own if, so a URL
                // containing several keywords runs several steps in this order.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    webView = view;
                    showProgressScreen()
                    zetaOtp_layout.visibility = View.GONE
                    // Only the very first finished page, whatever its URL, gets the card number
                    // entered.
                    if (count == 0) {
                        setProgressScreenText(getString(R.string.card_detail_zeta))
                        zetaCardNumber(cardNumber, view)
                        count++;
                        currentTask = CARD_NUMBER_TASK
                        currentStep = 1
                    }
                    if (url.contains("phone")) {
                        val phoneNumber = pm.phoneNumber
                        showProgressScreen()
                        setProgressScreenText(getString(R.string.phone_no_zeta))
                        // phoneNumber must be non-null and at least three characters long;
                        // substring(3) drops the first three characters before they are typed into
                        // the page.
                        zetaPhoneNo(phoneNumber!!.substring(3), view)
                        currentTask = PHONE
                        currentStep = 2
                    }
                    if (url.contains("otp")) {
                        // This is the only step that waits for input: the progress screen is
                        // hidden and the OTP panel is shown until the submit button calls
                        // submitOTP.
                        hideProgressScreen()
                        zetaOtp_layout.visibility = View.VISIBLE
                        currentTask = OTP
                        currentStep = 3
                    }
                    // contains is case-sensitive, so the start URL's "Super-card-activator" does
                    // not match here; only a URL with lowercase "super" starts the activation
                    // script.
                    if (url.contains("super")) {
                        showProgressScreen()
                        setProgressScreenText(getString(R.string.activating_card))
                        zetaCardDetail(cardNumber, cardExpiry, cardCvv, pin, view)
                        currentTask = ACTIVATION
                        currentStep = 6
                    }
                    if (url.contains("email")) {
                        showProgressScreen()
                        setProgressScreenText(getString(R.string.contact_detail) + "Contact Detail")
                        zetaEmail(email, view)
                        currentTask = EMAIL_TASK
                        currentStep = 5
                    }
                    if (url.contains("identityDetails")) {
                        showProgressScreen()
                        setProgressScreenText(getString(R.string.personal_detail_zeta))
                        // webView was set to this same view at the start of the callback, so the
                        // !! cannot fail here.
                        zetaKyc(fName, lName, panId, webView!!)
                        currentTask = PERSONAL_DETAIL
                        currentStep = 4
                    }
                    if (url.contains("activated")) {
                        App.allAnalytics!!.logEvent("Zeta Card Activated")
                        Crashlytics.logException(Exception("Zeta Card Activated"))


                        hideProgressScreen()
                        zetaConfirm_layout.visibility = View.VISIBLE

                        // Marks the task given by the TASK_ID extra as completed with status
                        // active and posts it through activateCard.
                        val request = ZetaActivationRequest()
                        request.currentDispositionCode = "Completed"
                        request.taskId = task_id
                        request.comments = "Card Activated using app"
                        val activityInfo = ActivityInfo()
                        activityInfo.status = "active"
                        request.activityInfo = activityInfo
                        activateCard(request)
                    }
                }
            }
        }

        // Every string extra must be present: getStringExtra returns null for a missing key, and
        // Kotlin rejects null when it is assigned to these non-null String fields.
        fun getIntentData() {
            val intent = intent
            fName = intent.getStringExtra(FNAME);
            lName = intent.getStringExtra(LNAME);
            panId = intent.getStringExtra(PANID);
            email = intent.getStringExtra(EMAIL);
            task_id = intent.getStringExtra(TASK_ID);
            cardNumber = intent.getStringExtra(CARD_NUMBER);
            cardExpiry = intent.getStringExtra(CARD_EXPIRY);
            cardCvv = intent.getStringExtra(CARD_CVV);
            pin = intent.getIntExtra(CARD_PIN, 0);
        }

        fun activateCard(request: ZetaActivationRequest) {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // which lets onNext change views directly.
            userClient.activateCard(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onComplete() {

                    }

                    override fun onNext(response: GenericResponseModel) {
                        // Only a result equal to "success" hides the progress screen and shows the
                        // confirmation; any other result leaves the screens unchanged.
                        if (response.result.equals("success")) {
                            hideProgressScreen()
                            App.allAnalytics!!.logEvent("Zeta Card Activated Funnel Success")
                            Crashlytics.logException(Exception("Zeta Card Activated Funnel Success"))
                            zetaConfirm_layout.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                })
        }


        fun showProgressScreen() {
            zetaProgress_layout.visibility = View.VISIBLE
        }

        fun hideProgressScreen() {
            zetaProgress_layout.visibility = View.GONE
        }


        fun setProgressScreenText(message: String) {
            // Appends an ellipsis to every status line, for example "Activating" becomes
            // "Activating...".
            zetaProgress_status.text = message + "..."
        }

        // Shows the error screen if the step has not advanced within the timeout
        fun checkIfWorkingTimeOut() {

            savedStep = currentStep
            val handler = Handler()
            handler.postDelayed({
                if (currentStep == savedStep)
                    triggreFail()
                else {
                    savedStep = currentStep
                    checkIfWorkingTimeOut()
                }
            }, 8000)

        }

        fun triggreFail() {
            zetaError_layout.visibility = View.VISIBLE

        }
    }
