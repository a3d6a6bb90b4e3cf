/*
 * Holds an injected ProductClient and UserClient plus a caller-assigned listener, so run init
 * first and assign createPaymentRequestListener before reading it.
 */
package com.alvatia.ApiCalls.PaymentApiCalls

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient

import javax.inject.Inject

class PaymentApi {
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var userClient: UserClient
    lateinit var createPaymentRequestListener: CreatePaymentRequestListener

    fun init() {
        App.appComponent!!.inject(this)
    }
}
