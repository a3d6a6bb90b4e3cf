/*
 * Entry point the view calls to validate an entered phone number.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

interface PhoneNoValidationPresenter {
    fun validatePhoneNo(phoneNo: String)
}
