/*
 * Gson-bound response holding agreement text and a nested order configuration.
 */
package com.alvatia.model.OrderAgrementModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AgreementModel {

    @SerializedName("agreement_details")
    @Expose
    var result: String? = null

    @SerializedName("extra_data")
    @Expose
    var orderAgrementConfig: OrderAgrementConfig? = null
        /**
         * Gson still fills this by writing the field directly; outside Kotlin code can only read
         * it.
         */
        private set

}
