/*
 * Holds a category's image handle from JSON that Gson parses; null when absent.
 */
package com.alvatia.NewLook.EcomHome.models.productCatModel

import com.google.gson.annotations.SerializedName

data class CategoryImage(

	@field:SerializedName("handle")
	val handle: String? = null
)
