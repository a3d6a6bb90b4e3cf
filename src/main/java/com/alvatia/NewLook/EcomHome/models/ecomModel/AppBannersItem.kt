/*
 * Gson maps one banner entry: a nested image object and its tag string.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class AppBannersItem(

	@field:SerializedName("image")
	val image: Image? = null,

	@field:SerializedName("imageTag")
	val imageTag: String? = null
)
