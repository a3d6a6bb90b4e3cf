/*
 * Requests an API key by sending the stored phone number, a caller-supplied code and a resource id
 * through ProductClient. getApiKey first fills the injected fields, then stores the listener in a
 * companion slot. It subscribes on a new thread and reports the result or error to that listener
 * on the Android main thread.
 */
package com.alvatia.ApiCalls.CommonApi

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CommonApiCalls {

    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager


    companion object {


        /**
         * Companion fields are shared by all instances, so a later getApiKey call replaces the
         * listener that an earlier pending request reports to.
         */
        private var acceptAgreementListener: AcceptAgreementListener? = null
        private var getApiKeyListener: GetApiKeyListener? = null

    }


    fun getApiKey(listener: GetApiKeyListener, code: String) {
        // Injection must run before pm and mProductClient are read, because reading an unset
        // lateinit property throws.
        init()
        getApiKeyListener = listener
        val params: HashMap<String, String> = HashMap<String, String>()
        params["mobile"] = pm.phoneNumber
        params["code"] = code
        params["resource_id"] = Utils.getResourceId()
        mProductClient.getApiKey( params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<ApiKeyResponse>() {
                override fun onNext(s: ApiKeyResponse) {
                    getApiKeyListener!!.onSuccess(s)
                }

                override fun onError(throwable: Throwable) {
                    getApiKeyListener!!.onFail(throwable)
                }

                // The single reply already reached the listener in onNext, so completion needs no
                // action.
                override fun onComplete() {

                }
            })
    }


    fun init() {
        App.appComponent!!.inject(this)
    }

}
