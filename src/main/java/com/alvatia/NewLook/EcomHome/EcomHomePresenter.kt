/*
 * Drives the e-commerce home screen: it fetches home content, banners, categories, orders, card
 * status, document status and onboarding status through the API callers, and reports each result
 * to the view through callbacks. PreferencesManager (pm) is the shared state. It holds approval
 * flags, card data and the profile verification step, which decide which profile dialog or card
 * the view shows. checkDpd stores the fetched loans in the data holder, and getLoans reads them
 * from there, so getLoans returns an empty list until a checkDpd call has succeeded. loadContent
 * is the entry point: it does the full load once, and after that only refreshes the profile
 * status.
 */
package com.alvatia.NewLook.EcomHome

import android.app.Notification
import com.crashlytics.android.Crashlytics
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.freshchat.consumer.sdk.FreshchatUser
import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.ClientDataHolder
import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Profile.ProfileModel.CardData
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.CallBack
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import javax.inject.Inject

/**
 * The injected fields are filled in the init block, during construction, so every member can use
 * them.
 */
class EcomHomePresenter(private val view: ClientContract.EcomHomeView) : ClientContract.EcomHomePresenter {
    // API CALLER
    @Inject internal lateinit var apiCaller: ApiCaller

    //PM
    @Inject internal lateinit var pm: PreferencesManager

    /**
     * Holds all loans from the last successful checkDpd call, unfiltered; getLoans reads them back
     * from here.
     */
    @Inject internal lateinit var dataHolder: ClientDataHolder

    @Inject internal lateinit var orderApiCaller: OrderFlowApiCaller

    /**
     * Set after the first successful home content load. After that, a failed reload shows an error
     * message instead of the empty state.
     */
    private var initialDataHasFetched = false
    /**
     * True until loadContent has taken the full-load path once. Later calls then only refresh the
     * profile status, unless forceLoad is set.
     */
    private var firstLaunch = true

    companion object {
        // PROFILE VERFICATION STEPS
        const val PROVIDE_BASIC_INFO = 1
        /**
         * Steps are stored in pm.verificationStep and mapped to dialogs in
         * getProfileStatusInstruction; any value outside 1 to 4 makes that method throw.
         */
        const val UPLOAD_DOCS = 2
        const val REVIEW_AND_APPROVE = 3
        const val ESIGN = 4

        /**
         * Document names are matched by exact string equality against userDocumentName from the
         * document status response.
         */
        const val SELFIE = "Selfie"
        const val BANK_STATEMENT = "Bank Statement"
        const val EMPLOYEE_ID = "Employee ID"
        const val SALARY_SLIP = "Salary Slip"
        const val AADHAAR = "Aadhar"
        const val AADHAAR_CARD_FRONT = "Aadhar Front"
        const val AADHAAR_CARD_BACK = "Aadhar Back"
        const val PAN = "PAN"
        const val SELFIE_WITH_AGENT = "Selfie With Agent"
        const val VOTER = "Voter"
        const val VOTER_ID_FRONT = "Voter Front"
        const val VOTER_ID_BACK = "Voter Back"
        const val DRIVING_LICENSE = "Driving"
        const val DRIVING_LICENSE_FRONT = "Driving Front"
        const val DRIVING_LICENSE_BACK = "Driving Back"
        const val PASSPORT = "Passport"
        const val PASSPORT_FRONT = "Passport Front"
        const val PASSPORT_BACK = "Passport Back"

        const val OTHER = "Other"
        const val LOAN_AGREEMENT_SIGNED = "Loan agreement Signed"
        const val STUDENT_ID = "Student ID"
        const val STUDENT_ID_FRONT = "Student ID Front"
        const val STUDENT_ID_BACK = "Student ID Back"

        const val FORM_60 = "Form 60"
        //New Esign Flow
        const val ESIGN_PDF = "Esign PDF"

        // Errors
        const val REJECTED = "REJECTED"

        /**
         * Used for the "student" segment. showDocRejectionCard copies it into a new list before
         * removing PAN, so this shared list is never changed.
         */
        val STUDENT_DOC_LIST = arrayListOf<String>(
                SELFIE,
                STUDENT_ID,STUDENT_ID_FRONT,STUDENT_ID_BACK,
                AADHAAR,AADHAAR_CARD_FRONT,AADHAAR_CARD_BACK,
                SELFIE_WITH_AGENT,
                VOTER,VOTER_ID_FRONT,VOTER_ID_BACK,
                DRIVING_LICENSE, DRIVING_LICENSE_FRONT,DRIVING_LICENSE_BACK,
                PASSPORT,PASSPORT_FRONT,PASSPORT_BACK,
                PAN,
                ESIGN_PDF,
                LOAN_AGREEMENT_SIGNED,
                FORM_60,
                OTHER,
                Constants.SIGNED_DOCUMENTS
        )

        /**
         * Used directly for the "salaried" segment. It has no PAN entry, so a rejected PAN is
         * never counted for salaried users.
         */
        val SALARIED_DOC_LIST = arrayListOf<String>(
                SELFIE,
                BANK_STATEMENT, EMPLOYEE_ID,
                SALARY_SLIP,
                AADHAAR,AADHAAR_CARD_FRONT,AADHAAR_CARD_BACK,
                SELFIE_WITH_AGENT,
                VOTER,VOTER_ID_FRONT,VOTER_ID_BACK,
                DRIVING_LICENSE, DRIVING_LICENSE_FRONT,DRIVING_LICENSE_BACK,
                PASSPORT,PASSPORT_FRONT,PASSPORT_BACK,
                ESIGN_PDF,
                LOAN_AGREEMENT_SIGNED,
                FORM_60,
                Constants.SIGNED_DOCUMENTS)
    }

    init {
        // Throws NullPointerException if the app component has not been built before the presenter
        // is created.
        App.appComponent!!.inject(this)
    }

    /**
     * Example: the first loadContent(false) runs getEcomContent(false) and chatInit; a second
     * loadContent(false) only calls getUserProfileStatus. checkDpd runs on both paths.
     */
    override fun loadContent(forceLoad: Boolean) {
        if(forceLoad || firstLaunch){
            getEcomContent(forceLoad)
            chatInit()
            firstLaunch = false
        }else{
            getUserProfileStatus()
        }
        checkDpd()
    }

    /**
     * Only runs when pm.ordersExist. It asks for page 1 with up to 100 orders of case
     * "active_with_drawdown", so any orders beyond the first 100 are not seen.
     */
    override fun checkDpd() {
        if(pm.ordersExist) {
            val map = HashMap<String, String>()
            map["page"] = "1"
            map["result"] = "100"
            map["case"] = "active_with_drawdown"
            orderApiCaller.getOrders(map, object : CallBack<OrderResponseModel> {
                override fun onSuccess(t: OrderResponseModel) {
                    dataHolder.loans = t.loans
                    // Keeps loans at or above the pm threshold, highest dpd first. Example: with a
                    // threshold of 5 and dpd values 3, 10 and 7, the view gets the loans with 10
                    // and then 7.
                    val loans = t.loans?.filter {
                        it.dpd>=pm.dpd_notification_filter
                    }?.sortedByDescending {
                        it.dpd
                    }
                    // A null loan list makes no view call at all; an empty filtered list calls
                    // noLoansFound.
                    if(loans!=null){
                        if(loans.isNotEmpty()){
                            view.showDpdOrders(loans)
                        }else{
                            view.noLoansFound()
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    view.onErrorGettingLoans(msg)
                }
            })
        }
    }

    override fun getLoans(): List<Loan> {
        return dataHolder.loans?: listOf()
    }

    override fun getTopBanners() {
        apiCaller.getEcomViewTopBanners(object: CallBack<AppBannersResponse>{
            override fun onSuccess(t: AppBannersResponse) {
                view.onSuccessGettingTopBanners(t)
            }

            override fun onFailure(msg: String) {
                view.onErrorGettingTopBanners(msg)
            }
        })
    }

    override fun getProductCategories() {
        apiCaller.getEcomViewProductCategories(object: CallBack<ProductCategoriesResponse>{
            override fun onSuccess(t: ProductCategoriesResponse) {
                view.onSuccessGettingProductCategories(t)
            }

            override fun onFailure(msg: String) {
                view.onErrorGettingProductCategories(msg)
            }

        })
    }

    /**
     * The progress bar is tied to pm.isShowHomeProgress. The flag is cleared only on success, so a
     * failed load shows the bar again on retry, while loads after the first success run without
     * it.
     */
    override fun getEcomContent(forceLoad: Boolean) {
        if(pm.isShowHomeProgress) {
            view.showProgressBar()
        }

        apiCaller.getEcomHomeContent(object: CallBack<EcomResponse>{
            override fun onSuccess(t: EcomResponse) {
                if(pm.isShowHomeProgress) {
                    view.hideProgressBar()
                    pm.isShowHomeProgress = false
                }
                view.hideEmptyStateView()
                view.onSuccessGettingEcomContent(t)
                initialDataHasFetched = true
            }

            override fun onFailure(msg: String) {
                if(pm.isShowHomeProgress) {
                    view.hideProgressBar()
                }
                // If content has never loaded, the empty state replaces the error message and the
                // error text is dropped.
                if(!initialDataHasFetched){
                    view.showEmptyStateView()
                    return
                }
                view.onErrorGettingEcomContent(msg)
            }

        }, forceLoad)
    }

    /**
     * Nothing happens when the view reports it cannot show the profile dialog. The checks run in
     * priority order. Approval comes first: an inactive card starts an asynchronous card status
     * fetch, otherwise the completed card is shown. E-sign or wet sign being enabled comes next,
     * and only after that the step-based dialog.
     */
    override fun getUserProfileStatus() {

        if (!view.getIfCanDisplayProfileDialog())
            return

        when {
            pm.marvinApprovalStatus -> {

                if(!(pm.isCardActivated)){
                    getCardStatus()
                    return
                }
                view.showPayCardFeeCardComplete()

            }

            pm.isEsignEnable||pm.isWetSignEnable -> view.showCheckApplicationStatus()

            else -> getProfileStatusInstruction()
        }
    }

    /**
     * A null user or card_data throws a NullPointerException that is caught here, so the step
     * update and the dialog are skipped. Card values and the step are written before
     * getUserProfileStatus so that it reads the updated pm values.
     */
    override fun populateUserCreditDetails(userModel: ProfileResponse) {
        try {
            val cardData = userModel.user!!.card_data!!
            setCardValues(cardData)
            setVerificationStep()
            getUserProfileStatus()
        } catch (e: Exception) {
            e.printStackTrace()

            Crashlytics.logException(Exception("EcomHome Profile Api fail"))
        }
    }

    /**
     * card_digit, is_card_avail and paid_processing_fee must be non-null. If a later one is null,
     * the fields written before it stay changed when the exception is thrown.
     */
    private fun setCardValues(cardData: CardData) {
        pm.cardBalance = cardData.card_balance.toString()
        pm.setLastFourDigits(cardData.card_digit!!)
        pm.isCardAvailable = cardData.is_card_avail!!
        pm.isCardFeePaid = cardData.paid_processing_fee!!
    }

    /**
     * Forces the ESIGN step only when approval is false, both sign modes are disabled and the
     * profile is not editable; in every other case the stored step is left as it is.
     */
    private fun setVerificationStep() {
        if (!pm.marvinApprovalStatus){
            if(!pm.isEsignEnable){
                if(!pm.isWetSignEnable){
                    if(!pm.isProfileEditable){
                        pm.verificationStep = ESIGN
                    }
                }
            }
        }
    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }

    /**
     * The view's attachment is checked inside the callback because the response can arrive after
     * the screen is gone. Results other than "success" or "error" show nothing. A failure reuses
     * the home content error path.
     */
    private fun getCardStatus() {
        apiCaller.getCardStatus(object : CallBack<CardStatusResponse> {
                override fun onSuccess(t: CardStatusResponse) {
                    val ifViewIsAttachedToActivityOrContext = view.getIfViewIsAttachedToActivityOrContext()
                    if (t.result == "success") {

                        if (ifViewIsAttachedToActivityOrContext){
                            view.showPayCardFeeCardApplied(pm.cardApproveLimit.toString())
                        }
                    } else if (t.result == "error") {
                            if (ifViewIsAttachedToActivityOrContext){
                                view.showPayCardFeeCard(pm.cardApproveLimit.toString())
                            }
                    }
                }

                override fun onFailure(msg: String) {
                    if (view.getIfViewIsAttachedToActivityOrContext())
                        view.onErrorGettingEcomContent(msg)
                }
            })
    }

    private fun getProfileStatusInstruction() {
        // The exception is not caught here, so it reaches whoever called getUserProfileStatus.
        when (pm.verificationStep) {
            PROVIDE_BASIC_INFO -> {
                view.showCompleteProfileDialogWithDefaultState()
            }

            UPLOAD_DOCS -> {
                view.showCompleteProfileDialogWithUploadDocState()

            }

            REVIEW_AND_APPROVE -> {
                view.showCompleteProfileDialogWithReviewAndApproveState()

            }

            ESIGN -> {
                view.showCompleteProfileDialogWithESignState()
            }
            else -> {
                throw IllegalStateException("Unknown Verification Step " + pm.verificationStep)
            }
        }
    }

    override fun getVerificationTypeSelected(): Int = if(pm.wetSignRequest) EcomHome.VERIFICATION_TYPE_WETSIGN else EcomHome.VERIFICATION_TYPE_ESIGN

    override fun getUserDocumentStatus() {
        apiCaller.getUserDocumentStatus(object : CallBack<UserDocumentsModel> {
            override fun onSuccess(t: UserDocumentsModel) {
                onUserDocResult(t)
            }

            override fun onFailure(msg: String) {
                view.onErrorGettingUserDocStatus(msg)
            }
        })

    }

    /**
     * The rejection card is considered only if at least one document has status REJECTED;
     * otherwise it is hidden.
     */
    private fun onUserDocResult(userDocStatusResponse: UserDocumentsModel) {

        if (userDocStatusResponse.documents.isNotEmpty()) {
            if (userDocStatusResponse.documents.any { it.userDocumentVerificationStatus == REJECTED }){
                showDocRejectionCard(userDocStatusResponse)
                return
            }
        }
        view.handleDocRejectionVisibility(false)
    }

    /**
     * Counts rejected documents whose names are in the segment's list; an unknown segment gives a
     * count of 0. List entries are distinct, so each rejected document adds at most 1.
     */
    private fun showDocRejectionCard(userDocStatusResponse: UserDocumentsModel) {

        var countOfSpecificDocRejected = 0
        var docList = arrayListOf<String>()
        when (pm.segment) {
            "salaried" -> {
                for (userDoc in userDocStatusResponse.documents) {
                    for (maindoc in SALARIED_DOC_LIST) {
                        if (userDoc.userDocumentVerificationStatus == REJECTED && userDoc.userDocumentName == maindoc) {
                            countOfSpecificDocRejected++
                        }
                    }
                }
            }
            "student" ->{

                docList.addAll(STUDENT_DOC_LIST)
                // With Form 60 enabled, a rejected PAN is not counted for students.
                if(pm.isForm60Enable){
                    docList.remove(PAN)
                }

                for (userDoc in userDocStatusResponse.documents) {
                    for (maindoc in docList) {
                        if (userDoc.userDocumentVerificationStatus == REJECTED && userDoc.userDocumentName == maindoc) {
                            countOfSpecificDocRejected++
                        }
                    }
                }
            }
            else -> {

            }
        }

        // A rejected loan agreement overrides the count: the card is always hidden. An editable
        // profile is also sent back to basic info, with wet sign cleared. This block uses the
        // App.pm instance, not the injected pm.
        for(userDoc in userDocStatusResponse.documents){
            if (userDoc.userDocumentVerificationStatus == REJECTED && userDoc.userDocumentName == LOAN_AGREEMENT_SIGNED) {
                if (App.pm!!.isProfileEditable) {
                    App.pm!!.verificationStep = PROVIDE_BASIC_INFO
                    App.pm!!.wetSign = false
                    view.showCompleteProfileDialogWithDefaultState()
                    view.handleDocRejectionVisibility(false)
                    return
                }else{
                    view.handleDocRejectionVisibility(false)
                    return
                }
            }

        }

        // Example: a salaried user with rejected Selfie and PAN gets a count of 1, because PAN is
        // not in the salaried list, so the single-document message is shown.
        if (countOfSpecificDocRejected > 1) {
            view.handleDocRejectionVisibility(true, App.appContext.getString(R.string.multiple_doc_rejection_message))
        } else if (countOfSpecificDocRejected == 1) {
            view.handleDocRejectionVisibility(true, App.appContext.getString(R.string.single_document_rejection_message))
        } else {
            view.handleDocRejectionVisibility(false)
        }


    }

    override fun getOnBoardingStatus() {
        // Skipped while the profile is still editable.
        if(pm.isProfileEditable){
            return
        }
        apiCaller.getOnBoardingStatus(object: CallBack<ApplyStatusModel>{
            override fun onSuccess(t: ApplyStatusModel) {
                view.onSuccessGettingOnBoardingStatus(t)
            }

            override fun onFailure(msg: String) {
                view.onErrorGettingOnBoardingStatus(msg)
            }

        })
    }

    /**
     * Needs a phone number longer than 3 characters. Its first three characters are dropped and
     * "+91" is passed as the country code. The user is identified with restoreId when one is
     * stored, else with null. Any exception is printed and ignored, so loadContent carries on.
     */
    private fun chatInit() {
        try {
            if ((pm.phoneNumber?.length ?: 0) > 3) {

                val user: FreshchatUser = Freshchat.getInstance(App.appContext).user
                user.setFirstName(pm.fullname).setEmail(pm.email).setPhone("+91", pm.phoneNumber!!.substring(3))
                Freshchat.getInstance(App.appContext).setUser(user)
                val config = FreshchatNotificationConfig().setNotificationSoundEnabled(true).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(R.mipmap.ic_launcher)
                        .launchActivityOnFinish(NewHomeActivity::class.java.name)
                        .setPriority(Notification.PRIORITY_HIGH)
                Freshchat.getInstance(App.appContext).setNotificationConfig(config)
                if (Utils.isEmpty(pm.restoreId)) {
                    Freshchat.getInstance(App.appContext).identifyUser(pm.userId.toString(), null)
                } else {
                    Freshchat.getInstance(App.appContext).identifyUser(pm.userId.toString(), pm.restoreId)

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
