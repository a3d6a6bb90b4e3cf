/*
 * Holds one address record read by Gson, where each nullable property is filled from the JSON key
 * named in its SerializedName annotation. A property stays null when its key is absent.
 */
package com.alvatia.Profile.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address {
    @SerializedName("address_type")
    @Expose
    var addressType: String? = null
    @SerializedName("building")
    @Expose
    var building: String? = null
    @SerializedName("city")
    @Expose
    var city: String? = null
    @SerializedName("comments")
    @Expose
    var comments: String? = null
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("id")
    @Expose
    var id: Int? = null
    /**
     * Because lat, lng and state are typed Any?, Gson picks their runtime type from the JSON
     * value, so a number arrives as Double and text arrives as String.
     */
    @SerializedName("lat")
    @Expose
    var lat: Any? = null
    @SerializedName("lng")
    @Expose
    var lng: Any? = null
    @SerializedName("locality")
    @Expose
    var locality: String? = null
    /**
     * pin and pincode read separate JSON keys, and neither value is copied into the other.
     */
    @SerializedName("pin")
    @Expose
    var pin: Int? = null
    @SerializedName("pincode")
    @Expose
    var pincode: Int? = null
    @SerializedName("row_status")
    @Expose
    var rowStatus: String? = null
    @SerializedName("source")
    @Expose
    var source: String? = null
    @SerializedName("state")
    @Expose
    var state: Any? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
}
