package com.alvatia.util.ImageUpload

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Picks images for upload: a photo from the camera, images from the gallery (or a chooser
 * offering both), or an image from the documents UI. Every picked image ends up as a file the
 * caller owns; [handleActivityResult] hands the files over together with the caller's `type`
 * number, which is kept in preferences while the picker is open.
 */
object EasyImage {

    enum class ImageSource { GALLERY, DOCUMENTS, CAMERA }

    enum class CameraType { FRONT, BACK }

    interface Callbacks {
        fun onImagePickerError(e: Exception, source: ImageSource, type: Int)

        fun onImagesPicked(imageFiles: List<File>, source: ImageSource, type: Int)

        fun onCanceled(source: ImageSource, type: Int)
    }

    /**
     * Settings kept in preferences until [clearConfiguration].
     */
    class Configuration internal constructor(private val context: Context) {

        /**
         * Folder that receives taken photos and copies of picked images. Without it they go to
         * the app's cache.
         */
        fun setImagesFolderName(folderName: String): Configuration {
            prefs(context).edit().putString(KEY_FOLDER_NAME, folderName).apply()
            return this
        }

        fun setAllowMultiplePickInGallery(allowMultiple: Boolean): Configuration {
            prefs(context).edit().putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple).apply()
            return this
        }
    }

    // Request codes stay in the low 16 bits, as fragments require.
    private const val REQ_DOCUMENTS = 0x1 shl 11
    private const val REQ_GALLERY = 0x1 shl 12
    private const val REQ_CAMERA = 0x1 shl 13
    private const val REQ_CHOOSER = 0x1 shl 14

    private const val KEY_TYPE = "easyimage_type"
    private const val KEY_LAST_CAMERA_PHOTO = "easyimage_last_camera_photo"
    private const val KEY_FOLDER_NAME = "easyimage_folder_name"
    private const val KEY_ALLOW_MULTIPLE = "easyimage_allow_multiple"

    /** Authority of [ExtendedFileProvider], through which the camera app writes the photo. */
    private const val AUTHORITY_SUFFIX = ".easyimage.fileprovider"

    fun configuration(context: Context): Configuration = Configuration(context)

    fun clearConfiguration(context: Context) {
        prefs(context).edit().remove(KEY_FOLDER_NAME).remove(KEY_ALLOW_MULTIPLE).apply()
    }

    fun openCamera(activity: Activity, type: Int, cameraType: CameraType) {
        activity.startActivityForResult(cameraIntent(activity, type, cameraType), REQ_CAMERA)
    }

    fun openCamera(fragment: Fragment, type: Int, cameraType: CameraType) {
        fragment.startActivityForResult(cameraIntent(fragment.activity!!, type, cameraType), REQ_CAMERA)
    }

    fun openChooserWithGallery(activity: Activity, chooserTitle: String, type: Int) {
        storeType(activity, type)
        val chooser = Intent.createChooser(galleryIntent(activity), chooserTitle)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent(activity, type, CameraType.BACK)))
        activity.startActivityForResult(chooser, REQ_CHOOSER)
    }

    fun openDocuments(activity: Activity, type: Int) {
        storeType(activity, type)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        activity.startActivityForResult(intent, REQ_DOCUMENTS)
    }

    /**
     * Call from onActivityResult; results of other requests are left alone.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: Callbacks) {
        if (requestCode != REQ_DOCUMENTS && requestCode != REQ_GALLERY && requestCode != REQ_CAMERA && requestCode != REQ_CHOOSER) {
            return
        }
        val type = prefs(activity).getInt(KEY_TYPE, 0)
        // A chooser answered without picked content came back from the camera.
        val source = when (requestCode) {
            REQ_DOCUMENTS -> ImageSource.DOCUMENTS
            REQ_GALLERY -> ImageSource.GALLERY
            REQ_CAMERA -> ImageSource.CAMERA
            else -> if (data != null && (data.data != null || data.clipData != null)) ImageSource.GALLERY else ImageSource.CAMERA
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type)
            return
        }
        try {
            val files = if (source == ImageSource.CAMERA) {
                listOf(takenPhoto(activity))
            } else {
                if (requestCode == REQ_CHOOSER) {
                    // The photo file prepared for the chooser's camera option stays unused.
                    lastlyTakenButCanceledPhoto(activity)?.takeIf { it.length() == 0L }?.delete()
                }
                pickedUris(data).map { copyToFile(activity, it) }
            }
            callbacks.onImagesPicked(files, source, type)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source, type)
        }
    }

    /**
     * The file prepared for the last camera photo, if it exists; after a cancelled capture the
     * caller deletes it.
     */
    fun lastlyTakenButCanceledPhoto(context: Context): File? {
        val path = prefs(context).getString(KEY_LAST_CAMERA_PHOTO, null) ?: return null
        val file = File(path)
        return if (file.exists()) file else null
    }

    private fun cameraIntent(context: Context, type: Int, cameraType: CameraType): Intent {
        storeType(context, type)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photo = File.createTempFile("photo_", ".jpg", imagesFolder(context))
        prefs(context).edit().putString(KEY_LAST_CAMERA_PHOTO, photo.absolutePath).apply()
        val uri = FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, photo)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // The camera app writes through the URI, so it needs write access to it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri("", uri)
        if (cameraType == CameraType.FRONT) {
            // Hints that camera apps read to open the front lens.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
        return intent
    }

    private fun galleryIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs(context).getBoolean(KEY_ALLOW_MULTIPLE, false))
        }
        return intent
    }

    private fun takenPhoto(context: Context): File {
        val path = prefs(context).getString(KEY_LAST_CAMERA_PHOTO, null)
                ?: throw IOException("No camera photo was prepared")
        val file = File(path)
        if (!file.exists() || file.length() == 0L) {
            throw IOException("The camera did not save a photo")
        }
        return file
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        val uris = ArrayList<Uri>()
        val clipData = data?.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data?.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) {
            throw IOException("No image was picked")
        }
        return uris
    }

    /**
     * Copies picked content into the images folder, so callers get a plain file.
     */
    private fun copyToFile(context: Context, uri: Uri): File {
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        val file = File.createTempFile("image_", extension(context, uri), imagesFolder(context))
        input.use { source -> FileOutputStream(file).use { target -> source.copyTo(target) } }
        return file
    }

    private fun extension(context: Context, uri: Uri): String {
        val mimeType = context.contentResolver.getType(uri) ?: return ".jpg"
        return when (mimeType) {
            "image/png" -> ".png"
            "image/webp" -> ".webp"
            "image/gif" -> ".gif"
            else -> ".jpg"
        }
    }

    /**
     * The configured folder, or the app's cache when none is set or it cannot be created (e.g.
     * no storage permission).
     */
    private fun imagesFolder(context: Context): File {
        val folderName = prefs(context).getString(KEY_FOLDER_NAME, null)
        if (folderName != null) {
            val folder = File(folderName)
            if (folder.isDirectory || folder.mkdirs()) {
                return folder
            }
        }
        val cacheFolder = File(context.cacheDir, "EasyImage")
        cacheFolder.mkdirs()
        return cacheFolder
    }

    private fun storeType(context: Context, type: Int) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply()
    }

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
