/*
 * Banner image reduced to its "handle" string, which is null when absent.
 */
package com.alvatia.NewLook.EcomHome.models.bannerModel

import com.google.gson.annotations.SerializedName

data class Image(

	@field:SerializedName("handle")
	val handle: String? = null
)
