/*
 * Gson model of one entry in a CollectionRequest's payment_requests list. Properties bind to the
 * JSON keys named in SerializedName and default to null, so absent keys stay null; amounts and
 * numeric ids are Int, while the collection, payment and reference ids are strings.
 */
package com.alvatia.PaymentUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequest {

    @SerializedName("collection_request_id")
    @Expose
    var collectionRequestId: String? = null
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("payment_reference_id")
    @Expose
    var paymentReferenceId: String? = null
    @SerializedName("payment_request_amount")
    @Expose
    var paymentRequestAmount: Int? = null
    @SerializedName("payment_request_id")
    @Expose
    var paymentRequestId: String? = null
    @SerializedName("row_status")
    @Expose
    var rowStatus: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
}
