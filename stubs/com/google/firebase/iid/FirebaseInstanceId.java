/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId); the served
 * versions no longer have this API. A registration token is issued by the Firebase messaging
 * backend, which this machine has none of, so getToken() answers null as the real one does while
 * no token has been issued, and logs why.
 */
package com.google.firebase.iid;

import android.util.Log;

public class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token the backend issued; null, as none can be issued without the backend. */
    public String getToken() {
        Log.w(TAG, "No registration token: no Firebase messaging backend is reachable from this build");
        return null;
    }
}
