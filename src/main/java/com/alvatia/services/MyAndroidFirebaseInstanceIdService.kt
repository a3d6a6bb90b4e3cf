/*
 * Reacts to a Firebase token refresh by starting SaveGCMService, which fetches and stores the new
 * token; a failure to start it is only logged to Crashlytics.
 */
package com.alvatia.services

import android.content.Intent

import com.crashlytics.android.Crashlytics
import com.google.firebase.iid.FirebaseInstanceIdService

class MyAndroidFirebaseInstanceIdService : FirebaseInstanceIdService() {
    override fun onTokenRefresh() {
        try {
            val iService = Intent(this, SaveGCMService::class.java)
            startService(iService)
        } catch (e: Exception) {
            Crashlytics.log("Firebase Token Refresh" + e.message)
        }

    }

    companion object
}
