/*
 * Gson fills the service image's "handle" field; null if the key is absent.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class ServiceImage(

	@field:SerializedName("handle")
	val handle: String? = null
)
