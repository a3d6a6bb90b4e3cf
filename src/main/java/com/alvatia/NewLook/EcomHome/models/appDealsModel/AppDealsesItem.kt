/*
 * Gson model of one deal entry, with its name, tag and image.
 */
package com.alvatia.NewLook.EcomHome.models.appDealsModel

import com.google.gson.annotations.SerializedName

/**
 * All three properties are nullable and default to null, so callers must check each one.
 */
data class AppDealsesItem(

	@field:SerializedName("dealName")
	val dealName: String? = null,

	@field:SerializedName("dealsTag")
	val dealsTag: String? = null,

	@field:SerializedName("dealImage")
	val dealImage: DealImage? = null
)
