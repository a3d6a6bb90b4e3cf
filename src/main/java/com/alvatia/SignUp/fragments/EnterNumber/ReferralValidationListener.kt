/*
 * Receives referral validation results: a parsed response, or an error message.
 */
package com.alvatia.SignUp.fragments.EnterNumber

interface ReferralValidationListener
{
    fun onSuccess(referralResponse: ReferralResponse)
    fun onFail(error: String)

}
