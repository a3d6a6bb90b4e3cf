/*
 * Wraps a gift-card info reply: a result string, a message, and product Data read from the
 * "response" key.
 */
package com.alvatia.Order.giftCard.giftCardInfoModel

import com.google.gson.annotations.SerializedName

data class GiftCardInfoResponse(
	@SerializedName("result") val result: String? = null,
	@SerializedName("response") val data: Data? = null,
	@SerializedName("message") val message: String? = null
)
