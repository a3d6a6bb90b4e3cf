/*
 * Holds a ProductClient for payment calls, and init must run before mProductClient is read, or the
 * unset lateinit field throws.
 */
package com.alvatia.ApiCalls.PaymentApi

import com.alvatia.App
import com.alvatia.client.ProductClient

import javax.inject.Inject

class PaymentApiCalls {
    /**
     * Companion fields are shared by every instance of the class.
     */
    companion object {
        private var getCollectionRequestsListener: GetCollectionRequestsListener? = null
        private var paymentRequestListener: CreatePaymentRequestListener? = null
    }

    @Inject
    lateinit var mProductClient: ProductClient

    fun init() {
        App.appComponent!!.inject(this)
    }
}
