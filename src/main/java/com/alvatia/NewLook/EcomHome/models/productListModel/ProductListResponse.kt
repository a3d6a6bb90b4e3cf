/*
 * Top-level response type; products are reached through data, catsConnection, edges, node and
 * collectionses.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class ProductListResponse(
    @field:SerializedName("data")
    val data: Data? = null
)
