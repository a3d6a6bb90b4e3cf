/*
 * Gson model of a single card transaction, shown as a child row by the item holder; every field is
 * nullable and stays null when the JSON lacks its key.
 */
package com.alvatia.CardStatement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Transaction {
    @SerializedName("loan_id")
    @Expose
    var loanId: Int? = null
    @SerializedName("agreement_date")
    @Expose
    var agreementDate: String? = null
    @SerializedName("product_name")
    @Expose
    var productName: String? = null
    @SerializedName("product_price")
    @Expose
    var productPrice: Double? = null
    @SerializedName("product_detail")
    @Expose
    var productDetail: String? = null
    @SerializedName("product_status")
    @Expose
    var productStatus: String? = null


}
