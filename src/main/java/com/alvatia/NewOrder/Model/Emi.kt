/*
 * Holds one EMI instalment of a loan as Gson maps it from JSON: its loan id and number, the due
 * and paid amounts, a status and a due date. Every field is nullable, so keys missing from the
 * JSON stay null.
 */
package com.alvatia.NewOrder.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Emi : Serializable {
    @SerializedName("loan_id")
    @Expose
    var loanId: Int? = null
    @SerializedName("emi_number")
    @Expose
    var emiNumber: Int? = null
    @SerializedName("due_amount")
    @Expose
    var dueAmount: Double? = null
    @SerializedName("payment_amount")
    @Expose
    var paymentAmount: Double? = null
    @SerializedName("payment_status")
    @Expose
    var paymentStatus: String? = null
    @SerializedName("due_date")
    @Expose
    var dueDate: String? = null

}
