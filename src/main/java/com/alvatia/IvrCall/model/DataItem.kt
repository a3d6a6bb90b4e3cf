/*
 * One call record from the status response, mapped by Gson from snake_case JSON keys; each field
 * is nullable and stays null when its key is absent.
 */
package com.alvatia.IvrCall.model

import com.google.gson.annotations.SerializedName

data class DataItem (

	@field:SerializedName("contact_name")
	val contactName: Any? = null,

	@field:SerializedName("contact_relation")
	val contactRelation: String? = null,

	@field:SerializedName("from_mobile")
	val fromMobile: String? = null,

	@field:SerializedName("call_status")
	val callStatus: String? = null,

	@field:SerializedName("to_mobile")
	val toMobile: String? = null
)
