/*
 * Shows the signed-in user's profile screen: name, phone and email, a round avatar, a verification
 * progress ring, and a list of rows that open other screens or support tools. The page refreshes
 * whenever it becomes visible. setUserVisibleHint reattaches the rows' click listeners and redraws
 * the basic details from PreferencesManager. It then fetches the profile through DataCallUtils
 * and, on success, redraws the status rows, progress ring and picture. Everything drawn is read
 * from the injected pm, so what appears depends on those stored flags, not on the fetched
 * response, and mView must be inflated before any drawing method runs.
 */
package com.alvatia.NewLook.NewProfile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.crashlytics.android.Crashlytics
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.alvatia.AddAccount.AddAccountActivity
import com.alvatia.App
import com.alvatia.BA.Home.UsersTypeActivity
import com.alvatia.CreditScore.CreditScoreActivity
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.giftCardOrdersView.GiftCardOrders
import com.alvatia.Profile.AddressListActivity
import com.alvatia.Profile.DataCallUtils
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.Refund.BankAccountsActivity
import com.alvatia.ShareScreen.ShareScreenActivity
import com.alvatia.SmartCard.CardUtils
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.Verification.ProfilePreviewActivity
import com.alvatia.ui.CircularImageView.CircleImageView
import com.alvatia.util.AllAnalytics
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogTicketSheet
import com.alvatia.widgets.RatingBar.RatingDialog
import com.alvatia.widgets.TypefaceTextView

import java.util.ArrayList

import javax.inject.Inject

import timber.log.Timber

/**
 *
 * Main Profile Screen
 *
 */

class ProfileFragment : Fragment(), ClientContract.ProfileView {

    /**
     * Root layout inflated in onCreateView. Every drawing and listener method looks its views up
     * here, and reading it before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: View

    /**
     * Set once from the init block through setPresenter, holding a ProfilePresenter built with
     * this fragment as its view.
     */
    private lateinit var profilePresenter: ClientContract.ProfilePresenter


    /**
     * Holds the listener of the most recent ticket sheet; each tap on the ticket row replaces it
     * with a new one bound to that tap's sheet.
     */
    private lateinit var buttonOnClickListener: DialogTicketSheet.ButtonOnClickListener

    /**
     * Filled by App.appComponent in the init block, so it is ready before onCreateView; it is the
     * source of every value this screen draws.
     */
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Runs at construction. Injection comes first so pm exists, then the presenter is created. A
     * null appComponent makes the !! throw, and the fragment can't be constructed.
     */
    init {
        App.appComponent!!.inject(this)
        setPresenter(ProfilePresenter(this))
    }

    /**
     * Visibility is the refresh trigger. Each time the page becomes visible, listeners are
     * reattached, preference values are redrawn and the profile is fetched again. This waits for
     * mView and the activity; onCreateView runs it for a page that is already visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The mView check skips calls that arrive before onCreateView, and the activity check
        // skips calls on a detached fragment.
        if (isVisibleToUser && ::mView.isInitialized && activity != null) {
            initWidgets()
            setBasicDetails()

            // The check above ensures the fragment is attached to an activity here.
            val activity = activity!!
            val dataCall = DataCallUtils(activity)
            // The fetch is asynchronous, so both callbacks check again that the fragment is still
            // attached before touching views or resources, since getString on a detached fragment
            // throws.
            dataCall.getUserProfile(object : DataCallUtils.ProfileCallBack {
                override fun onSuccess(profileRes: ProfileResponse) {
                    // The response object isn't read; setUserData redraws from pm.
                    if (this@ProfileFragment.activity != null && isAdded) {
                        setUserData()
                    }
                }

                override fun onFailure(message: String) {
                    if (this@ProfileFragment.activity != null && isAdded) {
                        // Shows a generic error text, not the message passed in.
                        Utils.snackPeak(this@ProfileFragment.activity, getString(R.string.something_went_wrong))
                    }
                }
            })

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // mView has to be assigned before the call below, otherwise the isInitialized check in
        // setUserVisibleHint would skip the first refresh for a page that starts visible.
        mView = inflater.inflate(R.layout.fragment_profile, container, false)
        if (userVisibleHint) {
            setUserVisibleHint(true)
        }
        // Logged once per view creation, not once per visibility change.
        App.allAnalytics!!.visitedScreen(AllAnalytics.PROFILE)
        return mView
    }


    /**
     * Order matters for the My Users row: openMyUsers hides it here, and setUserData later shows
     * it for ambassadors. setOnClickListener replaces any earlier listener, so repeated calls
     * don't stack handlers.
     */
    private fun initWidgets() {
        // init widgets here
        openVerificationPending()
        openCheckApplicationStatus()
        openCreditApproved()
        openViewSubmittedDocuments()
        openLoansOrPayment()
        openRedCarpetSmartCard()
        openMyUsers()
        openAddNewAddress()
        openBankAccountDetails()
        openBoostCreditScore()
        openEMICalculator()
        openPrivacyPolicy()
        openContactUs()
        openRateApp()
        openShare()
        openFAQ()
        openCreditScoreScreen()
        openCreateTicketOrAskQuestion()
        openBugReport()
        openGiftCard()
    }

    /**
     * Public path to redraw details, status rows, progress and picture from pm without a network
     * fetch; it needs mView inflated and the fragment attached.
     */
    fun updateProfileProgress() {
        setBasicDetails()
        setUserData()
    }

    /**
     * Chooses the ring's colour and fill. Approved users get a full green ring, users with eSign
     * or wet sign enabled get a full red ring, and everyone else gets a red ring filled by
     * verification step. Any exception, including the unknown-step error from setProfileStatus or
     * a missing activity, is only logged to Crashlytics, and the ring stays as drawn so far.
     */
    private fun setVerifiedProfileStatus() {
        try {
            val progressBar = mView.findViewById(R.id.progressBar) as ProgressBar

            progressBar.progressDrawable = ContextCompat.getDrawable(activity!!, R.drawable.circular_progress_green)

            // Approval is checked before the signing flags, so an approved user who also has eSign
            // enabled still sees green.
            if (pm.marvinApprovalStatus || pm.userApprovalStatus) {

                progressBar.progressDrawable = ContextCompat.getDrawable(activity!!, R.drawable.circular_progress_green)
                addProgress(progressBar, 99)
                addProgress(progressBar, 100)

            } else if (pm.isEsignEnable || pm.isWetSignEnable) {
                progressBar.progressDrawable = ContextCompat.getDrawable(activity!!, R.drawable.circular_progress_red)
                addProgress(progressBar, 99)
                addProgress(progressBar, 100)
            } else {
                // Only this branch falls through to the step-based fill; the two branches above
                // always end at 100.
                progressBar.progressDrawable = ContextCompat.getDrawable(activity!!, R.drawable.circular_progress_red)
                setProfileStatus()
            }
        } catch (e: Exception) {
            Crashlytics.log("Profile fragment setProfileStatus")
        }
    }

    /**
     * Maps the stored step to a fill by subtracting one and matching the companion constants. A
     * stored 2 gives PROVIDE_BASIC_INFO and 20, 3 gives 40, 4 gives 60, and 5 gives ESIGN and 80.
     * A stored 1 becomes 0 and leaves the bar unchanged. Any other value throws
     * IllegalStateException, which setVerifiedProfileStatus catches.
     */
    private fun setProfileStatus() {
        Log.d(TAG, "setProfileStatus: setting profile status.")
        val verificationStep = pm.verificationStep - 1

        when (verificationStep) {

            0 -> {

            }

            PROVIDE_BASIC_INFO -> {
                val progressBar = mView.findViewById(R.id.progressBar) as ProgressBar
                // Each branch sets one below its target and then the target itself, so the bar
                // ends on the multiple of 20.
                addProgress(progressBar, 19)

                val progressBar2 = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar2, 20)
            }

            UPLOAD_DOCS -> {
                val progressBar = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar, 39)

                val progressBar2 = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar2, 40)
            }

            REVIEW_AND_APPROVE -> {
                val progressBar = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar, 59)

                val progressBar2 = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar2, 60)
            }

            ESIGN -> {
                val progressBar = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar, 79)

                val progressBar2 = mView.findViewById(R.id.progressBar) as ProgressBar
                addProgress(progressBar2, 80)
            }

            else -> {
                throw IllegalStateException("Unknown Verification Step $verificationStep")
            }
        }
    }

    /**
     * Sets an absolute value, not an increment, whatever the parameter name suggests. On Android
     * 7.0 (API 24) and above the change is animated; below that it jumps directly.
     */
    private fun addProgress(progressBar: ProgressBar, add: Int) {
        Log.d(TAG, "addProgress: clicked")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(add, true)
        } else {
            progressBar.progress = add
        }
    }

    /**
     * Writes name, phone and email from pm straight into the header text views.
     */
    private fun setBasicDetails() {

        val tvUserName = mView.findViewById(R.id.tvUserName) as TypefaceTextView
        tvUserName.setText(pm.fullname)

        val mobNumberPref = pm.phoneNumber!!
        // Drops the first three characters of the stored number, so a 13-character value shows its
        // last 10. A null preference throws at the !!, and a value shorter than three characters
        // throws StringIndexOutOfBoundsException. Neither is caught here, so setUserVisibleHint
        // would stop before the fetch starts.
        val mobNumber = mobNumberPref.substring(3)
        val tvUserMobileNumber = mView.findViewById(R.id.tvUserMobileNumber) as TypefaceTextView
        tvUserMobileNumber.setText(mobNumber)

        val tvUserEmailID = mView.findViewById(R.id.tvUserEmailID) as TypefaceTextView
        tvUserEmailID.setText(pm.email)
    }

    /**
     * Taps are handed to OnClicksUtils.openScreen with the host activity, the same call the
     * credit-approved row makes.
     */
    private fun openVerificationPending() {

        Log.d(TAG, "openVerificationPending: clicked.")

        val relativeLayout = mView.findViewById(R.id.layoutVerificationPending) as RelativeLayout
        relativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Verification Pending Click")
                val onClicksUtils = OnClicksUtils()
                // Like every row handler here, activity!! throws if the tap lands after the
                // fragment is detached.
                onClicksUtils.openScreen(activity!!)
            }
        })
    }

    /**
     * setUserData shows this row only for approved users, but the listener is attached whatever
     * the row's visibility.
     */
    private fun openCreditScoreScreen() {

        Log.d(TAG, "openVerificationPending: clicked.")

        val relativeLayout = mView.findViewById(R.id.layoutCreditScore) as RelativeLayout
        relativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Check Credit Score Click")

                val intent = Intent(activity, CreditScoreActivity::class.java)
                activity!!.startActivity(intent)
            }
        })
    }

    private fun openCheckApplicationStatus() {

        Log.d(TAG, "openCheckApplicationStatus: clicked.")

        val layoutCheckStatus = mView.findViewById(R.id.layoutCheckStatus) as RelativeLayout
        layoutCheckStatus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Check Status Click")
                val intent = Intent(activity, UserVerificationStatusActivity::class.java)
                // The extra's key and value are both UserVerificationStatusActivity's own
                // constants, so the receiving screen defines what they mean.
                intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
                activity!!.startActivity(intent)
            }
        })
    }

    private fun openCreditApproved() {

        Log.d(TAG, "openCreditApproved: clicked.")

        val layoutCreditApproved = mView.findViewById(R.id.layoutCreditApproved) as RelativeLayout
        layoutCreditApproved.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Credit Approve Click")
                val onClicksUtils = OnClicksUtils()
                onClicksUtils.openScreen(activity!!)
            }
        })
    }

    private fun openViewSubmittedDocuments() {

        Log.d(TAG, "openViewSubmittedDocuments: clicked.")

        val viewSubmittedDetails = mView.findViewById(R.id.layoutViewSubmittedDetails) as RelativeLayout
        viewSubmittedDetails.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: View Submitted Documents Click")
                val ubDetailsIntent = Intent(activity, ProfilePreviewActivity::class.java)
                // The integer under "goTo" is read by ProfilePreviewActivity, so its meaning is
                // defined there.
                ubDetailsIntent.putExtra("goTo", 1)
                activity!!.startActivity(ubDetailsIntent)
            }

        })
    }

    /**
     * Opens the loans and payments screen.
     */
    private fun openLoansOrPayment() {

        Log.d(TAG, "openLoansOrPayment: clicked")

        val loansAndPayments = mView.findViewById(R.id.layoutLoansAndPayments) as RelativeLayout
        loansAndPayments.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                App.allAnalytics!!.logEvent("Profile: Loan Click")
                // Two analytics events are logged per tap: a free-text one and the LOANS_CLICK
                // constant.
                App.allAnalytics!!.logEvent(AllAnalytics.LOANS_CLICK)
                val orderTabActivity = Intent(activity, OrderTabActivity::class.java)
                // The tag is passed as OrderTabActivity's own constants, while the EMI row below
                // passes literal strings.
                orderTabActivity.putExtra(OrderTabActivity.INTENT_TAG, OrderTabActivity.NON)
                activity!!.startActivity(orderTabActivity)

            }
        })
    }

    private fun openRedCarpetSmartCard() {

        Log.d(TAG, "openRedCarpetSmartCard: clicked.")

        val redcarpetSmartCard = mView.findViewById(R.id.layoutRedcarpetSmartCard) as RelativeLayout
        redcarpetSmartCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Smart Card Click")
                val cardUtils = CardUtils()
                // Which screen opens is decided by CardUtils.openCardScreen, not here.
                cardUtils.openCardScreen(activity!!)
            }
        })
    }

    /**
     * Always hides the row when listeners are attached. setUserData reveals it only when
     * pm.isAmbassador is true, and it runs only after a successful fetch or updateProfileProgress,
     * so a failed fetch leaves the row hidden.
     */
    private fun openMyUsers() {

        val layoutMyUsers = mView.findViewById(R.id.layoutMyUsers) as RelativeLayout
        layoutMyUsers.visibility = View.GONE

        val relativeLayout = mView.findViewById(R.id.layoutMyUsers) as RelativeLayout

        relativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: My User Click")
                activity!!.startActivity(Intent(activity, UsersTypeActivity::class.java))
            }
        })
    }

    private fun openAddNewAddress() {

        Log.d(TAG, "openAddNewAddress: clicked.")

        val addNewAddress = mView.findViewById(R.id.layoutAddNewAddress) as RelativeLayout
        addNewAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Add address Click")
                val addressListActivity = Intent(activity, AddressListActivity::class.java)
                activity!!.startActivity(addressListActivity)
            }
        })
    }

    private fun openBankAccountDetails() {

        val bankDetailsActivity = mView.findViewById(R.id.layoutBankDetails) as RelativeLayout
        bankDetailsActivity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Unlike the other rows, this one reports through buttonPressed with the PROFILE
                // screen name instead of logEvent.
                App.allAnalytics!!.buttonPressed("OPEN BANK ACCOUNTS BUTTON", AllAnalytics.PROFILE)
                val bankAccountDetails = Intent(activity, BankAccountsActivity::class.java)
                activity!!.startActivity(bankAccountDetails)
            }
        })
    }

    private fun openBoostCreditScore() {

        Log.d(TAG, "openBoostCreditScore: clicked.")

        val layoutBoostCreditScore = mView.findViewById(R.id.layoutBoostCreditScore) as RelativeLayout
        layoutBoostCreditScore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Add Social Account Click")
                val intent = Intent(activity, AddAccountActivity::class.java)
                activity!!.startActivity(intent)
            }
        })
    }

    private fun openEMICalculator() {

        Log.d(TAG, "openEMICalculator: clicked.")

        val layoutEMICalculator = mView.findViewById(R.id.layoutEMICalculator) as RelativeLayout
        layoutEMICalculator.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: EMI Calculator Click")
                val emiActivity = Intent(activity, EmiCalculatorActivity::class.java)
                // The key and value are plain string literals, so the compiler won't catch a
                // rename on either side.
                emiActivity.putExtra("INTENT_TAG", "NON")
                activity!!.startActivity(emiActivity)
            }
        })
    }

    private fun openPrivacyPolicy() {

        val relativeLayout = mView.findViewById(R.id.layoutPrivacyPolicy) as RelativeLayout
        relativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Privacy Policy Click")
                App.allAnalytics!!.clickedOnProfile("Privacy Policy")
                // Any failure to start the viewer, such as no app handling the link, is swallowed
                // without feedback.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/privacy/"))
                    activity!!.startActivity(intent)
                } catch (e: Exception) {
                }

            }
        })
    }

    private fun openContactUs() {

        val layoutContactUs = mView.findViewById(R.id.layoutContactUs) as RelativeLayout
        layoutContactUs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Contact Us Click")
                App.allAnalytics!!.clickedOnProfile("Call Us")

                // A null TelephonyManager is treated as a device without telephony, and the tap
                // ends with a snackbar.
                val manager = activity!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (manager == null) {
                    Utils.snackPeak(activity!!, getString(R.string.not_available_for_this_device))
                    return
                }

                try {
                    // The dial action opens the dialer with the customer care number filled in;
                    // the user still places the call. Failures are only printed, and the
                    // transition animation below runs either way.
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:" + Constants.CUSTOMER_CARE_NUMBER)
                    activity!!.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                UIUtils.animActivityChange(activity!!)
            }
        })
    }

    /**
     * Visibility follows pm.haveGiftCardOrders each time the page becomes visible. A listener is
     * attached only when the row is shown, and it starts GiftCardOrders through the fragment
     * rather than the activity.
     */
    private fun openGiftCard() {
        if (pm.haveGiftCardOrders ) {
            val giftCards = mView.findViewById(R.id.giftCards) as RelativeLayout
            giftCards.visibility = View.VISIBLE
            val relativeLayout = mView.findViewById(R.id.giftCards) as RelativeLayout
            relativeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(activity!!, GiftCardOrders::class.java)
                    startActivity(intent)
                }
            })

        } else {
            val giftCards = mView.findViewById(R.id.giftCards) as RelativeLayout
            giftCards.visibility = View.GONE
        }

    }

    private fun openRateApp() {

        Log.d(TAG, "openRateApp: clicked.")

        val layoutRateApp = mView.findViewById(R.id.layoutRateApp) as RelativeLayout
        layoutRateApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Rate App Click")
                App.allAnalytics!!.clickedOnProfile("Rate App")
                // The dialog is built with a threshold of 4 and a store link. Feedback text
                // submitted through its form is forwarded with Utils.sendFreshchatMessage.
                RatingDialog.Builder(activity!!)
                        .threshold(4f)
                        .ratingBarColor(R.color.new_primary)
                        .playstoreUrl("https://play.google.com/store/apps/details?id=com.alvatia.rewardpay&hl=en")
                        .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                            override fun onFormSubmitted(feedback: String) {
                                Utils.sendFreshchatMessage(activity!!, feedback)
                            }
                        }).build().show()
            }
        })
    }

    private fun openShare() {

        Log.d(TAG, "openShare: clicked.")

        val layoutShare = mView.findViewById(R.id.layoutShare) as RelativeLayout
        layoutShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Share App Click")
                App.allAnalytics!!.clickedOnProfile("Share App")
                val shareScreen = Intent(activity, ShareScreenActivity::class.java)
                activity!!.startActivity(shareScreen)
            }
        })
    }

    private fun openFAQ() {

        val faq = mView.findViewById(R.id.layoutFAQ) as RelativeLayout
        faq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.clickedOnProfile("AppFAQ")
                // Only FAQ categories tagged client or client_temp are shown, under the title
                // FAQs.
                val tags = ArrayList<String>()
                tags.add("client")
                tags.add("client_temp")
                val options = FaqOptions()
                        .filterByTags(tags, "FAQs", FaqOptions.FilterType.CATEGORY)

                Freshchat.showFAQs(activity!!, options)
            }
        })

    }

    private fun openCreateTicketOrAskQuestion() {

        Log.d(TAG, "createTicketOrAskQuestion: clicked.")

        val createTicketAndAskQuestion = mView.findViewById(R.id.layoutCreateTicketAndAskQuestion) as RelativeLayout
        createTicketAndAskQuestion.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                App.allAnalytics!!.logEvent("Profile: Create Ticket Click")

                // Ticket creation needs an email in pm; without one the tap only shows a snackbar.
                if (Utils.isEmpty(pm.email)) {
                    Utils.snackPeak(activity!!, getString(R.string.email_id_issue))
                } else {
                    // Any exception while building or showing the sheet, such as a missing
                    // fragment manager, is printed and reported with a generic snackbar.
                    try {
                        val sheet = DialogTicketSheet()
                        // The listener captures this tap's sheet. Confirming reads that sheet's
                        // subject, description and type and passes them to
                        // FlavorsUtils.escalateTicket; cancelling only dismisses it.
                        buttonOnClickListener = object : DialogTicketSheet.ButtonOnClickListener {
                            override fun onPositiveClick() {
                                sheet.dismiss()
                                val subject = sheet.getSubject()
                                val description = sheet.getDescription()
                                val type = sheet.getType()

                                FlavorsUtils.escalateTicket(subject, description, type, activity!!)
                            }

                            override fun onNegativeClick() {
                                sheet.dismiss()
                            }
                        }
                        sheet.connectListener(buttonOnClickListener)
                        sheet.show(fragmentManager, sheet.tag)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Utils.snackPeak(activity!!, getString(R.string.something_went_wrong))
                    }

                }
            }
        })

    }

    /**
     * Shows the row only below Android 8.0 (API 26) and hides it from that level up, but the click
     * listener is attached either way. A tap identifies the user to Instabug and adds name, phone
     * and email as user attributes before opening the report flow. These values come from App.pm,
     * not from the injected pm.
     */
    private fun openBugReport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val layoutShare = mView.findViewById(R.id.layoutBugReport) as RelativeLayout
            layoutShare.visibility = View.VISIBLE
        } else {
            val layoutShare = mView.findViewById(R.id.layoutBugReport) as RelativeLayout
            layoutShare.visibility = View.GONE
        }
        val layoutShare = mView.findViewById(R.id.layoutBugReport) as RelativeLayout
        layoutShare.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                Instabug.identifyUser(App.pm!!.fullname, App.pm!!.email)
                Instabug.setUserAttribute("Name", App.pm!!.fullname)
                Instabug.setUserAttribute("Phone Number", App.pm!!.phoneNumber)
                Instabug.setUserAttribute("E-Mail", App.pm!!.email)
                BugReporting.invoke()
            }
        })
    }

    /**
     * Only logs; this screen draws from pm after the DataCallUtils callback in setUserVisibleHint.
     */
    override fun onSuccessGettingProfileDetails(profileResponse: ProfileResponse) {
        Log.d(TAG, "onSuccessGettingProfileDetails: setUserCreditDetails called.")
    }

    /**
     * Picks which status rows show. Approved users see the credit-approved, loans and credit-score
     * rows, with both pending rows hidden. Everyone else sees the pending row, with its text
     * chosen by signing state. The pending branch leaves the loans row alone, so it keeps whatever
     * visibility it had before.
     */
    private fun setUserData() {

        val tvVerificationPending = mView.findViewById(R.id.tvVerificationPending) as TypefaceTextView
        val tvVerificationPendingSubs = mView.findViewById(R.id.tvVerificationPendingSubs) as TypefaceTextView

        val layoutVerificationPending = mView.findViewById(R.id.layoutVerificationPending) as RelativeLayout
        val layoutCreditApproved = mView.findViewById(R.id.layoutCreditApproved) as RelativeLayout
        val layoutCreditScore = mView.findViewById(R.id.layoutCreditScore) as RelativeLayout
        val layoutCheckStatus = mView.findViewById(R.id.layoutCheckStatus) as RelativeLayout
        val layoutLoansAndPayments = mView.findViewById(R.id.layoutLoansAndPayments) as RelativeLayout

        // Which approval flag counts depends on the app version: from 3018 up only
        // marvinApprovalStatus is checked, below it only userApprovalStatus.
        if (pm.marvinApprovalStatus && Utils.getAppVersionNumber() >= 3018) {
            layoutVerificationPending.visibility = View.GONE
            layoutCheckStatus.visibility = View.GONE
            layoutCreditApproved.visibility = View.VISIBLE
            layoutLoansAndPayments.visibility = View.VISIBLE
            layoutCreditScore.visibility = View.VISIBLE
        } else if (pm.userApprovalStatus && Utils.getAppVersionNumber() < 3018) {
            layoutVerificationPending.visibility = View.GONE
            layoutCheckStatus.visibility = View.GONE
            layoutCreditApproved.visibility = View.VISIBLE
            layoutLoansAndPayments.visibility = View.VISIBLE
            layoutCreditScore.visibility = View.VISIBLE
        } else {
            layoutVerificationPending.visibility = View.VISIBLE
            layoutCheckStatus.visibility = View.GONE
            layoutCreditApproved.visibility = View.GONE
            layoutCreditScore.visibility = View.GONE

            val verificationPending = getString(R.string.application_submitted)
            val verificationSubss = getString(R.string.we_are_currently_verifying)

            // Checked in this order. eSign enabled, wet sign enabled or a wet-sign document
            // uploaded all show the submitted text and the check-status row. A wet-sign request
            // alone asks for the signed document. Otherwise the plain pending text shows.
            if (pm.isEsignEnable) {
                layoutCheckStatus.visibility = View.VISIBLE
                tvVerificationPending.text = verificationPending
                tvVerificationPendingSubs.text = verificationSubss
            } else if (pm.isWetSignEnable) {
                layoutCheckStatus.visibility = View.VISIBLE
                tvVerificationPending.text = verificationPending
                tvVerificationPendingSubs.text = verificationSubss
            } else if (pm.wetSignDocUploaded) {
                layoutCheckStatus.visibility = View.VISIBLE
                tvVerificationPending.text = verificationPending
                tvVerificationPendingSubs.text = verificationSubss
            } else if (pm.wetSignRequest) {
                tvVerificationPending.text = getString(R.string.upload_wet_sign_doc)
                tvVerificationPendingSubs.text = getString(R.string.print_sign_upload_to_us)
            } else {
                tvVerificationPending.text = getString(R.string.verification_pending)
                tvVerificationPendingSubs.text = getString(R.string.complete_verification_and_start_shopping)
            }
        }

        //Profile progress setup
        setVerifiedProfileStatus()

        // my users visibility
        val myusesVisibility = mView.findViewById(R.id.layoutMyUsers) as RelativeLayout

        // Overrides the GONE that openMyUsers set in initWidgets.
        if (pm.isAmbassador) {
            myusesVisibility.visibility = View.VISIBLE
        }
        else {
            myusesVisibility.visibility = View.GONE
        }

        // An error while starting the image load is printed and doesn't stop the rest of the
        // redraw.
        try {
            setProfilePicture(pm.userProfilePic)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads the picture with Glide as a bitmap, center-cropped to 110 by 110 pixels, with the
     * default profile icon shown while loading and on failure. Caching both the source and the
     * resized result on disk lets later visits skip the download. The custom target replaces the
     * default setter so the bitmap is drawn as a circle.
     */
    private fun setProfilePicture(profilePicture: String?) {

        Log.d(TAG, "setProfilePicture: setting profile picture")

        Glide.with(activity)
                .load(profilePicture)
                .asBitmap()
                .centerCrop()
                .override(110, 110)
                .placeholder(R.drawable.icon_profile_photo)
                .error(R.drawable.icon_profile_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : BitmapImageViewTarget(mView.findViewById(R.id.userProfilePicture) as CircleImageView) {
                    // Runs after a successful load and writes the loaded URL back to pm before
                    // drawing; any exception here is logged through Timber.
                    override fun setResource(resource: Bitmap) {
                        try {
                            Timber.d(TAG, "Profile picture showing. Round.")
                            pm.userProfilePic = profilePicture!!

                            val applicationContext = activity!!.applicationContext
                            val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(applicationContext.resources, resource)
                            // isCircular sets the corner radius to half the bitmap's shorter side,
                            // which draws it as a circle.
                            circularBitmapDrawable.isCircular = true

                            val userProfilePicture = mView.findViewById(R.id.userProfilePicture) as CircleImageView
                            userProfilePicture.setImageDrawable(circularBitmapDrawable)

                        } catch (e: Exception) {
                            Timber.e(e, getString(R.string.error_showing_proiflePic))
                        }
                    }
                })
    }

    /**
     * Error callback for the presenter path; like the fetch callbacks, it shows a snackbar only
     * while the fragment is attached.
     */
    override fun onErrorGettingProfileDetails(error: String) {

        if (activity != null && isAdded) {
            Utils.snackPeak(activity!!, getString(R.string.network_error))
        }
    }

    /**
     * Called from the init block with the presenter created there.
     */
    override fun setPresenter(presenter: ClientContract.ProfilePresenter) {
        this.profilePresenter = presenter
    }

    /**
     * The step constants are matched against pm.verificationStep minus one in setProfileStatus,
     * where 0 is handled separately as no progress.
     */
    companion object {
        private const val TAG = "ProfileFragment"

        const val PROVIDE_BASIC_INFO = 1
        const val UPLOAD_DOCS = 2
        const val REVIEW_AND_APPROVE = 3
        const val ESIGN = 4
    }

}
