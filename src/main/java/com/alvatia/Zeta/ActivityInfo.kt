/*
 * Gson body object carrying one status string under the key "status".
 */
package com.alvatia.Zeta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActivityInfo {
    @SerializedName("status")
    @Expose
    var status: String? = null
}
