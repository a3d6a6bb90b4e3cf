/*
 * Holds the best-seller entries that Gson reads from the "collectionses" JSON key.
 */
package com.alvatia.NewLook.EcomHome.models.bestsellersModel

import com.google.gson.annotations.SerializedName

data class Data(

        @field:SerializedName("collectionses")
	val collectionses: List<CollectionsesItem?>? = null
)
