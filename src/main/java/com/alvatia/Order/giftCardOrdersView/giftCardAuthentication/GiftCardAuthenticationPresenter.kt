/*
 * Presenter for the gift card OTP screen. It passes OTP request and verification calls to an
 * injected OrderFlowApiCaller and reports each success or failure message back to the view through
 * its callbacks.
 */
package com.alvatia.Order.giftCardOrdersView.giftCardAuthentication

import com.alvatia.App
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.util.CallBack
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

import kotlin.Unit

class GiftCardAuthenticationPresenter(val view: PlaceOrderContract.GiftCardAuthenticationView) : PlaceOrderContract.GiftCardAuthenticationPresenter {
    override fun onAttach() {
    }

    @Inject
    lateinit var apiCaller: OrderFlowApiCaller
    @Inject
    lateinit var pm: PreferencesManager

    init {
        // Field injection runs during construction, so apiCaller and pm are set before any other
        // method runs.
        App.appComponent!!.inject(this)
    }

    override fun getOtp() {
        // The view is told before the network call starts, so its retry flag is cleared even if
        // the request later fails.
        view.onOtpRequested()
        apiCaller.getGiftCardOtp(object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.onSuccessGettingOtp()
            }

            override fun onFailure(message: String) {
                view.onErrorGettingOtp(message)
            }
        })
    }

    override fun validateOtp(otp: String) {
        // The code is sent as given, and only the callback result decides which view method is
        // called.
        apiCaller.verifyGiftCardOtp(otp, object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.onSuccessfullyValidatingOtp()
            }

            override fun onFailure(message: String) {
                view.onErrorValidatingOtp(message)
            }
        })
    }

    override fun onDetach() {
        // Passes teardown to the api caller when the view detaches.
        apiCaller.onDestroy()
    }

}
