/*
 * Sends the phone number with a stored retry counter to the verification endpoint and reports the
 * outcome to a listener. Dependencies are field-injected from the app component during
 * construction, before validatePhoneNo can run. The request is subscribed on the I/O scheduler and
 * observed on the main thread. A result of "success" goes to onSuccess, and any other result or a
 * stream error goes to onApiError.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager

import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

class PhoneNoValidationRepository : PhoneNoValidationInteractor {

    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var userClient: UserClient


    init {
        init()
    }


    fun init() {
        App.appComponent!!.inject(this)

    }

    override fun validatePhoneNo(mobile: String, listener: PhoneNoValidationInteractor.onPhoneValidation) {
        val body = HashMap<String, String>()
        body["mobile"] = mobile
        // The counter is raised and stored before sending, so each call counts, including failed
        // ones; a stored 2 is sent as "3".
        val i = pm.otpRetryCount + 1
        pm.otpRetryCount = i
        body["count"] = i.toString()
        userClient.phoneNoVerify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<VerifyResponse>() {

                    override fun onNext(t: VerifyResponse) {
                        if (t.result == "success") {
                            listener.onSuccess(t)
                        } else {
                            listener.onApiError(t.message.orEmpty())
                        }
                    }

                    override fun onError(e: Throwable) {
                        listener.onApiError(e.message.orEmpty())
                    }

                    override fun onComplete() {

                    }
                })
    }

}
