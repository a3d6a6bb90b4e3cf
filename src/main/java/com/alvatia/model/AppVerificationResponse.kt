/*
 * Plain holder of nullable fields with no @SerializedName, so the JSON keys must match property
 * names such as is_ambassador exactly.
 */
package com.alvatia.model

class AppVerificationResponse {

    var `result`: String? = null
        get() = field
        set(`result`) {
            field = `result`
        }
    var error: String? = null
    var status: String? = null
    var name: String? = null
    var email: String? = null
    var is_ambassador: Boolean? = null
    var message: String? = null
}
