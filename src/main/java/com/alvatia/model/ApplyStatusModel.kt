/*
 * Wraps the JSON status array as a Status list, which stays empty when the key is absent.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplyStatusModel {
    @SerializedName("status")
    @Expose
    var status: List<Status> = emptyList()
}
