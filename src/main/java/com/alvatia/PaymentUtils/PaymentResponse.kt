/*
 * Gson model of a payment response: a result string plus an optional nested CollectionRequest.
 */
package com.alvatia.PaymentUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentResponse {

    @SerializedName("collection_request")
    @Expose
    var collectionRequest: CollectionRequest? = null
    @SerializedName("result")
    @Expose
    var result: String? = null
}
