/*
 * Lets the user gather photos of a signed paper agreement, joins them into a single A4 PDF and
 * sends it for upload, then closes once the upload is reported done. Images picked or captured
 * through EasyImage are compressed and appended to imageUrls, which the grid adapter shows. The
 * create_pdf button and a confirmation dialog lead to createPdf, which runs CreatingPdf in the
 * background to write one page per image under filesDir. On success the PDF path is saved in
 * preferences, and uploadPDF wraps it in a ChatMessage, fetches S3 parameters and hands both to
 * ChatMessageUtils to start an upload job. The outcome returns as EventBus events handled by the
 * onEventMainThread methods, and the one progress dialog shown for both PDF creation and upload is
 * hidden by whichever handler runs.
 */
package com.alvatia.WetSign

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.ImageUpload.DefaultCallback
import com.alvatia.util.ImageUpload.EasyImage
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import de.greenrobot.event.EventBus

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import timber.log.Timber

class WetSignActivity : AppCompatActivity() {


    /**
     * Supplies the sender name and phone for the upload message and stores the agreementForm path
     * and the wetSignDocUploaded flag.
     */
    @Inject lateinit var pm : PreferencesManager

    /**
     * Starts the file upload job once getS3Model has received the S3 parameters.
     */
    @Inject lateinit var chatMessageUtils: ChatMessageUtils


    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; a result with any
     * other code is ignored.
     */
    private val PERMISSION_REQUEST_CODE = 200


    /**
     * Progress Dialog for showing progress while uploading Document to S3
     */
    private lateinit var mProgressDialog: Dialog

    @Inject
    lateinit var mProductClient: ProductClient

    /**
     * Created in initViews over imageUrls; after the activity changes that list it calls
     * notifyDataSetChanged to refresh the grid.
     */
    lateinit var adapter : WetSignAdapter

    /**
     * list of image urls for storing the image paths so we can finally send it to be uploaded on Pdf
     */
    private val imageUrls = ArrayList<File>()

    /**
     * Written on the background thread in doInBackground and read in onPostExecute; it holds the
     * full PDF file path only after a run that finished without error.
     */
    lateinit var path: String
    /**
     * Reused for each page in the loop of doInBackground.
     */
    lateinit var image: Image
    /**
     * Set in createPdf before the task starts, because doInBackground appends it to the folder
     * path.
     */
    lateinit var filename: String

    /**
     * Set to this activity in onCreate; used as the context for dialogs, snackbars, EasyImage
     * calls and the content resolver.
     */
    private lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wet_sign)

        // Injection runs before any listener is attached, so pm and chatMessageUtils are ready by
        // the time a click or an event can use them.
        App.appComponent!!.inject(this)
        // The onEventMainThread handlers receive events until onDestroy, so an upload result that
        // arrives while the activity is stopped is still handled.
        EventBus.getDefault().register(this)

        // One dialog serves both the creating and the uploading message; it cannot be cancelled,
        // so the user cannot dismiss it while work is running.
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        mProgressDialog.setCancelable(false)

        findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.loan_agreement)
        mActivity = this@WetSignActivity

        // The button stays hidden until a pick returns at least one image; onImagesPicked makes it
        // visible.
        findViewById<TypefaceButton>(R.id.create_pdf).visibility = View.GONE

        // initViews must run before any pick result arrives, because onImagesPicked calls
        // adapter.notifyDataSetChanged and adapter is lateinit.
        initViews()
        // Configures the folder and multiple selection before the chooser can be opened from the
        // addImage button.
        initEasyImage()

        findViewById<TypefaceButton>(R.id.create_pdf).setOnClickListener {
            if (imageUrls.size > 0) {
                showUploadDialog()
            }
        }
        findViewById<TypefaceButton>(R.id.addImage).setOnClickListener {
            selectImages()
        }
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener {
           onBackPressed()
        }
    }

    /**
     * initializes the recycler view and adapter
     */
    private fun initViews() {
        // On a fresh screen the list is empty, so the no_docs text shows.
        if(imageUrls.size < 1){
            findViewById<TypefaceTextView>(R.id.no_docs).visibility = View.VISIBLE
        }else{
            findViewById<TypefaceTextView>(R.id.no_docs).visibility = View.GONE


        }

        findViewById<RecyclerView>(R.id.card_recycler_view).setHasFixedSize(true)

        // The grid shows three images per row.
        val layoutManager = GridLayoutManager(applicationContext, 3)
        findViewById<RecyclerView>(R.id.card_recycler_view).layoutManager = layoutManager

        adapter = WetSignAdapter(applicationContext, imageUrls)

        findViewById<RecyclerView>(R.id.card_recycler_view).adapter = adapter

    }

    /**
     * Uses the EasyImage library to let the user select multiple images from the gallery
     * or capture them with the camera, asking for the permissions first if needed
     */
    private fun selectImages() {
        // Without the camera permissions the request is made instead; onRequestPermissionsResult
        // opens the same chooser, with the same 22, once they are granted.
        if (PermissionsManager.haveCameraPermissions(mActivity)) {
            EasyImage.openChooserWithGallery(mActivity, "Upload Wet sign", 22)

        } else {

            requestPermission()
        }

    }

    /**
     * callback of image picking from different activity, here we handle the image and add handle it
     * as per our need
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("WetSignActivity", "onActivityResult")
        // EasyImage reads the result and calls one of the callbacks below, which then update
        // imageUrls and the views.
        EasyImage.handleActivityResult(requestCode, resultCode, data, mActivity, object : DefaultCallback() {
            // Errors are only printed; imageUrls and the views are left as they were.
            public override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, intType: Int) {
                //Some error handling
                e.printStackTrace()
            }


            public override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                //Handle the images

                val fileList = ArrayList<File>()
                for (file in imageFiles) {
                    // Each picked file is replaced by its compressed copy; compressImage returns
                    // the original file when compression throws an IOException.
                    val compressedFile = compressImage(file)!!
                    fileList.add(compressedFile)
                }

                // New images are appended, so several picks add up, and their order here is the
                // page order in the PDF.
                imageUrls.addAll(fileList)
                adapter.notifyDataSetChanged()

                if (imageFiles.isNotEmpty()){
                    findViewById<TypefaceButton>(R.id.create_pdf).visibility = View.VISIBLE
                }else{
                    findViewById<TypefaceButton>(R.id.create_pdf).visibility = View.GONE
                }

                // Same rule as in initViews: no_docs shows only while imageUrls is empty.
                if(imageUrls.size < 1){
                    findViewById<TypefaceTextView>(R.id.no_docs).visibility = View.VISIBLE
                }else{
                    findViewById<TypefaceTextView>(R.id.no_docs).visibility = View.GONE


                }


            }

            override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                // A cancelled camera capture can leave a photo file behind, which is deleted; a
                // cancelled gallery pick needs no cleanup.
                if (source == EasyImage.ImageSource.CAMERA) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(mActivity)
                    photoFile?.delete()
                }
            }
        })
    }


    /**
     * Invoked from the activity to start the compilation of images to convert it to PDF
     */
    private fun createPdf(files: MutableList<File>) {
        // With no images a snackbar is shown and no task starts.
        if (files.size == 0) {
            Utils.snackPeak(mActivity, getString(R.string.no_images_selected))

            return
        }

        // The name is fixed here on the main thread, before the background task needs it.
        filename = Utils.getAgreementPDFNameWithExtension("pdf")
        CreatingPdf(files).execute()
    }

    /**
     * Background async task for compiling the images to pdf
     */
    inner class CreatingPdf(private var fileList: MutableList<File>) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // Shown on the main thread before the background work starts, and hidden again in
            // onPostExecute.
            showProgressDialog()
            // Records the start together with the number of images.
            App.allAnalytics!!.pdfUpload("Initialized",imageUrls.size)
        }

        override fun doInBackground(vararg params: String): String? {

            // The app's own files, which other apps cannot read; the file provider shares this
            // folder when the PDF is opened.
            path = filesDir.path + "/agreementPDFs/"
            // The folder is created only when missing; an existing folder is reused.
            val file = File(path)
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    // An empty path is how onPostExecute tells that the folder could not be
                    // created or the PDF not written, so it shows an error instead of uploading.
                    path = ""
                    return null
                }
            }
            path += filename
            Timber.v("stage 1", "store the pdf in sd card") //Document
            // A4 page with margins in points of 38 left, 38 right, 50 top and 38 bottom; the
            // images below are placed by absolute position rather than by these margins.
            val doc = Document(PageSize.A4, 38f, 38f, 50f, 38f)

            Timber.v("stage 2", "Document Created")
            val pageSize = doc.pageSize
            try {
                //PDFWriter
                PdfWriter.getInstance(doc, FileOutputStream(path))
                Timber.v("Stage 3", "Pdf writer")
                //OpenDocument
                doc.open()
                Timber.v("Stage 4", "Document opened")

                //adding images
                for (i in fileList.indices) {
                    // The bitmap is decoded only to compare its pixel size with the page; the PDF
                    // image itself is loaded from the file path below.
                    val bitmap = MediaStore.Images.Media.getBitmap(mActivity.contentResolver,Uri.fromFile(fileList[i]))
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70 /*ignored for PNG*/, stream)

                    //Image
                    image = Image.getInstance(fileList[i].absolutePath)

                    // Pages are A4 (595 x 842 points). If either side of the bitmap is larger, the
                    // image is scaled down to fit the page, keeping its aspect ratio (1200 x 900
                    // becomes 595 x 446.25). Otherwise it keeps its pixel size in points, so a
                    // 400 x 300 bitmap stays 400 x 300.
                    if (bitmap.width > pageSize.width || bitmap.height > pageSize.height) {

                        image.scaleToFit(pageSize.width, pageSize.height)

                    } else {
                        image.scaleAbsolute(bitmap.width.toFloat(), bitmap.height.toFloat())

                    }

                    Timber.v("Stage 6", "Image path adding")
                    // Centres the image: a 400 x 300 image gets x = (595 - 400) / 2 = 97.5 and y =
                    // (842 - 300) / 2 = 271.
                    image.setAbsolutePosition((pageSize.width - image.scaledWidth) / 2, (pageSize.height - image.scaledHeight) / 2)
                    Timber.v("Stage 7", "Image Alignments")
                    // Draws a border on all four sides, 15 points wide.
                    image.border = Image.BOX
                    image.borderWidth = 15f
                    doc.add(image)
                    // Starting a new page after each image gives each image its own page.
                    doc.newPage()
                }
                Timber.v("Stage 8", "Image adding")
                //closing PDFDocument
                doc.close()
                Timber.v("Stage 7", "Document Closed$path")
            } catch (e: Exception) {
                e.printStackTrace()
                // A page that could not be read or written leaves a broken PDF, so none is stored.
                path = ""
            }

            return null
        }

        /**
         * Runs on the main thread after doInBackground, so it can hide the dialog and show a
         * snackbar.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            hideProgressDialog()
            if (Utils.isEmpty(path)) {
                Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
            } else {
                // The path is saved before the upload starts, so it stays recorded even if the
                // upload fails.
                pm.agreementForm = path
                uploadPDF(path)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Dismisses only a dialog that is showing, and prints any exception from dismissing instead of
     * letting it escape.
     */
    private fun hideProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    private fun uploadPDF(path: String){
        showProgress()

        val senderName = pm.fullname
        val senderNumber = pm.phoneNumber
        val timeStamp = System.currentTimeMillis()
        val messageType = ChatMessage.TYPE.IMAGE
        val msgId = 0
        val groupId = 0

        // The message text is filled in below with the JSON of the ImageMessage.
        val chatMsg = ChatMessage(senderName, senderNumber, "", timeStamp, messageType, msgId, groupId)
        // The result of Utils.compressFile on the PDF becomes thumbnailFilePath, and image_tag
        // marks the message as the agreement form.
        val compressedFile = Utils.compressFile(File(path))
        val imageMessage = ChatMessage.ImageMessage()

        imageMessage.thumbnailFilePath = compressedFile
        imageMessage.image_tag = Constants.AGREEMENT_FORM

        val gson = Gson()
        chatMsg.message = gson.toJson(imageMessage)


        // Passing null selects the triggerFileUploadJob call without the extra map.
        getS3Model(chatMsg, null)

    }

    /**
     * Asks S3ApiCall for upload parameters; on success the upload job starts, with the map only
     * when one is given, and on failure an ImageError is posted, which this activity's handler
     * turns into a failure snackbar.
     */
    fun getS3Model(chatMsg: ChatMessage, hashMap: HashMap<String, Any>?) {
        val getS3LinkListener: GetS3LinkListener = object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                if (hashMap == null) {
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model)
                } else {
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model, hashMap)
                }
            }

            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }
        }
        val s3ApiCall = S3ApiCall()
        s3ApiCall.getS3Model(getS3LinkListener)
    }


    /**
     * Shows the creating message while CreatingPdf runs; uploadPDF switches the same dialog to the
     * uploading message.
     */
    private fun showProgressDialog() {

        val message = getString(R.string.creating_pdf)
        UIUtils.rcProgressDialog(mProgressDialog, message)
        mProgressDialog.setCancelable(false)

    }

    /**
     * Nothing is shown once the activity is finishing.
     */
    private fun showProgress() {
        if (mActivity.isFinishing) {
            return
        }

        mProgressDialog.setCancelable(false)
        val message = getString(R.string.uploading_pdf)

        UIUtils.rcProgressDialog(mProgressDialog, message)
    }

    /**
     * A confirmed upload records the flag in preferences, empties the selected images and closes
     * the screen. Until then the images stay, so a failed PDF or upload can be tried again.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        hideProgressDialog()
        Utils.snackPeak(mActivity, getString(R.string.upload_success))
        // Counted before imageUrls is cleared, so the event reports how many pages were sent.
        App.allAnalytics!!.pdfUpload("Uploaded",imageUrls.size)
        pm.wetSignDocUploaded = true
        imageUrls.clear()
        adapter.notifyDataSetChanged()
        finish()
    }

    /**
     * Posted by getS3Model when the S3 parameters cannot be fetched; the images stay, so the user
     * can try again.
     */
    fun onEventMainThread(error: ImageError) {
        hideProgressDialog()
        App.allAnalytics!!.pdfUpload("Failed",imageUrls.size)
        Utils.snackPeak(mActivity, getString(R.string.upload_failed_try_again))
    }

    /**
     * Reports that the upload job itself failed; as with ImageError the images stay for a retry.
     */
    fun onEventMainThread(error: RCImageUploadFailure) {
        hideProgressDialog()

        Utils.snackPeak(mActivity, getString(R.string.upload_failed_try_again))
        App.allAnalytics!!.pdfUpload("Failed",imageUrls.size)

    }

    override fun onBackPressed() {
        // Images not yet sent lead to a confirmation first; with none the screen closes at once.
        if (imageUrls.size > 0) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(mActivity)
        builder.setMessage(getString(R.string.you_have_images_that_have_not_been_uploaded_yet))
        builder.setCancelable(false)
        // Yes closes the screen, dropping the selected images along with it.
        builder.setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { di, _ ->
            finish()
            di.cancel()
        })
        builder.setNegativeButton("No", DialogInterface.OnClickListener { di, _ -> di.cancel() })
        val alert = builder.create()
        alert.show()
    }

    private fun showUploadDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(mActivity)
        // Asks the user to confirm that every page has been added before the PDF is made.
        builder.setMessage(getString(R.string.are_you_sure_you_have_uploaded_all_pages))
        builder.setCancelable(true)
        // Yes builds the PDF from imageUrls itself, in the order the images were added.
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener { di, _ -> createPdf(imageUrls)
        })
        builder.setNegativeButton("No", DialogInterface.OnClickListener { di, _ -> di.cancel() })
        val alert = builder.create()
        alert.show()
    }



    private fun initEasyImage(){
        // Clears any earlier configuration, then sets the folder and allows several images to be
        // picked from the gallery at once.
        EasyImage.clearConfiguration(mActivity)
        EasyImage.configuration(mActivity)
                .setImagesFolderName(Environment.getExternalStorageDirectory().absolutePath + "/alvatia/")
                .setAllowMultiplePickInGallery(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            // An empty grantResults array leaves the screen unchanged.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty()) {
                // The permissions are checked again rather than read from grantResults, so the
                // chooser opens only when all of the required permissions are held.
                if (PermissionsManager.haveCameraPermissions(mActivity)) {
                    Utils.snackPeak(mActivity, "Permission Granted")
                    EasyImage.openChooserWithGallery(mActivity, "Upload Wet sign", 22)
                 } else {
                    Utils.snackPeak(mActivity, "Permission Denied")
                    // On Android M and later the user is told why access is needed, and OK asks
                    // again; Cancel leaves things as they are.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showMessageOKCancel("You need to allow access to camera the permissions",
                                DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermission()
                                    }
                                })
                    }
                }
            }
        }
    }

    private fun requestPermission() {
        // Requests the camera and external storage write permissions under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    /**
     * Dialog with an OK button that runs okListener and a Cancel button that only closes it.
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
     * Returns the compressed copy from Compressor, or the original file after an IOException, so a
     * failed compression still keeps the image in the list.
     */
    private fun compressImage(actualImage: File): File? {
        val filePath = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/"

        try {
             return Compressor(mActivity).compressToFile(actualImage)

        } catch (e: IOException) {
            e.printStackTrace()
            return actualImage
        }

    }




    companion object {
        private const val TAG = "WetSignActivity"
    }




}
