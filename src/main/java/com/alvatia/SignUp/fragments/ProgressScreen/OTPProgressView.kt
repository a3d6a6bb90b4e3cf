/*
 * Callbacks the OTP presenter uses to drive the progress screen's timer, navigation and messages.
 */
package com.alvatia.SignUp.fragments.ProgressScreen

interface OTPProgressView {

    fun startTimer()

    fun changeFragment()

    fun showTost(error: String)

    fun editNumber()

    fun onTryAgain()
}
