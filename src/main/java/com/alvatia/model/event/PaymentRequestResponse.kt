/*
 * Holds a reply's message, result and type strings, plus one nested Request record, each left null
 * when its key is absent.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequestResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("request")
    @Expose
    var request: PaymentRequestsModel.Request? = null
}
