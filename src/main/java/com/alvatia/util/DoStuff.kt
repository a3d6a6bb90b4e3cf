package com.alvatia.util

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Small background jobs against the API.
 */
class DoStuff {

    @Inject
    internal lateinit var mProductClient: ProductClient

    /**
     * Sends the push (FCM) registration token to the server, POST /set_gcmid with the map as body
     * (e.g. {"gcm_id": token}). The result reaches the listener on the main thread.
     */
    fun uploadGcm(listener: DoStuffListener, map: HashMap<String, String>) {
        App.appComponent!!.inject(this)
        mProductClient.updateVerifiedGCMID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onNext(genericResponse: GenericResponse) {
                        listener.onSuccess(genericResponse)
                    }

                    override fun onError(e: Throwable) {
                        listener.onFail(e)
                    }

                    override fun onComplete() {}
                })
    }
}
