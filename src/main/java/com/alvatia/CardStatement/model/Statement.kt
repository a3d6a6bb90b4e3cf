/*
 * Gson model for one statement line that acts as a parent in the expandable list; its transactions
 * become the child rows and every row starts collapsed.
 */
package com.alvatia.CardStatement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alvatia.ui.expandableRecyclerView.Parent

class Statement : Parent<Transaction> {
    @SerializedName("date")
    @Expose
    lateinit var date: String
    @SerializedName("amount")
    @Expose
    internal var amount: Double = 0.toDouble()
    @SerializedName("transactions")
    @Expose
    lateinit var transactions: List<Transaction>
    @SerializedName("id")
    @Expose
    internal var id: Int = 0
    @SerializedName("description")
    @Expose
    lateinit var description: String
    @SerializedName("balance")
    @Expose
    internal var balance: Double = 0.toDouble()

    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    override fun getChildList(): List<Transaction>? {
        // Like the other lateinit fields, this throws if the JSON had no transactions key and
        // nothing else assigned it.
        return transactions
    }
}
