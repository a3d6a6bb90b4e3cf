package com.alvatia.util

import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.queue.RCImageUploadJob
import com.birbit.android.jobqueue.JobManager

import javax.inject.Inject

/**
 * Queues the upload of a chat (document) image on the persistent job queue.
 */
class ChatMessageUtils @Inject constructor(private val mJobManager: JobManager) {

    /**
     * Uploads the message's image to the S3 form target in [s3Params], then reports it to the
     * server. The job waits for network and survives restarts.
     */
    fun triggerFileUploadJob(chatMessage: ChatMessage, s3Params: S3ImageParamsResponseModel) {
        mJobManager.addJobInBackground(RCImageUploadJob(chatMessage, s3Params))
    }

    /**
     * As above; the entries of [hashMap] are sent along with the uploaded document's URL.
     */
    fun triggerFileUploadJob(chatMessage: ChatMessage, s3Params: S3ImageParamsResponseModel, hashMap: HashMap<String, Any>) {
        mJobManager.addJobInBackground(RCImageUploadJob(chatMessage, s3Params, HashMap<String, Any?>(hashMap)))
    }
}
