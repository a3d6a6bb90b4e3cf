/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves. It is
 * a Fabric kit; the static calls go to the CrashlyticsCore of the kit that Fabric.with started,
 * which keeps the log lines, the logged exceptions and the user's details and prints each log
 * line and exception to logcat. Before Fabric.with has started the kit, a log line is only
 * printed, as nothing can keep it.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    public Crashlytics() {
        this.core = new CrashlyticsCore();
    }

    @Override
    protected Void doInBackground() {
        Log.i(TAG, "Crashlytics started for " + getContext().getPackageName());
        return null;
    }

    /** The kit Fabric.with started, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    public static void log(String msg) {
        CrashlyticsCore core = currentCore();
        if (core != null) {
            core.log(msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = currentCore();
        if (core != null) {
            core.logException(throwable);
        } else {
            Log.w(TAG, "Exception logged before Crashlytics started", throwable);
        }
    }

    public static void setUserIdentifier(String identifier) {
        CrashlyticsCore core = currentCore();
        if (core != null) {
            core.setUserIdentifier(identifier);
        }
    }

    public static void setUserEmail(String email) {
        CrashlyticsCore core = currentCore();
        if (core != null) {
            core.setUserEmail(email);
        }
    }

    public static void setUserName(String name) {
        CrashlyticsCore core = currentCore();
        if (core != null) {
            core.setUserName(name);
        }
    }

    private static CrashlyticsCore currentCore() {
        Crashlytics kit = getInstance();
        return kit == null ? null : kit.core;
    }
}
