package com.alvatia.RubyCard.CardProfile

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET /get_user_card_details. On "success" the user's cards are listed; the card screen
 * shows the first one. Gson fills fields by name, and any missing key stays null.
 */
data class CardDetailResponse(
	@field:SerializedName("result")
	val result: String? = null,
	@field:SerializedName("cards")
	val cards: List<Card>? = null
) {
	/**
	 * One issued card: kitNo and the expiry (MMYY, as the card shows it) are what the CVV request
	 * needs.
	 */
	data class Card(
		@field:SerializedName("kit_no")
		val kitNo: String? = null,
		@field:SerializedName("card_number")
		val cardNumber: String? = null,
		@field:SerializedName("expiry_date")
		val expiryDate: String? = null,
		@field:SerializedName("card_balance")
		val cardBalance: Double? = null
	)
}
