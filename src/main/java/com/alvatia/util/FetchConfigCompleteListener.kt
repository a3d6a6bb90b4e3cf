/*
 * Activates freshly fetched remote config values only after the fetch task succeeds; a failed
 * fetch leaves the active values unchanged.
 */
package com.alvatia.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetch Config complete listener, called from onCompleteListener
 */
internal class FetchConfigCompleteListener<TResult>(private val firebaseRemoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            firebaseRemoteConfig.activateFetched()
        }
    }
}
