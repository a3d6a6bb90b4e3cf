/*
 * Gson wrapper holding the deals payload under the "data" key.
 */
package com.alvatia.NewLook.EcomHome.models.dealsModel

import com.google.gson.annotations.SerializedName

data class DealsResponse(

        @field:SerializedName("data")
	val data: Data? = null
)
