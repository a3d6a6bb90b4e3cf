package com.alvatia.Verification.fragments

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.speech.RecognizerIntent
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Utils.AudioExtractor
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.util.AdharUtils.AadharRequestModel
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import de.greenrobot.event.EventBus
import java.io.File
import javax.inject.Inject

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener, MediaPlayer.OnCompletionListener {

    @Inject
    internal lateinit var pm: PreferencesManager

    private var imageUri: Uri? = null

    private var imagePath: String? = null
    lateinit var mActivity: Activity
    private var type: String? = null

    private val PERMISSION_REQUEST_CODE: Int

    private fun requestPermission() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults means the request was interrupted before the user answered, so
        // nothing is done in that case.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.size != 0) {
            // The outcome is decided by asking PermissionsManager again, not by reading
            // grantResults.
            if (PermissionsManager.haveCameraPermissions(mActivity)) {
                dispatchTakePictureIntent()
            } else {
                Utils.snackPeak(mActivity, "Permission Denied")
                // On M and above, OK in the rationale dialog asks for the permissions again, and
                // Cancel leaves the screen as it is.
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

    /**
     * Below Lollipop, every activity that can handle the intent is given write access to the URI
     * one package at a time, so the app that takes the picture can write to it.
     */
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
        // Cancelled or failed results from any request are ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            // Any exception here, including the non-null assertions below, is only logged to
            // Crashlytics, and the user sees nothing.
            try {
                Utils.hideKeyboard(mActivity)
                if (requestCode == 236) {
                    // Extract the audio track of the picked media as mp3 and run speech-to-text on it
                    val selectedAudioPath = data!!.data
                    val realPathFromUri = Utils.getRealPathFromUri(activity!!, selectedAudioPath)
                    val audioExtractedUri = Utils.getFilenameWithExtension("mp3")
                    val audioExtractor = AudioExtractor()
                    audioExtractor.genVideoUsingMuxer(realPathFromUri!!, audioExtractedUri, -1, -1, true, false)
                    STT(File(audioExtractedUri))
                } else if (requestCode == PhotoIdFragment.REQ_CODE_SPEECH_INPUT) {
                    // A missing data intent means the recognizer gave back nothing, so no message
                    // is shown.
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
                    // Whether the signature is uploaded depends only on the status extra matching
                    // "done", ignoring case.
                    if (data.getStringExtra("status").equals("done", true)) {
                        requestImageUpload()
                    }
                } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
                    if (imageUri == null) {
                        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                    }
                    // Selfies and any type without "Front" are uploaded at once. Student types
                    // send the stored student ID number, Aadhar types send an empty number, and
                    // everything else uses the no-argument overload.
                    if (type == Constants.SELFIE || !type!!.contains("Front")) {
                        imagePath = Utils.getRealPathFromUri(activity!!, imageUri)!!
                        imagePath = compressImage(File(imagePath))!!.absolutePath
                        if (Utils.isEmpty(imagePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        }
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
                    // Gallery picks are compressed with Utils.compressImage, not compressImage,
                    // and both branches end in the no-argument upload.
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
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun requestImageUpload(docNumber: String, docType: String?) {
        // Unlike the no-argument overload, a null type gives a message instead of throwing.
        if (type == null) {
            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
            return
        }
        // Analytics and the button state are updated before the selfie and blur checks, so they
        // also run for images that are rejected later.
        App.allAnalytics!!.documentUpload(type!!, "User Profile / Documents")
        updateUploadButtonStatus(type!!)
        // Selfies go to face detection instead of a direct upload. A file that BitmapFactory
        // cannot decode stops the flow here.
        if (type == Constants.SELFIE) {
            val bitmap = BitmapFactory.decodeFile(imagePath)

            if (bitmap == null) {
                Toast.makeText(activity, R.string.problem_occurred, Toast.LENGTH_SHORT).show()
                return
            }

            detectFaceDecideFate(bitmap)
        } else {
            // Only front sides and PAN go through the blur check. A blurry image opens a
            // confirmation dialog that gets the same number and type, and the rejection is
            // recorded in analytics.
            if (type == Constants.STUDENT_ID_FRONT || type == Constants.AADHAAR_CARD_FRONT || type == Constants.PAN || type == Constants.VOTER_ID_FRONT || type == Constants.DRIVING_LICENSE_FRONT || type == Constants.PASSPORT_FRONT) {
                if (!Utils.checkBlur(mActivity, imagePath)) {
                    confirmationGeneralDialog(getString(R.string.blur_image), type!!, docNumber, docType, AadharRequestModel())
                    App.allAnalytics!!.visionRejectedDoc(type!!)
                    return
                }
            }
            actualUpload(docNumber, docType, AadharRequestModel())
        }
    }

    /**
     * The S3 upload parameters are fetched first, and the upload job starts only when they arrive.
     * A null map uses the overload without extra fields, and a failure is posted as ImageError on
     * EventBus.
     */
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
        // A null type throws here. When called from onActivityResult, that exception is caught and
        // logged there.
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
                    // The document number is empty and the type is sent as the document type.
                    confirmationGeneralDialog(getString(R.string.blur_image), type!!, "", type, AadharRequestModel())
                    App.allAnalytics!!.visionRejectedDoc(type!!)
                    return
                }
            }
            actualUpload("", type, AadharRequestModel())
        }
    }

    companion object {
        /**
         * This is compared in onActivityResult to pick out speech recognizer results.
         */
        private var REQ_CODE_SPEECH_INPUT = 2
    }


}
