/*
 * Holds one link target, read from the JSON href key.
 */
package com.alvatia.Order.giftCard.giftCardInfoModel

import com.google.gson.annotations.SerializedName

data class Self(
	@SerializedName("href") val href: String? = null
)
