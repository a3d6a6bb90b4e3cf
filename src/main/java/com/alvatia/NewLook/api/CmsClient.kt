/*
 * Declares the Retrofit calls to the CMS. Each method POSTs its map as the request body to the
 * path master, resolved against the client's base URL, and returns an RxJava stream of the typed
 * response. No request is sent until the returned stream is subscribed.
 */
package com.alvatia.NewLook.api

import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewLook.api.CMSConstants.CMS_ENDPOINT
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface CmsClient {
    /**
     * The literal has the same value as CMS_ENDPOINT, so these two calls reach the same path as
     * the rest.
     */
    @POST("master")
    fun getGraphCMS(@Body model: Map<String, String>): Observable<AppBannersResponse>

    @POST("master")
    fun getEcomContent(@Body model: Map<String, String>): Observable<EcomResponse>

    /**
     * Declared with HashMap rather than Map, so callers must pass a HashMap here.
     */
    @POST(CMS_ENDPOINT)
    fun getDeals(@Body model: HashMap<String, String>): Observable<DealsResponse>

    @POST(CMS_ENDPOINT)
    fun getBestSellersNew(@Body model: HashMap<String, String>): Observable<BestSellersResponse>

    @POST(CMS_ENDPOINT)
    fun getProductCategories(@Body model: Map<String, String>): Observable<ProductCategoriesResponse>

    @POST(CMS_ENDPOINT)
    fun getProductItem(@Body model: Map<String, String>): Observable<ProductItemResponse>

    @POST(CMS_ENDPOINT)
    fun getProductList(@Body model: Map<String, String>): Observable<ProductListResponse>

    /**
     * Returns a Single, which emits one response or an error, unlike the Observable returned by
     * the other calls.
     */
    @POST(CMS_ENDPOINT)
    fun getGiftCardIcon(@Body model: HashMap<String, String>): Single<GiftCardIconResponse>
}
