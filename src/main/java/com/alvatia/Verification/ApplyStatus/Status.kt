/*
 * Gson model of an application's progress stage: message type, stage name and status, a completion
 * flag and a list of Detail entries.
 */
package com.alvatia.Verification.ApplyStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {

    @SerializedName("message_type")
    @Expose
    var messageType: String? = null
    @SerializedName("stage")
    @Expose
    var stage: String? = null
    @SerializedName("stage_status")
    @Expose
    var stageStatus: String? = null
    /**
     * Nullable Boolean, so a missing key reads as null rather than false and callers must check
     * both.
     */
    @SerializedName("is_completed")
    @Expose
    var isCompleted: Boolean? = null
    @SerializedName("details")
    @Expose
    var details: List<Detail>? = null

}
