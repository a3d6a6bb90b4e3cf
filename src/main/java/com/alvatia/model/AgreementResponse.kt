/*
 * Gson response model holding result and message strings plus the agreement_data object, which
 * callers reach only through a getter.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alvatia.model.OrderAgrementModel.AgreementModel

class AgreementResponse {

    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("agreement_data")
    @Expose
    private var agreementModel: AgreementModel? = null


    fun getAgreementModel(): AgreementModel? {
        return agreementModel
    }


}
