/*
 * Connects the gift-card view to OrderFlowApiCaller. Each request method starts an API call with
 * an anonymous CallBack and passes the success or failure result on to the view. The injected
 * fields are filled in init, so they are ready before any request method runs. Loading the list
 * and placing an order show the progress bar first and hide it on both outcomes. The icon lookup
 * shows no progress.
 */
package com.alvatia.Order.giftCard

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse
import com.alvatia.util.CallBack
import java.util.HashMap
import javax.inject.Inject

class GiftCardPresenter(val view: PlaceOrderContract.GiftCardView) : PlaceOrderContract.GiftCardPresenter {
    @Inject
    internal lateinit var apicaller: ApiCaller
    @Inject
    internal lateinit var orderFlowApiCaller: OrderFlowApiCaller

    init {
        App.appComponent!!.inject(this)
    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }


    override fun getGiftCards(forceLoad: Boolean) {
        view.setProgressBarVisibility(true)
        orderFlowApiCaller.getGiftCardsList(object : CallBack<GiftCardListResponse> {
            override fun onSuccess(t: GiftCardListResponse) {
                view.setProgressBarVisibility(false)
                view.onSuccessGettingGiftCardList(t)
            }

            override fun onFailure(message: String) {
                view.setProgressBarVisibility(false)
                view.onErrorGettingGiftCardList(message)
            }
        })
    }


    /**
     * The map is passed through unchanged as the order payload. On both outcomes the view is
     * notified before the progress bar is hidden.
     */
    override fun createLoanRequest(map: HashMap<String, Any>) {
        view.setProgressBarVisibility(true)
        orderFlowApiCaller.placeGiftCardOrder(map, object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.onSuccessfullyPlacingOrder()
                view.setProgressBarVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorPlacingOrder(message)
                view.setProgressBarVisibility(false)
            }

        })
    }

    /**
     * This call runs without the progress bar. The query is passed after the callback, and only a
     * successful response reaches the view.
     */
    override fun getGiftCardIcon(query: String) {
        orderFlowApiCaller.getGiftCardIcon(object : CallBack<GiftCardIconResponse> {
            override fun onSuccess(t: GiftCardIconResponse) {
                view.onSuccessFullyGettingGiftCardIcon(t)
            }

            override fun onFailure(message: String) {

            }
        }, query)
    }


}
