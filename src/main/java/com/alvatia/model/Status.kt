/*
 * Gson-mapped stage status: completion flag, message type, stage, stage status and details.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {

    @SerializedName("is_completed")
    @Expose
    var isCompleted: Boolean = false

    @SerializedName("message_type")
    @Expose
    lateinit var messageType: String

    @SerializedName("stage")
    @Expose
    lateinit var stage: String

    @SerializedName("stage_status")
    @Expose
    lateinit var stageStatus: String

    @SerializedName("details")
    @Expose
    lateinit var details: List<Detail>

}
