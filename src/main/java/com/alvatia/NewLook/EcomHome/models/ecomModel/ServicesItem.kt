/*
 * Gson fills one service entry: its tag, display name, outgoing URL, numeric site id and nested
 * ServiceImage.
 */
package com.alvatia.NewLook.EcomHome.models.ecomModel

import com.google.gson.annotations.SerializedName

data class ServicesItem(

	@field:SerializedName("serviceTag")
	val serviceTag: String? = null,

	@field:SerializedName("outgoingUrl")
	val outgoingUrl: String? = null,

	@field:SerializedName("siteId")
	val siteId: Int? = null,

	@field:SerializedName("serviceImage")
	val serviceImage: ServiceImage? = null,

	@field:SerializedName("serviceDisplayName")
	val serviceDisplayName: String? = null
)
