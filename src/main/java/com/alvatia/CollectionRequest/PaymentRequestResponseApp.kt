/*
 * Gson model mapping a JSON response's "result" and "api_key" keys to two nullable strings.
 */
package com.alvatia.CollectionRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequestResponseApp {
    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("api_key")
    @Expose
    var apiKey: String? = null

}
