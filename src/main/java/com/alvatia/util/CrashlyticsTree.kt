package com.alvatia.util

import com.crashlytics.android.Crashlytics

import timber.log.Timber

/**
 * Timber tree that hands every log line to Crashlytics, and the attached exception, if any, as a
 * non-fatal report.
 */
class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Crashlytics.log(if (tag != null) "$tag: $message" else message)
        if (t != null) {
            Crashlytics.logException(t)
        }
    }
}
