/*
 * Background IntentService that reads the current Firebase instance token and, when it is
 * non-empty, registers it with Freshchat and saves it in preferences as gcmRegId. Any failure is
 * logged and clears the stored id.
 */
package com.alvatia.services

import android.app.IntentService
import android.content.Intent

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.iid.FirebaseInstanceId
import com.alvatia.App
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import javax.inject.Inject

import timber.log.Timber

class SaveGCMService : IntentService(TAG) {

    @Inject
    internal lateinit var pm: PreferencesManager

    init {
        App.appComponent?.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            val instanceID = FirebaseInstanceId.getInstance()
            // A null token throws here, so it takes the catch path and clears the stored id.
            val token = instanceID.token!!
            Timber.tag(TAG).i("GCM Registration Token: $token")

            if (!Utils.isEmpty(token)) {
                Freshchat.getInstance(this).setPushRegistrationToken(token)
                pm.gcmRegId = token
            }

        } catch (e: Exception) {
            Timber.tag(TAG).d(e, "Failed to complete token refresh")
            pm.gcmRegId = ""
        }

    }

    companion object {
        private const val TAG = "RegIntentService"
    }
}
