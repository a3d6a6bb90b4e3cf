/*
 * Callback contract reporting a payment call's parsed PaymentModel or its failure.
 */
package com.alvatia.ApiCalls.PaymentApiCalls

interface CreatePaymentRequestListener {
    fun onSuccess(paymentModel: PaymentModel)

    fun onFail(throwable: Throwable)
}
