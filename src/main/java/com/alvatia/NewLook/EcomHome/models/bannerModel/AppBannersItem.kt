/*
 * One banner entry, where Gson maps the "image" and "imageTag" keys and both may be null.
 */
package com.alvatia.NewLook.EcomHome.models.bannerModel

import com.google.gson.annotations.SerializedName

data class AppBannersItem(

	@field:SerializedName("image")
	val image: Image? = null,

	@field:SerializedName("imageTag")
	val imageTag: String? = null
)
