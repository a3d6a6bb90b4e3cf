/*
 * Runs a verification screen where the user supplies three documents: a selfie taken with an
 * agent, an agreement form captured in WetSignActivity, and signed documents captured in
 * SignedDocActivity. The screen then shows the server's verification status for each one and lets
 * the user either finish with an offline sign or discard the application. A selfie goes from the
 * front camera through compression into a ChatMessage, then to an S3 parameter request and an
 * upload job. Upload results come back over EventBus, and a success triggers a new fetch of
 * document statuses. Each fetch updates the status cards, stores image URLs and upload flags in
 * PreferencesManager, and decides which finish button is shown. Those stored values also drive the
 * click handlers, so what each button does depends on the last fetch.
 */
package com.alvatia.Verification.SignedDoc

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.gson.Gson
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Verification.AgreementActivity
import com.alvatia.WetSign.WetSignActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.OfflineSignResponse
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.ImageUpload.DefaultCallback
import com.alvatia.util.ImageUpload.EasyImage
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompactPlus
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.TypefaceTextView

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_signed_doc_flow.*

import timber.log.Timber

class SignedDocFlow: AppCompatActivity() {

    /**
     * TAG labels Timber logs, and the four status strings are matched against
     * userDocumentVerificationStatus in updateDocumentCardView.
     */
    companion object {
        private const val TAG = "Signed Doc"
        private const val APPROVED = "APPROVED"
        private const val EXPIRED = "EXPIRED"
        private const val PENDING = "PENDING"
        private const val REJECTED = "REJECTED"
    }
    /**
     * These injected fields are filled by App.appComponent in onCreate, and nothing may read them
     * before that call.
     */
    @Inject lateinit var userClient: UserClient
    @Inject lateinit var pm: PreferencesManager
    @Inject lateinit var mProductClient: ProductClient
    @Inject lateinit var chatMessageUtils: ChatMessageUtils
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, Glide and intents.
     */
    lateinit var mActivity: Activity
    /**
     * Replaced each time a bottom sheet is built, so it only ever holds the listener of the latest
     * sheet.
     */
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener
    /**
     * Holds the compressed capture path, written in onImagesPicked just before requestImageUpload
     * reads it.
     */
    internal lateinit var filePath: String
    /**
     * Holds the tag of the document being captured, set by optionChosen and saved across
     * recreation by onSaveInstanceState and onCreate.
     */
    internal lateinit var imageType: String
    /**
     * Tags the camera permission request so that onRequestPermissionsResult can recognise its
     * answer.
     */
    private val PERMISSION_REQUEST_CODE = 200
    lateinit var mProgressDialog: Dialog
    var allDocUploadStatus: Boolean? = false // true after an approved or pending document, false after a rejected one
    var allDocStatus: Boolean? = false
    /**
     * Collects the getAllDocs subscriptions so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Reset at the start of each populateUserDocuments pass and set whenever any card in that pass
     * is REJECTED.
     */
    private var docRejected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signed_doc_flow)

        // Injection has to come before the pm write below and before any click handler reads pm.
        App.appComponent!!.inject(this)
        mActivity = this
        // Restores the pending document tag when the activity is recreated while the camera is
        // open, so the upload is still labelled correctly.
        savedInstanceState?.getString("image_type")?.let { imageType = it }
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        pm.wetSign = true
        onClicks()

        setSignedDocMessage()
    }

    /**
     * Picks the intro text from pm.segment; any other segment value leaves the text the layout
     * already has.
     */
    fun setSignedDocMessage(){

        if(pm.segment == "salaried"){
            signedDoc_message.text = getString(R.string.salaried_signedDoc)
        }else if(pm.segment == "student"){
                signedDoc_message.text = getString(R.string.student_signedDoc)
            }
        }

    /**
     * Wires the five buttons of the screen; their actions are read at click time from pm, which
     * the last fetch keeps current.
     */
    fun onClicks(){

        signedDoc_upload_selfie_with_agent.setOnClickListener{
            uploadSelfieWithAgent()
        }

        signedDoc_upload_agreement_form.setOnClickListener{
            openForm()
        }

        upload_signed_docs.setOnClickListener{
            // An empty stored URL sends the user straight to SignedDocActivity; once a fetch has
            // stored a URL, a view or re-upload sheet is offered instead.
            if( pm.signedDocUrl == "")
                openSignedDoc()
            else signedDocViewOptions()
        }

        signedDoc_finish_enable.setOnClickListener{
            offlineSign()
        }

        signedDoc_modifyApplication.setOnClickListener{
            discard()
        }



    }

    /**
     * No result is awaited here; the agreement card refreshes because onResume calls getAllDocs
     * when the user comes back.
     */
    private fun openForm(){
        val intent = Intent (mActivity, WetSignActivity::class.java)
        mActivity.startActivity(intent)
    }

    fun openSignedDoc(){
        val intent = Intent (mActivity, SignedDocActivity::class.java)
        startActivity(intent)
    }


    /**
     * After a fetch has marked the selfie as uploaded, a tap offers to view or retake it; before
     * that, the camera opens directly.
     */
    private fun uploadSelfieWithAgent(){
                if (pm.selfieWithAgentUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
                    showSelfieWithAgent()
                } else {
                    optionChosen(Constants.ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
                }
    }

    /**
     * Item 1 shows the stored remote selfie full screen and item 2 retakes it; the sheet offers
     * only two options, so items 3 to 5 do nothing.
     */
    private fun showSelfieWithAgent(){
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
        mySheet.connectListener(myListener!!)
        mySheet.show(supportFragmentManager, mySheet.tag)
    }

    /**
     * An empty path shows a toast and returns; otherwise the path goes to ImageViewActivity with
     * local set to false.
     */
    private fun showImageFullscreen(path: String){
        if (Utils.isEmpty(path)) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, ImageViewActivity::class.java)
        intent.putExtra("local", false)
        intent.putExtra("image_path", path)
        startActivity(intent)
    }

    /**
     * The tag must be stored before the camera opens, because the upload that runs in the result
     * callback reads it from imageType.
     */
    private fun optionChosen(image_type: String){
                imageType = image_type
                openCamera()
    }

    /**
     * The value 23 passed here is the type that onImagesPicked matches; without permission, the
     * camera opens later from onRequestPermissionsResult.
     */
    fun openCamera(){
        if (PermissionsManager.haveCameraPermissions(this))
           EasyImage.openCamera(this, 23, EasyImage.CameraType.FRONT)
        else requestPermission()
    }

    /**
     * The answer to this request arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private fun requestPermission(){
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    /**
     * Once permission is granted the camera opens; if it is denied, a snackbar appears and, on API
     * 23 and above, a dialog whose OK asks again; an empty grantResults array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()) {
                    if (PermissionsManager.haveCameraPermissions(this)) {
                        EasyImage.openCamera(this, 23, EasyImage.CameraType.FRONT)
                    } else {
                        Utils.snackPeak(this, "Permission Denied")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showMessageOKCancel("You need to allow access to camera the permissions",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermission()
                                        }
                                    })
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * The Cancel button has a null listener, so it only closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    /**
     * EasyImage interprets the camera result and calls back exactly one of the three methods
     * below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d(TAG, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {

            override fun onImagePickerError(e: Exception, imageSource: EasyImage.ImageSource, type: Int) {
                e.printStackTrace()
            }

            override fun onImagesPicked(imageFiles: List<File>, imageSource: EasyImage.ImageSource, intType: Int) {

                when (intType) {
                    23 -> {
                        // Only the first returned file is used, and only when the type is 23, the
                        // value given to openCamera.
                        filePath = imageFiles[0].absolutePath
                        filePath = Utils.compressImage(filePath, 0)!!
                        // The upload starts only when compression produced a non-empty path;
                        // otherwise a toast asks the user to retry.
                        if (Utils.isEmpty(filePath)) {
                            Toast.makeText(mActivity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        } else {
                            requestImageUpload(imageType)
                        }
                    }
                }
            }

            override fun onCanceled(imageSource: EasyImage.ImageSource, type: Int) {
                // A cancelled camera capture can leave a photo file behind, and it is deleted
                // here.
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(mActivity)
                    photoFile?.delete()
                }
            }
        })
    }

    /**
     * Logs the upload to analytics and wraps the compressed path and the document tag as JSON
     * inside an image ChatMessage with sentStatus 0. The tag travels with that message, and the
     * success handler reads it back.
     */
    private fun requestImageUpload(type: String){
        App.allAnalytics!!.documentUpload(type, "Completed Profile Screen")

        var imageMsg = ChatMessage.ImageMessage()
        imageMsg.thumbnailFilePath = filePath
        imageMsg.thumbnailSmallFilePath = filePath
        imageMsg.image_tag = type
        var chatMsgStr = pm.fullname
        val phoneNumber = pm.phoneNumber
        var message = Gson().toJson(imageMsg)
        val msg = ChatMessage(chatMsgStr, phoneNumber, message, System.currentTimeMillis(), ChatMessage.TYPE.IMAGE, 0, 0)
        msg.sentStatus = 0
        getS3Model(msg)
    }

    /**
     * First fetches the S3 upload parameters, then hands them and the message to the upload job;
     * on failure it posts ImageError, which this activity shows as a toast while it is registered.
     */
    fun getS3Model(chatMsg: ChatMessage){
        S3ApiCall().getS3Model(object : GetS3LinkListener{
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                chatMessageUtils.triggerFileUploadJob(chatMsg, model)
            }

            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }
        })
    }


    /******************************************************************************/
    /********* CALL TO GET USER DOCUMENTS *****************************************/
    /******************************************************************************/

    @SuppressLint("RxLeakedSubscription")
    internal fun getAllDocs(){
        // Shows the progress dialog, fetches document statuses on an IO thread and handles the
        // result on the main thread.
        showProgressDialog()
        disposables.add(mProductClient.userDocumentsStatus.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UserDocumentsModel>() {
                    override fun onComplete() {
                        Timber.tag(TAG).d("Get User Documents Status onComplete")
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        try {
                            // The retry action calls getAllDocs again, which adds a new
                            // subscription to disposables.
                            Utils.showSnackbarActionable(mActivity,getString(R.string.network_error),getString(R.string.retry)) { getAllDocs() }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun onNext(userDocumentsModel: UserDocumentsModel) {
                        Timber.tag(TAG).d("Get User Documents Status onNext")
                        hideProgressDialog()
                        try {
                            // Exceptions thrown while filling the cards are caught and printed, so
                            // cards updated before the exception keep their new state.
                            populateUserDocuments(userDocumentsModel)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }
                }))
    }

    /**
     * Null or empty input returns without touching the UI. Otherwise each document is matched by
     * name; for the agreement and signed documents only sequence 1 counts. Each match stores its
     * URL, updates its card and marks its upload flag, and after the loop checkUploadStatus loads
     * the thumbnails.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun populateUserDocuments(model: UserDocumentsModel?) {

        if (model == null || model.documents.isEmpty()) {
            return
        }

        // Clears any rejection from the previous fetch so it cannot keep the finish button
        // disabled.
        docRejected = false
        for (i in 0 until model.documents.size) {

            val document = model.documents[i]
            // A null name throws here, and the try/catch in onNext ends the loop at that document.
            val documentName = document.userDocumentName!!
            Timber.tag(TAG).d("Document name: $documentName")

            if (documentName == Constants.SELFIE_WITH_AGENT) {

                // The stored URL is replaced only by a non-empty one, so an earlier URL survives a
                // response that has none.
                if (!Utils.isEmpty(document.userDocumentImageUrl)){
                    val imageUrl = document.userDocumentImageUrl!!
                    pm.selfieWithAgentImage = imageUrl
                }
                val approvalStatusTextView = findViewById<TypefaceTextView>(R.id.signedDoc_selfie_with_agent_approval_status)
                val rejectReasonTextView = findViewById<TypefaceTextView>(R.id.signedDoc_selfie_with_agent_reject_reason)
                updateDocumentCardView(document,approvalStatusTextView,rejectReasonTextView)
                // The selfie is marked uploaded whatever its verification status, so a later tap
                // opens the view or retake sheet.
                pm.selfieWithAgentUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

            } else if (documentName == Constants.AGREEMENT_FORM) {

                val documentSequence = document.userDocumentSequence
                // Only sequence 1 of the agreement form is shown; other sequences are skipped.
                if (documentSequence != null && documentSequence == 1) {

                    if (!Utils.isEmpty(document.userDocumentImageUrl)){
                        val imageUrl = document.userDocumentImageUrl!!
                        pm.wetSignDocUrl = imageUrl
                    }
                    val approvalStatusTextView = findViewById<TypefaceTextView>(R.id.signedDoc_agreement_form_approval_status)
                    val rejectReasonTextView = findViewById<TypefaceTextView>(R.id.signedDoc_agreement_form_reject_reason)
                    updateDocumentCardView(document,approvalStatusTextView,rejectReasonTextView)
                    pm.agreementUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus
                }

            } else if (documentName == Constants.SIGNED_DOCUMENTS) {

                val documentSequence = document.userDocumentSequence
                if (documentSequence != null && documentSequence == 1) {

                    if (!Utils.isEmpty(document.userDocumentImageUrl)){
                        val imageUrl = document.userDocumentImageUrl!!
                        pm.signedDocUrl = imageUrl
                    }
                    val approvalStatusTextView = findViewById<TypefaceTextView>(R.id.signedDoc_approval_status)
                    val rejectReasonTextView = findViewById<TypefaceTextView>(R.id.signedDoc_reject_reason)
                    updateDocumentCardView(document,approvalStatusTextView,rejectReasonTextView)
                    pm.signedDocUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            }
        }

        checkUploadStatus()
    }

    /**
     * Clears the reason text, then sets the status label and colour from the verification status.
     * For example, REJECTED with reason "Blurry" shows the reason, while a reason containing
     * "Fraud", or a null reason, leaves it blank. EXPIRED leaves allDocUploadStatus as it was, and
     * an unknown status changes nothing. Finally, it updates the finish buttons.
     */
    private fun updateDocumentCardView(document: UserDocumentsModel.Document, approvalStatusTextView: TextView, rejectReasonTextView: TextView){
        rejectReasonTextView.text = ""

        when (document.userDocumentVerificationStatus) {
            APPROVED -> {
                approvalStatusTextView.text = getString(R.string.status).addColonCompactPlus(getString(R.string.accepted))
                approvalStatusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.material_green_500))
                allDocUploadStatus = true
            }

            PENDING -> {
                approvalStatusTextView.text = getString(R.string.status).addColonCompactPlus(document.userDocumentVerificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow_accent_700))
                allDocUploadStatus = true
            }

            REJECTED -> {
                approvalStatusTextView.text = getString(R.string.status).addColonCompactPlus(document.userDocumentVerificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.material_red_400))
                if (document.userDocumentRejectReason?.contains("Fraud") == false) {
                    rejectReasonTextView.text = document.userDocumentRejectReason
                    rejectReasonTextView.visibility = View.VISIBLE
                }
                allDocUploadStatus = false
                docRejected = true
            }

            EXPIRED -> {
                approvalStatusTextView.text = getString(R.string.status).addColonCompactPlus(document.userDocumentVerificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_accent_700))
                rejectReasonTextView.text = mActivity.getString(R.string.your_document_has_expired)
                rejectReasonTextView.visibility = View.VISIBLE
            }

        }
        // Button visibility changes only when all three URLs are stored in pm; if any is empty,
        // both buttons keep their current visibility.
        if( pm.signedDocUrl != ""){
            if ( pm.selfieWithAgentImage != "" )
                if( pm.wetSignDocUrl != "")
                // allDocUploadStatus holds the result of the last card updated; docRejected keeps
                // the button disabled if any card in this fetch was rejected.
                if (allDocUploadStatus!! && !docRejected){
                    signedDoc_finish_enable.visibility = View.VISIBLE
                    signedDoc_finish_disable.visibility = View.GONE
                }
                else {
                    signedDoc_finish_enable.visibility = View.GONE
                    signedDoc_finish_disable.visibility = View.VISIBLE
                }
        }

    }


    /**
     * Loads round thumbnails for the agreement form, from pm.agreementForm, and for the selfie
     * once each is flagged uploaded; the signed documents button gets no thumbnail here.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun checkUploadStatus(){

        if (pm.agreementUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(signedDoc_upload_agreement_form, pm.agreementForm)
        }
        if (pm.selfieWithAgentUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(signedDoc_upload_selfie_with_agent, pm.selfieWithAgentImage)
        }

    }

    /**
     * Glide decodes the image as a bitmap, center-crops it and uses the placeholder while loading
     * and on error. The loaded bitmap is then made circular before it is set on the button.
     */
    private fun setDocumentImage(imageButton: ImageButton, path: String) {
        Glide.with(mActivity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(R.drawable.new_placeholder)
                .into(object : BitmapImageViewTarget(imageButton) {
                    override fun setResource(resource: Bitmap) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.resources, resource)
                        circularBitmapDrawable.isCircular = true
                        imageButton.setImageDrawable(circularBitmapDrawable)
                    }
                })
    }

    /**
     * Parses the message JSON back into an ImageMessage; a non-empty tag schedules a refetch of
     * statuses after 500 ms on the main-thread Handler.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        val imgMsg = Gson().fromJson(success.chatMessage.message, ChatMessage.ImageMessage::class.java)
        if (imgMsg.image_tag != null && imgMsg.image_tag!!.length != 0){
            Handler().postDelayed({ getAllDocs() }, 500)
        }
    }

    /**
     * Posted by getS3Model when it cannot get upload parameters.
     */
    fun onEventMainThread(error: ImageError) {
        Toast.makeText(mActivity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(error: RCImageUploadFailure) {
        Toast.makeText(mActivity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
    }

    /**
     * Refetches on every resume, including returns from the camera, WetSignActivity and
     * SignedDocActivity, so status changes made on those screens appear.
     */
    override fun onResume() {
        super.onResume()
        getAllDocs()
    }

    /**
     * Registering in onStart and unregistering in onStop means upload events reach this activity
     * only while it is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Checks isInitialized first, because reading an unset lateinit property throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::imageType.isInitialized) outState.putString("image_type", imageType)
    }

    /**
     * Disposes the status fetches so their callbacks no longer run after destruction.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun showProgressDialog() {
        if (mActivity != null) {
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        }
    }

    /**
     * Dismisses the dialog only while it is showing, and swallows any exception from the dismiss.
     */
    fun hideProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Asks the server to discard the application; a "success" result sets verificationStep to 1
     * and closes the screen, any other result only hides the dialog, and an error shows a
     * snackbar.
     */
    fun discard(){

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))

        userClient.discard().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: DisposableObserver<ProfileAcceptResponse>(){
                    override fun onComplete() {

                    }

                    override fun onError(throwable: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    override fun onNext(s: ProfileAcceptResponse) {
                        hideProgressDialog()
                        if( s.result== "success"){
                            pm.verificationStep = 1
                            hideProgressDialog()
                            finish()
                        }
                    }

                })

    }

    /**
     * Requests an offline sign; "success" logs WET_SIGN_REQUEST, sets isVerifyStepComplete and
     * closes the screen, while any other result or an error shows a snackbar.
     */
    private fun offlineSign(){

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        userClient.offlineSign().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<OfflineSignResponse>() {
                    override fun onComplete() {}

                    override fun onError(throwable: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    override fun onNext(s: OfflineSignResponse) {
                        hideProgressDialog()
                        if (s.result == "success") {
                            hideProgressDialog()
                            App.allAnalytics!!.logEvent(AllAnalytics.WET_SIGN_REQUEST)
                            pm.isVerifyStepComplete = true
                            finish()
                        } else {
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        }
                    }
                })
    }

    /**
     * View opens AgreementActivity with the stored signed document URL as "url", and Upload Again
     * reopens SignedDocActivity; items 3 to 5 do nothing.
     */
    private fun signedDocViewOptions(){
        val mySheet = DialogBottomSheet.newInstance("Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                var i = Intent(mActivity, AgreementActivity::class.java)
                i.putExtra("url", pm.signedDocUrl)
                startActivity(i)
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                openSignedDoc()
                mySheet.dismiss()
            }

            override fun onItem3Click() {
            }

            override fun onItem4Click() {
            }

            override fun onItem5Click() {
            }
        }
        mySheet.connectListener(myListener!!)
        mySheet.show(supportFragmentManager, mySheet.tag)
    }

}
