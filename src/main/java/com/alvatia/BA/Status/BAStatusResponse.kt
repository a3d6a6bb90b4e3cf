/*
 * Gson model of the status reply. BAStatusActivity checks result for success and displays status,
 * while message holds the nested record.
 */
package com.alvatia.BA.Status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BAStatusResponse {

    @SerializedName("message")
    @Expose
   lateinit var message: Message

    @SerializedName("result")
    @Expose
   lateinit var result: String

    @SerializedName("status")
    @Expose
   lateinit var status: String

}
