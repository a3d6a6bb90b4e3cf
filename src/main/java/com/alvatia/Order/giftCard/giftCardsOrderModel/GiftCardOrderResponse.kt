/*
 * Top-level order response carrying a result status, the order list, an access key and a message.
 */
package com.alvatia.Order.giftCard.giftCardsOrderModel

import com.google.gson.annotations.SerializedName

data class GiftCardOrderResponse(

    @field: SerializedName("result")
    val result: String? = null,

    @field: SerializedName("data")
    val data: List<DataItem>? = null,

    @field: SerializedName("access_key")
    val accessKey: String? = null,

    @field: SerializedName("message")
    val message: String? = null

) {
    /**
     * Result strings that result can be compared against to tell success from error.
     */
    companion object {
        const val error = "error"
        const val success = "success"
    }
}
