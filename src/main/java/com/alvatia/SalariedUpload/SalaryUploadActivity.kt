/*
 * Lets a user upload or view employment proof documents: salary slips, bank statements and an
 * employee ID. Each button opens a bottom-sheet menu whose items either start the EasyImage
 * gallery, camera or document picker with a request code, or show a stored file. onActivityResult
 * routes the picked files by that code to a direct image upload, to PDF building in CreatingPdf,
 * or to a flag that onResume turns into a bank statement password prompt. Every upload builds a
 * ChatMessage and hands it to getS3Model, and EventBus events later close the progress dialog. The
 * fields type1 and imageUrls carry the document label and the latest pick between these steps.
 */
package com.alvatia.SalariedUpload

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.Toast
import com.google.gson.Gson
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.ImageUpload.DefaultCallback
import com.alvatia.util.ImageUpload.EasyImage
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView
import de.greenrobot.event.EventBus
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.inject.Inject
import timber.log.Timber

class SalaryUploadActivity : AppCompatActivity() {

    /**
     * Filled by App.appComponent in onCreate; supplies the name and phone number for each
     * ChatMessage and the stored image paths and downloaded-link list.
     */
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Starts the file upload job once getS3Model has the S3 parameters.
     */
    @Inject
    lateinit var chatMessageUtils: ChatMessageUtils

    /**
     * Replaced each time a menu is shown, so it only ever holds the listener of the latest sheet.
     */
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener
    /**
     * Created in onCreate and used only to store the downloaded-link list as JSON.
     */
    private var gson: Gson? = null
    /**
     * Written by CreatingPdf on its background thread and read in onPostExecute; an empty string
     * there means the PDF could not be made.
     */
    lateinit var path: String
    /**
     * Reassigned for every page while CreatingPdf builds the document.
     */
    lateinit var image: Image
    /**
     * Read from the bundle stored under DATA with the key "ARRAYLIST"; stays null when the intent
     * has no such extra, and then every view option shows the no-file message.
     */
    private var docPojoArrayList: ArrayList<DocPojo>? = null
    /**
     * Set when the intent carries "Complete"; the menus then offer viewing only, which shifts what
     * item 1 means.
     */
    private var isComplete = false
    /**
     * Must be assigned before initEasyImage runs, because that method reads it.
     */
    lateinit var mActivity: Activity
    /**
     * Built in onCreate as not cancelable, so it stays up until an event handler or a task hides
     * it.
     */
    private var mProgressDialog: Dialog? = null

    /**
     * Document label such as "Salary Slip", set when a menu item starts a pick and later sent as
     * the image_tag; the upload methods force it non-null, so it must be set first.
     */
    var type1: String? = null
    /**
     * Compressed files from the most recent pick; the password prompt and single-image upload read
     * its first element.
     */
    private val imageUrls = ArrayList<File>()
    /**
     * Set by createPdf just before CreatingPdf runs, which appends it to the output folder path.
     */
    internal var filename: String? = null
    /**
     * Set when a bank statement document comes back, so onResume knows to ask for its password.
     */
    private var isPDFReceived = false
    /**
     * Sent under "password" in the upload map; filled from the password sheet before
     * requestPDFUploadWithPassword is called.
     */
    private var bankStatementPassword = ""


    /**
     * The menu opens only while the salary slip checkbox is ticked; otherwise a snackbar asks the
     * user to pick a group first.
     */
    private fun clickSalarySlipButton() {
        val radioButton = findViewById<View>(R.id.salary_slip_radio) as CheckBox
        if (radioButton.isChecked) {
            showSalarySlipDialog()
        } else {
            Utils.snackPeak(mActivity, getString(R.string.select_group_first))
        }
    }

    /**
     * The menu opens only while employment_bank_radio is ticked; otherwise a snackbar asks the
     * user to pick a group first.
     */
    private fun clickBankStatementButton() {
        val radioButton = findViewById<View>(R.id.employment_bank_radio) as CheckBox
        if (radioButton.isChecked) {
            showBankStatementDialog()
        } else {
            Utils.snackPeak(mActivity, getString(R.string.select_group_first))
        }
    }

    private fun clickEmploymentIdButton() {
        val radioButton = findViewById<View>(R.id.employment_bank_radio) as CheckBox
        if (radioButton.isChecked) {
            showEmploymentIDDialog()
        } else {
            Utils.snackPeak(mActivity, getString(R.string.select_group_first))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salary_upload)
        // Injection has to come before anything reads pm or chatMessageUtils.
        App.appComponent!!.inject(this)
        // Registered until onDestroy, so an upload result that comes while the screen is stopped
        // still closes its dialog.
        EventBus.getDefault().register(this)
        // Not cancelable, so the user cannot dismiss it while an upload or PDF build is still
        // running.
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        mProgressDialog!!.setCancelable(false)
        (findViewById<View>(R.id.item_name) as TypefaceTextView).text = getString(R.string.employment_proof_upload)


        // Set before initEasyImage, which configures EasyImage through this reference.
        mActivity = this
        gson = Gson()
        initEasyImage()
        if (intent.hasExtra(DATA)) {
            val args = intent.getBundleExtra(DATA)
            // Unchecked cast of the serialized list; the view options then search it by document
            // type.
            docPojoArrayList = args.getSerializable("ARRAYLIST") as ArrayList<DocPojo>
        }
        if (intent.hasExtra("Complete")) {
            isComplete = true

        }
        onClicks()
        (findViewById<View>(R.id.salary_slip_radio) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
        }
        (findViewById<View>(R.id.employment_bank_radio) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
        }
    }

    fun onClicks() {
        findViewById<View>(R.id.action_image).setOnClickListener { goBack() }
        findViewById<View>(R.id.salary_slip_button).setOnClickListener { clickSalarySlipButton() }
        findViewById<View>(R.id.bank_statement_button).setOnClickListener { clickBankStatementButton() }
        findViewById<View>(R.id.employment_id_button).setOnClickListener { clickEmploymentIdButton() }
    }

    internal fun goBack() {
        onBackPressed()
    }

    /**
     * When not complete, the sheet lists single image, multiple images and view file; when
     * complete it lists view file only, so item 1 then means view.
     */
    private fun showSalarySlipDialog() {
        val mySheet : DialogBottomSheet
        if (!isComplete) {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.upload_single_image),
                    getString(R.string.upload_multiple_images),
                    getString(R.string.view_file))

        } else {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.view_file))

        }

        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                // Single-image picks use PICK_IMAGE, so onActivityResult uploads the first picked
                // file directly.
                if (!isComplete) {
                    type1 = "Salary Slip"
                    EasyImage.openChooserWithGallery(mActivity, getString(R.string.select_salary_slip),
                            PICK_IMAGE)
                } else {

                    if (docPojoArrayList != null) {
                        var docPojo = DocPojo()
                        // Keeps the last entry whose type is SALARY_SLIP; with no match, the
                        // freshly made DocPojo is passed on instead.
                        for (i in docPojoArrayList!!.indices) {
                            if (docPojoArrayList!![i].type == Constants.SALARY_SLIP) {
                                docPojo = docPojoArrayList!![i]
                            }
                        }
                        listOpenCheck(docPojo)
                    } else {
                        Utils.snackPeak(mActivity, getString(R.string.no_file_available))
                    }
                }
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                type1 = "Salary Slip"
                // PICK_IMAGES_FOR_PDF makes onActivityResult combine the picked images into one
                // PDF before uploading.
                EasyImage.openChooserWithGallery(mActivity, getString(R.string.upload_salary_slip_images),
                        PICK_IMAGES_FOR_PDF)
                mySheet.dismiss()

            }

            // Reached only in the three-item menu shown when not complete; it shows the stored
            // salary slip the same way as item 1 does in the complete menu.
            override fun onItem3Click() {
                if (docPojoArrayList != null) {
                    var docPojo = DocPojo()
                    for (i in docPojoArrayList!!.indices) {
                        if (docPojoArrayList!![i].type == Constants.SALARY_SLIP) {
                            docPojo = docPojoArrayList!![i]
                        }
                    }
                    listOpenCheck(docPojo)
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.no_file_available))
                }
                mySheet.dismiss()
            }


            override fun onItem4Click() {}

            override fun onItem5Click() {}
        }
        mySheet.connectListener(myListener)
        mySheet.show(supportFragmentManager, mySheet.tag)

    }

    /**
     * Asks whether the picked bank statement has a password: Yes with text uploads it with that
     * password, No uploads it without one.
     */
    private fun bankStatementPassword() {
        val sheet : DialogButtonBottomSheet = DialogButtonBottomSheet.newInstance(
                getString(R.string.bank_statement_password),"",
                getString(R.string.yes),
                getString(R.string.no),
                true)
        sheet.connectListener(object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {
                // Only an empty entry is rejected: the field shakes, shows the enter-password hint
                // and the sheet stays open.
                if (sheet.editText.isEmpty() && sheet.editText.isBlank()) {
                    val shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake)
                    sheet.editMessage.startAnimation(shake)
                    sheet.editMessage.hint = getString(R.string.enter_password)
                }
                else {
                    bankStatementPassword = sheet.editText
                    // Uploads the first file of the latest pick; isZip true makes the thumbnail
                    // come from Utils.compressFile.
                    requestPDFUploadWithPassword(imageUrls[0].path,type1!!,true)
                    sheet.dismiss()
                }
            }

            override fun onNegativeClick() {
                // Uploads the same file without a password entry in the map.
                requestImageUpload(imageUrls[0].path,type1!!,true)
                sheet.dismiss()
            }
        })
        sheet.show(supportFragmentManager, sheet.tag)
    }

    /**
     * Same layout as the salary slip menu: document, images and view when not complete, view only
     * when complete.
     */
    private fun showBankStatementDialog() {

        val mySheet : DialogBottomSheet
        if (!isComplete) {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.bank_statement_message),
                    getString(R.string.upload_bank_statemnt_image),
                    getString(R.string.view_file))

        } else {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.view_file))

        }

        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                if (!isComplete) {
                    type1 = "Bank Statement"
                    // Uses the document picker with BANK_STATEMENT_PDF; the result only sets a
                    // flag, and the upload waits for the password prompt in onResume.
                    EasyImage.openDocuments(mActivity, BANK_STATEMENT_PDF)
                } else {
                    if (docPojoArrayList != null) {
                        var docPojo = DocPojo()
                        for (i in docPojoArrayList!!.indices) {
                            if (docPojoArrayList!![i].type == Constants.BANK_STATEMENT) {
                                docPojo = docPojoArrayList!![i]
                            }
                        }
                        listOpenCheck(docPojo)
                    } else {
                        Utils.snackPeak(mActivity, getString(R.string.no_file_available))
                    }
                }
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                type1 = "Bank Statement"
                // Bank statement images also go through PICK_IMAGES_FOR_PDF, so they are merged
                // into one PDF like salary slips.
                EasyImage.openChooserWithGallery(mActivity,getString(R.string.upload_bank_statemnt_image),
                        PICK_IMAGES_FOR_PDF)
                mySheet.dismiss()
            }

            override fun onItem3Click() {
                if (docPojoArrayList != null) {
                    var docPojo = DocPojo()
                    for (i in docPojoArrayList!!.indices) {
                        if (docPojoArrayList!![i].type == Constants.BANK_STATEMENT) {
                            docPojo = docPojoArrayList!![i]
                        }
                    }
                    listOpenCheck(docPojo)
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.no_file_available))
                }
                mySheet.dismiss()
            }


            override fun onItem4Click() {}

            override fun onItem5Click() {}
        }
        mySheet.connectListener(myListener)
        mySheet.show(supportFragmentManager, mySheet.tag)


    }

    /**
     * When not complete, the menu lists upload and view; when complete it lists view only.
     */
    private fun showEmploymentIDDialog() {
        val mySheet : DialogBottomSheet
        if (!isComplete) {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.upload_id),
                    getString(R.string.view_file))

        } else {
            mySheet = DialogBottomSheet.newInstance(
                    getString(R.string.please_select),
                    getString(R.string.view_file))

        }
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                if (!isComplete) {
                    type1 = "Employee ID"
                    // The camera opens only if permission is already held; no permission request
                    // is made here.
                    if (PermissionsManager.haveCameraPermissions(mActivity)) {
                        EasyImage.openCamera(mActivity, PICK_IMAGE, EasyImage.CameraType.BACK)
                    }
                    else{
                        Utils.snackPeak(mActivity, " No Camera Permission.")

                    }

                } else {
                    // The ID is shown from the path stored in pm, not from docPojoArrayList.
                    showImageFullscreen(pm.employeeIDImage)
                }
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                showImageFullscreen(pm.employeeIDImage)
                mySheet.dismiss()
            }

            // Not shown in either menu layout, so it only dismisses the sheet.
            override fun onItem3Click() {

                mySheet.dismiss()
            }


            override fun onItem4Click() {}

            override fun onItem5Click() {}
        }
        mySheet.connectListener(myListener)
        mySheet.show(supportFragmentManager, mySheet.tag)

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // EasyImage decodes the result and calls back with type set to the request code used when
        // the picker was opened.
        EasyImage.handleActivityResult(requestCode, resultCode, data, mActivity,
                object : DefaultCallback() {
                    override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {
                        e.printStackTrace()
                    }

                    override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                        val compressedFileList = ArrayList<File>()
                        for (imageFile in imageFiles) {
                            // compressImage falls back to the original file on an IOException, so
                            // a failed compression still keeps the pick.
                            val compressedFile = compressImage(imageFile)
                            compressedFileList.add(compressedFile!!)
                        }
                        // Only this pick is uploaded, so an earlier pick's entries are dropped.
                        imageUrls.clear()
                        imageUrls.addAll(compressedFileList)
                        // The request code decides the path: PICK_IMAGES_FOR_PDF builds a PDF,
                        // PICK_IMAGE uploads the first file, BANK_STATEMENT_PDF waits for the
                        // password prompt.
                        if (type == PICK_IMAGES_FOR_PDF) {
                            createPdf(imageUrls)
                        } else if (type == PICK_IMAGE) {
                            requestImageUpload(imageUrls[0].path, type1!!, false)

                        } else if (type == BANK_STATEMENT_PDF) {
                            // Android delivers this result before onResume, so the flag is already
                            // set when onResume checks it.
                            isPDFReceived = true

                        }

                    }

                    override fun onCanceled(source: EasyImage.ImageSource, type: Int) {

                        // A cancelled camera capture can leave an empty photo file behind, which
                        // is deleted here.
                        if (source == EasyImage.ImageSource.CAMERA) {
                            val photoFile = EasyImage.lastlyTakenButCanceledPhoto(mActivity)
                            if (photoFile != null) photoFile.delete()
                        }
                    }
                })


    }

    /**
     * Shows the password prompt once the screen is back in front after a bank statement pick.
     */
    override fun onResume() {
        super.onResume()
        if (isPDFReceived) {
            bankStatementPassword()
        }
    }


    internal fun createPdf(files: MutableList<File>) {
        // An empty pick stops here with a message, before any file name is made.
        if (files.size == 0) {
            Utils.snackPeak(mActivity, getString(R.string.no_images_selected))
            return
        }
        // Must be set before the task runs, because doInBackground appends it to the folder path.
        filename = Utils.getAgreementPDFNameWithExtension("pdf")
        CreatingPdf(files).execute()

    }

    /**
     * Pairs with the register call in onCreate.
     */
    public override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun hideProgressDialog() {
        // Checks isShowing so a dialog that is not showing is not dismissed.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    private fun showProgressDialog(message: String) {
        UIUtils.rcProgressDialog(mProgressDialog, message, false)
    }


    /**
     * greenrobot EventBus runs onEventMainThread handlers on the main thread, so UI calls are
     * allowed; a successful upload closes the screen.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        hideProgressDialog()
        Utils.snackPeak(mActivity, getString(R.string.upload_success))
        App.allAnalytics!!.pdfUpload("Uploaded", imageUrls.size)
        finish()
    }

    /**
     * Posted by getS3Model when the S3 parameters cannot be fetched; the screen stays open so the
     * user can try again.
     */
    fun onEventMainThread(error: ImageError) {
        hideProgressDialog()
        App.allAnalytics!!.pdfUpload("Failed", imageUrls.size)
        Utils.snackPeak(mActivity, getString(R.string.upload_failed_try_again))

    }

    /**
     * Same handling as ImageError, but for a failure reported by the upload job.
     */
    fun onEventMainThread(error: RCImageUploadFailure) {
        hideProgressDialog()
        Utils.snackPeak(mActivity, getString(R.string.upload_failed_try_again))
        App.allAnalytics!!.pdfUpload("Failed", imageUrls.size)
    }

    /**
     * The map sends the file path under DOC_ID and the entered password; the thumbnail is made
     * from the file with Utils.compressFile.
     */
    private fun requestPDFUploadWithPassword(path: String, type: String, isZip: Boolean){
        showProgressDialog(getString(R.string.uploading))
        App.allAnalytics!!.documentUpload(type, "Salary Docs Screen")

        val imageMessage = ChatMessage.ImageMessage()
        val hashMap:HashMap<String,Any> = HashMap<String,Any>()
        hashMap["DOC_ID"] = path
        hashMap["password"] = bankStatementPassword
        imageMessage.thumbnailFilePath = Utils.compressFile(File(path))
        imageMessage.image_tag = type

        val chatMsg = ChatMessage(pm.fullname, pm.phoneNumber,
                Gson().toJson(imageMessage), System.currentTimeMillis(), ChatMessage.TYPE.IMAGE, 0, 0)
        // Marked as not yet sent before the upload job takes it.
        chatMsg.sentStatus = 0
        getS3Model(chatMsg, hashMap)
    }

    /**
     * With isZip false the picked image is its own thumbnail and small thumbnail; with isZip true
     * only a compressed thumbnail is set.
     */
    private fun requestImageUpload(path: String, type: String, isZip: Boolean) {
        showProgressDialog(getString(R.string.uploading))
        App.allAnalytics!!.documentUpload(type, "Salary Docs Screen")

        val imageMessage = ChatMessage.ImageMessage()
        val hashMap = HashMap<String, Any>()
        hashMap["DOC_ID"] = path
        if (!isZip) {
            imageMessage.thumbnailFilePath = path
            imageMessage.thumbnailSmallFilePath = path
        }
        else {
            imageMessage.thumbnailFilePath = Utils.compressFile(File(path))
        }

        imageMessage.image_tag = type

        val chatMsg = ChatMessage(pm.fullname, pm.phoneNumber,
                Gson().toJson(imageMessage), System.currentTimeMillis(), ChatMessage.TYPE.IMAGE, 0, 0)
        chatMsg.sentStatus = 0
        getS3Model(chatMsg, hashMap)
    }

    /**
     * Used after CreatingPdf finishes; the image message is built first and then stored in the
     * ChatMessage as JSON.
     */
    private fun uploadPDF(path: String) {
        showProgressDialog(getString(R.string.uploading_pdf))
        val chatMsg = ChatMessage(pm.fullname,
                pm.phoneNumber, "",
                System.currentTimeMillis(),
                ChatMessage.TYPE.IMAGE, 0, 0)

        val hashMap = HashMap<String, Any>()
        hashMap["DOC_ID"] = path
        val imageMessage = ChatMessage.ImageMessage()
        imageMessage.thumbnailFilePath = Utils.compressFile(File(path))
        // type1 was set by the menu item that started the multi-image pick.
        imageMessage.image_tag = type1!!
        chatMsg.message = Gson().toJson(imageMessage)

        getS3Model(chatMsg, hashMap)

    }

    /**
     * Fetches S3 upload parameters first, then starts the upload job; with a null map the job
     * starts without the extra DOC_ID and password fields.
     */
    fun getS3Model(chatMsg: ChatMessage, hashMap: HashMap<String, Any>?) {
        val s3ApiCall = S3ApiCall()
        s3ApiCall.getS3Model(object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                if (hashMap == null) {
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model)
                }
                else
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model, hashMap)
            }

            override fun onFail(throwable: Throwable) {
                // Only this failure is reported from here, as an ImageError that the handler above
                // turns into a message.
                EventBus.getDefault().post(ImageError())
            }
        })
    }

    /**
     * Clears any earlier EasyImage settings, then saves images under alvatia/ on external storage
     * and allows several gallery picks at once, which the PDF path needs.
     */
    private fun initEasyImage() {
        EasyImage.clearConfiguration(mActivity)
        EasyImage.configuration(mActivity)
                .setImagesFolderName(Environment.getExternalStorageDirectory().absolutePath + "/alvatia/")
                .setAllowMultiplePickInGallery(true)
    }

    /**
     * An empty path shows a toast and stops before ImageViewActivity is started.
     */
    private fun showImageFullscreen(path: String?) {
        if (Utils.isEmpty(path)) {
            Toast.makeText(mActivity, getString(R.string.image_not_found), Toast.LENGTH_SHORT).show()
            return
        }
        val fullScreenImageIntent = Intent(mActivity, ImageViewActivity::class.java)
        fullScreenImageIntent.putExtra("local", false)
        fullScreenImageIntent.putExtra("image_path", path)
        startActivity(fullScreenImageIntent)
    }

    /**
     * Returns true and opens a file when the link is already in the stored list; otherwise adds
     * the link, saves the list as JSON and returns false. Any exception is printed and also gives
     * false, so the caller goes on to download.
     */
    private fun checkIfPreviouslySaved(s3Link: String): Boolean {
        try {
            var downloadedLinks: ArrayList<String>? = pm.downloadedS3Links as ArrayList<String>
            if (downloadedLinks != null && downloadedLinks.contains(s3Link)) {
                val savedPath = pm.downloadedS3Links as ArrayList<String>
                if (savedPath != null)
                    Utils.openFile(mActivity, File(savedPath[downloadedLinks.indexOf(s3Link)]))
                return true
            }
            if (downloadedLinks == null)
                downloadedLinks = ArrayList()
            downloadedLinks.add(s3Link)

            pm.downloadedS3Links = gson!!.toJson(downloadedLinks)
        } catch (e: Exception) {
            e.printStackTrace()

        }

        return false
    }

    /**
     * Zip and pdf entries are downloaded and unpacked unless their link was seen before; any other
     * extension shows the stored image for that type. An entry with null extensions does nothing.
     */
    private fun listOpenCheck(docPojo: DocPojo) {
        if (docPojo.extensions != null) {
            if (docPojo.extensions.contains("zip") || docPojo.extensions.contains("pdf")) {
                if (checkIfPreviouslySaved(docPojo.imageUrls)) {
                    return
                }
                UnzippingFile(docPojo.imageUrls).execute()
            } else {
                try {
                    if (docPojo.type == Constants.SALARY_SLIP)
                        showImageFullscreen(pm.salarySlipImage)
                    else
                        showImageFullscreen(pm.employeeIDImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.snackPeak(mActivity, getString(R.string.error_opening_file))
                }

            }
        }
    }

    /**
     * Returns the compressed copy, or the original file if compression throws an IOException.
     */
    private fun compressImage(actualImage: File): File? {
        var compressedImage: File? = null
        val downloadApplicationFolderPath = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/"
        try {
            compressedImage = Compressor(mActivity)
                    .compressToFile(actualImage)

        } catch (e: IOException) {
            e.printStackTrace()
            compressedImage = actualImage
        }

        return compressedImage
    }

    /**
     * Runs downloadFromUrl off the main thread behind the progress dialog; the URL comes from the
     * constructor, and execute takes no arguments.
     */
    inner class UnzippingFile(internal var url: String) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(getString(R.string.unzipping))
        }

        override fun doInBackground(vararg strings: String): String? {
            downloadFromUrl(url, "doc.zip")
            return null
        }


        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            hideProgressDialog()
        }


    }

    /**
     * Saves the download as alvatia/otherDocs/doc.zip on external storage, overwriting any earlier
     * download, then unpacks it from that same folder.
     */
    fun downloadFromUrl(url: String, outputFileName: String) {
        val downloadApplicationFolderPath = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/otherDocs/"
        val dirs = File(downloadApplicationFolderPath)
        if (!dirs.exists()) {
            // Creates the folder on first use so the FileOutputStream below can open.
            dirs.mkdirs()
        }
        try {

            val secondURL = URL(url)
            val secondURLConnection = secondURL.openConnection()
            val yc = secondURLConnection.getInputStream()
            val `in` = BufferedInputStream(yc)
            val file = File(dirs, outputFileName)
            val fos = FileOutputStream(file)
            var byt: Int = 0
            // Copies the stream one byte at a time until read returns -1.
            while (byt != -1) {
                byt = `in`.read()
                fos.write(byt)

            }
            fos.flush()
            fos.close()
            unpackZip(Environment.getExternalStorageDirectory().absolutePath + "/alvatia/otherDocs/", "doc.zip")
        } catch (mfe: IOException) {
            mfe.printStackTrace()
            Utils.snackPeak(mActivity, getString(R.string.file_downloading_failed))
        }

    }

    /**
     * An archive with no entries shows a retry message and returns without opening anything.
     */
    private fun unpackZip(path: String, zipname: String) {
        val `is`: InputStream
        val zis: ZipInputStream
        try {
            `is` = FileInputStream(path + zipname)
            zis = ZipInputStream(BufferedInputStream(`is`))
            var finalPath: String? = null
            val buffer = ByteArray(1024)
            var ze: ZipEntry? = zis.nextEntry
            // An archive with no first entry stops here with the retry message.
            if (ze == null) {
                Utils.snackPeak(mActivity, mActivity.getString(R.string.error_unzipping_file_please_retry))
                return
            }
            while (ze != null) {
                if (ze.isDirectory) {
                    // Directory entries are created as folders and skipped, so only file entries
                    // are written.
                    val fmd = File(path + "doc.pdf")
                    fmd.mkdirs()
                    ze = zis.nextEntry
                    continue
                }
                // Every file entry is written to doc.pdf in the same folder, and that path is
                // opened after the loop.
                finalPath = path + "doc.pdf"
                val fout = FileOutputStream(path + "doc.pdf")
                var count: Int = 0
                // count starts at 0, so the first write copies nothing; the loop then writes each
                // buffer of up to 1024 bytes until read returns -1.
                while (count != -1) {
                    fout.write(buffer, 0, count)
                    count = zis.read(buffer)

                }
                fout.close()
                zis.closeEntry()
                try {
                    ze = zis.nextEntry
                } catch (e: IllegalStateException) {
                    /**
                     * if this exception is thrown break out of loop
                     */
                    break
                }

            }
            zis.close()
            // finalPath stays null when the archive held only directories, and then nothing is
            // opened.
            if (!(Utils.isEmpty(finalPath))) {
                Utils.openFileForNougat(this, File(finalPath))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Utils.snackPeak(this, getString(R.string.file_opening_failed))
        }

    }

    /**
     * Builds an A4 PDF in the app's files folder with one picked image per page, then uploads it
     * from onPostExecute.
     */
    inner class CreatingPdf(private var fileList: MutableList<File>) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(getString(R.string.creating_pdf))
            App.allAnalytics!!.pdfUpload("Initialized", imageUrls.size)
        }

        override fun doInBackground(vararg params: String): String? {
            // The app's own files, which other apps cannot read.
            path = filesDir.path + "/agreementPDFs/"

            val dest = File(path)
            if (!dest.exists()) {
                if (!dest.mkdirs()) {
                    // An empty path tells onPostExecute that the folder could not be made.
                    path = ""
                    return null
                }
            }

            path += filename
            Timber.v("stage 1", "store the pdf in sd card")
            // The margins are passed to iText, but each image is later placed at an absolute
            // position, so they do not set where images go.
            val document = Document(PageSize.A4, 38f, 38f, 50f, 38f)
            Timber.v("stage 2", "Document Created")
            // A4 in iText is 595 by 842 points, and bitmap pixels are compared with it as points.
            val r = document.pageSize

            try {
                PdfWriter.getInstance(document, FileOutputStream(path))
                Timber.v("Stage 3", "Pdf writer")
                document.open()
                Timber.v("Stage 4", "Document opened")

                for (x in fileList.indices) {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                            mActivity.contentResolver, Uri.fromFile(fileList[x]))

                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream)
                    image = Image.getInstance(fileList[x].absolutePath)


                    // Example: a 1200 by 900 bitmap is wider than 595, so scaleToFit keeps its
                    // ratio and gives 595 by 446.25; a 400 by 300 bitmap fits and keeps its size.
                    if (bitmap.width > r.width || bitmap.height > r.height)
                        image.scaleToFit(r.width, r.height)
                    else
                        image.scaleAbsolute(bitmap.width.toFloat(), bitmap.height.toFloat())

                    Timber.v("Stage 6", "Image path adding")
                    // Centers the image: for 595 by 446.25 the corner is at (0, 197.875), and for
                    // 400 by 300 it is at (97.5, 271).
                    image.setAbsolutePosition((r.width - image.scaledWidth) / 2, (r.height - image.scaledHeight) / 2)

                    Timber.v("Stage 7", "Image Alignments")
                    image.setBorder(Image.BOX)
                    image.borderWidth = 15f

                    document.add(image)

                    // Starts a new page after each image so every image gets its own page.
                    document.newPage()
                }
                Timber.v("Stage 8", "Image adding")
                document.close()
                Timber.v("Stage 7", "Document Closed" + path)


            } catch (e: Exception) {
                e.printStackTrace()
                // A page that could not be read or written leaves a broken PDF, so none is stored.
                path = ""
            }

            // When called from onActivityResult, fileList is the same list object as imageUrls, so
            // this also empties imageUrls.
            fileList.clear()
            return null
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            hideProgressDialog()
            // An empty path means the folder or the PDF failed; otherwise the path is saved as
            // agreementForm and uploaded with type1.
            if (Utils.isEmpty(path)) {
                Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
            } else {
                App.allAnalytics!!.pdfUpload("Complete", imageUrls.size)
                pm.agreementForm = path
                uploadPDF(path)
            }

        }
    }

    companion object {
        /**
         * The three request codes tell onActivityResult which picker flow a result belongs to.
         */
        private const val PICK_IMAGE = 23
        private const val PICK_IMAGES_FOR_PDF = 22
        private const val BANK_STATEMENT_PDF = 24
        /**
         * Intent extra key for the bundle that holds the document list.
         */
        private const val DATA = "DATA"

    }


}
