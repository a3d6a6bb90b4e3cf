/*
 * Gson fills six optional lists from the object under EcomResponse's "data" key; a list absent
 * from the JSON stays null, not empty.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem

/**
 * The JSON key "collectionses" fills the property bestsellersNew.
 */
data class Data(

	@field:SerializedName("productCategories")
	val productCategories: List<ProductCategoriesItem>? = null,

	@field:SerializedName("bestsellerses")
	val bestsellerses: List<BestsellersesItem>? = null,

	@field:SerializedName("appDealses")
	val appDealses: List<AppDealsesItem>? = null,

	@field:SerializedName("services")
	val services: List<ServicesItem>? = null,

	@field:SerializedName("appBanners")
	val appBanners: List<AppBannersItem>? = null,

	@field:SerializedName("collectionses")
	val bestsellersNew: List<CollectionsesItem>? = null
)
