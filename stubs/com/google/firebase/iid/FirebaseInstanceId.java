/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId); the served
 * versions no longer have this API. A registration token is issued by the Firebase messaging
 * backend, which this machine has none of. The backend's answer reaches the app as the
 * INSTANCE_ID_EVENT intent that FirebaseInstanceIdService receives; the token it carries is kept
 * here. getToken() answers it, or null, as the real one does, while no token has been issued.
 */
package com.google.firebase.iid;

import android.util.Log;

public class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Keeps the token the backend issued (called by FirebaseInstanceIdService). */
    synchronized void issued(String token) {
        this.token = token;
    }

    /** The token the backend issued, or null while none has been issued. */
    public synchronized String getToken() {
        if (token == null) {
            Log.w(TAG, "No registration token: the Firebase messaging backend has issued none");
        }
        return token;
    }
}
