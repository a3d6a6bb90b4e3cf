package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Upload instructions from the app config, one text per document kind.
 */
data class Instruction(
    @Expose
    @SerializedName("doc")
    var doc: Doc
)
