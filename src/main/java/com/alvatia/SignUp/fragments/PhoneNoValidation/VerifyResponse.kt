/*
 * Response body of the phone verification call; result and message may be null.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

class VerifyResponse {
    var result: String? = null
    var message: String? = null
}
