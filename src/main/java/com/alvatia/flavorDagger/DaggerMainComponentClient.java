/*
 * Builds one dependency graph for the app and fills the members of activities, fragments,
 * presenters, adapters, services and helpers when they ask for it. A Builder collects the modules.
 * ApplicationModule is required and the other modules get defaults. The private constructor then
 * runs initialize, which wraps each factory in DoubleCheck, so each dependency is created on its
 * first get() and reused for the rest of this component's life. Each public inject overload hands
 * off to a private injector, which reads values from those providers and passes them to the target
 * class's MembersInjector; seven overloads do nothing. ChatMessageUtils is the one value built
 * fresh for each injection, and it wraps the shared JobManager.
 */
package com.alvatia.flavorDagger;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.alvatia.AddAccount.AddAccountActivity;
import com.alvatia.AddAccount.AddAccountActivity_MembersInjector;
import com.alvatia.ApiCalls.CollegeApi.CollegeApiCalls;
import com.alvatia.ApiCalls.CollegeApi.CollegeApiCalls_MembersInjector;
import com.alvatia.ApiCalls.CollegeApi.SegmentUtils;
import com.alvatia.ApiCalls.CollegeApi.SegmentUtils_MembersInjector;
import com.alvatia.ApiCalls.CommonApi.CommonApiCalls;
import com.alvatia.ApiCalls.CommonApi.CommonApiCalls_MembersInjector;
import com.alvatia.ApiCalls.CourseApi.CourseApiCalls;
import com.alvatia.ApiCalls.CourseApi.CourseApiCalls_MembersInjector;
import com.alvatia.ApiCalls.OrderApi.OrderApiCalls;
import com.alvatia.ApiCalls.OrderApi.OrderApiCalls_MembersInjector;
import com.alvatia.ApiCalls.PaymentApi.PaymentApiCalls;
import com.alvatia.ApiCalls.PaymentApi.PaymentApiCalls_MembersInjector;
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentApi;
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentApi_MembersInjector;
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls;
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls_MembersInjector;
import com.alvatia.ApiCalls.S3Api.S3ApiCall;
import com.alvatia.ApiCalls.S3Api.S3ApiCall_MembersInjector;
import com.alvatia.AppUpdate.AppUpdateActivity;
import com.alvatia.AppUpdate.AppUpdateActivity_MembersInjector;
import com.alvatia.AppUpdate.AppUpdateUtils;
import com.alvatia.AppUpdate.AppUpdateUtils_MembersInjector;
import com.alvatia.AppWiseUtis.AppWise;
import com.alvatia.AppWiseUtis.AppWise_MembersInjector;
import com.alvatia.AppWiseUtis.Contacts.GetContactsIntentServices;
import com.alvatia.AppWiseUtis.Contacts.GetContactsIntentServices_MembersInjector;
import com.alvatia.AppWiseUtis.Location.LocationIntentServices;
import com.alvatia.AppWiseUtis.Location.LocationIntentServices_MembersInjector;
import com.alvatia.AppWiseUtis.Sms.SmsIntentServices;
import com.alvatia.AppWiseUtis.Sms.SmsIntentServices_MembersInjector;
import com.alvatia.AppWiseUtis.Sms.SmsUtils;
import com.alvatia.AppWiseUtis.Sms.SmsUtils_MembersInjector;
import com.alvatia.AppWiseUtis.UploadDataUtil;
import com.alvatia.AppWiseUtis.UploadDataUtil_MembersInjector;
import com.alvatia.BA.Documents.UserDocs;
import com.alvatia.BA.Documents.UserDocs_MembersInjector;
import com.alvatia.BA.Home.UsersTypeActivity;
import com.alvatia.BA.Home.UsersTypeActivity_MembersInjector;
import com.alvatia.BA.Status.BAStatusActivity;
import com.alvatia.BA.Status.BAStatusActivity_MembersInjector;
import com.alvatia.CardFee.CardStatusActivity;
import com.alvatia.CardFee.CardStatusActivity_MembersInjector;
import com.alvatia.CardFee.PayCardFeeActivity;
import com.alvatia.CardFee.PayCardFeeActivity_MembersInjector;
import com.alvatia.CardStatement.CardReload.CardReloadActivity;
import com.alvatia.CardStatement.CardReload.CardReloadActivity_MembersInjector;
import com.alvatia.CardStatement.StatementActivity;
import com.alvatia.CardStatement.StatementActivity_MembersInjector;
import com.alvatia.CardStatement.Unbilled;
import com.alvatia.CardStatement.Unbilled_MembersInjector;
import com.alvatia.CreditScore.CreditScoreActivity;
import com.alvatia.CreditScore.CreditScoreActivity_MembersInjector;
import com.alvatia.CreditScore.CreditScoreImpl;
import com.alvatia.CreditScore.CreditScoreRepository;
import com.alvatia.CreditScore.CreditScoreRepository_MembersInjector;
import com.alvatia.EmiCalculator.EmiCalculatorActivity;
import com.alvatia.EmiCalculator.EmiCalculatorActivity_MembersInjector;
import com.alvatia.GetS3Url;
import com.alvatia.GetS3Url_MembersInjector;
import com.alvatia.Home.Banner.BannerPagerAdapter;
import com.alvatia.Home.Banner.BannerPagerAdapter_MembersInjector;
import com.alvatia.Home.HomeActivity;
import com.alvatia.Home.HomeActivity_MembersInjector;
import com.alvatia.Home.adapters.SuggestionsAdapter;
import com.alvatia.Home.adapters.SuggestionsAdapter_MembersInjector;
import com.alvatia.IvrCall.ContactDetailFragment;
import com.alvatia.IvrCall.ContactDetailFragment_MembersInjector;
import com.alvatia.IvrCall.ContactListActivity;
import com.alvatia.IvrCall.ContactListActivity_MembersInjector;
import com.alvatia.IvrCall.IvrPresenter;
import com.alvatia.IvrCall.IvrPresenter_MembersInjector;
import com.alvatia.LocationUtils.LocationUtils;
import com.alvatia.LocationUtils.LocationUtils_MembersInjector;
import com.alvatia.NewLook.ApiCaller;
import com.alvatia.NewLook.ApiCaller_MembersInjector;
import com.alvatia.NewLook.CashLoan.CashLoanActivity;
import com.alvatia.NewLook.CashLoan.CashLoanActivity_MembersInjector;
import com.alvatia.NewLook.CashLoan.CashLoanConfirmationPresenter;
import com.alvatia.NewLook.CashLoan.CashLoanConfirmationPresenter_MembersInjector;
import com.alvatia.NewLook.CashLoan.CashLoanEmiFragment;
import com.alvatia.NewLook.CashLoan.CashLoanEmiFragment_MembersInjector;
import com.alvatia.NewLook.CashLoan.CashLoanEmiPresenter;
import com.alvatia.NewLook.CashLoan.CashLoanEmiPresenter_MembersInjector;
import com.alvatia.NewLook.ClientDataHolder;
import com.alvatia.NewLook.CmsTagHandler;
import com.alvatia.NewLook.CmsTagHandler_MembersInjector;
import com.alvatia.NewLook.CollegeFees.CollegeFeesActivity;
import com.alvatia.NewLook.CollegeFees.CollegeFeesActivity_MembersInjector;
import com.alvatia.NewLook.CollegeFees.CollegePresenter;
import com.alvatia.NewLook.CollegeFees.CollegePresenter_MembersInjector;
import com.alvatia.NewLook.EcomHome.BestSellerAdapter;
import com.alvatia.NewLook.EcomHome.BestSellerAdapter_MembersInjector;
import com.alvatia.NewLook.EcomHome.EcomHomePresenter;
import com.alvatia.NewLook.EcomHome.EcomHomePresenter_MembersInjector;
import com.alvatia.NewLook.EcomHome.ProductCategoryAdapter;
import com.alvatia.NewLook.EcomHome.ProductCategoryAdapter_MembersInjector;
import com.alvatia.NewLook.EcomHome.ServicesAdapter;
import com.alvatia.NewLook.EcomHome.ServicesAdapter_MembersInjector;
import com.alvatia.NewLook.EcomHome.productListView.ProductListAdapter;
import com.alvatia.NewLook.EcomHome.productListView.ProductListAdapter_MembersInjector;
import com.alvatia.NewLook.EcomHome.productListView.ProductListPresenter;
import com.alvatia.NewLook.EcomHome.productListView.ProductListPresenter_MembersInjector;
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsAdapter;
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsAdapter_MembersInjector;
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsPresenter;
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellerProductsPresenter_MembersInjector;
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity;
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity_MembersInjector;
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductPresenter;
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductPresenter_MembersInjector;
import com.alvatia.NewLook.IssueCenter.Activities.CardTackingFragment;
import com.alvatia.NewLook.IssueCenter.Activities.CardTackingFragment_MembersInjector;
import com.alvatia.NewLook.IssueCenter.Activities.GetEMIFragment;
import com.alvatia.NewLook.IssueCenter.Activities.GetEMIFragment_MembersInjector;
import com.alvatia.NewLook.IssueCenter.Activities.IssueCenterActivity;
import com.alvatia.NewLook.IssueCenter.Activities.IssueCenterActivity_MembersInjector;
import com.alvatia.NewLook.IssueCenter.IssueApiCaller;
import com.alvatia.NewLook.IssueCenter.IssueApiCaller_MembersInjector;
import com.alvatia.NewLook.IssueCenter.IssueDataHolder;
import com.alvatia.NewLook.IssueCenter.Presenters.IssueCenterPresenter;
import com.alvatia.NewLook.IssueCenter.Presenters.IssueCenterPresenter_MembersInjector;
import com.alvatia.NewLook.Movie.MovieActivity;
import com.alvatia.NewLook.Movie.MovieActivity_MembersInjector;
import com.alvatia.NewLook.Movie.MoviePresenter;
import com.alvatia.NewLook.Movie.MoviePresenter_MembersInjector;
import com.alvatia.NewLook.NewHomeActivity;
import com.alvatia.NewLook.NewHomeActivity_MembersInjector;
import com.alvatia.NewLook.NewNotification.NotificationView;
import com.alvatia.NewLook.NewNotification.NotificationView_MembersInjector;
import com.alvatia.NewLook.NewProfile.ProfileFragment;
import com.alvatia.NewLook.NewProfile.ProfileFragment_MembersInjector;
import com.alvatia.NewLook.NewProfile.ProfilePresenter;
import com.alvatia.NewLook.NewProfile.ProfilePresenter_MembersInjector;
import com.alvatia.NewLook.Travel.BusFragment;
import com.alvatia.NewLook.Travel.BusFragment_MembersInjector;
import com.alvatia.NewLook.Travel.BusPresenter;
import com.alvatia.NewLook.Travel.BusPresenter_MembersInjector;
import com.alvatia.NewLook.Travel.FlightFragment;
import com.alvatia.NewLook.Travel.FlightFragment_MembersInjector;
import com.alvatia.NewLook.Travel.FlightPresenter;
import com.alvatia.NewLook.Travel.FlightPresenter_MembersInjector;
import com.alvatia.NewLook.Travel.TrainFragment;
import com.alvatia.NewLook.Travel.TrainFragment_MembersInjector;
import com.alvatia.NewLook.Travel.TrainPresenter;
import com.alvatia.NewLook.Travel.TrainPresenter_MembersInjector;
import com.alvatia.NewLook.Travel.TravelActivity;
import com.alvatia.NewLook.api.CmsClient;
import com.alvatia.NewLook.dealsView.DealsAdapter;
import com.alvatia.NewLook.dealsView.DealsAdapter_MembersInjector;
import com.alvatia.NewLook.dealsView.DealsPresenter;
import com.alvatia.NewLook.dealsView.DealsPresenter_MembersInjector;
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity;
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity_MembersInjector;
import com.alvatia.NewOrder.Model.CSwipableListView;
import com.alvatia.NewOrder.Model.CSwipableListView_MembersInjector;
import com.alvatia.NewOrder.OrderTabActivity;
import com.alvatia.NewOrder.OrderTabActivity_MembersInjector;
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity;
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity_MembersInjector;
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity;
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity_MembersInjector;
import com.alvatia.NewOrder.cancelOrder.CancelOrderPresenter;
import com.alvatia.NewOrder.cancelOrder.CancelOrderPresenter_MembersInjector;
import com.alvatia.Notification.NotificationActivity;
import com.alvatia.Notification.NotificationActivity_MembersInjector;
import com.alvatia.OnBoarding.OnBoardingActivity;
import com.alvatia.OnBoarding.OnBoardingActivity_MembersInjector;
import com.alvatia.Order.OrderFlowApiCaller;
import com.alvatia.Order.OrderFlowApiCaller_MembersInjector;
import com.alvatia.Order.OrderOnline;
import com.alvatia.Order.OrderOnline_MembersInjector;
import com.alvatia.Order.agreementView.GiftCardAgreementFragment;
import com.alvatia.Order.agreementView.GiftCardAgreementFragment_MembersInjector;
import com.alvatia.Order.agreementView.GiftCardAgreementPresenter;
import com.alvatia.Order.agreementView.GiftCardAgreementPresenter_MembersInjector;
import com.alvatia.Order.fragments.DownPayment;
import com.alvatia.Order.fragments.OrderProcessing;
import com.alvatia.Order.fragments.ReviewOrder;
import com.alvatia.Order.fragments.ReviewOrder_MembersInjector;
import com.alvatia.Order.giftCard.GiftCardPresenter;
import com.alvatia.Order.giftCard.GiftCardPresenter_MembersInjector;
import com.alvatia.Order.giftCardOrdersView.GiftCardOrdersPresenter;
import com.alvatia.Order.giftCardOrdersView.GiftCardOrdersPresenter_MembersInjector;
import com.alvatia.Order.giftCardOrdersView.giftCardAuthentication.GiftCardAuthenticationPresenter;
import com.alvatia.Order.giftCardOrdersView.giftCardAuthentication.GiftCardAuthenticationPresenter_MembersInjector;
import com.alvatia.Order.placeOrder.SelectEmiPlan;
import com.alvatia.Order.placeOrder.SelectEmiPlan_MembersInjector;
import com.alvatia.Order.placeOrder.SelectEmiPresenter;
import com.alvatia.Order.placeOrder.SelectEmiPresenter_MembersInjector;
import com.alvatia.PaymentUtils.PaymentUtils;
import com.alvatia.PaymentUtils.PaymentUtils_MembersInjector;
import com.alvatia.Payments.RcPayment;
import com.alvatia.Payments.RcPayment_MembersInjector;
import com.alvatia.PermissionScreen.PermissionActivity;
import com.alvatia.PermissionScreen.PermissionActivity_MembersInjector;
import com.alvatia.Profile.AddressUtils;
import com.alvatia.Profile.AddressUtils_MembersInjector;
import com.alvatia.Profile.DataCallUtils;
import com.alvatia.Profile.DataCallUtils_MembersInjector;
import com.alvatia.Profile.UserProfileFragment;
import com.alvatia.Profile.UserProfileFragment_MembersInjector;
import com.alvatia.RazorPay.RazorPayActivity;
import com.alvatia.RazorPay.RazorPayActivity_MembersInjector;
import com.alvatia.Refund.RefundUtils;
import com.alvatia.Refund.RefundUtils_MembersInjector;
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity;
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity_MembersInjector;
import com.alvatia.RubyCard.CardProfile.RubyCardActivity;
import com.alvatia.RubyCard.CardProfile.RubyCardActivity_MembersInjector;
import com.alvatia.SalariedUpload.SalaryUploadActivity;
import com.alvatia.SalariedUpload.SalaryUploadActivity_MembersInjector;
import com.alvatia.ShareScreen.ShareScreenActivity;
import com.alvatia.ShareScreen.ShareScreenActivity_MembersInjector;
import com.alvatia.SignUp.Registration.RegistrationActivity;
import com.alvatia.SignUp.Registration.RegistrationActivity_MembersInjector;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberFragment;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberFragment_MembersInjector;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberImpl;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberImpl_MembersInjector;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberRepo;
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberRepo_MembersInjector;
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationFragement;
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationFragement_MembersInjector;
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationImpl;
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository;
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository_MembersInjector;
import com.alvatia.SignUp.fragments.Profession.ProfessionFragement;
import com.alvatia.SignUp.fragments.Profession.ProfessionFragement_MembersInjector;
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment;
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment_Factory;
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment_MembersInjector;
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressProgressImpl;
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressProgressImpl_MembersInjector;
import com.alvatia.SmartCard.CardReload.ReloadActivity;
import com.alvatia.SmartCard.CardReload.ReloadActivity_MembersInjector;
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity;
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity_MembersInjector;
import com.alvatia.SmartCard.CardReload.ReloadStatusAdapter;
import com.alvatia.SmartCard.CardReload.ReloadStatusAdapter_MembersInjector;
import com.alvatia.SmartCard.CardUtils;
import com.alvatia.SmartCard.CardUtils_MembersInjector;
import com.alvatia.SmartCard.Coupon.CardFeeActivity;
import com.alvatia.SmartCard.Coupon.CardFeeActivity_MembersInjector;
import com.alvatia.SmartCard.HaveCardActivity;
import com.alvatia.SmartCard.HaveCardActivity_MembersInjector;
import com.alvatia.SmartCard.NotHaveCardActivity;
import com.alvatia.SmartCard.NotHaveCardActivity_MembersInjector;
import com.alvatia.Splash.SplashActivity;
import com.alvatia.Splash.SplashActivity_MembersInjector;
import com.alvatia.Utils.FlavorsUtils;
import com.alvatia.Verification.AgreementActivity;
import com.alvatia.Verification.AllDoneActivity;
import com.alvatia.Verification.AllDoneActivity_MembersInjector;
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity;
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity_MembersInjector;
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity;
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity_MembersInjector;
import com.alvatia.Verification.ContinueOrSkip;
import com.alvatia.Verification.ContinueOrSkip_MembersInjector;
import com.alvatia.Verification.DocInstructionDialogFragment;
import com.alvatia.Verification.DocInstructionDialogFragment_MembersInjector;
import com.alvatia.Verification.Esign.DetailPreview.DetailCreditFormPreview;
import com.alvatia.Verification.Esign.DetailPreview.DetailCreditFormPreview_MembersInjector;
import com.alvatia.Verification.Esign.DetailPreview.DetailDocumentPreview;
import com.alvatia.Verification.Esign.DetailPreview.DetailDocumentPreview_MembersInjector;
import com.alvatia.Verification.Esign.DetailPreview.DetailPreviewActivity;
import com.alvatia.Verification.Esign.DetailPreview.DetailPreviewActivity_MembersInjector;
import com.alvatia.Verification.Esign.DetailPreview.DetailTandCPreview;
import com.alvatia.Verification.Esign.DetailPreview.DetailTandCPreview_MembersInjector;
import com.alvatia.Verification.Esign.EsignActivity;
import com.alvatia.Verification.Esign.EsignActivity_MembersInjector;
import com.alvatia.Verification.Esign.EsignOtpActivity;
import com.alvatia.Verification.Esign.EsignOtpActivity_MembersInjector;
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity;
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity_MembersInjector;
import com.alvatia.Verification.Esign.NoAadharActivity;
import com.alvatia.Verification.Esign.NoAadharActivity_MembersInjector;
import com.alvatia.Verification.OnClicksUtils;
import com.alvatia.Verification.OnClicksUtils_MembersInjector;
import com.alvatia.Verification.OtherDocuments;
import com.alvatia.Verification.OtherDocuments_MembersInjector;
import com.alvatia.Verification.ProfilePreviewActivity;
import com.alvatia.Verification.ProfilePreviewActivity_MembersInjector;
import com.alvatia.Verification.SignedDoc.SignedDocActivity;
import com.alvatia.Verification.SignedDoc.SignedDocActivity_MembersInjector;
import com.alvatia.Verification.SignedDoc.SignedDocFlow;
import com.alvatia.Verification.SignedDoc.SignedDocFlow_MembersInjector;
import com.alvatia.Verification.SignedDoc.SignedDocListFragment;
import com.alvatia.Verification.SignedDoc.SignedDocListFragment_MembersInjector;
import com.alvatia.Verification.VerificationActivity;
import com.alvatia.Verification.VerificationActivity_MembersInjector;
import com.alvatia.Verification.fragments.CompletedCreditFragment;
import com.alvatia.Verification.fragments.CompletedCreditFragment_MembersInjector;
import com.alvatia.Verification.fragments.CompletedPhotoFragment;
import com.alvatia.Verification.fragments.CompletedPhotoFragment_MembersInjector;
import com.alvatia.Verification.fragments.LegalAgreementFragment;
import com.alvatia.Verification.fragments.LegalAgreementFragment_MembersInjector;
import com.alvatia.Verification.fragments.PhotoIdFragment;
import com.alvatia.Verification.fragments.PhotoIdFragment_MembersInjector;
import com.alvatia.Verification.fragments.UserCreditFragment;
import com.alvatia.Verification.fragments.UserCreditFragment_MembersInjector;
import com.alvatia.Webview.RcWebView;
import com.alvatia.Webview.RcWebView_MembersInjector;
import com.alvatia.WetSign.WetSignActivity;
import com.alvatia.WetSign.WetSignActivity_MembersInjector;
import com.alvatia.Zeta.ZetaActivation;
import com.alvatia.Zeta.ZetaActivation_MembersInjector;
import com.alvatia.client.ProductClient;
import com.alvatia.dagger.module.ApplicationModule;
import com.alvatia.dagger.module.ApplicationModule_ProvideContext$app_clientReleaseFactory;
import com.alvatia.dagger.module.GenericModule;
import com.alvatia.dagger.module.GenericModule_GetDimensionUtil$app_clientReleaseFactory;
import com.alvatia.dagger.module.GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory;
import com.alvatia.dagger.module.NetworkModule;
import com.alvatia.dagger.module.NetworkModule_ProvideGson$app_clientReleaseFactory;
import com.alvatia.dagger.module.NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory;
import com.alvatia.dagger.module.NetworkModule_ProvideProductClient$app_clientReleaseFactory;
import com.alvatia.dagger.module.NetworkModule_ProvideRetrofit$app_clientReleaseFactory;
import com.alvatia.dagger.module.NetworkModule_ProvideRetrofitCms$app_clientReleaseFactory;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.queue.RCImageUploadJob;
import com.alvatia.queue.RCImageUploadJob_MembersInjector;
import com.alvatia.receivers.CampaignReceiver;
import com.alvatia.receivers.CampaignReceiver_MembersInjector;
import com.alvatia.services.MyGcmJobService;
import com.alvatia.services.MyGcmJobService_MembersInjector;
import com.alvatia.services.SaveGCMService;
import com.alvatia.services.SaveGCMService_MembersInjector;
import com.alvatia.util.AllAnalytics;
import com.alvatia.util.AllAnalytics_MembersInjector;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.DimensionUtil;
import com.alvatia.util.DoStuff;
import com.alvatia.util.DoStuff_MembersInjector;
import com.alvatia.util.EncryptionInterceptor;
import com.alvatia.util.EncryptionInterceptor_MembersInjector;
import com.alvatia.util.PreferencesManager;
import com.alvatia.util.PreferencesManager_Factory;
import com.alvatia.util.UploadCreditScore;
import com.alvatia.util.UploadCreditScore_MembersInjector;
import com.alvatia.widgets.CustomErrorDialog;
import com.alvatia.widgets.CustomErrorDialog_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements MainComponentClient, and instances come only from Builder.build() because the
 * constructor is private. All of its state is the eighteen provider fields below. Each is set once
 * in initialize and never reassigned, so two components built separately hold separate singletons:
 * two different PreferencesManager objects, two Retrofit instances, and so on.
 */
public final class DaggerMainComponentClient implements MainComponentClient {
  /**
   * Shared PreferencesManager, built by its own factory from the Context provider. The first get()
   * therefore also creates the application Context. Most injectors put it into a member named Pm.
   */
  private Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Application Context from ApplicationModule and the root of the graph: it feeds
   * PreferencesManager and the JobManager. ApplicationModule has no default in the Builder, which
   * is why build() refuses to run without one.
   */
  private Provider<Context> provideContext$app_clientReleaseProvider;

  /**
   * One Gson instance from NetworkModule. Both Retrofit providers use it, and it is also handed
   * straight to RCImageUploadJob.
   */
  private Provider<Gson> provideGson$app_clientReleaseProvider;

  /**
   * One OkHttpClient from NetworkModule. The default and the CMS Retrofit are both built on this
   * same client, so whatever NetworkModule configures on it reaches both APIs.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_clientReleaseProvider;

  /**
   * Default Retrofit, combining the shared Gson and OkHttpClient. Both ProductClient and
   * UserClient are created from it.
   */
  private Provider<Retrofit> provideRetrofit$app_clientReleaseProvider;

  /**
   * ProductClient created from the default Retrofit. Most injectors put it into a member named
   * MProductClient.
   */
  private Provider<ProductClient> provideProductClient$app_clientReleaseProvider;

  /**
   * JobManager from CJobModule, built from the Context. MyGcmJobService receives it directly, and
   * every ChatMessageUtils made in getChatMessageUtils wraps it.
   */
  private Provider<JobManager> provideJobManager$app_clientReleaseProvider;

  /**
   * UserClient from CNetworkModule, built on the same default Retrofit as ProductClient. Several
   * injectors put this value into members named MProductClient or ProductClient. The value's type,
   * not the member's name, decides which provider feeds a member.
   */
  private Provider<UserClient> provideUserClient$app_clientReleaseProvider;

  /**
   * FirebaseRemoteConfig from GenericModule, made without other graph inputs. SelectEmiPlan,
   * NewHomeActivity, IssueCenterActivity and CashLoanEmiFragment share this one instance.
   */
  private Provider<FirebaseRemoteConfig> getFirebaseRemoteConfig$app_clientReleaseProvider;

  /**
   * One OTPProgressFragment object per component, built by its own factory from ProductClient and
   * PreferencesManager. EnterNumberFragment and PhoneNoValidationFragement therefore receive the
   * very same fragment instance, not one each.
   */
  private Provider<OTPProgressFragment> oTPProgressFragmentProvider;

  /**
   * Second Retrofit, for the CMS API. It reuses the shared Gson and OkHttpClient and differs from
   * the default one only in what NetworkModule's CMS method sets up.
   */
  private Provider<Retrofit> provideRetrofitCms$app_clientReleaseProvider;

  /**
   * Holds a CmsClient made from the CMS Retrofit, whatever the word ProductClient in the field
   * name suggests. Only ApiCaller and OrderFlowApiCaller receive it.
   */
  private Provider<CmsClient> provideProductClientCms$app_clientReleaseProvider;

  /**
   * Shared ClientDataHolder from CNetworkModule, with no graph inputs. ApiCaller,
   * EcomHomePresenter, IvrPresenter and ContactListActivity all get this one object, so a change
   * made through one is seen by the others.
   */
  private Provider<ClientDataHolder> provideDataHolder$app_clientReleaseProvider;

  /**
   * Shared ApiCaller from CNetworkModule. Its factory takes no providers, so the clients and data
   * holder that ApiCaller uses reach it only through inject(ApiCaller), not through this provider.
   */
  private Provider<ApiCaller> provideApiCaller$app_clientReleaseProvider;

  /**
   * Shared OrderFlowApiCaller from CNetworkModule, also made without graph inputs. Presenters in
   * the order and gift card screens, plus EcomHomePresenter, receive it.
   */
  private Provider<OrderFlowApiCaller> provideOrderApiCaller$app_clientReleaseProvider;

  /**
   * Shared DimensionUtil from GenericModule, given to the list adapters and to NewHomeActivity.
   */
  private Provider<DimensionUtil> getDimensionUtil$app_clientReleaseProvider;

  /**
   * Shared IssueDataHolder from CDataHolderModule. IssueCenterActivity, CardTackingFragment and
   * GetEMIFragment all receive this one instance.
   */
  private Provider<IssueDataHolder> getIssueDataHolder$app_clientReleaseProvider;

  /**
   * Shared IssueApiCaller from CNetworkModule. Only IssueCenterPresenter gets it, and its own
   * UserClient member is filled separately through inject(IssueApiCaller).
   */
  private Provider<IssueApiCaller> provideIssuesApiCaller$app_clientReleaseProvider;

  /**
   * Runs all the wiring during construction, so the component returned from build() is ready for
   * inject calls at once. No dependency object is created here; only the provider chains are put
   * together.
   */
  private DaggerMainComponentClient(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for making a component. The returned Builder needs an ApplicationModule before
   * build() will succeed.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new ChatMessageUtils on every call, unlike the provider fields; only the JobManager
   * inside it is shared. For example, injecting SplashActivity and then HomeActivity makes two
   * ChatMessageUtils objects that wrap one JobManager.
   */
  private ChatMessageUtils getChatMessageUtils() {
    return new ChatMessageUtils(provideJobManager$app_clientReleaseProvider.get());
  }

  /**
   * Assigns every provider field in dependency order. Each factory's create call receives the
   * current value of the provider fields it needs. If a dependency were assigned later, the
   * factory would hold null and fail on its first get(). DoubleCheck.provider caches the first
   * result, which makes each dependency a lazy singleton for this component. No module method runs
   * while this method executes.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Comes first because PreferencesManager and the JobManager both take this provider. It reads
    // builder.applicationModule, which build() has already checked is not null.
    this.provideContext$app_clientReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContext$app_clientReleaseFactory.create(
                builder.applicationModule));

    // Needs the Context provider assigned just above. PreferencesManager has its own factory
    // rather than a module method, so how it is constructed follows its constructor.
    this.preferencesManagerProvider =
        DoubleCheck.provider(
            PreferencesManager_Factory.create(provideContext$app_clientReleaseProvider));

    // Gson and OkHttpClient are assigned before either Retrofit because both Retrofit factories
    // take them. Neither depends on anything else in the graph.
    this.provideGson$app_clientReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGson$app_clientReleaseFactory.create(builder.networkModule));

    this.provideOkHttpClient$app_clientReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory.create(
                builder.networkModule));

    // The default Retrofit takes the two providers just assigned. Moving this statement above them
    // would pass null providers into the factory.
    this.provideRetrofit$app_clientReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofit$app_clientReleaseFactory.create(
                builder.networkModule,
                provideGson$app_clientReleaseProvider,
                provideOkHttpClient$app_clientReleaseProvider));

    // ProductClient reads the default Retrofit provider, so it has to come after it.
    this.provideProductClient$app_clientReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideProductClient$app_clientReleaseFactory.create(
                builder.networkModule, provideRetrofit$app_clientReleaseProvider));

    // The JobManager factory belongs to CJobModule in this package and takes the Context provider.
    // The JobManager itself is not built here; that waits until a ChatMessageUtils or
    // MyGcmJobService first needs it.
    this.provideJobManager$app_clientReleaseProvider =
        DoubleCheck.provider(
            CJobModule_ProvideJobManager$app_clientReleaseFactory.create(
                builder.cJobModule, provideContext$app_clientReleaseProvider));

    // UserClient shares the default Retrofit with ProductClient. A CNetworkModule passed to the
    // Builder replaces the default one used here and in the CNetworkModule providers below.
    this.provideUserClient$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideUserClient$app_clientReleaseFactory.create(
                builder.cNetworkModule, provideRetrofit$app_clientReleaseProvider));

    // Remote config needs only GenericModule, so its place in this sequence is free.
    this.getFirebaseRemoteConfig$app_clientReleaseProvider =
        DoubleCheck.provider(
            GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory.create(
                builder.genericModule));

    // Must come after both ProductClient and PreferencesManager. Because of DoubleCheck, the same
    // fragment object goes to every injection that asks for it, including ones that happen after a
    // screen that showed it is gone.
    this.oTPProgressFragmentProvider =
        DoubleCheck.provider(
            OTPProgressFragment_Factory.create(
                provideProductClient$app_clientReleaseProvider, preferencesManagerProvider));

    // CMS Retrofit, built from the same Gson and OkHttpClient providers as the default one and
    // assigned before the CMS client that reads it.
    this.provideRetrofitCms$app_clientReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitCms$app_clientReleaseFactory.create(
                builder.networkModule,
                provideGson$app_clientReleaseProvider,
                provideOkHttpClient$app_clientReleaseProvider));

    // CmsClient takes the CMS Retrofit provider. Passing the default Retrofit provider here
    // instead would give the CMS client the other Retrofit's setup.
    this.provideProductClientCms$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideProductClientCms$app_clientReleaseFactory.create(
                builder.cNetworkModule, provideRetrofitCms$app_clientReleaseProvider));

    // The data holder and the two API callers below take only their module, so their position
    // among the other providers does not matter.
    this.provideDataHolder$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideDataHolder$app_clientReleaseFactory.create(builder.cNetworkModule));

    // CNetworkModule produces ApiCaller. Its members, such as CmsClient, ProductClient, UserClient
    // and the data holder, are not filled by this provider but by inject(ApiCaller) on whatever
    // instance is passed in.
    this.provideApiCaller$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideApiCaller$app_clientReleaseFactory.create(builder.cNetworkModule));

    // Same pattern for OrderFlowApiCaller, whose clients and preferences arrive through
    // inject(OrderFlowApiCaller).
    this.provideOrderApiCaller$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideOrderApiCaller$app_clientReleaseFactory.create(
                builder.cNetworkModule));

    // DimensionUtil from GenericModule, independent of the other providers.
    this.getDimensionUtil$app_clientReleaseProvider =
        DoubleCheck.provider(
            GenericModule_GetDimensionUtil$app_clientReleaseFactory.create(builder.genericModule));

    // Issue data holder from CDataHolderModule, which build() creates with its no-argument
    // constructor when none was set.
    this.getIssueDataHolder$app_clientReleaseProvider =
        DoubleCheck.provider(
            CDataHolderModule_GetIssueDataHolder$app_clientReleaseFactory.create(
                builder.cDataHolderModule));

    // Last provider. IssueApiCaller takes no graph inputs here, so it could sit anywhere after the
    // module fields are set.
    this.provideIssuesApiCaller$app_clientReleaseProvider =
        DoubleCheck.provider(
            CNetworkModule_ProvideIssuesApiCaller$app_clientReleaseFactory.create(
                builder.cNetworkModule));
  }

  /**
   * Each public inject overload hands off to the matching private injector and ignores its return
   * value. Creating the target object stays outside the component; only its members are filled
   * here.
   */
  @Override
  public void inject(AppUpdateActivity appUpdateActivity) {
    injectAppUpdateActivity(appUpdateActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(AllAnalytics allAnalytics) {
    injectAllAnalytics(allAnalytics);
  }

  @Override
  public void inject(CampaignReceiver campaignReceiver) {
    injectCampaignReceiver(campaignReceiver);
  }

  @Override
  public void inject(CreditScoreImpl creditScoreImpl) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(CustomErrorDialog customErrorDialog) {
    injectCustomErrorDialog(customErrorDialog);
  }

  @Override
  public void inject(TravelActivity travelActivity) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(GetContactsIntentServices getContactsIntentServices) {
    injectGetContactsIntentServices(getContactsIntentServices);
  }

  @Override
  public void inject(GetS3Url getS3Url) {
    injectGetS3Url(getS3Url);
  }

  @Override
  public void inject(AppWise appWise) {
    injectAppWise(appWise);
  }

  @Override
  public void inject(LocationIntentServices locationIntentServices) {
    injectLocationIntentServices(locationIntentServices);
  }

  @Override
  public void inject(UploadDataUtil uploadDataUtil) {
    injectUploadDataUtil(uploadDataUtil);
  }

  @Override
  public void inject(EncryptionInterceptor encryptionInterceptor) {
    injectEncryptionInterceptor(encryptionInterceptor);
  }

  @Override
  public void inject(OrderApiCalls orderApiCalls) {
    injectOrderApiCalls(orderApiCalls);
  }

  @Override
  public void inject(ProfileApiCalls profileApiCalls) {
    injectProfileApiCalls(profileApiCalls);
  }

  @Override
  public void inject(CourseApiCalls courseApiCalls) {
    injectCourseApiCalls(courseApiCalls);
  }

  @Override
  public void inject(CommonApiCalls commonApiCalls) {
    injectCommonApiCalls(commonApiCalls);
  }

  @Override
  public void inject(AppUpdateUtils appUpdateUtils) {
    injectAppUpdateUtils(appUpdateUtils);
  }

  @Override
  public void inject(SegmentUtils segmentUtils) {
    injectSegmentUtils(segmentUtils);
  }

  @Override
  public void inject(ShareScreenActivity shareScreenActivity) {
    injectShareScreenActivity(shareScreenActivity);
  }

  @Override
  public void inject(UsersTypeActivity usersTypeActivity) {
    injectUsersTypeActivity(usersTypeActivity);
  }

  @Override
  public void inject(MyGcmJobService myGcmJobService) {
    injectMyGcmJobService(myGcmJobService);
  }

  @Override
  public void inject(EmiCalculatorActivity emiCalculatorActivity) {
    injectEmiCalculatorActivity(emiCalculatorActivity);
  }

  @Override
  public void inject(SuggestionsAdapter suggestionsAdapter) {
    injectSuggestionsAdapter(suggestionsAdapter);
  }

  @Override
  public void inject(FlavorsUtils flavorsUtils) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(PaymentUtils paymentUtils) {
    injectPaymentUtils(paymentUtils);
  }

  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {
    injectOnBoardingActivity(onBoardingActivity);
  }

  @Override
  public void inject(RazorPayActivity razorPayActivity) {
    injectRazorPayActivity(razorPayActivity);
  }

  @Override
  public void inject(UserProfileFragment userProfileFragment) {
    injectUserProfileFragment(userProfileFragment);
  }

  @Override
  public void inject(EnterNumberImpl enterNumberImpl) {
    injectEnterNumberImpl(enterNumberImpl);
  }

  @Override
  public void inject(SelectEmiPlan selectEmiPlan) {
    injectSelectEmiPlan(selectEmiPlan);
  }

  @Override
  public void inject(EnterNumberFragment enterNumberFragment) {
    injectEnterNumberFragment(enterNumberFragment);
  }

  /**
   * Fills the members of a fragment the caller passes in. This is separate from the shared
   * fragment held by oTPProgressFragmentProvider, which this overload neither returns nor changes.
   */
  @Override
  public void inject(OTPProgressFragment oTPProgressFragment) {
    injectOTPProgressFragment(oTPProgressFragment);
  }

  @Override
  public void inject(OTPProgressProgressImpl oTPProgressProgressImpl) {
    injectOTPProgressProgressImpl(oTPProgressProgressImpl);
  }

  @Override
  public void inject(PermissionActivity permissionActivity) {
    injectPermissionActivity(permissionActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(OrderOnline orderOnline) {
    injectOrderOnline(orderOnline);
  }

  @Override
  public void inject(AllDoneActivity allDoneActivity) {
    injectAllDoneActivity(allDoneActivity);
  }

  @Override
  public void inject(RcPayment rcPayment) {
    injectRcPayment(rcPayment);
  }

  @Override
  public void inject(PhotoIdFragment photoIdFragment) {
    injectPhotoIdFragment(photoIdFragment);
  }

  @Override
  public void inject(VerificationActivity verificationActivity) {
    injectVerificationActivity(verificationActivity);
  }

  @Override
  public void inject(LegalAgreementFragment legalAgreementFragment) {
    injectLegalAgreementFragment(legalAgreementFragment);
  }

  @Override
  public void inject(ContinueOrSkip continueOrSkip) {
    injectContinueOrSkip(continueOrSkip);
  }

  @Override
  public void inject(UserCreditFragment userCreditFragment) {
    injectUserCreditFragment(userCreditFragment);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    injectNotificationActivity(notificationActivity);
  }

  @Override
  public void inject(AgreementActivity agreementActivity) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(ReviewOrder reviewOrder) {
    injectReviewOrder(reviewOrder);
  }

  @Override
  public void inject(DownPayment downPayment) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(OrderProcessing orderProcessing) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(RCImageUploadJob rcImageUploadJob) {
    injectRCImageUploadJob(rcImageUploadJob);
  }

  @Override
  public void inject(CollegeApiCalls collegeApiCalls) {
    injectCollegeApiCalls(collegeApiCalls);
  }

  @Override
  public void inject(DocInstructionDialogFragment docInstructionDialogFragment) {
    injectDocInstructionDialogFragment(docInstructionDialogFragment);
  }

  @Override
  public void inject(UserVerificationStatusActivity userVerificationStatusActivity) {
    injectUserVerificationStatusActivity(userVerificationStatusActivity);
  }

  @Override
  public void inject(AmbassadorApplyActivity ambassadorApplyActivity) {
    injectAmbassadorApplyActivity(ambassadorApplyActivity);
  }

  @Override
  public void inject(EsignActivity esignActivity) {
    injectEsignActivity(esignActivity);
  }

  @Override
  public void inject(EsignOtpActivity esignOtpActivity) {
    injectEsignOtpActivity(esignOtpActivity);
  }

  @Override
  public void inject(NoAadharActivity noAadharActivity) {
    injectNoAadharActivity(noAadharActivity);
  }

  @Override
  public void inject(OnClicksUtils onClicksUtils) {
    injectOnClicksUtils(onClicksUtils);
  }

  @Override
  public void inject(ProfilePreviewActivity profilePreviewActivity) {
    injectProfilePreviewActivity(profilePreviewActivity);
  }

  @Override
  public void inject(CompletedCreditFragment completedCreditFragment) {
    injectCompletedCreditFragment(completedCreditFragment);
  }

  @Override
  public void inject(CompletedPhotoFragment completedPhotoFragment) {
    injectCompletedPhotoFragment(completedPhotoFragment);
  }

  @Override
  public void inject(OtherDocuments otherDocuments) {
    injectOtherDocuments(otherDocuments);
  }

  @Override
  public void inject(DetailPreviewActivity detailPreviewActivity) {
    injectDetailPreviewActivity(detailPreviewActivity);
  }

  @Override
  public void inject(DetailCreditFormPreview detailCreditFormPreview) {
    injectDetailCreditFormPreview(detailCreditFormPreview);
  }

  @Override
  public void inject(DetailDocumentPreview detailDocumentPreview) {
    injectDetailDocumentPreview(detailDocumentPreview);
  }

  @Override
  public void inject(DetailTandCPreview detailTandCPreview) {
    injectDetailTandCPreview(detailTandCPreview);
  }

  @Override
  public void inject(StatementActivity statementActivity) {
    injectStatementActivity(statementActivity);
  }

  @Override
  public void inject(UserDocs userDocs) {
    injectUserDocs(userDocs);
  }

  @Override
  public void inject(LoanDetailActivity loanDetailActivity) {
    injectLoanDetailActivity(loanDetailActivity);
  }

  @Override
  public void inject(PaymentApi paymentApi) {
    injectPaymentApi(paymentApi);
  }

  @Override
  public void inject(SingleOrderPaymentActivity singleOrderPaymentActivity) {
    injectSingleOrderPaymentActivity(singleOrderPaymentActivity);
  }

  @Override
  public void inject(PaymentApiCalls paymentApiCalls) {
    injectPaymentApiCalls(paymentApiCalls);
  }

  @Override
  public void inject(CSwipableListView cSwipableListView) {
    injectCSwipableListView(cSwipableListView);
  }

  @Override
  public void inject(OrderTabActivity orderTabActivity) {
    injectOrderTabActivity(orderTabActivity);
  }

  @Override
  public void inject(RcWebView rcWebView) {
    injectRcWebView(rcWebView);
  }

  @Override
  public void inject(PayCardFeeActivity payCardFeeActivity) {
    injectPayCardFeeActivity(payCardFeeActivity);
  }

  @Override
  public void inject(PaymentSelectionActivity paymentSelectionActivity) {
    injectPaymentSelectionActivity(paymentSelectionActivity);
  }

  @Override
  public void inject(CardReloadActivity cardReloadActivity) {
    injectCardReloadActivity(cardReloadActivity);
  }

  @Override
  public void inject(WetSignActivity wetSignActivity) {
    injectWetSignActivity(wetSignActivity);
  }

  @Override
  public void inject(CardUtils cardUtils) {
    injectCardUtils(cardUtils);
  }

  @Override
  public void inject(HaveCardActivity haveCardActivity) {
    injectHaveCardActivity(haveCardActivity);
  }

  @Override
  public void inject(NotHaveCardActivity notHaveCardActivity) {
    injectNotHaveCardActivity(notHaveCardActivity);
  }

  @Override
  public void inject(CardFeeActivity cardFeeActivity) {
    injectCardFeeActivity(cardFeeActivity);
  }

  @Override
  public void inject(ReloadActivity reloadActivity) {
    injectReloadActivity(reloadActivity);
  }

  @Override
  public void inject(ReloadStatusActivity reloadStatusActivity) {
    injectReloadStatusActivity(reloadStatusActivity);
  }

  @Override
  public void inject(CardStatusActivity cardStatusActivity) {
    injectCardStatusActivity(cardStatusActivity);
  }

  @Override
  public void inject(Unbilled unbilled) {
    injectUnbilled(unbilled);
  }

  @Override
  public void inject(SaveGCMService saveGCMService) {
    injectSaveGCMService(saveGCMService);
  }

  @Override
  public void inject(DoStuff doStuff) {
    injectDoStuff(doStuff);
  }

  @Override
  public void inject(BannerPagerAdapter bannerPagerAdapter) {
    injectBannerPagerAdapter(bannerPagerAdapter);
  }

  @Override
  public void inject(UploadCreditScore uploadCreditScore) {
    injectUploadCreditScore(uploadCreditScore);
  }

  @Override
  public void inject(BAStatusActivity bAStatusActivity) {
    injectBAStatusActivity(bAStatusActivity);
  }

  @Override
  public void inject(LocationUtils locationUtils) {
    injectLocationUtils(locationUtils);
  }

  @Override
  public void inject(LeegalityEsignActivity leegalityEsignActivity) {
    injectLeegalityEsignActivity(leegalityEsignActivity);
  }

  @Override
  public void inject(RefundUtils refundUtils) {
    injectRefundUtils(refundUtils);
  }

  @Override
  public void inject(AddAccountActivity addAccountActivity) {
    injectAddAccountActivity(addAccountActivity);
  }

  @Override
  public void inject(PhoneNoValidationImpl phoneNoValidationImpl) {
    // This component doesn't specify any destination members and therefore should do nothing
  }

  @Override
  public void inject(PhoneNoValidationFragement phoneNoValidationFragement) {
    injectPhoneNoValidationFragement(phoneNoValidationFragement);
  }

  @Override
  public void inject(ProfessionFragement professionFragement) {
    injectProfessionFragement(professionFragement);
  }

  @Override
  public void inject(EnterNumberRepo enterNumberRepo) {
    injectEnterNumberRepo(enterNumberRepo);
  }

  @Override
  public void inject(AddressUtils addressUtils) {
    injectAddressUtils(addressUtils);
  }

  @Override
  public void inject(PhoneNoValidationRepository phoneNoValidationRepository) {
    injectPhoneNoValidationRepository(phoneNoValidationRepository);
  }

  @Override
  public void inject(S3ApiCall s3ApiCall) {
    injectS3ApiCall(s3ApiCall);
  }

  @Override
  public void inject(NotificationView notificationView) {
    injectNotificationView(notificationView);
  }

  /**
   * Fills an ApiCaller instance passed in by the caller. The shared ApiCaller from
   * provideApiCaller gets its clients this way only if that same object is passed here.
   */
  @Override
  public void inject(ApiCaller apiCaller) {
    injectApiCaller(apiCaller);
  }

  @Override
  public void inject(EcomHomePresenter ecomHomePresenter) {
    injectEcomHomePresenter(ecomHomePresenter);
  }

  @Override
  public void inject(ProductCategoryAdapter productCategoryAdapter) {
    injectProductCategoryAdapter(productCategoryAdapter);
  }

  @Override
  public void inject(BestSellerAdapter bestSellerAdapter) {
    injectBestSellerAdapter(bestSellerAdapter);
  }

  @Override
  public void inject(ServicesAdapter servicesAdapter) {
    injectServicesAdapter(servicesAdapter);
  }

  @Override
  public void inject(ReloadStatusAdapter reloadStatusAdapter) {
    injectReloadStatusAdapter(reloadStatusAdapter);
  }

  @Override
  public void inject(RegistrationActivity registrationActivity) {
    injectRegistrationActivity(registrationActivity);
  }

  @Override
  public void inject(SalaryUploadActivity salaryUploadActivity) {
    injectSalaryUploadActivity(salaryUploadActivity);
  }

  @Override
  public void inject(DataCallUtils dataCallUtils) {
    injectDataCallUtils(dataCallUtils);
  }

  @Override
  public void inject(NewHomeActivity newHomeActivity) {
    injectNewHomeActivity(newHomeActivity);
  }

  @Override
  public void inject(ProductListPresenter productListPresenter) {
    injectProductListPresenter(productListPresenter);
  }

  @Override
  public void inject(ProductListAdapter productListAdapter) {
    injectProductListAdapter(productListAdapter);
  }

  @Override
  public void inject(PurchaseProductPresenter purchaseProductPresenter) {
    injectPurchaseProductPresenter(purchaseProductPresenter);
  }

  @Override
  public void inject(CollegeFeesActivity collegeFeesActivity) {
    injectCollegeFeesActivity(collegeFeesActivity);
  }

  @Override
  public void inject(CmsTagHandler cmsTagHandler) {
    injectCmsTagHandler(cmsTagHandler);
  }

  @Override
  public void inject(CollegePresenter collegePresenter) {
    injectCollegePresenter(collegePresenter);
  }

  @Override
  public void inject(MoviePresenter moviePresenter) {
    injectMoviePresenter(moviePresenter);
  }

  @Override
  public void inject(MovieActivity movieActivity) {
    injectMovieActivity(movieActivity);
  }

  @Override
  public void inject(BusPresenter busPresenter) {
    injectBusPresenter(busPresenter);
  }

  @Override
  public void inject(BusFragment busFragment) {
    injectBusFragment(busFragment);
  }

  @Override
  public void inject(FlightFragment flightFragment) {
    injectFlightFragment(flightFragment);
  }

  @Override
  public void inject(FlightPresenter flightPresenter) {
    injectFlightPresenter(flightPresenter);
  }

  @Override
  public void inject(TrainPresenter trainPresenter) {
    injectTrainPresenter(trainPresenter);
  }

  @Override
  public void inject(TrainFragment trainFragment) {
    injectTrainFragment(trainFragment);
  }

  @Override
  public void inject(PurchaseProductActivity purchaseProductActivity) {
    injectPurchaseProductActivity(purchaseProductActivity);
  }

  @Override
  public void inject(DealsPresenter dealsPresenter) {
    injectDealsPresenter(dealsPresenter);
  }

  @Override
  public void inject(DealsAdapter dealsAdapter) {
    injectDealsAdapter(dealsAdapter);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    injectProfilePresenter(profilePresenter);
  }

  @Override
  public void inject(BestSellerProductsPresenter bestSellerProductsPresenter) {
    injectBestSellerProductsPresenter(bestSellerProductsPresenter);
  }

  @Override
  public void inject(BestSellerProductsAdapter bestSellerProductsAdapter) {
    injectBestSellerProductsAdapter(bestSellerProductsAdapter);
  }

  @Override
  public void inject(CreditScoreActivity creditScoreActivity) {
    injectCreditScoreActivity(creditScoreActivity);
  }

  @Override
  public void inject(CreditScoreRepository creditScoreRepository) {
    injectCreditScoreRepository(creditScoreRepository);
  }

  @Override
  public void inject(CashLoanEmiPresenter cashLoanEmiPresenter) {
    injectCashLoanEmiPresenter(cashLoanEmiPresenter);
  }

  @Override
  public void inject(IssueCenterActivity issueCenterActivity) {
    injectIssueCenterActivity(issueCenterActivity);
  }

  @Override
  public void inject(IssueApiCaller issueApiCaller) {
    injectIssueApiCaller(issueApiCaller);
  }

  @Override
  public void inject(GiftCardPresenter giftCardPresenter) {
    injectGiftCardPresenter(giftCardPresenter);
  }

  /**
   * Same split as for ApiCaller: the provider makes the shared OrderFlowApiCaller, and this
   * overload fills clients and preferences on whichever instance it receives.
   */
  @Override
  public void inject(OrderFlowApiCaller orderFlowApiCaller) {
    injectOrderFlowApiCaller(orderFlowApiCaller);
  }

  @Override
  public void inject(SelectEmiPresenter selectEmiPresenter) {
    injectSelectEmiPresenter(selectEmiPresenter);
  }

  @Override
  public void inject(CancelOrderPresenter cancelOrderPresenter) {
    injectCancelOrderPresenter(cancelOrderPresenter);
  }

  @Override
  public void inject(GiftCardAgreementFragment giftCardAgreementFragment) {
    injectGiftCardAgreementFragment(giftCardAgreementFragment);
  }

  @Override
  public void inject(GiftCardAgreementPresenter giftCardAgreementPresenter) {
    injectGiftCardAgreementPresenter(giftCardAgreementPresenter);
  }

  @Override
  public void inject(GiftCardOrdersPresenter giftCardOrdersPresenter) {
    injectGiftCardOrdersPresenter(giftCardOrdersPresenter);
  }

  @Override
  public void inject(GiftCardAuthenticationPresenter giftCardAuthenticationPresenter) {
    injectGiftCardAuthenticationPresenter(giftCardAuthenticationPresenter);
  }

  @Override
  public void inject(CashLoanEmiFragment cashLoanEmiFragment) {
    injectCashLoanEmiFragment(cashLoanEmiFragment);
  }

  @Override
  public void inject(CashLoanConfirmationPresenter cashLoanConfirmationPresenter) {
    injectCashLoanConfirmationPresenter(cashLoanConfirmationPresenter);
  }

  @Override
  public void inject(IssueCenterPresenter issueCenterPresenter) {
    injectIssueCenterPresenter(issueCenterPresenter);
  }

  @Override
  public void inject(CardTackingFragment cardTackingFragment) {
    injectCardTackingFragment(cardTackingFragment);
  }

  @Override
  public void inject(GetEMIFragment getEMIFragment) {
    injectGetEMIFragment(getEMIFragment);
  }

  @Override
  public void inject(SignedDocActivity signedDocActivity) {
    injectSignedDocActivity(signedDocActivity);
  }

  @Override
  public void inject(SignedDocListFragment signedDocListFragment) {
    injectSignedDocListFragment(signedDocListFragment);
  }

  @Override
  public void inject(ContactDetailFragment contactDetailFragment) {
    injectContactDetailFragment(contactDetailFragment);
  }

  @Override
  public void inject(SignedDocFlow signedDocFlow) {
    injectSignedDocFlow(signedDocFlow);
  }

  @Override
  public void inject(IvrPresenter ivrPresenter) {
    injectIvrPresenter(ivrPresenter);
  }

  @Override
  public void inject(ContactListActivity contactListActivity) {
    injectContactListActivity(contactListActivity);
  }

  @Override
  public void inject(SmsIntentServices smsIntentServices) {
    injectSmsIntentServices(smsIntentServices);
  }

  @Override
  public void inject(SmsUtils smsUtils) {
    injectSmsUtils(smsUtils);
  }

  @Override
  public void inject(CashLoanActivity cashLoanActivity) {
    injectCashLoanActivity(cashLoanActivity);
  }

  @Override
  public void inject(ZetaActivation zetaActivation) {
    injectZetaActivation(zetaActivation);
  }

  @Override
  public void inject(RubyCardActivity rubyCardActivity) {
    injectRubyCardActivity(rubyCardActivity);
  }

  @Override
  public void inject(CardActivationInfoActivity cardActivationInfoActivity) {
    injectCardActivationInfoActivity(cardActivationInfoActivity);
  }

  /**
   * Gives the activity the shared PreferencesManager and ProductClient. It returns the instance
   * only for chaining, and the public overload ignores it.
   */
  private AppUpdateActivity injectAppUpdateActivity(AppUpdateActivity instance) {
    AppUpdateActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    AppUpdateActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Sets a fresh ChatMessageUtils, then the shared preferences and ProductClient. The first get()
   * on the ProductClient provider builds Gson, OkHttpClient and the default Retrofit before
   * ProductClient.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    SplashActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SplashActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient, both shared, so analytics reads the same preference object the
   * screens write to.
   */
  private AllAnalytics injectAllAnalytics(AllAnalytics instance) {
    AllAnalytics_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    AllAnalytics_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Only preferences are set, so injecting this receiver never triggers creation of Retrofit or
   * the network clients.
   */
  private CampaignReceiver injectCampaignReceiver(CampaignReceiver instance) {
    CampaignReceiver_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Sets ProductClient alone; the dialog gets no preferences or message utilities from this
   * component.
   */
  private CustomErrorDialog injectCustomErrorDialog(CustomErrorDialog instance) {
    CustomErrorDialog_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Sets ProductClient, then preferences. The order of these two calls has no effect, since each
   * value is a cached singleton that does not depend on the other.
   */
  private GetContactsIntentServices injectGetContactsIntentServices(
      GetContactsIntentServices instance) {
    GetContactsIntentServices_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    GetContactsIntentServices_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The only injector here that passes the Context itself. It is the same application Context that
   * backs PreferencesManager and the JobManager.
   */
  private GetS3Url injectGetS3Url(GetS3Url instance) {
    GetS3Url_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    GetS3Url_MembersInjector.injectContext(instance, provideContext$app_clientReleaseProvider.get());
    GetS3Url_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared preferences and ProductClient for the AppWise helper.
   */
  private AppWise injectAppWise(AppWise instance) {
    AppWise_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    AppWise_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Same pair of values as AppWise: preferences and ProductClient for the location service.
   */
  private LocationIntentServices injectLocationIntentServices(LocationIntentServices instance) {
    LocationIntentServices_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    LocationIntentServices_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only; this helper gets no network client from the graph.
   */
  private UploadDataUtil injectUploadDataUtil(UploadDataUtil instance) {
    UploadDataUtil_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The interceptor gets preferences through injection. The OkHttpClient provider in initialize
   * takes only NetworkModule, so this object is not wired into that client by the component.
   */
  private EncryptionInterceptor injectEncryptionInterceptor(EncryptionInterceptor instance) {
    EncryptionInterceptor_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient only; the four API call helpers that follow use the same shared client.
   */
  private OrderApiCalls injectOrderApiCalls(OrderApiCalls instance) {
    OrderApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient only, the same instance OrderApiCalls receives.
   */
  private ProfileApiCalls injectProfileApiCalls(ProfileApiCalls instance) {
    ProfileApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient only.
   */
  private CourseApiCalls injectCourseApiCalls(CourseApiCalls instance) {
    CourseApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient plus preferences, the only one of these API call helpers that also gets
   * PreferencesManager.
   */
  private CommonApiCalls injectCommonApiCalls(CommonApiCalls instance) {
    CommonApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    CommonApiCalls_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences into a member named PreferencesManager rather than Pm; the value is the same
   * shared object.
   */
  private AppUpdateUtils injectAppUpdateUtils(AppUpdateUtils instance) {
    AppUpdateUtils_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private SegmentUtils injectSegmentUtils(SegmentUtils instance) {
    SegmentUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private ShareScreenActivity injectShareScreenActivity(ShareScreenActivity instance) {
    ShareScreenActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The member named CollectionClient is filled from the UserClient provider, followed by the
   * shared preferences.
   */
  private UsersTypeActivity injectUsersTypeActivity(UsersTypeActivity instance) {
    UsersTypeActivity_MembersInjector.injectCollectionClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    UsersTypeActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The only direct consumer of the JobManager, and the same instance that sits inside every
   * ChatMessageUtils this component builds.
   */
  private MyGcmJobService injectMyGcmJobService(MyGcmJobService instance) {
    MyGcmJobService_MembersInjector.injectJobManager(
        instance, provideJobManager$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private EmiCalculatorActivity injectEmiCalculatorActivity(EmiCalculatorActivity instance) {
    EmiCalculatorActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    EmiCalculatorActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Each adapter injection builds its own ChatMessageUtils, so two adapters hold different
   * utilities over one JobManager.
   */
  private SuggestionsAdapter injectSuggestionsAdapter(SuggestionsAdapter instance) {
    SuggestionsAdapter_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    SuggestionsAdapter_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SuggestionsAdapter_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * The member named MProductClient is filled from the UserClient provider. Its type decides the
   * source, so changing this to the ProductClient provider would need the member's type to change
   * too.
   */
  private PaymentUtils injectPaymentUtils(PaymentUtils instance) {
    PaymentUtils_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Fresh ChatMessageUtils, then shared preferences and ProductClient, the same set SplashActivity
   * receives.
   */
  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
    OnBoardingActivity_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    OnBoardingActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    OnBoardingActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private RazorPayActivity injectRazorPayActivity(RazorPayActivity instance) {
    RazorPayActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    RazorPayActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Gets both clients: ProductClient into MProductClient and UserClient into UClient, along with
   * preferences and a fresh ChatMessageUtils.
   */
  private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
    UserProfileFragment_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    UserProfileFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    UserProfileFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    UserProfileFragment_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences for the phone number logic.
   */
  private EnterNumberImpl injectEnterNumberImpl(EnterNumberImpl instance) {
    EnterNumberImpl_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    EnterNumberImpl_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Besides preferences, a fresh ChatMessageUtils and ProductClient, this gets the shared
   * FirebaseRemoteConfig, one of four targets that do.
   */
  private SelectEmiPlan injectSelectEmiPlan(SelectEmiPlan instance) {
    SelectEmiPlan_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SelectEmiPlan_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    SelectEmiPlan_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    SelectEmiPlan_MembersInjector.injectFirebaseRemoteConfig(
        instance, getFirebaseRemoteConfig$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Receives the shared OTPProgressFragment. If it is the first to ask, this get() builds the
   * fragment and, through it, ProductClient and PreferencesManager.
   */
  private EnterNumberFragment injectEnterNumberFragment(EnterNumberFragment instance) {
    EnterNumberFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    EnterNumberFragment_MembersInjector.injectOtpProgressFragment(
        instance, oTPProgressFragmentProvider.get());
    EnterNumberFragment_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Fills ProductClient and preferences on the fragment passed in, whether or not it is the shared
   * instance.
   */
  private OTPProgressFragment injectOTPProgressFragment(OTPProgressFragment instance) {
    OTPProgressFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    OTPProgressFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private OTPProgressProgressImpl injectOTPProgressProgressImpl(OTPProgressProgressImpl instance) {
    OTPProgressProgressImpl_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    OTPProgressProgressImpl_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient, preferences and a fresh ChatMessageUtils.
   */
  private PermissionActivity injectPermissionActivity(PermissionActivity instance) {
    PermissionActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    PermissionActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    PermissionActivity_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Both clients, preferences and a fresh ChatMessageUtils. ProductClient and UserClient come from
   * one Retrofit, so building the first also builds the Retrofit the second needs.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    HomeActivity_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    HomeActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    HomeActivity_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * ProductClient, preferences and UserClient.
   */
  private OrderOnline injectOrderOnline(OrderOnline instance) {
    OrderOnline_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    OrderOnline_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    OrderOnline_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private AllDoneActivity injectAllDoneActivity(AllDoneActivity instance) {
    AllDoneActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private RcPayment injectRcPayment(RcPayment instance) {
    RcPayment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    RcPayment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Fresh ChatMessageUtils into a member named ChatMessageUtils, plus preferences and both
   * clients.
   */
  private PhotoIdFragment injectPhotoIdFragment(PhotoIdFragment instance) {
    PhotoIdFragment_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    PhotoIdFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    PhotoIdFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    PhotoIdFragment_MembersInjector.injectMUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private VerificationActivity injectVerificationActivity(VerificationActivity instance) {
    VerificationActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private LegalAgreementFragment injectLegalAgreementFragment(LegalAgreementFragment instance) {
    LegalAgreementFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private ContinueOrSkip injectContinueOrSkip(ContinueOrSkip instance) {
    ContinueOrSkip_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Both clients, preferences and a fresh ChatMessageUtils.
   */
  private UserCreditFragment injectUserCreditFragment(UserCreditFragment instance) {
    UserCreditFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    UserCreditFragment_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    UserCreditFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    UserCreditFragment_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Preferences only.
   */
  private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    NotificationActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient and a fresh ChatMessageUtils; no preferences.
   */
  private ReviewOrder injectReviewOrder(ReviewOrder instance) {
    ReviewOrder_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    ReviewOrder_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Besides preferences and ProductClient, this job gets the shared Gson directly. It is the same
   * instance both Retrofit objects use, so JSON it writes follows the same Gson setup.
   */
  private RCImageUploadJob injectRCImageUploadJob(RCImageUploadJob instance) {
    RCImageUploadJob_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    RCImageUploadJob_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    RCImageUploadJob_MembersInjector.injectGson(instance, provideGson$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private CollegeApiCalls injectCollegeApiCalls(CollegeApiCalls instance) {
    CollegeApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    CollegeApiCalls_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private DocInstructionDialogFragment injectDocInstructionDialogFragment(
      DocInstructionDialogFragment instance) {
    DocInstructionDialogFragment_MembersInjector.injectPm(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The member named MProductClient is filled from the UserClient provider, then preferences.
   */
  private UserVerificationStatusActivity injectUserVerificationStatusActivity(
      UserVerificationStatusActivity instance) {
    UserVerificationStatusActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    UserVerificationStatusActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Same wiring as the verification status screen: UserClient into MProductClient, then
   * preferences.
   */
  private AmbassadorApplyActivity injectAmbassadorApplyActivity(
      AmbassadorApplyActivity instance) {
    AmbassadorApplyActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    AmbassadorApplyActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and the real ProductClient, unlike EsignOtpActivity below.
   */
  private EsignActivity injectEsignActivity(EsignActivity instance) {
    EsignActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    EsignActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Here MProductClient receives UserClient, so the two e-sign screens hold different client types
   * under the same member name.
   */
  private EsignOtpActivity injectEsignOtpActivity(EsignOtpActivity instance) {
    EsignOtpActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    EsignOtpActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into MProductClient, then preferences.
   */
  private NoAadharActivity injectNoAadharActivity(NoAadharActivity instance) {
    NoAadharActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    NoAadharActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private OnClicksUtils injectOnClicksUtils(OnClicksUtils instance) {
    OnClicksUtils_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    OnClicksUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private ProfilePreviewActivity injectProfilePreviewActivity(ProfilePreviewActivity instance) {
    ProfilePreviewActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    ProfilePreviewActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private CompletedCreditFragment injectCompletedCreditFragment(CompletedCreditFragment instance) {
    CompletedCreditFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CompletedCreditFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, both clients and a fresh ChatMessageUtils.
   */
  private CompletedPhotoFragment injectCompletedPhotoFragment(CompletedPhotoFragment instance) {
    CompletedPhotoFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CompletedPhotoFragment_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    CompletedPhotoFragment_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    CompletedPhotoFragment_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Fresh ChatMessageUtils, preferences and ProductClient.
   */
  private OtherDocuments injectOtherDocuments(OtherDocuments instance) {
    OtherDocuments_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    OtherDocuments_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    OtherDocuments_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient; the two detail previews that follow receive the same pair.
   */
  private DetailPreviewActivity injectDetailPreviewActivity(DetailPreviewActivity instance) {
    DetailPreviewActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    DetailPreviewActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private DetailCreditFormPreview injectDetailCreditFormPreview(
      DetailCreditFormPreview instance) {
    DetailCreditFormPreview_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    DetailCreditFormPreview_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private DetailDocumentPreview injectDetailDocumentPreview(DetailDocumentPreview instance) {
    DetailDocumentPreview_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    DetailDocumentPreview_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Unlike the other detail previews, MProductClient is filled from the UserClient provider here.
   */
  private DetailTandCPreview injectDetailTandCPreview(DetailTandCPreview instance) {
    DetailTandCPreview_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    DetailTandCPreview_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * UserClient into MProductClient, then preferences.
   */
  private StatementActivity injectStatementActivity(StatementActivity instance) {
    StatementActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    StatementActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * A member named ProductClient receives the UserClient instance; no preferences are set.
   */
  private UserDocs injectUserDocs(UserDocs instance) {
    UserDocs_MembersInjector.injectProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private LoanDetailActivity injectLoanDetailActivity(LoanDetailActivity instance) {
    LoanDetailActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    LoanDetailActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Both clients and no preferences.
   */
  private PaymentApi injectPaymentApi(PaymentApi instance) {
    PaymentApi_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    PaymentApi_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Both clients plus preferences.
   */
  private SingleOrderPaymentActivity injectSingleOrderPaymentActivity(
      SingleOrderPaymentActivity instance) {
    SingleOrderPaymentActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    SingleOrderPaymentActivity_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    SingleOrderPaymentActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient only.
   */
  private PaymentApiCalls injectPaymentApiCalls(PaymentApiCalls instance) {
    PaymentApiCalls_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into UClient, then preferences.
   */
  private CSwipableListView injectCSwipableListView(CSwipableListView instance) {
    CSwipableListView_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    CSwipableListView_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private OrderTabActivity injectOrderTabActivity(OrderTabActivity instance) {
    OrderTabActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and UserClient.
   */
  private RcWebView injectRcWebView(RcWebView instance) {
    RcWebView_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    RcWebView_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and UserClient.
   */
  private PayCardFeeActivity injectPayCardFeeActivity(PayCardFeeActivity instance) {
    PayCardFeeActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    PayCardFeeActivity_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private PaymentSelectionActivity injectPaymentSelectionActivity(
      PaymentSelectionActivity instance) {
    PaymentSelectionActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private CardReloadActivity injectCardReloadActivity(CardReloadActivity instance) {
    CardReloadActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CardReloadActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Fresh ChatMessageUtils, preferences and ProductClient.
   */
  private WetSignActivity injectWetSignActivity(WetSignActivity instance) {
    WetSignActivity_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    WetSignActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    WetSignActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private CardUtils injectCardUtils(CardUtils instance) {
    CardUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CardUtils_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, ProductClient and UserClient (as UClient).
   */
  private HaveCardActivity injectHaveCardActivity(HaveCardActivity instance) {
    HaveCardActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    HaveCardActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    HaveCardActivity_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Here MProductClient gets UserClient, while the HaveCard screen above gets the real
   * ProductClient under that name.
   */
  private NotHaveCardActivity injectNotHaveCardActivity(NotHaveCardActivity instance) {
    NotHaveCardActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    NotHaveCardActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, ProductClient and UserClient.
   */
  private CardFeeActivity injectCardFeeActivity(CardFeeActivity instance) {
    CardFeeActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CardFeeActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    CardFeeActivity_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private ReloadActivity injectReloadActivity(ReloadActivity instance) {
    ReloadActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    ReloadActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, ProductClient and UserClient (as UClient).
   */
  private ReloadStatusActivity injectReloadStatusActivity(ReloadStatusActivity instance) {
    ReloadStatusActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    ReloadStatusActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    ReloadStatusActivity_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into MProductClient, then preferences.
   */
  private CardStatusActivity injectCardStatusActivity(CardStatusActivity instance) {
    CardStatusActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CardStatusActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into MProductClient, then preferences.
   */
  private Unbilled injectUnbilled(Unbilled instance) {
    Unbilled_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    Unbilled_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private SaveGCMService injectSaveGCMService(SaveGCMService instance) {
    SaveGCMService_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient only.
   */
  private DoStuff injectDoStuff(DoStuff instance) {
    DoStuff_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences for the banner adapter.
   */
  private BannerPagerAdapter injectBannerPagerAdapter(BannerPagerAdapter instance) {
    BannerPagerAdapter_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    BannerPagerAdapter_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient and preferences.
   */
  private UploadCreditScore injectUploadCreditScore(UploadCreditScore instance) {
    UploadCreditScore_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    UploadCreditScore_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences, then UserClient into MProductClient.
   */
  private BAStatusActivity injectBAStatusActivity(BAStatusActivity instance) {
    BAStatusActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    BAStatusActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private LocationUtils injectLocationUtils(LocationUtils instance) {
    LocationUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences, then UserClient into MProductClient.
   */
  private LeegalityEsignActivity injectLeegalityEsignActivity(
      LeegalityEsignActivity instance) {
    LeegalityEsignActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    LeegalityEsignActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Both clients, with no preferences.
   */
  private RefundUtils injectRefundUtils(RefundUtils instance) {
    RefundUtils_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    RefundUtils_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, then UserClient into MProductClient.
   */
  private AddAccountActivity injectAddAccountActivity(AddAccountActivity instance) {
    AddAccountActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    AddAccountActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Receives the same shared OTPProgressFragment as EnterNumberFragment, plus both clients and
   * preferences. If a caller expects a fresh fragment per screen, the provider in initialize is
   * what would need to change.
   */
  private PhoneNoValidationFragement injectPhoneNoValidationFragement(
      PhoneNoValidationFragement instance) {
    PhoneNoValidationFragement_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    PhoneNoValidationFragement_MembersInjector.injectPm(
        instance, preferencesManagerProvider.get());
    PhoneNoValidationFragement_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    PhoneNoValidationFragement_MembersInjector.injectOtpProgressFragment(
        instance, oTPProgressFragmentProvider.get());
    return instance;
  }

  /**
   * ProductClient, preferences and UserClient.
   */
  private ProfessionFragement injectProfessionFragement(ProfessionFragement instance) {
    ProfessionFragement_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    ProfessionFragement_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    ProfessionFragement_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Both clients and preferences.
   */
  private EnterNumberRepo injectEnterNumberRepo(EnterNumberRepo instance) {
    EnterNumberRepo_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    EnterNumberRepo_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    EnterNumberRepo_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Both clients, with no preferences.
   */
  private AddressUtils injectAddressUtils(AddressUtils instance) {
    AddressUtils_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    AddressUtils_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Both clients and preferences.
   */
  private PhoneNoValidationRepository injectPhoneNoValidationRepository(
      PhoneNoValidationRepository instance) {
    PhoneNoValidationRepository_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    PhoneNoValidationRepository_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    PhoneNoValidationRepository_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient only.
   */
  private S3ApiCall injectS3ApiCall(S3ApiCall instance) {
    S3ApiCall_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private NotificationView injectNotificationView(NotificationView instance) {
    NotificationView_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * The two targets that get a CmsClient are this one and OrderFlowApiCaller. Besides the CMS
   * client it receives ProductClient, UserClient and the shared ClientDataHolder, so it can call
   * all three APIs and write to the holder other screens read.
   */
  private ApiCaller injectApiCaller(ApiCaller instance) {
    ApiCaller_MembersInjector.injectCmsClient(
        instance, provideProductClientCms$app_clientReleaseProvider.get());
    ApiCaller_MembersInjector.injectProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    ApiCaller_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    ApiCaller_MembersInjector.injectDataHolder(
        instance, provideDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Gets both shared callers, preferences and the same ClientDataHolder that ApiCaller writes to.
   */
  private EcomHomePresenter injectEcomHomePresenter(EcomHomePresenter instance) {
    EcomHomePresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    EcomHomePresenter_MembersInjector.injectOrderApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    EcomHomePresenter_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    EcomHomePresenter_MembersInjector.injectDataHolder(
        instance, provideDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only. The adapters that follow get the same shared DimensionUtil.
   */
  private ProductCategoryAdapter injectProductCategoryAdapter(ProductCategoryAdapter instance) {
    ProductCategoryAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only.
   */
  private BestSellerAdapter injectBestSellerAdapter(BestSellerAdapter instance) {
    BestSellerAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only.
   */
  private ServicesAdapter injectServicesAdapter(ServicesAdapter instance) {
    ServicesAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Both clients for the reload status adapter; no preferences.
   */
  private ReloadStatusAdapter injectReloadStatusAdapter(ReloadStatusAdapter instance) {
    ReloadStatusAdapter_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    ReloadStatusAdapter_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
    RegistrationActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and a fresh ChatMessageUtils.
   */
  private SalaryUploadActivity injectSalaryUploadActivity(SalaryUploadActivity instance) {
    SalaryUploadActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SalaryUploadActivity_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Both clients, preferences and a fresh ChatMessageUtils.
   */
  private DataCallUtils injectDataCallUtils(DataCallUtils instance) {
    DataCallUtils_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    DataCallUtils_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    DataCallUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    DataCallUtils_MembersInjector.injectMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * DimensionUtil into a member named DimensionKeeper, preferences into PreferencesManager, and
   * the shared remote config.
   */
  private NewHomeActivity injectNewHomeActivity(NewHomeActivity instance) {
    NewHomeActivity_MembersInjector.injectDimensionKeeper(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    NewHomeActivity_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    NewHomeActivity_MembersInjector.injectMFireBaseRemoteConfig(
        instance, getFirebaseRemoteConfig$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Only the shared ApiCaller; the presenters that follow mostly receive this one caller.
   */
  private ProductListPresenter injectProductListPresenter(ProductListPresenter instance) {
    ProductListPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only.
   */
  private ProductListAdapter injectProductListAdapter(ProductListAdapter instance) {
    ProductListAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private PurchaseProductPresenter injectPurchaseProductPresenter(
      PurchaseProductPresenter instance) {
    PurchaseProductPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private CollegeFeesActivity injectCollegeFeesActivity(CollegeFeesActivity instance) {
    CollegeFeesActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private CmsTagHandler injectCmsTagHandler(CmsTagHandler instance) {
    CmsTagHandler_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private CollegePresenter injectCollegePresenter(CollegePresenter instance) {
    CollegePresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private MoviePresenter injectMoviePresenter(MoviePresenter instance) {
    MoviePresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private MovieActivity injectMovieActivity(MovieActivity instance) {
    MovieActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller; the flight and train presenters get the same instance.
   */
  private BusPresenter injectBusPresenter(BusPresenter instance) {
    BusPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only; the flight and train fragments are wired the same way.
   */
  private BusFragment injectBusFragment(BusFragment instance) {
    BusFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private FlightFragment injectFlightFragment(FlightFragment instance) {
    FlightFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private FlightPresenter injectFlightPresenter(FlightPresenter instance) {
    FlightPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private TrainPresenter injectTrainPresenter(TrainPresenter instance) {
    TrainPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private TrainFragment injectTrainFragment(TrainFragment instance) {
    TrainFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * ProductClient only, while its presenter talks through ApiCaller.
   */
  private PurchaseProductActivity injectPurchaseProductActivity(
      PurchaseProductActivity instance) {
    PurchaseProductActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private DealsPresenter injectDealsPresenter(DealsPresenter instance) {
    DealsPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only.
   */
  private DealsAdapter injectDealsAdapter(DealsAdapter instance) {
    DealsAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    ProfilePresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private BestSellerProductsPresenter injectBestSellerProductsPresenter(
      BestSellerProductsPresenter instance) {
    BestSellerProductsPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * DimensionUtil only.
   */
  private BestSellerProductsAdapter injectBestSellerProductsAdapter(
      BestSellerProductsAdapter instance) {
    BestSellerProductsAdapter_MembersInjector.injectDimensionUtil(
        instance, getDimensionUtil$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into UClient, then preferences.
   */
  private CreditScoreActivity injectCreditScoreActivity(CreditScoreActivity instance) {
    CreditScoreActivity_MembersInjector.injectUClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    CreditScoreActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Both clients and preferences.
   */
  private CreditScoreRepository injectCreditScoreRepository(CreditScoreRepository instance) {
    CreditScoreRepository_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    CreditScoreRepository_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    CreditScoreRepository_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private CashLoanEmiPresenter injectCashLoanEmiPresenter(CashLoanEmiPresenter instance) {
    CashLoanEmiPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared IssueDataHolder and remote config. The two issue fragments below get the same holder
   * instance.
   */
  private IssueCenterActivity injectIssueCenterActivity(IssueCenterActivity instance) {
    IssueCenterActivity_MembersInjector.injectDataHolder(
        instance, getIssueDataHolder$app_clientReleaseProvider.get());
    IssueCenterActivity_MembersInjector.injectFirebaseRemoteConfig(
        instance, getFirebaseRemoteConfig$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient only. This fills the instance passed in, which may or may not be the shared one
   * from provideIssuesApiCaller.
   */
  private IssueApiCaller injectIssueApiCaller(IssueApiCaller instance) {
    IssueApiCaller_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * The member named Apicaller gets the shared ApiCaller, and OrderFlowApiCaller goes into its own
   * member.
   */
  private GiftCardPresenter injectGiftCardPresenter(GiftCardPresenter instance) {
    GiftCardPresenter_MembersInjector.injectApicaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    GiftCardPresenter_MembersInjector.injectOrderFlowApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Fills ProductClient, CmsClient, UserClient and preferences on the instance passed in.
   */
  private OrderFlowApiCaller injectOrderFlowApiCaller(OrderFlowApiCaller instance) {
    OrderFlowApiCaller_MembersInjector.injectProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    OrderFlowApiCaller_MembersInjector.injectCmsClient(
        instance, provideProductClientCms$app_clientReleaseProvider.get());
    OrderFlowApiCaller_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    OrderFlowApiCaller_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * A member named Api receives the shared OrderFlowApiCaller.
   */
  private SelectEmiPresenter injectSelectEmiPresenter(SelectEmiPresenter instance) {
    SelectEmiPresenter_MembersInjector.injectApi(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared OrderFlowApiCaller only.
   */
  private CancelOrderPresenter injectCancelOrderPresenter(CancelOrderPresenter instance) {
    CancelOrderPresenter_MembersInjector.injectApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * UserClient into MProductClient, then preferences.
   */
  private GiftCardAgreementFragment injectGiftCardAgreementFragment(
      GiftCardAgreementFragment instance) {
    GiftCardAgreementFragment_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    GiftCardAgreementFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared OrderFlowApiCaller only.
   */
  private GiftCardAgreementPresenter injectGiftCardAgreementPresenter(
      GiftCardAgreementPresenter instance) {
    GiftCardAgreementPresenter_MembersInjector.injectApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared OrderFlowApiCaller and preferences.
   */
  private GiftCardOrdersPresenter injectGiftCardOrdersPresenter(
      GiftCardOrdersPresenter instance) {
    GiftCardOrdersPresenter_MembersInjector.injectApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    GiftCardOrdersPresenter_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Shared OrderFlowApiCaller and preferences.
   */
  private GiftCardAuthenticationPresenter injectGiftCardAuthenticationPresenter(
      GiftCardAuthenticationPresenter instance) {
    GiftCardAuthenticationPresenter_MembersInjector.injectApiCaller(
        instance, provideOrderApiCaller$app_clientReleaseProvider.get());
    GiftCardAuthenticationPresenter_MembersInjector.injectPm(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and the shared remote config.
   */
  private CashLoanEmiFragment injectCashLoanEmiFragment(CashLoanEmiFragment instance) {
    CashLoanEmiFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CashLoanEmiFragment_MembersInjector.injectFirebaseRemoteConfig(
        instance, getFirebaseRemoteConfig$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Shared ApiCaller only.
   */
  private CashLoanConfirmationPresenter injectCashLoanConfirmationPresenter(
      CashLoanConfirmationPresenter instance) {
    CashLoanConfirmationPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * A member named ApiCaller receives the IssueApiCaller, not the shared ApiCaller; the member's
   * type decides which provider is used.
   */
  private IssueCenterPresenter injectIssueCenterPresenter(IssueCenterPresenter instance) {
    IssueCenterPresenter_MembersInjector.injectApiCaller(
        instance, provideIssuesApiCaller$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * The shared IssueDataHolder, the same object IssueCenterActivity holds.
   */
  private CardTackingFragment injectCardTackingFragment(CardTackingFragment instance) {
    CardTackingFragment_MembersInjector.injectDataHolder(
        instance, getIssueDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * The shared IssueDataHolder, the same as in the tracking fragment above.
   */
  private GetEMIFragment injectGetEMIFragment(GetEMIFragment instance) {
    GetEMIFragment_MembersInjector.injectDataHolder(
        instance, getIssueDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, ProductClient and a fresh ChatMessageUtils.
   */
  private SignedDocActivity injectSignedDocActivity(SignedDocActivity instance) {
    SignedDocActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SignedDocActivity_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    SignedDocActivity_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Preferences only.
   */
  private SignedDocListFragment injectSignedDocListFragment(SignedDocListFragment instance) {
    SignedDocListFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
    ContactDetailFragment_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences, both clients and a fresh ChatMessageUtils.
   */
  private SignedDocFlow injectSignedDocFlow(SignedDocFlow instance) {
    SignedDocFlow_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SignedDocFlow_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    SignedDocFlow_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    SignedDocFlow_MembersInjector.injectChatMessageUtils(instance, getChatMessageUtils());
    return instance;
  }

  /**
   * Shared ApiCaller, plus the shared ClientDataHolder into a member named Holder.
   */
  private IvrPresenter injectIvrPresenter(IvrPresenter instance) {
    IvrPresenter_MembersInjector.injectApiCaller(
        instance, provideApiCaller$app_clientReleaseProvider.get());
    IvrPresenter_MembersInjector.injectHolder(
        instance, provideDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * The shared ClientDataHolder, the same one the IVR presenter and ApiCaller use.
   */
  private ContactListActivity injectContactListActivity(ContactListActivity instance) {
    ContactListActivity_MembersInjector.injectClientDataHolder(
        instance, provideDataHolder$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and ProductClient.
   */
  private SmsIntentServices injectSmsIntentServices(SmsIntentServices instance) {
    SmsIntentServices_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    SmsIntentServices_MembersInjector.injectMProductClient(
        instance, provideProductClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private SmsUtils injectSmsUtils(SmsUtils instance) {
    SmsUtils_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences only.
   */
  private CashLoanActivity injectCashLoanActivity(CashLoanActivity instance) {
    CashLoanActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    return instance;
  }

  /**
   * Preferences and UserClient.
   */
  private ZetaActivation injectZetaActivation(ZetaActivation instance) {
    ZetaActivation_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    ZetaActivation_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences, then UserClient into MProductClient.
   */
  private RubyCardActivity injectRubyCardActivity(RubyCardActivity instance) {
    RubyCardActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    RubyCardActivity_MembersInjector.injectMProductClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences and UserClient.
   */
  private CardActivationInfoActivity injectCardActivationInfoActivity(
      CardActivationInfoActivity instance) {
    CardActivationInfoActivity_MembersInjector.injectPm(instance, preferencesManagerProvider.get());
    CardActivationInfoActivity_MembersInjector.injectUserClient(
        instance, provideUserClient$app_clientReleaseProvider.get());
    return instance;
  }

  /**
   * Collects the six modules before the component is made. Each setter rejects null and returns
   * this builder for chaining. Calling a setter twice keeps the last module. build() fills in any
   * optional module left unset.
   */
  public static final class Builder {
    /**
     * The one required module; build() throws when it is still null.
     */
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    /**
     * Optional. It supplies the UserClient, CMS client, data holder and the three caller
     * providers, and is created with its no-argument constructor when not set.
     */
    private CNetworkModule cNetworkModule;

    /**
     * Optional, and it defaults the same way. It is the source of the JobManager.
     */
    private CJobModule cJobModule;

    private GenericModule genericModule;

    private CDataHolderModule cDataHolderModule;

    /**
     * Private so that builders come only from DaggerMainComponentClient.builder().
     */
    private Builder() {}

    /**
     * Checks the required module, defaults the rest, and hands this builder to the constructor,
     * which reads the module fields during initialize. A builder without an ApplicationModule
     * fails with a message such as "com.alvatia.dagger.module.ApplicationModule must be set".
     */
    public MainComponentClient build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Each optional module left null is replaced by a new instance, so after these checks every
      // module field is non-null when initialize reads it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (cJobModule == null) {
        this.cJobModule = new CJobModule();
      }
      if (cNetworkModule == null) {
        this.cNetworkModule = new CNetworkModule();
      }
      if (genericModule == null) {
        this.genericModule = new GenericModule();
      }
      if (cDataHolderModule == null) {
        this.cDataHolderModule = new CDataHolderModule();
      }
      // Each call makes a new component and so a new set of singletons. Calling build() twice on
      // one builder reuses the same module objects but not the cached dependencies.
      return new DaggerMainComponentClient(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so a missing module shows
     * up here rather than later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Replaces the default NetworkModule, which provides Gson, OkHttpClient and both Retrofit
     * instances.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Replaces the default CNetworkModule.
     */
    public Builder cNetworkModule(CNetworkModule cNetworkModule) {
      this.cNetworkModule = Preconditions.checkNotNull(cNetworkModule);
      return this;
    }

    /**
     * Replaces the default CJobModule that supplies the JobManager.
     */
    public Builder cJobModule(CJobModule cJobModule) {
      this.cJobModule = Preconditions.checkNotNull(cJobModule);
      return this;
    }

    /**
     * Replaces the default GenericModule behind remote config and DimensionUtil.
     */
    public Builder genericModule(GenericModule genericModule) {
      this.genericModule = Preconditions.checkNotNull(genericModule);
      return this;
    }

    /**
     * Replaces the default CDataHolderModule behind the IssueDataHolder.
     */
    public Builder cDataHolderModule(CDataHolderModule cDataHolderModule) {
      this.cDataHolderModule = Preconditions.checkNotNull(cDataHolderModule);
      return this;
    }
  }
}
