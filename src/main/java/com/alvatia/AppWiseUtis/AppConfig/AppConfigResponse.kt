package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of GET /get_app_config. A result of "success" comes with the config.
 */
class AppConfigResponse {
    @Expose
    @SerializedName("result")
    var result: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("config")
    var config: Config? = null
}
