package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One accepted kind of government ID: the label shown and the value sent for it.
 */
data class GovernmentIdType(
    @Expose
    @SerializedName("name")
    var name: String,
    @Expose
    @SerializedName("value")
    var value: String
)
