/*
 * Wraps the list of edges found inside catsConnection in the response.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class CatsConnection(
    @field:SerializedName("edges")
    val edges: List<EdgesItem>? = null
)
