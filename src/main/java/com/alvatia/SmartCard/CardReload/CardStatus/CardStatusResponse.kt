/*
 * Top-level card status reply: a result string and a list of Status entries, null when missing.
 */
package com.alvatia.SmartCard.CardReload.CardStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardStatusResponse {
    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("status")
    @Expose
    var status: List<Status>? = null
}
