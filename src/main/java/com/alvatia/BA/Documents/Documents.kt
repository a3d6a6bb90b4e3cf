/*
 * Gson model for a response whose "result" array holds documents, each with a name, a status and
 * an optional reject reason.
 */
package com.alvatia.BA.Documents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Documents (

        @SerializedName("result")
        @Expose
        val documents: List<Document>
) {

    /**
     * Only documentRejectReason is nullable; the adapter shows it only when the status is
     * REJECTED.
     */
    inner class Document(
            @SerializedName("document_name")
            @Expose
            val documentType: String,
            @SerializedName("status")
            @Expose
        val documentStatus: String,
        @SerializedName("reject_reason")
        @Expose
        val documentRejectReason: String?
    )
}
