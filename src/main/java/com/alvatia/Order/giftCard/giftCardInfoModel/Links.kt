/*
 * Carries the _links object, which holds only a self link.
 */
package com.alvatia.Order.giftCard.giftCardInfoModel

import com.google.gson.annotations.SerializedName

data class Links(
	@SerializedName("self") val self: Self? = null
)
