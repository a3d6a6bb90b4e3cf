/*
 * Gson wrapper holding the best-sellers payload under the "data" key.
 */
package com.alvatia.NewLook.EcomHome.models.bestsellersModel

import com.google.gson.annotations.SerializedName

data class BestSellersResponse(

        @field:SerializedName("data")
	val data: Data? = null
)
