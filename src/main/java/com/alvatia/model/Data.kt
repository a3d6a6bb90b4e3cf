/*
 * Gson model for the url, job_id and doc_id strings; each is lateinit, so reading one missing from
 * the JSON throws.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("url")
    @Expose
    lateinit var url : String

    @SerializedName("job_id")
    @Expose
    lateinit var jobId : String

    @SerializedName("doc_id")
    @Expose
    lateinit var docId : String

}
