/*
 * Gson model for one typed description entry held in Status.details, with fields left null if the
 * JSON omits them.
 */
package com.alvatia.Verification.ApplyStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Detail {

    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("description")
    @Expose
    var description: String? = null

}
