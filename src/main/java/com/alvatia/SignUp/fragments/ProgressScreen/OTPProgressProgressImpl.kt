/*
 * Drives the OTP progress screen in two ways. It resends the code through
 * PhoneNoValidationRepository and gets the reply through the onPhoneValidation callbacks. It also
 * exchanges the entered code for an API key through ProductClient. Results reach the screen
 * through OTPProgressView: startTimer on resend, a toast on each failure handled here, and
 * changeFragment once the key is stored in PreferencesManager. The view and repository are set
 * only by the constructor that takes a view, and the injected fields are filled inside getApiKey
 * before that method reads them.
 */
package com.alvatia.SignUp.fragments.ProgressScreen

import com.alvatia.ApiCalls.CommonApi.ApiKeyResponse
import com.alvatia.App
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationInteractor
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.SignUp.fragments.PhoneNoValidation.VerifyResponse
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OTPProgressProgressImpl constructor() : OTPProgressPresenter, PhoneNoValidationInteractor.onPhoneValidation {


    @Inject
    internal lateinit var mProductClient: ProductClient
    @Inject
    internal lateinit var pm: PreferencesManager


    private lateinit var otpProgressView: OTPProgressView
    private lateinit var phoneNoValidationRepository: PhoneNoValidationRepository
    /**
     * Counts send attempts: the view constructor sets it to 1, and each resend raises it by one.
     */
    private var count: Int = 1

    override fun reSendOtp(phoneNumber: String) {
        count++
        otpProgressView.startTimer()
        // Passes this object as the callback, so the repository's reply lands in onSuccess or
        // onApiError below.
        phoneNoValidationRepository.validatePhoneNo(phoneNumber, this)
    }


    /**
     * A successful resend needs no reaction here, because the timer was already started before the
     * request.
     */
    override fun onSuccess(verifyResponse: VerifyResponse) {
    }

    override fun onApiError(message: String) {
        otpProgressView.showTost(message)
    }


    /**
     * Only this constructor sets the view and the repository. An instance built through the
     * no-argument constructor has neither, so methods that touch them need an instance made here.
     */
    constructor(otpProgressView: OTPProgressView) : this() {
        this.count = 1
        this.otpProgressView = otpProgressView
        phoneNoValidationRepository = PhoneNoValidationRepository()
    }

    override fun getApiKey(code: String) {

        //injecting dependancies

        val appComponent = App.appComponent
        // Fills mProductClient and pm on every call. Both are lateinit and read below, so
        // injection must come first.
        appComponent!!.inject(this)

        // When offline, the request is never built and the user sees only a toast.
        if (!Utils.isConnectingToInternet(App.appContext)) {
            onApiNetworkError()
            return
        }

        // The request body holds the stored phone number, the code the user typed, and a resource
        // id from Utils.
        val pinnes = HashMap<String, String>()
        pinnes["mobile"] = pm.phoneNumber
        pinnes["code"] = code
        pinnes["resource_id"] = Utils.getResourceId()


        val call = mProductClient.getApiKey(pinnes)

        // The request runs on a fresh background thread, and its result is delivered on the main
        // thread, where the view can be touched.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ApiKeyResponse>() {
                    override fun onNext(apiKey: ApiKeyResponse) {
                        // Only the exact results "success" and "error" are handled; any other
                        // value leaves the screen unchanged and shows no toast.
                        if (apiKey.result == "success") {
                            // The token is stored before navigating, so the next screen can read
                            // it from preferences.
                            pm.apiKey = apiKey.accessToken
                            onApiKeySuccess()
                        } else if (apiKey.result == "error") {
                            onApiKeyError()
                        }
                    }

                    // Transport or parsing failures get the same generic toast as a server-side
                    // "error" result.
                    override fun onError(e: Throwable) {
                        try {
                            onApiKeyError()
                        } catch (e1: Exception) {
                        }

                    }

                    override fun onComplete() {}
                })
    }

    private fun onApiNetworkError() {
        otpProgressView.showTost("No network connection")
    }

    fun onApiKeyError() {
        otpProgressView.showTost("Something went wrong")
    }

    fun onApiKeySuccess() {
        otpProgressView.changeFragment()
    }

    companion object {
        private var otpProgressProgress: OTPProgressProgressImpl? = null

        /**
         * Creates the shared instance through the no-argument constructor on first access and
         * returns that same object on every later read.
         */
        val instance: OTPProgressProgressImpl
            get() {

                if (otpProgressProgress == null) {
                    otpProgressProgress = OTPProgressProgressImpl()
                }
                return otpProgressProgress!!
            }
    }
}
