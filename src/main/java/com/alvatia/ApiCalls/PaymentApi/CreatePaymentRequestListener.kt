/*
 * Callback contract for creating a payment request, delivering the PaymentRequestResponseApp or
 * the error.
 */
package com.alvatia.ApiCalls.PaymentApi

import com.alvatia.CollectionRequest.PaymentRequestResponseApp

interface CreatePaymentRequestListener {
    fun onSuccess(responseApp: PaymentRequestResponseApp)

    fun onFail(throwable: Throwable)
}
