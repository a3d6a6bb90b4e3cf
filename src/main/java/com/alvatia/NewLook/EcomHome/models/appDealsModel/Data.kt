/*
 * Wraps the "appDealses" JSON array, which stays null when the key is absent.
 */
package com.alvatia.NewLook.EcomHome.models.appDealsModel

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("appDealses")
	val appDealses: List<AppDealsesItem>? = null
)
