/*
 * Declares the two asynchronous fetches the issue center needs; each answers through a typed
 * CallBack instead of a return value.
 */
package com.alvatia.NewLook.IssueCenter

import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.util.CallBack

interface IssueApiWrapper {

    fun getCardTrackingDetails(callBack: CallBack<CardTrackingModel>)

    fun getOrders(callBack: CallBack<OrderResponseModel>)

}
