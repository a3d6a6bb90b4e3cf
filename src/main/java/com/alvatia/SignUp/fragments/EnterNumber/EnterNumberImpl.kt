/*
 * Validates the sign-up form and, when it passes, copies the values into the shared
 * SignUpActivity.signUpRequestPojo and the referrer into PreferencesManager before asking the view
 * to open the segment step. Checks run in the order name, email, gender, referral; the first
 * failure shows its error, re-enables the button and stops. A referral longer than three
 * characters is first checked through EnterNumberRepo, and the copy happens only in its success
 * callback when the server accepts the code.
 */
package com.alvatia.SignUp.fragments.EnterNumber

import com.alvatia.App
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import javax.inject.Inject

class EnterNumberImpl(private val enterNumberView: EnterNumberView?) : EnterNumberPresenter {


    @Inject
    lateinit var mProductClient: ProductClient


    private lateinit var enterNumberRepo: EnterNumberRepo

    @Inject
    lateinit var pm: PreferencesManager
    private var name: String = ""
    private var email: String = ""
    private var referral: String = ""
    private var utm_source: String = ""
    private var utm_medium: String = ""
    private var utm_campaign: String = ""
    private var gender: String = ""

    /**
     * Injection fills the lateinit fields before any sendOTP call uses pm.
     */
    init {
        val appComponent = App.appComponent
        appComponent!!.inject(this)
        enterNumberRepo = EnterNumberRepo()

    }

    override fun sendOTP(
        name: String,
        emil: String,
        referral: String,
        gender: String,
        utm_source: String,
        utm_medium: String,
        utm_campaign: String
    ) {

        // Names need at least three characters: "Al" fails, "Ann" passes.
        if (name.length < 3) {
            enterNumberView?.onNameError()
            enterNumberView!!.enableButton()
            return

        }
        if (!Utils.isEmailValid(emil)) {
            enterNumberView?.onEmailError()
            enterNumberView!!.enableButton()
            return

        }

        if (gender.length < 3) {
            enterNumberView?.onGenderError()
            enterNumberView!!.enableButton()
            return

        }

        // Codes of one to three characters skip the server check and are stored as entered, so
        // "AB" is saved unvalidated; an empty code takes the same path.
        if (referral.length > 3) {
            enterNumberView!!.showProgressDialog()
            enterNumberRepo.validateReferral(referral, object : ReferralValidationListener {
                // EnterNumberRepo delivers this on the main thread, where the view can be updated.
                override fun onSuccess(referralResponse: ReferralResponse) {
                    enterNumberView!!.hideProgressDialog()
                    if (referralResponse.isReferralValid) {
                        SignUpActivity.signUpRequestPojo.name = name
                        SignUpActivity.signUpRequestPojo.email = emil
                        SignUpActivity.signUpRequestPojo.referralcode = referral
                        SignUpActivity.signUpRequestPojo.utm_source = utm_source
                        SignUpActivity.signUpRequestPojo.utm_medium = utm_medium
                        SignUpActivity.signUpRequestPojo.utm_campaign = utm_campaign
                        SignUpActivity.signUpRequestPojo.gender = gender
                        // Only this branch also stores the name in pm.userName.
                        pm.referrer = referral
                        pm.userName = name
                        enterNumberView!!.openSegmentInfo()

                    } else {
                        enterNumberView!!.onReferralError()
                        enterNumberView!!.enableButton()
                        enterNumberView!!.hideProgressDialog()

                    }
                }

                // Network errors and rejected codes lead to the same referral error for the user.
                override fun onFail(error: String) {
                    enterNumberView!!.onReferralError()
                    enterNumberView!!.hideProgressDialog()
                    enterNumberView!!.enableButton()
                }
            })

        } else {
            // The values are also kept in this presenter's own fields before being copied to the
            // shared request.
            this.name = name
            this.email = emil
            this.referral = referral
            this.gender = gender
            this.utm_source = utm_source
            this.utm_medium = utm_medium
            this.utm_campaign = utm_campaign
            SignUpActivity.signUpRequestPojo.name = name
            SignUpActivity.signUpRequestPojo.email = email
            SignUpActivity.signUpRequestPojo.referralcode = referral
            SignUpActivity.signUpRequestPojo.utm_source = utm_source
            SignUpActivity.signUpRequestPojo.utm_medium = utm_medium
            SignUpActivity.signUpRequestPojo.utm_campaign = utm_campaign
            SignUpActivity.signUpRequestPojo.gender = gender
            pm.referrer = referral

            enterNumberView!!.openSegmentInfo()
        }

    }






}
