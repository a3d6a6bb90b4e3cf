package com.alvatia.Home

import com.alvatia.model.GenericResponse
import com.alvatia.util.DoStuffListener

import timber.log.Timber

/**
 * Result of sending the FCM token to the server from home. Only logged: the sent flag is set
 * before the upload, so a failure is not retried.
 */
class GcmRegistrationListener : DoStuffListener {

    override fun onSuccess(genericResponse: GenericResponse) {
        Timber.d("GCM upload: %s", genericResponse.result)
    }

    override fun onFail(throwable: Throwable) {
        Timber.e(throwable, "GCM upload failed")
    }
}
