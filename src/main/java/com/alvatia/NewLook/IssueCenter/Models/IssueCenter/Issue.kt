/*
 * Describes one issue, naming the issue and its activity and carrying a message text.
 */
package com.alvatia.NewLook.IssueCenter.Models.IssueCenter

import com.google.gson.annotations.SerializedName

data class Issue(
    @SerializedName("activity_name")
    val activityName: String,
    @SerializedName("issue_name")
    val issueName: String,
    @SerializedName("message")
    val message: String
)
