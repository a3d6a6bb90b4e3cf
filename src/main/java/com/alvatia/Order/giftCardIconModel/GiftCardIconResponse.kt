/*
 * Top-level icon response whose data holds the gift card icon list.
 */
package com.alvatia.Order.giftCardIconModel

import com.google.gson.annotations.SerializedName

data class GiftCardIconResponse(

    @field:SerializedName("data")
    val data: Data? = null
)
