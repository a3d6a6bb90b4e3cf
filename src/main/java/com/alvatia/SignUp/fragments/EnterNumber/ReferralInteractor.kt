/*
 * Abstraction for checking a referral code, implemented by EnterNumberRepo.
 */
package com.alvatia.SignUp.fragments.EnterNumber

interface ReferralInteractor
{
    fun validateReferral(mobile : String, listener: ReferralValidationListener)
}
