/*
 * Gson model of the collection request carried by PaymentResponse. Each property binds to the JSON
 * key named in its SerializedName and starts as null, so a key absent from the JSON stays null.
 */
package com.alvatia.PaymentUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CollectionRequest {
    @SerializedName("amount")
    @Expose
    var amount: Int? = null
    @SerializedName("comments")
    @Expose
    var comments: Any? = null
    @SerializedName("collection_request_id")
    @Expose
    var collectionRequestId: String? = null
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("identity")
    @Expose
    var identity: String? = null
    @SerializedName("lender_id")
    @Expose
    var lenderId: Int? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("payment_requests")
    @Expose
    var paymentRequests: List<PaymentRequest>? = null
    @SerializedName("row_status")
    @Expose
    var rowStatus: String? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

}
