/*
 * Top-level Gson target; data leads to the product category list.
 */
package com.alvatia.NewLook.EcomHome.models.productCatModel

import com.google.gson.annotations.SerializedName

data class ProductCategoriesResponse(

	@field:SerializedName("data")
	val data: Data? = null
)
