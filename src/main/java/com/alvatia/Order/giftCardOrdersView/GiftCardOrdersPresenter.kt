/*
 * Fetches gift card orders through the injected OrderFlowApiCaller and reports the outcome to the
 * view. Each request shows the progress indicator, then on success or failure calls the matching
 * view method before hiding it again.
 */
package com.alvatia.Order.giftCardOrdersView

import com.alvatia.App
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.util.CallBack
import com.alvatia.util.PreferencesManager
import javax.inject.Inject

class GiftCardOrdersPresenter(val view: PlaceOrderContract.GiftCardOrderView) : PlaceOrderContract.GiftCardOrdersPresenter {

    @Inject lateinit var apiCaller: OrderFlowApiCaller
    @Inject lateinit var pm: PreferencesManager

    init {
        // Injection runs in init, so App.appComponent must be set before construction, and
        // apiCaller and pm are ready before any method runs.
        App.appComponent!!.inject(this)
    }

    override fun onAttach() {
    }

    override fun getGiftCardOrders() {
        view.handleProgressBarVisibility(true)
        apiCaller.getGiftCardOrders(object: CallBack<GiftCardOrderResponse>{
            override fun onSuccess(result: GiftCardOrderResponse) {
                view.onSuccessGettingOrdersList(result)
                view.handleProgressBarVisibility(false)
            }

            override fun onFailure(errorMessage: String) {
                view.onErrorGettingOrdersList(errorMessage)
                view.handleProgressBarVisibility(false)
            }
        })
    }

    override fun onDetach() {
        apiCaller.onDestroy()
    }

}
