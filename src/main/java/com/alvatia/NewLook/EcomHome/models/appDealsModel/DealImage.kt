/*
 * Holds a deal image's "handle" string, which is nullable when absent.
 */
package com.alvatia.NewLook.EcomHome.models.appDealsModel

import com.google.gson.annotations.SerializedName

data class DealImage(

	@field:SerializedName("handle")
	val handle: String? = null
)
