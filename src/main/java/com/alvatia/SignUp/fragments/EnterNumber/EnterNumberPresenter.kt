/*
 * Contract for submitting the sign-up form values, implemented by EnterNumberImpl.
 */
package com.alvatia.SignUp.fragments.EnterNumber

interface EnterNumberPresenter {

    fun sendOTP(name:String,emil:String,referral:String, gender: String, utm_source: String, utm_medium: String,
                utm_campaign: String)


}
