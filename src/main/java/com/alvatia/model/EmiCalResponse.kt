/*
 * Gson response model for result, message, a numeric type, the available credit limit and the
 * nested emi_details.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alvatia.model.SelectEmi.SelectEmiModel

class EmiCalResponse {

    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("type")
    @Expose
    var type: Int = 0

    @SerializedName("available_credit_limit")
    @Expose
    var availableCreditLimit: String? = null

    @SerializedName("emi_details")
    @Expose
    var selectEmiModel: SelectEmiModel? = null
        /**
         * With a private setter, only Gson reflection or this class can assign emi_details.
         */
        private set
}
