/*
 * Groups a title with the list of Issue entries read from JSON.
 */
package com.alvatia.NewLook.IssueCenter.Models.IssueCenter

import com.google.gson.annotations.SerializedName

data class IssuesModel(
    @SerializedName("issues")
    val issues: List<Issue>,
    @SerializedName("title")
    val title: String
)
