/*
 * One best-seller entry as Gson maps it from JSON; any field absent from the JSON stays null.
 */
package com.alvatia.NewLook.EcomHome.models.bestsellersModel

import com.google.gson.annotations.SerializedName

data class CollectionsesItem(

        @field:SerializedName("mobileImages")
	val mobileImages: List<MobileImagesItem?>? = null,

        @field:SerializedName("price")
	val price: Int? = null,

        @field:SerializedName("vendor")
	val vendor: String? = null,

        @field:SerializedName("description")
	val description: String? = null,

        @field:SerializedName("availability")
	val availability: Boolean? = null,

        @field:SerializedName("id")
	val id: String? = null,

        @field:SerializedName("title")
	val title: String? = null
)
