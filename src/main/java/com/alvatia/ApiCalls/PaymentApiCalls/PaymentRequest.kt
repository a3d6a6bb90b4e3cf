/*
 * Gson model of a single payment request entry, mapping the snake_case JSON keys to properties.
 */
package com.alvatia.ApiCalls.PaymentApiCalls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequest {

    /**
     * Gson fills the lateinit fields by reflection, so if a key is missing or null, reading that
     * field throws UninitializedPropertyAccessException.
     */
    @SerializedName("api_key")
    @Expose
    lateinit var apiKey: String

    /**
     * Typed Any, so it keeps whatever JSON type arrives: by default Gson turns a number into a
     * Double and a string into a String.
     */
    @SerializedName("id")
    @Expose
    lateinit var id: Any

    @SerializedName("payment_request_id")
    @Expose
    lateinit var paymentRequestId: String

    @SerializedName("collection_request_id")
    @Expose
    lateinit var collectionRequestId: String

    /**
     * Stays 0.0 when the key is absent, because the initializer runs in the no-arg constructor.
     */
    @SerializedName("payment_request_amount")
    @Expose
    internal var paymentRequestAmount: Double = 0.toDouble()

    @SerializedName("type")
    @Expose
    lateinit var type: String

    @SerializedName("payment_reference_id")
    @Expose
    lateinit var paymentReferenceId: String

    @SerializedName("payment_link")
    @Expose
    lateinit var paymentLink: String

    @SerializedName("payment_request_status")
    @Expose
    lateinit var paymentRequestStatus: String

    @SerializedName("row_status")
    @Expose
    lateinit var rowStatus: Any

    @SerializedName("created_at")
    @Expose
    lateinit var createdAt: Any

    @SerializedName("updated_at")
    @Expose
    lateinit var updatedAt: Any

    /**
     * Being nullable, a missing key leaves this null instead of throwing on read.
     */
    @SerializedName("payment_gateway_options")
    @Expose
    var paymentGatewayOptions: String? = null

    /**
     * Defaults to 0 if user_id is absent.
     */
    @SerializedName("user_id")
    @Expose
    internal var userId: Int = 0

}
