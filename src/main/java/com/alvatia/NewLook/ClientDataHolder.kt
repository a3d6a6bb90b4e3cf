/*
 * Keeps fetched responses in memory: single slots for home content, best sellers and app banners,
 * two String-keyed maps for product items and product lists, plus loans and two verification
 * flags. Nothing here fetches or expires data; entries stay until overwritten, and getters return
 * null for anything never stored.
 */
package com.alvatia.NewLook

import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewOrder.Model.Loan

class ClientDataHolder{

    private var ecomResponse: EcomResponse? = null
    /**
     * Unlike the other two response slots, it is a public var, so callers can also clear it back
     * to null.
     */
    var bestSellerResponse: BestSellersResponse? = null
    private var appBannersResponse: AppBannersResponse? = null
    /**
     * A second setProductItem with the same id replaces the earlier response.
     */
    private val productItemMap = HashMap<String, ProductItemResponse>()
    private val productListsMap = HashMap<String, ProductListResponse>()
    var shouldVerify :Boolean = false
    var haveVerified :Boolean = false
    var loans:List<Loan>? = null

    fun setProductItem(productId: String, product: ProductItemResponse) {
        productItemMap[productId] = product
    }

    /**
     * Values are typed non-null, so a null result means only that the id was never stored.
     */
    fun getProductItem(productId: String): ProductItemResponse? {
        return if(productItemMap.containsKey(productId))
            productItemMap[productId]
        else
            null
    }

    fun setProductList(listTag: String, product: ProductListResponse) {
        productListsMap[listTag] = product
    }

    /**
     * Looks up by the key setProductList stored as listTag; a missing key gives null.
     */
    fun getProductList(productId: String): ProductListResponse? {
        return if(productListsMap.containsKey(productId))
            productListsMap[productId]
        else
            null
    }

    // Readable while unset, but only a non-null response can be stored
    fun getEcomResponse(): EcomResponse? {
        return ecomResponse
    }

    fun setEcomResponse(ecomResponse: EcomResponse) {
        this.ecomResponse = ecomResponse
    }

    fun getAppBannerResponse(): AppBannersResponse? {
        return appBannersResponse
    }

    fun setAppBannerResponse(appBannersResponse: AppBannersResponse) {
        this.appBannersResponse = appBannersResponse
    }
}
