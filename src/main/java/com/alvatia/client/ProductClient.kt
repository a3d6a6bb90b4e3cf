/*
 * Declares the app's server endpoints for Retrofit, and NetworkModule's default Retrofit turns
 * this interface into its implementation. Each function or property maps one HTTP method and path
 * to a response model wrapped in an RxJava Observable. Inputs go out as query maps, single query
 * or path values, or JSON bodies built from maps. Nothing is stored here, so every call or
 * property read goes back through Retrofit.
 */
package com.alvatia.client

import com.alvatia.ApiCalls.CollegeApi.CollegeModel
import com.alvatia.ApiCalls.CollegeApi.CompanyResponse.CompanyResponse
import com.alvatia.ApiCalls.CommonApi.ApiKeyResponse
import com.alvatia.ApiCalls.CourseApi.CourseModel
import com.alvatia.AppWiseUtis.AppConfig.AppConfigResponse
import com.alvatia.CollectionRequest.PaymentRequestResponseApp
import com.alvatia.Profile.Model.GetAddressResponse
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.RazorPay.RazorPayResponse
import com.alvatia.model.AgreementResponse
import com.alvatia.model.AppVerificationResponse
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.GenericResponse
import com.alvatia.model.GenericResponseModel
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.CollectionRequestModel
import com.alvatia.model.event.CollectionRequestResponse
import com.alvatia.model.event.NewUserModel
import com.alvatia.model.event.OrderDetailModel
import com.alvatia.model.event.OrderModel
import com.alvatia.model.event.UserDocumentsModel

import io.reactivex.Observable

import java.util.HashMap

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductClient {

  @GET("/app_number")
  fun getVerificationCode(@QueryMap queryMap : Map<String, @JvmSuppressWildcards Any>): Observable<AppVerificationResponse>

    @GET("/user_mobile_verify")
    fun getApiKey(@QueryMap queryMap: Map<String, String>): Observable<ApiKeyResponse>

    /**
     * On the JVM this property is the getter getImageParams(), so each read invokes Retrofit again
     * and yields a fresh request.
     */
    @JvmSuppressWildcards
    @get:GET("/photoupload")
    val imageParams: Observable<S3ImageParamsResponseModel>

  @get:GET("/get_new_user_profile")
  val newUserProfile: Observable<NewUserModel>

  /**
   * Placed on the function, the annotation covers every parameter, as the type-use form does on
   * the neighbouring methods.
   */
  @JvmSuppressWildcards
  @GET("/get_credit_orders")
  fun getOrders(@QueryMap queries: Map<String, Any>): Observable<OrderModel>

  @GET("/get_pending_emis_app")
  fun getEmis(@QueryMap queries: Map<String, @JvmSuppressWildcards Any>): Observable<OrderModel>

  @GET("/get_credit_order_detail")
  fun getOrderDetails(@Query("order_id") order_id: String): Observable<OrderDetailModel>

  @POST("/create_payment_request_app")
  fun createPaymentRequestApp(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<PaymentRequestResponseApp>

  @POST("/create_collection_request")
  fun createCollectionRequest(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<CollectionRequestResponse>
  @JvmSuppressWildcards
  @get:GET("/get_all_institutes")
  val allCollege: Observable<CollegeModel>
  @JvmSuppressWildcards
  @get:GET("/get_all_companies")
  val allCompany: Observable<CompanyResponse>
  /**
   * Whatever is passed as order_id is sent under the institute_id query name.
   */
  @GET("/get_institute_course")
  fun getCollegeCourse(@Query("institute_id") order_id: String): Observable<CourseModel>
  @POST("/send_emi_cal")
  fun getEmiDetails(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<EmiCalResponse>

  @POST("/set_gcmid")
  fun updateVerifiedGCMID(@Body body: Map<String, String>): Observable<GenericResponse>

  /**
   * Posts to the same path as uploadGetCreditScore, but with a String-only body and no TAG query.
   */
  @POST("/get_credit_score")
  fun uploadLastOnline(@Body body: Map<String, String>): Observable<GenericResponse>

  @get:GET("/get_user_addresses")
  val allAddress: Observable<GetAddressResponse>

  @POST("/post_bank_details")
  fun addBankAccount(@Body queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<GenericResponse>

  /**
   * The body serializes as a JSON array with one object per map. List is covariant in Kotlin, so
   * without the inner annotations the element type would become a wildcard that Retrofit refuses.
   */
  @POST("/set_user_profile_ids")
  fun uploadImageUrlWithType(@Body queryMap: List<@JvmSuppressWildcards HashMap<String, @JvmSuppressWildcards Any?>>): Observable<GenericResponse>

  @POST("/add_update_address")
  fun addAddress(@Body queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<GenericResponse>

  @POST("/accept_agreement_from_user")
  fun acceptAgreement(@Body queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<GenericResponse>

  @POST("/create_refund_request_app")
  fun refundRequest(@Body queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<GenericResponse>

  @POST("/update_user_doc")
  fun updateUserDoc(@Body body: java.util.HashMap<String, Any?>): Observable<GenericResponse>

  /**
   * The map goes out as the JSON body, while tag is appended to the URL as the TAG query
   * parameter.
   */
  @POST("/get_credit_score")
  fun uploadGetCreditScore(@Body body: MutableMap<String, @JvmSuppressWildcards Any>, @Query("TAG") tag : String): Observable<GenericResponse>

  @GET("/user")
  fun getUserData(): Observable<ProfileResponse>

  @get:GET("/get_user_documents")
  val userDocumentsStatus: Observable<UserDocumentsModel>

  /**
   * orderId is encoded into the path segment, so a slash inside it is sent as %2F rather than
   * starting a new segment.
   */
  @GET("/order_agreement/{order_id}")
  fun getOrderAgreement(@Path("order_id") orderId: String): Observable<AgreementResponse>

  @POST("/create_reload_request")
  fun cardReloadRequest(@Body body: MutableMap<String, @JvmSuppressWildcards Any>
  ): Observable<GenericResponseModel>

  @POST("/capture_razorpay_payment")
  fun captureRazorpayPayment(@Body body: MutableMap<String, @JvmSuppressWildcards Any>
  ): Observable<RazorPayResponse>

  @POST("/cancel_card_reload_request")
  fun cancelReloadRequest(): Observable<GenericResponseModel>

  /**
   * Its getter is getRefundRequest(), so it sits beside the refundRequest(Map) function on the JVM
   * without a clash.
   */
  @get:GET("/get_refund_requests_app")
  val refundRequest: Observable<GenericResponse>

  @POST("/create_loan_request")
  fun makeOrderPostEmi(@Body body: MutableMap<String, @JvmSuppressWildcards Any>): Observable<GenericResponseModel>

  @POST("/accept_agreement")
  fun acceptOrderAgreement(@Body body: MutableMap<String, @JvmSuppressWildcards Any>): Observable<GenericResponseModel>

  @get:GET("/get_app_config")
  val appConfig: Observable<AppConfigResponse>

  /**
   * Uses the same path as newUserProfile, but the reply is parsed as ProfileResponse instead of
   * NewUserModel.
   */
  @GET("/get_new_user_profile")
  fun getUserProfile(): Observable<ProfileResponse>

  @GET("/get_collection_requests")
  fun getCollectionRequests(@Query("status") status: String): Observable<CollectionRequestModel>

  /**
   * Uses the same path as the imageParams property and adds a type query, and the differing JVM
   * names let both coexist.
   */
  @JvmSuppressWildcards
  @GET("/photoupload")
  fun imageParams(@Query("type") status: String): Observable<S3ImageParamsResponseModel>
}
