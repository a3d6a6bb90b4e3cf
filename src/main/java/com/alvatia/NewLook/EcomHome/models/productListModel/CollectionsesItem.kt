/*
 * A product entry read from JSON, with id, title, price, minimum EMI and image handles for regular
 * and mobile layouts.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

/**
 * Only color has no default, no serialized-name annotation and is a var, so code that builds this
 * must pass it and may change it later.
 */
data class CollectionsesItem(
    @field:SerializedName("images")
    val images: List<ImagesItem>? = null,
    @field:SerializedName("mobileImages")
    val mobileImages: List<ImagesItem>? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("minimumEmi")
    val minimumEmi: String? = null,
    @field:SerializedName("id")
    val id: String? = null,
    var color: Int

)
