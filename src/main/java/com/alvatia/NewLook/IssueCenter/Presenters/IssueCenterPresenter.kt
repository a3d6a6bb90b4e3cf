/*
 * Fetches orders and card tracking details through the injected IssueApiCaller and hands each
 * result or error message to the view. Each request shows the progress dialog first and hides it
 * in the callback, on success and on failure alike. Injection runs in init, so apiCaller is set
 * before either request can be made.
 */
package com.alvatia.NewLook.IssueCenter.Presenters

import com.alvatia.App
import com.alvatia.NewLook.IssueCenter.IssueApiCaller
import com.alvatia.NewLook.IssueCenter.IssueContract
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.util.CallBack

import javax.inject.Inject

class IssueCenterPresenter(private val view: IssueContract.IssueCenterView) : IssueContract.IssueCenterPresenter {
    @Inject
    internal lateinit var apiCaller: IssueApiCaller
    init {
        // The !! throws if the app component has not been built yet, and apiCaller stays unset
        // until this line runs.
        App.appComponent!!.inject(this)
    }
    override fun onDetach() {
    }
    override fun onAttach() {
    }

    override fun getOrders() {
        view.progressDialogVisibility(true)
        apiCaller.getOrders(object : CallBack<OrderResponseModel>{
            override fun onSuccess(t: OrderResponseModel) {
                view.onSuccessGettingOrders(t)
                // The dialog is hidden only after the view has the result, so the two calls happen
                // in a fixed order on both paths.
                view.progressDialogVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingOrders(message)
                view.progressDialogVisibility(false)
            }
        })
    }

    override fun getCardTrackingDetails() {
        view.progressDialogVisibility(true)
        apiCaller.getCardTrackingDetails(object :CallBack<CardTrackingModel>{
            override fun onSuccess(t: CardTrackingModel) {
                view.onSuccessGettingCardTrackingDetails(t)
                view.progressDialogVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingCardTrackingDetails(message)
                view.progressDialogVisibility(false)
            }
        })
    }


}
