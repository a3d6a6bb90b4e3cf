/*
 * Gson response model whose data key maps to the nested Data object holding url, job_id and
 * doc_id.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileAcceptResponse {
    @SerializedName("result")
    @Expose
    var result : String? = null

    @SerializedName("data")
    @Expose
    var data : Data? = null

    @SerializedName("message")
    @Expose
    var message : String? = null
}
