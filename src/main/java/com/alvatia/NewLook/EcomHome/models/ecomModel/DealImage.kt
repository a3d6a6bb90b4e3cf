/*
 * Gson maps a deal's image object, holding only its handle string.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class DealImage(

	@field:SerializedName("handle")
	val handle: String? = null
)
