/*
 * Shared response shape in which error, status and type map by property name, while result and
 * message map through @SerializedName.
 */
package com.alvatia.model

import com.google.gson.annotations.SerializedName

class GenericResponse {
    var error: String? = null
    var status: String? = null
    var type: Int = 0

    @SerializedName("result")
    var result: String? = null

    @SerializedName("message")
    var message: String? = null
}
