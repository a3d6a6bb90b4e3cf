/*
 * Gson maps one bestseller category entry: its image, display name and tag; each field is null
 * when absent from the JSON.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class BestsellersesItem(

	@field:SerializedName("categoryImage")
	val categoryImage: CategoryImage? = null,

	@field:SerializedName("categoryDisplayName")
	val categoryDisplayName: String? = null,

	@field:SerializedName("bestsellersCategoryTag")
	val bestsellersCategoryTag: String? = null
)
