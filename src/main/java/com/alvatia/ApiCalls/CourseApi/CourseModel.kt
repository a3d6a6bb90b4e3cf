/*
 * Gson wrapper for a course-list reply: a CourseData list that may be null and may hold null
 * items, plus a result string.
 */
package com.alvatia.ApiCalls.CourseApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseModel {
    @SerializedName("data")
    @Expose
    var data: List<CourseData?>? = null

    @SerializedName("result")
    @Expose
    var result: String? = null
}
