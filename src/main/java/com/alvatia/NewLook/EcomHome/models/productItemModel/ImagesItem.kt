/*
 * Gson model for one image entry, carrying only its JSON "handle" string.
 */
package com.alvatia.NewLook.EcomHome.models.productItemModel

import com.google.gson.annotations.SerializedName

data class ImagesItem(

	@field:SerializedName("handle")
	val handle: String? = null
)
