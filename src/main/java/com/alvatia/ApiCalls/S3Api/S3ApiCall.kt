/*
 * Fetches image upload parameters and hands them to a listener on the main thread. Each overload
 * first injects the client, then runs the request on the IO scheduler. A model goes to onSuccess.
 * An error goes to onFail and is then reported to analytics under "/photoupload". The overloads
 * differ only in whether a type string reaches the client.
 */
package com.alvatia.ApiCalls.S3Api

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorDagger.FlavorComponent
import com.alvatia.model.S3ImageParamsResponseModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Class is used for s3 Api
 */
class S3ApiCall {
    companion object {
        /**
         * Shared by all instances and both overloads; holds the listener of the latest call.
         */
        private var getS3LinkListener: GetS3LinkListener? = null
    }

    /**
     * Set only by init(); reading it before injection throws because it is lateinit.
     */
    @Inject
    internal lateinit var mProductClient: ProductClient

    /**
     * Get S3 link of image
     * @param listener GetS3LinkListener to get s3 details of image
     */
    fun getS3Model(listener: GetS3LinkListener) {
        // Must run before mProductClient is read below.
        init()
        getS3LinkListener = listener
        mProductClient.imageParams
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<S3ImageParamsResponseModel>() {
                    // Left empty because the result arrives through onNext.
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        listener.onFail(e)
                        // Runs after the listener is told, so the listener still gets the failure
                        // if allAnalytics is null and this throws; a null message falls back to
                        // toString().
                        App.allAnalytics!!.apiAccessError("/photoupload",e.message ?: e.toString())
                    }

                    override fun onNext(model: S3ImageParamsResponseModel) {
                        listener.onSuccess(model)
                    }

                })
    }

    /**
     * Get S3 link of image
     * @param listener GetS3LinkListener to get s3 details of image
     */
    fun getS3Model(listener: GetS3LinkListener,type:String) {
        init()
        getS3LinkListener = listener
        // Same flow as the first overload, but the type string is passed to the client.
        mProductClient.imageParams(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<S3ImageParamsResponseModel>() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        listener.onFail(e)
                        App.allAnalytics!!.apiAccessError("/photoupload",e.message ?: e.toString())
                    }

                    override fun onNext(model: S3ImageParamsResponseModel) {
                        listener.onSuccess(model)
                    }

                })
    }

    fun init() {
        // Throws NullPointerException if the app component is not set yet; inject refills this
        // instance's fields on every call.
        val appComponent: FlavorComponent = App.appComponent!!
        appComponent.inject(this)
    }
}
