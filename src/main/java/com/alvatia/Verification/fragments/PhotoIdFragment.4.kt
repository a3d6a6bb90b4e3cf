package com.alvatia.Verification.fragments

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.model.OCRModel
import com.alvatia.client.ProductClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.util.AdharUtils.AadharRequestModel
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.FaceOverlayView
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener, MediaPlayer.OnCompletionListener {


    @Inject
    lateinit var pm: PreferencesManager

    lateinit var root: View

    private var type: String? = null
    private var imagePath: String? = null

    private var buttonListener: DialogButtonBottomSheet.ButtonOnClickListener? = null
    lateinit var mActivity: Activity

    @Inject
    lateinit var mProductClient: ProductClient

    companion object

    private fun actualUpload(docNumber: String?, docType: String?, aadharRequestModel: AadharRequestModel) {
        val chatMsg = ChatMessage.ImageMessage()
        // imagePath and type must already be set. Both thumbnail paths point at the same captured
        // file.
        chatMsg.thumbnailFilePath = imagePath!!
        chatMsg.thumbnailSmallFilePath = imagePath!!
        chatMsg.image_tag = type!!

        val fullname = pm.fullname
        val mobile = pm.phoneNumber
        //prepare the model to be sent to backend
        val chatMessage = ChatMessage(fullname, mobile, Gson().toJson(chatMsg),
                System.currentTimeMillis(), 2,
                0, 0)
        chatMessage.sentStatus = 0
        val hashMap = HashMap<String, Any>()
        // docNumber and docType must be non-null here, or the `!!` throws before anything is
        // uploaded.
        hashMap["DOC_ID"] = docNumber!!
        hashMap["DOC_TYPE"] = docType!!
        // Aadhaar front is the only type that carries the full request model to the backend.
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
            // A non-empty uid switches to the Aadhaar-specific comparison against the request
            // model instead of the plain lookup below.
            if (!Utils.isEmpty(aadharRequestModel.uid)) {
                val match = FlavorsUtils.visionAadhaarCheck(ocrModel, aadharRequestModel)
                if (match) {
                    //match found
                    hashMap["AADHAR_VISION"] = true
                    App.getAllAnalytics()!!.visionMatchedEntry(type!!)
                } else {
                    //mismatch found
                    App.getAllAnalytics()!!.visionMismatch(type!!)
                    hashMap["AADHAR_VISION"] = false
                }

            } else {
                // Without an Aadhaar uid, the match only asks whether the typed document number
                // appears in the stored OCR words or lines. The result is still stored under the
                // AADHAR_VISION key, whatever the document type.
                if (ocrModel.words!!.contains(docNumber) ||
                        ocrModel.lines!!.contains(docNumber)) {
                    hashMap["AADHAR_VISION"] = true
                    App.getAllAnalytics()!!.visionMatchedEntry(type!!)
                } else {
                    App.getAllAnalytics()!!.visionMismatch(type!!)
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
        // type is checked before anything else so the analytics calls and `type!!` below cannot
        // throw.
        if (type == null) {
            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
            return
        }
        App.getAllAnalytics()!!.documentUpload(type!!, "User Profile / Documents")
        // The button status is updated before the blur and face checks, so it changes even when a
        // dialog stops the upload.
        updateUploadButtonStatus(type!!)

        if (type == Constants.SELFIE) {

            // The selfie is decoded from disk. A missing or undecodable file ends with a toast and
            // no upload.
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
                    // A blurred image is not rejected outright. Continue uploads it anyway, and
                    // Retry reopens the camera.
                    confirmationGeneralDialog(imageBlurMessage, type!!, docNumber, docType, aadharRequestModel)
                    App.getAllAnalytics()!!.visionRejectedDoc(type!!)
                    return
                }
            }
            ///////////////////////////////////////
            actualUpload(docNumber, docType, aadharRequestModel)
        }


    }


    private fun detectFaceDecideFate(bitmapSelfie: Bitmap) {
        val overlayView = FaceOverlayView(activity!!)
        val noOfFaces = overlayView.setBitmap(bitmapSelfie)
        when {
            // Zero or any negative count is handled as "no face", and the user may still continue
            // with the upload.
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

    private fun confirmationGeneralDialog(message: String, type: String, docNumber: String?, docType: String?, aadharRequestModel: AadharRequestModel) {
        val continueTxt = activity!!.getString(R.string.CONTINUE)
        val retryTxt = activity!!.getString(R.string.RETRY)

        val mySheet = DialogButtonBottomSheet.newInstance("Confirm", message, continueTxt, retryTxt)
        // The field holds only the latest dialog's listener. Opening another dialog replaces it.
        buttonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {
                // Continue runs the same upload path as a sharp image, which includes the vision
                // check.
                actualUpload(docNumber, docType, aadharRequestModel)
                mySheet.dismiss()
            }

            override fun onNegativeClick() {
                mySheet.dismiss()
                // The sheet is dismissed before the camera opens, so it does not stay on screen
                // behind it.
                openCamera()
            }
        }
        mySheet.connectListener(buttonListener!!)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)

    }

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

    private fun uploadTheSelfie(overlayView: FaceOverlayView) {
        Log.d("PhotoIdFragment", "Uploading image - Selfie")
        // For selfies, the face data from the overlay is sent in place of the document map used by
        // actualUpload.
        val fd = overlayView.logFaceData()

        val chatMsg = ChatMessage.ImageMessage()
        chatMsg.thumbnailFilePath = imagePath!!
        chatMsg.thumbnailSmallFilePath = imagePath!!
        chatMsg.image_tag = type!!

        val fullname = pm.fullname
        val mobile = pm.phoneNumber

        val chatMessage = ChatMessage(fullname, mobile, Gson().toJson(chatMsg),
                System.currentTimeMillis(), 2,
                0, 0)
        chatMessage.sentStatus = 0
        getS3Model(chatMessage, fd)
    }

    // get documents
    private fun getUserDocumentsStatus() {
        val refreshDocs = root.findViewById<TypefaceTextView>(R.id.refresh_documents)
        // Refresh stays disabled while the status request is in flight, which prevents overlapping
        // requests.
        refreshDocs.isEnabled = false
        showProgressDialog()
        // The request runs on the IO scheduler, and its result is delivered on the main thread for
        // UI updates.
        mProductClient.userDocumentsStatus
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UserDocumentsStatusObserver(this))

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun fillWithCache() {
        // Any exception from checkUploadStatus is only printed, so a bad cache never crashes the
        // screen.
        try {
            checkUploadStatus()
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        val message = Gson().fromJson(success.chatMessage.message, ChatMessage.ImageMessage::class.java)

        // Only images with a non-empty tag trigger a document-status refresh, which runs after 500
        // ms.
        if (message.image_tag != null && !message.image_tag!!.isEmpty()) {
            Handler().postDelayed({ getUserDocumentsStatus() }, 500)
        }
    }

    fun onEventMainThread(error: ImageError) {
        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(error: RCImageUploadFailure) {
        Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }


}
