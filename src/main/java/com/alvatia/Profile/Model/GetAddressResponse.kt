/*
 * Wraps an address reply, holding the address list and a result string, each null when absent.
 */
package com.alvatia.Profile.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetAddressResponse {

    @SerializedName("address")
    @Expose
    var address: List<Address>? = null
    @SerializedName("result")
    @Expose
    var result: String? = null

}
