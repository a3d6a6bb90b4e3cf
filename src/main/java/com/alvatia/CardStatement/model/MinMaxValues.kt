/*
 * Gson model for the minimum and maximum payable amounts and the due date; each field stays null
 * when its key is missing from the JSON.
 */
package com.alvatia.CardStatement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MinMaxValues {
    @SerializedName("min_amount_to_pay")
    @Expose
    var minAmountToPay: Double? = null
    @SerializedName("due_date")
    @Expose
    var dueDate: String? = null
    @SerializedName("max_amount_to_pay")
    @Expose
    var maxAmountToPay: Double? = null


}
