/*
 * Handles a broadcast carrying install campaign extras. It injects its preferences store, sets up
 * Google Analytics, the app's analytics wrapper and Amplitude, then saves the referrer and view
 * extras. The referrer is saved only when the action matches the Play Store key. The analytics
 * event and the hand-off to CampaignTrackingReceiver happen for any intent that carries a
 * referrer. All steps run in order on the broadcast thread.
 */
package com.alvatia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amplitude.api.Amplitude
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Logger
import com.alvatia.App
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

import timber.log.Timber

class CampaignReceiver : BroadcastReceiver() {

    companion object {
        private var PLAY_STORE_REFERRER_KEY = "com.android.vending.INSTALL_REFERRER"
    }
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Injection runs when a broadcast arrives, so pm is set before it is read; appComponent must
     * already exist or this throws. (A host may create manifest receivers before App.onCreate.)
     */
    override fun onReceive(context: Context, intent: Intent) {
        App.appComponent!!.inject(this)
        val analytics = GoogleAnalytics.getInstance(context)
        analytics.logger.logLevel = Logger.LogLevel.VERBOSE
        App.allAnalytics!!.init(context)
        // Amplitude errors are caught here so that the referrer and view handling below still
        // runs.
        try {
            Amplitude.getInstance().useAdvertisingIdForDeviceId()
            Amplitude.getInstance().initialize(context, "YOUR_AMPLITUDE_API_KEY")
        } catch (e: Exception) {
            Timber.d("Amplitude error","User not found")
        }
        var referrer: String?=null
        if (intent.hasExtra("referrer")) referrer = intent.getStringExtra("referrer")
        if (referrer != null) {
            // The action is compared ignoring case, and a null action throws at this point.
            if (PLAY_STORE_REFERRER_KEY.equals(intent.action!!, ignoreCase = true)) {
                pm.referrer = referrer
                Timber.d("CAMPAIGN_RECEIVER", referrer)
            }
            App.allAnalytics!!.logEvent("Redcarpet Referer Install")
            // Passes the same intent on to the Google Analytics campaign receiver so that it can
            // record the campaign too.
            CampaignTrackingReceiver().onReceive(context, intent)
        }

        // Handled apart from the referrer: an intent with only a view extra still stores it under
        // the "view" key.
        var referView: String?=null
        if (intent.hasExtra("view")) referView = intent.getStringExtra("view")
        if (referView != null) {
            pm.setCampaignData("view", referView)
            Timber.d("Campaign receiver: ",referView)
        }
    }

}
