/*
 * Contract for starting phone verification; results return through the nested success-or-error
 * callback.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

interface PhoneNoValidationInteractor {
    fun validatePhoneNo(mobile : String, listener: onPhoneValidation)
    interface onPhoneValidation {
        fun onSuccess(verifyResponse: VerifyResponse)
        fun onApiError(message: String)
    }
}
