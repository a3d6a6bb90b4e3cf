/*
 * A single image reference, holding only the handle string from JSON.
 */
package com.alvatia.NewLook.EcomHome.models.bestsellersModel

import com.google.gson.annotations.SerializedName

data class MobileImagesItem(

        @field:SerializedName("handle")
	val handle: String? = null
)
