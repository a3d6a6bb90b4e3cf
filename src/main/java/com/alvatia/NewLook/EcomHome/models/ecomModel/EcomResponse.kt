/*
 * Top-level Gson response whose single "data" key holds the section lists.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class EcomResponse(

	@field:SerializedName("data")
	val data: Data? = null
)
