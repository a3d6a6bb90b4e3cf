/*
 * Gson model of one entry in the reasons reply's data list; CancelOrderPresenter uses only
 * configValue, as the reason text, while performed_by stays untyped as Any?.
 */
package com.alvatia.NewOrder.cancelResonseModel

import com.google.gson.annotations.SerializedName

data class DataItem(
	@field:SerializedName("config_name")
	val configName: String? = null,
	@field:SerializedName("config_value")
	val configValue: String? = null,
	@field:SerializedName("performed_by")
	val performedBy: Any? = null,
	@field:SerializedName("updated_at")
	val updatedAt: String? = null,
	@field:SerializedName("created_at")
	val createdAt: String? = null,
	@field:SerializedName("id")
	val id: Int? = null,
	@field:SerializedName("type")
	val type: String? = null
)
