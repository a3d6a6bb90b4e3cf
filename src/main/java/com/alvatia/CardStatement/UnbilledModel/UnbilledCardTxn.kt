/*
 * Gson model for one entry of the unbilled transaction list. Its keys match Transaction field for
 * field, but it is a separate class used only by UnbilledCardTxnsData.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnbilledCardTxn {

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
