/*
 * Gson model that pairs the total unbilled amount with the list of unbilled transactions it
 * covers.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnbilledCardTxnsData {

    @SerializedName("unbilled_amount")
    @Expose
    var unbilledAmount: Double? = null
    @SerializedName("unbilled_card_txns")
    @Expose
    var unbilledCardTxns: List<UnbilledCardTxn>? = null

}
