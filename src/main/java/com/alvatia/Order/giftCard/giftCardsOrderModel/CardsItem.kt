/*
 * Holds one issued gift card's number, PIN, expiry, price, balance and redeem link, read by Gson
 * from snake_case JSON keys; every field is nullable.
 */
package com.alvatia.Order.giftCard.giftCardsOrderModel

import com.google.gson.annotations.SerializedName

data class CardsItem (
    @SerializedName("card_number")
    val cardNumber: String? = null,

    @SerializedName("pin")
    val pin: String? = null,

    @SerializedName("expiry_date")
    val expiryDate: String? = null,

    @SerializedName("card_price")
    val cardPrice: Int? = null,

    @SerializedName("card_balance")
    val cardBalance: Int? = null,

    @SerializedName("redeem_url")
    val redeemUrl: String? = null
)
