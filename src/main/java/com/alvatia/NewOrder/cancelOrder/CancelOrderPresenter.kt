/*
 * Runs the cancel-order screen's two server calls through the injected OrderFlowApiCaller: loading
 * cancellation reasons and submitting a cancellation. Each request turns the view's progress bar
 * on first, and both its success and failure callbacks report to the view before turning it off.
 */
package com.alvatia.NewOrder.cancelOrder

import com.alvatia.App
import com.alvatia.NewOrder.cancelResonseModel.CancellingReasonsResponse
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.util.CallBack

import javax.inject.Inject

class CancelOrderPresenter (val view: PlaceOrderContract.CancelOrderView) :
    PlaceOrderContract.CancelOrderPresenter {

    @Inject internal lateinit var apiCaller: OrderFlowApiCaller

    init {
        // Fills apiCaller; the !! throws if App.appComponent is still null, so the component must
        // be built before any presenter is created.
        App.appComponent!!.inject(this)
    }

    override fun getCancellingReasonsList() {

        view.setProgressBarVisibility(true)
        apiCaller.getOrderCancellingReasonList(object : CallBack<CancellingReasonsResponse>{
            override fun onSuccess(t: CancellingReasonsResponse) {
                createReasonsList(t)
                view.onSuccessGettingReasonsList(createReasonsList(t))
                view.setProgressBarVisibility(false)

            }

            override fun onFailure(message: String) {
                view.onErrorGettingReasonsList(message)
                view.setProgressBarVisibility(false)
            }

        })
    }

    override fun cancelOrder(loanId: Int, reason: String, comments: String) {

        view.setProgressBarVisibility(true)
        // Sends loan_id, reason and comments as one map; success carries no data, only the signal
        // that the order was cancelled.
        apiCaller.cancelOrder(object : CallBack<Unit>{
            override fun onSuccess(t: Unit) {
                view.onSuccessCancellingOrder()
                view.setProgressBarVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingReasonsList(message)
                view.setProgressBarVisibility(false)
            }

        },getQueryMap(loanId, reason, comments))

    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    private fun getQueryMap(loanId: Int, reason: String, comments: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["loan_id"] = loanId
        map["reason"] = reason
        map["comments"] = comments
        return map
    }

    /**
     * Turns each DataItem into its config_value, so data [{config_value: "Too late"}, null] gives
     * ["Too late", null]; a null data list throws.
     */
    private fun createReasonsList(t: CancellingReasonsResponse): MutableList<String?> {

       return  t.data!!.map {
           it?.configValue
       }.toMutableList()
    }
}
