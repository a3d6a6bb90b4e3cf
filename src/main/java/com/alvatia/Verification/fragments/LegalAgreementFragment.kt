/*
 * Shows the legal agreement step of verification. Once the user picks either the eKYC route or the
 * no-Aadhaar route, it marks the step done in the hosting VerificationActivity and in
 * PreferencesManager, and sets profile progress to 10. It then moves to the first pending step:
 * tab 0 if the photo ID is not done, tab 1 if the more-about-you step is not done, otherwise
 * AllDoneActivity, finishing the current activity. The eKYC route first shows a bottom sheet and
 * acts only on its positive button. The host must be a VerificationActivity, since each step casts
 * to it.
 */
package com.alvatia.Verification.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.AllDoneActivity
import com.alvatia.Verification.VerificationActivity
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class LegalAgreementFragment : Fragment() {

    @Inject
    lateinit var pm : PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView reads pm.
        App.appComponent!!.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_legal_agreement, container, false)

        App.allAnalytics!!.visitedScreen("Legal Agreement Screen")

        // A saved agreement status re-marks the step as verified each time the view is created.
        if(pm.legalAgreementStatus){
            (activity as VerificationActivity).makeLegalAgreementVerified()
        }

        view.findViewById<TypefaceButton>(R.id.verify_ekyc_agreement).setOnClickListener {
            verifyEkycAgreement()
        }
        view.findViewById<TypefaceTextView>(R.id.dont_have_aadhaar).setOnClickListener {
            dontHaveAadhar()
        }

        return view
    }

    private fun dontHaveAadhar(){
        (activity as VerificationActivity).makeLegalAgreementVerified()
        pm.legalAgreementStatus = true
        pm.setProfileProgress(10)
        Utils.hideKeyboard(activity!!)
        // Example: photoIdStatus true and moreAboutYouStatus false lead to tab 1.
        if (!pm.photoIdStatus) {
            (activity as VerificationActivity).goToTabLayoutIndex(0)
        } else {
            if(!pm.moreAboutYouStatus) {
                (activity as VerificationActivity).goToTabLayoutIndex(1)
            }else{
                startActivity(Intent(activity, AllDoneActivity::class.java))
                activity!!.finish()
            }
        }
    }

    private fun verifyEkycAgreement(){
        val mySheet = DialogButtonBottomSheet.newInstance("eKYC", "This feature will be activated soon", "Okay")
        mySheet.connectListener(object : DialogButtonBottomSheet.ButtonOnClickListener {
            // Only the positive button completes the step; the negative one just closes the sheet.
            override fun onPositiveClick() {
                mySheet.dismiss()
                Utils.hideKeyboard(activity!!)
                (activity as VerificationActivity).makeLegalAgreementVerified()
                pm.legalAgreementStatus = true
                pm.setProfileProgress(10)
                if (!pm.photoIdStatus) {
                    (activity as VerificationActivity).goToTabLayoutIndex(0)
                } else {
                    if(!pm.moreAboutYouStatus) {
                        (activity as VerificationActivity).goToTabLayoutIndex(1)
                    }else{
                        startActivity(Intent(activity, AllDoneActivity::class.java))
                        activity!!.finish()
                    }
                }
            }

            override fun onNegativeClick() {
                mySheet.dismiss()
            }
        })
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }
}
