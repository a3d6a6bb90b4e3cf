/*
 * Pairs a result string with a User object that Gson reads from the user key.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewUserModel {
    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("user")
    @Expose
    var user: User? = null
}
