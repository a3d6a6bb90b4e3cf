/*
 * Holds two limits typed Any?, so Gson keeps whatever JSON type each limit arrives as.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApprovedLimits{
    @SerializedName("card_approve_limit")
    @Expose
    var cardApproveLimit: Any? = null

    @SerializedName("loan_approve_limit")
    @Expose
    var loanApproveLimit: Any? = null

}
