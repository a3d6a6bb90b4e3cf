/*
 * Wraps the gift card icon array; null when the key is absent.
 */
package com.alvatia.Order.giftCardIconModel

import com.google.gson.annotations.SerializedName

data class Data(

    @field:SerializedName("appQwikcilverGiftCardses")
    val appQwikcilverGiftCardses: List<AppQwikcilverGiftCardsesItem>? = null
)
