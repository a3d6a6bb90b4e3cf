/*
 * Holds one reload step parsed by Gson, each field filled from the JSON key of the same name.
 */
package com.alvatia.SmartCard.CardReload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {

    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("summary")
    var summary: String? = null
    @Expose
    @SerializedName("status")
    var status: String? = null
    @Expose
    @SerializedName("type")
    var type: String? = null

}
