/*
 * Gson fills the image's "handle" field; it stays null if absent.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class Image(

	@field:SerializedName("handle")
	val handle: String? = null
)
