/*
 * Carries only a result string that Gson fills from the result key.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CollectionRequestModel {
    @SerializedName("result")
    @Expose
    var result: String? = null

}
