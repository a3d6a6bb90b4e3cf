/*
 * Shows the signed-in user's profile screen as an activity. It first fills name, phone and email
 * from stored preferences, then fetches the full profile from the server, copies its fields into
 * those preferences and redraws the verification, credit, ambassador and picture sections from
 * them. The injected preferences object is the shared state between these steps: setUserData runs
 * once at creation with whatever was stored before, and again after each successful fetch. So the
 * screen shows cached values first and fresh ones afterwards. Most tappable rows go through one
 * click handler that matches the tapped view and opens a screen, dialog, browser or dialer; a few
 * rows have their own lambdas.
 */
package com.alvatia.Profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.app.AppCompatDelegate
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.crashlytics.android.Crashlytics
import com.alvatia.AddAccount.AddAccountActivity
import com.alvatia.App
import com.alvatia.BA.Home.UsersTypeActivity
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.Home.HomeActivity
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Notification.NotificationActivity
import com.alvatia.Payments.RcPayment
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.Refund.BankAccountsActivity
import com.alvatia.ShareScreen.ShareScreenActivity
import com.alvatia.SmartCard.CardUtils
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.Verification.ProfilePreviewActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.ui.CircularImageView.CircleImageView
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogTicketSheet
import com.alvatia.widgets.RatingBar.RatingDialog
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Registers itself as the click listener for most rows, so onClick must recognise every view
 * passed to setOnClickListener(this). Rows given lambdas never reach onClick.
 */
class UserProfileFragment : BaseActivity(), View.OnClickListener {
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils
    /**
     * Set to this in onCreate and used as the context for intents, snackbars and Glide. It is null
     * until then, so any !! on it before onCreate throws.
     */
    internal var mActivity: Activity? = null

    @Inject
    lateinit var pm: PreferencesManager
    private var buttonOnClickListener: DialogTicketSheet.ButtonOnClickListener? = null

    @Inject
    lateinit var uClient: UserClient

    /**
     * Kept as a field only so onCreate can look it up once and attach the add-account listener.
     */
    private var profileBoostYourCredit: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // The layout must be set before any findViewById call, or every lookup and cast below
        // fails.
        setContentView(R.layout.fragment_user_profile)
        mActivity = this
        val mTitle = findViewById<View>(R.id.item_name) as TypefaceTextView
        mTitle.text = getString(R.string.profile)
        // Injection has to happen before setUserData, getUserProfile and setCard, because they
        // read the lateinit pm and mProductClient, which throw if accessed uninitialised.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen("Profile Screen")

        profileBoostYourCredit = findViewById<View>(R.id.profile_boostYourCredit) as LinearLayout
        val bankDetailsLayout = findViewById<View>(R.id.profile_bankDetail) as LinearLayout

        // Forces the bank-details row visible whatever the layout declares.
        bankDetailsLayout.visibility = View.VISIBLE
        // Order: setUserData draws from stored preferences right away, getUserProfile starts an
        // asynchronous refresh that calls setUserData again later, and setCard reads ordersExist
        // only here, so the card row does not change until the activity is recreated.
        setUserData()
        getUserProfile()
        setCard()

        (findViewById<View>(R.id.profile_pre_verification) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_check_status) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_paymentAndOrders) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_privacyPolicy) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_contactUs) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_rateApp) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_share) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_faq) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_edit) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.profile_emiCalculator) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_chatHistory) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_Orders) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_ticket) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.agent_users) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_bankDetail) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.profile_post_verification) as LinearLayout)
                .setOnClickListener { identityLayoutClick() }

        (findViewById<View>(R.id.profile_editLayout) as LinearLayout)
                .setOnClickListener { profile_editOnClick() }

        (findViewById<View>(R.id.profile_editLayout) as LinearLayout).visibility = View.GONE

        // The boost-credit and add-address rows open their screens directly through lambdas rather
        // than through onClick.
        profileBoostYourCredit!!.setOnClickListener {
            val mIntent = Intent(mActivity, AddAccountActivity::class.java)
            startActivity(mIntent)
        }
        findViewById<View>(R.id.profile_addAddress).setOnClickListener {
            val intent2 = Intent(mActivity, AddressListActivity::class.java)
            startActivity(intent2)
        }
        findViewById<View>(R.id.goToNotifications).setOnClickListener { goToNotifications() }
        findViewById<View>(R.id.action_image).setOnClickListener { goBack() }
    }

    internal fun goToNotifications() {
        startActivity(Intent(mActivity, NotificationActivity::class.java))
    }

    internal fun goBack() {
        onBackPressed()
    }

    /**
     * Shows or hides the agent row and its corner label together so the two always match.
     */
    private fun ambassadorOptionVisibility(visibility: Int) {
        (findViewById<View>(R.id.agent_users) as LinearLayout).visibility = visibility
        (findViewById<View>(R.id.agent_corner_textview) as TypefaceTextView).visibility = visibility
    }

    /**
     * Refreshes the header text on every start; onResume repeats the same call, so both run each
     * time the screen returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        updateBasicDetails()
    }

    /**
     * Reads only stored preferences, never the network. The name and email written by
     * populateUserCreditDetails therefore appear here on the next start or resume, because
     * setUserData does not touch these three fields.
     */
    private fun updateBasicDetails() {
        (findViewById<View>(R.id.profile_name) as TypefaceTextView).text = pm.fullname
        var phoneNumber: String? = pm.phoneNumber
        // Drops the first three characters, for example "XYZ9876543210" becomes "9876543210". A
        // null stored number throws at the !!, and one shorter than three characters throws
        // StringIndexOutOfBoundsException.
        phoneNumber = phoneNumber!!.substring(3)
        (findViewById<View>(R.id.profile_phoneNo) as TypefaceTextView).text = phoneNumber
        (findViewById<View>(R.id.profile_email) as TypefaceTextView).text = pm.email
    }

    private fun getUserProfile() {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below can update views directly.
        mProductClient.getUserProfile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<ProfileResponse>() {
            override fun onComplete() {
                Timber.d(TAG, "Get user profile onComplete")
            }

            override fun onError(e: Throwable) {
                val error = getString(R.string.network_error)
                val retry = getString(R.string.retry)
                // The retry action calls getUserProfile again, which opens a new subscription. A
                // failed retry shows the same snackbar once more, so the user can retry
                // indefinitely.
                Utils.showSnackbarActionable(mActivity!!, error, retry) { getUserProfile() }
            }

            override fun onNext(userModel: ProfileResponse) {
                Timber.d(TAG, "Get user profile onNext")
                // Each response the observable emits is copied into preferences and redrawn, not
                // just the first.
                populateUserCreditDetails(userModel)
            }
        })
    }

    private fun populateUserCreditDetails(userModel: ProfileResponse) {
        // Every !! in this block can throw, which stops the copy at the first null field.
        // Preferences written before that point keep their new values, setUserData is skipped, and
        // Crashlytics receives a generic exception with the original one as its cause.
        try {
            // College name and building are written only when present. A missing value keeps the
            // previously stored one instead of clearing it.
            userModel.user!!.institute_details?.college_name?.let { pm.collegeName = it }
            userModel.user!!.address_data?.building?.let { pm.currentLocationAddress = it }
            pm.referraL_CODE = userModel.user!!.user_data!!.referral_code!!
            pm.userId = userModel.user!!.user_data!!.user_id!!
            pm.restoreId = userModel.user!!.user_data!!.view_tags!!.restore_id!!
            pm.isCardFeePaid = userModel.user!!.card_data!!.paid_processing_fee!!
            pm.cardBalance = userModel.user!!.card_data!!.card_balance.toString()
            pm.fullname = userModel.user!!.user_data!!.first_name!!
            pm.email = userModel.user!!.user_data!!.email!!
            // Only the true case is written. When the server reports no card, isCardAvailable and
            // the last four digits keep whatever was stored before.
            if (userModel.user!!.card_data!!.is_card_avail!!) {
                pm.isCardAvailable = true
                pm.setLastFourDigits(userModel.user!!.card_data!!.card_digit!!)
            }

            // The credit and overdue values sit in their own try so a failure there is only
            // printed and setUserData still runs. Absent values leave the earlier stored amounts
            // in place.
            try {
                if (userModel.user!!.user_data!!.available_credit_limit != null) {
                    pm.creditAvailable = userModel.user!!.user_data!!.available_credit_limit!!
                }
                if (userModel.user!!.user_data!!.total_overdue_payment != null) {
                    pm.balancePending = userModel.user!!.user_data!!.total_overdue_payment!!.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only when every required field above was non-null, so a partial response
            // leaves the screen showing the earlier data.
            setUserData()
        } catch (e: Exception) {
            Crashlytics.logException(Exception(getString(R.string.populateUserCreditDetails_exception), e))
        }

    }

    /**
     * Picks one of three layouts from stored flags and the app version number. Example:
     * marvinApprovalStatus true with version 3020 gives the verified layout of the first branch.
     * With marvinApprovalStatus false and version 3018 or above, the second, pending layout is
     * chosen even when userApprovalStatus is true. With marvinApprovalStatus false,
     * userApprovalStatus true and version 3017, the final else gives the verified layout again.
     */
    private fun setUserData() {
        val versionNumber = Utils.getAppVersionNumber()
        if (pm.marvinApprovalStatus && versionNumber >= 3018) {
            (findViewById<View>(R.id.profile_pre_verification) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.profile_check_status) as LinearLayout).visibility = View.GONE
            findViewById<View>(R.id.profile_verDivider).visibility = View.GONE
            (findViewById<View>(R.id.profile_verifiedImage) as ImageView).visibility = View.VISIBLE
            (findViewById<View>(R.id.credit_layout) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.profile_post_verification) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.payment_layout) as LinearLayout).visibility = View.VISIBLE
        } else if (!pm.userApprovalStatus || versionNumber >= 3018) {
            (findViewById<View>(R.id.profile_pre_verification) as LinearLayout).visibility = View.VISIBLE
            val applicationSubmitted = getString(R.string.application_submitted)
            val weAreCurrentlyVerifying = getString(R.string.we_are_currently_verifying)
            // The first true flag wins. E-sign enabled, wet-sign enabled and wet-sign document
            // uploaded all show the submitted text and the check-status row. A wet-sign request
            // alone asks for the upload, and no flag shows the pending text.
            if (pm.isEsignEnable) {
                (findViewById<View>(R.id.profile_check_status) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.pre_verification_header) as TypefaceTextView).text = applicationSubmitted
                (findViewById<View>(R.id.pre_verification_subtext) as TypefaceTextView).text = weAreCurrentlyVerifying
            } else if (pm.isWetSignEnable) {
                (findViewById<View>(R.id.profile_check_status) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.pre_verification_header) as TypefaceTextView).text = applicationSubmitted
                (findViewById<View>(R.id.pre_verification_subtext) as TypefaceTextView).text = weAreCurrentlyVerifying
            } else if (pm.wetSignDocUploaded) {
                (findViewById<View>(R.id.profile_check_status) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.pre_verification_header) as TypefaceTextView).text = applicationSubmitted
                (findViewById<View>(R.id.pre_verification_subtext) as TypefaceTextView).text = weAreCurrentlyVerifying
            } else if (pm.wetSignRequest) {
                (findViewById<View>(R.id.pre_verification_header) as TypefaceTextView).text = getString(R.string.upload_wet_sign_doc)
                (findViewById<View>(R.id.pre_verification_subtext) as TypefaceTextView).text = getString(R.string.print_sign_upload_to_us)
            } else {
                (findViewById<View>(R.id.pre_verification_header) as TypefaceTextView).text = getString(R.string.verification_pending)
                (findViewById<View>(R.id.pre_verification_subtext) as TypefaceTextView).text = getString(R.string.complete_verification_and_start_shopping)
            }
            // In the two cases above that do not set profile_check_status, that row keeps whatever
            // visibility it already had from the layout or an earlier call.
            findViewById<View>(R.id.profile_verDivider).visibility = View.VISIBLE
            (findViewById<View>(R.id.profile_verifiedImage) as ImageView).visibility = View.GONE
            (findViewById<View>(R.id.credit_layout) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.profile_post_verification) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.payment_layout) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.profile_pre_verification) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.profile_check_status) as LinearLayout).visibility = View.GONE
            findViewById<View>(R.id.profile_verDivider).visibility = View.GONE
            (findViewById<View>(R.id.profile_verifiedImage) as ImageView).visibility = View.VISIBLE
            (findViewById<View>(R.id.credit_layout) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.profile_post_verification) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.payment_layout) as LinearLayout).visibility = View.VISIBLE
        }
        // The ambassador row is always hidden here, while the agent row and its label follow
        // isAmbassador.
        findViewById<LinearLayout>(R.id.profile_isAmbassador).visibility = View.GONE
        if (pm.isAmbassador) {
            ambassadorOptionVisibility(View.VISIBLE)
        } else
            ambassadorOptionVisibility(View.GONE)
        try {
            // Both counters restart from 0 on every call, so each refresh animates them up again.
            // For example, a stored creditAvailable of 5000 counts from 0 to 5000.
            UIUtils.animateNumberTextView(0, pm.creditAvailable,
                    findViewById<View>(R.id.profile_creditAvailable) as TypefaceTextView)
            UIUtils.animateNumberTextView(0, pm.balancePending,
                    findViewById<View>(R.id.profile_creditPending) as TypefaceTextView)
            // Runs inside the same try, so an exception from either animation skips loading the
            // picture.
            setProfilePicture(pm.userProfilePic)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Glide decodes the URL as a bitmap, centre-crops it to 100 by 100 and caches it on disk. The
     * same drawable serves as placeholder and error image. The custom target replaces Glide's
     * default display with a circular drawable.
     */
    private fun setProfilePicture(profilePictureUrl: String) {
        //glide load images as bitmap
        Glide.with(mActivity).load(profilePictureUrl).asBitmap().centerCrop().override(100, 100)
                .placeholder(R.drawable.icon_profile_photo)
                .error(R.drawable.icon_profile_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                        object : BitmapImageViewTarget(findViewById<CircleImageView>(R.id.profile_image)) {
                            override fun setResource(resource: Bitmap) {
                                try {
                                    Timber.d(TAG, "Profile picture showing. Round.")
                                    // The URL is written back to preferences only after a bitmap
                                    // actually arrives. A failed load shows the error drawable and
                                    // leaves the stored URL unchanged.
                                    pm.userProfilePic = profilePictureUrl
                                    // A RoundedBitmapDrawable with isCircular set clips the square
                                    // bitmap to a circle before it is placed in the image view.
                                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity!!.applicationContext.resources, resource)
                                    circularBitmapDrawable.isCircular = true
                                    (findViewById<View>(R.id.profile_image) as CircleImageView).setImageDrawable(circularBitmapDrawable)
                                } catch (e: Exception) {
                                    Timber.tag(TAG).e(e, "Showing round profile picture failed")
                                }

                            }
                        })
    }

    private fun paymentsLayoutClicked() {
        startActivity(Intent(this, RcPayment::class.java))
    }

    private fun profile_editOnClick() {}

    private fun shareLayoutClicked() {
        // Each of these handlers records its analytics event before acting, so the event is logged
        // even if the launch that follows fails.
        App.allAnalytics!!.clickedOnProfile("Share App")
        startActivity(Intent(this, ShareScreenActivity::class.java))
    }

    private fun rateLayoutClicked() {

        App.allAnalytics!!.clickedOnProfile("Rate App")
        // The threshold, bar colour and store link are passed as they are to the RatingDialog
        // builder; what they do is decided inside that dialog.
        val ratingDialog = RatingDialog.Builder(this)
                .threshold(4f).ratingBarColor(R.color.new_primary)
                .playstoreUrl("https://play.google.com/store/apps/details?id=com.alvatia.rewardpay&hl=en").build()
        ratingDialog.show()
    }

    /**
     * Reached from both the pre-verification row through onClick and the post-verification row
     * through its lambda. If any signing flag is set, it opens the preview screen with extra goTo
     * set to 1; otherwise OnClicksUtils chooses the screen.
     */
    private fun identityLayoutClick() {
        val intent: Intent
        if (pm.wetSignRequest || pm.isWetSignEnable || pm.isEsignEnable) {
            intent = Intent(mActivity, ProfilePreviewActivity::class.java)
            intent.putExtra("goTo", 1)
            mActivity!!.startActivity(intent)
        } else {

            val utils = OnClicksUtils()
            utils.openScreen(mActivity!!)
        }
    }

    private fun privacyPolicyLayoutClicked() {
        App.allAnalytics!!.clickedOnProfile("Privacy Policy")
        // Opens the policy page in whatever app handles ACTION_VIEW for that address.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lendingapp.example/legal"))
        startActivity(i)
    }

    private fun callUsLayoutClicked() {
        App.allAnalytics!!.clickedOnProfile("Call Us")
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (manager == null) {
            Toast.makeText(mActivity, "Not available for this device", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // ACTION_DIAL only pre-fills the dialer with the number; the user still places the
            // call. A failure to launch is printed and not shown to the user.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + Constants.CUSTOMER_CARE_NUMBER)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The transition animation runs whether or not the dialer opened.
        UIUtils.animActivityChange(mActivity!!)
    }

    private fun appFaqLayoutClicked() {
        App.allAnalytics!!.clickedOnProfile("AppFAQ")
        // The FAQ is shown through a static method on HomeActivity, not by an intent from this
        // screen.
        HomeActivity.showFAQ()
    }

    private fun checkStatusClicked() {
        val intent = Intent(mActivity, UserVerificationStatusActivity::class.java)
        // The status screen receives CHECK_STATUS under the key
        // UserVerificationStatusActivity.TAG.
        intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
        mActivity!!.startActivity(intent)
    }

    /**
     * Matches by reference against fresh lookups. The safe casts yield null on a type mismatch, so
     * a mismatched view simply fails the comparison instead of throwing. A view not listed here
     * does nothing.
     */
    override fun onClick(v: View) {
        if (v === findViewById<View>(R.id.profile_pre_verification) as? LinearLayout) {
            identityLayoutClick()
        } else if (v === findViewById<View>(R.id.profile_check_status) as? LinearLayout) {
            checkStatusClicked()
        } else if (v === findViewById<View>(R.id.profile_paymentAndOrders) as? LinearLayout) {
            paymentsLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_privacyPolicy) as? LinearLayout) {
            privacyPolicyLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_contactUs) as? LinearLayout) {
            callUsLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_rateApp) as? LinearLayout) {
            rateLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_share) as? LinearLayout) {
            shareLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_faq) as? LinearLayout) {
            appFaqLayoutClicked()
        } else if (v === findViewById<View>(R.id.profile_edit) as? ImageView) {
            profile_editOnClick()
        } else if (v === findViewById<View>(R.id.profile_Orders) as? LinearLayout) {

            App.allAnalytics!!.logEvent(AllAnalytics.LOANS_CLICK)
            val intent = Intent(mActivity, OrderTabActivity::class.java)
            // The orders screen gets its own NON constant under its INTENT_TAG key, while the EMI
            // calculator below gets literal strings.
            intent.putExtra(OrderTabActivity.INTENT_TAG, OrderTabActivity.NON)
            startActivity(intent)
        } else if (v === findViewById<View>(R.id.profile_emiCalculator) as? LinearLayout) {
            val intent = Intent(mActivity, EmiCalculatorActivity::class.java)
            intent.putExtra("INTENT_TAG", "NON")
            startActivity(intent)
        } else if (v === findViewById<View>(R.id.profile_chatHistory) as? LinearLayout) {
            // Chat history has no action here.
        } else if (v === findViewById<View>(R.id.agent_users) as? LinearLayout) {
            val usersIntent = Intent(mActivity, UsersTypeActivity::class.java)
            startActivity(usersIntent)
        } else if (v === findViewById<View>(R.id.profile_ticket) as? LinearLayout) {
            // Raising a ticket requires a stored email. Without one, only a short snackbar appears
            // and no dialog opens.
            if (Utils.isEmpty(pm.email)) {
                val error = getString(R.string.email_id_issue)
                Utils.snackPeak(mActivity, error)
            } else {
                // The ticket dialog receives buttonOnClickListener exactly as the field holds it.
                FlavorsUtils.openTicketDialog(mActivity!!, buttonOnClickListener)
            }
        } else if (v === findViewById<View>(R.id.profile_bankDetail) as? LinearLayout) {
            val bankIntent = Intent(mActivity, BankAccountsActivity::class.java)
            startActivity(bankIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        updateBasicDetails()
        // The badge appears only for a positive count. For example, 3 shows "3", while 0 or a
        // negative value hides it.
        if (pm.notificationShowCount > 0) {
            (findViewById<View>(R.id.notification_count) as TypefaceTextView).text = pm.notificationShowCount.toString()
            (findViewById<View>(R.id.notification_count) as TypefaceTextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.notification_count) as TypefaceTextView).visibility = View.GONE
        }
    }

    private fun setCard() {
        // The card row appears and becomes clickable only when orders exist; otherwise it stays
        // hidden with no listener attached.
        if (pm.ordersExist) {
            (findViewById<View>(R.id.profile_card) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.profile_card) as LinearLayout).setOnClickListener { CardUtils().openCardScreen(mActivity!!) }
        } else {
            (findViewById<View>(R.id.profile_card) as LinearLayout).visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val TAG = UserProfileFragment::class.java.simpleName
    }
}
