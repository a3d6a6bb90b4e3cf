/*
 * Callbacks the presenter uses to show field errors, toggle the submit button and progress dialog,
 * and move on.
 */
package com.alvatia.SignUp.fragments.EnterNumber

interface EnterNumberView {


    fun showProgressScreen()

    fun openSegmentInfo()

    fun onNameError()

    fun onEmailError()

    fun onGenderError()

    fun onReferralError()

    fun onReferralError(message: String)

    fun enableButton()

    fun disableButton()

    fun showProgressDialog()

    fun hideProgressDialog()

}
