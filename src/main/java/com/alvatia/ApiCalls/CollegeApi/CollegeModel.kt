/*
 * Gson model of the college response; fields missing from the JSON stay null.
 */
package com.alvatia.ApiCalls.CollegeApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollegeModel(
        @Expose
        @SerializedName("data") val data: List<Datum>? = null,

        @Expose
        @SerializedName("result") val result: String? = null
)
