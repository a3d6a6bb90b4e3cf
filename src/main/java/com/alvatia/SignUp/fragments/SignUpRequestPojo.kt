/*
 * Holds sign-up details as lateinit strings, so reading any field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.alvatia.SignUp.fragments

class SignUpRequestPojo {
    lateinit var name : String
    lateinit var email : String
    lateinit var segment : String
    lateinit var referralcode : String
    lateinit var gender : String
    lateinit var utm_source : String
    lateinit var utm_medium : String
    lateinit var utm_campaign : String
}
