/*
 * Lets the user collect photos of signed pages from the camera or gallery, compresses each one,
 * shows them in a three-column grid, then turns them into one PDF and uploads it. The imageUrls
 * list is the shared state: picking appends to it, the grid and the create button follow it, the
 * back button checks it, and a successful upload clears it. The create button leads through a
 * confirmation prompt and a full-screen dialog whose confirm result supplies the document type in
 * data. Then the CreatingPdf background task writes the file into path, and uploadPDF wraps that
 * path in a chat message and asks S3ApiCall for upload parameters. The outcome comes back later as
 * EventBus events, whose handlers hide the progress dialog and report success or failure.
 */
package com.alvatia.Verification.SignedDoc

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
import com.alvatia.WetSign.WetSignAdapter
import com.alvatia.client.ProductClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.ImageUpload.DefaultCallback
import com.alvatia.util.ImageUpload.EasyImage
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment

import de.greenrobot.event.EventBus

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_signed_doc.*

import timber.log.Timber

class SignedDocActivity : AppCompatActivity(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener {

    /**
     * Built in initViews over imageUrls; every change to that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    lateinit var adapter: WetSignAdapter
    private lateinit var mActivity: Activity
    /**
     * Compressed image files in the order they were picked; each becomes one page of the PDF, and
     * whether it is empty decides if back asks for confirmation.
     */
    private val imageUrls = ArrayList<File>()
    /**
     * Reassigned for every page inside CreatingPdf, so it only ever holds the page currently being
     * added.
     */
    lateinit var image: Image
    /**
     * Written on the background thread by CreatingPdf and read in its onPostExecute; an empty
     * string marks a failed write.
     */
    lateinit var path: String
    /**
     * Set by createPdf just before CreatingPdf runs, and appended to the folder path there.
     */
    lateinit var filename: String
    @Inject
    lateinit var mProductClient: ProductClient
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener
    @Inject
    lateinit var pm: PreferencesManager
    private lateinit var mProgressDialog: Dialog

    /**
     * Kept so the confirm and discard listeners can be set again after recreation; it is found by
     * the "dialog" tag used in showDialog.
     */
    private var dialogFragment: FullScreenDialogFragment? = null

    /**
     * Document type string from the dialog's confirm bundle; uploadPDF sends it under the
     * signed_data key and asserts it is non-null.
     */
    var data: String? = null

    @Inject
    lateinit var chatMessageUtils: ChatMessageUtils

    private val PERMISSION_REQUEST_CODE = 200


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signed_doc)
        // Injection has to run before pm is read in setSignedDocMessage below.
        App.appComponent!!.inject(this)
        EventBus.getDefault().register(this)
        // showProgressDialog and showProgress both pass this same instance to
        // UIUtils.rcProgressDialog, each with a different message.
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        mProgressDialog.setCancelable(false)
        item_name.text = getString(R.string.signed_doc_title)
        mActivity = this
        // Stays hidden until a pick returns at least one image.
        signedDoc_create_pdf.visibility= View.GONE
        initViews()
        initEasyImage()
        // After recreation the fragment manager brings the dialog back by its tag; the listeners
        // are set again so its confirm reaches this new instance.
        if (savedInstanceState != null) {
            dialogFragment = supportFragmentManager.findFragmentByTag("dialog") as? FullScreenDialogFragment
            if (dialogFragment != null) {
                dialogFragment?.setOnConfirmListener(this)
                dialogFragment?.setOnDiscardListener(this)
                dialogFragment?.setOnDiscardFromExtraActionListener(this)
            }
        }
        signedDoc_create_pdf.setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Does nothing while no images have been picked.
                if(imageUrls.size > 0)
                showUploadDialog()
            }
        })
        signed_Doc_addImage.setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                selectImages()
            }
        })
        action_image.setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
               onBackPressed()
            }
        })
        setSignedDocMessage()
    }

    /**
     * Only the "salaried" and "student" segments change the empty-state text; any other value
     * keeps the text from the layout.
     */
    fun setSignedDocMessage(){
        if(pm.segment=="salaried"){
            signed_Doc_no_docs.setText(getString(R.string.salaried_signedDoc))
        }else if(pm.segment=="student"){
            signed_Doc_no_docs.setText(getString(R.string.student_signedDoc))
        }
    }

    /**
     * Shows the empty-state text while imageUrls is empty and sets up the grid; the same
     * visibility check is repeated after each pick.
     */
    private fun initViews() {
        if(imageUrls.size < 1){
            signed_Doc_no_docs.visibility = View.VISIBLE
        }else{
        signed_Doc_no_docs.visibility = View.GONE}
        signedDoc_recycler_view.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(applicationContext, 3)
        signedDoc_recycler_view.layoutManager = layoutManager
        adapter = WetSignAdapter(applicationContext,imageUrls)
        signedDoc_recycler_view.adapter = adapter
    }

    //Trigger this before opening easy image
    private fun initEasyImage() {
        EasyImage.clearConfiguration(mActivity)
        val easyImageConfiguration = EasyImage.configuration(mActivity)
        val imagesFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alvatia/"
        // Multi-pick lets one gallery visit return several pages, which onImagesPicked adds as one
        // batch.
        easyImageConfiguration.setImagesFolderName(imagesFolderName).setAllowMultiplePickInGallery(true)
    }

    /**
     * Yes opens the document-type dialog; No only closes the prompt and keeps the images so more
     * pages can be added.
     */
    private fun showUploadDialog() {
        val alertDialog = AlertDialog.Builder(mActivity)
        alertDialog.setMessage(getString(R.string.are_you_sure_you_have_uploaded_all_pages))
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                showDialog()

            }
        })
        alertDialog.setNegativeButton("No", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.cancel()
            }
        })
        alertDialog.create().show()
    }

    /**
     * Reached only from onConfirm once data is set; an empty list shows a snackbar and starts no
     * task.
     */
    private fun createPdf(fileList: MutableList<File>) {
        if(fileList.size==0){
            Utils.snackPeak(mActivity,getString(R.string.no_images_selected))
            return
        }
            // filename must be set before execute, because doInBackground appends it to the folder
            // path.
            filename = Utils.getAgreementPDFNameWithExtension("pdf")
            CreatingPdf(fileList).execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("WetSignActivity", "onActivityResult")
        // The result is handed to EasyImage along with the callbacks below, which handle an error,
        // a pick or a cancel.
        EasyImage.handleActivityResult(requestCode, resultCode, data, mActivity, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {
                //Some error handling
                e.printStackTrace()
            }

            // Each picked file is compressed before it is added; compressImage falls back to the
            // original file on IOException, so the non-null assertion holds in that case.
            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                //Handle the image
                val list = ArrayList<File>()
                for (imageFile: File in imageFiles){
                    val compressed = compressImage(imageFile)
                    list.add(compressed!!)
                }
                // New pages go after the existing ones, so the order of picking is the page order
                // in the PDF.
                imageUrls.addAll(list)
                adapter.notifyDataSetChanged()
                // The button follows only this batch, while the empty-state text below follows the
                // whole list.
                if (!imageFiles.isEmpty()){
                    signedDoc_create_pdf.visibility = View.VISIBLE
                }else{
                    signedDoc_create_pdf.visibility=View.GONE
                }
                if(imageUrls.size < 1){
                    signed_Doc_no_docs.visibility = View.VISIBLE
                }else{
                    signed_Doc_no_docs.visibility = View.GONE}
            }

            override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                // The photo file EasyImage reports for a cancelled camera capture is deleted so it
                // is not left on storage.
                if (source == EasyImage.ImageSource.CAMERA) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(mActivity)
                    photoFile?.delete()
                }
            }
        })
    }


    /**
     * Wraps the PDF path as an image-type chat message tagged SIGNED_DOCUMENTS, with the
     * ImageMessage serialized to JSON as the message text, and passes the document type along as
     * extra upload data.
     */
    private fun uploadPDF(path: String) {
        showProgress()
        val message = ChatMessage(pm.fullname, pm.phoneNumber, "", System.currentTimeMillis(), ChatMessage.TYPE.IMAGE, 0, 0)
        val imageMessage = ChatMessage.ImageMessage()
        imageMessage.thumbnailFilePath = path

        imageMessage.image_tag = com.alvatia.util.Constants.SIGNED_DOCUMENTS
        message.message = Gson().toJson(imageMessage)
        var hashMap = HashMap<String,Any>()
        // data is non-null here because onConfirm only starts the PDF task when it is set.
        hashMap.put(getString(R.string.signed_data),data!!)
        getS3Model(message,hashMap)
    }

    /**
     * Fetches S3 upload parameters for the pdf type, then starts the upload job through
     * chatMessageUtils; the job's result arrives later as an EventBus event, and a failure to get
     * the parameters posts ImageError.
     */
    fun getS3Model(chatMsg: ChatMessage,hashMap: HashMap<String, Any>?) {
        val s3ApiCall = S3ApiCall()
        s3ApiCall.getS3Model(object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                // uploadPDF always passes a map, so calls from this screen use the overload that
                // carries the extra data.
                if(hashMap == null){
                chatMessageUtils.triggerFileUploadJob(chatMsg, model)}else
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model,hashMap)
            }
            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }

    },getString(R.string.pdf))
    }

    /**
     * Called from CreatingPdf.onPreExecute, before the background work starts.
     */
    private fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.creating_pdf))
        mProgressDialog.setCancelable(false)
    }

    /**
     * Skipped when the activity is finishing, so no dialog is shown for a screen that is closing.
     */
    private fun showProgress() {

        if (!mActivity.isFinishing) {
            mProgressDialog.setCancelable(false)
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.uploading_pdf))
        }
    }

    /**
     * Called on every outcome path; errors from dismissing are printed and swallowed so the caller
     * still goes on to show its message.
     */
    private fun hideProgressDialog() {
        try {
            if (mProgressDialog.isShowing)
                mProgressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, and only while the activity
     * is registered, between onCreate and onDestroy.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        // Runs for any RCImageUploadJobSuccess posted while the activity is registered.
        hideProgressDialog()
        Utils.snackPeak(mActivity,getString(R.string.upload_success))
        // The count sent is the number of pages, read before the list is cleared below.
        App.allAnalytics!!.pdfUpload("Uploaded",imageUrls.size)
        // The uploaded flag is set only on the success event. The failure events leave it
        // unchanged, and the images with it, so the user can try again.
        pm.wetSignDocUploaded = true
        imageUrls.clear()
        adapter.notifyDataSetChanged()
        finish()
    }

    /**
     * Posted by getS3Model when the S3 parameters can't be fetched; images and data are kept, so
     * the user can tap create again.
     */
    fun onEventMainThread(error: ImageError) {
        hideProgressDialog()
        App.allAnalytics!!.pdfUpload("Failed",imageUrls.size)
        Utils.snackPeak(mActivity,getString(R.string.upload_failed_try_again));
    }

    /**
     * Same handling as ImageError, for failures reported as RCImageUploadFailure.
     */
    fun onEventMainThread(error: RCImageUploadFailure) {
        hideProgressDialog()
        Utils.snackPeak(mActivity,getString(R.string.upload_failed_try_again));
        App.allAnalytics!!.pdfUpload("Failed",imageUrls.size)
    }

    override fun onBackPressed() {
        // Only ask for confirmation when there are images whose PDF has not been uploaded yet.
        if (imageUrls.size > 0){
            showExitDialog()
        }else
            finish()
    }

    /**
     * Not cancelable, so the user has to choose; Yes closes the screen and the in-memory image
     * list goes with it.
     */
    private fun showExitDialog() {
        val alertDialog = AlertDialog.Builder(mActivity)
        alertDialog.setMessage(getString(R.string.you_have_images_that_have_not_been_uploaded_yet))
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(getString(R.string.yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                finish()
                dialog.cancel()
            }
        })
        alertDialog.setNegativeButton(getString(R.string.no), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.cancel()
            }
        })
        alertDialog.create().show()
    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled, and an empty grant array, as when the request is
     * interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            PERMISSION_REQUEST_CODE ->
                run {
                    if (grantResults.size > 0) {
                        // The outcome is judged by asking PermissionsManager again, not by reading
                        // grantResults.
                        if (PermissionsManager.haveCameraPermissions(mActivity)) {
                            Utils.snackPeak(mActivity,"Permission Granted")
                            EasyImage.openChooserWithGallery(mActivity, "Upload Wet sign", 22)


                        } else {
                            Utils.snackPeak(mActivity,"Permission Denied")
                            // On API 23 and up a denial shows an explanation whose OK asks again;
                            // Cancel leaves the user on the screen with no chooser.
                            if (Build.VERSION.SDK_INT >= 23) {
                                showMessageOKCancel("You need to allow access to camera the permissions",
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    requestPermission()
                                                }
                                            }
                                        })
                                return
                            }

                        }
                    }

                }
        }

    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    private fun requestPermission() {

            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA),
                    PERMISSION_REQUEST_CODE)

    }

    /**
     * Opens the camera-or-gallery chooser at once when permission is already held; otherwise the
     * chooser opens from onRequestPermissionsResult once it is granted.
     */
    private fun selectImages(){
        if (PermissionsManager.haveCameraPermissions(mActivity)) {
            EasyImage.openChooserWithGallery(mActivity, "Upload Wet sign", 22)
        }else{
            requestPermission()
        }
    }

    /**
     * Expects a non-null bundle from the dialog; if it holds no DATA string, a prompt is shown and
     * no PDF is created.
     */
    override fun onConfirm(result: Bundle?) {
        data = result!!.getString(DATA)

        if (data != null) {
            createPdf(imageUrls)
        }else{
            Utils.snackPeak(mActivity,"please select doc type")
        }
    }

    override fun onDestroy() {
        // Unregistering in onDestroy matches registering in onCreate, so upload events posted
        // while the activity is stopped are still delivered here.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Key under which the dialog's result bundle carries the chosen document type.
         */
        const val DATA = "data"
        private val TAG = "WetSignActivity"
    }

    /**
     * Closing the dialog without confirming leaves data and the images as they were.
     */
    override fun onDiscard() {

    }

    override fun onDiscardFromExtraAction(actionId: Int, result: Bundle?) {

    }

    /**
     * The bundle given as content arguments is empty; the chosen type comes back through
     * onConfirm.
     */
    private fun showDialog() {
        val data = Bundle()
        dialogFragment = FullScreenDialogFragment.Builder(mActivity)
                .setTitle("Select Documents")
                .setConfirmButton("Done")
                .setOnConfirmListener(this)
                .setOnDiscardListener(this)
                .setContent(SignedDocListFragment::class.java, data)
                .setOnDiscardFromActionListener(this@SignedDocActivity)
                .build()

        // This tag must match the lookup in onCreate for the listeners to be restored.
        dialogFragment!!.show(supportFragmentManager, "dialog")
    }


    /**
     * Returns the Compressor output, or the original file if compression throws IOException.
     */
    private fun compressImage(actualImage:File):File?{
        val selfFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alvatia/"

        try {
            val imgCompressed = Compressor(mActivity).compressToFile(actualImage)
            return imgCompressed
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return actualImage
    }
    /*
     * Creating pdf
     */

    inner class CreatingPdf(private var fileList: MutableList<File>) : AsyncTask<String, String, String>() {
        /**
         * Runs on the main thread before the background work, so the progress dialog is up while
         * the PDF is written.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog()
            com.alvatia.App.allAnalytics!!.pdfUpload("Initialized",imageUrls.size)
        }

        /**
         * Writes one A4 page per image into the app's files folder and reports the outcome only
         * through path; the returned value is always null.
         */
        override fun doInBackground(vararg params: String?): String? {
            // The app's own files, which other apps cannot read; the file provider shares this
            // folder.
            path = filesDir.path + "/" + "agreementPDFs" + "/"
            val f = File(path)

            // An empty path is how onPostExecute tells that the folder could not be created or the
            // PDF not written, and it then skips the upload.
            if (!f.exists() && !f.mkdirs()) {
                path = ""
                return null
            }
            // The full file path is the folder followed by the name chosen in createPdf.
            path += filename
            Timber.v("stage 1", "store the pdf in sd card")

            // Margins are 50 points at the top and 38 elsewhere; the images below are placed at
            // absolute positions, so they are centred on the whole page, not within these margins.
            val firstPageMargin = 50f
            val margin = 38f

            val pageSize = PageSize.A4
            val document = Document(pageSize, margin, margin, firstPageMargin, margin)
            Timber.v("stage 2", "Document Created")

            val rectangle = document.getPageSize()

            try {
                // The writer is attached before open so the document's content goes to the file.
                PdfWriter.getInstance(document, FileOutputStream(path))
                Timber.v("Stage 3", "Pdf writer")
                document.open()

                Timber.v("Stage 4", "Document opened")

                for (i in 0 until fileList.size) {
                    // The decoded bitmap supplies the pixel width and height that are compared
                    // below with the page size in points.
                    val bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), Uri.fromFile(fileList.get(i)))
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream)
                    // The PDF image is loaded from the file path, separately from the decoded
                    // bitmap.
                    image = Image.getInstance(fileList.get(i).absolutePath)


                    // If either side is bigger than the page, the image is scaled down to fit the
                    // A4 page (595 x 842 points), keeping its aspect ratio. For example,
                    // 1200 x 900 becomes 595 x 446.25, while 400 x 300 keeps its size.
                    if (bitmap.width > rectangle.width || bitmap.height > rectangle.height) {
                        image.scaleToFit(rectangle.width, rectangle.height)
                    } else {
                        image.scaleAbsolute(bitmap.width.toFloat(), bitmap.height.toFloat())
                    }

                    Timber.v("Stage 6", "Image path adding")

                    // Centres the image: a 595 x 446.25 image on the 595 x 842 page is placed at x
                    // = 0, y = (842 - 446.25) / 2 = 197.875.
                    image.setAbsolutePosition((rectangle.width - image.scaledWidth) / 2,
                            (rectangle.height - image.scaledHeight) / 2)
                    Timber.v("Stage 7", "Image Alignments")
                    // Draws a 15-point frame on all four sides of each image.
                    image.setBorder(Image.BOX)
                    image.setBorderWidth(15f)
                    document.add(image)
                    // A page break after each image makes the next one start on a new page.
                    document.newPage()

                }
                Timber.v("Stage 8", "Image adding")

                document.close()
                Timber.v("Stage 7", "Document Closed" + path)
                }catch (e: Exception) {
                e.printStackTrace()
                // A page that could not be read or written leaves a broken PDF, so none is stored.
                path = ""
            }


            return null
        }

        /**
         * Back on the main thread, an empty path shows a retry message; otherwise the path is
         * saved as agreementForm and the upload starts, which shows its own progress dialog.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideProgressDialog()
            if (Utils.isEmpty(path)) {
                Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
            } else {
                pm.agreementForm = path
                uploadPDF(path)
            }
        }
    }

}
