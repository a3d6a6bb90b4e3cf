/*
 * Gson model for one course entry, where each field maps a snake_case JSON key and stays null when
 * that key is absent.
 */
package com.alvatia.ApiCalls.CourseApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseData {
    /**
     * The fields comments and type are typed Any, so Gson keeps whatever JSON shape arrives and
     * readers must check the type first.
     */
    @SerializedName("comments")
    @Expose
    var comments: Any? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    /**
     * This is a boxed Int, so a missing duration is null rather than 0.
     */
    @SerializedName("duration")
    @Expose
    var duration: Int? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("row_status")
    @Expose
    var rowStatus: String? = null

    @SerializedName("stream")
    @Expose
    var stream: String? = null

    @SerializedName("type")
    @Expose
    var type: Any? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null
}
