/*
 * Runs the document step of verification: it shows the user's selfie, government ID, student ID,
 * PAN, employment proof, signed documents and selfie with agent, each with its review state, and
 * lets the user capture replacements. Tapping a card opens an instruction panel whose continue
 * button sets `type` and opens the camera. onActivityResult compresses the photo, and a
 * requestImageUpload overload runs face detection for selfies or a blur check for front and PAN
 * images before actualUpload or uploadTheSelfie builds an image ChatMessage that getS3Model hands
 * to chatMessageUtils. A success event re-fetches the list; populateUserDocuments writes URLs and
 * states into pm, sets the action flags and evenOneReject, and checkUploadStatus redraws cards and
 * the continue button. A separate video path extracts a clip's audio and compares
 * speech-recognition text with a random six-digit PIN.
 */
package com.alvatia.Verification.fragments

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.support.annotation.Nullable
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.Utils.AudioExtractor
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.AgreementActivity
import com.alvatia.Verification.DocDetailFragment
import com.alvatia.Verification.DocRejectionActivity
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.OtherDocuments
import com.alvatia.Verification.VerificationActivity
import com.alvatia.Verification.model.OCRModel
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.AdharUtils.AadharRequestModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.Constants.AADHAAR
import com.alvatia.util.Constants.BANK_STATEMENT
import com.alvatia.util.Constants.DRIVING
import com.alvatia.util.Constants.EMPLOYEE_ID
import com.alvatia.util.Constants.ImageUploadStatus
import com.alvatia.util.Constants.OTHER
import com.alvatia.util.Constants.PAN
import com.alvatia.util.Constants.PASSPORT
import com.alvatia.util.Constants.SELFIE
import com.alvatia.util.Constants.SELFIE_WITH_AGENT
import com.alvatia.util.Constants.SIGNED_DOCUMENTS
import com.alvatia.util.Constants.STUDENT_ID
import com.alvatia.util.Constants.VOTER
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompactPlus
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.FaceOverlayView
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import de.greenrobot.event.EventBus
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import timber.log.Timber

/**
 * Photo ID verification step. It also receives confirm and discard callbacks from
 * FullScreenDialogFragment and completion callbacks from MediaPlayer.
 * Verification screen showing the user's identity, address and employment documents with their
 * approval state. Image URLs and upload states are cached in PreferencesManager so they survive
 * beyond this fragment.
 */
class PhotoIdFragment : Fragment(),
        FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardListener,
        FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        MediaPlayer.OnCompletionListener
{

    companion object {
        private const val APPROVED = "APPROVED"
        /**
         * Request code for the video capture started by uploadVideo. onActivityResult matches it
         * to extract the clip's audio and start speech recognition on it, so it must stay distinct
         * from REQUEST_IMAGE_CAPTURE, PICK_PHOTO_CODE, SIGNATURE_ACTIVITY and
         * REQ_CODE_SPEECH_INPUT.
         */
        private const val CAMERA_REQUEST_CODE_VIDEO = 236
        private const val EXPIRED = "EXPIRED"
        private const val PENDING = "PENDING"
        private const val REJECTED = "REJECTED"
        private const val TAG = "PhotoIdFragment"
        /**
         * This is compared in onActivityResult to pick out speech recognizer results.
         * Request code for the speech intent. The result is delivered with this same value.
         */
        private var REQ_CODE_SPEECH_INPUT = 100
    }

    // Inflated in onCreateView. Every findViewById call in this fragment goes through it, so any
    // method that touches views must run after onCreateView. setUserVisibleHint guards this by
    // checking view for null first.
    lateinit var root: View
    // Filled by App.appComponent in onCreate, so it is set before onCreateView and every click
    // handler read it.
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var chatMessageUtils:ChatMessageUtils
    // Source of the userDocumentsStatus stream that getUserDocumentsStatus subscribes to on every
    // refresh.
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var mUserClient: UserClient
    // Copied from activity in onCreateView and used wherever a non-null Context is needed for
    // snackbars, dialogs, drawables and the permission check.
    lateinit var mActivity: Activity
    /**
     * These flags start true, so every document can be uploaded. False means approved, and a tap
     * only shows a snackbar.
     * These flags are true while a document still needs action. They start true so a document
     * absent from the response counts as outstanding, but they are not reset per call, so a
     * document dropped from a later response keeps its last value.
     */
    private var isSignedDoc = true
    private var isPan = true
    private var isStuFront = true
    private var isStuBack = true
    private var isSelfie = true
    // The two government flags are cleared only by APPROVED, while the selfie, PAN, student and
    // signed flags are also cleared by ACCEPTED.
    private var isGovernmentFront = true
    private var isGovernmentBack = true
    // file Uri of the camera output file, set in dispatchTakePictureIntent. onActivityResult reads
    // the captured file through this field, not through the result Intent, so it must survive
    // until the camera returns.
    private var imageUri: Uri? = null
    // Local path of the compressed photo or signature about to be uploaded. actualUpload and
    // uploadTheSelfie assert it is non-null, so it must be set in onActivityResult before any
    // upload path runs.
    private var imagePath: String? = null
    // Set when SalaryUploadActivity is launched. onResume clears it and re-fetches the documents
    // once, so the employment labels reflect what was uploaded there.
    private var goToSalaried:Boolean = false
    // OTHER entries from the last non-empty response, handed to OtherDocuments. It is created in
    // onCreateView and cleared at the start of each non-empty populateUserDocuments pass.
    private lateinit var docPojoArrayList: ArrayList<DocPojo>
    // Salary slip, employee ID and bank statement entries that are not REJECTED, each tagged with
    // its document type and passed to SalaryUploadActivity. Cleared together with
    // docPojoArrayList.
    private lateinit var salariedSegment: ArrayList<DocPojo>
    // Created in onCreateView with the progress_dialog style and shown while
    // getUserDocumentsStatus fetches.
    private var mProgressDialog:Dialog?=null
    // Reassigned to a new DocPojo for every list entry added in populateUserDocuments, so each
    // list item is a separate instance.
    internal lateinit var docPojo: DocPojo
    // Holds the listener of the confirmation sheet shown last; each confirmation dialog overwrites
    // it.
    private var buttonListener: DialogButtonBottomSheet.ButtonOnClickListener? = null
    // Detail dialog opened by showDialog. After the activity is recreated, onCreateView finds it
    // by the "dialog" tag and sets this fragment as its listener again.
    private var dialogFragment: FullScreenDialogFragment? = null
    // Reset to false and recomputed on each non-empty populateUserDocuments pass. While true,
    // continueButtonClick stops at a snackbar before checking any upload.
    private var evenOneReject = false
    // Set through setValues. Only onCreateView reads it, where true hides the screen toggle
    // layout.
    private var fromDocumentActivity = false
    internal lateinit var instructionLayout: LinearLayout
    // True while the instruction panel is visible. The back-key listener closes the panel and
    // consumes BACK only in that state; otherwise BACK goes to the activity.
    private var isInstOpen = false
    private var isViewShown = false
    // Document tag of the capture in progress. optionChosen sets it before the camera opens, and
    // the signature branch of onActivityResult sets it too; every later step (compression branch,
    // detail dialog, upload, analytics, image_tag) reads it after the camera returns.
    private var type: String? = null
    private val PERMISSION_REQUEST_CODE = 200

    // Public entry for the refresh link and for onResume after returning from the salary screen.
    internal fun refresh_documents() {
        getUserDocumentsStatus()
    }

    @Nullable
    internal fun otherDocs() {
        // The list travels as a Serializable inside a Bundle under "ARRAYLIST", itself stored in
        // the "DATA" extra; the receiving activity has to unwrap both levels.
        val intent = Intent(activity, OtherDocuments::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", docPojoArrayList)
        intent.putExtra("DATA", bundle)
        activity!!.startActivity(intent)
    }

    @Nullable
    internal fun employmentDocs() {
        // Marks the trip so onResume refreshes the documents when the user comes back from the
        // salary screen.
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
        if (evenOneReject)
        {
            Utils.snackPeak(mActivity, "One of your docs is rejected!")
            return
        }
        val uploaded = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus
        // Every segment other than "salaried", including "student" and an empty value, takes the
        // student requirements.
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
                // The step is only raised to 3, never lowered: a user already at 4 stays at 4, one
                // at 2 moves to 3.
                if (pm.verificationStep < 3)
                {
                    pm.verificationStep = 3
                }
                pm.photoIdStatus = true
                pm.setProfileProgress(6)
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
                pm.setProfileProgress(6)
            }
        }
        // Read after the checks, so both a fresh pass and an earlier saved true reach
        // EsignActivity.
        if (pm.photoIdStatus)
        {
            startActivity(Intent(activity, EsignActivity::class.java))
            // Finishing the host removes this screen from the back stack once EsignActivity is
            // started.
            activity!!.finish()
        }
    }

    private fun showImageFullscreen(path: String) {
        // An empty path shows a toast and opens nothing.
        if (Utils.isEmpty(path))
        {
            Toast.makeText(activity, "Image not found", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(activity, ImageViewActivity::class.java)
        // The image is passed by path with the "local" extra set to false.
        intent.putExtra("local", false)
        intent.putExtra("image_path", path)
        activity!!.startActivity(intent)
    }

    private fun uploadSelfie() {
        // The upload wrappers below only set the tag through optionChosen, which stores it in type
        // and opens the camera.
        optionChosen(Constants.ImageUploadTag.SELFIE.imageUploadTag)
    }

    private fun uploadStudentFront() {

        optionChosen(Constants.ImageUploadTag.STUDENT_ID_FRONT.imageUploadTag)
    }

    private fun uploadStudentBack() {


        optionChosen(Constants.ImageUploadTag.STUDENT_ID_BACK.imageUploadTag)

    }

    private fun uploadGovernmentFront() {

        // The front side first needs to know the ID kind, so a bottom sheet picks the tag before
        // the camera opens.
        showGovIdSelectionDialog()
    }
    private fun uploadVideo() {
        val intent = Intent("android.media.action.VIDEO_CAPTURE").putExtra("android.intent.extras.CAMERA_FACING", 1)// use this if you want to open specific camera 0 for back camera 1 for front
        // When no app handles VIDEO_CAPTURE nothing happens and no message is shown.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivityForResult(intent, CAMERA_REQUEST_CODE_VIDEO)
        }
    }


    private fun uploadGovernmentBack() {
        // Picks the back tag from pm.frontGovernmentUploadType, which populateUserDocuments stores
        // as the document name plus " Front". A value containing the AADHAAR constant gives the
        // Aadhaar back tag, and so on down the chain; if no kind matches, for example an empty
        // value, no tag is set and the camera never opens.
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
            // PAN uses the Constants.PAN value itself as its tag rather than an ImageUploadTag
            // entry; later checks compare type against Constants.PAN.
            optionChosen(Constants.PAN)
    }
    // Must be called before onCreateView, which is the only place fromDocumentActivity is read.
    fun setValues(fromDocumentScreen: Boolean) {
        this.fromDocumentActivity = fromDocumentScreen
    }
    private fun optionChosen(image_type: String) {
        // type has to be set before openCamera, since the permission round trip and
        // onActivityResult both rely on it.
        type = image_type
        openCamera()
    }

    private fun uploadSelfieWithAgent() {
        // After an upload the tap offers viewing or re-capturing; before it, the camera opens
        // directly.
        if (pm.selfieWithAgentUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus){
            showSelfieWithAgent()
        }else {
            optionChosen(Constants.ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
        }
    }

    // Wires every card and button. Document cards open the instruction panel only while their
    // action flag is true and otherwise show an approved snackbar; back-side cards also require
    // the front image URL in pm to be non-empty.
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
            // An empty front URL means no front is known yet, so the back cannot be captured
            // first.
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
            // Same rule for the student card: the front image must be known before the back can be
            // captured.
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

        root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).setOnClickListener(Form60ClickListener(this))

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


    // Called at the start of every upload: it loads an empty path into the matching card, so Glide
    // shows the placeholder until checkUploadStatus loads the new URL after the next fetch. Tags
    // not listed here, such as the signature or selfie with agent, leave their card unchanged.
    private fun updateUploadButtonStatus(imageType: String) {
        Log.d("PhotoIdFragment", "Updating uploading status. Image type: " + imageType)
        Utils.hideKeyboard(mActivity)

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
            // All four government kinds share one front card and one back card, so any of these
            // tags clears the same view.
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
        // Injection happens here so pm, chatMessageUtils and both clients are set before
        // onCreateView runs.
        App.appComponent!!.inject(this)
    }

    private fun dispatchTakePictureIntent() {
        // Creates a new jpg file, exposes it through the FileProvider authority built from the
        // package name plus ".clientFileProvider", and asks the camera to write there.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val file = File(Utils.getFilenameWithExtension("jpg"))
        val photoURI = FileProvider.getUriForFile(activity!!,
                context!!.applicationContext.packageName + ".clientFileProvider",
                file
        )

        // imageUri keeps the file Uri of the same file, while the camera receives the content Uri;
        // onActivityResult resolves imageUri to a path.
        imageUri = Uri.fromFile(file)

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Below Lollipop the read flag alone is not applied to the output Uri, so each matching
        // camera app is granted write access explicitly.
        readUriPermissionForLowerAndroidVersions(takePictureIntent, photoURI)

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            // Only the selfie asks for the front camera and shows the smile toast.
            if (type == Constants.SELFIE) {
                Toast.makeText(activity, "Smile Please!", Toast.LENGTH_LONG).show()
                takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            }
            startActivityForResult(takePictureIntent, Constants.REQUEST_IMAGE_CAPTURE)
        }else{
            Toast.makeText(activity, "Error! Camera not available", Toast.LENGTH_LONG).show()
        }
    }

    // Without camera permission the request is made and onRequestPermissionsResult resumes the
    // capture when it is granted; type is kept across that round trip.
    fun openCamera() {
        if (PermissionsManager.haveCameraPermissions(mActivity)){
            dispatchTakePictureIntent()
        }else{
            requestPermission()
        }
    }


    private fun requestPermission() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array means the request was interrupted, so nothing is done.
        // Success is re-checked through PermissionsManager rather than by reading grantResults.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.size != 0) {
            if (PermissionsManager.haveCameraPermissions(mActivity)) {
                dispatchTakePictureIntent()
            } else {
                Utils.snackPeak(mActivity, "Permission Denied")
                // On M and above the dialog's OK button asks again, so a denied user can keep
                // retrying until they press Cancel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showMessageOKCancel("You need to allow access to camera the permissions", DialogInterface.OnClickListener { dialog, which ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission()
                        }
                    })
                    return
                }
            }
        }
    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    // On Lollipop and later this method does nothing.
    private fun readUriPermissionForLowerAndroidVersions(intent: Intent, uri: Uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val resInfoList = activity!!.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                activity!!.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code, such as a cancelled capture, is ignored silently and type stays
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Any exception here, including the non-null assertions below, is logged to
            // Crashlytics and the user is shown a failure message.
            try {
                Utils.hideKeyboard(mActivity)
                if (requestCode == CAMERA_REQUEST_CODE_VIDEO) {
                    // Extract the audio track of the picked media as mp3 and run speech-to-text on it
                    val selectedAudioPath = data!!.data
                    val realPathFromUri = Utils.getRealPathFromUri(activity!!, selectedAudioPath)
                    val audioExtractedUri = Utils.getFilenameWithExtension("mp3")
                    val audioExtractor = AudioExtractor()
                    audioExtractor.genVideoUsingMuxer(realPathFromUri!!, audioExtractedUri, -1, -1, true, false)
                    STT(File(audioExtractedUri))
                } else if (requestCode == PhotoIdFragment.REQ_CODE_SPEECH_INPUT) {
                    if (null != data) {
                        val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        if (speechMatch(result)) {
                            Utils.snackPeak(activity, "Voice Match")
                        } else {
                            Utils.snackPeak(activity, "Voice Didn't Match")
                        }
                    }
                } else if (requestCode == Constants.SIGNATURE_ACTIVITY) {
                    imagePath = data!!.getStringExtra("signature_file")
                    type = Constants.ImageUploadTag.STUDENT_SIGNATURE.imageUploadTag
                    if (Utils.isEmpty(imagePath)) {
                        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                    }
                    if (data.getStringExtra("status").equals("done", true)) {
                        requestImageUpload()
                    }
                } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
                    if (imageUri == null) {
                        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                    }
                    // Selfies and any tag without "Front" (backs, selfie with agent) are uploaded
                    // right away. A tag containing "Front" instead opens the detail dialog, and
                    // onConfirm continues the upload with the entered number.
                    if (type == Constants.SELFIE || !type!!.contains("Front")) {
                        imagePath = Utils.getRealPathFromUri(activity!!, imageUri)!!
                        // imagePath now points to the compressed copy, or to the original file if
                        // Compressor threw an IOException.
                        imagePath = compressImage(File(imagePath))!!.absolutePath
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
                        // Student tags pass the cached pm.studentIdNumber as the number with the
                        // tag as doc type; "Aadhar" tags pass an empty number; others use the
                        // no-argument overload, which also sends an empty number.
                        if (type!!.contains("Student")) {
                            requestImageUpload(pm.studentIdNumber, type)
                        } else if (type!!.contains("Aadhar")) {
                            requestImageUpload("", type)
                        } else {
                            requestImageUpload()
                        }
                    } else if (type!!.contains("Front")) {
                        imagePath = Utils.getRealPathFromUri(activity!!, imageUri)!!
                        imagePath = compressImage(File(imagePath))!!.absolutePath
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
                        // The dialog collects the document number before anything is uploaded.
                        showDialog()
                    } else if (type!!.contains("Front")) {
                        imagePath = Utils.getRealPathFromUri(activity!!, imageUri)!!
                        imagePath = compressImage(File(imagePath))!!.absolutePath
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
                        when {
                            type!!.contains("Student") -> requestImageUpload(pm.studentIdNumber, type)
                            type!!.contains("Aadhar") -> requestImageUpload("", type)
                            else -> requestImageUpload()
                        }
                    }
                } else if (requestCode == Constants.PICK_PHOTO_CODE) {
                    if (data == null) {
                        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                    }
                    val selectedImageUri = data!!.data
                    if (type == Constants.SELFIE || !type!!.contains("Front")) {
                        imagePath = Utils.getRealPathFromUri(activity!!, selectedImageUri)!!
                        imagePath = Utils.compressImage(imagePath!!, 0)!!
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
                        requestImageUpload()
                    } else {
                        imagePath = Utils.getRealPathFromUri(activity!!, selectedImageUri)!!
                        imagePath = Utils.compressImage(imagePath!!, 0)!!
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
                        requestImageUpload()
                    }
                }
            } catch (e: Exception) {
                Crashlytics.log("Camera Capture Exception" + e.message)
                Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun requestImageUpload(docNumber: String, docType: String?) {
        if (type == null) {
            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
            return
        }
        App.allAnalytics!!.documentUpload(type!!, "User Profile / Documents")
        // The card is cleared before any check, so even a cancelled blur or face prompt leaves the
        // placeholder until the next fetch.
        updateUploadButtonStatus(type!!)
        if (type == Constants.SELFIE) {
            val bitmap = BitmapFactory.decodeFile(imagePath)

            if (bitmap == null) {
                Toast.makeText(activity, R.string.problem_occurred, Toast.LENGTH_SHORT).show()
                return
            }

            detectFaceDecideFate(bitmap)
        } else {
            if (type == Constants.STUDENT_ID_FRONT || type == Constants.AADHAAR_CARD_FRONT || type == Constants.PAN || type == Constants.VOTER_ID_FRONT || type == Constants.DRIVING_LICENSE_FRONT || type == Constants.PASSPORT_FRONT) {
                // checkBlur returning false means the image is judged blurry; the sheet lets the
                // user upload anyway or retake, and the rejection is logged either way.
                if (!Utils.checkBlur(mActivity, imagePath)) {
                    confirmationGeneralDialog(getString(R.string.blur_image), type!!, docNumber, docType, AadharRequestModel())
                    App.allAnalytics!!.visionRejectedDoc(type!!)
                    return
                }
            }
            actualUpload(docNumber, docType, AadharRequestModel())
        }
    }

    // Asks S3ApiCall for upload parameters, then starts the upload job through chatMessageUtils
    // with or without the extra map. Failure posts ImageError, which this fragment turns into a
    // toast only while registered between onStart and onStop.
    fun getS3Model(chatMsg: ChatMessage, hashMap: HashMap<String, Any>?) {
        val s3ApiCall = S3ApiCall()
        s3ApiCall.getS3Model(object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                if (hashMap == null)
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model)
                else
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model, hashMap)
            }

            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }
        })
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun requestImageUpload() {
        App.allAnalytics!!.documentUpload(type!!, "User Profile / Documents")
        updateUploadButtonStatus(type!!)

        if (type == Constants.SELFIE) {
            val bitmap = BitmapFactory.decodeFile(imagePath)

            if (bitmap == null) {
                Toast.makeText(activity, R.string.problem_occurred, Toast.LENGTH_SHORT).show()
                return
            }

            detectFaceDecideFate(bitmap)
        } else {
            if (type == Constants.STUDENT_ID_FRONT || type == Constants.AADHAAR_CARD_FRONT || type == Constants.PAN || type == Constants.VOTER_ID_FRONT || type == Constants.DRIVING_LICENSE_FRONT || type == Constants.PASSPORT_FRONT) {
                if (!Utils.checkBlur(mActivity, imagePath)) {
                    confirmationGeneralDialog(getString(R.string.blur_image), type!!, "", type, AadharRequestModel())
                    App.allAnalytics!!.visionRejectedDoc(type!!)
                    return
                }
            }
            actualUpload("", type, AadharRequestModel())
        }
    }

    // Builds an IMAGE ChatMessage whose body is the JSON of an ImageMessage holding imagePath as
    // both thumbnails and type as image_tag, plus an extras map with DOC_ID, DOC_TYPE and, for the
    // Aadhaar front, AADHAR_DATA. Front and PAN tags also get AADHAR_VISION from the stored OCR
    // text.
    private fun actualUpload(docNumber: String?, docType: String?, aadharRequestModel: AadharRequestModel) {
        val chatMsg = ChatMessage.ImageMessage()
        chatMsg.thumbnailFilePath = imagePath!!
        chatMsg.thumbnailSmallFilePath = imagePath!!
        chatMsg.image_tag = type!!

        val fullname = pm.fullname
        val mobile = pm.phoneNumber
        //prepare the model to be sent to backend
        val chatMessage = ChatMessage(fullname, mobile, Gson().toJson(chatMsg),
                System.currentTimeMillis(), ChatMessage.TYPE.IMAGE,
                0, 0)
        chatMessage.sentStatus = 0
        val hashMap = HashMap<String, Any>()
        // Precondition: docNumber and docType are non-null; a null either way throws here.
        hashMap["DOC_ID"] = docNumber!!
        hashMap["DOC_TYPE"] = docType!!
        // Kotlin equals on a nullable String is null-safe, so only the exact Aadhaar front tag
        // carries the Aadhaar data.
        if (type.equals(Constants.AADHAAR_CARD_FRONT)) {
            hashMap["AADHAR_DATA"] = aadharRequestModel
        }
        //////visionCHECK//////////////
        if (type == Constants.STUDENT_ID_FRONT || type == Constants.AADHAAR_CARD_FRONT || type == Constants.PAN
                || type == Constants.VOTER_ID_FRONT || type == Constants.DRIVING_LICENSE_FRONT ||
                type == Constants.PASSPORT_FRONT) {
            //documents used to verify users with image scanning
            //this will figure out if the document number entered is correct or not based on the stored OCR text
            val visionBlocks = pm.visionBlocks
            val visionLines = pm.visionLines
            val visionWords = pm.visionWords
            val ocrModel = OCRModel(visionBlocks, visionLines, visionWords)
            // A non-empty uid means Aadhaar data came from the detail dialog, so FlavorsUtils
            // compares it with the OCR model. Otherwise the typed number must be contained in the
            // stored words or lines. Either way the outcome is recorded in AADHAR_VISION and
            // analytics; the upload goes ahead on a mismatch too.
            if (!Utils.isEmpty(aadharRequestModel.uid)) {
                val match = FlavorsUtils.visionAadhaarCheck(ocrModel, aadharRequestModel)
                if (match) {
                    //match found
                    hashMap["AADHAR_VISION"] = true
                    App.allAnalytics!!.visionMatchedEntry(type!!)
                } else {
                    //mismatch found
                    App.allAnalytics!!.visionMismatch(type!!)
                    hashMap["AADHAR_VISION"] = false
                }

            } else {
                // words and lines are asserted non-null, so the OCR values read from pm must exist
                // for every front or PAN upload that reaches this branch.
                if (ocrModel.words!!.contains(docNumber) ||
                        ocrModel.lines!!.contains(docNumber)) {
                    hashMap["AADHAR_VISION"] = true
                    App.allAnalytics!!.visionMatchedEntry(type!!)
                } else {
                    App.allAnalytics!!.visionMismatch(type!!)
                    hashMap["AADHAR_VISION"] = false
                }
            }

        }
        getS3Model(chatMessage, hashMap)
    }

    /**
     * Checks the image (faces for a selfie, blur for documents) before uploading it
     */
    @RequiresApi(api = 16)
    private fun requestImageUpload(docNumber: String?, docType: String?, aadharRequestModel: AadharRequestModel) {
        // Three-argument overload reached from onConfirm for Aadhaar tags; it carries the parsed
        // Aadhaar data through the blur prompt into actualUpload.
        if (type == null) {
            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
            return
        }
        App.allAnalytics!!.documentUpload(type!!, "User Profile / Documents")
        updateUploadButtonStatus(type!!)

        if (type == Constants.SELFIE) {

            // run is inlined, so this return leaves requestImageUpload itself when the file cannot
            // be decoded.
            val bitmapSelfie = BitmapFactory.decodeFile(imagePath) ?: run {
                Toast.makeText(activity, R.string.problem_occurred, Toast.LENGTH_SHORT).show()
                return
            }
            detectFaceDecideFate(bitmapSelfie)
        } else {

            //////BLUR DETECTION////////////
            if (type == Constants.STUDENT_ID_FRONT || type == Constants.AADHAAR_CARD_FRONT || type == Constants.PAN || type == Constants.VOTER_ID_FRONT || type == Constants.DRIVING_LICENSE_FRONT ||
                    type == Constants.PASSPORT_FRONT) {
                val isSharp = Utils.checkBlur(mActivity, imagePath)
                if (!isSharp) {
                    val imageBlurMessage = getString(R.string.blur_image)
                    confirmationGeneralDialog(imageBlurMessage, type!!, docNumber, docType, aadharRequestModel)
                    App.allAnalytics!!.visionRejectedDoc(type!!)
                    return
                }
            }
            ///////////////////////////////////////
            actualUpload(docNumber, docType, aadharRequestModel)
        }


    }


    // setBitmap returns the number of faces found. Exactly one uploads straight away; zero or more
    // than one show a prompt to continue anyway or retake. For example, two faces show the
    // multiple-faces message, and Continue still uploads.
    private fun detectFaceDecideFate(bitmapSelfie: Bitmap) {
        val overlayView = FaceOverlayView(activity!!)
        val noOfFaces = overlayView.setBitmap(bitmapSelfie)
        when {
            noOfFaces <= 0 -> {
                val noFace = activity!!.getString(R.string.no_face_detected)
                confirmationSelfieDialog(noFace, overlayView)
            }
            noOfFaces == 1 -> //good to go
                uploadTheSelfie(overlayView)
            noOfFaces > 1 -> {
                val multiFace = activity!!.getString(R.string.multiple_faces_detected)
                confirmationSelfieDialog(multiFace, overlayView)
            }
        }
    }

    // Continue uploads the current image with the given number, type and Aadhaar data; Retry
    // dismisses the sheet and reopens the camera for the same stored type.
    private fun confirmationGeneralDialog(message: String, type: String, docNumber: String?, docType: String?, aadharRequestModel: AadharRequestModel) {
        val continueTxt = activity!!.getString(R.string.CONTINUE)
        val retryTxt = activity!!.getString(R.string.RETRY)

        val mySheet = DialogButtonBottomSheet.newInstance("Confirm", message, continueTxt, retryTxt)
        buttonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {
                actualUpload(docNumber, docType, aadharRequestModel)
                mySheet.dismiss()
            }

            override fun onNegativeClick() {
                mySheet.dismiss()
                openCamera()
            }
        }
        mySheet.connectListener(buttonListener!!)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)

    }

    // Selfie counterpart of the general prompt: Continue uploads through uploadTheSelfie with the
    // same overlay view, Retake reopens the camera.
    private fun confirmationSelfieDialog(message: String, overlayView: FaceOverlayView) {
        val continueTxt = activity!!.getString(R.string.CONTINUE)
        val retakeTxt = activity!!.getString(R.string.RETAKE)

        val mySheet = DialogButtonBottomSheet.newInstance("Confirm", message, continueTxt, retakeTxt)
        buttonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {
                uploadTheSelfie(overlayView)
                mySheet.dismiss()
            }

            override fun onNegativeClick() {
                mySheet.dismiss()
                openCamera()
            }
        }
        mySheet.connectListener(buttonListener!!)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)

    }

    // Same message shape as actualUpload, but the extras map is the one returned by
    // overlayView.logFaceData instead of DOC_ID and DOC_TYPE.
    private fun uploadTheSelfie(overlayView: FaceOverlayView) {
        Log.d("PhotoIdFragment", "Uploading image - Selfie")
        val fd = overlayView.logFaceData()

        val chatMsg = ChatMessage.ImageMessage()
        chatMsg.thumbnailFilePath = imagePath!!
        chatMsg.thumbnailSmallFilePath = imagePath!!
        chatMsg.image_tag = type!!

        val fullname = pm.fullname
        val mobile = pm.phoneNumber

        val chatMessage = ChatMessage(fullname, mobile, Gson().toJson(chatMsg),
                System.currentTimeMillis(), ChatMessage.TYPE.IMAGE,
                0, 0)
        chatMessage.sentStatus = 0
        getS3Model(chatMessage, fd)
    }

    // get documents
    internal fun getUserDocumentsStatus() {
        val refreshDocs = root.findViewById<TypefaceTextView>(R.id.refresh_documents)
        refreshDocs.isEnabled = false
        showProgressDialog()
        mProductClient.userDocumentsStatus
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UserDocumentsStatusObserver(this))

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    internal fun fillWithCache() {
        try {
            checkUploadStatus()
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        // The uploaded message body is parsed back into an ImageMessage to read its tag.
        val message = Gson().fromJson(success.chatMessage.message, ChatMessage.ImageMessage::class.java)

        // Only successes with a non-empty image_tag refresh, after a 500 ms delay on the main
        // looper.
        if (message.image_tag != null && !message.image_tag!!.isEmpty()) {
            Handler().postDelayed({ getUserDocumentsStatus() }, 500)
        }
    }

    // Both failure events end in the same toast; events posted while the fragment is stopped are
    // not received.
    fun onEventMainThread(error: ImageError) {
        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(error: RCImageUploadFailure) {
        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }

    /*
     * Fills the document cards from the server's document list, caches image URLs and
     * upload states, then works out whether the profile is complete and whether any
     * document was rejected.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun populateUserDocuments(userDocuments: UserDocumentsModel?) {
        // A null or empty list changes nothing, including evenOneReject, the two lists and the
        // cached states.
        if (userDocuments != null && !userDocuments.documents.isEmpty()) {
            evenOneReject = false
            docPojoArrayList.clear()
            salariedSegment.clear()
            for (document in userDocuments.documents) {
                val userDocumentName = document.userDocumentName

                // A null document name throws here, stopping the pass for the remaining entries.
                Timber.tag("PhotoIdFragment").d("Document name: ${userDocumentName!!}")

                if (userDocumentName == SELFIE) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        // A cached URL that differs from the server's is reported as an API
                        // mismatch before being overwritten; an empty cache is filled without a
                        // report.
                        if (!Utils.isEmpty(pm.selfieImage) && pm.selfieImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.selfieImage = document.userDocumentImageUrl!!
                    }

                    // PENDING, REJECTED, EXPIRED or a missing state keep the card tappable; only
                    // APPROVED or ACCEPTED turn it off.
                    isSelfie = !(document.userDocumentVerificationStatus == "APPROVED"
                            || document.userDocumentVerificationStatus == "ACCEPTED")
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.selfie_approval_status) as TextView?,
                            root.findViewById<View>(R.id.selfie_reject_reason) as TextView)
                    // Any returned selfie counts as uploaded whatever its review state, so a
                    // rejected selfie still satisfies the upload checks and only evenOneReject
                    // blocks it.
                    pm.selfieUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    document.userDocumentImageUrl?.let { pm.userProfilePic = it }
                } else if (userDocumentName == PAN) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.panImage) && pm.panImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.panImage = document.userDocumentImageUrl!!
                    }

                    isPan = !(document.userDocumentVerificationStatus == "APPROVED"
                            || document.userDocumentVerificationStatus == "ACCEPTED")
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.pan_front_approval_status) as TextView?,
                            root.findViewById<View>(R.id.pan_front_reject_reason) as TextView)
                    pm.panUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocumentName == STUDENT_ID) {
                    // Sequence 1 is the front and 2 the back; a null or any other sequence is
                    // skipped. For example, sequence 3 enters this branch and then fails the test
                    // for 2.
                    if (document.userDocumentSequence == null || document.userDocumentSequence != 1) {
                        if (document.userDocumentSequence == 2) {
                            if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                                if (!Utils.isEmpty(pm.studentBackImage) && pm.studentBackImage != document.userDocumentImageUrl) {
                                    App.allAnalytics!!.apiMismatch("Document Verification Screen")
                                }
                                pm.studentBackImage = document.userDocumentImageUrl!!
                            }

                            isStuBack = !(document.userDocumentVerificationStatus == "APPROVED"
                                    || document.userDocumentVerificationStatus == "ACCEPTED")
                            try {
                                // With no number on the back entry, the number cached from the
                                // front is shown instead.
                                if (document.userDocumentNbr == null) {
                                    (root.findViewById<TextView>(R.id.student_back_number_back)).text = pm.studentIdNumber
                                } else
                                    (root.findViewById<TextView>(R.id.student_back_number_back)).text = document.userDocumentNbr
                            } catch (ignored: Exception) {
                            }

                            updateDocumentCardView(
                                    document,
                                    root.findViewById<View>(R.id.student_back_approval_status) as TextView?,
                                    root.findViewById<View>(R.id.student_back_reject_reason) as TextView)
                            pm.studentIdBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        }
                    } else {
                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                            if (!Utils.isEmpty(pm.studentFrontImage) && pm.studentFrontImage != document.userDocumentImageUrl) {
                                App.allAnalytics!!.apiMismatch("Document Verification Screen")
                            }
                            pm.studentFrontImage = document.userDocumentImageUrl!!
                        }
                        isStuFront = !(document.userDocumentVerificationStatus == "APPROVED"
                                || document.userDocumentVerificationStatus == "ACCEPTED")

                        // If userDocumentNbr is null the label is cleared and the assertion
                        // throws; the empty catch swallows it and pm.studentIdNumber keeps its old
                        // value.
                        try {
                            (root.findViewById<TextView>(R.id.student_back_number_front)).text = document.userDocumentNbr
                            pm.studentIdNumber = document.userDocumentNbr!!
                        } catch (ignored: Exception) {
                        }

                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.student_front_approval_status) as TextView?,
                                root.findViewById<View>(R.id.student_front_reject_reason) as TextView)
                        pm.studentIdFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == AADHAAR || userDocumentName == VOTER || userDocumentName == PASSPORT || userDocumentName == DRIVING) {
                    //Side 1 is front
                    if (document.userDocumentSequence == null || document.userDocumentSequence != 1) {
                        if (document.userDocumentSequence == 2) {
                            if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                                if (!Utils.isEmpty(pm.governmentBackImage) && pm.governmentBackImage != document.userDocumentImageUrl) {
                                    App.allAnalytics!!.apiMismatch("Document Verification Screen")
                                }
                                pm.governmentBackImage = document.userDocumentImageUrl!!
                            }
                            // The back stores the name plus " Back" and the front the name plus "
                            // Front"; uploadGovernmentBack reads the front value to choose the
                            // back tag.
                            pm.backGovernmentUploadType = userDocumentName + " Back"

                            // Only APPROVED disables the government cards; ACCEPTED leaves them
                            // tappable.
                            isGovernmentBack = document.userDocumentVerificationStatus != "APPROVED"
                            updateDocumentCardView(
                                    document,
                                    root.findViewById<View>(R.id.government_back_approval_status) as TextView?,
                                    root.findViewById<View>(R.id.government_back_reject_reason) as TextView)
                            pm.addressProofBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        }
                    } else {
                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                            if (!Utils.isEmpty(pm.governmentFrontImage) && pm.governmentFrontImage != document.userDocumentImageUrl) {
                                App.allAnalytics!!.apiMismatch("Document Verification Screen")
                            }
                            pm.governmentFrontImage = document.userDocumentImageUrl!!
                        }
                        pm.frontGovernmentUploadType = "$userDocumentName Front"

                        isGovernmentFront = document.userDocumentVerificationStatus != "APPROVED"
                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.government_front_approval_status) as TextView?,
                                root.findViewById<View>(R.id.government_front_reject_reason) as TextView)
                        pm.addressProofFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == OTHER) {
                    // Only entries with an image URL are listed. userDocumentNbr is stored in the
                    // extensions field, defaulting to "image" when empty.
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        docPojo = DocPojo()
                        docPojo.imageUrls = document.userDocumentImageUrl!!
                        if (!Utils.isEmpty(document.userDocumentNbr)) {
                            docPojo.extensions = document.userDocumentNbr!!
                        } else {
                            docPojo.extensions = "image"
                        }
                        docPojoArrayList.add(docPojo)
                    }
                } else if (userDocumentName == BANK_STATEMENT) {
                    // Entries without an image URL are skipped entirely, so their upload status is
                    // not set either.
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.bankStatementImage) && pm.bankStatementImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.bankStatementImage = document.userDocumentImageUrl!!


                        // The colour follows the state; an unknown state keeps the previous
                        // colour, while the label below is always rewritten with the status.
                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> root.findViewById<TextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> root.findViewById<TextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> root.findViewById<TextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        root.findViewById<TextView>(R.id.employment_proof_bs).text = getString(R.string.bank_statement).addColonCompactPlus(document.userDocumentVerificationStatus)


                        // Rejected statements stay off the list passed to SalaryUploadActivity but
                        // still count as uploaded below.
                        if (document.userDocumentVerificationStatus != "REJECTED") {
                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = BANK_STATEMENT
                            salariedSegment.add(docPojo)
                        }
                        pm.bankStatementUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == EMPLOYEE_ID) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.employeeIDImage) && pm.employeeIDImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.employeeIDImage = document.userDocumentImageUrl!!

                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> root.findViewById<TextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> root.findViewById<TextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> root.findViewById<TextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        root.findViewById<TextView>(R.id.employment_proof_ei).text = getString(R.string.employee_id).addColonCompactPlus(document.userDocumentVerificationStatus)

                        if (document.userDocumentVerificationStatus != "REJECTED") {
                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = EMPLOYEE_ID
                            salariedSegment.add(docPojo)
                        }
                        pm.employeeIDUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == SIGNED_DOCUMENTS) {
                    // Only the entry with sequence 1 updates the signed card, the upload state and
                    // isSignedDoc.
                    if (document.userDocumentSequence == 1) {
                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.signed_approval_status) as TextView?,
                                root.findViewById<View>(R.id.signed_reject_reason) as TextView)
                        pm.signedDocUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        isSignedDoc = !(document.userDocumentVerificationStatus == "APPROVED"
                                || document.userDocumentVerificationStatus == "ACCEPTED")
                    }
                } else if (userDocumentName == SELFIE_WITH_AGENT) {
                    // The card and upload state are updated even when the entry has no image URL.
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        pm.selfieWithAgentImage = document.userDocumentImageUrl!!
                    }
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.photoId_selfie_with_agent_approval_status) as TextView?,
                            root.findViewById<View>(R.id.photoId_selfie_with_agent_reject_reason) as TextView)
                    pm.selfieWithAgentUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocumentName == Constants.SALARY_SLIP) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                        if (!Utils.isEmpty(pm.salarySlipImage) && pm.salarySlipImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.salarySlipImage = document.userDocumentImageUrl!!

                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> root.findViewById<TextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> root.findViewById<TextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> root.findViewById<TextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        root.findViewById<TextView>(R.id.employment_proof_ss).text = getString(R.string.salary_slip).addColonCompactPlus(document.userDocumentVerificationStatus)


                        if (document.userDocumentVerificationStatus != "REJECTED") {

                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = Constants.SALARY_SLIP
                            salariedSegment.add(docPojo)
                        }
                        // Stored through setSalarySlipStatus; the checks elsewhere read
                        // pm.salarySlipUploadStatus.
                        pm.setSalarySlipStatus(ImageUploadStatus.UPLOADED.imageUploadStatus)
                    }
                }
            }


            // Non-salaried completion needs the selfie, both student sides, both government sides,
            // the signature and either PAN or a ticked Form 60 box. This only ever sets the flag
            // to true; it is never cleared here.
            if (pm.segment != "salaried") {
                if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                    if (pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                        if (pm.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                            if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                    if (pm.studentSignatureUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                        if (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || root.findViewById<CheckBox>(R.id.upload_form_60_checkbox)!!.isChecked) {

                                            pm.newProfileCompleted = true
                                        }


                // Rejection is read back from the status labels just written by
                // updateDocumentCardView. The chain stops at the first match, and labels from an
                // earlier pass keep their text if the document is missing now.
                if (root.findViewById<TextView>(R.id.selfie_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.student_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.student_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                }
            } else {
                // && binds tighter than ||, so a salary slip alone or both employee ID and bank
                // statement complete the employment proof, the same grouping continueButtonClick
                // uses.
                if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                    if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                        if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                            if (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                if (pm.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || pm.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                                    pm.newProfileCompleted = true
                                }

                if (root.findViewById<TextView>(R.id.selfie_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.pan_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.employment_proof_ss).text.toString().contains("REJECTED")) {
                    // A rejected salary slip counts unless both alternative proofs are still pending
                    evenOneReject = !(root.findViewById<TextView>(R.id.employment_proof_ei).text.toString().contains("PENDING") &&
                            root.findViewById<TextView>(R.id.employment_proof_bs).text.toString().contains("PENDING"))
                } else if (root.findViewById<TextView>(R.id.employment_proof_ei).text.toString().contains("REJECTED") ||
                        root.findViewById<TextView>(R.id.employment_proof_bs).text.toString().contains("REJECTED")) {
                    // Mirror case: a rejected employee ID or bank statement is forgiven only while
                    // the salary slip label shows PENDING. For example, employee ID REJECTED with
                    // salary slip PENDING gives false.
                    evenOneReject = !root.findViewById<TextView>(R.id.employment_proof_ss).text.toString().contains("PENDING")
                }
            }
            // Redraws images and the continue button from the pm values just written.
            checkUploadStatus()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters: root, mActivity, the progress dialog and both lists are set before
        // getUserDocumentsStatus and onClicks use them.
        root = inflater.inflate(R.layout.fragment_photo_id, container, false)
        App.allAnalytics!!.visitedScreen("Document Verification Screen")
        mActivity = activity!!
        val tf = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        instructionLayout = root.findViewById(R.id.instructionLayout)
        instructionLayout.visibility = View.GONE
        Utils.hideKeyboard(mActivity)

        val typefaceButton = root.findViewById<TypefaceButton>(R.id.continueButton)
        typefaceButton.setTypeface(tf)
        val nextButton = root.findViewById<TypefaceButton>(R.id.continueButton)
        // Continue starts disabled; only checkUploadStatus enables it once the segment's required
        // uploads are recorded.
        nextButton.isEnabled = false
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        docPojoArrayList = ArrayList()
        salariedSegment = ArrayList()

        if (fromDocumentActivity) {
            val screen_toggle_layout = root.findViewById<LinearLayout>(R.id.screen_toggle_layout)
            screen_toggle_layout.visibility = View.GONE

        }
        getUserDocumentsStatus()

        onClicks()
        showOtherdoc()
        // After recreation the dialog fragment is found by its tag and this new instance is set as
        // its confirm and discard listener again.
        if (savedInstanceState != null) {
            dialogFragment = activity!!.supportFragmentManager.findFragmentByTag("dialog") as? FullScreenDialogFragment
            if (dialogFragment != null) {
                dialogFragment!!.setOnConfirmListener(this)
                dialogFragment!!.setOnDiscardListener(this)
                dialogFragment!!.setOnDiscardFromExtraActionListener(this)
            }
        }

        // The root must hold focus to receive the back key; the listener consumes BACK only to
        // close an open instruction panel.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isInstOpen) {
                        instructionLayout.visibility = View.GONE
                        Utils.hideKeyboard(mActivity)
                        isInstOpen = false
                        return true
                    } else {
                        return false
                    }
                }
                return false
            }
        })

        // Inside DocRejectionActivity the toggle is hidden, the Form 60 box is locked, and the
        // signed-document and selfie-with-agent cards are shown.
        if (activity is DocRejectionActivity) {
            val toggleLlayout = root.findViewById<LinearLayout>(R.id.screen_toggle_layout)
            toggleLlayout.visibility = View.GONE

            val salarySlup = root.findViewById<CheckBox>(R.id.upload_form_60_checkbox)

            salarySlup.isEnabled = false

            val signed_docs = root.findViewById<LinearLayout>(R.id.signed_docs)
            signed_docs.visibility = View.VISIBLE

            val photoId_selfie_with_agent = root.findViewById<LinearLayout>(R.id.photoId_selfie_with_agent)
            photoId_selfie_with_agent.visibility = View.VISIBLE

        }
        setLayout()

        root.findViewById<TypefaceTextView>(R.id.refresh_documents).setOnClickListener { refresh_documents() }

        root.findViewById<ImageView>(R.id.back_arrow).setOnClickListener { activity!!.onBackPressed() }

        return root
    }

    // Loads the image at the given path and shows it cropped to a circle
    private fun setDocumentImage(imageButton: ImageButton?, path: String) {
        val imageView = imageButton!!

        // Glide hands the loaded bitmap to this target, which shows it as a circular drawable; the
        // placeholder and error images are drawn without this rounding.
        val target = object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                circularBitmapDrawable.isCircular = true
                imageButton.setImageDrawable(circularBitmapDrawable)
            }
        }
        Glide
                .with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(R.drawable.new_placeholder)
                .into(target)


    }

    // Same circular loading but with a caller-chosen error image, used for the instruction preview
    // so a document with no URL shows its sample drawable.
    private fun setDocumentImage(imageButton: ImageView?, path: String, errorDrawable: Drawable) {
        val imageView = imageButton!!

        val target = object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                circularBitmapDrawable.isCircular = true
                imageButton.setImageDrawable(circularBitmapDrawable)
            }
        }

        Glide
                .with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(errorDrawable)
                .into(target)


    }

    // Shows each document image whose upload has completed, and styles and enables the
    // continue button depending on which required documents are uploaded for the applicant's segment.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun checkUploadStatus() {

        // Both branches set the grey, inactive look; API 21 and later use the themed getDrawable
        // overload.
        val apiVersion = android.os.Build.VERSION.SDK_INT
        if (apiVersion >= 21) {
            root.findViewById<TypefaceButton>(R.id.continueButton).background = activity!!.resources.getDrawable(R.drawable.circle_button_grey, activity!!.theme)
            root.findViewById<TypefaceButton>(R.id.continueButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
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

        // Any of the three employment uploads switches the single employment button to the edit
        // icon.
        if (pm.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }

        if (pm.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }

        if (pm.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            root.findViewById<ImageButton>(R.id.upload_employment_proof).setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_edit_white))
        }
        if (pm.selfieWithAgentUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.photoId_upload_selfie_with_agent)
            setDocumentImage(imageButton, pm.selfieWithAgentImage)
        }

        // This only ever enables the button and never disables it. Unlike continueButtonClick, the
        // non-salaried case here also needs PAN or the Form 60 box, so the button can be active
        // while the continue click still does not verify the step.
        if (pm.segment != "salaried") {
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
            if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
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

    override fun onStart() {
        super.onStart()
        // Registering only while started means the onEventMainThread handlers run between onStart
        // and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    // Clears the reject reason, then writes the status label and colour. APPROVED also locks the
    // card through setDisabled; an unknown state leaves the label as it was.
    private fun updateDocumentCardView(document: UserDocumentsModel.Document, statusTxt: TextView?, rejectReason: TextView) {
        val status = document.userDocumentVerificationStatus
        rejectReason.text = ""
        val title = getString(R.string.status)
        when (status) {
            "APPROVED" -> {
                statusTxt!!.text = title.addColonCompactPlus(getString(R.string.accepted))
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                setDisabled(document.userDocumentName, document.userDocumentSequence ?: 0)
            }
            "REJECTED" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                // null?.contains is null and null == false is false, so a missing reason stays
                // hidden, as does one mentioning Fraud.
                if (document.userDocumentRejectReason?.contains("Fraud") == false) {
                    rejectReason.text = document.userDocumentRejectReason
                    rejectReason.visibility = View.VISIBLE
                }
            }
            "PENDING" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
            }
            "EXPIRED" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.blue_accent_700))
                rejectReason.text = activity!!.getString(R.string.your_document_has_expired)
                rejectReason.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    // Acts only when the profile is not editable. It compares with the literal names "Aadhar" and
    // "Student ID", so other ID kinds are never disabled here, and sequence 0 (from a null)
    // matches neither side.
    private fun setDisabled(name: String?, sequence: Int) {
        if (!pm.isProfileEditable) {
            if (name == Constants.SELFIE) {
                root.findViewById<ImageButton>(R.id.upload_selfie).isEnabled = false
            } else if (name == "Aadhar") {
                if (sequence == 1) {
                    root.findViewById<ImageButton>(R.id.upload_government_id_front).isEnabled = false
                } else if (sequence == 2) {
                    root.findViewById<ImageButton>(R.id.upload_government_id_back).isEnabled = false
                }
            } else if (name == "Student ID") {
                if (sequence == 1) {
                    root.findViewById<ImageButton>(R.id.upload_student_id_front).isEnabled = false
                } else if (sequence == 2) {
                    root.findViewById<ImageButton>(R.id.upload_student_id_back).isEnabled = false
                }
            }
        }
    }

    @TargetApi(16)
    override fun onConfirm(result: Bundle?) {
        if (type != null && type!!.contains("Student")) {
            pm.studentIdNumber = result!!.getString("doc_number") ?: ""
        }
        if (type != null) {
            if (type!!.contains("Aadhar")) {
                requestImageUpload(result!!.getString("doc_number"), result!!.getString("doc_type"), result!!.getParcelable("aadhar_data"))
            } else {
                requestImageUpload(result!!.getString("doc_number"), result!!.getString("doc_type"))
            }
        }
    }

    private fun showDialog() {
        // DocDetailFragment receives the current type; the "dialog" tag is what onCreateView looks
        // up after recreation.
        val data = Bundle()
        data.putString("type", type)
        dialogFragment = FullScreenDialogFragment.Builder(activity!!).setTitle("Enter detail").setConfirmButton("Done")
                .setOnConfirmListener(this).setOnDiscardListener(this).setContent(DocDetailFragment::class.java, data)
                .setOnDiscardFromActionListener(this).build()
        dialogFragment!!.show(activity!!.supportFragmentManager, "dialog")
    }

    override fun onResume() {
        super.onResume()
        // Every return closes the instruction panel; documents are re-fetched only when coming
        // back from SalaryUploadActivity.
        instructionLayout.visibility = View.GONE
        isInstOpen = false
        setLayout()
        Utils.hideKeyboard(mActivity)
        if (goToSalaried) {
            goToSalaried = false
            refresh_documents()
        }
    }

    fun hideProgressDialog() {
        // Any exception while dismissing is ignored.
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        }

    }

    fun showProgressDialog() {
        if (activity != null) {
            UIUtils.rcProgressDialog(mProgressDialog,
                    getString(R.string.loading))
        }
    }

    // Shows the preview with the document's sample image as fallback, points the continue button
    // at the upload path for docType and fills the help text from pm. Both listeners are replaced
    // on every call, so only the latest docType is acted on.
    private fun setUpInstructionLayout(docType: String?, previewImage: String, drawable: Drawable) {
        val previewImageView = root.findViewById<ImageView>(R.id.docInfo_previewImage)
        setDocumentImage(previewImageView, previewImage, drawable)
        isInstOpen = true
        instructionLayout.visibility = View.VISIBLE
        root.findViewById<TypefaceButton>(R.id.docInfo_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (docType == Constants.SELFIE) uploadSelfie() else if (docType == Constants.GOVERNMENT_FRONT) uploadGovernmentFront() else if (docType == Constants.GOVERNMENT_BACK) uploadGovernmentBack() else if (docType == Constants.STUDENT_ID_FRONT) uploadStudentFront() else if (docType == Constants.STUDENT_ID_BACK) uploadStudentBack() else if (docType == Constants.GOVERNMENT) uploadGovernmentFront() else if (docType == Constants.PAN) {
                    uploadPan()
                }
                instructionLayout.visibility = View.GONE
                Utils.hideKeyboard(mActivity)
            }
        })
        root.findViewById<TypefaceTextView>(R.id.docInfo_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isInstOpen = false
                instructionLayout.visibility = View.GONE
                Utils.hideKeyboard(mActivity)
            }
        })
        if (docType == Constants.SELFIE) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.selfieInstruction
        } else if (docType == Constants.GOVERNMENT_FRONT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.govIdInstruction
        } else if (docType == Constants.GOVERNMENT_BACK) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.govIdInstruction
        } else if (docType == Constants.GOVERNMENT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.govIdInstruction
        } else if (docType == Constants.STUDENT_ID_FRONT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.studentIdInstruction
        } else if (docType == Constants.STUDENT_ID_BACK) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.studentIdInstruction
        } else if (docType == Constants.PAN) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.panIdInstruction
        }
    }

    // Runs on every visibility change once the view exists, so moving to or away from this tab
    // triggers a fetch; before the view exists it only records false.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            isViewShown = true
            getUserDocumentsStatus()
            setLayout()
        } else {
            isViewShown = false
        }
    }

    // Segments other than "salaried" and "student" leave the layout's own visibility untouched.
    private fun setLayout() {

        if (pm.segment == "salaried") {
            root.findViewById<LinearLayout>(R.id.student_front_layout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.student_back_layout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.form_60_layout).visibility = View.GONE
            root.findViewById<TypefaceTextView>(R.id.pan_form_60_or).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.employee_proof_layout).visibility = View.VISIBLE
        } else if (pm.segment == "student") {
            root.findViewById<LinearLayout>(R.id.student_front_layout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.student_back_layout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.form_60_layout).visibility = View.VISIBLE
            root.findViewById<TypefaceTextView>(R.id.pan_form_60_or).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.employee_proof_layout).visibility = View.GONE
            setForm60Visibility()
        }

    }

    fun setForm60Visibility() {

        // The checkbox mirrors pm.isForm60Enable on every setLayout for students.
        if (pm.isForm60Enable){
            root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  true
        }else{
            root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  false
        }

    }

    lateinit var myListener: DialogBottomSheet.ItemOnClickListener

    // The four items map to the four front tags in sheet order; the fifth item does nothing. This
    // sheet is shown with fragmentManager rather than the activity's manager the other sheets use.
    private fun showGovIdSelectionDialog() {

        val mySheet = DialogBottomSheet.newInstance(getString(R.string.government_type), getString(R.string.aadhar_card), getString(R.string.voter_id_card), getString(R.string.driving_licence), getString(R.string.passport))
        myListener = object : DialogBottomSheet.ItemOnClickListener {

            override fun onItem1Click() {
                optionChosen(Constants.ImageUploadTag.AADHAAR_CARD_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem2Click() {
                optionChosen(Constants.ImageUploadTag.VOTER_ID_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem3Click() {
                optionChosen(Constants.ImageUploadTag.DRIVING_LICENSE_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem4Click() {
                optionChosen(Constants.ImageUploadTag.PASSPORT_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem5Click() {

            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(fragmentManager, mySheet.tag)
    }
    // Reused across recordings; STT releases the previous instance before creating a new one.
    lateinit var player: MediaPlayer

    private fun showVideoDialog() {
        // nextInt(900000) gives 0 to 899999, so adding 100000 yields a six-digit PIN from 100000
        // to 999999; a draw of 0 gives 100000. A new PIN replaces the old one each time the dialog
        // opens.
        val random = Random()
        videoPin = (random.nextInt(900000) + 100000).toString()
        val builder = android.support.v7.app.AlertDialog.Builder(mActivity)
        builder.setMessage(getString(R.string.selfie_video) + " " + videoPin)
        builder.setCancelable(true)
        builder.setPositiveButton(
                "OK"
        ) { di, i -> uploadVideo() }

        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }


    internal fun STT(file: File) {

        if (file.exists()) {

            // isInitialized covers the first call, when the lateinit player has never been set.
            if (this::player.isInitialized) {
                player.release()
            }
            player = MediaPlayer()
            player.setOnCompletionListener(this@PhotoIdFragment)

            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Locale.getDefault().toLanguageTag() else Locale.getDefault().toString())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
            } catch (e: ActivityNotFoundException) {
                Utils.snackPeak(activity, getString(R.string.speech_not_supported))
            }

            // Play audio after speech recognition intent is opened.

            try {
                player.setDataSource(file.absolutePath)
                player.prepare()
                player!!.start()
            } catch (e: Exception) {
                player.release()
                Utils.snackPeak(activity, getString(R.string.something_went_wrong))

            }

        } else {
            Utils.snackPeak(activity, getString(R.string.something_went_wrong))
        }
    }

    private var videoPin: String? = null
    // Each candidate has all whitespace removed before comparing, so "123 456" matches the PIN
    // 123456; with no PIN yet set nothing matches.
    fun speechMatch(result: ArrayList<String>): Boolean {
        for (text in result) {
            if (text.replace("\\s".toRegex(), "") == videoPin) {
                return true
            }
        }
        return false
    }

    override fun onCompletion(mp: MediaPlayer?) {
        mp?.release()
    }


    // Returns the input file unchanged if Compressor throws an IOException, so callers always get
    // a file to upload.
    private fun compressImage(actualImage: File): File {
        val parent = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/"
        try {
            return Compressor(mActivity).compressToFile(actualImage)
        } catch (e: IOException) {
            e.printStackTrace()
            return actualImage
        }

    }

    fun openSignedDoc() {
        signedDocViewOptions()
    }

    // View opens AgreementActivity with pm.signedDocUrl; Upload Again opens SignedDocActivity only
    // while isSignedDoc is true, otherwise it shows the approved message.
    private fun signedDocViewOptions() {
        val mySheet = DialogBottomSheet.newInstance(
                "Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                val intent = Intent(mActivity, AgreementActivity::class.java)
                intent.putExtra("url", pm.signedDocUrl)
                startActivity(intent)
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                if (isSignedDoc) {
                    val intent = Intent(mActivity, com.alvatia.Verification.SignedDoc.SignedDocActivity::class.java)
                    startActivity(intent)
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.doc_approved_message))
                }
                mySheet.dismiss()
            }

            override fun onItem3Click() {

            }

            override fun onItem4Click() {

            }

            override fun onItem5Click() {

            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }


    private fun showOtherdoc() {
        // The other-documents card is shown only inside DocRejectionActivity.
        val activity = activity
        if (activity is DocRejectionActivity) {
            root.findViewById<LinearLayout>(R.id.other_docs_photoId).visibility = View.VISIBLE
        }else{
            root.findViewById<LinearLayout>(R.id.other_docs_photoId).visibility = View.GONE
        }
    }

    // Discarding the detail dialog uploads nothing and leaves type as it was.
    override fun onDiscard() {
    }
    override fun onDiscardFromExtraAction(actionId: Int, result: Bundle?) {
    }

    // View opens the stored selfie-with-agent image in full screen; Upload Again re-captures with
    // the selfie-with-agent tag.
    private fun showSelfieWithAgent() {
        val mySheet = DialogBottomSheet.newInstance("Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                showImageFullscreen(pm.selfieWithAgentImage)
                mySheet.dismiss()
            }
            override fun onItem2Click() {
                optionChosen(Constants.ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
                mySheet.dismiss()
            }
            override fun onItem3Click() {

            }
            override fun onItem4Click() {
            }
            override fun onItem5Click() {
            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }
}
