/*
 * Uploads a local image file with a multipart POST and returns its remote image URL. getS3Params
 * fetches upload parameters (form fields, a target action URL and the final image_url) through
 * ProductClient and keeps them in a companion static shared by every instance. uploadS3Image
 * compresses the file, sends the parameter fields followed by a file part, and blocks on the
 * OkHttp call, then deletes the compressed copy on success. Construction injects dependencies
 * through App.appComponent, so App.onCreate must already have run.
 */
package com.alvatia

import android.content.Context
import android.util.Log
import com.alvatia.client.ProductClient
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber

class GetS3Url(mContext: Context) {

    @Inject
    @Transient
    lateinit var mProductClient: ProductClient

    @Transient
    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    @Transient
    lateinit var context: Context

    var mContext = mContext

    init {
        // Throws a NullPointerException if App.createComponent has not run yet.
        App.appComponent!!.inject(this)
    }

    fun getS3Params(tag: String) {
        Timber.tag(TAG).d("getS3Params")

        // Trampoline on both sides keeps the work on the calling thread, so anything the
        // observable emits during subscribe is stored in mS3Params before this method returns, and
        // uploadS3Image reads the field directly after the call.
        mProductClient.imageParams
            .subscribeOn(Schedulers.trampoline())
            .observeOn(Schedulers.trampoline())
            .subscribe(object : DisposableObserver<S3ImageParamsResponseModel>() {
                override fun onComplete() {
                    Timber.tag(TAG).d("onComplete")
                }

                // Errors are logged and mS3Params is cleared, so no earlier result is reused.
                override fun onError(e: Throwable) {
                    Timber.tag(TAG).d("onError : " + e)
                    mS3Params = null
                }

                override fun onNext(model: S3ImageParamsResponseModel) {
                    Timber.tag(TAG).d("onNext")
                    mS3Params = model
                    Log.e("S3 URL TAG",tag + " " + model.image_url)
                    Timber.tag(TAG).d(" s3 params = " + mS3Params!!)
                }
            })
    }

    fun uploadS3Image(filePath: String, tag: String, lenght: Int): String {

        var response: Response? = null
        try {
            // Parameters are fetched again for every upload; if that leaves mS3Params null, one
            // more fetch follows below before the fields are read.
            getS3Params(tag)
            val photoFile = File(filePath)
            val path = Utils.compressFile(photoFile)
            val file = File(path)

            val client = OkHttpClient()
            Timber.tag(TAG).d("onRun: length=" + file.length())

             val mediaType = MediaType.parse("image/jpeg")
             val fileBody = RequestBody.create(mediaType, file)
             val bodyBuilder = MultipartBody.Builder()
            if (mS3Params == null) {
                getS3Params(tag)
            }

            // Fields keep the server's order, with the file part added after them; a field with a
            // null name or value is sent as an empty string, so name "key" with value null becomes
            // key="".
            for (m in mS3Params!!.post_params!!.fields) {
                val key = if (m.name != null) m.name else {
                    ""
                }
                val value = if (m.value != null) m.value else {
                    ""
                }
                bodyBuilder.addFormDataPart(key!!, value!!)
            }

            bodyBuilder.addPart(
                Headers.of("Content-Disposition", "form-data; name=\"file\""),
                fileBody
            )
            val request = Request.Builder()
                .url(mS3Params!!.post_params!!.action)
                .post(bodyBuilder.build())
                .build()
            // execute blocks the current thread until the server answers, so callers must not be
            // on the main thread.
            response = client.newCall(request).execute()
            // A non-success status is logged, including the body text, and then thrown; the catch
            // below wraps every exception, this one included, in a RuntimeException with the same
            // message.
            if (response != null && !response.isSuccessful) {
                Timber.tag(TAG).d("Unexpected response code " + response)
                Timber.tag(TAG).d("Unexpected response code " + response.message())
                Timber.tag(TAG).d("Unexpected response code " + response.body()!!.string())
                throw RuntimeException(TAG + "Failed")
            }
            Timber.tag(TAG).d("Upload response: " + response!!)
            response.body()?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw RuntimeException(TAG + "Failed")
        }

        // Failures have already thrown above, so this branch returns image_url from the fetched
        // parameters after deleting the compressed copy, found by calling compressFile again on
        // the same source path.
        if (response!!.isSuccessful) {
            val s3Url = mS3Params!!.image_url!!
            val photoFile = File(filePath)
            val path = Utils.compressFile(photoFile)
            val file = File(path)
            file.delete()
            return s3Url
        } else {
            throw RuntimeException(TAG + "Failed")


        }
    }

    companion object {
        /**
         * Static, so all instances read and overwrite the same parameters, and a later fetch
         * replaces those of an earlier upload.
         */
        private var mS3Params: S3ImageParamsResponseModel? = null

        var TAG = "GetS3Url"
    }
}
