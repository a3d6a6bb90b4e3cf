/*
 * Callback contract reporting either a fetched OrderModel or the failure.
 */
package com.alvatia.ApiCalls.OrderApi

import com.alvatia.model.event.OrderModel

interface GetOrdersListeners {
    fun onSuccess(orderModel: OrderModel)
    fun onFail(throwable: Throwable)
}
