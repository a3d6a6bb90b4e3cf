/*
 * Gson model for one product transaction nested inside a Statement. @SerializedName maps each
 * snake_case JSON key to a field, and a key missing from the response leaves that field null.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Transaction {

    @SerializedName("product_price")
    @Expose
    var productPrice: Double? = null
    @SerializedName("loan_id")
    @Expose
    var loanId: Int? = null
    @SerializedName("agreement_date")
    @Expose
    var agreementDate: String? = null
    @SerializedName("product_status")
    @Expose
    var productStatus: String? = null
    @SerializedName("product_name")
    @Expose
    var productName: String? = null
    @SerializedName("product_detail")
    @Expose
    var productDetail: String? = null

}
