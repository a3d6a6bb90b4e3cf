package com.alvatia.Verification.Esign.Leegality

/**
 * Every field is nullable and starts null until the response fills it.
 */
class LeegalityEsignResponse {

    var message: String? = null
    var sign_url: String? = null
    var error : String? = null

    // The setter deliberately ignores the value; only deserialization fills this field.
    var result: String? = null
        set(result) {}

}
