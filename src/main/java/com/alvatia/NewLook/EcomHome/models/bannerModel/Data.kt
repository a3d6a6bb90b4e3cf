/*
 * Carries the "appBanners" list, which may be null or empty.
 */
package com.alvatia.NewLook.EcomHome.models.bannerModel

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("appBanners")
	val appBanners: List<AppBannersItem>? = null
)
