/*
 * Gson model for the "min_max_values" object in UnbilledStatement: a due date and the minimum and
 * maximum amounts to pay, each null when absent.
 */
package com.alvatia.CardStatement.UnbilledModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MinMaxValues {

    @SerializedName("due_date")
    @Expose
    var dueDate: String? = null
    @SerializedName("min_amount_to_pay")
    @Expose
    var minAmountToPay: Int? = null
    @SerializedName("max_amount_to_pay")
    @Expose
    var maxAmountToPay: Int? = null

}
