/*
 * Gson maps one deal entry: name, tag and nested image; any field missing from the JSON stays
 * null.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class AppDealsesItem(
	@field:SerializedName("dealName")
	val dealName: String? = null,

	@field:SerializedName("dealsTag")
	val dealsTag: String? = null,

	@field:SerializedName("dealImage")
	val dealImage: DealImage? = null
)
