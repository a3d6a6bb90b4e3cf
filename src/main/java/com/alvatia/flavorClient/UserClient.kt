/*
 * Declares the Retrofit endpoints for signup, cards, statements, payments, orders, gift cards,
 * e-sign and ambassador requests. Each endpoint returns an RxJava Observable or Single of a parsed
 * response model. Retrofit builds the implementation at runtime from these annotations, so the
 * path strings and parameter annotations are the whole contract with the server. Data goes out as
 * query maps, path segments, or bodies built from maps or request objects, and the request is only
 * sent when a caller subscribes to the returned stream. No state is held here, and no call depends
 * on another having run first.
 */
package com.alvatia.flavorClient

import com.alvatia.ApiCalls.PaymentApiCalls.PaymentModel
import com.alvatia.BA.Documents.Documents
import com.alvatia.BA.Home.BAResponse.BAUserResponse
import com.alvatia.BA.Response.ResultResponse
import com.alvatia.BA.Status.BAStatusResponse
import com.alvatia.CardFee.CouponResponse
import com.alvatia.CardStatement.UnbilledModel.UnbilledStatement
import com.alvatia.CardStatement.model.NewStatement
import com.alvatia.CreditScore.model.CreditScoreResponse
import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.NewOrder.cancelResonseModel.CancellingReasonsResponse
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.PaymentUtils.PaymentResponse
import com.alvatia.Refund.BankResponse
import com.alvatia.RubyCard.CardProfile.CardDataResponse
import com.alvatia.RubyCard.CardProfile.CardDetailResponse
import com.alvatia.SignUp.fragments.EnterNumber.ReferralResponse
import com.alvatia.SignUp.fragments.PhoneNoValidation.VerifyResponse
import com.alvatia.SignUp.fragments.Profession.SignUpResponse
import com.alvatia.SignUp.fragments.SignUpRequestPojo
import com.alvatia.SmartCard.CardReload.CardReloadStatusResponse
import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyResponse
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignResponse
import com.alvatia.Verification.Esign.ResendOtp.ResendOtpResponse
import com.alvatia.Verification.Esign.SendOtp.EsignSendOtpReponse
import com.alvatia.Verification.Esign.VerifyOtp.EsignVerifyOtpReponse
import com.alvatia.Verification.ValidateResponse
import com.alvatia.Zeta.ZetaActivationRequest
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.GenericResponse
import com.alvatia.model.GenericResponseModel
import com.alvatia.model.OfflineSignResponse
import com.alvatia.model.OrderOnlineModel
import com.alvatia.model.ProfileAcceptResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserClient {

    /**
     * Each map entry becomes a URL query parameter. String is final, so Kotlin emits no wildcard
     * for this value type and no suppression annotation is needed.
     */
    @GET("/user_mobile_signup")
    fun phoneNoVerify(@QueryMap map: Map<String, String>): Observable<VerifyResponse>

    /**
     * A Kotlin Map<String, Any> parameter would otherwise appear to Java as Map<String, ? extends
     * Object>. Suppressing the wildcard gives Retrofit a plain Map<String, Object> type to reflect
     * over.
     */
    @POST("/validate_referral_code")
    @JvmSuppressWildcards
    fun referrelValidation(@Body map: Map<String, Any>): Observable<ReferralResponse>

    @POST("/add_new_user_data")
    fun postSignUpData(@Body requestPojo: SignUpRequestPojo): Observable<SignUpResponse>

    @POST("/facebook_login_data")
    @JvmSuppressWildcards
    fun facebookVerify(@Body body: Map<String, Any>): Observable<GenericResponseModel>

    @POST("/save_email_attachment")
    @JvmSuppressWildcards
    fun googleVerify(@Body body: Map<String, Any>): Observable<GenericResponseModel>

    @POST("/verify_truecaller_details")
    @JvmSuppressWildcards
    fun trueCallerVerify(@Body body: Map<String, Any>): Observable<GenericResponseModel>

    @POST("/create_activity_for_app")
    @JvmSuppressWildcards
    fun activateCard(@Body map: ZetaActivationRequest): Observable<GenericResponseModel>

    /**
     * The whole list is sent as one body, with one map per element. HashMap's value parameter is
     * invariant, so only the outer List element type would carry a wildcard.
     */
    @POST("/send_bulk_sms_to_users")
    @JvmSuppressWildcards
    fun sendBulkSms(@Body maps : List<HashMap<String, Any>>): Observable<GenericResponseModel>

    /**
     * This uses the same path as getCardStatementNew, and only the model the response is parsed
     * into differs. If the endpoint's response changes, both models must stay compatible with it.
     */
    @GET("/get_statement/{order_id}")

    fun getUnbilledStatement(@Path("order_id") orderId: String): Observable<UnbilledStatement>

    @GET("/get_statement/{order_id}")

    fun getCardStatementNew(@Path("order_id") orderId: String): Observable<NewStatement>


    /**
     * Filters are passed as query parameters. An empty map sends the bare path.
     */
    @GET("/get_orders")
    fun getOrdersNew(@QueryMap queryMap: Map<String, String>):Observable<OrderResponseModel>

    @GET("/get_bank_accounts")
    fun getBankDetails(): Observable<BankResponse>

    @POST("/post_bank_details")
    @JvmSuppressWildcards
    fun addBankAccount(@Body queryMap: Map<String, Any>): Observable<GenericResponse>

    @POST("/create_refund_request_app")
    @JvmSuppressWildcards
    fun refundRequest(@Body queryMap: Map<String, Any>): Observable<GenericResponse>

    /**
     * The map is sent as the request body, while tag is appended to the URL as the TAG query
     * parameter. Both must be supplied.
     */
    @POST("/apply_card_and_update_details")
    @JvmSuppressWildcards
    fun validateForm(@Body body: Map<String, Any>, @Query("TAG") tag: String): Observable<ValidateResponse>


    @GET("/get_users_by_referral_code")
    @JvmSuppressWildcards
    fun getAgentUsersNew(@QueryMap map: Map<String, Any>): Observable<BAUserResponse>

    @GET("/get_tracking_details")
    fun getCardTrackingDetails(): Observable<CardTrackingModel>


    @GET("/get_card_status")
    fun getCardStatus(): Observable<CardStatusResponse>

    @POST("/app_create_collection_request")
    @JvmSuppressWildcards
    fun createPayment(@Body map: Map<String, Any>): Observable<PaymentResponse>

    @POST("/automate_payment_request")
    @JvmSuppressWildcards
    fun createNewPayment(@Body body: Map<String, Any>): Observable<PaymentModel>

    @GET("/get_user_card_details")
    fun getRubyCardDetail(): Observable<CardDetailResponse>

    @GET("/get_card_cvv")
    fun getRubyCvv(@QueryMap map: Map<String, String>): Observable<CardDataResponse>

    /**
     * The map's values are converted to strings for the query.
     */
    @GET("/get_call_reference_number_status")
    @JvmSuppressWildcards
    fun getCallStatus(@QueryMap map: Map<String, Any>): Observable<IvrResponse>

    /**
     * This overload hits the same path as the map variant but without query parameters. Kotlin
     * resolves between the two by argument count.
     */
    @GET("/get_call_reference_number_status")
    @JvmSuppressWildcards
    fun getCallStatus(): Observable<IvrResponse>


    @GET("/request_user_credit_score")
    fun getCreditScore():Observable<CreditScoreResponse>

    @GET("/get_coupon_discount_amount")
    @JvmSuppressWildcards
    fun validateCoupon(@QueryMap map: Map<String, Any>): Observable<CouponResponse>

    @GET("/get_reload_card_status")
    fun getCardReloadStatus(): Observable<CardReloadStatusResponse>

    /**
     * The query values are fixed inside the path string, so this always asks for the same config
     * entry. The Single emits exactly one parsed response or an error.
     */
    @GET("/get_config_data?type=loan&name=cancel_reason")
    fun getOrderCancellingReasonList(): Single<CancellingReasonsResponse>

    @POST("/create_payment_requests_without_collection_app")
    @JvmSuppressWildcards
    fun payCardFees(@Body body: Map<String, Any>): Observable<PaymentModel>

    /**
     * This takes a concrete HashMap rather than Map, which Retrofit accepts as long as the key and
     * value types are resolved.
     */
    @GET("/get_qwikcilver_product_info")
    fun getGiftCardInfo(@QueryMap map: HashMap<String, String>): Single<GiftCardInfoResponse>

    @GET("/get_giftcards_for_app")
    fun getGiftCardsOrders(): Single<GiftCardOrderResponse>

    @GET("/get_products")
    @JvmSuppressWildcards
    fun getGiftCards(): Single<GiftCardListResponse>

    @POST("/accept_giftcard_agreement")
    fun acceptGiftCardAgreement(@Body map: HashMap<String, String>): Single<GenericResponseModel>

    /**
     * HashMap's value type parameter is invariant, so Kotlin emits no wildcard even for Any. That
     * is why this method works without the suppression annotation.
     */
    @POST("/cancel_order")
    fun cancelOrder(@Body map: HashMap<String, Any>): Single<GenericResponseModel>

    /**
     * The path is shared with getGiftCardsOrders. This call differs from that one only by using
     * POST and sending a body.
     */
    @POST("/get_giftcards_for_app")
    fun validateGiftCardsOrders(@Body map: HashMap<String, String>): Single<GiftCardOrderResponse>

    @POST("/send_otp_for_esign")
    @JvmSuppressWildcards
    fun sendEsignOtp(@Body body: Map<String, Any>): Observable<EsignSendOtpReponse>

    @POST("/verify_esign_otp")
    @JvmSuppressWildcards
    fun verifyEsignOtp(@Body body: Map<String, Any>): Observable<EsignVerifyOtpReponse>

    @POST("/resend_esign_otp")
    @JvmSuppressWildcards
    fun reSendEsignOtp(@Body body: Map<String, Any>): Observable<ResendOtpResponse>


    @POST("/send_pdf_to_leegality")
    @JvmSuppressWildcards
    fun esignLeegality(@Body body: Map<String, Any>): Observable<LeegalityEsignResponse>

    /**
     * This posts with no body and no parameters.
     */
    @POST("/leegality_download")
    @JvmSuppressWildcards
    fun captureEsign(): Observable<GenericResponse>

    @POST("/make_call_to_user_contact")
    @JvmSuppressWildcards
    fun makePhoneCall(@Body map: Map<String, Any>): Observable<GenericResponse>

    /**
     * Placing the annotation on the type argument itself suppresses the same wildcard as the
     * method-level form used elsewhere.
     */
    @POST("/get_product_info")
    fun getProductInfo(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<OrderOnlineModel>

    @POST("/app_place_giftcard")
    fun placeGiftCardOrder(@Body map: HashMap<String, Any>): Observable<GenericResponseModel>

    @POST("/send_user_otp")
    fun getOtpForGiftCardVerification(@Body map: HashMap<String, String>): Single<GenericResponseModel>

    /**
     * Like validateForm, the map becomes the body and tag becomes the TAG query parameter.
     */
    @POST("/get_credit_score")
    @JvmSuppressWildcards
    fun uploadGetCreditScore(@Body body: Map<String, Any>, @Query("TAG") tag: String): Observable<ResultResponse>

    @GET("/get_docs_with_status")
    @JvmSuppressWildcards
    fun getUserDocuments(@QueryMap map: Map<String, Any>): Observable<Documents>

    @POST("/reset_user_segment")
    fun resetSegment(@Body map: Map<String, String>): Observable<GenericResponse>

    @GET("/get_onboarding_status")
    fun getApplyStatus(): Observable<ApplyStatusModel>

    /**
     * Each Boolean value is serialized as the converter encodes booleans.
     */
    @POST("/select_form_60")
    fun selectForm60(@Body map: HashMap<String, Boolean>): Observable<GenericResponse>

    @POST("/apply_for_ba")
    @JvmSuppressWildcards
    fun applyAmbassador(@Body body: Map<String, Any>): Observable<AmbassadorApplyResponse>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path rather
     * than from the host root.
     */
    @GET("get_ba_status")
    fun getBaApplicationStatus(): Observable<BAStatusResponse>

    @GET("/send_agreement_to_user")
    fun offlineSign(): Observable<OfflineSignResponse>

    /**
     * The job_id query parameter is added only in this overload.
     */
    @GET("/accept_user_agreement_esign")
    fun accept(@Query("job_id")command: String): Observable<ProfileAcceptResponse>

    /**
     * This overload calls the same path with no job_id query parameter.
     */
    @GET("/accept_user_agreement_esign")
    fun accept(): Observable<ProfileAcceptResponse>


    @GET("/discard_user_agreement")
    @JvmSuppressWildcards
    fun discard(): Observable<ProfileAcceptResponse>

}
