/*
 * Builds the home dashboard and keeps its cards in step with the user's account state. onCreate
 * finds the card views, injects the dependencies, and draws every card once from values cached in
 * the injected PreferencesManager. Each onResume then asks for the profile and the orders again.
 * Their callbacks write the new values back into those preferences and re-run setApprovalStatus,
 * setProgress and setUpCardFee, so the preferences are the shared state: the network code writes
 * them and the set* methods read them. The product-link form sends one EMI request through
 * ProductClient and opens OrderActivity according to the response type. Freshchat is set up in
 * chatInit, and an unread-count receiver is registered in onResume and removed in onPause.
 */
package com.alvatia.Home

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.crashlytics.android.Crashlytics
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.google.gson.Gson
import com.alvatia.ApiCalls.CollegeApi.SegmentUtils
import com.alvatia.ApiCalls.ProfileApi.GetProfileListener
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls
import com.alvatia.App
import com.alvatia.BA.Status.BAStatusActivity
import com.alvatia.Home.Banner.BannerPagerAdapter
import com.alvatia.Home.adapters.SuggestionsAdapter
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.OrderActivity
import com.alvatia.Order.OrderOnline
import com.alvatia.Order.adapters.ShopsAdapter
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
import com.alvatia.Verification.ContinueOrSkip
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.Verification.VerificationActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.ui.activities.UserDocumentsActivity
import com.alvatia.ui.inkPageIndicator.InkPageIndicator
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.DoStuff
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColon
import com.alvatia.util.addColonHyphen
import com.alvatia.util.addNextLine
import com.alvatia.util.nextLineThis
import com.alvatia.util.percentageSymbol
import com.alvatia.util.space
import com.alvatia.widgets.LetterSpacingTextView
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import javax.inject.Inject

import timber.log.Timber

class HomeActivity : AppCompatActivity() {

    /**
     * Only getEmiDetail uses this, to post the product link, price and name for an EMI quote.
     */
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils
    /**
     * Serves both getOrders and getCardStatus. Each response is observed on the main thread, so
     * the observers can touch views directly.
     */
    @Inject
    lateinit var uClient: UserClient
    /**
     * Every card reads the user's flags, amounts and steps from this store, and the profile and
     * order callbacks rewrite them. A card therefore shows whatever was last written, even from an
     * earlier session.
     */
    @Inject
    lateinit var pm: PreferencesManager
    /**
     * These layouts are bound by findViewById in onCreate. The exception is creditCard, which
     * setCreditCard binds. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var documentRejectCard: LinearLayout
    lateinit var paymentCard: LinearLayout
    lateinit var postVerificationCard: LinearLayout
    lateinit var creditCard: LinearLayout
    lateinit var cardFeeLayout: LinearLayout
    lateinit var viewLoans: LinearLayout
    /**
     * Set to this same activity in onCreate. It is the Context for intents, snackbars, Glide and
     * animations.
     */
    lateinit var mActivity: Activity

    /**
     * These nullable card layouts are assigned in onCreate. The methods reach them with !!, so
     * they must only run after onCreate has bound them.
     */
    private var verificationLayout: LinearLayout? = null
    private var esignCard: LinearLayout? = null
    private var ambassador_applyCard: LinearLayout? = null
    private var paymentDueLayout: LinearLayout? = null
    private var dealsLayout: LinearLayout? = null
    private var checkStatus: LinearLayout? = null
    private var ambassador_applyStatus: LinearLayout? = null
    /**
     * Set to this activity in onCreate and handed to ShopsAdapter, which takes an
     * AppCompatActivity.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    /**
     * Created in onCreate with the progress_dialog style. UIUtils.rcProgressDialog shows it in
     * getEmiDetail, and hideProgressDialog dismisses it when the EMI request ends.
     */
    private var mProgressDialog: Dialog? = null
    /**
     * Holds the single EMI request in flight. It is disposed before each new request and in
     * onDestroy, so only the latest request's callbacks reach the form.
     */
    private var emiObserver: DisposableObserver<EmiCalResponse>? = null
    /**
     * The same object as this. onResume uses it for the window and status-bar calls.
     */
    val activity = this@HomeActivity
    /**
     * Together with mResults, this fixes the order query at page 1 with 10 results. getOrders
     * sends them as the strings "1" and "10".
     */
    private val mPage = 1
    private val mResults = 10

    /**
     * Logs the product type before leaving. App.allAnalytics is dereferenced with !!, so a null
     * analytics instance throws here.
     */
    private fun goToOrderOnline() {
        App.allAnalytics!!.clickedProductType("Order Online")
        val intent = Intent(mActivity, OrderOnline::class.java)
        mActivity.startActivity(intent)
    }

    /**
     * Built once per activity with this as its argument. onResume registers it and onPause
     * unregisters it, so it only receives unread-count broadcasts while the screen is in the
     * foreground.
     */
    private var unreadCountChangeReceiver: BroadcastReceiver = UnreadCountChangeReceiver(this)

    /**
     * Opening chat shows the FAQ list and hides the chat_count badge at once, whatever the unread
     * count is.
     */
    private fun openChat() {
        showFAQ()
        findViewById<TypefaceTextView>(R.id.chat_count).visibility = View.GONE
    }

    companion object {
        private val TAG = HomeActivity::class.java.simpleName
        /**
         * A static reference that each onCreate points at the newest HomeActivity. showFAQ uses
         * it, so calling showFAQ before any HomeActivity is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Activity
        /**
         * Loaded from resources in onCreate. setPaymentReminderCard puts it in front of the due
         * amount.
         */
        private var RS_SIGN: String? = null


        /**
         * Always goes through the application context, so registerReceiver in onResume and
         * unregisterReceiver in onPause reach the same manager instance whatever context is passed
         * in.
         */
        fun getLocalBroadcastManager(context: Context): LocalBroadcastManager {
            return LocalBroadcastManager.getInstance(context.applicationContext)
        }

        /**
         * Shows only the FAQ categories tagged "client" or "client_temp", under the title "FAQs".
         * It runs on the companion's static context, not on a caller-supplied one.
         */
        fun showFAQ() {
            val tags = ArrayList<String>()
            tags.add("client")
            tags.add("client_temp")
            val options = FaqOptions()
                    .filterByTags(tags, "FAQs", FaqOptions.FilterType.CATEGORY)
            Freshchat.showFAQs(context, options)
        }
    }

    /**
     * Disposing emiObserver stops a late EMI response from dismissing the dialog or starting
     * OrderActivity from this destroyed screen.
     */
    override fun onDestroy() {
        emiObserver?.dispose()
        App.allAnalytics!!.analyticsOnDestroy()
        super.onDestroy()
    }

    /**
     * The method is annotated for Lollipop because setCreditCard and setProgress, which it calls,
     * carry the same requirement.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate and setContentView, so vector drawables referenced
        // from the layout can be inflated through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        Timber.d(TAG, "onCreate")

        setContentView(R.layout.activity_home)
        // Injection happens here, before the first pm access below. Moving any pm or client use
        // above this line would hit an uninitialised lateinit.
        App.appComponent!!.inject(this)
        mActivity = this
        appCompatActivity = this
        // Updates the static companion context that showFAQ opens the FAQ screen with.
        context = mActivity
        pm.currentActivity = "HOME"
        SegmentUtils().fetchSegmentData()
        RS_SIGN = resources.getString(R.string.rs_sign)
        // The dialog is only built here. It stays hidden until getEmiDetail shows it.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        verificationLayout = findViewById(R.id.notVerified_card)
        paymentCard = findViewById(R.id.paymentCard)
        postVerificationCard = findViewById(R.id.postVerificationCard)
        documentRejectCard = findViewById(R.id.documentRejectCard)
        checkStatus = findViewById(R.id.check_status)
        ambassador_applyCard = findViewById(R.id.apply_ambassador)
        ambassador_applyStatus = findViewById(R.id.apply_ambassadorStatus)
        paymentDueLayout = findViewById(R.id.payment_reminder)
        esignCard = findViewById(R.id.esign_card)
        viewLoans = findViewById(R.id.viewLoans)
        cardFeeLayout = findViewById(R.id.cardFee)
        // The loans entry starts hidden, and nothing else in this class makes it visible.
        viewLoans.visibility = View.GONE
        dealsLayout = findViewById(R.id.deals_layout)

        // These three preference writes run on every creation, before the cards are drawn. As a
        // result, setCreditCard always sees isNewUser as true here.
        pm.appState = 2
        pm.isNewUser = true
        pm.startAs = false

        App.allAnalytics!!.visitedScreen("Home Screen")
        // The cards are first drawn from cached preferences, before the refresh in onResume.
        // setApprovalStatus runs after setProgress, so where both touch the upgrade button,
        // progress bar, percentage or status text, setApprovalStatus decides. For example, with
        // userApprovalStatus true on a build below 3018, setProgress leaves the button INVISIBLE
        // and setApprovalStatus then makes it GONE.
        setProgress()
        getDealsAndOffers()
        setProfilePicture(pm.userProfilePic)
        setCreditCard()
        setApprovalStatus()
        setFabricUserData()
        setSuggestionsList()
        setUpCardFee()
        // checkGcmId uploads the stored push registration ID once, if one exists.
        checkGcmId()
        setPlaceOrderCard()
        setProductLink()
        // Records the running app version as the previous version in preferences on every home
        // launch.
        pm.setPreviousAppVersion(App.appVersion)
        // This needs paymentDueLayout, which was bound above, and a non-null pm.dueAmount.
        setPaymentReminderCard()

        // The empty-orders row is hidden at start, although its click listener is still attached
        // below.
        findViewById<LinearLayout>(R.id.home_no_item).visibility = View.GONE
        findViewById<TypefaceTextView>(R.id.user_name).text = pm.fullname

        findViewById<LinearLayout>(R.id.browse_online).setOnClickListener { goToOrderOnline() }

        findViewById<LinearLayout>(R.id.mainToolbar_profile).setOnClickListener {
            val intent = Intent(mActivity, UserProfileFragment::class.java)
            startActivity(intent)
        }

        // The upgrade button opens ContinueOrSkip with the extra tag set to "verified".
        findViewById<TypefaceButton>(R.id.free_upgrade_button).setOnClickListener {
            val intent = Intent(mActivity, ContinueOrSkip::class.java)
            intent.putExtra("tag", "verified")
            startActivity(intent)
        }

        findViewById<TypefaceTextView>(R.id.user_verificationStatus).setOnClickListener {
            var intent = Intent(mActivity, UserDocumentsActivity::class.java)
            startActivity(intent)
        }

        findViewById<TypefaceButton>(R.id.ambassador_apply).setOnClickListener {
            App.allAnalytics!!.logEvent(AllAnalytics.APPLY_AMBASSADOR_CARD_CLICK)
            val intent = Intent(mActivity, AmbassadorApplyActivity::class.java)
            startActivity(intent)
        }
        // The verification card button and the check-status button both go through
        // OnClicksUtils().openScreen. Only the check-status path logs an analytics event first.
        findViewById<TypefaceButton>(R.id.verificationCard_notVerified).setOnClickListener {
            OnClicksUtils().openScreen(mActivity)
        }
        findViewById<TypefaceButton>(R.id.verificationStatus_checkStaus).setOnClickListener {
            App.allAnalytics!!.logEvent(AllAnalytics.CHECK_STATUS_CARD_CLICK)
            OnClicksUtils().openScreen(mActivity)
        }
        findViewById<LinearLayout>(R.id.home_no_item).setOnClickListener {
            val intent = Intent(mActivity, OrderOnline::class.java)
            startActivity(intent)
        }
        // The loans list opens with OrderTabActivity.NON as its INTENT_TAG extra.
        findViewById<TypefaceButton>(R.id.viewLoans_view).setOnClickListener {
            val intent = Intent(mActivity, OrderTabActivity::class.java)
            intent.putExtra(OrderTabActivity.INTENT_TAG, OrderTabActivity.NON)
            startActivity(intent)
        }

        findViewById<TypefaceButton>(R.id.ambassadorStatus_checkStatus).setOnClickListener {
            val intent = Intent(mActivity, BAStatusActivity::class.java)
            startActivity(intent)
        }

        findViewById<FrameLayout>(R.id.mainToolbar_chat).setOnClickListener { openChat() }

        // Chat is set up last, after pm and the views are ready. It reads the name, email, phone,
        // user ID and restore ID from preferences.
        chatInit()


    }


    fun getUserProfile() {

    }


    /**
     * The sent flag is set once an ID is present, before any upload result. Once true, this
     * method never calls sendRegistrationToServer again.
     */
    private fun checkGcmId() {
        if (!pm.sentTokenToServer) {
            // When no registration ID is stored yet, nothing is written. A later onCreate will try
            // again once an ID exists.
            if (!Utils.isEmpty(pm.gcmRegId)) {
                pm.sentTokenToServer = true
                sendRegistrationToServer(pm.gcmRegId)
            }
        }
    }

    @TargetApi(21)
    override fun onResume() {
        super.onResume()
        // The name is read from preferences again on every resume, so a name written elsewhere
        // appears when the screen comes back.
        findViewById<TypefaceTextView>(R.id.user_name).text = pm.fullname
        if (Utils.isOsGreaterOrEqualLolipop()) {
            // Drawing the system bar background and clearing translucency are both needed for
            // statusBarColor to take effect.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.new_primary_toolbar)
        }
        val profileApiCalls = ProfileApiCalls()
        // Each resume requests a fresh profile. onSuccess copies its fields into pm and then
        // redraws the status cards from them.
        profileApiCalls.getUserProfile(object : GetProfileListener {
            override fun onSuccess(userModel: ProfileResponse) {
                // Every !! below can throw NullPointerException, which the outer catch handles.
                // The fields written before the failing one keep their new values, the later ones
                // keep their old values, and the two redraw calls at the end are skipped.
                try {
                    val userStatus = userModel.user!!.user_data!!.user_profile_status

                    // Optional fields such as college, degree and building only overwrite the
                    // stored value when the response carries them.
                    userModel.user!!.institute_details?.college_name?.let { pm.collegeName = it }
                    userModel.user!!.institute_details?.degree?.let { pm.collegeDegree = it }
                    pm.userId = userModel.user!!.user_data!!.user_id!!
                    pm.segment = userModel.user!!.user_data!!.user_segment

                    userModel.user!!.address_data?.building?.let { pm.currentLocationAddress = it }
                    // The restore ID read here is what chatInit later passes to
                    // Freshchat.identifyUser on the next creation.
                    pm.restoreId = userModel.user!!.user_data!!.view_tags!!.restore_id!!
                    pm.isAmbassador = userModel.user!!.is_ambassador!!

                    pm.referraL_CODE = userModel.user!!.user_data!!.referral_code!!

                    pm.isProfileEditable = userModel.user!!.user_data!!.view_tags!!.editable!!
                    pm.isEsignEnable = userModel.user!!.user_data!!.view_tags!!.esign!!
                    pm.isWetSignEnable = userModel.user!!.user_data!!.view_tags!!.wet_sign!!
                    pm.wetSignRequest = userModel.user!!.user_data!!.view_tags!!.wet_sign_request!!
                    // These two approval flags decide the first two branches of setApprovalStatus
                    // and setProgress.
                    pm.userApprovalStatus = userModel.user!!.user_data!!.user_profile_status!!
                    pm.marvinApprovalStatus = userModel.user!!.user_data!!.user_marvin_approval_status!!
                    pm.cardApproveLimit = userModel.user!!.approved_limits!!.card_approve_limit


                    pm.userName = userModel.user!!.user_data!!.first_name!!
                    pm.fullname = userModel.user!!.user_data!!.first_name!!
                    pm.email = userModel.user!!.user_data!!.email!!

                    // company_details is required only for the "salaried" segment. For that
                    // segment a null company name aborts the rest of the update.
                    if (pm.segment == "salaried") {
                        pm.company = userModel.user!!.company_details!!.company_name!!
                        if (userModel.user!!.company_details!!.take_home_salary != null) {
                            pm.companySalery = userModel.user!!.company_details!!.take_home_salary!!
                        }
                        if (userModel.user!!.company_details!!.date_of_joining != null) {
                            pm.companyJoiningDate = userModel.user!!.company_details!!.date_of_joining!!
                        }
                    }
                    if (userModel.user!!.user_data!!.total_overdue_payment != null) {
                        // The overdue payment is converted to Double, then to String, then to
                        // Float. For example, 1250 becomes 1250.0, then "1250.0", then 1250.0f,
                        // which setPaymentReminderCard compares with zero.
                        val my_float = userModel.user!!.user_data!!.total_overdue_payment!!.toDouble().toString().toFloat()
                        pm.dueAmount = my_float
                    }

                    if (userModel.user!!.user_data!!.total_overdue_payment != null) {
                        val my_float = userModel.user!!.user_data!!.total_overdue_payment!!.toDouble().toString().toFloat()
                        pm.dueAmount = my_float
                    }

                    // This inner try keeps a missing card_data or credit field from skipping the
                    // verification-step logic and the redraw that follow.
                    try {
                        if (userModel.user!!.user_data!!.available_credit_limit != null) {
                            pm.creditAvailable = userModel.user!!.user_data!!.available_credit_limit!!
                        }
                        if (userModel.user!!.user_data!!.total_overdue_payment != null) {
                            // balancePending keeps only the whole part of the overdue amount. For
                            // example, 1250.75 becomes 1250.
                            pm.balancePending = userModel.user!!.user_data!!.total_overdue_payment!!.toDouble().toInt()
                        }
                        // This only ever sets card availability to true and stores the last four
                        // digits. A false flag leaves the earlier stored values in place.
                        if (userModel.user!!.card_data!!.is_card_avail!!) {
                            pm.isCardAvailable = true
                            pm.setLastFourDigits(userModel.user!!.card_data!!.card_digit!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // An enabled e-sign or wet sign moves the step to 4, the last step. The
                    // editable check below runs afterwards and can take it back to 1.
                    if (pm.isEsignEnable || pm.isWetSignEnable) {
                        pm.verificationStep = 4
                    }

                    // oneTimeCount is persisted, so WET_SIGN_COMPLETE is logged only the first
                    // time wet_sign is seen true.
                    if (userModel.user!!.user_data!!.view_tags!!.wet_sign!! && !pm.oneTimeCount) {
                        App.allAnalytics!!.logEvent(AllAnalytics.WET_SIGN_COMPLETE)
                        pm.oneTimeCount = true
                    }

                    // If the profile is editable, step 4 is reset to 1. For example, with esign
                    // true and editable true, the step goes 4 then 1, and the card shows the
                    // first-step text.
                    if (pm.verificationStep == 4 &&
                            userModel.user!!.user_data!!.view_tags!!.editable!!) {
                        pm.verificationStep = 1
                    }
                    // Here setProgress runs after setApprovalStatus, the reverse of onCreate's
                    // order. On resume, setProgress's visibility wins for the four views both
                    // methods set.
                    setApprovalStatus()
                    setProgress()
                } catch (e: Exception) {
                    Crashlytics.logException(Exception(getString(R.string.home_profile_exception)))
                }

            }

            // When the profile request fails, the preferences keep their previous values and the
            // cards keep what onCreate drew.
            override fun onFail(throwable: Throwable) {}
        })
        // The receiver is registered on every resume, matched by the unregister in onPause.
        val filter = IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged")
        getLocalBroadcastManager(applicationContext).registerReceiver(unreadCountChangeReceiver, filter)

        getOrders()

        // This runs right after the profile request is issued. It therefore reads the dueAmount
        // stored before this refresh.
        setPaymentReminderCard()
    }

    override fun onPause() {
        super.onPause()
        getLocalBroadcastManager(applicationContext).unregisterReceiver(unreadCountChangeReceiver)
    }

    /**
     * Only RESULT_OK results are handled, and only for the LIST_ACTIVITY and WEBVIEW_ACTIVITY
     * request codes.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d(TAG, "onActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.LIST_ACTIVITY) {
                try {
                    // A null data Intent or null extras throws here. The catch turns that into the
                    // generic something-went-wrong snackbar.
                    val extras = data!!.extras
                    // All four movie extras must be non-empty. Only then are they logged and the
                    // chat FAQ opened. Otherwise the result is ignored without a message.
                    if (!Utils.isEmpty(extras!!.getString("movieName")) && !Utils.isEmpty(extras.getString("theaterName")) && !Utils.isEmpty(extras.getString("movieTime")) && !Utils.isEmpty(extras.getString("movieDate"))) {
                        App.allAnalytics!!.selectedMovie(
                                extras.getString("movieName") ?: "",
                                extras.getString("theaterName") ?: "",
                                extras.getString("movieTime") ?: "",
                                extras.getString("movieDate") ?: "")
                        openChat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.snackPeak(mActivity, mActivity.getString(R.string.something_went_wrong))
                }

            } else if (requestCode == Constants.WEBVIEW_ACTIVITY) {
                try {
                    val extras = data!!.extras
                    // The whole extras Bundle of the web-view result is forwarded to OrderOnline
                    // as "ProductDetails".
                    val intent = Intent(mActivity, OrderOnline::class.java)
                    intent.putExtra("ProductDetails", extras)
                    mActivity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.snackPeak(mActivity, mActivity.getString(R.string.something_went_wrong))
                }

            }
        }
    }

    private fun getDealsAndOffers() {
        // BannerPagerAdapter supplies the pages. The 40 px side padding with clipToPadding off
        // lets the neighbouring banners peek in, and 20 px separates the pages.
        findViewById<ViewPager>(R.id.viewpager).adapter = BannerPagerAdapter(this)
        findViewById<ViewPager>(R.id.viewpager).clipToPadding = false
        findViewById<ViewPager>(R.id.viewpager).setPadding(40, 0, 40, 0)
        findViewById<ViewPager>(R.id.viewpager).pageMargin = 20
        // The indicator is bound after the adapter is set, so it can read the page count.
        findViewById<InkPageIndicator>(R.id.indicator).setViewPager(findViewById(R.id.viewpager))
    }

    private fun getOrders() {
        // Because this is a TreeMap, the query keys iterate in sorted order: case, page, results.
        val input = TreeMap<String, String>()
        input["page"] = "" + mPage
        input["results"] = "" + mResults
        input["case"] = "drawdown"

        // The order request runs on the io scheduler, and its result is delivered on the main
        // thread.
        uClient.getOrdersNew(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<OrderResponseModel>() {
                    override fun onComplete() {

                    }

                    // Only onNext hides loadingText, so after an error the loading row stays
                    // visible.
                    override fun onError(e: Throwable) {
                        Timber.e(TAG, "Error: " + e.message)
                    }

                    override fun onNext(genericResponse: OrderResponseModel) {
                        Timber.e(TAG, "onNext")
                        findViewById<LinearLayout>(R.id.loadingText).visibility = View.GONE
                        populateOrderViewList(genericResponse)
                    }
                })
    }

    /**
     * Any loan of type "drawdown" marks the card as activated and stores its ID, lender and
     * amounts. If several drawdowns are present, the last one in the list decides. ordersExist is
     * true when the list has any loan of any type, and setUpCardFee is then re-evaluated with the
     * new flags.
     */
    private fun populateOrderViewList(response: OrderResponseModel) {
        try {
            findViewById<LinearLayout>(R.id.order_status_layout).visibility = View.GONE
            var loanCount = 0
            var orderExists = false
            // A null loans list throws NullPointerException, which the outer catch handles.
            // ordersExist and setUpCardFee are then left as before.
            for (i in response.loans!!.indices) {
                if (response.loans!![i].loanType == "drawdown") {
                    pm.drawdownNumber = response.loans!![i].loanId!!.toString()
                    pm.setlenderid(response!!.loans!![i].lenderId!!)
                    pm.isCardActivated = true
                    // Reload is set when the closing amount is missing or at most zero. For
                    // example, "0.0" parses to 0.0 and sets it. A positive amount such as 150
                    // leaves the stored flag unchanged rather than clearing it.
                    if (response.loans!![i].closingAmountForDrawdown == null)
                        pm.setIsCardReload(true)
                    else {
                        if (response.loans!![i].closingAmountForDrawdown!!.toString().toDouble() <= 0)
                            pm.setIsCardReload(true)
                    }
                    // A missing minimum amount is stored as "0". Otherwise its toString form is
                    // stored.
                    if (response.loans!![i].minAmountForDrawdown == null) {
                        pm.cardMinAmount = "0"
                    } else {
                        pm.cardMinAmount = response.loans!![i].minAmountForDrawdown!!.toString()
                    }
                }
                loanCount++
            }

            orderExists = loanCount > 0

            pm.ordersExist = orderExists
            setUpCardFee()


        } catch (e: Exception) {
            Crashlytics.logException(Exception(getString(R.string.order_exception)))
        }

    }

    /**
     * The image is loaded as a bitmap, cropped to fill and sized 100 by 100. The default profile
     * icon is used both while loading and on error, and both source and result are cached on disk.
     * ProfilePictureTarget receives the URL and the user_image view.
     */
    private fun setProfilePicture(profilePictureUrl: String?) {
        Glide.with(mActivity)
                .load(profilePictureUrl)
                .asBitmap()
                .centerCrop()
                .override(100, 100)
                .placeholder(ContextCompat.getDrawable(mActivity, R.drawable.icon_home_profile))
                .error(ContextCompat.getDrawable(mActivity, R.drawable.icon_home_profile))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ProfilePictureTarget(this@HomeActivity, profilePictureUrl, findViewById(R.id.user_image)))
    }

    /**
     * Both branches reset the vertical gravity to 0. For a new user, the card also shows the full
     * name, and any blank number or name field gets 0.3 letter spacing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun setCreditCard() {
        creditCard = findViewById(R.id.creditCard)
        if (pm.isNewUser) {
            creditCard.setVerticalGravity(0)
            if (findViewById<LetterSpacingTextView>(R.id.creditCard_cardNo).text.toString().trim { it <= ' ' } == "")
                findViewById<LetterSpacingTextView>(R.id.creditCard_cardNo).letterSpacing = 0.3f
            findViewById<LetterSpacingTextView>(R.id.creditCard_name).text = pm.fullname
            if (findViewById<LetterSpacingTextView>(R.id.creditCard_name).text.toString().trim { it <= ' ' } == "")
                findViewById<LetterSpacingTextView>(R.id.creditCard_name).letterSpacing = 0.3f
        } else {
            creditCard.setVerticalGravity(0)
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun setProgress() {
        if (pm.isEsignEnable) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
        } else if (pm.isWetSignEnable) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
        } else {
            verification_textChanger()
            // profileProgress must be non-null. It is used on a tenths scale: 10 counts as
            // complete, and anything else shows the bar.
            val profilePercentage = pm.profileProgress!!

            if (pm.userApprovalStatus) {
                findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            } else if (pm.marvinApprovalStatus) {
                findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            } else if (profilePercentage != 10) {
                findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.VISIBLE
                // The stored progress is multiplied by 10. For example, 7 gives a bar progress of
                // 70, and the label is built from the profile string with space(70) and
                // percentageSymbol().
                findViewById<ProgressBar>(R.id.progress).progress = profilePercentage * 10

                findViewById<LetterSpacingTextView>(R.id.profile_percentage).text = getString(R.string.profile).space(profilePercentage * 10).percentageSymbol()
                if (findViewById<LetterSpacingTextView>(R.id.profile_percentage).text.toString().trim { it <= ' ' } == "") {
                    findViewById<LetterSpacingTextView>(R.id.profile_percentage).letterSpacing = 0.3f
                }
                findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            } else {
                findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            }
        }
    }

    /**
     * Verification steps 1 to 4 each set their own header, text and button label. Any other step
     * leaves the current texts in place. At step 4, pm.wetSign chooses between the wet-sign and
     * e-sign button labels.
     */
    private fun verification_textChanger() {
        when (pm.verificationStep) {
            1 -> {
                findViewById<TypefaceTextView>(R.id.verification_header).text = getString(R.string.lets_begin)
                findViewById<TypefaceTextView>(R.id.verification_text).text = getString(R.string.we_need_some_information_to_onboard)
                findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.get_started)
            }
            2 -> {
                findViewById<TypefaceTextView>(R.id.verification_header).text = getString(R.string.step_one_done)
                findViewById<TypefaceTextView>(R.id.verification_text).text = getString(R.string.great_going_upload_your_docs)
                findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.UPLOAD_DOCUMENTS)
            }
            3 -> {
                findViewById<TypefaceTextView>(R.id.verification_header).text = getString(R.string.two_steps_donw)
                findViewById<TypefaceTextView>(R.id.verification_text).text = getString(R.string.great_going_review_your_document)
                findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.review_and_approve)
            }
            4 -> {
                findViewById<TypefaceTextView>(R.id.verification_header).text = getString(R.string.last_step)
                findViewById<TypefaceTextView>(R.id.verification_text).text = getString(R.string.youre_almost_there_esign_your_doc)
                if (pm.wetSign) {
                    findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.wetsign_documents)
                } else {
                    findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.esing_documents)
                }
            }
        }
        // A completed verification overrides the step texts with the re-verify prompt. It also
        // writes step 1 and wetSign false back to preferences, so later screens see the reset.
        if (pm.isVerifyStepComplete) {
            pm.verificationStep = 1
            pm.wetSign = false
            findViewById<TypefaceTextView>(R.id.verification_header).text = getString(R.string.re_verify_details)
            findViewById<TypefaceTextView>(R.id.verification_text).text = getString(R.string.hey_we_need_you_to_reconfirm_your_detail)
            findViewById<TypefaceButton>(R.id.verificationCard_notVerified).text = getString(R.string.resubmit)
        }
    }

    /**
     * The branches are tested in order and the first match wins. The build number decides which
     * approval flag counts: userApprovalStatus below 3018, marvinApprovalStatus at 3018 or above.
     * For example, a 3020 build with only userApprovalStatus true skips both approval branches and
     * falls through to the editable and sign checks.
     */
    fun setApprovalStatus() {
        if (pm.userApprovalStatus && Utils.getAppVersionNumber() < 3018) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            verificationLayout!!.visibility = View.GONE
            checkStatus!!.visibility = View.GONE
        } else if (pm.marvinApprovalStatus && Utils.getAppVersionNumber() >= 3018) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            verificationLayout!!.visibility = View.GONE
            checkStatus!!.visibility = View.GONE
        } else if (pm.isProfileEditable) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.INVISIBLE
            verificationLayout!!.visibility = View.VISIBLE
            checkStatus!!.visibility = View.GONE
        } else if (pm.isEsignEnable) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.INVISIBLE
            verificationLayout!!.visibility = View.GONE
            checkStatus!!.visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.reattempt_esign).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.check_status_header).text = getString(R.string.application_submitted)
            findViewById<TypefaceTextView>(R.id.check_status_subtext).text =
                    getString(R.string.thanks_for_submiited_application_verification_pending)
            findViewById<TypefaceButton>(R.id.verificationStatus_checkStaus).text = getString(R.string.check_status)
        } else if (pm.isWetSignEnable) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.INVISIBLE
            verificationLayout!!.visibility = View.GONE
            checkStatus!!.visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.reattempt_esign).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.check_status_header).text = getString(R.string.application_submitted)
            findViewById<TypefaceTextView>(R.id.check_status_subtext).text =
                    getString(R.string.thanks_for_submiited_application_verification_pending)
            findViewById<TypefaceButton>(R.id.verificationStatus_checkStaus).text = getString(R.string.check_status)
        } else if (pm.wetSignRequest) {
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LetterSpacingTextView>(R.id.profile_percentage).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.INVISIBLE
            verificationLayout!!.visibility = View.GONE
            checkStatus!!.visibility = View.VISIBLE

            if (!pm.wetSignDocUploaded) {
                findViewById<TypefaceTextView>(R.id.check_status_header).text = getString(R.string.wet_sign_required)
                if (pm.pdfDocId != null) {
                    findViewById<TypefaceTextView>(R.id.check_status_subtext).text =
                            getString(R.string.doc_id).addColonHyphen(pm.pdfDocId).addNextLine(
                                    getString(R.string.we_need_you_to_print_and_sign_doc))
                } else {
                    findViewById<TypefaceTextView>(R.id.check_status_subtext).text =
                            getString(R.string.we_need_you_to_print_and_sign_doc).nextLineThis()
                }
                findViewById<TypefaceButton>(R.id.verificationStatus_checkStaus).text = getString(R.string.upload_wet_sign_doc)

                findViewById<TypefaceTextView>(R.id.reattempt_esign).visibility = View.VISIBLE

                // The reattempt listener is attached again on each redraw, replacing the earlier
                // one. It opens VerificationActivity with goTo set to 3.
                findViewById<TypefaceTextView>(R.id.reattempt_esign).setOnClickListener {
                    val intent1 = Intent(mActivity, VerificationActivity::class.java)
                    intent1.putExtra("goTo", 3)
                    startActivity(intent1)
                }
            } else {
                findViewById<TypefaceTextView>(R.id.check_status_header).text = getString(R.string.application_submitted)
                findViewById<TypefaceTextView>(R.id.check_status_subtext).text =
                        getString(R.string.thanks_for_submiited_application_verification_pending).space(
                                getString(R.string.upload_selfie_with_agent))
                findViewById<TypefaceButton>(R.id.verificationStatus_checkStaus).text = getString(R.string.check_status)
                findViewById<TypefaceTextView>(R.id.reattempt_esign).visibility = View.GONE
            }
        } else {
            // This fallback is the only branch that hides the ambassador apply card. It leaves the
            // progress bar and the percentage as setProgress last set them.
            findViewById<TypefaceButton>(R.id.free_upgrade_button).visibility = View.INVISIBLE
            findViewById<TypefaceTextView>(R.id.user_verificationStatus).visibility = View.GONE
            verificationLayout!!.visibility = View.VISIBLE
            checkStatus!!.visibility = View.GONE
            ambassador_applyCard!!.visibility = View.GONE
        }

    }


    /**
     * The crash reports are tagged with the user's stored name, email and phone number.
     */
    private fun setFabricUserData() {
        Crashlytics.setUserName(pm.fullname)
        Crashlytics.setUserEmail(pm.email)
        Crashlytics.setUserIdentifier(pm.phoneNumber)
    }

    /**
     * Nothing happens when the dialog was never created or is not showing, so both EMI callbacks
     * can call this without a check.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Sets up a horizontal list of suggestions that SuggestionsAdapter builds from this activity.
     */
    private fun setSuggestionsList() {
        val linearLayoutManagerSuggessionList = LinearLayoutManager(this)
        linearLayoutManagerSuggessionList.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.suggestion_list).layoutManager = linearLayoutManagerSuggessionList
        findViewById<RecyclerView>(R.id.suggestion_list).adapter = SuggestionsAdapter(this)
    }

    private fun setPaymentReminderCard() {
        // dueAmount must be non-null. Any positive amount shows the card. For example, 1250.0f is
        // shown after RS_SIGN as the float's text, "1250.0".
        if (pm.dueAmount!! > 0) {
            paymentDueLayout!!.visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.paymentDue_amountMessage)
                    .text = getString(R.string.payment_due).addColon(RS_SIGN + pm.dueAmount)

            // The pay-now listener is attached again each time a positive amount is shown. It
            // opens OrderTabActivity without extras.
            findViewById<TypefaceButton>(R.id.paymentDue_payNow).setOnClickListener {
                val intentOrder = Intent(mActivity, OrderTabActivity::class.java)
                startActivity(intentOrder)
            }
        } else {
            paymentDueLayout!!.visibility = View.GONE
        }
    }

    private fun setUpCardFee() {
        // The fee layout is hidden when the card is already activated or marvin approval is
        // missing. Only an approved user without an active card triggers the card-status request.
        // That path leaves the visibility to CardStatusObserver.
        if (pm.isCardActivated) {
            cardFeeLayout.visibility = View.GONE
        } else {
            if (!pm.marvinApprovalStatus) {
                cardFeeLayout.visibility = View.GONE
            } else {
                if (pm.marvinApprovalStatus && !pm.isCardActivated)
                    getCardStatus()
            }
        }
    }

    private fun getCardStatus() {
        // The card-status response is observed on the main thread by a CardStatusObserver built
        // with this activity.
        uClient.getCardStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CardStatusObserver(this))
    }

    /**
     * The token is sent under the key "gcm_id" through DoStuff().uploadGcm. The result goes to a
     * new GcmRegistrationListener.
     */
    private fun sendRegistrationToServer(token: String) {
        val map = HashMap<String, String>()
        map["gcm_id"] = token
        DoStuff().uploadGcm(GcmRegistrationListener(), map)
    }

    private fun chatInit() {

        try {
            // A length above 3 leaves at least one character after the three-character prefix
            // removed below. Shorter numbers skip all of the chat setup.
            if (pm.phoneNumber.length > 3) {

                val user = Freshchat.getInstance(applicationContext).user
                // the stored number carries a three-character country prefix
                user.setFirstName(pm.fullname)
                        .setEmail(pm.email)
                        .setPhone("+91", pm.phoneNumber.substring(3))
                Freshchat.getInstance(applicationContext).setUser(user)

                // Chat notifications play a sound, use the launcher icon, have high priority and
                // lead back to this activity when the chat closes.
                val freshchatNotificationConfig = FreshchatNotificationConfig()
                        .setNotificationSoundEnabled(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(R.mipmap.ic_launcher)
                        .launchActivityOnFinish(HomeActivity::class.java.name)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                Freshchat.getInstance(applicationContext).setNotificationConfig(freshchatNotificationConfig)


                // With no stored restore ID the user is identified by user ID alone. Otherwise the
                // stored ID is passed, so the user's earlier conversations can be restored.
                if (Utils.isEmpty(pm.restoreId)) {
                    Freshchat.getInstance(applicationContext).identifyUser(pm.userId.toString(), null)
                } else Freshchat.getInstance(applicationContext).identifyUser(pm.userId.toString(), pm.restoreId)

            }


        } catch (e: Exception) {
            // Any failure in the chat setup is only printed. The rest of onCreate has already run.
            e.printStackTrace()
        }

    }

    /**
     * Sets up a horizontal list of shops that ShopsAdapter fills, given this activity.
     */
    private fun setPlaceOrderCard() {
        val linearLayoutManagerSuggessionList = LinearLayoutManager(mActivity)
        linearLayoutManagerSuggessionList.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.orderOnlineCard_recyclerView).layoutManager = linearLayoutManagerSuggessionList
        findViewById<RecyclerView>(R.id.orderOnlineCard_recyclerView).adapter = ShopsAdapter(appCompatActivity)
    }

    private fun setProductLink() {
        // The paste shortcut is visible only while the link field is blank after trimming. Any
        // other content hides it.
        findViewById<TypefaceTextInputEditText>(R.id.enterLink_productLink).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                if (findViewById<TypefaceTextInputEditText>(R.id.enterLink_productLink).text.toString().trim { it <= ' ' }.isEmpty()) {

                    if (findViewById<TypefaceTextInputEditText>(R.id.enterLink_productLink).text.toString().trim { it <= ' ' }.isEmpty()) {

                        findViewById<TypefaceTextView>(R.id.enterLink_paste).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<TypefaceTextView>(R.id.enterLink_paste).visibility = View.GONE
                }
            }

        })

        // Tapping paste copies the clipboard's first item into the link field.
        findViewById<TypefaceTextView>(R.id.enterLink_paste).setOnClickListener { pasteLink(findViewById(R.id.enterLink_productLink)) }

        // The fields are checked in order: link, price, name. The first empty one shows its own
        // snackbar. The checks compare the raw text with "", so a field holding only spaces passes
        // here. The image argument is always sent empty.
        findViewById<TypefaceButton>(R.id.enterLink_next).setOnClickListener {
            val product_url = findViewById<TypefaceTextInputEditText>(R.id.enterLink_productLink).text.toString()
            val product_price = findViewById<TypefaceTextInputEditText>(R.id.enterLink_productPrice).text.toString()
            val product_name = findViewById<TypefaceTextInputEditText>(R.id.enterLink_productName).text.toString()
            if (product_url == "") {
                Utils.snackPeak(mActivity, getString(R.string.enter_valid_link))
            } else if (product_price == "") {
                Utils.snackPeak(mActivity, getString(R.string.enter_price))
            } else if (product_name == "") {
                Utils.snackPeak(mActivity, getString(R.string.enter_product_name))
            } else {
                getEmiDetail(product_url, "", product_price, product_name)
            }
        }
    }

    private fun getEmiDetail(link: String, productImage: String, price: String, productName: String) {
        // Without a connection, the request is not sent and no dialog is shown.
        if (!Utils.isConnectingToInternet(this)) {
            Utils.snackPeak(this, getString(R.string.no_internet))
            return
        }

        val requestEmiDetailModel = HashMap<String, Any>()
        requestEmiDetailModel["product_url"] = link
        requestEmiDetailModel["product_image"] = productImage
        // The price must parse as a Long. A value such as "499.99" is reported as an invalid
        // price here, before any request is sent.
        val priceValue = price.trim().toLongOrNull()
        if (priceValue == null) {
            Utils.snackPeak(this, getString(R.string.enter_price))
            return
        }
        requestEmiDetailModel["product_price"] = priceValue
        requestEmiDetailModel["product_name"] = productName
        requestEmiDetailModel["shipping_address"] = pm.currentLocationAddress
        // The analytics event receives the price as typed, not the parsed Long.
        App.allAnalytics!!.requestedEMI(productName, price, link)

        // The dialog is shown before subscribing. Both onError and onNext dismiss it.
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
        // Any earlier request is disposed first, so an older response cannot open a screen after a
        // newer submit.
        emiObserver?.dispose()
        emiObserver = mProductClient.getEmiDetails(requestEmiDetailModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<EmiCalResponse>() {
                    override fun onComplete() {
                        Timber.tag(TAG).d("Get Product EMI Details - onComplete")
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.tag(TAG).e("ERROR: " + e.message)
                    }

                    override fun onNext(genericResponse: EmiCalResponse) {
                        Timber.tag("SELECT EMI ERROR").e("" + genericResponse.result)
                        hideProgressDialog()
                        // For error results, type 1 marks the price field and type 2 marks the
                        // link field. Type 3 opens OrderActivity with whereToGo 1 and the
                        // available credit limit. Other types do nothing.
                        if (genericResponse.result == "error") {
                            Timber.tag("ORDER ONLINE").e("error")
                            when (genericResponse.type) {
                                1 -> //invalid amount
                                    editTextValidation(findViewById(R.id.enterLink_productPrice), "PRICE")
                                2 -> //invalid link
                                    editTextValidation(findViewById(R.id.enterLink_productLink), "LINK")
                                3 -> {
                                    val intentTest = Intent(mActivity, OrderActivity::class.java)
                                    intentTest.putExtra("whereToGo", 1)
                                    intentTest.putExtra("available_credit_limit", genericResponse.availableCreditLimit)
                                    mActivity.startActivity(intentTest)
                                }
                                else -> {
                                }
                            }

                        } else {
                            // On success, all three fields are cleared before the type is checked,
                            // even for types that then open nothing.
                            findViewById<TypefaceTextInputEditText>(R.id.enterLink_productLink).setText("")
                            findViewById<TypefaceTextInputEditText>(R.id.enterLink_productPrice).setText("")
                            findViewById<TypefaceTextInputEditText>(R.id.enterLink_productName).setText("")
                            when (genericResponse.type) {
                                // Types 4 and 5 take the same route. Each opens OrderActivity with
                                // whereToGo 2 and the EMI options serialised by Gson under
                                // "SelectEmi".
                                4 -> {
                                    val intentTest = Intent(mActivity, OrderActivity::class.java)
                                    intentTest.putExtra("whereToGo", 2)
                                    intentTest.putExtra("SelectEmi", Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intentTest)
                                }
                                5 -> {
                                    val intentTest1 = Intent(mActivity, OrderActivity::class.java)
                                    intentTest1.putExtra("whereToGo", 2)
                                    intentTest1.putExtra("SelectEmi", Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intentTest1)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                })
    }

    /**
     * The prompt text is written into the field itself, replacing what the user typed. "LINK"
     * gives the enter-URL prompt and any other tag gives the price prompt. A null field throws.
     * The shake runs for 2000 ms, and EditTextAnimationListener receives the same field.
     */
    fun editTextValidation(editText: EditText?, s: String) {
        if (s == "LINK") editText!!.setText(getString(R.string.enter_url))
        else editText!!.setText(getString(R.string.enter_price))

        val loadAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.shake)
        loadAnimation.duration = (2000).toLong()
        loadAnimation.setAnimationListener(EditTextAnimationListener(editText!!))

        editText.startAnimation(loadAnimation)
    }

    /**
     * Only the first clip item is used. The "Nothing to paste" toast appears only when there is no
     * primary clip at all, and any exception while reading the clip is swallowed without a
     * message.
     */
    private fun pasteLink(editText: EditText?) {
        val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipBoard.primaryClip
        try {
            if (primaryClip != null) {
                val item = primaryClip.getItemAt(0)
                if (item != null) {
                    editText!!.setText(item.text.toString())
                }
            } else {
                Toast.makeText(mActivity, "Nothing to paste", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Shows the ambassador apply card and hides the status card.
     */
    fun showApplyBAScreen() {
        ambassador_applyCard!!.visibility = View.VISIBLE
        ambassador_applyStatus!!.visibility = View.GONE
    }

    /**
     * Shows the ambassador status card and hides the apply card.
     */
    fun showBAStatusScreen() {
        ambassador_applyCard!!.visibility = View.GONE
        ambassador_applyStatus!!.visibility = View.VISIBLE
    }

    /**
     * Hides both ambassador cards and stores the user as an ambassador in preferences.
     */
    fun ifIsBa() {
        ambassador_applyCard!!.visibility = View.GONE
        ambassador_applyStatus!!.visibility = View.GONE
        pm.isAmbassador = true
    }
}
