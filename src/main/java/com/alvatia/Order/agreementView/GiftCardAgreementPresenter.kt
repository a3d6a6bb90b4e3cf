/*
 * Fetches a gift card agreement through the injected OrderFlowApiCaller and sends the user's
 * acceptance back, reporting each result to the view. Each request shows the view's progress bar
 * first, and both the success and the failure callbacks hide it after notifying the view. The init
 * block fills apiCaller from App.appComponent, so building the presenter before that component
 * exists throws. onDetach passes cleanup on to apiCaller.onDestroy.
 */
package com.alvatia.Order.agreementView

import com.alvatia.App
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.util.CallBack
import javax.inject.Inject

class GiftCardAgreementPresenter(val view: PlaceOrderContract.GiftCardAgreementView) : PlaceOrderContract.GiftCardAgreementPresenter {

    @Inject internal lateinit var apiCaller: OrderFlowApiCaller

    init {
        App.appComponent!!.inject(this)
    }

    override fun onAttach() {}

    override fun getGiftCardAgreement(giftCardId: String) {
        view.setProgressBarVisibility(true)
        apiCaller.getGiftCardAgreement(
                giftCardId,
                object : CallBack<GiftCardInfoResponse> {
                    override fun onSuccess(t: GiftCardInfoResponse) {
                        view.onSuccessfullyGettingAgreement(t)
                        view.setProgressBarVisibility(false)
                    }

                    override fun onFailure(message: String) {
                        view.onErrorGettingAgreement(message)
                        view.setProgressBarVisibility(false)
                    }
                }
        )
    }

    override fun acceptAgreement(agreement: String, orderId: String) {
        view.setProgressBarVisibility(true)
        // The acceptance is sent as a map of three string fields, with the decision fixed to
        // "accept". For example, agreement "A1" and order "42" give {decision=accept,
        // agreement=A1, order_id=42}.
        val map = HashMap<String,String>()
        map[DECISION] = ACCEPT
        map[AGREEMENT] = agreement
        map[ORDER_ID] = orderId
        apiCaller.acceptGiftCardAgreement(map, object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.onSuccessfullyAcceptingAgreement()
                view.setProgressBarVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorAcceptingAgreement(message)
                view.setProgressBarVisibility(false)
            }
        })
    }

    override fun onDetach() {
        apiCaller.onDestroy()
    }

    /**
     * These are the field names and the fixed decision value used to build the acceptance map.
     */
    companion object {
        private const val DECISION = "decision"
        private const val ACCEPT = "accept"
        private const val AGREEMENT = "agreement"
        private const val ORDER_ID = "order_id"
    }
}
