package com.alvatia.AppWiseUtis.Sms

import android.Manifest
import android.app.IntentService
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Uploads the inbox messages received since the last sync under the "sms" TAG of POST
 * /get_credit_score; the sync mark moves on only when the server answers "success". Runs only
 * for a signed-in user who has granted READ_SMS.
 */
class SmsIntentServices : IntentService("SmsIntentServices") {

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    override fun onHandleIntent(intent: Intent?) {
        App.appComponent!!.inject(this)
        // Requests are signed with the API key, so nothing is sent before sign-in.
        if (pm.apiKey == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val smsUtils = SmsUtils(this)
        val messages = smsUtils.getNewMessages()
        if (messages.isEmpty()) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["sms"] = messages
        map["sms_count"] = messages.size
        try {
            val response = mProductClient.uploadGetCreditScore(map, TAG_SMS).blockingFirst()
            if (response.result == "success") {
                smsUtils.markSynced(messages)
            }
        } catch (e: Exception) {
            Timber.e(e, "SMS upload failed")
        }
    }

    companion object {
        const val TAG_SMS = "sms"
    }
}
