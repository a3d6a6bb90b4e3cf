package com.alvatia.RazorPay

import android.app.Activity
import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewOrder.PaymentSelection.PaymentUtilsClient
import com.alvatia.Order.Orders
import com.alvatia.R
import com.razorpay.Checkout
import com.razorpay.CheckoutActivity
import com.razorpay.PaymentData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Razorpay Checkout's result is captured by the server before the app shows the payment as made. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class RazorPayCaptureTest {

    private val server get() = Journeys.server

    /** An active loan's first EMI put up for payment as SingleOrderPaymentActivity does; returns the checkout screen. */
    private fun checkoutForFirstEmi(): Pair<RazorPayActivity, Double> {
        val id = Orders.place(3000, "Phone")
        Orders.accept(id)
        server.setOrderStatus(id, "Active")
        val emi = Orders.loans("active").single().emis!![0].dueAmount!!
        val request = Orders.clients.userClient.createNewPayment(PaymentUtilsClient.createPaymentRequestModel(hashMapOf<String, Any>(id.toString() to emi), emi))
                .blockingFirst().paymentRequest!![0]
        val caller = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get()
        PaymentUtilsClient.startPayment(caller, request.paymentGatewayOptions!!, request.paymentRequestId, request.apiKey)
        return Journeys.next(RazorPayActivity::class.java) to emi
    }

    private fun gatewayOrder(checkout: RazorPayActivity) = JSONObject(checkout.intent.getStringExtra(RazorPayActivity.payment_data)).getString("order_id")

    @Test
    fun paidCheckoutIsCapturedAndThePaymentShownAsMade() {
        Journeys.approve("9820000401")
        val (checkout, emi) = checkoutForFirstEmi()
        assertEquals(CheckoutActivity::class.java.name, shadowOf(checkout).nextStartedActivityForResult.intent.component!!.className)
        val order = gatewayOrder(checkout)
        checkout.onPaymentSuccess("pay_8Xk2", Orders.paymentData(order, "pay_8Xk2", server.gatewaySignature(order, "pay_8Xk2")))
        com.alvatia.Screens.settle()
        assertEquals(View.VISIBLE, Journeys.find(checkout, R.id.razoppay_success).visibility)
        assertEquals("₹$emi", text(checkout, R.id.razorPaySuccess_amount))
        assertEquals("Paid", Orders.loans("active").single().emis!![0].paymentStatus)
    }

    @Test
    fun forgedOrCancelledCheckoutShowsTheFailureAndPaysNothing() {
        Journeys.approve("9820000402")
        val (checkout, _) = checkoutForFirstEmi()
        val order = gatewayOrder(checkout)
        checkout.onPaymentSuccess("pay_1", Orders.paymentData(order, "pay_1", server.gatewaySignature(order, "pay_2")))
        com.alvatia.Screens.settle()
        assertEquals(View.VISIBLE, Journeys.find(checkout, R.id.razoppay_fail).visibility)
        assertEquals(View.GONE, Journeys.find(checkout, R.id.razoppay_success).visibility)

        tap(checkout, R.id.razorPayFailed_retry)
        assertTrue("checkout opened again", shadowOf(checkout).nextStartedActivityForResult != null)
        checkout.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment Cancelled", PaymentData())
        assertEquals(View.VISIBLE, Journeys.find(checkout, R.id.razoppay_fail).visibility)
        assertTrue(Orders.loans("active").single().emis!!.none { it.paymentStatus == "Paid" })
    }
}
