/*
 * One gift card entry in the icon list, holding its icon.
 */
package com.alvatia.Order.giftCardIconModel

import com.google.gson.annotations.SerializedName

data class AppQwikcilverGiftCardsesItem(

    @field:SerializedName("icon")
    val icon: Icon? = null
)
