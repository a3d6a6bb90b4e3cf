package com.alvatia.CreditScore.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET /request_user_credit_score. On "success" data carries the score band ("Good",
 * "Medium", "low" or "bad"); otherwise message says why. Gson fills fields by name, and any
 * missing key stays null.
 */
data class CreditScoreResponse(
	@field:SerializedName("result")
	val result: String? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("data")
	val data: Data? = null
) {
	data class Data(
		@field:SerializedName("credit_score")
		val creditScore: String? = null
	)
}
