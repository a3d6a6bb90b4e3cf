/*
 * Same "data" shape as AppBannersResponse, and it maps to the same Data class.
 */
package com.alvatia.NewLook.EcomHome.models.bannerModel

import com.google.gson.annotations.SerializedName

data class Response(

	@field:SerializedName("data")
	val data: Data? = null
)
