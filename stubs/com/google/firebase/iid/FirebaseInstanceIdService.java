/*
 * Stand-in for the old FirebaseInstanceIdService (com.google.firebase.iid), which the served
 * Firebase versions no longer have: a Service that calls onTokenRefresh() when it is started with
 * the INSTANCE_ID_EVENT action, then stops. The event carries the token the backend issued under
 * "token" (kept by FirebaseInstanceId before onTokenRefresh runs).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    static final String EXTRA_TOKEN = "token";

    /** Called when the registration token may have changed; subclasses fetch the new one. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            if (token != null && !token.isEmpty()) {
                FirebaseInstanceId.getInstance().issued(token);
            }
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
