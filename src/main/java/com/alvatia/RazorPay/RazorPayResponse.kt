/*
 * Gson model of a payment status reply; absent keys leave fields null, and Gson fills amount
 * despite its private setter.
 */
package com.alvatia.RazorPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RazorPayResponse {
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("amount")
    @Expose
    var amount: Double? = null
        private set
}
