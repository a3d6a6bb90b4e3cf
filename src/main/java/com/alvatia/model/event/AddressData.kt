/*
 * Holds one address for Gson to read from or write to JSON; each field stays null until its key
 * appears.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressData {
    @SerializedName("address_type")
    @Expose
    var addressType: String? = null

    @SerializedName("locality")
    @Expose
    var locality: String? = null

    @SerializedName("building")
    @Expose
    var building: String? = null

    @SerializedName("landmark")
    @Expose
    var landmark: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    /**
     * Reading accepts either the tab-suffixed key or plain state; writing always uses the
     * tab-suffixed name.
     */
    @SerializedName(value = "state\t", alternate = ["state"])
    @Expose
    var state: String? = null

    @SerializedName("pincode")
    @Expose
    var pincode: Int? = null
}
