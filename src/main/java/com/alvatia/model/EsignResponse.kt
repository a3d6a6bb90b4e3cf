/*
 * Gson response model with result, message, error and sign_url strings, each left null when absent
 * from the JSON.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsignResponse {
    @SerializedName("result")
    @Expose
    var result: String? = null


    @SerializedName("message")
    @Expose
    var message: String? = null


    @SerializedName("error")
    @Expose
    var error: String? = null


    @SerializedName("sign_url")
    @Expose
    var sign_url: String? = null

}
