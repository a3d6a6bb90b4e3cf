/*
 * Gson model for a document reply, holding its doc id, job id and url as optional strings filled
 * from matching JSON keys.
 */
package com.alvatia.Verification.Esign.DetailPreview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("doc_id")
    @Expose
    var docId: String? = null
    @SerializedName("job_id")
    @Expose
    var jobId: String? = null
    @SerializedName("url")
    @Expose
    var url: String? = null

}
