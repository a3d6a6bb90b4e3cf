/*
 * Gson fills one services entry with its tag, nested image and display name, each null when the
 * JSON omits it.
 */
package com.alvatia.NewLook.EcomHome.models.serviesModel

import com.google.gson.annotations.SerializedName

data class ServicesItem(

	@field:SerializedName("serviceTag")
	val serviceTag: String? = null,

	@field:SerializedName("serviceImage")
	val serviceImage: ServiceImage? = null,

	@field:SerializedName("serviceDisplayName")
	val serviceDisplayName: String? = null
)
