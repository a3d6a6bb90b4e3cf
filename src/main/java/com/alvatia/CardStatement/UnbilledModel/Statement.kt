/*
 * Gson model for one entry of UnbilledStatement's "statement" list, with its own nested
 * transactions. Any key missing from the JSON leaves its field null.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Statement {

    @SerializedName("date")
    @Expose
    var date: String? = null
    @SerializedName("balance")
    @Expose
    var balance: Double? = null
    @SerializedName("amount")
    @Expose
    var amount: Double? = null
    @SerializedName("description")
    @Expose
    var description: String? = null
    /**
     * Entries have the same JSON keys as UnbilledCardTxn but map to the separate Transaction
     * class.
     */
    @SerializedName("transactions")
    @Expose
    var transactions: List<Transaction>? = null
    @SerializedName("id")
    @Expose
    var id: Int? = null

}
