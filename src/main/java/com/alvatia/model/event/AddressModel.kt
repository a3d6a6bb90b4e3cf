/*
 * Wraps a JSON object whose address array Gson turns into a list of Address entries, each holding
 * nullable text fields plus a numeric id. @Expose only matters when the Gson instance is built to
 * skip unannotated fields.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressModel {
    /**
     * Built directly, the list starts empty rather than null.
     */
    @SerializedName("address")
    @Expose
    var address: List<Address> = ArrayList()

    /**
     * As a Kotlin inner class, each Address belongs to an AddressModel instance and is named
     * AddressModel.Address.
     */
    inner class Address {
        @SerializedName("address_id")
        @Expose
        var addressId: String? = null

        @SerializedName("address_type")
        @Expose
        var addressType: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("pin")
        @Expose
        var pin: String? = null

        @SerializedName("location")
        @Expose
        var location: String? = null

        @SerializedName("city")
        @Expose
        var city: String? = null

        @SerializedName("state")
        @Expose
        var state: String? = null

        @SerializedName("country")
        @Expose
        var country: String? = null

        @SerializedName("address_text")
        @Expose
        var addressText: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null

    }
}
