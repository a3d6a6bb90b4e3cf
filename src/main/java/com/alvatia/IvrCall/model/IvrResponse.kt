/*
 * Gson model of the call-status reply: a result string and a list of DataItem records, whose
 * callStatus values are compared with these constants.
 */
package com.alvatia.IvrCall.model

import com.google.gson.annotations.SerializedName

data class IvrResponse (

		@field:SerializedName("result")
	val result: String? = null,

		@field:SerializedName("data")
	val data: List<DataItem?>? = null
){

	companion object {
		const val COMPLETED = "completed"
		const val BUSY = "busy"
		const val FAILED = "failed"
		const val NO_ANSWER = "no-answer"
	}
}
