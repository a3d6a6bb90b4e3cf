/*
 * Stand-in for Instabug's BugReporting (com.instabug.bug), whose served versions lack the calls
 * this app makes: the invocation options and shaking threshold, and invoke(), which would open the
 * bug-report screen. That screen and the backend it sends to belong to the SDK and are not in this
 * build, so invoke() writes what the report would carry to logcat and tells the user in a toast.
 */
package com.instabug.bug;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.instabug.library.Instabug;

public class BugReporting {

    private static final String TAG = "BugReporting";

    private static int invocationOptions;
    private static int shakingThreshold = 350;

    private BugReporting() {
    }

    public static synchronized void setInvocationOptions(int options) {
        invocationOptions = options;
    }

    public static synchronized void setShakingThreshold(int threshold) {
        shakingThreshold = threshold;
    }

    public static synchronized int getShakingThreshold() {
        return shakingThreshold;
    }

    public static void invoke() {
        int options;
        synchronized (BugReporting.class) {
            options = invocationOptions;
        }
        Log.i(TAG, "bug report requested (options " + options + "): " + Instabug.describeReporter()
                + "; no bug-report screen in this build");
        final Application app = Instabug.getApplication();
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, "Bug reporting is not available in this version of the app",
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
