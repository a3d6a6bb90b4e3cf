/*
 * Holds the catsConnection object read from the response's data key.
 */
package com.alvatia.NewLook.EcomHome.models.productListModel

import com.google.gson.annotations.SerializedName

data class Data(
    @field:SerializedName("catsConnection")
    val catsConnection: CatsConnection? = null
)
