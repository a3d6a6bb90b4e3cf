/*
 * Top-level Gson response model; its "data" key holds the Data wrapper of collections.
 */
package com.alvatia.NewLook.EcomHome.models.productItemModel

import com.google.gson.annotations.SerializedName

data class ProductItemResponse(

	@field:SerializedName("data")
	val data: Data? = null
)
