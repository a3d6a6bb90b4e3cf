/*
 * Fetches the user's profile, card tracking details and drawdown orders through injected clients,
 * and copies profile and order fields into the shared PreferencesManager. Each request subscribes
 * on the io scheduler and observes on the Android main thread, so preference writes and callbacks
 * run on the main thread. Injection happens in the constructor, and the lateinit clients and
 * preferences must be set before any fetch method runs. initAllDataFetch starts a location lookup,
 * app-wide setup, a profile fetch without a callback and an orders fetch. The two requests are
 * independent, so their preference writes can land in either order. Profile handling also sends
 * Branch funnel events, tracked by a counter kept in preferences.
 */
package com.alvatia.Profile

import android.app.Activity
import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.LocationUtils.LocationUtils
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.Profile.ProfileModel.CardData
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.CallBack
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import javax.inject.Inject
import timber.log.Timber

/**
 * The activity passed in is kept and used for the location lookup, for app-wide setup and as the
 * context of Branch events.
 */
class DataCallUtils internal constructor(mActivity: Activity){

    /**
     * All four injected fields are filled by init() during construction; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils
    /**
     * mPage and mResults are sent as the page and results options of every orders request, and no
     * other page is ever asked for.
     */
    private val mPage = 1
    private val mResults = 10
    lateinit var activity: Activity

    /**
     * Injection runs first, so the clients and preferences are set by the time the constructor
     * returns.
     */
    init {
        init()
        activity = mActivity
    }

    /**
     * onSuccess receives the raw response after its fields are stored in preferences. onFailure
     * receives the exception message, or a fixed fallback text when the message is null.
     */
    interface ProfileCallBack{
        fun onSuccess(profileRes: ProfileResponse)
        fun onFailure(message: String)
    }

    interface TrackingCallBack{
        fun onSuccess(response: CardTrackingModel)
        fun onFailure(message: String)
    }

    /**
     * callBack may be null, as in initAllDataFetch; the response then only updates preferences.
     */
    fun getUserProfile(callBack: ProfileCallBack?) {

        mProductClient.getUserProfile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileResponse>() {
                    override fun onComplete() {

                    }

                    override fun onNext(userModel: ProfileResponse) {
                        Timber.tag(TAG).d("Get user profile onNext")
                        // delivered stops the catch block from also calling onFailure when
                        // callBack.onSuccess, or the Branch block after it, throws.
                        var delivered = false
                        try {
                            // Any null reached through a !! below throws into the catch at the
                            // end. Fields written before that point keep their new values, the
                            // rest keep old ones, and callBack.onFailure is called instead of
                            // callBack.onSuccess.
                            userModel.user!!.institute_details?.college_name?.let { pm.collegeName = it }
                            userModel.user.institute_details?.degree?.let { pm.collegeDegree = it }
                            // From here on, each field that ends in !! must be present in the
                            // response, or the rest of the profile is skipped through the catch.
                            pm.userId = userModel.user.user_data!!.user_id!!
                            pm.segment = userModel.user.user_data.user_segment
                            userModel.user.address_data?.building?.let { pm.currentLocationAddress = it }
                            pm.restoreId = userModel.user.user_data.view_tags!!.restore_id!!
                            pm.isAmbassador = userModel.user.is_ambassador!!
                            pm.referraL_CODE = userModel.user.user_data.referral_code!!
                            pm.isProfileEditable = userModel.user.user_data.view_tags.editable!!
                            pm.isEsignEnable = userModel.user.user_data.view_tags.esign!!
                            pm.isWetSignEnable = userModel.user.user_data.view_tags.wet_sign!!
                            pm.wetSignRequest = userModel.user.user_data.view_tags.wet_sign_request!!
                            pm.userApprovalStatus = userModel.user.user_data.user_profile_status!!
                            pm.marvinApprovalStatus = userModel.user.user_data.user_marvin_approval_status!!
                            pm.cardApproveLimit = userModel.user.approved_limits!!.card_approve_limit
                            pm.userName = userModel.user.user_data.first_name!!
                            pm.fullname = userModel.user.user_data.first_name
                            pm.email = userModel.user.user_data.email!!
                            pm.ordersExist = userModel.user.order_exist!!
                            // A missing gift-card flag or contact-reference flag is stored as
                            // false instead of failing the whole update.
                            pm.haveGiftCardOrders = userModel.user.have_giftcards?: false
                            pm.funnelStatus = userModel.user.user_data.view_tags.funnel_status!!
                            pm.isForm60Enable = userModel.user.user_data.view_tags.form_60_selected!!
                            pm.contactRefComplete = userModel.user.is_contact_ref_complete ?: false
                            pm.loanApproveLimit = userModel.user.approved_limits!!.loan_approve_limit
                            pm.neftApproveLimit = userModel.user.approved_limits!!.neft_loan_approve_limit
                            pm.giftCardApproveLimit = userModel.user.approved_limits!!.gift_card_approve_limit
                            pm.paymentExists = userModel.user.payment_exists!!
                            pm.userCreatedAt = userModel.user.user_data.user_created_at!!
                            pm.cardType = userModel.user.card_data!!.card_name!!
                            pm.userDob = userModel.user.user_data.date_of_birth!!
                            pm.isCardActivated = userModel.user.drawdown_available!!

                            // The company name is required only for the "salaried" segment. Salary
                            // and joining date are stored only when present, so older stored
                            // values survive a missing one.
                            if(pm.segment == "salaried") {
                                pm.company = userModel.user.company_details!!.company_name!!
                                if (userModel.user.company_details!!.take_home_salary != null) {
                                    pm.companySalery = userModel.user.company_details!!.take_home_salary!!
                                }
                                if(userModel.user.company_details!!.date_of_joining != null) {
                                    pm.companyJoiningDate = userModel.user.company_details!!.date_of_joining!!
                                }
                            }
                            if(userModel.user.user_data.total_overdue_payment != null)
                                // The overdue amount is converted through its string form, so 1500
                                // is stored as 1500.0f.
                                pm.dueAmount = java.lang.Float.valueOf(userModel.user.user_data.total_overdue_payment.toString())
                            if (userModel.user.user_data.available_credit_limit != null)
                                pm.creditAvailable = userModel.user.user_data.available_credit_limit

                            if(userModel.user.user_data.total_overdue_payment != null)
                                // toInt drops any fraction, so an overdue value of 1500.75 would
                                // be stored as 1500 here but as 1500.75f in dueAmount.
                                pm.balancePending = userModel.user.user_data.total_overdue_payment!!.toInt()
                            // A null is_card_avail throws. When it is true, card_digit must be
                            // non-null as well.
                            if (userModel.user.card_data!!.is_card_avail!!) {
                                pm.isCardAvailable = true
                                pm.setLastFourDigits(userModel.user.card_data!!.card_digit!!)
                            }

                            // This rewrites lastFourDigits (when present) and the card-available flag on every
                            // run, so a false is_card_avail clears the flag even if it was set
                            // above. It must also run before the Branch block, which reads
                            // isCardFeePaid.
                            setCardValues(userModel.user.card_data!!)

                            // setVerificationStep reads the approval and signing flags written
                            // just above, so it must run after them.
                            setVerificationStep()
                            // The callback gets the profile before any Branch event is sent.
                            if (callBack != null) {
                                delivered = true
                                callBack.onSuccess(userModel)
                            }

                            // Each Branch funnel event is sent once, in order, for users created after the cut-off date
                            if(Utils.ifDateIsAfterSecondDate(pm.userCreatedAt, "2019-01-30T00:00:00") && pm.branchEventCount < 3) {
                                // All three events share one counter. With count 0 and all three
                                // conditions true, all three fire in one call and the count ends
                                // at 3. With count 0 and only payment true, nothing fires until
                                // the earlier events have been sent.
                                if(pm.isEsignEnable || pm.isWetSignEnable) {
                                    if(pm.branchEventCount == 0) {
                                        App.allAnalytics!!.addBranchEvent(APPLICATION_SUBMITTED, activity)
                                        pm.branchEventCount = pm.branchEventCount + 1
                                    }
                                }
                                if(pm.marvinApprovalStatus ) {
                                    if(pm.branchEventCount == 1) {
                                        App.allAnalytics!!.addBranchEvent(APPLICATION_APPROVED, activity)
                                        pm.branchEventCount = pm.branchEventCount + 1
                                    }
                                }
                                if(pm.isCardFeePaid || pm.paymentExists) {
                                    if(pm.branchEventCount == 2) {
                                        App.allAnalytics!!.addBranchEvent(PAYMENT_COMPLETE, activity)
                                        pm.branchEventCount = pm.branchEventCount + 1
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A fixed exception is logged to Crashlytics, not the caught one, so
                            // its stack trace points here.
                            Crashlytics.logException(Exception("DataCall Profile Api fail"))
                            if (callBack != null && !delivered) {
                                callBack.onFailure(e.message ?: "Something Went Wrong")
                            }
                        }

                    }

                    // Only failures of the request stream arrive here. Exceptions inside onNext
                    // are caught there and reported to the callback as failures when it has not had
                    // the profile yet.
                    override fun onError(e: Throwable) {
                        run {
                            if (callBack != null) {
                                callBack.onFailure(e.message ?: "Something Went Wrong")
                            }
                        }
                    }
                })
    }



    /**
     * The profile result goes only to preferences. Only the orders result reaches callback, and
     * only when its result is "success".
     */
    fun initAllDataFetch(callback: CallBack<OrderResponseModel>? = null) {
        initLocation(activity)
        Utils.initializeAppwise(activity)
        getUserProfile(null)
        getOrders(callback)
    }

    /**
     * Unlike the profile fetch, this needs a non-null callback and writes nothing to preferences.
     */
    fun getCardTrackingDetails(callBack: TrackingCallBack){

        userClient.getCardTrackingDetails().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CardTrackingModel>() {
                    override fun onComplete() {

                    }

                    override fun onNext(userModel: CardTrackingModel) {
                        // This logs the same tag and text as the profile fetch.
                        Timber.tag(TAG).d("Get user profile onNext")
                        callBack.onSuccess(userModel)
                    }

                    override fun onError(e: Throwable) {
                        run {
                            callBack.onFailure(e.message ?: "Something Went Wrong")
                        }
                    }
                })
    }

    /**
     * Card availability and the processing-fee flag are both required here; a null throws into the
     * caller's catch. The card digits are written only when present.
     */
    private fun setCardValues(cardData: CardData){
        pm.cardBalance = cardData.card_balance.toString()
        cardData.card_digit?.let { pm.setLastFourDigits(it) }
        pm.isCardAvailable = cardData.is_card_avail!!
        pm.isCardFeePaid = cardData.paid_processing_fee!!
    }

    /**
     * The step is set to 4 only when Marvin approval, e-sign, wet sign and profile editing are all
     * false. Otherwise the stored step is left as it was, not reset.
     */
    private fun setVerificationStep() {
        if (!pm.marvinApprovalStatus) {

            if (!pm.isEsignEnable) {

                if (!pm.isWetSignEnable) {

                    if (!pm.isProfileEditable) {

                        pm.verificationStep = 4
                    }
                }
            }
        }
    }

    /**
     * Request errors and completion are ignored, so a failed fetch leaves preferences unchanged
     * and never reaches callBack.
     */
    private fun getOrders(callBack: CallBack<OrderResponseModel>?) {
        val options = TreeMap<String, String>()
        options["page"] = mPage.toString()
        options["results"] = mResults.toString()
        options["case"] = "drawdown"


        userClient.getOrdersNew(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<OrderResponseModel>() {
                    override fun onNext(response: OrderResponseModel) {
                        // Preferences are updated from every response, whatever its result field
                        // says.
                        populateOrderViewList(response)
                        if (response.result == "success") {
                            if (callBack != null) {
                                callBack.onSuccess(response)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }
    /**
     * Each loan whose type is "drawdown" overwrites the drawdown number, lender id and minimum
     * amount, so the last matching loan in the list wins. Any exception, including a null loans
     * list or a null lenderId, is swallowed, and only the writes made before it remain.
     */
    private fun populateOrderViewList(response: OrderResponseModel) {
        try {

            if (!response.loans!!.isEmpty()) {
                var loanCount = 0
                for (i in 0 until response.loans!!.size) {
                    if (response.loans!!.get(i).loanType == "drawdown") {
                        pm.drawdownNumber = response.loans!!.get(i).loanId.toString()
                        pm.setlenderid(response.loans!!.get(i).lenderId!!.toInt())
                        pm.isCardActivated = true
                        // A null or non-positive closing amount marks the card for reload. For
                        // example, 0 sets the flag, while 250 leaves the stored flag unchanged.
                        // Nothing here sets it back to false.
                        if (response.loans!!.get(i).closingAmountForDrawdown == null) {
                            pm.setIsCardReload(true)
                        } else
                            if (response.loans!!.get(i).closingAmountForDrawdown!!.toString().toDouble() <= 0) {
                                pm.setIsCardReload(true)
                            }
                        if (response.loans!!.get(i).minAmountForDrawdown == null) {
                            pm.cardMinAmount = "0"
                        } else {
                            pm.cardMinAmount = response.loans!!.get(i).minAmountForDrawdown!!.toString()
                        }

                    }
                    // loanCount counts every loan, not only drawdown ones, so ordersExist becomes
                    // true whenever the list is non-empty. An empty list leaves ordersExist
                    // untouched.
                    loanCount++
                }
                pm.ordersExist = loanCount > 0
            }
        } catch (e: Exception) {

        }

    }
    /**
     * App.appComponent must already be built; a null component throws here, during construction.
     */
    fun init() {
        App.appComponent!!.inject(this)
    }

    /**
     * Only starts the lookup; nothing here waits for a location or reads one back.
     */
    private fun initLocation(activity: Activity) {
        LocationUtils.getInstance(activity).getLocation()
    }

    /**
     * The three event names are passed to addBranchEvent in the fixed funnel order that the
     * counter enforces in getUserProfile.
     */
    companion object{
        var TAG = "DataCallUtils"
        var APPLICATION_SUBMITTED = "Application Submitted"
        var APPLICATION_APPROVED = "Application Approved"
        var PAYMENT_COMPLETE = "Payment Complete"
    }

}
