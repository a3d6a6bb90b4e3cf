/*
 * Wraps the server's order-list reply, holding a message, a result string and the list of Loan
 * objects, which is null when the key is absent.
 */
package com.alvatia.NewOrder.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderResponseModel {

    @SerializedName("message")
    var message: String? = null

    @SerializedName("loans")
    @Expose
    var loans: List<Loan>? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

}
