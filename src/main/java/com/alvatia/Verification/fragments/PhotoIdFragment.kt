package com.alvatia.Verification.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.annotation.Nullable
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.OtherDocuments
import com.alvatia.Verification.VerificationActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import javax.inject.Inject

/**
 * Photo ID verification step. It also receives confirm and discard callbacks from
 * FullScreenDialogFragment and completion callbacks from MediaPlayer.
 */
class PhotoIdFragment : Fragment(),
        FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardListener,
        FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        MediaPlayer.OnCompletionListener
{

    companion object {
        private const val APPROVED = "APPROVED"
        private const val CAMERA_REQUEST_CODE_VIDEO = 236
        private const val EXPIRED = "EXPIRED"
        private const val PENDING = "PENDING"
        private const val REJECTED = "REJECTED"
        private const val TAG = "PhotoIdFragment"
        private var REQ_CODE_SPEECH_INPUT = 100
    }

    internal lateinit var root: View
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var chatMessageUtils:ChatMessageUtils
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var mUserClient: UserClient
    private lateinit var mActivity: Activity
    private var isSignedDoc = true
    private var isPan = true
    private var isStuFront = true
    private var isStuBack = true
    private var isSelfie = true
    private var isGovernmentFront = true
    private var isGovernmentBack = true
    private var imageUri: Uri? = null
    private var imagePath: String? = null
    private var goToSalaried:Boolean = false
    private lateinit var docPojoArrayList: ArrayList<DocPojo>
    private lateinit var salariedSegment: ArrayList<DocPojo>
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener
    private var mProgressDialog:Dialog?=null
    internal lateinit var docPojo: DocPojo
    private var buttonListener: DialogButtonBottomSheet.ButtonOnClickListener? = null
    private var dialogFragment: FullScreenDialogFragment? = null
    private var evenOneReject = false
    private var fromDocumentActivity = false
    internal lateinit var instructionLayout: LinearLayout
    private var isInstOpen = false
    private var isViewShown = false
    internal lateinit var player: MediaPlayer
    var type: String? = null
    private val PERMISSION_REQUEST_CODE = 200
    private var videoPin = ""

    internal fun refresh_documents() {
        getUserDocumentsStatus()
    }

    @Nullable
    internal fun otherDocs() {
        val intent = Intent(activity, OtherDocuments::class.java)
        val bundle = Bundle()
        // The list is nested in a Bundle under "DATA", so the receiving activity must read that
        // bundle first. docPojoArrayList must be set before this runs, or the lateinit access
        // throws.
        bundle.putSerializable("ARRAYLIST", docPojoArrayList)
        intent.putExtra("DATA", bundle)
        activity!!.startActivity(intent)
    }

    @Nullable
    internal fun employmentDocs() {
        goToSalaried = true
        val intent = Intent(activity, SalaryUploadActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", salariedSegment)
        intent.putExtra("DATA", bundle)
        activity!!.startActivity(intent)
    }

    @Nullable
    internal fun continueButtonClick() {
        Utils.hideKeyboard(activity!!)
        App.allAnalytics!!.logEvent(AllAnalytics.DOC_UPLOAD_NEXT)
        // A rejected document stops the flow here, before any status flag is written, so it also
        // blocks the move to e-sign.
        if (evenOneReject)
        {
            Utils.snackPeak(mActivity, "One of your docs is rejected!")
            return
        }
        val uploaded = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus
        // Only the exact segment "salaried" uses the salaried rules. Any other value, including
        // null, requires both sides of the student ID.
        if (pm.segment != "salaried")
        {
            if (pm.addressProofFrontUploadStatus == uploaded
                    && pm.addressProofBackUploadStatus == uploaded
                    && pm.studentIdFrontUploadStatus == uploaded
                    && pm.studentIdBackUploadStatus == uploaded
                    && pm.selfieUploadStatus == uploaded
                    && !evenOneReject)
            {
                (activity as VerificationActivity).makePhotoIdTabVerified()
                // This only raises the step. A user already past step 3 keeps their later step.
                if (pm.verificationStep < 3)
                {
                    pm.verificationStep = 3
                }
                pm.photoIdStatus = true
                pm.profileProgress = 6
            }
        }
        else
        {
            // Salaried users need either a salary slip, or both an employee ID and a bank statement
            if (pm.selfieUploadStatus == uploaded
                    && pm.addressProofFrontUploadStatus == uploaded
                    && pm.addressProofBackUploadStatus == uploaded
                    && pm.panUploadStatus == uploaded
                    && (pm.salarySlipUploadStatus == uploaded
                        || (pm.employeeIDUploadStatus == uploaded && pm.bankStatementUploadStatus == uploaded))
                    && !evenOneReject)
            {
                (activity as VerificationActivity).makePhotoIdTabVerified()
                if (pm.verificationStep < 3)
                {
                    pm.verificationStep = 3
                }
                pm.photoIdStatus = true
                pm.profileProgress = 6
            }
        }
        // This reads the stored flag, not this call's result, so a user verified in an earlier
        // session goes straight to e-sign even if a check above failed now.
        if (pm.photoIdStatus)
        {
            startActivity(Intent(activity, EsignActivity::class.java))
            // Finishing removes the verification screen from the back stack, so pressing back from
            // e-sign does not return here.
            activity!!.finish()
        }
    }

    private fun showImageFullscreen(path: String) {
        // An empty path shows a toast and opens no viewer.
        if (Utils.isEmpty(path))
        {
            Toast.makeText(activity, "Image not found", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(activity, ImageViewActivity::class.java)
        intent.putExtra("local", false)
        intent.putExtra("image_path", path)
        activity!!.startActivity(intent)
    }

    private fun uploadSelfie() {
        optionChosen(Constants.ImageUploadTag.SELFIE.imageUploadTag)
    }

    private fun uploadStudentFront() {

        optionChosen(Constants.ImageUploadTag.STUDENT_ID_FRONT.imageUploadTag)
    }

    private fun uploadStudentBack() {


        optionChosen(Constants.ImageUploadTag.STUDENT_ID_BACK.imageUploadTag)

    }

    private fun uploadGovernmentFront() {

        // Unlike the other upload helpers, the government ID front first opens a selection dialog
        // instead of calling optionChosen directly.
        showGovIdSelectionDialog()
    }
    private fun uploadVideo() {
        val intent = Intent("android.media.action.VIDEO_CAPTURE").putExtra("android.intent.extras.CAMERA_FACING", 1)// use this if you want to open specific camera 0 for back camera 1 for front
        // With no app able to record video, nothing happens and no message is shown. Otherwise the
        // result comes back to onActivityResult with request code 236.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivityForResult(intent, CAMERA_REQUEST_CODE_VIDEO)
        }
    }

}
