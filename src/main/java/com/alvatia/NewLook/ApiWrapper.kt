/*
 * Declares the data-access calls that presenters use to fetch e-commerce home content, product
 * lists and items, deals, best sellers, banners, gift cards, EMI figures, profile, documents,
 * onboarding and IVR call status, and to place an order. Every method returns Unit, so a result
 * can reach the caller only through the CallBack argument typed with that response. Some fetches
 * take a forceLoad flag and some take a raw HashMap of request fields. onDestroy is a separate
 * teardown hook with no callback.
 */
package com.alvatia.NewLook

import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.GenericResponse
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.CallBack

interface ApiWrapper {
    /**
     * Each callback is an in-projection, so a CallBack declared for a supertype of the response,
     * such as CallBack<Any>, is also accepted.
     */
    fun getOnBoardingStatus(callback: CallBack<in ApplyStatusModel>)
    fun getEcomViewProductCategories(callBack: CallBack<in ProductCategoriesResponse>)
    fun makePhoneCall(callBack: CallBack<in GenericResponse>, map: HashMap<String, Any>)
    fun getCallStatus(callBack: CallBack<in IvrResponse>, map: HashMap<String, Any>, getAll: Boolean)
    fun getEcomHomeContent(callBack: CallBack<in EcomResponse>, forceLoad: Boolean)
    fun getDeals(callBack: CallBack<in DealsResponse>)
    fun getBestSellersProducts(callBack: CallBack<in BestSellersResponse>, forceLoad: Boolean)
    fun getEcomViewTopBanners(callback: CallBack<in AppBannersResponse>)
    fun getProductList(callBack: CallBack<in ProductListResponse>, queryURL: String, queryTag: String, forceLoad: Boolean)
    fun getGiftCardsList(callback: CallBack<in GiftCardListResponse>)
    fun getProductItem(callBack: CallBack<in ProductItemResponse>, itemURL: String, itemId: String, forceLoad: Boolean)
    fun getEMIDetails(callback: CallBack<in EmiCalResponse>, map: HashMap<String, Any>)
    /**
     * Takes the product item itself, unlike getEMIDetails, which takes a prepared request map.
     */
    fun getProductItemEmiDetails(callBack: CallBack<in EmiCalResponse>, item: CollectionsesItem)
    /**
     * The callback is typed Unit, so success carries no payload and only completion or failure can
     * be reported.
     */
    fun placeProductOrder(callBack: CallBack<in Unit>, map: HashMap<String, Any>)
    fun getUserProfileDetails(callback: CallBack<in ProfileResponse>)
    fun getUserDocumentStatus(callback: CallBack<in UserDocumentsModel>)
    fun onDestroy()
}
