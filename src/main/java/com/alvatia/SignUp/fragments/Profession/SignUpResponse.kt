/*
 * Holds the result and message strings that Gson reads from the sign-up reply.
 */
package com.alvatia.SignUp.fragments.Profession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignUpResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("result")
    @Expose
    var result: String? = null

}
