package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "app_wise" part of the app config: whether the device data upload runs at all, and which
 * kinds of data it sends. (The utility that runs the upload is com.alvatia.AppWiseUtis.AppWise.)
 */
data class AppWise(
    @Expose
    @SerializedName("enable")
    var enable: Boolean,
    @Expose
    @SerializedName("sms")
    var sms: Boolean,
    @Expose
    @SerializedName("contacts")
    var contacts: Boolean,
    @Expose
    @SerializedName("location")
    var location: Boolean
)
