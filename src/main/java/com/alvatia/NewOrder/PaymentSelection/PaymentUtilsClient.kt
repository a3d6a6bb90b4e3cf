/*
 * Starts the payment screen and builds the request map sent to PaymentUtils. startPayment opens
 * RazorPayActivity in a new task and finishes the caller. createPaymentRequestModel wraps the
 * per-order amounts under "collections", with one online payment entry for the total.
 */
package com.alvatia.NewOrder.PaymentSelection

import android.app.Activity
import android.content.Intent
import com.alvatia.RazorPay.RazorPayActivity

object PaymentUtilsClient {

    fun startPayment(mActivity: Activity?, paymentOptionData: String, paymentRequestId: String, apiKey: String?) {
        val intent = Intent(mActivity, RazorPayActivity::class.java)
        intent.putExtra(RazorPayActivity.payment_data, paymentOptionData)
        intent.putExtra(RazorPayActivity.apiKey, apiKey)
        intent.putExtra(RazorPayActivity.paymentRequestId, paymentRequestId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Throws if mActivity is null. The activity is finished only after the start call returns.
        mActivity!!.startActivity(intent)
        mActivity.finish()
    }

    /**
     * For the map {orderA: 100.0}, the result is {collections: {orderA: 100.0}, payments:
     * [{payment_amount: 100.0, payment_mode: Online}]}.
     */
    fun createPaymentRequestModel(collectionMap: HashMap<String, Any>, totalAmount: Double): HashMap<String, Any> {
        var paymentRequestData = HashMap<String, Any>()
        paymentRequestData["collections"] = collectionMap
        var paymentAmount = HashMap<String, Any>()
        paymentAmount["payment_amount"] = totalAmount
        paymentAmount["payment_mode"] = "Online"
        var paymentList = arrayListOf<Any>()
        paymentList.add(paymentAmount)
        paymentRequestData["payments"] = paymentList
        return paymentRequestData
    }
}
