/*
 * Gson model for a month entry that also serves as an expandable-list parent, offering its
 * transactions as children and always starting collapsed.
 */
package com.alvatia.CardStatement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alvatia.ui.expandableRecyclerView.Parent

class Months : Parent<StatementItem> {

    @SerializedName("agreement_date")
    @Expose
    lateinit var agreementDate: String
    @SerializedName("product_name")
    @Expose
    lateinit var productName: String
    @SerializedName("product_price")
    @Expose
    internal var productPrice: Double = 0.toDouble()
    @SerializedName("product_status")
    @Expose
    lateinit var productStatus: String
    @SerializedName("transactions")
    @Expose
    lateinit var transactions: List<StatementItem>


    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    override fun getChildList(): List<StatementItem>?  {
        // Because transactions is lateinit, reading it before Gson or other code has set it throws
        // UninitializedPropertyAccessException.
        return transactions
    }

}
