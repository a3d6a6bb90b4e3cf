package com.alvatia.util

import android.content.Context
import android.os.Bundle

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponse
import com.amplitude.api.Amplitude
import com.facebook.appevents.AppEventsLogger

import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import javax.inject.Inject

import timber.log.Timber

/**
 * The app's analytics: every event goes to Amplitude and to Facebook app events; install and
 * conversion milestones also go to Branch (addBranchEvent). Field typing snapshots go to the
 * app's own server under the "analytics" tag.
 */
class AllAnalytics(context: Context) {

    @Inject
    internal lateinit var pm: PreferencesManager

    @Inject
    internal lateinit var mProductClient: ProductClient

    private var appContext: Context = context.applicationContext

    /**
     * Made on first use: the Facebook SDK is started after this object is built.
     */
    private val facebookLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(appContext) }

    init {
        init(context)
    }

    /**
     * Injects the dependencies and starts Amplitude; a known user is identified again.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        App.appComponent!!.inject(this)
        Amplitude.getInstance().initialize(appContext, AMPLITUDE_API_KEY)
        if (!Utils.isEmpty(pm.phoneNumber)) {
            Amplitude.getInstance().setUserId(pm.phoneNumber)
        }
    }

    fun logEvent(event: String) {
        track(event, emptyMap())
    }

    fun visitedScreen(screenName: String) {
        track("Screen Visited", mapOf("Screen" to screenName))
    }

    fun buttonPressed(buttonName: String, screenName: String) {
        track("Button Pressed", mapOf("Button" to buttonName, "Screen" to screenName))
    }

    fun apiAccessError(api: String, error: String) {
        track("API Access Error", mapOf("API" to api, "Error" to error))
    }

    /**
     * The server's answer did not have the shape the screen expects.
     */
    fun apiMismatch(screenName: String) {
        track("API Mismatch", mapOf("Screen" to screenName))
    }

    fun userLoggedIn(number: String, name: String, email: String, referrer: String) {
        Amplitude.getInstance().setUserId(number)
        Amplitude.getInstance().setUserProperties(JSONObject(mapOf("Name" to name, "Email" to email, "Referrer" to referrer)))
        AppEventsLogger.setUserID(number)
        Branch.getInstance()?.setIdentity(number)
        track("User Logged In", mapOf("Referrer" to referrer))
    }

    fun loginDateAndTime(time: String) {
        track("Login Date And Time", mapOf("Time" to time))
    }

    /**
     * @param mode how the OTP was entered: Constants.OTP_AUTO or Constants.OTP_MANUAL
     */
    fun receivedOTP(mode: String) {
        track(Constants.OTP_RECIVED, mapOf("Mode" to mode))
    }

    fun throughDeeplink(link: String) {
        track("Opened Through Deeplink", mapOf("Link" to link))
    }

    fun selectedUserType(userType: String, screenName: String) {
        Amplitude.getInstance().setUserProperties(JSONObject(mapOf("User Type" to userType)))
        track("Selected User Type", mapOf("User Type" to userType, "Screen" to screenName))
    }

    /**
     * Records that a summary of the user's request was sent to the operations team.
     */
    fun sentInfoToOps(info: String) {
        track("Sent Info To Ops", mapOf("Info" to info))
    }

    fun addBranchEvent(event: String, context: Context) {
        BranchEvent(event).logEvent(context)
    }

    fun userTyping(fieldName: String, typingData: List<String>) {
        track("User Typing", mapOf("Field" to fieldName, "Entries" to typingData.size))
        val body: MutableMap<String, Any> = HashMap()
        body["field"] = fieldName
        body["typing_data"] = ArrayList(typingData)
        mProductClient.uploadGetCreditScore(body, Constants.ANALYTICS)
                .subscribeOn(Schedulers.io())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onNext(genericResponse: GenericResponse) {}

                    override fun onError(e: Throwable) {
                        Timber.e(e, "typing data not sent")
                    }

                    override fun onComplete() {}
                })
    }

    fun requestedEMI(productName: String, price: String, link: String) {
        track("Requested EMI", mapOf("Product" to productName, "Price" to price, "Link" to link))
    }

    fun clickedOnProfile(option: String) {
        track("Clicked On Profile", mapOf("Option" to option))
    }

    fun clickedProductType(productType: String) {
        track("Clicked Product Type", mapOf("Product Type" to productType))
    }

    fun clickedOrder(loanId: String, orderType: String, screenName: String) {
        track("Clicked Order", mapOf("Loan Id" to loanId, "Order Type" to orderType, "Screen" to screenName))
    }

    fun documentUpload(documentType: String, screenName: String) {
        track("Document Upload", mapOf("Document" to documentType, "Screen" to screenName))
    }

    fun pdfUpload(status: String, pages: Int) {
        track("PDF Upload", mapOf("Status" to status, "Pages" to pages))
    }

    fun visionMatchedEntry(documentType: String) {
        track("Vision Matched Entry", mapOf("Document" to documentType))
    }

    fun visionMismatch(documentType: String) {
        track("Vision Mismatch", mapOf("Document" to documentType))
    }

    fun visionRejectedDoc(documentType: String) {
        track("Vision Rejected Document", mapOf("Document" to documentType))
    }

    fun visitedProductPage(url: String) {
        track("Visited Product Page", mapOf("URL" to url))
    }

    fun productItemSelected(category: String, productId: String) {
        track("Product Item Selected", mapOf("Category" to category, "Product Id" to productId))
    }

    fun dealItemSelected(title: String) {
        track("Deal Item Selected", mapOf("Deal" to title))
    }

    fun selectedMovie(movieName: String, theaterName: String, movieTime: String, movieDate: String) {
        track("Selected Movie", mapOf("Movie" to movieName, "Theater" to theaterName, "Time" to movieTime, "Date" to movieDate))
    }

    fun selectedDownPaymentMode(mode: String, orderId: String) {
        track("Selected Down Payment Mode", mapOf("Mode" to mode, "Order Id" to orderId))
    }

    fun orderPlaced(productType: String, amount: String) {
        track("Order Placed", mapOf("Product Type" to productType, "Amount" to amount))
    }

    fun acceptedAgreement(orderId: String) {
        track(ACCEPTED_AGREEMENT, mapOf("Order Id" to orderId))
    }

    fun applyCoupon(couponCode: String, status: String, paymentType: String) {
        track(APPLY_COUPON, mapOf("Coupon" to couponCode, "Status" to status, "Payment Type" to paymentType))
    }

    fun paymentSuccess(amount: String, paymentType: String) {
        track("Payment Success", mapOf("Amount" to amount, "Payment Type" to paymentType))
    }

    fun paymentStatus(paymentId: String, amount: String, status: String) {
        track("Payment Status", mapOf("Payment Id" to paymentId, "Amount" to amount, "Status" to status))
    }

    fun leegalityEsignSuccess(message: String) {
        track("Leegality E-sign Success", mapOf("Message" to message))
    }

    fun leegalityEsignError(error: String) {
        track("Leegality E-sign Error", mapOf("Error" to error))
    }

    fun appUpdate(versionCode: Int) {
        track("App Update", mapOf("Version Code" to versionCode))
    }

    /**
     * Sends what is still queued before the home screen goes away.
     */
    fun analyticsOnDestroy() {
        Amplitude.getInstance().uploadEvents()
        facebookLogger.flush()
    }

    private fun track(event: String, properties: Map<String, Any>) {
        Amplitude.getInstance().logEvent(event, JSONObject(properties))
        val parameters = Bundle()
        for ((key, value) in properties) {
            parameters.putString(key, value.toString())
        }
        facebookLogger.logEvent(event, parameters)
    }

    companion object {
        private const val AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY"

        const val AADHAR_FAILED_SCREEN = "Aadhaar Failed Screen"
        const val ACCEPTED_AGREEMENT = "Accepted Agreement"
        const val ACTIVATION_ACTIVATE = "Activation Activate"
        const val ACTIVATION_CONTINUE = "Activation Continue"
        const val ACTIVATION_NO = "Activation No"
        const val ACTIVATION_RUBY = "Activation Ruby"
        const val ACTIVATION_YES = "Activation Yes"
        const val ACTIVATION_ZETA = "Activation Zeta"
        const val APPLY_AMBASSADOR_CARD_CLICK = "Apply Ambassador Card Click"
        const val APPLY_COUPON = "Apply Coupon"
        const val APPLY_COUPON_FAIL = "Apply Coupon Fail"
        const val APPLY_COUPON_SUCCESS = "Apply Coupon Success"
        const val APPLY_FOR_AMBASSADOR_SCREEN = "Apply For Ambassador Screen"
        const val CARD_FEE_PAY = "Card Fee Pay"
        const val CARD_RELOAD_CLICK = "Card Reload Click"
        const val CARD_RELOAD_PAYFEE = "Card Reload Pay Fee"
        const val CARD_RELOAD_PAY_CLICK = "Card Reload Pay Click"
        const val CARD_RELOAD_STATUS_CLICK = "Card Reload Status Click"
        const val CHECK_STATUS_CARD_CLICK = "Check Status Card Click"
        const val CHECK_STATUS_SCREEN = "Check Status Screen"
        const val CREDIT_FORM_NEXT = "Credit Form Next"
        const val DETAIL_PREVIEW_CREDIT_FRAGMENT = "Detail Preview Credit Fragment"
        const val DETAIL_PREVIEW_DOCUMENT_FRAGMENT = "Detail Preview Document Fragment"
        const val DETAIL_PREVIEW_TANDC_FRAGMENT = "Detail Preview TnC Fragment"
        const val DOC_COLLECT_REQUEST = "Doc Collect Request"
        const val DOC_UPLOAD_NEXT = "Doc Upload Next"
        const val EDIT_AMOUNT_CLICK = "Edit Amount Click"
        const val ENTER_AADHAR_SCREEN = "Enter Aadhaar Screen"
        const val ENTER_OTP_SCREEN = "Enter OTP Screen"
        const val ESIGN_COMPLETE = "E-sign Complete"
        const val ESIGN_DOC_SCREEN = "E-sign Doc Screen"
        const val ESIGN_ERROR = "E-sign Error"
        const val LEEGALITY_ESIGN_CANCEL_APPLICATION = "Leegality E-sign Cancel Application"
        const val LEEGALITY_ESIGN_IAGREE = "Leegality E-sign I Agree"
        const val LEEGALITY_ESIGN_SCREEN = "Leegality E-sign Screen"
        const val LEEGALITY_ESIGN_SUBMIT = "Leegality E-sign Submit"
        const val LEEGALITY_ESIGN_VIEW_PDF = "Leegality E-sign View PDF"
        const val LEEGALITY_ESIGN_WETSIGN_CLICK = "Leegality E-sign Wet Sign Click"
        const val LOANS_CLICK = "Loans Click"
        const val LOAN_VIEW_CLICK = "Loan View Click"
        const val OTP_RETRY_CLICK = "OTP Retry Click"
        const val OTP_VERIFY_CLICK = "OTP Verify Click"
        const val PAYMENT_SELECTION_SCREEN = "Payment Selection Screen"
        const val PAY_ALL_DUES = "Pay All Dues"
        const val PAY_CARD_DUE = "Pay Card Due"
        const val PAY_CARD_FEE = "Pay Card Fee"
        const val PAY_CARD_FEE_SCREEN = "Pay Card Fee Screen"
        const val PAY_FEE = "Pay Fee"
        const val PAY_SELECTED_PAYMENT = "Pay Selected Payment"
        const val PHONE_VERIFICATION_SCREEN = "Phone Verification Screen"
        const val PREVIEW_ACTIVITY = "Preview Activity"
        const val PROFESSIONAL = "Professional"
        const val PROFILE = "Profile"
        const val QR_SCAN_CANCELED = "QR Scan Canceled"
        const val QR_SCAN_CLICK = "QR Scan Click"
        const val QR_SCAN_FAIL = "QR Scan Fail"
        const val QR_SCAN_SUCCESS = "QR Scan Success"
        const val RAZOR_PAY_FAILED = "Razor Pay Failed"
        const val RAZOR_PAY_SCREEN = "Razor Pay Screen"
        const val RESEND_OTP_ERROR = "Resend OTP Error"
        const val RESEND_OTP_SUCCESS = "Resend OTP Success"
        const val RUBY_CARD_CVV_FAILED = "Ruby Card CVV Failed"
        const val RUBY_CARD_CVV_SUCCESS = "Ruby Card CVV Success"
        const val RUBY_CARD_FAILED = "Ruby Card Failed"
        const val RUBY_CARD_RELOAD = "Ruby Card Reload"
        const val RUBY_CARD_SCREE = "Ruby Card Screen"
        const val RUBY_CARD_SUCCESS = "Ruby Card Success"
        const val RUBY_CARD_VIEW_STATEMENT = "Ruby Card View Statement"
        const val SEND_OTP_ERROR = "Send OTP Error"
        const val SEND_OTP_SUCCESS = "Send OTP Success"
        const val SINGLE_ORDER_PAYMENT_CLICK = "Single Order Payment Click"
        const val SINGLE_ORDER_PAYMENT_SCREEN = "Single Order Payment Screen"
        const val STUDENT = "Student"
        const val TANDC_ACCEPT_CHECK_BOX = "TnC Accept Check Box"
        const val TANDC_ACCEPT_ERROR = "TnC Accept Error"
        const val TANDC_ACCEPT_NEXT = "TnC Accept Next"
        const val TANDC_ACCEPT_SUCCESS = "TnC Accept Success"
        const val USER_TYPE_SELECTION_SCREEN = "User Type Selection Screen"
        const val VIEW_CARD_STATUS = "View Card Status"
        const val VIEW_CARD_TANDC = "View Card TnC"
        const val VIEW_PDF = "View PDF"
        const val VIEW_STATEMENT = "View Statement"
        const val VIEW_UNBILLED_STATEMENT = "View Unbilled Statement"
        const val WET_SIGN_COMPLETE = "Wet Sign Complete"
        const val WET_SIGN_REQUEST = "Wet Sign Request"
    }
}
