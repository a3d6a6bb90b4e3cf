package com.alvatia.Verification.fragments

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Toast
import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceButton
import java.io.File
import javax.inject.Inject

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        MediaPlayer.OnCompletionListener {
    private var fromDocumentActivity : Boolean = false
    lateinit var root: View
    @Inject
    lateinit var pm: PreferencesManager
    private lateinit var mActivity : Activity
    private var imageUri: Uri? = null
    private var type : String?= null
    /**
     * These flags start true, so every document can be uploaded. False means approved, and a tap
     * only shows a snackbar.
     */
    private var isSelfie : Boolean = true
    private var isStuFront : Boolean = true
    private var isStuBack : Boolean = true
    private var isPan : Boolean = true
    private var isGovernmentFront : Boolean = true
    private var isGovernmentBack : Boolean = true

    private fun uploadGovernmentBack() {
        // The first matching substring wins in this order: Aadhaar, voter, passport, driving. If
        // the stored front type contains none of them, no camera is opened.
        if (pm.frontGovernmentUploadType.contains(Constants.AADHAAR)){
            optionChosen(Constants.ImageUploadTag.AADHAAR_CARD_BACK.imageUploadTag)
        }
        else if (pm.frontGovernmentUploadType.contains(Constants.VOTER)){
            optionChosen(Constants.ImageUploadTag.VOTER_ID_BACK.imageUploadTag)
        }
        else if (pm.frontGovernmentUploadType.contains(Constants.PASSPORT)){
            optionChosen(Constants.ImageUploadTag.PASSPORT_BACK.imageUploadTag)
        }
        else if (pm.frontGovernmentUploadType.contains(Constants.DRIVING)){
            optionChosen(Constants.ImageUploadTag.DRIVING_LICENSE_BACK.imageUploadTag)
        }
    }

    private fun uploadPan() {
            optionChosen(Constants.PAN)
    }
    /**
     * Stores the caller's origin flag; it has no effect on the handlers in this class.
     */
    fun setValues(fromDocumentScreen: Boolean) {
        this.fromDocumentActivity = fromDocumentScreen
    }
    private fun optionChosen(image_type: String) {
        // type must be stored before the camera opens, because dispatchTakePictureIntent reads it
        // to decide whether to ask for the front camera.
        type = image_type
        openCamera()
    }

    private fun uploadSelfieWithAgent() {
        // A selfie with agent that is already uploaded is shown instead of captured again.
        if (pm.selfieWithAgentUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus){
            showSelfieWithAgent()
        }else {
            optionChosen(Constants.ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
        }
    }

    /**
     * root must already be set, since every listener is looked up from it.
     */
    fun onClicks() {

        root.findViewById<ImageButton>(R.id.upload_selfie).setOnClickListener {
                if (isSelfie){
                setUpInstructionLayout(Constants.SELFIE, pm.selfieImage, ContextCompat.getDrawable(mActivity, R.drawable.selfie)!!)
                }else{
                    Utils.snackPeak(mActivity , "Your document is already approved")
                }
            }

        root.findViewById<ImageButton>(R.id.upload_pan_front).setOnClickListener {
                if (isPan) {
                    setUpInstructionLayout(Constants.PAN, pm.panImage, ContextCompat.getDrawable((mActivity), R.drawable.pan_card)!!)
                }else{
                    Utils.snackPeak(mActivity, "Your document is already approved")
                }
            }
        root.findViewById<ImageButton>(R.id.upload_government_id_front).setOnClickListener {
            if (isGovernmentFront) {
                setUpInstructionLayout(Constants.GOVERNMENT_FRONT, pm.governmentFrontImage, ContextCompat.getDrawable(activity!!, R.drawable.adharf)!!)
            }else{
                Utils.snackPeak(mActivity, "Your document is already approved")
            }
        }


        root.findViewById<ImageButton>(R.id.upload_government_id_back).setOnClickListener {
            // The back of the government ID is accepted only after a front image is stored; an
            // empty string means no front yet.
            if (pm.governmentFrontImage == "") {
                Utils.snackPeak(mActivity, "Please upload Government front first ")
            }else if (isGovernmentBack){
                setUpInstructionLayout(Constants.GOVERNMENT_BACK, pm.governmentBackImage, ContextCompat.getDrawable(activity!!, R.drawable.adharb)!!)
            }else{
                Utils.snackPeak(mActivity, "Your document is already approved")
            }
        }

        root.findViewById<ImageButton>(R.id.upload_student_id_front).setOnClickListener {
            if (isStuFront) {
                setUpInstructionLayout(Constants.STUDENT_ID_FRONT, pm.studentFrontImage, ContextCompat.getDrawable(activity!!, R.drawable.studentf)!!)
            }else{
                Utils.snackPeak(mActivity, "Your document is already approved")
            }
        }

        root.findViewById<ImageButton>(R.id.upload_student_id_back).setOnClickListener {
            // Same rule as the government ID: the back stays blocked while the student front image
            // is empty.
            if (pm.studentFrontImage.toString() == "") {
                Utils.snackPeak(mActivity, "Please upload Student id front first ")
            }else if (isStuBack){
                setUpInstructionLayout(Constants.STUDENT_ID_BACK, pm.studentBackImage, ContextCompat.getDrawable(mActivity, R.drawable.studentb)!!)
            }else{
                Utils.snackPeak(mActivity, "Your document is already approved")
            }
        }

        root.findViewById<ImageButton>(R.id.photoId_upload_selfie_with_agent).setOnClickListener {
            uploadSelfieWithAgent()
        }

        root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).setOnClickListener(UploadForm60ClickListener(this))

        root.findViewById<TypefaceButton>(R.id.continueButton).setOnClickListener {
            continueButtonClick()
        }

        root.findViewById<ImageButton>(R.id.upload_employment_proof).setOnClickListener {
            employmentDocs()
        }

        root.findViewById<ImageButton>(R.id.upload_other_docs).setOnClickListener {
            otherDocs()
        }

        root.findViewById<ImageButton>(R.id.upload_video).setOnClickListener {
            showVideoDialog()
        }

        root.findViewById<ImageButton>(R.id.upload_signed_docs).setOnClickListener {
            openSignedDoc()
        }
    }


    private fun updateUploadButtonStatus(imageType: String) {
        Log.d("PhotoIdFragment", "Updating uploading status. Image type: " + imageType)
        Utils.hideKeyboard(mActivity)

        // Every government front type maps to one shared button, and every back type to the other.
        // An unmatched type changes nothing.
        when {
            imageType == Constants.SELFIE -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_selfie), "")
            }
            imageType == Constants.STUDENT_ID_FRONT -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_student_id_front), "")
            }
            imageType == Constants.STUDENT_ID_BACK -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_student_id_back), "")
            }
            imageType == Constants.PAN -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_pan_front), "")
            }
            imageType == Constants.VOTER_ID_FRONT || imageType == Constants.DRIVING_LICENSE_FRONT || imageType == Constants.PASSPORT_FRONT || imageType == Constants.AADHAAR_CARD_FRONT -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_government_id_front), "")
            }
            imageType == Constants.VOTER_ID_BACK || imageType == Constants.DRIVING_LICENSE_BACK || imageType == Constants.PASSPORT_BACK || imageType == Constants.AADHAAR_CARD_BACK -> {
                setDocumentImage(root.findViewById<ImageButton>(R.id.upload_government_id_back), "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pm is lateinit and is filled here. Reading it before injection throws
        // UninitializedPropertyAccessException.
        App.appComponent!!.inject(this)
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The file is named by Utils with a jpg extension, and the captured image is written to
        // it.
        val file = File(Utils.getFilenameWithExtension("jpg"))
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(activity!!,
                context!!.applicationContext.packageName + ".clientFileProvider",
                file
        )

        // The camera writes through the content Uri photoURI, while imageUri keeps the plain file
        // Uri of that same file.
        imageUri = Uri.fromFile(file)

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // photoURI belongs to this app's provider, so the camera app needs this grant to access
        // it.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        readUriPermissionForLowerAndroidVersions(takePictureIntent, photoURI)

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            if (type == Constants.SELFIE) {
                Toast.makeText(activity, "Smile Please!", Toast.LENGTH_LONG).show()
                // Asks for the front-facing camera for selfies; camera apps are free to ignore
                // this extra.
                takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            }
            startActivityForResult(takePictureIntent, Constants.REQUEST_IMAGE_CAPTURE)
        }else{
            // Without a handler, startActivityForResult would throw ActivityNotFoundException, so
            // a toast is shown instead.
            Toast.makeText(activity, "Error! Camera not available", Toast.LENGTH_LONG).show()
        }
    }

    fun openCamera() {
        // The camera opens only when permission is already held; otherwise only a permission
        // request is made.
        if (PermissionsManager.haveCameraPermissions(mActivity)){
            dispatchTakePictureIntent()
        }else{
            requestPermission()
        }
    }

}
