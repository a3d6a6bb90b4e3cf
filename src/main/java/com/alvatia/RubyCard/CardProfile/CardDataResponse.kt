package com.alvatia.RubyCard.CardProfile

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET /get_card_cvv: on "success" it carries the card's CVV. Gson fills fields by name,
 * and any missing key stays null.
 */
data class CardDataResponse(
	@field:SerializedName("result")
	val result: String? = null,
	@field:SerializedName("cvv")
	val cvv: String? = null
)
