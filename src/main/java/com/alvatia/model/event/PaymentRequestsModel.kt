/*
 * Wraps the Request record that Gson fills from JSON keys. Its identifiers stay strings, while the
 * amount is a Double, so a fractional sum such as 499.5 keeps its decimals. Every property starts
 * null and stays null when its key is missing.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequestsModel {
    inner class Request {
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("collection_request_id")
        @Expose
        var collectionRequestId: String? = null
        @SerializedName("payment_request_id")
        @Expose
        var paymentRequestId: String? = null
        @SerializedName("payment_reference_id")
        @Expose
        var paymentReferenceId: String? = null
        @SerializedName("payment_request_amount")
        @Expose
        var paymentRequestAmount: Double? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null

    }
}
