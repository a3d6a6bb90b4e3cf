/*
 * Wraps the app's network clients behind callback-style methods, so screens get results without
 * touching RxJava themselves. Each request is built as a map of parameters and subscribed on the
 * IO scheduler. Its outcome is delivered on the Android main thread through a CallBack's onSuccess
 * or onFailure. Content-system home data (banners, home content, product lists, bestsellers and
 * product items) is cached in the injected ClientDataHolder after a successful fetch, and later
 * calls return the cached copy unless forceLoad is set. Failures never reach the cache, and most
 * of them are also reported to App.allAnalytics under a label naming the endpoint. The class must
 * be constructed only after App.appComponent exists, because it injects its own clients in init.
 */
package com.alvatia.NewLook

import com.alvatia.App
import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewLook.api.CmsClient
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.GenericResponse
import com.alvatia.model.GenericResponseModel
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.CallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so the ClientDataHolder reached through it acts as one shared cache for
 * every screen that calls these methods. No subscription is kept by this class, so each request
 * runs until its source ends.
 */
@Singleton
class ApiCaller : ApiWrapper {
    /**
     * Request labels for analytics error reports, fallback failure messages, and the two literal
     * result values that some backend responses carry in their result field.
     */
    companion object {
        private const val CMS_GET_BESTSELLERS = "CMS GET BESTSELLERS"
        private const val CMS_GET_HOME_CONTENT = "CMS GET HOME CONTENT"
        private const val CMS_GET_PRODUCT_CATEGORY = "CMS GET PRODUCT CATEGORY"
        private const val CMS_GET_PRODUCT = "CMS GET PRODUCT"
        private const val CMS_GET_PRODUCT_LIST = "CMS GET PRODUCT LIST"
        private const val CMS_DEALS = "CMS DEALS"
        /**
         * Failure text passed to callbacks when a Throwable has no message, or when the home
         * content, banner and category fetches fail whatever the error.
         */
        private const val ERROR_LOADING_RESULT = "Error Loading Result"
        /**
         * Compared with the result field of EMI, order and phone-call responses; a result equal to
         * neither this nor UNSUCCESSFUL_API_RESPONSE is handled per method.
         */
        private const val SUCCESSFUL_API_RESPONSE = "success"
        private const val UNSUCCESSFUL_API_RESPONSE = "error"
        /**
         * Sent to analytics in place of a null exception or response message, so the report always
         * carries some text.
         */
        private const val NO_ERROR_MESSAGE = "No Error Message"

    }

    /**
     * All four injected fields are lateinit and filled by the inject call in init, so they can be
     * used from the end of construction onward.
     */
    @Inject
    internal lateinit var cmsClient: CmsClient
    @Inject
    lateinit var productClient: ProductClient
    @Inject
    lateinit var userClient: UserClient

    /**
     * Cache of earlier CMS responses, read before a request and written after a successful onNext.
     */
    @Inject
    internal lateinit var dataHolder: ClientDataHolder


    /**
     * Runs the Dagger injection during construction; the !! throws a NullPointerException if the
     * app component has not been built yet.
     */
    init {
        App.appComponent!!.inject(this)
    }


    /**
     * Unlike the other cached fetches, this one has no forceLoad flag, so once banners are cached
     * it never hits the network again while the cached response is held.
     */
    override fun getEcomViewTopBanners(callback: CallBack<in AppBannersResponse>) {
        // A cache hit answers synchronously on the caller's thread and returns before any request
        // is made.
        val appBannerResponse = dataHolder.getAppBannerResponse()
        if (appBannerResponse != null) {
            callback.onSuccess(appBannerResponse)
            return
        }

        // The GraphQL query asks only for PUBLISHED appBanners with each image's url and its
        // imageTag; the embedded newlines and tab are whitespace to the GraphQL parser.
        val map = HashMap<String, String>()
        map["query"] = "{appBanners(where: {status : PUBLISHED}){image{url}\n\n\timageTag}}"

        // Work runs on Schedulers.io and the observer runs on the main thread, so callback methods
        // may update views directly.
        cmsClient.getGraphCMS(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<AppBannersResponse>() {
                    override fun onComplete() {
                        Timber.d("Banner Fetch Complete", "")
                    }

                    // Every error is reported as the same fixed message, so callers cannot tell a
                    // network failure from a parse failure here, and nothing is sent to analytics.
                    override fun onError(e: Throwable) {
                        Timber.d("Banner Fetch Error", "")
                        callback.onFailure(ERROR_LOADING_RESULT)

                    }

                    // The callback is notified before the response is cached; a later call without
                    // network then reuses this exact response.
                    override fun onNext(modelResponse: AppBannersResponse) {
                        callback.onSuccess(modelResponse)
                        dataHolder.setAppBannerResponse(modelResponse)
                    }

                })

    }

    /**
     * Fetches published product categories with display name, tag and image url. It is never
     * cached, so each call makes a request, and errors are not sent to analytics.
     */
    override fun getEcomViewProductCategories(callBack: CallBack<in ProductCategoriesResponse>) {
        val map = HashMap<String, String>()

        map["query"] = "{productCategories(where: {status : PUBLISHED}) {categoryDisplayName categoryTag categoryImage{url}}}"
        cmsClient.getProductCategories(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProductCategoriesResponse>() {
                    override fun onComplete() {
                        Timber.d("Product Categories Fetch Complete", "")
                    }

                    override fun onError(e: Throwable) {
                        Timber.d("Product Categories Fetch Error", "")
                        callBack.onFailure(ERROR_LOADING_RESULT)
                    }

                    override fun onNext(modelResponse: ProductCategoriesResponse) {
                        callBack.onSuccess(modelResponse)
                    }

                })
    }

    /**
     * With forceLoad false, a cached EcomResponse is returned at once; with forceLoad true, the
     * cache is skipped but still overwritten by the fresh result.
     */
    override fun getEcomHomeContent(callBack: CallBack<in EcomResponse>, forceLoad: Boolean) {


        if (!forceLoad) {
            val ecomResponse = dataHolder.getEcomResponse()
            if (ecomResponse != null) {
                callBack.onSuccess(ecomResponse)
                return
            }
        }


        // One request fetches bestsellers, categories, banners, services and deals, each ordered
        // by its sort field and limited to PUBLISHED entries, and the bestseller products
        // (collectionses, read as bestsellersNew) the home's bestseller row shows.
        val map = HashMap<String, String>()
        map["query"] = "\n\n           { bestsellerses(orderBy: categorySortOrder_ASC,where: {status : PUBLISHED}) { categoryDisplayName  bestsellersCategoryTag categoryImage { handle } }\n" +
                "\n            collectionses(where: {bestSeller: true}) { title price vendor description availability id mobileImages(orderBy: fileName_ASC) { handle } }\n" +
                "\n            productCategories(orderBy:categorySortOrder_ASC,where: {status : PUBLISHED}) { categoryDisplayName categoryTag categoryImage { handle} }\n" +
                "\n            appBanners(orderBy:bannerSortOrder_ASC,where: {status : PUBLISHED}) { image {\thandle\t} imageTag\t}\n" +
                "\n            services(orderBy: serviceSortOrder_ASC, where: {status : PUBLISHED}) { serviceTag siteId outgoingUrl serviceDisplayName serviceImage { handle\t} }\n" +
                "\n      \t\t\tappDealses(orderBy: dealsSortOrder_ASC,where: {status : PUBLISHED}) { dealsTag\tdealName\tdealImage { handle } }\n" +
                "        }\n" +
                "\n" +
                "            "

        // The query map built above is the only request parameter; the whole home screen's data
        // comes back as a single EcomResponse.
        cmsClient.getEcomContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EcomResponse>() {
                    override fun onComplete() {
                        Timber.d("Ecom Content Fetch Complete", "")
                    }

                    // The callback gets the fixed message, while analytics gets the real exception
                    // message under the CMS GET HOME CONTENT label.
                    override fun onError(e: Throwable) {
                        Timber.d("Ecom Content Fetch Error", "")
                        callBack.onFailure(ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError(CMS_GET_HOME_CONTENT, e.message ?: NO_ERROR_MESSAGE)
                    }

                    // Caching after delivery means a later getEcomHomeContent(callBack, false)
                    // serves this same response with no request.
                    override fun onNext(modelResponse: EcomResponse) {
                        callBack.onSuccess(modelResponse)
                        dataHolder.setEcomResponse(modelResponse)
                    }

                })
    }


    /**
     * queryURL is the full GraphQL query text sent as the query parameter, and queryTag is only
     * the cache key. Two different queries that share a tag therefore share one cache entry, and
     * the cached one wins unless forceLoad is true.
     */
    override fun getProductList(callBack: CallBack<in ProductListResponse>, queryURL: String, queryTag: String, forceLoad: Boolean) {

        if (!forceLoad) {
            // Lookup is per tag, so for example a list cached under one category tag does not
            // answer a request for another tag.
            val productList = dataHolder.getProductList(queryTag)
            if (productList != null) {
                callBack.onSuccess(productList)
                return
            }
        }
        val map = HashMap<String, String>()
        // The caller's query text is sent unchanged; nothing here validates or escapes it.
        map["query"] = queryURL
        cmsClient.getProductList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProductListResponse>() {
                    // Unlike the home fetches, the exception's own message reaches the callback,
                    // falling back to the fixed text only when it is null.
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError(CMS_GET_PRODUCT_LIST, e.message ?: NO_ERROR_MESSAGE)
                    }

                    // The result is stored under queryTag, replacing any earlier list with that
                    // tag.
                    override fun onNext(t: ProductListResponse) {
                        callBack.onSuccess(t)
                        dataHolder.setProductList(queryTag, t)

                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Uses the same bestseller query as the collectionses part of the home content request, but
     * caches its result in a separate holder field, bestSellerResponse.
     */
    override fun getBestSellersProducts(callBack: CallBack<in BestSellersResponse>, forceLoad: Boolean) {

        if (!forceLoad) {
            val bestSellerResponse = dataHolder.bestSellerResponse
            if (bestSellerResponse != null) {
                callBack.onSuccess(bestSellerResponse)
                return
            }
        }

        // Selects collection items flagged bestSeller with title, price, vendor, description,
        // availability, id and image handles sorted by file name; the concatenation only joins
        // tokens with spaces.
        val map = HashMap<String, String>()
        map["query"] = "{" +
                " collectionses(where: {bestSeller: true}) {" +
                " title " +
                "price " +
                "vendor " +
                "description " +
                "availability " +
                "id " +
                "mobileImages(orderBy: fileName_ASC) { " +
                "  handle " +
                " } " +
                "}" +
                "}"


        // A successful result replaces bestSellerResponse, so a forced reload also refreshes what
        // non-forced calls return afterward.
        cmsClient.getBestSellersNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<BestSellersResponse>() {
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError(CMS_GET_BESTSELLERS, e.message ?: NO_ERROR_MESSAGE)

                    }

                    // Assigning the property directly is how this cache is written, unlike the
                    // setter methods used for the other cached responses.
                    override fun onNext(t: BestSellersResponse) {
                        callBack.onSuccess(t)
                        dataHolder.bestSellerResponse = t
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * itemURL is the GraphQL query text for one product and itemId is the cache key; as with
     * product lists, the key and the query are not checked against each other.
     */
    override fun getProductItem(callBack: CallBack<in ProductItemResponse>, itemURL: String, itemId: String, forceLoad: Boolean) {

        if (!forceLoad) {
            // A hit returns immediately; for example, opening the same item twice without
            // forceLoad makes only one request.
            val productItem = dataHolder.getProductItem(itemId)
            if (productItem != null) {
                callBack.onSuccess(productItem)
                return
            }
        }



        val map = HashMap<String, String>()
        // The query parameter is the caller's itemURL string exactly as given.
        map["query"] = itemURL

        cmsClient.getProductItem(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProductItemResponse>() {
                    // Only request errors come here; exceptions thrown inside onNext are caught
                    // there and never reach this method or analytics.
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError(CMS_GET_PRODUCT, e.message ?: NO_ERROR_MESSAGE)
                    }

                    override fun onNext(t: ProductItemResponse) {
                        // Any exception from onSuccess or from caching is logged and not
                        // rethrown; if onSuccess throws, the item is not cached and the next call
                        // fetches it again.
                        try {
                            callBack.onSuccess(t)
                            dataHolder.setProductItem(itemId, t)

                        } catch (e: Exception) {
                            Timber.e(e, "Product Item delivery failed")
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Builds an EMI quote request for one catalog item from its fields plus the device's current
     * address, and passes the response through without inspecting its result field. Failures are
     * reported to analytics under the endpoint path.
     */
    override fun getProductItemEmiDetails(callBack: CallBack<in EmiCalResponse>, item: CollectionsesItem) {


        // The EMI request builds its own body map, apart from the CMS "query" maps.
        val map: HashMap<String, Any> = HashMap()

        // A single space stands in for any missing URL or address, so every key is always present
        // in the body.
        map["product_url"] = item.url ?: " "
        map["product_image"] = " "
        // The casts require price to hold an Int and title a String at run time; any other value
        // throws ClassCastException here, on the calling thread, before a request is made.
        map["product_price"] = item.price as Int
        map["product_name"] = item.title as String
        // App.pm may be null or have no address; either case yields the single space.
        map["shipping_address"] = App.pm?.currentLocationAddress ?: " "

        // The same client endpoint backs getEMIDetails, which differs in checking the response's
        // result value.
        productClient.getEmiDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EmiCalResponse>() {
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError("/send_emi_cal", e.message ?: NO_ERROR_MESSAGE)

                    }

                    override fun onNext(t: EmiCalResponse) {
                        callBack.onSuccess(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Sends a caller-built body to the EMI endpoint and maps the response's result field onto the
     * callback. For instance, result "success" calls onSuccess, result "error" calls onFailure,
     * and any other value, including null, calls neither.
     */
    override fun getEMIDetails(callback: CallBack<in EmiCalResponse>, map: HashMap<String, Any>) {
        productClient.getEmiDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EmiCalResponse>() {
                    override fun onError(e: Throwable) {
                        callback.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError("/send_emi_cal", e.message ?: NO_ERROR_MESSAGE)
                    }

                    // Request errors go to onError, while a response that arrives with result
                    // "error" is turned into a failure here from its message.
                    override fun onNext(t: EmiCalResponse) {
                        when {
                            t.result == SUCCESSFUL_API_RESPONSE -> callback.onSuccess(t)
                            // A null message falls back to the localized something_went_wrong
                            // string, looked up through the application context.
                            t.result == UNSUCCESSFUL_API_RESPONSE -> callback.onFailure(t.message
                                    ?: App.appContext.getString(R.string.something_went_wrong))

                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Fetches the smart card's status. It is not part of the ApiWrapper overrides, so it is
     * reachable only through an ApiCaller reference, and the response is passed on without
     * checking any result field.
     */
    fun getCardStatus(callback: CallBack<in CardStatusResponse>) {
        userClient.getCardStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CardStatusResponse>() {
                    override fun onError(e: Throwable) {
                        callback.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError("/get_card_status", e.message
                                ?: NO_ERROR_MESSAGE)

                    }

                    override fun onNext(startup: CardStatusResponse) {
                        callback.onSuccess(startup)
                    }

                    override fun onComplete() {

                    }
                })

    }


    /**
     * Requests the user profile through the product client and passes it on unchanged; errors are
     * reported to analytics under the profile endpoint path.
     */
    override fun getUserProfileDetails(callback: CallBack<in ProfileResponse>) {
        productClient.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileResponse>() {
                    override fun onError(e: Throwable) {
                        callback.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError("/get_new_user_profile", e.message ?: NO_ERROR_MESSAGE)
                    }

                    override fun onNext(t: ProfileResponse) {
                        callback.onSuccess(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Submits an order through the EMI loan-request endpoint; the caller learns only success or
     * failure, since onSuccess always receives Unit.
     */
    override fun placeProductOrder(callBack: CallBack<in Unit>, map: HashMap<String, Any>) {
        productClient.makeOrderPostEmi(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError("/create_loan_request", e.message ?: NO_ERROR_MESSAGE)
                    }

                    // Only a result of exactly "error" counts as failure; any other result,
                    // including null, is treated as a placed order.
                    override fun onNext(genericResponse: GenericResponseModel) {
                        // The callback gets the response's error field, while analytics logs its
                        // message field, so the two can carry different text.
                        if (genericResponse.result == UNSUCCESSFUL_API_RESPONSE) {
                            callBack.onFailure(genericResponse.error ?: ERROR_LOADING_RESULT)
                            App.allAnalytics?.apiAccessError("/create_loan_request", genericResponse.message
                                    ?: NO_ERROR_MESSAGE)
                        } else {
                            // Unit is passed because CallBack needs a value and the order response
                            // holds nothing the caller uses.
                            callBack.onSuccess(Unit)
                        }

                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Fetches published deals sorted by sortOrder each time it is called; deals are not cached in
     * the holder.
     */
    override fun getDeals(callBack: CallBack<in DealsResponse>) {
        val map = HashMap<String, String>()
        // Requests id, title, tag line, coupon code, terms, expiry date and logo handle for each
        // deal; the trailing empty string adds nothing.
        map["query"] = "{dealses(orderBy : sortOrder_ASC, where : {status: PUBLISHED}){" +
                "  id" +
                " title" +
                " tagLine " +
                " coupounCode" +
                " terms" +
                " expiryDate" +
                " mobilelogo{ handle } " +
                "} " +
                "}" +
                ""
        cmsClient.getDeals(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<DealsResponse>() {
                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message ?: ERROR_LOADING_RESULT)
                        App.allAnalytics?.apiAccessError(CMS_DEALS, e.message ?: NO_ERROR_MESSAGE)

                    }

                    // Any exception thrown by the caller's onSuccess is caught and dropped, so it
                    // neither reaches onError nor stops the stream.
                    override fun onNext(response: DealsResponse) {
                        try {
                            callBack.onSuccess(response)
                        } catch (e: Exception) {

                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Passes the onboarding application status straight through, with no caching and no analytics
     * on failure.
     */
    override fun getOnBoardingStatus(callback: CallBack<in ApplyStatusModel>) {
        userClient.getApplyStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ApplyStatusModel>() {
                    override fun onNext(t: ApplyStatusModel) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onFailure(e.message ?: ERROR_LOADING_RESULT)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Reads the document-status source from a property of the product client rather than calling a
     * method with arguments; the result is handed over unchanged.
     */
    override fun getUserDocumentStatus(callback: CallBack<in UserDocumentsModel>) {
        productClient.userDocumentsStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<UserDocumentsModel>() {
                    override fun onNext(t: UserDocumentsModel) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onFailure(e.message ?: ERROR_LOADING_RESULT)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Unlike the other methods, callbacks run from the doOnSuccess and doOnError side effects, and
     * subscribe gets empty handlers. Each outcome therefore reaches the callback once through
     * those side effects, and the error is consumed by the empty handler.
     */
    override fun getGiftCardsList(callback: CallBack<in GiftCardListResponse>) {
        userClient.getGiftCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response != null) {
                        // Guarded by the null check, so a null success value produces no callback
                        // at all.
                        callback.onSuccess(response)
                    }
                }
                .doOnError { e ->
                    callback.onFailure(e.message ?: "")
                }.subscribe({ }, { })
    }

    /**
     * Starts a phone call request with the caller's map and maps the response's result value onto
     * the callback.
     */
    override fun makePhoneCall(callBack: CallBack<in GenericResponse>, map: HashMap<String, Any>) {
        userClient.makePhoneCall(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: DisposableObserver<GenericResponse>() {
                override fun onNext(t: GenericResponse) {
                    // Only the two literal values are handled; a result that is neither "success"
                    // nor "error", or is null, leaves the callback uncalled.
                    when(t.result) {
                        SUCCESSFUL_API_RESPONSE -> {
                            callBack.onSuccess(t)
                        }
                        UNSUCCESSFUL_API_RESPONSE -> {
                            callBack.onFailure(t.message?: ERROR_LOADING_RESULT)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    callBack.onFailure(e.message?: ERROR_LOADING_RESULT)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * When getAll is true, the status of all calls is requested and the map is not used.
     */
    override fun getCallStatus(callBack: CallBack<in IvrResponse>, map: HashMap<String, Any>, getAll: Boolean) {

        // The map-based source is created first and then replaced if getAll is true, so only one
        // of the two sources is ever subscribed.
        var ivrResponseObservable = userClient.getCallStatus(map)
        if (getAll) {
            ivrResponseObservable = userClient.getCallStatus()
        }
        // Responses are passed through without checking any result field, in contrast to
        // makePhoneCall.
        ivrResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: DisposableObserver<IvrResponse>(){
                    override fun onNext(t: IvrResponse) {
                        callBack.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callBack.onFailure(e.message?: ERROR_LOADING_RESULT)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Required by ApiWrapper; this class holds no subscriptions or other resources, so there is
     * nothing to release.
     */
    override fun onDestroy() {

    }
}
