/*
 * Uploads a chat message's image file to a form-post storage endpoint described by pre-fetched
 * upload parameters, then reports the resulting URL to the backend and records per-document upload
 * status in preferences. onRun parses the ImageMessage out of the chat message's JSON, optionally
 * compresses the file, and posts a multipart form built from the parameter fields followed by the
 * file. After a successful upload it sets the URLs and picks one of two reporting paths by
 * uploadForTR; both paths end in updateImageUploadStatus, which writes preferences and posts
 * RCImageUploadJobSuccess. A failed run throws, shouldReRunOnThrowable retries with backoff, and
 * onCancel marks the message failed and notifies listeners.
 */
package com.alvatia.queue

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.ChatMessage.ImageMessage
import com.alvatia.model.GenericResponse
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.ImageUploadError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.util.Constants
import com.alvatia.util.Constants.ImageUploadStatus
import com.alvatia.util.Constants.ImageUploadTag
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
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

import timber.log.Timber

class RCImageUploadJob : Job {
    /**
     * Parsed lazily on the first run and kept, so later retries reuse it instead of parsing the
     * chat message again.
     */
    private var cChatImageMessage_m: ImageMessage? = null
    @Inject
    @Transient
    internal lateinit var gson: Gson
    @Inject
    @Transient
    lateinit var mProductClient: ProductClient
    @Inject
    @Transient
    lateinit var pm: PreferencesManager

    /**
     * Set only by the constructor that turns on uploadForTR, and read only on that reporting path.
     */
    private var userMobile:String=""
    private var cChatMessage: ChatMessage? = null
    /**
     * Chooses the reporting endpoint after upload: true sends through updateUserDoc, false through
     * uploadImageUrlWithType.
     */
    private var uploadForTR=false
    /**
     * Extra document metadata that sendImageUrlWithType merges into the report; null means only
     * the base fields are sent.
     */
    private var dataMap:HashMap<String,Any?>?=null
    // Each job keeps its own upload target, persisted with it
    private var mS3Params_m: S3ImageParamsResponseModel? = null

    /**
     * Every constructor builds the same Params: priority 1, needs network, persisted, and grouped
     * with the other support-chat jobs, so jobs in that group run one after another.
     */
    constructor(cMessage: ChatMessage) : super(Params(PRIORITY).requireNetwork().groupBy(Constants.SUPPORT_CHAT_ROOM_QUEUE_GROUP).persist()) {
        this.cChatMessage = cMessage
        uploadForTR = false

    }

    /**
     * Constructors taking S3 params set this job's upload target. The other constructors leave it
     * null.
     */
    constructor(cMessage: ChatMessage,mS3Params: S3ImageParamsResponseModel) : super(Params(PRIORITY).requireNetwork().groupBy(Constants.SUPPORT_CHAT_ROOM_QUEUE_GROUP).persist()) {
        this.cChatMessage=cMessage
        mS3Params_m=mS3Params
        uploadForTR=false

    }

    constructor(cMessage: ChatMessage,mS3Params: S3ImageParamsResponseModel,hashMap:HashMap<String,Any?>) : super(Params(PRIORITY).requireNetwork().groupBy(Constants.SUPPORT_CHAT_ROOM_QUEUE_GROUP).persist()) {
        this.cChatMessage=cMessage
        mS3Params_m=mS3Params
        this.dataMap=hashMap
        uploadForTR=false

    }

    /**
     * The only constructor that sets uploadForTR to true.
     */
    constructor(cMessage: ChatMessage,mobile:String,mS3Params: S3ImageParamsResponseModel) : super(Params(PRIORITY).requireNetwork().groupBy(Constants.SUPPORT_CHAT_ROOM_QUEUE_GROUP).persist()) {
        this.cChatMessage=cMessage
        this.userMobile=mobile
        mS3Params_m=mS3Params
        uploadForTR=true

    }

    constructor(cMessage: ChatMessage,hashMap: HashMap<String,Any?>) : super(Params(PRIORITY).requireNetwork().groupBy(Constants.SUPPORT_CHAT_ROOM_QUEUE_GROUP).persist()) {
        this.cChatMessage=cMessage
        this.dataMap=hashMap
        uploadForTR=false
    }

    override fun onAdded() {
        Timber.tag(TAG).v("Upload Added")
    }

    @Throws(Throwable::class)
    override fun onRun() {
        if (cChatImageMessage_m == null)
            cChatImageMessage_m = gson.fromJson<ImageMessage>(cChatMessage!!.message, ImageMessage::class.java)

        var file = cChatImageMessage_m!!.thumbnailFilePath
        // Compression applies only to types other than IMAGE, NONE and AUDIO, and it starts again
        // from thumbnailFilePath on every run.
        if (cChatMessage!!.type != ChatMessage.TYPE.IMAGE && cChatMessage!!.type!=ChatMessage.TYPE.NONE &&cChatMessage!!.type!=ChatMessage.TYPE.AUDIO) {
            file = Utils.Companion.compressFile(File(file))
        }
        Timber.tag(TAG).v("Upload Started")
        try {
            val client = OkHttpClient()
            val sourceFile = File(file)
            Timber.tag(TAG).d("onRun: length=" + sourceFile.length())
            // The file part is always labelled image/jpeg, whatever the message type.
            val fileBody = RequestBody.create(MediaType.parse("image/jpeg"), sourceFile)

            // S3 takes a browser-style form upload, which must be sent as multipart/form-data.
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            val post_params = mS3Params_m!!.post_params
            val fields = post_params!!.fields
            // Fields are added in the order received, with a null name or value sent as an empty
            // string; the file part goes after them, since this kind of storage form post expects
            // the file as the last field.
            for (field in fields) {
                val key = if (field.name != null) field.name else ""
                val value = if (field.value != null) field.value else ""
                requestBody.addFormDataPart(key, value)
            }
            requestBody.addPart(
                    Headers.of("Content-Disposition", "form-data; name=" + ("\"file\"")), fileBody)

            val request = Request.Builder()
                    .url(post_params.action).post(requestBody.build()).build()
            // execute() is blocking and runs on the job's worker thread, not the main thread.
            val uploadResponse = client.newCall(request).execute()
            if (!uploadResponse.isSuccessful()) {
                // This exception is caught below and rethrown as a bare RuntimeException(TAG), so
                // the code, message and body appear only in the log.
                throw RuntimeException(TAG + " response code:" + uploadResponse.code() + "response message: " + uploadResponse.message() + "response body" + uploadResponse.body()!!.string())
            } else {
                uploadResponse.close()
                // The final URL comes from the upload parameters, not from the upload response;
                // both url and successUrl get the same value.
                cChatImageMessage_m!!.url = mS3Params_m!!.image_url!!
                cChatImageMessage_m!!.successUrl = mS3Params_m!!.image_url!!
                // The message is serialised again so that events carrying cChatMessage hold the
                // new URLs.
                cChatMessage!!.message = Gson().toJson(cChatImageMessage_m!!)
                // Reporting is asynchronous: onRun returns before the backend answers, and a
                // reporting failure only posts events, without failing or retrying this job.
                if(uploadForTR){
                    sendImageUrlWithTypeForTR()
                }else{
                    sendImageUrlWithType()
                }


                // Set to 1 as soon as reporting has been started, whatever the report's later
                // result.
                cChatMessage!!.sentStatus = 1
                Timber.tag(TAG).d("upload imagecode " + uploadResponse)


            }
        } catch (e: Exception) {
            // Any exception, including one raised while building the report, lands here;
            // rethrowing hands it to shouldReRunOnThrowable.
            e.printStackTrace()

            Timber.e(e.message)
            throw RuntimeException(TAG)
        }

    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Reached after retries run out or on any other cancellation; -1 marks the message as
        // failed for the listeners notified below.
        cChatMessage!!.sentStatus = -1
        EventBus.getDefault().post(ImageError())
        EventBus.getDefault().post(RCImageUploadFailure(cChatMessage!!))
        FlavorsUtils.showChatMsgFailNotification(cChatMessage!!)
        Timber.tag(TAG).d("onCancel")
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // maxRunCount comes from getRetryLimit (3). Assuming the library doubles the base delay
        // for each earlier run, run 1 waits 1000 ms, run 2 waits 2000 ms, and run 3 returns
        // CANCEL, which then leads to onCancel posting its own ImageError.
        if (runCount == maxRunCount) {
            Timber.tag(TAG).d("RetryConstraint run count" + runCount)
            EventBus.getDefault().post(ImageError())
            return RetryConstraint.CANCEL
        } else
            return RetryConstraint.createExponentialBackoff(runCount, 1000)
    }

    override fun getRetryLimit(): Int {
        return RETRY_LIMIT
    }

    private fun sendImageUrlWithType()
    {
        // Always a one-element list; the list overload below reads only maps[0].
        val map: ArrayList<HashMap<String, Any?>> = ArrayList()
        val imageTypeAndUrlMap = HashMap<String, Any?>()
        imageTypeAndUrlMap["deviceId"] = Utils.Companion.getDeviceId()
        imageTypeAndUrlMap["imeiNo"] = Utils.Companion.getImeiNo()
        imageTypeAndUrlMap["type"] = if (cChatImageMessage_m!!.image_tag != null) cChatImageMessage_m!!.image_tag else ""
        imageTypeAndUrlMap["url"] = cChatImageMessage_m!!.successUrl

        if(dataMap!=null) {
            // SIGNED_DATA takes precedence over DOC_ID. Its value's string form must parse as a
            // JSON object, or asJsonObject throws into onRun's catch, even though the file is
            // already uploaded.
            if(dataMap!!.containsKey("SIGNED_DATA")){
                val retrievedMap_m = dataMap!!["SIGNED_DATA"].toString()
                val obj: JsonObject = JsonParser().parse(retrievedMap_m).asJsonObject
                imageTypeAndUrlMap["document_details"] = obj
            }else if (dataMap!!.containsKey("DOC_ID")) {
                // A DOC_ID key with a null value sends the whole dataMap as image_data instead of
                // document fields.
                if (dataMap!!["DOC_ID"] != null) {
                    imageTypeAndUrlMap["document_nbr"] = dataMap!!["DOC_ID"]
                    // A password is added only when the image tag equals "Bank Statement" and the
                    // key exists; a null password is sent as "".
                    if (imageTypeAndUrlMap.containsKey("type") && imageTypeAndUrlMap["type"] == TYPE_BANK_STATEMENT) {
                        if (dataMap!!.containsKey("password")) {
                            if (dataMap!!["password"] != null)
                                imageTypeAndUrlMap["password"] = dataMap!!["password"].toString()
                            else
                                imageTypeAndUrlMap["password"] = ""
                        }
                    }
                    // DOC_SEQ and DOC_TOTAL are copied only when present. Example: {DOC_ID: 7,
                    // DOC_SEQ: 1, DOC_TOTAL: 2} gives document_nbr 7, document_seq 1 and
                    // document_total 2 next to deviceId, imeiNo, type and url.
                    if (dataMap!!.containsKey("DOC_SEQ")) {
                        imageTypeAndUrlMap["document_seq"] = dataMap!!["DOC_SEQ"]!!
                    }
                    if (dataMap!!.containsKey("DOC_TOTAL")) {
                        imageTypeAndUrlMap["document_total"] = dataMap!!["DOC_TOTAL"]!!
                    }

                    if (dataMap!!.containsKey("AADHAR_DATA")) {
                        imageTypeAndUrlMap["qr_code_data"] = dataMap!!["AADHAR_DATA"]!!
                        // AADHAR_VISION is looked at only when AADHAR_DATA is present.
                        if (dataMap!!.containsKey("AADHAR_VISION")) {
                            imageTypeAndUrlMap["qr_vision"] = dataMap!!["AADHAR_VISION"]!!
                        }
                    }
                } else {
                    imageTypeAndUrlMap["image_data"] = dataMap
                }

            }
        }

        map.add(imageTypeAndUrlMap)
        uploadImageUrlWithType(map)


    }

    /**
     * Sends a single map with no device identifiers, which selects the HashMap overload and so the
     * updateUserDoc endpoint.
     */
    private fun sendImageUrlWithTypeForTR() {
        val map = HashMap<String, Any?>()
        map["type"] = if (cChatImageMessage_m!!.image_tag != null) cChatImageMessage_m!!.image_tag else ""
        map["url"] = cChatImageMessage_m!!.successUrl
        map["user_mobile"]=userMobile
        uploadImageUrlWithType(map)


    }

    /**
     * The request runs on a new thread and its result is delivered on the main thread, so the
     * preference writes and events below happen there.
     */
    private fun uploadImageUrlWithType(map: HashMap<String, Any?>) {
        mProductClient.updateUserDoc(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onError(error: Throwable) {
                        EventBus.getDefault().post(ImageError())

                    }

                    override fun onNext(s: GenericResponse) {
                        if (s.result!=null){
                            // Only the result "success" updates status. "error" posts
                            // ImageUploadError with the server message or "", and a null or any
                            // other result does nothing.
                            if (s.result == "success"){
                                updateImageUploadStatus(cChatImageMessage_m!!.image_tag ?: "", map["url"].toString())
                            }else if (s.result == "error"){
                                val event=ImageUploadError()
                                event.message=s.message ?: ""
                                EventBus.getDefault().post(event)
                            }
                        }

                    }

                    override fun onComplete() {
                    }
                })

    }

    private fun updateImageUploadStatus(imageTag: String, url: String) {
        // Each tag sets its stored image URL and marks its status as uploaded. The Aadhaar, voter
        // ID, driving licence and government tags all share the address-proof front and back
        // slots. Signature sets only its status, and an unknown tag changes nothing.
        when (imageTag){
            ImageUploadTag.SELFIE.imageUploadTag -> {
                pm.selfieImage = url
                pm.selfieUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            }
            ImageUploadTag.STUDENT_ID_FRONT.imageUploadTag -> {
                pm.studentFrontImage = url
                pm.studentIdFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            }
            ImageUploadTag.STUDENT_ID_BACK.imageUploadTag -> {
                pm.studentBackImage = url
                pm.studentIdBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            }
            ImageUploadTag.AADHAAR_CARD_FRONT.imageUploadTag, ImageUploadTag.VOTER_ID_FRONT.imageUploadTag, ImageUploadTag.DRIVING_LICENSE_FRONT.imageUploadTag, ImageUploadTag.GOVERNMENT_FRONT.imageUploadTag -> {
                pm.governmentFrontImage = url
                pm.addressProofFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            }
            ImageUploadTag.AADHAAR_CARD_BACK.imageUploadTag, ImageUploadTag.VOTER_ID_BACK.imageUploadTag, ImageUploadTag.DRIVING_LICENSE_BACK.imageUploadTag, ImageUploadTag.GOVERNMENT_BACK.imageUploadTag -> {
                pm.governmentBackImage = url
                pm.addressProofBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            }
            ImageUploadTag.STUDENT_SIGNATURE.imageUploadTag -> pm.studentSignatureUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
        }
        if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            if (pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                if (pm.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                    if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                        if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                            pm.studentSignatureUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus
                        }
                    }
                }

            }
        }
        // quickProfileCompleted becomes true only once selfie, student ID front and signature are
        // all uploaded; this method never sets it back to false.
        if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            if (pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                if (pm.studentSignatureUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                    pm.quickProfileCompleted = true
            }
        }

        // Posted after every status update, including one for an unrecognised tag.
        EventBus.getDefault().post(RCImageUploadJobSuccess(cChatMessage!!))

    }


    /**
     * The List overload goes to the uploadImageUrlWithType endpoint; Kotlin picks between the two
     * overloads by argument type.
     */
    private fun uploadImageUrlWithType(maps: List<HashMap<String, Any?>>) {
        mProductClient.uploadImageUrlWithType(maps)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onError(error: Throwable) {
                        EventBus.getDefault().post(ImageError())

                    }

                    // Unlike the updateUserDoc path, any response other than an "error" result
                    // counts as success here.
                    override fun onNext(s: GenericResponse) {
                        if (s.result == "error") {
                            val event = ImageUploadError()
                            event.message = s.message ?: ""
                            EventBus.getDefault().post(event)
                            return
                        }
                        // The URL is read back from the first map, which sendImageUrlWithType
                        // filled with successUrl.
                        updateImageUploadStatus(cChatImageMessage_m!!.image_tag ?: "", maps[0]["url"].toString())

                    }

                    override fun onComplete() {
                    }
                })

    }

    companion object {
        val TAG = "RCImageUploadJob"
        val PRIORITY = 1
        val RETRY_LIMIT = 3
        /**
         * Compared against the image tag to decide whether a password goes into the report.
         */
        const val TYPE_BANK_STATEMENT="Bank Statement"
    }
}
