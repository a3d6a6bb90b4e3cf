/*
 * Stand-in for CrashlyticsCore (com.crashlytics.android.core), which no registry serves. It keeps
 * the user's identifier, e-mail and name, the most recent log lines (at most MAX_LOG_LINES, oldest
 * dropped first) and the logged exceptions (at most MAX_EXCEPTIONS), and prints each line and
 * exception to logcat with the user's identifier. Nothing is sent anywhere.
 */
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class CrashlyticsCore {

    private static final String TAG = "CrashlyticsCore";
    private static final int MAX_LOG_LINES = 500;
    private static final int MAX_EXCEPTIONS = 8;

    private final Deque<String> logLines = new ArrayDeque<>();
    private final Deque<Throwable> exceptions = new ArrayDeque<>();
    private String userIdentifier;
    private String userEmail;
    private String userName;

    public synchronized void setUserIdentifier(String identifier) {
        this.userIdentifier = identifier;
    }

    public synchronized void setUserEmail(String email) {
        this.userEmail = email;
    }

    public synchronized void setUserName(String name) {
        this.userName = name;
    }

    public synchronized void log(String msg) {
        String line = System.currentTimeMillis() + " " + msg;
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.removeFirst();
        }
        logLines.addLast(line);
        Log.d(TAG, "[" + userIdentifier + "] " + msg);
    }

    public synchronized void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "logException called with a null throwable");
            return;
        }
        if (exceptions.size() == MAX_EXCEPTIONS) {
            exceptions.removeFirst();
        }
        exceptions.addLast(throwable);
        Log.w(TAG, "[" + userIdentifier + " " + userName + " " + userEmail + "] non-fatal after "
                + logLines.size() + " log lines", throwable);
    }
}
