/*
 * An icon's handle and id as read from JSON, both nullable.
 */
package com.alvatia.Order.giftCardIconModel

import com.google.gson.annotations.SerializedName

data class Icon(

    @field:SerializedName("handle")
    val handle: String? = null,

    @field:SerializedName("id")
    val id: String? = null
)
