/*
 * Gson model of a reply with result, message and nested Data; is_wet_sign starts as false, so a
 * missing key reads as false.
 */
package com.alvatia.Verification.Esign.SendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsignSendOtpReponse {

    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("is_wet_sign")
    @Expose
    var isWetSign: Boolean = false
    @SerializedName("data")
    @Expose
    var data: Data? = null

}
