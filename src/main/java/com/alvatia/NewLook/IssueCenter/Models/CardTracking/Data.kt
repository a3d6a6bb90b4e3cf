/*
 * Describes one tracking checkpoint, and Gson matches its mixed-case keys, such as ItemNode and
 * checkpoint_status, exactly as written.
 */
package com.alvatia.NewLook.IssueCenter.Models.CardTracking

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("Date")
    val date: String,
    @SerializedName("Details")
    val details: String,
    @SerializedName("ItemNode")
    val itemNode: String,
    @SerializedName("StatusDescription")
    val statusDescription: String,
    @SerializedName("checkpoint_status")
    val checkpointStatus: String
)
