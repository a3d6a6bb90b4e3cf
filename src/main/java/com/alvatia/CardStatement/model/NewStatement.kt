/*
 * Gson model of the whole statement response: a result and message, the min/max payment values,
 * and the list of Statement entries the adapter displays.
 */
package com.alvatia.CardStatement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewStatement {

    @SerializedName("min_max_values")
    @Expose
    var minMaxValues: MinMaxValues? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("statement")
    @Expose
    var statement: List<Statement>? = null


}
