/*
 * An image reference that holds only its handle string from JSON.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class ImagesItem(
    @field:SerializedName("handle")
    val handle: String? = null
)
