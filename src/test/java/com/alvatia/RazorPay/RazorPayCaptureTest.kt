package com.alvatia.RazorPay

import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.Shop
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.Order.Orders
import com.alvatia.R
import com.alvatia.Screens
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

/**
 * A loan's EMI paid from its detail: Razorpay Checkout's result is captured by the server before
 * the app shows the payment as made. (Checkout can't start under Robolectric; its result is handed
 * to the app as the gateway would hand it, signed by the server's gateway key or not.)
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class RazorPayCaptureTest {

    private val server get() = Journeys.server

    private fun shows(checkout: RazorPayActivity, id: Int) = Journeys.find(checkout, id).visibility == View.VISIBLE

    @Test
    fun loansEmiIsPaidOnlyWhenTheGatewaySignedTheCheckoutResult() {
        val home = Shop.newHome("9820000401", approved = true)
        server.setOrderStatus(Orders.place(home, 3000, "Amity University"), "Active")
        val tabs = Orders.tabs(home)
        Orders.tapInside(tabs, R.id.active_orders, R.id.parent)
        val detail = Journeys.next(LoanDetailActivity::class.java)
        tap(detail, R.id.orderDetail_actionButton)
        val pay = Journeys.next(SingleOrderPaymentActivity::class.java)
        val emi = Orders.loans("active").single().emis!![0].dueAmount!!
        assertEquals(emi.toString(), text(pay, R.id.singleOrder_amountEditText))
        tap(pay, R.id.singleOrder_payNow)
        val checkout = Journeys.next(RazorPayActivity::class.java)
        val options = JSONObject(checkout.intent.getStringExtra(RazorPayActivity.payment_data))
        assertEquals(Math.round(emi * 100), options.getLong("amount"))
        assertEquals(CheckoutActivity::class.java.name, shadowOf(checkout).nextStartedActivityForResult.intent.component!!.className)
        val order = options.getString("order_id")

        // A result the gateway did not sign: the failure shows and nothing is paid.
        checkout.onPaymentSuccess("pay_1", Orders.paymentData(order, "pay_1", server.gatewaySignature(order, "pay_2")))
        Screens.settle()
        assertTrue(shows(checkout, R.id.razoppay_fail))
        assertTrue(!shows(checkout, R.id.razoppay_success))
        assertTrue(Orders.loans("active").single().emis!!.none { it.paymentStatus == "Paid" })

        // Retried, then cancelled in the checkout: the failure shows again.
        tap(checkout, R.id.razorPayFailed_retry)
        assertTrue("checkout opened again", shadowOf(checkout).nextStartedActivityForResult != null)
        checkout.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment Cancelled", PaymentData())
        assertTrue(shows(checkout, R.id.razoppay_fail))
        assertEquals("₹$emi", text(checkout, R.id.razorPayFailed_amount))

        // Retried and paid: the server captures it and the payment shows as made.
        tap(checkout, R.id.razorPayFailed_retry)
        checkout.onPaymentSuccess("pay_8Xk2", Orders.paymentData(order, "pay_8Xk2", server.gatewaySignature(order, "pay_8Xk2")))
        Screens.settle()
        assertTrue(shows(checkout, R.id.razoppay_success))
        assertEquals("₹$emi", text(checkout, R.id.razorPaySuccess_amount))
        assertEquals("Paid", Orders.loans("active").single().emis!![0].paymentStatus)
    }
}
