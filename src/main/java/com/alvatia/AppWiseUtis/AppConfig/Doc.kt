/*
 * Binds four JSON string values to properties through Gson. Key matching is case-sensitive, so the
 * keys' capital letters must match exactly.
 */
package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Doc(
    @Expose
    @SerializedName("Goverment_Id")
    var govermentId: String,
    @Expose
    @SerializedName("Selfie")
    var selfie: String,
    @Expose
    @SerializedName("Student_Id")
    var studentId: String,
    @Expose
    @SerializedName("Pan_Id")
    var panId: String
)
