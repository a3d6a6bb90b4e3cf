/*
 * Gson model for a reply that carries only a result string.
 */
package com.alvatia.BA.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultResponse {

    @SerializedName("result")
    @Expose
    lateinit var result: String

}
