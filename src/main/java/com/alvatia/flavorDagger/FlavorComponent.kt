/*
 * Declares Dagger members-injection methods, one per target class, added to whatever AppComponent
 * already declares. FlavorComponent has no @Component annotation, so it is not a graph on its own.
 * MainComponentClient extends it, and Dagger generates the implementation there. That
 * implementation resolves each target's @Inject members against the modules listed on
 * MainComponentClient. Control starts with a caller that already holds an instance and passes it
 * to the matching inject. The generated code then writes that instance's injected fields and
 * returns nothing.
 */
package com.alvatia.flavorDagger

import com.alvatia.AddAccount.AddAccountActivity
import com.alvatia.ApiCalls.CollegeApi.CollegeApiCalls
import com.alvatia.ApiCalls.PaymentApi.PaymentApiCalls
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentApi
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.AppWiseUtis.Sms.SmsIntentServices
import com.alvatia.AppWiseUtis.Sms.SmsUtils
import com.alvatia.BA.Documents.UserDocs
import com.alvatia.BA.Home.UsersTypeActivity
import com.alvatia.BA.Status.BAStatusActivity
import com.alvatia.CardFee.CardStatusActivity
import com.alvatia.CardFee.PayCardFeeActivity
import com.alvatia.CardStatement.CardReload.CardReloadActivity
import com.alvatia.CardStatement.StatementActivity
import com.alvatia.CardStatement.Unbilled
import com.alvatia.CreditScore.CreditScoreActivity
import com.alvatia.CreditScore.CreditScoreImpl
import com.alvatia.CreditScore.CreditScoreRepository
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.Home.Banner.BannerPagerAdapter
import com.alvatia.Home.HomeActivity
import com.alvatia.Home.adapters.SuggestionsAdapter
import com.alvatia.IvrCall.ContactDetailFragment
import com.alvatia.IvrCall.ContactListActivity
import com.alvatia.IvrCall.IvrPresenter
import com.alvatia.LocationUtils.LocationUtils
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.NewLook.CashLoan.CashLoanConfirmationPresenter
import com.alvatia.NewLook.CashLoan.CashLoanEmiFragment
import com.alvatia.NewLook.CashLoan.CashLoanEmiPresenter
import com.alvatia.NewLook.CmsTagHandler
import com.alvatia.NewLook.CollegeFees.CollegeFeesActivity
import com.alvatia.NewLook.CollegeFees.CollegePresenter
import com.alvatia.NewLook.EcomHome.BestSellerAdapter
import com.alvatia.NewLook.EcomHome.EcomHomePresenter
import com.alvatia.NewLook.EcomHome.ProductCategoryAdapter
import com.alvatia.NewLook.EcomHome.ServicesAdapter
import com.alvatia.NewLook.EcomHome.productListView.ProductListAdapter
import com.alvatia.NewLook.EcomHome.productListView.ProductListPresenter
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsAdapter
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsPresenter
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductPresenter
import com.alvatia.NewLook.IssueCenter.Activities.CardTackingFragment
import com.alvatia.NewLook.IssueCenter.Activities.GetEMIFragment
import com.alvatia.NewLook.IssueCenter.Activities.IssueCenterActivity
import com.alvatia.NewLook.IssueCenter.IssueApiCaller
import com.alvatia.NewLook.IssueCenter.Presenters.IssueCenterPresenter
import com.alvatia.NewLook.Movie.MovieActivity
import com.alvatia.NewLook.Movie.MoviePresenter
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewLook.NewNotification.NotificationView
import com.alvatia.NewLook.NewProfile.ProfileFragment
import com.alvatia.NewLook.NewProfile.ProfilePresenter
import com.alvatia.NewLook.Travel.BusFragment
import com.alvatia.NewLook.Travel.BusPresenter
import com.alvatia.NewLook.Travel.FlightFragment
import com.alvatia.NewLook.Travel.FlightPresenter
import com.alvatia.NewLook.Travel.TrainFragment
import com.alvatia.NewLook.Travel.TrainPresenter
import com.alvatia.NewLook.Travel.TravelActivity
import com.alvatia.NewLook.dealsView.DealsAdapter
import com.alvatia.NewLook.dealsView.DealsPresenter
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.Model.CSwipableListView
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.NewOrder.cancelOrder.CancelOrderPresenter
import com.alvatia.Notification.NotificationActivity
import com.alvatia.OnBoarding.OnBoardingActivity
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.OrderOnline
import com.alvatia.Order.agreementView.GiftCardAgreementFragment
import com.alvatia.Order.agreementView.GiftCardAgreementPresenter
import com.alvatia.Order.fragments.DownPayment
import com.alvatia.Order.fragments.OrderProcessing
import com.alvatia.Order.fragments.ReviewOrder
import com.alvatia.Order.giftCard.GiftCardPresenter
import com.alvatia.Order.giftCardOrdersView.GiftCardOrdersPresenter
import com.alvatia.Order.giftCardOrdersView.giftCardAuthentication.GiftCardAuthenticationPresenter
import com.alvatia.Order.placeOrder.SelectEmiPlan
import com.alvatia.Order.placeOrder.SelectEmiPresenter
import com.alvatia.PaymentUtils.PaymentUtils
import com.alvatia.Payments.RcPayment
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.Profile.AddressUtils
import com.alvatia.Profile.DataCallUtils
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.RazorPay.RazorPayActivity
import com.alvatia.Refund.RefundUtils
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity
import com.alvatia.RubyCard.CardProfile.RubyCardActivity
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.ShareScreen.ShareScreenActivity
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberFragment
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberImpl
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberRepo
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationFragement
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationImpl
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.SignUp.fragments.Profession.ProfessionFragement
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressProgressImpl
import com.alvatia.SmartCard.CardReload.ReloadActivity
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity
import com.alvatia.SmartCard.CardReload.ReloadStatusAdapter
import com.alvatia.SmartCard.CardUtils
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import com.alvatia.SmartCard.HaveCardActivity
import com.alvatia.SmartCard.NotHaveCardActivity
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.AgreementActivity
import com.alvatia.Verification.AllDoneActivity
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.ContinueOrSkip
import com.alvatia.Verification.DocInstructionDialogFragment
import com.alvatia.Verification.Esign.DetailPreview.DetailCreditFormPreview
import com.alvatia.Verification.Esign.DetailPreview.DetailDocumentPreview
import com.alvatia.Verification.Esign.DetailPreview.DetailPreviewActivity
import com.alvatia.Verification.Esign.DetailPreview.DetailTandCPreview
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.Esign.EsignOtpActivity
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.Verification.Esign.NoAadharActivity
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.Verification.OtherDocuments
import com.alvatia.Verification.ProfilePreviewActivity
import com.alvatia.Verification.SignedDoc.SignedDocActivity
import com.alvatia.Verification.SignedDoc.SignedDocFlow
import com.alvatia.Verification.SignedDoc.SignedDocListFragment
import com.alvatia.Verification.VerificationActivity
import com.alvatia.Verification.fragments.CompletedCreditFragment
import com.alvatia.Verification.fragments.CompletedPhotoFragment
import com.alvatia.Verification.fragments.LegalAgreementFragment
import com.alvatia.Verification.fragments.PhotoIdFragment
import com.alvatia.Verification.fragments.UserCreditFragment
import com.alvatia.Webview.RcWebView
import com.alvatia.WetSign.WetSignActivity
import com.alvatia.Zeta.ZetaActivation
import com.alvatia.dagger.AppComponent
import com.alvatia.queue.RCImageUploadJob
import com.alvatia.services.MyGcmJobService
import com.alvatia.services.SaveGCMService
import com.alvatia.util.DoStuff
import com.alvatia.util.UploadCreditScore

interface FlavorComponent : AppComponent {
    fun inject(addAccountActivity: AddAccountActivity)
    /**
     * The override modifier is required because AppComponent already declares
     * inject(CollegeApiCalls). Every other method here lacks override, which Kotlin only accepts
     * when AppComponent has no member with the same signature. Otherwise compilation fails with a
     * hidden-member error.
     */
    override fun inject(collegeApiCalls: CollegeApiCalls)
    /**
     * PaymentApiCalls and PaymentApi come from the two imports above and must resolve to different
     * classes. If both resolved to one type, these two methods would become conflicting overloads
     * and Kotlin would refuse to compile.
     */
    fun inject(paymentApiCalls: PaymentApiCalls)
    fun inject(paymentApi: PaymentApi)
    fun inject(s3ApiCall: S3ApiCall)
    /**
     * Neither Dagger nor Kotlin overload resolution looks at parameter names. Only the declared
     * type decides which method a caller reaches and which members are written.
     */
    fun inject(getSmsIntentServices: SmsIntentServices)
    fun inject(smsUtils: SmsUtils)
    fun inject(userDocs: UserDocs)
    fun inject(usersTypeActivity: UsersTypeActivity)
    fun inject(baStatusActivity: BAStatusActivity)
    fun inject(cardStatusActivity: CardStatusActivity)
    fun inject(payCardFeeActivity: PayCardFeeActivity)
    fun inject(cardReloadActivity: CardReloadActivity)
    fun inject(statementActivity: StatementActivity)
    fun inject(unbilled: Unbilled)
    fun inject(creditScoreActivity: CreditScoreActivity)
    /**
     * A plain class such as this one is injected after its creator builds it. Any code that reads
     * its injected fields before the creator calls inject sees uninitialised values.
     */
    fun inject(creditScoreImpl: CreditScoreImpl)
    fun inject(creditScoreRepository: CreditScoreRepository)
    fun inject(emiCalculatorActivity: EmiCalculatorActivity)
    fun inject(bannerPagerAdapter: BannerPagerAdapter)
    fun inject(homeActivity: HomeActivity)
    fun inject(suggestionsAdapter: SuggestionsAdapter)
    fun inject(contactDetailFragment: ContactDetailFragment)
    fun inject(contactListActivity: ContactListActivity)
    fun inject(ivrPresenter: IvrPresenter)
    fun inject(locationUtils: LocationUtils)
    fun inject(apiCaller: ApiCaller)
    fun inject(cashLoanActivity: CashLoanActivity)
    fun inject(cashLoanConfirmationPresenter: CashLoanConfirmationPresenter)
    fun inject(cashLoanEmiFragment: CashLoanEmiFragment)
    fun inject(cashLoanPresenter: CashLoanEmiPresenter)
    fun inject(cmsTagHandler: CmsTagHandler)
    fun inject(collegeFeesActivity: CollegeFeesActivity)
    fun inject(collegePresenter: CollegePresenter)
    fun inject(bestSellerAdapter: BestSellerAdapter)
    fun inject(ecomHomePresenter: EcomHomePresenter)
    fun inject(productCategoryAdapter: ProductCategoryAdapter)
    fun inject(servicesAdapter: ServicesAdapter)
    fun inject(productListAdapter: ProductListAdapter)
    fun inject(productListPresenter: ProductListPresenter)
    fun inject(bestSellerProductsAdapter: BestSellerProductsAdapter)
    fun inject(bestSellerProductsPresenter: BestSellerProductsPresenter)
    fun inject(purchaseProductActivity: PurchaseProductActivity)
    fun inject(purchaseProductPresenter: PurchaseProductPresenter)
    fun inject(cardTackingFragment: CardTackingFragment)
    fun inject(getEMIFragment: GetEMIFragment)
    fun inject(issueCenterActivity: IssueCenterActivity)
    fun inject(issueApiCaller: IssueApiCaller)
    fun inject(issueCenterPresenter: IssueCenterPresenter)
    fun inject(movieActivity: MovieActivity)
    fun inject(moviePresenter: MoviePresenter)
    fun inject(newHomeActivity: NewHomeActivity)
    fun inject(notificationView: NotificationView)
    fun inject(profileFragment: ProfileFragment)
    fun inject(profilePresenter: ProfilePresenter)
    fun inject(busFragment: BusFragment)
    fun inject(travelPresenter: BusPresenter)
    fun inject(flightFragment: FlightFragment)
    fun inject(flightPresenter: FlightPresenter)
    fun inject(trainFragment: TrainFragment)
    fun inject(trainPresenter: TrainPresenter)
    fun inject(travelActivity: TravelActivity)
    fun inject(dealsAdapter: DealsAdapter)
    fun inject(dealsPresenter: DealsPresenter)
    fun inject(loanDetailActivity: LoanDetailActivity)
    fun inject(cSwipableListView: CSwipableListView)
    fun inject(orderTabActivity: OrderTabActivity)
    fun inject(paymentSelectionActivity: PaymentSelectionActivity)
    fun inject(singleOrderPaymentActivity: SingleOrderPaymentActivity)
    fun inject(cancelOrderPresenter: CancelOrderPresenter)
    fun inject(notificationActivity: NotificationActivity)
    fun inject(onBoardingActivity: OnBoardingActivity)
    fun inject(orderFlowApiCaller: OrderFlowApiCaller)
    /**
     * The overload is chosen from the argument's static type when the code is built, with no
     * runtime dispatch. A caller whose variable is typed as a supertype reaches a different
     * overload, or none, instead of this one.
     */
    fun inject(o: OrderOnline)
    fun inject(giftCardAgreementFragment: GiftCardAgreementFragment)
    fun inject(giftCardAgreementPresenter: GiftCardAgreementPresenter)
    fun inject(downPayment: DownPayment)
    fun inject(orderProcessing: OrderProcessing)
    fun inject(reviewOrder: ReviewOrder)
    fun inject(giftCardPresenter: GiftCardPresenter)
    fun inject(giftCardOrdersPresenter: GiftCardOrdersPresenter)
    fun inject(giftCardAuthenticationPresenter: GiftCardAuthenticationPresenter)
    fun inject(selectEmiPlan: SelectEmiPlan)
    fun inject(selectEmiPresenter: SelectEmiPresenter)
    fun inject(paymentUtils: PaymentUtils)
    fun inject(rcPayment: RcPayment)
    fun inject(permissionActivity: PermissionActivity)
    fun inject(addressUtils: AddressUtils)
    fun inject(dataCallUtils: DataCallUtils)
    fun inject(userProfileFragment: UserProfileFragment)
    fun inject(razorPayActivity: RazorPayActivity)
    fun inject(refundUtils: RefundUtils)
    fun inject(cardActivationInfoActivity: CardActivationInfoActivity)
    fun inject(rubyCardActivity: RubyCardActivity)
    fun inject(salaryUploadActivity: SalaryUploadActivity)
    fun inject(shareScreenActivity: ShareScreenActivity)
    fun inject(registrationActivity: RegistrationActivity)
    fun inject(enterNumberFragment: EnterNumberFragment)
    /**
     * The implementation and repository classes get their own methods because each is injected
     * separately. Injecting one of them does not inject the other, even when one holds a reference
     * to the other.
     */
    fun inject(enterNumber: EnterNumberImpl)
    fun inject(enterNumberRepo: EnterNumberRepo)
    fun inject(phoneNoValidationFragement: PhoneNoValidationFragement)
    fun inject(phoneNoValidation: PhoneNoValidationImpl)
    fun inject(phoneNoValidationRepository: PhoneNoValidationRepository)
    fun inject(professionFragement: ProfessionFragement)
    fun inject(otpProgressFragment: OTPProgressFragment)
    fun inject(progressProgress: OTPProgressProgressImpl)
    fun inject(reloadActivity: ReloadActivity)
    fun inject(reloadStatusActivity: ReloadStatusActivity)
    /**
     * The parameter is named s3ApiCall but has type ReloadStatusAdapter. This is a separate
     * overload from the S3ApiCall method above and writes only ReloadStatusAdapter's members.
     */
    fun inject(s3ApiCall: ReloadStatusAdapter)
    fun inject(cardUtils: CardUtils)
    fun inject(cardFeeActivity: CardFeeActivity)
    fun inject(haveCardActivity: HaveCardActivity)
    fun inject(notHaveCardActivity: NotHaveCardActivity)
    /**
     * Each target type appears exactly once in this interface. Two methods taking the same type
     * would be a conflicting-overloads error, so when a method is added, the list must first be
     * checked for that type.
     */
    fun inject(f: FlavorsUtils)
    fun inject(agreementActivity: AgreementActivity)
    fun inject(allDoneActivity: AllDoneActivity)
    fun inject(ambassadorApplyActivity: AmbassadorApplyActivity)
    fun inject(userVerificationStatusActivity: UserVerificationStatusActivity)
    fun inject(continueOrSkip: ContinueOrSkip)
    fun inject(docInstructionDialogFragment: DocInstructionDialogFragment)
    fun inject(detailCreditFormPreview: DetailCreditFormPreview)
    fun inject(detailDocumentPreview: DetailDocumentPreview)
    fun inject(detailPreviewActivity: DetailPreviewActivity)
    fun inject(tandCPreview: DetailTandCPreview)
    fun inject(esignActivity: EsignActivity)
    fun inject(esignOtpActivity: EsignOtpActivity)
    fun inject(leegalityEsignActivity: LeegalityEsignActivity)
    fun inject(noAadharActivity: NoAadharActivity)
    fun inject(onClicksUtils: OnClicksUtils)
    fun inject(otherDocuments: OtherDocuments)
    fun inject(profilePreviewActivity: ProfilePreviewActivity)
    fun inject(signedDocActivity: SignedDocActivity)
    fun inject(signedDocFlow: SignedDocFlow)
    fun inject(signedDocListFragment: SignedDocListFragment)
    fun inject(verificationActivity: VerificationActivity)
    fun inject(completedCreditFragment: CompletedCreditFragment)
    fun inject(completedPhotoFragment: CompletedPhotoFragment)
    fun inject(legalAgreementFragment: LegalAgreementFragment)
    fun inject(photoIdFragment: PhotoIdFragment)
    fun inject(userCreditFragment: UserCreditFragment)
    /**
     * Targets outside activities and fragments, such as web views, jobs and services, must be
     * injected through the same MainComponentClient instance to share its singletons. A second
     * component instance keeps its own separate set of singletons.
     */
    fun inject(rcWebView: RcWebView)
    fun inject(wetSignActivity: WetSignActivity)
    fun inject(zetaActivation: ZetaActivation)
    /**
     * Background job and service targets are injected the same way as screens. Dagger performs no
     * threading of its own, so the fields are written on whichever thread calls inject.
     */
    fun inject(pmj: RCImageUploadJob)
    fun inject(myGcmJobService: MyGcmJobService)
    fun inject(saveGCMService: SaveGCMService)
    fun inject(doStuff: DoStuff)
    /**
     * Extending the graph to a new target means adding an overload below this line. Any dependency
     * the new target needs must also be bound in MainComponentClient's modules.
     */
    fun inject(uploadCreditScore: UploadCreditScore)
}
