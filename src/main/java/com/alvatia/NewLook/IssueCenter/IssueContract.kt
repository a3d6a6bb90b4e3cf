/*
 * Pairs the issue center's view and presenter interfaces. The presenter starts the card tracking
 * and order fetches. For each fetch, the view receives a success or an error callback, and it also
 * has a progress dialog toggle.
 */
package com.alvatia.NewLook.IssueCenter

import com.alvatia.NewLook.ClientBasePresenter
import com.alvatia.NewLook.ClientBaseView
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel

class IssueContract {

    interface IssueCenterView : ClientBaseView<IssueCenterPresenter> {
        fun progressDialogVisibility(visibility: Boolean)
        fun onSuccessGettingCardTrackingDetails(response: CardTrackingModel)
        fun onErrorGettingCardTrackingDetails(error: String?)

        fun onSuccessGettingOrders(orderResponseModel: OrderResponseModel?)
        fun onErrorGettingOrders(error: String?)
    }

    interface IssueCenterPresenter : ClientBasePresenter {
        fun getCardTrackingDetails()
        fun getOrders()
    }
}
