/*
 * Gson model of a reply holding result and message strings and a nested Data; absent keys leave
 * fields null.
 */
package com.alvatia.Verification.Esign.ResendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResendOtpResponse {

    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null

}
