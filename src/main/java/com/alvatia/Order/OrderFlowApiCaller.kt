/*
 * Wraps order, cancellation and gift-card network calls in RxJava chains. Each chain runs the
 * request on the IO scheduler, delivers the response on the Android main thread and turns it into
 * a CallBack success or failure. The response's result string picks the branch: "success", "error"
 * or anything else. Outcomes are handled inside the doOnNext/doOnSuccess/doOnError side effects,
 * so subscribe only gets empty handlers. Every subscription goes into one shared
 * CompositeDisposable, and onDestroy clears it. Failures on most endpoints are also reported to
 * the analytics object with an endpoint label.
 */
package com.alvatia.Order

import com.alvatia.App
import com.alvatia.NewLook.api.CmsClient
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.NewOrder.cancelResonseModel.CancellingReasonsResponse
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.CallBack
import com.alvatia.util.PreferencesManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OrderFlowApiCaller : OrderFlowApiWrapper {

    /**
     * These lateinit fields are filled by inject(this) in the init block; reading any of them
     * before that call throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var cmsClient: CmsClient
    @Inject
    internal lateinit var productClient: ProductClient
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Holds the subscription of every call made on this instance. clear() in onDestroy disposes
     * them but leaves the container usable, so later add calls still subscribe normally instead of
     * being disposed at once.
     */
    private val disposables = CompositeDisposable()
    private val appContext = App.appContext
    /**
     * Resolved once, when the instance is built, so it keeps the text of the locale active at that
     * moment. It is the default failure message for most branches below.
     */
    private val SOMETHING_WENT_WRONG = appContext.getString(R.string.something_went_wrong)

    /**
     * Keys and values for the request maps built inside this class. Other requests take a map
     * supplied by the caller.
     */
    companion object {
        private const val PRODUCT_ID = "product_id"
        private const val OTP = "otp"
        private const val MOBILE = "mobile"
        private const val SOURCE_TYPE = "source_type"
        private const val GIFT_CARD = "gift_card"
        private const val GIFT_CARD_ACCESS_KEY = "access_key"
    }

    init {
        // Property initializers above run before this block, so appContext and
        // SOMETHING_WENT_WRONG are ready before injection. The !! throws a NullPointerException if
        // the application component has not been created yet.
        App.appComponent!!.inject(this)
    }

    /**
     * The caller's String map is copied into a HashMap<String, Any> because makeOrderPostEmi takes
     * Any values; the caller's map itself is not changed.
     */
    override fun placeOrder(map: HashMap<String, String>, callback: CallBack<Unit>) {
        val observable: Observable<GenericResponseModel> = productClient.makeOrderPostEmi(HashMap<String, Any>(map))
        // The empty error consumer in subscribe keeps a stream error from going to RxJavaPlugins
        // as OnErrorNotImplementedException; doOnError has already told the callback by then.
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({ model ->
                    model?.apply {
                        // For example, result "error" with message null yields the
                        // error_placing_order text, while result "pending" yields
                        // SOMETHING_WENT_WRONG.
                        when (result) {
                            "success" -> {
                                callback.onSuccess(Unit)
                            }
                            "error" -> {
                                callback.onFailure(model.message ?: appContext.getString(R.string.error_placing_order))
                                // The callback runs first and analytics second, both on the main
                                // thread. A missing message is logged as an empty string.
                                App.allAnalytics!!.apiAccessError("/create_loan_request", model.message ?: "")
                            }
                            else -> {
                                callback.onFailure(SOMETHING_WENT_WRONG)
                            }
                        }
                    }
                })
                .doOnError({ e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    // The throwable's own message goes only to analytics; the user sees the
                    // generic text.
                    App.allAnalytics!!.apiAccessError("/create_loan_request", e.message ?: "")
                })
                .subscribe({}, {})
        )
    }

    /**
     * doOnError sits before doOnNext here. That order does not matter, because an error and an
     * item never reach the same side effect.
     */
    override fun getOrders(map: HashMap<String, String>, callBack: CallBack<OrderResponseModel>) {
        disposables.add(
                userClient.getOrdersNew(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            // Unlike placeOrder, this passes the throwable's message to the
                            // callback and uses the generic text only when that message is null.
                            callBack.onFailure(it.message ?: SOMETHING_WENT_WRONG)
                        }
                        .doOnNext {
                            // Kotlin's == on a nullable String is null-safe, so a missing result
                            // falls to the else branch.
                            when {
                                it.result == "success" -> {
                                    callBack.onSuccess(it)
                                }
                                it.result == "error" -> callBack.onFailure(it.message ?: SOMETHING_WENT_WRONG)
                                else -> callBack.onFailure(SOMETHING_WENT_WRONG)
                            }
                        }
                        .subscribe({}, {})

        )
    }


    /**
     * The source is a Single, so doOnSuccess fires at most once, with one response.
     */
    override fun getOrderCancellingReasonList(callback: CallBack<CancellingReasonsResponse>) {

        disposables.add(
                userClient.getOrderCancellingReasonList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { response: CancellingReasonsResponse ->
                            when (response.result) {
                                "success" -> callback.onSuccess(response)
                                "error" -> callback.onFailure(response.message ?: SOMETHING_WENT_WRONG)
                                else -> callback.onFailure(SOMETHING_WENT_WRONG)
                            }

                        }
                        .doOnError {
                            // This network failure uses the error_loading_data text instead of the
                            // generic message. The analytics label carries the query string that
                            // identifies the config entry.
                            callback.onFailure(App.appContext.getString(R.string.error_loading_data))
                            App.allAnalytics!!.apiAccessError("/get_config_data?type=loan&name=cancel_reason", it.message ?: "")
                        }
                        .subscribe({}, {})
        )
    }

    /**
     * Takes the callback first and the request map second, the reverse of placeOrder and
     * placeGiftCardOrder.
     */
    override fun cancelOrder(callback: CallBack<Unit>, map: HashMap<String, Any>) {
        disposables.add(
                userClient.cancelOrder(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { model ->
                            if (model != null) {
                                if (model.result == "success") {
                                    callback.onSuccess(Unit)
                                } else if (model.result == "error") {
                                    // Analytics is logged before the callback here, the reverse of
                                    // the order used in placeOrder.
                                    App.allAnalytics!!.apiAccessError("/cancel_order", model.message
                                            ?: "")
                                    // The fallback text is error_placing_request, not the generic
                                    // message.
                                    callback.onFailure(model.message
                                            ?: appContext.getString(R.string.error_placing_request))
                                }
                            } else {
                                callback.onFailure(SOMETHING_WENT_WRONG)
                            }
                        }
                        .doOnError { e ->
                            callback.onFailure(SOMETHING_WENT_WRONG)
                            App.allAnalytics!!.apiAccessError("/cancel_order", e.message ?: "")
                        }
                        .subscribe({}, {})
        )
    }

    /**
     * The whole GiftCardListResponse goes to onSuccess, so the caller reads the list from it.
     */
    override fun getGiftCardsList(callback: CallBack<GiftCardListResponse>) {

        disposables.add(userClient.getGiftCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        when {
                            response.result == "success" -> callback.onSuccess(response)
                            response.result == "error" -> {
                                // For example, result "error" with message "Out of stock" delivers
                                // "Out of stock"; with message null it delivers
                                // SOMETHING_WENT_WRONG.
                                val message = response.message ?: SOMETHING_WENT_WRONG
                                callback.onFailure(message)
                            }
                            else -> callback.onFailure(SOMETHING_WENT_WRONG)
                        }
                    }
                }
                .doOnError { e ->
                    callback.onFailure(e.message ?: SOMETHING_WENT_WRONG)
                    // Network failures are logged under the "/get_products" label. The callback
                    // gets the throwable's message, or the generic text when that message is null.
                    App.allAnalytics!!.apiAccessError("/get_products", e.message ?: "")
                }
                .subscribe({}, {}))
    }

    /**
     * The map is passed to the client unchanged. The source is an Observable, so doOnNext runs
     * once for each emitted response.
     */
    override fun placeGiftCardOrder(map: HashMap<String, Any>, callback: CallBack<Unit>) {
        disposables.add(userClient.placeGiftCardOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { model ->
                    if (model != null) {
                        when {
                            model.result == "success" -> callback.onSuccess(Unit)
                            model.result == "error" -> {
                                // A server message is shown when present; otherwise the
                                // error_placing_order text is shown, as in placeOrder.
                                callback.onFailure(model.message
                                        ?: appContext.getString(R.string.error_placing_order))
                                App.allAnalytics!!.apiAccessError("/app_place_giftcard", model.message
                                        ?: "")
                            }
                            else -> callback.onFailure(SOMETHING_WENT_WRONG)
                        }
                    } else {
                        callback.onFailure(SOMETHING_WENT_WRONG)
                    }
                }
                .doOnError { e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    App.allAnalytics!!.apiAccessError("/app_place_giftcard", e.message ?: "")
                }
                .subscribe({}, {})
        )
    }

    /**
     * The lambda declares its parameter as GenericResponseModel?, so the null check below compiles
     * without a smart-cast warning.
     */
    override fun acceptGiftCardAgreement(map: HashMap<String, String>, callback: CallBack<Unit>) {

        disposables.add(userClient.acceptGiftCardAgreement(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { model: GenericResponseModel? ->
                    if (model != null) {
                        if (model.result == "success") {
                            callback.onSuccess(Unit)
                        } else if (model.result == "error") {
                            // The fallback for a missing message is the error_accepting_agreement
                            // text.
                            callback.onFailure(model.message
                                    ?: appContext.getString(R.string.error_accepting_agreement))
                            App.allAnalytics!!.apiAccessError("/accept_giftcard_agreement", model.message ?: "")
                        }
                    } else {
                        callback.onFailure(SOMETHING_WENT_WRONG)
                    }
                }
                .doOnError { e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    App.allAnalytics!!.apiAccessError("/accept_giftcard_agreement", e.message ?: "")
                }
                .subscribe({}, {}))
    }

    /**
     * This request goes through cmsClient instead of userClient, with the query wrapped under the
     * "query" key. Any non-null response is handed to onSuccess without checking a result field.
     * Errors go only to analytics, under the "CMS" label.
     */
    override fun getGiftCardIcon(callback: CallBack<GiftCardIconResponse>, query: String) {
        val map = HashMap<String, String>()
        map["query"] = query
        disposables.add(cmsClient.getGiftCardIcon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        callback.onSuccess(response)
                    }
                }
                .doOnError { e ->
                    App.allAnalytics!!.apiAccessError("CMS", e.message ?: "")
                }
                .subscribe({}, {})
        )

    }

    /**
     * The gift card id is sent under the PRODUCT_ID key to the gift-card info request, and the
     * full GiftCardInfoResponse is passed to the callback.
     */
    override fun getGiftCardAgreement(giftCardId: String, callback: CallBack<GiftCardInfoResponse>) {
        val map = HashMap<String, String>()
        map[PRODUCT_ID] = giftCardId
        disposables.add(userClient.getGiftCardInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        when {
                            response.result == "success" -> callback.onSuccess(response)
                            response.result == "error" -> callback.onFailure(response.message
                                    ?: SOMETHING_WENT_WRONG)
                            else -> callback.onFailure(SOMETHING_WENT_WRONG)
                        }
                    }
                }
                .doOnError { e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    // The callback gets only the generic text; the throwable's message reaches
                    // analytics alone.
                    App.allAnalytics!!.apiAccessError("/get_qwikcilver_product_info", e.message
                            ?: "")
                }
                .subscribe({}, {}))
    }

    /**
     * The request takes no parameters, and the full GiftCardOrderResponse goes to onSuccess.
     */
    override fun getGiftCardOrders(callback: CallBack<GiftCardOrderResponse>) {

        disposables.add(userClient.getGiftCardsOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        when {
                            response.result == "success" -> callback.onSuccess(response)
                            response.result == "error" -> {
                                callback.onFailure(response.message ?: SOMETHING_WENT_WRONG)
                                // Server-reported errors are logged to analytics in addition to
                                // the callback. A missing message is logged as an empty string.
                                App.allAnalytics!!.apiAccessError("/get_giftcards_for_app", response.message
                                        ?: "")
                            }
                            else -> callback.onFailure(SOMETHING_WENT_WRONG)
                        }
                    }
                }
                .doOnError { e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    App.allAnalytics!!.apiAccessError("/get_giftcards_for_app", e.message ?: "")
                }
                .subscribe({}, {}))
    }

    /**
     * The phone number comes from preferences and is passed through as-is.
     */
    override fun getGiftCardOtp(callback: CallBack<Unit>) {
        // The request identifies the user by the stored phone number and marks the OTP as a
        // gift-card one through the SOURCE_TYPE value.
        val map = HashMap<String, String>()
        map[MOBILE] = pm.phoneNumber
        map[SOURCE_TYPE] = GIFT_CARD

        // Resolved once per call and used as the fallback in all three failure paths of this
        // method, in place of the generic message.
        val errorMessage = appContext.getString(R.string.error_sending_otp)
        disposables.add(userClient.getOtpForGiftCardVerification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { model ->
                    if (model != null) {
                        when {
                            model.result == "success" -> callback.onSuccess(Unit)
                            model.result == "error" -> {
                                // For example, result "error" with message null delivers the
                                // error_sending_otp text; any result other than "success" or
                                // "error" delivers the same text.
                                callback.onFailure(model.message ?: errorMessage)
                                App.allAnalytics!!.apiAccessError("/send_user_otp", model.message
                                        ?: "")
                            }
                            else -> callback.onFailure(errorMessage)
                        }
                    }
                }
                .doOnError { e ->
                    callback.onFailure(errorMessage)
                    App.allAnalytics!!.apiAccessError("/send_user_otp", e.message ?: "")
                }
                .subscribe({}, {})
        )
    }

    /**
     * The entered OTP is sent under the OTP key to validateGiftCardsOrders, and success carries no
     * payload.
     */
    override fun verifyGiftCardOtp(otp: String, callback: CallBack<Unit>) {
        val map = HashMap<String, String>()
        map[OTP] = otp

        disposables.add(userClient.validateGiftCardsOrders(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        when {
                            response.result == "success" -> callback.onSuccess(Unit)
                            response.result == "error" -> {
                                // A server-side "error" always shows the wrong_otp text; the
                                // server's own message goes only to analytics.
                                callback.onFailure(appContext.getString(R.string.wrong_otp))
                                App.allAnalytics!!.apiAccessError("/get_giftcards_for_app", response.message
                                        ?: "")
                            }
                            else -> callback.onFailure(SOMETHING_WENT_WRONG)
                        }
                    } else {
                        // A null response is reported with the generic text, as in cancelOrder and
                        // placeGiftCardOrder.
                        callback.onFailure(SOMETHING_WENT_WRONG)
                    }
                }
                .doOnError { e ->
                    callback.onFailure(SOMETHING_WENT_WRONG)
                    App.allAnalytics!!.apiAccessError("/get_giftcards_for_app", e.message ?: "")
                }
                .subscribe({}, {})
        )
    }

    /**
     * Disposes every pending request of this instance, so none of their callbacks run after this
     * point. Later calls on the same instance still work because clear() does not end the
     * container.
     */
    override fun onDestroy() {
        disposables.clear()
    }


}
