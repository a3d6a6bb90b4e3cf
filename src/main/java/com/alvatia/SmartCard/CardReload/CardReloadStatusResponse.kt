/*
 * Holds the Gson-parsed reload status reply: a result string, one Data record and a list of Status
 * entries, each null unless present in the JSON.
 */
package com.alvatia.SmartCard.CardReload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

  class CardReloadStatusResponse {



    @SerializedName("result")
    @Expose
    var result: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null
    @SerializedName("status")
    @Expose
    var status: List<Status>? = null

  }
