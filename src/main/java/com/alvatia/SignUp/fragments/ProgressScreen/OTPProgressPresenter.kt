/*
 * Declares the presenter actions the OTP progress screen uses: resending the code and exchanging
 * it for an API key.
 */
package com.alvatia.SignUp.fragments.ProgressScreen

interface OTPProgressPresenter {

    fun reSendOtp(phoneNumber : String)
    fun getApiKey(code : String)
}
