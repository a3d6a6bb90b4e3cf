/*
 * Gson model of the cancellation-reasons reply; every field is nullable, so a missing JSON key
 * leaves it null.
 */
package com.alvatia.NewOrder.cancelResonseModel

import com.google.gson.annotations.SerializedName

data class CancellingReasonsResponse(
	@field:SerializedName("result")
	val result: String? = null,
	@field:SerializedName("data")
	val data: List<DataItem?>? = null,
	@field:SerializedName("message")
	val message: String? = null
)
