/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which no
 * registry serves. One instance per process, as in the real one. It tracks which activities are
 * started (reportActivityStart/Stop) and writes each change to logcat when its Logger's level is
 * VERBOSE (the level starts at WARNING). No hit is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final Context context;
    private int startedActivities;
    private int logLevel = Logger.LogLevel.WARNING;

    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(int level) {
            synchronized (GoogleAnalytics.this) {
                logLevel = level;
            }
        }

        @Override
        public int getLogLevel() {
            synchronized (GoogleAnalytics.this) {
                return logLevel;
            }
        }
    };

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public synchronized void reportActivityStart(Activity activity) {
        startedActivities++;
        if (logLevel <= Logger.LogLevel.VERBOSE) {
            Log.v(TAG, context.getPackageName() + ": " + activity.getClass().getName()
                    + " started, " + startedActivities + " started");
        }
    }

    public synchronized void reportActivityStop(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (logLevel <= Logger.LogLevel.VERBOSE) {
            Log.v(TAG, context.getPackageName() + ": " + activity.getClass().getName()
                    + " stopped, " + startedActivities + " started");
        }
    }
}
