/*
 * One entry of the status list: descriptive text fields plus an optional nested Data payload, each
 * null when the JSON omits it.
 */
package com.alvatia.SmartCard.CardReload.CardStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("summary")
    @Expose
    var summary: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null
}
