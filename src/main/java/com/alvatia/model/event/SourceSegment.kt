/*
 * Maps segment and volume-limit data from JSON through Gson. The limits are whole numbers and the
 * rest are strings, all null when absent.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SourceSegment {
    /**
     * Typed Any, so Gson picks the runtime type from the JSON: an object becomes a map, an array a
     * list, and a number a Double.
     */
    @SerializedName("data")
    @Expose
    var data: Any? = null
    @SerializedName("card_vol_limit")
    @Expose
    val cardVolLimit: Int? = null
    @SerializedName("cust_vol_limit")
    @Expose
    val custVolLimit: Int? = null
    @SerializedName("overall_vol_limit")
    @Expose
    val overallVolLimit: Int? = null
    @SerializedName("segment")
    @Expose
    val segment: String? = null
    @SerializedName("underwriting_policy_base")
    @Expose
    val underwritingPolicyBase: String? = null
    @SerializedName("current_risk_status")
    @Expose
    val currentRiskStatus: String? = null
}
