/*
 * Gson response model with a result string and with data carried as a raw string rather than an
 * object.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfflineSignResponse {

    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("data")
    @Expose
    var data: String? = null

}
