/*
 * One category entry that Gson fills from JSON: tag, nested image and display name, each staying
 * null when its key is absent.
 */
package com.alvatia.NewLook.EcomHome.models.productCatModel

import com.google.gson.annotations.SerializedName

data class ProductCategoriesItem(

	@field:SerializedName("categoryTag")
	val categoryTag: String? = null,

	@field:SerializedName("categoryImage")
	val categoryImage: CategoryImage? = null,

	@field:SerializedName("categoryDisplayName")
	val categoryDisplayName: String? = null
)
