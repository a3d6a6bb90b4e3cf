/*
 * Gson maps the JSON "handle" string here; it stays null when missing.
 */
package com.alvatia.NewLook.EcomHome.models.serviesModel

import com.google.gson.annotations.SerializedName

data class ServiceImage(

	@field:SerializedName("handle")
	val handle: String? = null
)
