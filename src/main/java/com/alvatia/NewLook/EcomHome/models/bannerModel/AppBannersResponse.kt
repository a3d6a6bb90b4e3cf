/*
 * Top-level banner reply whose "data" object holds the banner list.
 */
package com.alvatia.NewLook.EcomHome.models.bannerModel

import com.google.gson.annotations.SerializedName

data class AppBannersResponse(

	@field:SerializedName("data")
	val data: Data? = null
)
