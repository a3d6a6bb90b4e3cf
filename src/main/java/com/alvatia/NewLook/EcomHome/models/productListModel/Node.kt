/*
 * A node holding its id and its list of collectionses product entries.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class Node(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("collectionses")
    val collectionses: List<CollectionsesItem>? = null
)
