/*
 * Shows the user's other documents, lets them add more from the camera or a file picker, and
 * uploads each new file, refreshing the list when the upload finishes. The starting list comes
 * from a Bundle in the launching intent. A new file's path is stored in filePath by
 * onActivityResult and then read by requestImageUpload and by the success handler. The upload is a
 * chain: getS3Model fetches S3 parameters, ChatMessageUtils runs the upload job, and the result
 * comes back as a RCImageUploadJobSuccess or ImageError event on EventBus. Those events arrive
 * only between onStart and onStop, which is when the activity is registered.
 */
package com.alvatia.Verification

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.support.annotation.Nullable
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Verification.adapters.DataAdapter
import com.alvatia.client.ProductClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogBottomSheet

import de.greenrobot.event.EventBus

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_other_documents.*

import org.apache.commons.io.FilenameUtils

/**
 * Shows the user's "Other Documents".
 * Since there can be multiple others, the user will see 'n' number of different others that he uploads by tapping the upload button (@link R.id.upload_docs)
 */

class OtherDocuments : AppCompatActivity() {

    /**
     * Request code passed by requestPermission and matched in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 200
    /**
     * Stays null while the list starts empty, because initRecyclerView is skipped; updateData uses
     * that null to decide between building the views and notifying the adapter.
     */
    var adapter: DataAdapter? = null
    /**
     * The same list object is handed to DataAdapter, so entries added on upload success show up
     * after notifyDataSetChanged.
     */
    private lateinit var docPojoArrayList:ArrayList<DocPojo>

    private var imageUri : Uri? = null
    /**
     * Path of the file being uploaded; the success handler copies it into the new entry's
     * extensions.
     */
    lateinit var filePath: String
    lateinit var mActivity: Activity
    lateinit var gson:Gson
    lateinit var mProgressDialog: Dialog

    /**
     * Set to "image" or "zip" by requestImageUpload, depending on the branch taken.
     */
    internal var type = ""

    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var chatMessageUtils: ChatMessageUtils

    @Inject
    lateinit var pm: PreferencesManager

    @Nullable
    internal fun goBack() {
        onBackPressed()
    }

    @Nullable
    internal fun upload_docs() {
        showFileChooserDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_documents)
        mActivity = this
        // Injection must run before pm or chatMessageUtils are used in requestImageUpload.
        App.appComponent!!.inject(this)
        gson = Gson()
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        item_name.text = getString(R.string.other_documents)
        if(intent.hasExtra(DATA)) {
            // The list arrives as a Serializable under "ARRAYLIST" inside the Bundle extra keyed
            // by DATA.
            docPojoArrayList = intent.getBundleExtra(DATA).getSerializable("ARRAYLIST") as ArrayList<DocPojo>
        }
        // initViews reads docPojoArrayList, so it must come after the list is read from the
        // intent.
        initViews()
        upload_docs.setOnClickListener {
            upload_docs()
        }
        action_image.setOnClickListener {
            goBack()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Camera access is checked again through PermissionsManager rather than read from
            // grantResults, so the camera opens only if the permission is actually held now.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty()) {
                val cameraPermission = PermissionsManager.haveCameraPermissions(mActivity)
                if (cameraPermission) {
                    Utils.snackPeak(mActivity,"Permission Granted")
                    dispatchTakePictureIntent()
                } else {
                    Utils.snackPeak(mActivity,"Permission Denied")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On M and above a denial shows an explanation; OK asks again, and Cancel
                        // just closes the dialog.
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

    /*
     * if the path is empty, a toast is shown; otherwise the image is opened full screen
     */
    private fun showImageFullscreen(path:String) {
        if(Utils.isEmpty(path)) {
            Toast.makeText(mActivity, getString(R.string.image_not_found), Toast.LENGTH_SHORT).show()
        } else {
                val intentImageView = Intent(mActivity, ImageViewActivity::class.java)
                // The path is passed with local=false, since imageUrls holds the uploaded image's
                // URL.
                intentImageView.putExtra("local", false)
                intentImageView.putExtra("image_path", path)
                startActivity(intentImageView)
        }
    }

    private fun initViews() {
        // An empty list shows the no_docs placeholder and builds no recycler, so adapter stays
        // null until the first upload succeeds.
        if(docPojoArrayList.size == 0)
        {
            card_recycler_view.visibility = View.GONE
            no_docs.visibility = View.VISIBLE
        }
        else{
            no_docs.visibility = View.GONE
            card_recycler_view.visibility = View.VISIBLE
        }
        if (docPojoArrayList.size > 0) {
            initRecyclerView()
        }
    }


    private fun initRecyclerView() {
        card_recycler_view.setHasFixedSize(true)
        // use a single-column grid layout manager
        val mLayoutManager = GridLayoutManager(applicationContext, 1)
        card_recycler_view.layoutManager = mLayoutManager
        // set our adapter to the RecyclerView

        adapter = DataAdapter(docPojoArrayList)
        card_recycler_view.adapter = adapter
        // for showing a row from recyclerview on tap
        card_recycler_view.addOnItemTouchListener(RecyclerItemClickListener(applicationContext, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Rows with null extensions ignore taps, and only entries whose extensions contain
                // "image" or name an image file get a preview.
                docPojoArrayList.get(position).extensions?.let {
                    // For example, "/sdcard/a/Photo.JPG" gives the extension "JPG", lowercased to
                    // "jpg", so it gets a preview; "image/png" matches through contains("image").
                    if (it.contains("image") || FilenameUtils.getExtension(it).toLowerCase() in listOf("gif", "jpg", "png", "webp", "jpeg")) {
                        showImageFullscreen(docPojoArrayList.get(position).imageUrls)
                    } else {
                        Utils.snackPeak(mActivity, getString(R.string.image_preview_only))
                    }
                }
            }
        }))
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // getUriForFile needs this authority to match a FileProvider the app declares, or it
        // throws.
        val authorities = applicationContext.packageName + ".clientFileProvider"
        val file = File(Utils.getFilenameWithExtension("jpg"))
        // The content Uri goes to the camera app, and the plain file Uri is kept in imageUri for
        // reading the path later.
        val photoURI = FileProvider.getUriForFile(this@OtherDocuments,authorities, file)
        imageUri = Uri.fromFile(file)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        readUriPermissionForLowerAndroidVersions(takePictureIntent,photoURI)
        // resolveActivity returns null when no app handles image capture, and then only a message
        // is shown.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(takePictureIntent, Constants.REQUEST_IMAGE_CAPTURE)
        } else {
            Utils.snackPeak(mActivity, getString(R.string.error_camera_not_available))
        }
    }

    fun openCamera() {
        if (PermissionsManager.haveCameraPermissions(mActivity)) {
            dispatchTakePictureIntent()
        } else {
            requestPermission()
        }
    }

    private fun readUriPermissionForLowerAndroidVersions(takePictureIntent: Intent, photoURI: Uri) {
        // Below Lollipop the grant flag on the intent does not reach the EXTRA_OUTPUT Uri, so
        // write access is granted to each matching camera package by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val resInfoList = packageManager
                    .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
    }

    private fun dispatchGalleryIntent() {
        val gallintent = Intent(Intent.ACTION_GET_CONTENT)
        // Any MIME type can be picked; zip files and size limits are checked in onActivityResult.
        gallintent.type = "*/*"
        startActivityForResult(gallintent, Constants.PICK_PHOTO_CODE)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult")
        // Cancelled or failed results are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
                val imagePath: String?
                if (imageUri == null) {
                    Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
                    return
                } else {
                    imagePath = imageUri!!.path
                }
                // If compression fails, compressImage returns null, filePath becomes "" and the
                // empty check below stops the upload.
                filePath = compressImage(File(imagePath))?.absolutePath ?: ""
                if (Utils.isEmpty(filePath)) {
                    Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
                    return
                }
                // upload image
                requestImageUpload(0,"image")

            } else if (requestCode == Constants.PICK_PHOTO_CODE) {
                if (data == null) {
                    Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
                    return
                }
                try {
                    val uri = data.data
                    // A null Uri or an unresolvable path throws here, and the catch below shows
                    // the retry message.
                    filePath = Utils.getRealPathFromUri(mActivity, uri!!)!!
                    val extension = FilenameUtils.getExtension(filePath)

                    if (extension.toLowerCase() == "zip") {
                        Utils.snackPeak(mActivity, getString(R.string.cannot_upload_zip))
                        return
                    }
                    // greaterThan15MB returns true for files within the limit; for example, a 20
                    // MB file is 20480 KB, which is over 15360, so it is rejected.
                    if(!greaterThan15MB(filePath)) {
                        Utils.snackPeak(mActivity,getString(R.string.file_size_only_upto_15_mb))
                        return
                    }
                    if (extension.toLowerCase().contains("gif")
                            || extension.toLowerCase().contains("jpg")
                            || extension.toLowerCase().contains("png")
                            || extension.toLowerCase().contains("webp")
                            || extension.toLowerCase().contains("jpeg")
                            ) {
                        // compress & upload image
                        filePath = compressImage(File(filePath))!!.absolutePath
                        if (Utils.isEmpty(filePath)) {
                            Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
                            return
                        }
                        requestImageUpload(0,"image")
                        // upload zip
                    } else {
                        // Every non-image file other than a zip, such as a PDF, goes through the
                        // second branch.
                        requestImageUpload(1,"zip")
                    }
                } catch (e: Exception) {
                    Utils.snackPeak(mActivity, getString(R.string.failed_please_try_again))
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, so the dialog and the list can be
     * touched directly.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        hideProgressDialog()
        // The job's message JSON is parsed back into an ImageMessage; only a non-empty image_tag
        // adds a row.
        val imageMessage = Gson().fromJson(success.chatMessage.message, ChatMessage.ImageMessage::class.java)

        if (imageMessage.image_tag != null && imageMessage.image_tag!!.isNotEmpty()) {
            val docPojo = DocPojo()
            docPojo.imageUrls = imageMessage.url
            // extensions holds the local file path, and the tap handler tests its file extension.
            docPojo.extensions = filePath
            if(docPojoArrayList==null) {
                docPojoArrayList = ArrayList()
            }
            docPojoArrayList.add(docPojo)

            // The list is refreshed 500 ms after the entry is added, not right away.
            Handler().postDelayed(object:Runnable {
                override fun run() {
                    updateData()
                }
            },500L)

        }
    }

    /**
     * If the list was empty at start, initViews builds the recycler now that it has an entry;
     * otherwise the existing adapter is notified.
     */
    private fun updateData() {
        if (adapter == null) {
            initViews()
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     * Receives the ImageError posted when fetching the S3 parameters fails, and closes the dialog
     * opened by requestImageUpload.
     */
    fun onEventMainThread(error:ImageError) {
        hideProgressDialog()
        Utils.snackPeak(mActivity,getString(R.string.upload_failed))

    }

    /**
     * i chooses the branch: 0 sends filePath as both thumbnails, and 1 sends a compressed copy
     * from Utils.compressFile; any other value does nothing and shows no dialog.
     */
    private fun requestImageUpload(i:Int,filetype:String) {
        App.allAnalytics!!.documentUpload("Other","Other Documents")
        if(i==0) {
            val imageMessage = ChatMessage.ImageMessage()
            imageMessage.thumbnailFilePath = filePath
            imageMessage.thumbnailSmallFilePath = filePath
            imageMessage.image_tag = "Other"
            val chatMessage = ChatMessage(pm.fullname,pm.phoneNumber,
                    Gson().toJson(imageMessage), System.currentTimeMillis(), 2,0,0)

            chatMessage.sentStatus = 0
            val map = HashMap<String, Any>()
            // DOC_ID carries the local path into the upload job along with the message.
            map.put("DOC_ID", filePath)
            type = "image"
            getS3Model(chatMessage,map)
            // The dialog stays up until one of the two event handlers hides it.
            showProgressDialog()

        }else if(i==1) {
            val chatMessage = ChatMessage(pm.fullname,pm.phoneNumber,
                    "", System.currentTimeMillis(), ChatMessage.TYPE.IMAGE,0,0)
            val imageMessage = ChatMessage.ImageMessage()
            imageMessage.thumbnailFilePath = Utils.compressFile(File(filePath))
            imageMessage.image_tag ="Other"
            chatMessage.message = Gson().toJson(imageMessage)
            val map = HashMap<String, Any>()
            map.put("DOC_ID", filePath)
            type = "zip"
            getS3Model(chatMessage,map)
            showProgressDialog()
        }
    }

    /**
     * Runs asynchronously; on success it starts the upload job, passing the map when one is given,
     * and on failure it posts ImageError for onEventMainThread(ImageError).
     */
    fun getS3Model(chatMsg: ChatMessage, hashMap: HashMap<String, Any>?) {
        val s3ApiCall = S3ApiCall()
        s3ApiCall.getS3Model(object:GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel)  {
                if (hashMap == null) {
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model)
                } else {
                    chatMessageUtils.triggerFileUploadJob(chatMsg, model, hashMap)
                }
            }
            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }
        })
    }

    private fun showFileChooserDialog() {
        // Only the first two items have actions: Camera goes through the permission check, and
        // Upload File opens the picker.
        val mySheet = DialogBottomSheet.newInstance("Please Select", "Camera", "Upload File")
        mySheet.connectListener(object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                openCamera()
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                dispatchGalleryIntent()
                mySheet.dismiss()
            }

            override fun onItem3Click() {

            }

            override fun onItem4Click() {
            }
            override fun onItem5Click() {
            }
        })
        mySheet.show(supportFragmentManager, mySheet.tag)
    }

     override fun onStart() {
        super.onStart()
        // Registers for the upload events; events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        // Unregisters before super.onStop, matching the registration in onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


     private fun hideProgressDialog() {
        // Dismisses only if the dialog is showing, so a repeated or unmatched event does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        // Not cancelable, so the user cannot dismiss it while an upload is pending.
        mProgressDialog.setCancelable(false)
    }

    // returns true when the file is at most 15 MB (or its size can't be read)
    private fun greaterThan15MB(file_path: String): Boolean {
        try {
            val file = File(file_path)
            // Bytes divided by 1024 give KB, and 15360 KB is 15 MB; for example, 16,000,000 bytes
            // gives 15625 KB and returns false.
            val file_size = Integer.parseInt((file.length() / 1024).toString())
            if (file_size <= 15360) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Returns null when Compressor throws IOException; callers treat null as a failure.
     */
    private fun compressImage(actualImage: File): File? {
        val sdcardPath = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/"
        var compressedImage: File? = null
        try {
            compressedImage = Compressor(this).compressToFile(actualImage)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return compressedImage
    }


    private fun requestPermission() {
        // Asks for camera and external storage access; the answer arrives in
        // onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CODE)
    }

    /**
     * The OK button runs the given listener, and Cancel has no listener, so it only closes the
     * dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    companion object {
        private val TAG = "OtherDocsActivity"
        /**
         * Launching code must put the document Bundle under this key for onCreate to read it.
         */
        private val DATA = "DATA"
    }
}
