/*
 * Presenter for phone number entry: it rejects short numbers locally, otherwise sends them through
 * the repository and turns the repository's callbacks into view updates.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

import com.alvatia.App

class PhoneNoValidationImpl(private var phoneNoValidationView: PhoneNoValidationView) : PhoneNoValidationPresenter, PhoneNoValidationInteractor.onPhoneValidation {
    private var phoneNoValidationRepository: PhoneNoValidationRepository


    init {
        App.appComponent!!.inject(this)
        phoneNoValidationRepository = PhoneNoValidationRepository()
    }


    override fun validatePhoneNo(phoneNo: String) {
        // Anything under 15 characters is rejected without a request; e.g. an 11-character entry
        // shows the error and re-enables the button.
        if (phoneNo.length < 15) {
            phoneNoValidationView.onPhoneNoError()
            phoneNoValidationView.enableButton()
        } else {
            phoneNoValidationView.showProgressDialog()
            phoneNoValidationView.startSmsRetriever()
            phoneNoValidationRepository.validatePhoneNo(phoneNo, this)
        }
    }

    override fun onApiError(message: String) {
        // Re-enabling the button lets the user submit again after a failed request.
        phoneNoValidationView.enableButton()
        phoneNoValidationView.hideProgressDialog()
        phoneNoValidationView.onApiError()
    }

    override
    fun onSuccess(verifyResponse: VerifyResponse) {
        phoneNoValidationView.hideProgressDialog()
        phoneNoValidationView.showProgressScreen()
    }
}
