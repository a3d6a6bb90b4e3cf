/*
 * Picks the next screen of the verification flow from flags in the injected PreferencesManager and
 * starts it from the given activity. openScreen calls init first so the component fills the
 * lateinit fields, then walks a chain where the first matching condition wins: approval opens the
 * profile preview, an editable profile resumes VerificationActivity, any e-sign or wet-sign
 * progress opens the status screen in check mode, a pending wet-sign request opens the upload
 * flow, and otherwise the stored step picks the signed-document flow, resumed verification or
 * ContinueOrSkip.
 */
package com.alvatia.Verification

import android.app.Activity
import android.content.Intent

import com.alvatia.App
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.SignedDoc.SignedDocFlow
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import javax.inject.Inject

class OnClicksUtils {

    @Inject
    internal lateinit var mProductClient: ProductClient
    @Inject
    internal lateinit var pm: PreferencesManager

    fun openScreen(mActivity: Activity) {
        // Must run before any pm access; if App.appComponent is null the ?. call skips injection
        // and the first pm read throws for an uninitialized lateinit property.
        init()
        // Which approval flag counts depends on the app version: below 3018 userApprovalStatus,
        // from 3018 on marvinApprovalStatus, so version 3018 with only userApprovalStatus set
        // falls through to the later checks.
        if (pm!!.userApprovalStatus && Utils.getAppVersionNumber() < 3018){
            val intentProfileDetails = Intent(mActivity, ProfilePreviewActivity::class.java)
            mActivity.startActivity(intentProfileDetails)
        } else if(pm!!.marvinApprovalStatus && Utils.getAppVersionNumber() >= 3018){
            val intentProfileDetails = Intent(mActivity, ProfilePreviewActivity::class.java)
            mActivity.startActivity(intentProfileDetails)
        } else{
            if(pm!!.isProfileEditable) {

                    val intentProfileDetails = Intent(mActivity, VerificationActivity::class.java)
                    // Sends the stored step shifted down by one, so a stored step of 3 becomes
                    // goTo 2.
                    intentProfileDetails.putExtra("goTo", pm!!.verificationStep - 1)
                    mActivity.startActivity(intentProfileDetails)

            }else{
                // E-sign enabled, wet-sign enabled and an uploaded wet-sign document all lead to
                // the same status check, tested in that order.
                if(pm!!.isEsignEnable){
                    val intent = Intent(mActivity, UserVerificationStatusActivity::class.java)
                    intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
                    mActivity.startActivity(intent)
                }else{

                    if(pm!!.isWetSignEnable){
                        val intent = Intent(mActivity, UserVerificationStatusActivity::class.java)
                        intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
                        mActivity.startActivity(intent)
                    }else{
                        if(pm!!.wetSignDocUploaded){
                            val intent = Intent(mActivity, UserVerificationStatusActivity::class.java)
                            intent.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS)
                            mActivity.startActivity(intent)
                        }else{
                            if(pm!!.wetSignRequest){
                                // Written to preferences before the launch so the click is still
                                // recorded for screens that read it later.
                                pm!!.wetSignCardClick = true
                                val intent = Intent(mActivity, SignedDocFlow::class.java)
                                intent.putExtra("WetSignUpload",true)
                                mActivity.startActivity(intent)
                            }else{
                                // Either condition is enough: with verificationStep 1 and
                                // continueChecked false the user lands on ContinueOrSkip, while
                                // step 2 skips that prompt.
                                if (pm!!.continueChecked || pm!!.verificationStep >= 2) {
                                    if(pm!!.wetSign){
                                        val intentProfileDetails = Intent(mActivity, SignedDocFlow::class.java)
                                        mActivity.startActivity(intentProfileDetails)
                                    }
                                    else {
                                        val intentProfileDetails = Intent(mActivity, VerificationActivity::class.java)
                                        intentProfileDetails.putExtra("goTo", pm!!.verificationStep - 1)
                                        mActivity.startActivity(intentProfileDetails)
                                    }

                                } else{
                                    val intentProfileDetails = Intent(mActivity, ContinueOrSkip::class.java)
                                    intentProfileDetails.putExtra("tag", "not_verified")
                                    mActivity.startActivity(intentProfileDetails)
                                }
                            }
                        }
                    }
                }
            }



        }

    }

    fun init() {
        App.appComponent?.inject(this)
    }
}
