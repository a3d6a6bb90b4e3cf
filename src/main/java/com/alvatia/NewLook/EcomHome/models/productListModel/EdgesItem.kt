/*
 * One edge of catsConnection, wrapping a single node entry.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class EdgesItem(
    @field:SerializedName("node")
    val node: Node? = null
)
