/*
 * Wraps the category list under the response's data object; null if missing.
 */
package com.alvatia.NewLook.EcomHome.models.productCatModel

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("productCategories")
	val productCategories: List<ProductCategoriesItem>? = null
)
