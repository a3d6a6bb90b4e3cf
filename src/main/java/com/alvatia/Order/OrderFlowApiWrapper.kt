/*
 * Declares the asynchronous network operations behind orders and gift cards. Each operation
 * delivers its outcome through a CallBack typed by the response model, and Unit is used where no
 * payload comes back. onDestroy lets an implementation release its pending work when its owner is
 * torn down.
 */
package com.alvatia.Order

import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.NewOrder.cancelResonseModel.CancellingReasonsResponse
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse
import com.alvatia.util.CallBack

import java.util.HashMap

import kotlin.Unit

interface OrderFlowApiWrapper {

    fun getOrders(map:HashMap<String,String>,callBack: CallBack<OrderResponseModel>)
    fun placeOrder(map: HashMap<String, String>, callback: CallBack<Unit>)
    fun getOrderCancellingReasonList(callback: CallBack<CancellingReasonsResponse>)
    /**
     * Unlike most methods here, the callback comes first, and the request map takes values of any
     * type rather than strings only.
     */
    fun cancelOrder(callback: CallBack<Unit>, map: HashMap<String, Any>)
    fun getGiftCardOtp(callback: CallBack<Unit>)
    fun verifyGiftCardOtp(otp : String, callback: CallBack<Unit>)
    fun placeGiftCardOrder(map: HashMap<String, Any>, callback: CallBack<Unit>)
    fun getGiftCardOrders(callback: CallBack<GiftCardOrderResponse>)
    fun getGiftCardsList(callback: CallBack<GiftCardListResponse>)
    fun getGiftCardAgreement(giftCardId: String,callback: CallBack<GiftCardInfoResponse>)
    fun acceptGiftCardAgreement(map: HashMap<String, String>, callback: CallBack<Unit>)
    /**
     * The callback also precedes the query here, so positional calls must follow this order.
     */
    fun getGiftCardIcon(callback: CallBack<GiftCardIconResponse>, query: String)

    fun onDestroy()
}
