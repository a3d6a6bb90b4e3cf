/*
 * Gson model for a reply carrying message and result strings; @Expose matters only when Gson is
 * built to require it.
 */
package com.alvatia.Verification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidateResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("result")
    @Expose
    var result: String? = null
}
