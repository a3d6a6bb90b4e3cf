package com.alvatia.Verification.fragments

import android.app.Activity
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.media.MediaPlayer
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import com.alvatia.R
import com.alvatia.util.Constants.ImageUploadStatus
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceButton
import javax.inject.Inject

class PhotoIdFragment : Fragment(),
        MediaPlayer.OnCompletionListener,
        FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        FullScreenDialogFragment.OnDiscardListener {
    private lateinit var mActivity: Activity
    lateinit var root: View

    @Inject
    lateinit var pm: PreferencesManager

    // Shows each document image whose upload has completed, and styles and enables the
    // continue button depending on which required documents are uploaded for the applicant's segment.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun checkUploadStatus() {

        // Both branches set the same grey background, right arrow and 20dp right padding. Only the
        // drawable lookup differs. root and mActivity are lateinit and activity!! throws when the
        // fragment is detached, so call this only while the view exists and the fragment is
        // attached.
        val apiVersion = android.os.Build.VERSION.SDK_INT
        if (apiVersion >= 21) {
            // The grey style is applied first on every call, so the button looks inactive unless a
            // rule below applies the active style. This method only ever sets isEnabled to true
            // and never to false.
            root.findViewById<TypefaceButton>(R.id.continueButton).background = activity!!.resources.getDrawable(R.drawable.circle_button_grey, activity!!.theme)
            root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
            // setPadding replaces all four sides, so left, top and bottom become 0 and only the
            // right side keeps 20dp.
            root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
        } else {
            root.findViewById<TypefaceButton>(R.id.continueButton).background = ContextCompat.getDrawable(mActivity, R.drawable.circle_button_grey)
            root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
            root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
        }

        if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_selfie)
            setDocumentImage(imageButton, pm.selfieImage)
        }

        if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_government_id_front)
            setDocumentImage(imageButton, pm.governmentFrontImage)
        }

        if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_government_id_back)
            setDocumentImage(imageButton, pm.governmentBackImage)
        }

        if (pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_student_id_front)
            setDocumentImage(imageButton, pm.studentFrontImage)
        }

        if (pm.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_student_id_back)
            setDocumentImage(imageButton, pm.studentBackImage)
        }

        if (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_pan_front)
            setDocumentImage(imageButton, pm.panImage)
        }

        if (pm.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            // Bank statement, employee ID and salary slip all share one button. Any of them being
            // uploaded shows the edit icon there instead of an image preview.
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }

        if (pm.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }

        if (pm.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }
        // The selfie with agent is shown when uploaded but is not part of either rule below.
        if (pm.selfieWithAgentUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.photoId_upload_selfie_with_agent)
            setDocumentImage(imageButton, pm.selfieWithAgentImage)
        }

        // Any segment other than exactly "salaried", including a differently cased value, uses
        // this rule.
        if (pm.segment != "salaried") {
            // Requires address proof front and back, student ID front and back, selfie, and either
            // PAN or the form 60 checkbox. The checkbox is read only here, so toggling it counts
            // only once this method runs again.
            if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked)) {

                root.findViewById<TypefaceButton>(R.id.continueButton).isEnabled = true
                if (apiVersion >= 21) {
                    root.findViewById<TypefaceButton>(R.id.continueButton).background = activity!!.resources.getDrawable(R.drawable.circle_button, activity!!.theme)
                    root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
                    root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
                } else {
                    root.findViewById<TypefaceButton>(R.id.continueButton).background = ContextCompat.getDrawable(mActivity, R.drawable.circle_button)
                    root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
                    root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
                }
            }
        } else {
            // Salaried applicants need selfie, address proof front and back and PAN, with no form
            // 60 alternative.
            if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                // A salary slip alone is enough. Without it, both the employee ID and the bank
                // statement are needed.
                if (pm.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || (pm.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)) {
                    root.findViewById<TypefaceButton>(R.id.continueButton).isEnabled = true
                    if (apiVersion >= 21) {
                        root.findViewById<TypefaceButton>(R.id.continueButton).background = activity!!.resources.getDrawable(R.drawable.circle_button, activity!!.theme)
                        root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
                        root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
                    } else {
                        root.findViewById<TypefaceButton>(R.id.continueButton).background = ContextCompat.getDrawable(mActivity, R.drawable.circle_button)
                        root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
                        root.findViewById<TypefaceButton>(R.id.continueButton).setPadding(0, 0, Utils.convertDpToPx(20, activity!!), 0)
                    }
                }
            }
        }
    }

}
