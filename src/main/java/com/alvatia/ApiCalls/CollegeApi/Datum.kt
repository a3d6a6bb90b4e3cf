/*
 * One record from a list response, filled in by Gson from snake_case JSON keys. Every field is
 * nullable and defaults to null, so any key missing from the JSON leaves its field null.
 * CollegeApiCalls reads only collegeName from these records and turns a null there into an
 * exception through its non-null assertion, so a single nameless record causes the whole college
 * list to be dropped.
 */
package com.alvatia.ApiCalls.CollegeApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Datum(
        @Expose
        @SerializedName("address") var address: String? = null,

        @Expose
        @SerializedName("city") var city: String? = null,

        @Expose
        @SerializedName("college_name") var collegeName: String? = null,

        @Expose
        @SerializedName("created_at") var createdAt: String? = null,

        @Expose
        @SerializedName("id") var id: Int? = null,

        @Expose
        @SerializedName("name") var name: String? = null,

        @Expose
        @SerializedName("pincode") var pincode: String? = null,

        @Expose
        @SerializedName("row_status") var rowStatus: String? = null,

        @Expose
        @SerializedName("state") var state: String? = null,

        @Expose
        @SerializedName("type") var type: String? = null,

        @Expose
        @SerializedName("updated_at") var updatedAt: String? = null
)
