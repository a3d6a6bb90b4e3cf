/*
 * Holds a user's uploaded documents as Gson parses them from JSON. Each @SerializedName key maps
 * onto the property below it, and the outer list holds one Document per array entry.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UserDocumentsModel {


    /**
     * Starts as an empty list, so a response without the documents key leaves it empty rather than
     * unset.
     */
    @SerializedName("documents")
    @Expose
    var documents: List<Document> = ArrayList()

    /**
     * Every property is nullable, so a key missing from an entry stays null. Only the sequence and
     * id are Ints; all other values, dates included, are kept as raw strings.
     */
    inner class Document {

        @SerializedName("user_document_name")
        @Expose
        var userDocumentName: String? = null
        @SerializedName("user_document_image_url")
        @Expose
        var userDocumentImageUrl: String? = null
        @SerializedName("user_document_nbr")
        @Expose
        var userDocumentNbr: String? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("user_document_reject_reason")
        @Expose
        var userDocumentRejectReason: String? = null
        @SerializedName("user_document_verification_status")
        @Expose
        var userDocumentVerificationStatus: String? = null
        @SerializedName("user_document_sequence")
        @Expose
        var userDocumentSequence: Int? = null
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
        @SerializedName("user_id")
        @Expose
        var userId: String? = null
    }
}
