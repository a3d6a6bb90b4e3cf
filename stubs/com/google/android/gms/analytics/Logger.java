/*
 * Stand-in for Google Analytics' Logger (com.google.android.gms.analytics), which no registry
 * serves: the level (one of LogLevel) from which GoogleAnalytics writes its messages to logcat.
 */
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);

    int getLogLevel();

    final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int WARNING = 2;

        private LogLevel() {
        }
    }
}
