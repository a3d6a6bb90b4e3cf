/*
 * Holds a student's institute details for Gson; each field stays null until its key appears.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InstituteDetails {
    @SerializedName("current_year")
    @Expose
    var currentYear: Int? = null

    @SerializedName("college_name")
    @Expose
    var collegeName: String? = null

    @SerializedName("stream")
    @Expose
    var stream: String? = null

    @SerializedName("degree")
    @Expose
    var degree: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    /**
     * Pincode is kept as text here, while AddressData types its pincode as Int.
     */
    @SerializedName("pincode")
    @Expose
    var pincode: String? = null

}
