/*
 * Gson fills one product category's tag, display name and nested CategoryImage from same-named
 * JSON keys; each defaults to null when missing.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class ProductCategoriesItem(

	@field:SerializedName("categoryTag")
	val categoryTag: String? = null,

	@field:SerializedName("categoryImage")
	val categoryImage: CategoryImage? = null,

	@field:SerializedName("categoryDisplayName")
	val categoryDisplayName: String? = null
)
