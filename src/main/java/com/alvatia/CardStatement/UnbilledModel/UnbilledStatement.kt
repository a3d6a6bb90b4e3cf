/*
 * Top-level Gson model for the unbilled statement response. It holds the unbilled data, the pay
 * limits, a result string and the statement list, each null if absent.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnbilledStatement {

    @SerializedName("unbilled_card_txns_data")
    @Expose
    var unbilledCardTxnsData: UnbilledCardTxnsData? = null
    @SerializedName("min_max_values")
    @Expose
    var minMaxValues: MinMaxValues? = null
    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("statement")
    @Expose
    var statement: List<Statement>? = null

}
