/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (com.google.android.gms.analytics),
 * which no registry serves: it keeps the install referrer carried by an INSTALL_REFERRER
 * broadcast in the "gaInstallData" preferences, where the campaign would be read from.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private static final String TAG = "GAv4";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer == null || referrer.isEmpty()) {
            Log.w(TAG, "CampaignTrackingReceiver received no referrer");
            return;
        }
        context.getSharedPreferences("gaInstallData", Context.MODE_PRIVATE)
                .edit()
                .putString("referrer", referrer)
                .apply();
    }
}
