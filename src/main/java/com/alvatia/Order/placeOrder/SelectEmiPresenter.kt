/*
 * Sends a loan request map through the injected order API and reports success or failure to its
 * SelectEmiView, with the progress bar shown while the call runs. Injection happens in init,
 * before any method can use api.
 */
package com.alvatia.Order.placeOrder

import com.alvatia.App
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.util.CallBack
import javax.inject.Inject

class SelectEmiPresenter(var view: PlaceOrderContract.SelectEmiView) : PlaceOrderContract.SelectEmiPresenter {

    @Inject
    lateinit var api: OrderFlowApiCaller

    override fun onAttach() {

    }

    init {
        App.appComponent!!.inject(this)
    }

    override fun onDetach() {
        api.onDestroy()
    }

    override fun createLoanRequest(map: HashMap<String, String>) {
        view.setProgressBarVisibility(true)

        // Both callbacks notify the view first and then hide the progress bar, so it stays visible
        // until the request ends either way.
        api.placeOrder(map, object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.onSuccessPlacingLoanRequest()
                view.setProgressBarVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorPlacingLoanRequest()
                view.setProgressBarVisibility(false)
            }

        })
    }
}
