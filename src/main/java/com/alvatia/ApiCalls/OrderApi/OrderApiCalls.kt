/*
 * Holds a ProductClient for order calls, and init must run first, because the lateinit field is
 * filled only when the app component injects it.
 */
package com.alvatia.ApiCalls.OrderApi

import com.alvatia.App
import com.alvatia.client.ProductClient

import javax.inject.Inject

class OrderApiCalls {
    companion object {
        private var getOrdersListeners: GetOrdersListeners? = null
    }

    @Inject
    lateinit var mProductClient: ProductClient

    fun init() {
        App.appComponent!!.inject(this)
    }

}
