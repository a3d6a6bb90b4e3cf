/*
 * Gson model for the API-key reply, carrying an access token, message, result, new-user flag and
 * segment, each null if the JSON omits it.
 */
package com.alvatia.ApiCalls.CommonApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiKeyResponse {
    @SerializedName("access_token")
    @Expose
    var accessToken: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("result")
    @Expose
    var result: String? = null

    /**
     * This is a boxed Boolean, so a missing key gives null rather than false, and callers must
     * handle that case apart from false.
     */
    @SerializedName("new_user")
    @Expose
    var newUser: Boolean? = null

    @SerializedName("segment")
    @Expose
    var segment: String? = null
}
