/*
 * Gson model wrapping the "collectionses" JSON array, whose entries may themselves be null.
 */
package com.alvatia.NewLook.EcomHome.models.productItemModel

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("collectionses")
	val collectionses: List<CollectionsesItem?>? = null
)
