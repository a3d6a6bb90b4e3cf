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

/**
 * Results are delivered only through the CallBack; every method returns Unit, so callers never
 * read a result directly.
 */
interface ApiWrapper {
    fun getOnBoardingStatus(callback: CallBack<ApplyStatusModel>)
    fun getEcomViewProductCategories(callBack: CallBack<ProductCategoriesResponse>)
    /**
     * Request fields go in as a loose String-to-Any map, so key names and value types are not
     * checked at compile time.
     */
    fun makePhoneCall(callBack: CallBack<GenericResponse>, map: HashMap<String, Any>)
    fun getCallStatus(callBack: CallBack<IvrResponse>, map: HashMap<String, Any>, getAll: Boolean)
    /**
     * Only four getters take forceLoad; the others have no flag to vary how they load.
     */
    fun getEcomHomeContent(callBack: CallBack<EcomResponse>, forceLoad: Boolean)
    fun getDeals(callBack: CallBack<DealsResponse>)
    fun getBestSellersProducts(callBack: CallBack<BestSellersResponse>, forceLoad: Boolean)
    fun getEcomViewTopBanners(callback: CallBack<AppBannersResponse>)
    fun getProductList(callBack: CallBack<ProductListResponse>, queryURL: String, queryTag: String, forceLoad: Boolean)
    fun getGiftCardsList(callback: CallBack<GiftCardListResponse>)
    fun getProductItem(callBack: CallBack<ProductItemResponse>, itemURL: String, itemId: String, forceLoad: Boolean)
    fun getEMIDetails(callback: CallBack<EmiCalResponse>, map: HashMap<String, Any>)
    fun getProductItemEmiDetails(callBack: CallBack<EmiCalResponse>, item: CollectionsesItem)
    /**
     * The callback type is Unit, so a successful order delivers a signal but no data.
     */
    fun placeProductOrder(callBack: CallBack<Unit>, map: HashMap<String, Any>)
    fun getUserProfileDetails(callback: CallBack<ProfileResponse>)
    fun getUserDocumentStatus(callback: CallBack<UserDocumentsModel>)
    /**
     * Lets the owner end the wrapper's lifetime through the interface alone.
     */
    fun onDestroy()
}
