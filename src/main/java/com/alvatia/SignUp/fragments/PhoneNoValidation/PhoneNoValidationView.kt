/*
 * UI callbacks the presenter drives: validation error, button state, progress dialog and screen,
 * SMS retriever start, and API results.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

interface PhoneNoValidationView {
    fun showProgressScreen()
    fun onPhoneNoError()
    fun disableButton()
    fun enableButton()
    fun showProgressDialog()
    fun startSmsRetriever()
    fun onApiSuccess()
    fun onApiError()
    fun hideProgressDialog()
}
