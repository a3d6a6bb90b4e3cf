/*
 * Gson model for the reply to an ambassador application: a message and a result string, each left
 * null when absent from the JSON.
 */
package com.alvatia.Verification.ApplyStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AmbassadorApplyResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("result")
    @Expose
    var result: String? = null

}
