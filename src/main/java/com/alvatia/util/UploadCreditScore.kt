/*
 * Uploads credit score data together with the stored GPS location and reports the result to an
 * UploadAnything listener. Dependencies are injected on each call; the request runs on a new
 * thread, and its callbacks arrive on the main thread.
 */
package com.alvatia.util

import android.content.Context

import com.alvatia.App
import com.alvatia.LocationUtils.LocationUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class UploadCreditScore {

    @Inject
    internal lateinit var mProductClient: ProductClient

    @Inject
    internal lateinit var pm: PreferencesManager

    private var uploadAnythingListener: UploadAnything? = null

    fun uploadAnything(listener: UploadAnything, map: MutableMap<String, Any>, data: String, context: Context) {

        init()

        // The listener is read from this field when the result arrives, so a second call before
        // the first finishes sends both results to the newer listener.
        uploadAnythingListener = listener

        // This writes into the caller's map and replaces any existing GPS entry.
        map["GPS"] = LocationUtils.getInstance(context).locationFromPref

        mProductClient.uploadGetCreditScore(map, data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onComplete() {}

                    override fun onError(throwable: Throwable) {
                        uploadAnythingListener!!.onFail(throwable)
                    }

                    override fun onNext(s: GenericResponse) {
                        uploadAnythingListener!!.onSuccess(s)
                    }
                })
    }

    fun init() {

        val appComponent = App.appComponent
        // If App.appComponent is null, nothing is injected, and reading the lateinit
        // mProductClient then throws.
        appComponent?.inject(this)


    }
}
