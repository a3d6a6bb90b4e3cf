/*
 * Gson model for one product entry: each JSON key named in @SerializedName maps onto a nullable
 * property, including two lists of ImagesItem.
 */
package com.alvatia.NewLook.EcomHome.models.productItemModel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
data class CollectionsesItem(

	@field:SerializedName("images")
	val images: List<ImagesItem?>? = null,

	@field:SerializedName("mobileImages")
	val mobileImages: List<ImagesItem?>? = null,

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

	@field:SerializedName("url")
	val url: String? = null,

	@field:SerializedName("title")
	val title: String? = null
)
