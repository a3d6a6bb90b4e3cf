/*
 * Gson model of EsignVerifyOtpReponse's nested data object, mapping the capitalized JSON keys
 * Details and Status.
 */
package com.alvatia.Verification.Esign.VerifyOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {

    @SerializedName("Details")
    @Expose
    var details: String? = null
    @SerializedName("Status")
    @Expose
    var status: String? = null

}
