/*
 * Gson request body pairing a task id, disposition code and comments with a nested ActivityInfo,
 * each field marked for Expose-aware serialization.
 */
package com.alvatia.Zeta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ZetaActivationRequest {
    @SerializedName("task_id")
    @Expose
    var taskId: String? = null

    @SerializedName("current_disposition_code")
    @Expose
    var currentDispositionCode: String? = null

    @SerializedName("comments")
    @Expose
    var comments: String? = null

    @SerializedName("activity_info")
    @Expose
    var activityInfo: ActivityInfo? = null

}
