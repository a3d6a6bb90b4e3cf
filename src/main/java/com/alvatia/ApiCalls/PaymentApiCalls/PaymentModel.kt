/*
 * Gson model of a payment response: message and result strings plus the list of payment requests.
 */
package com.alvatia.ApiCalls.PaymentApiCalls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentModel {
    @SerializedName("message")
    @Expose
    var message: String? = ""

    @SerializedName("result")
    @Expose
    var result: String? = ""

    /**
     * Stays null when the JSON lacks payment_request, so check for null before iterating.
     */
    @SerializedName("payment_request")
    @Expose
    var paymentRequest: List<PaymentRequest>? = null
}
