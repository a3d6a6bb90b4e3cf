package com.alvatia.NewOrder

import android.support.v7.widget.RecyclerView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.NewOrder.cancelOrder.CancelOrder
import com.alvatia.NewLook.Shop
import com.alvatia.Order.Orders
import com.alvatia.Payments.RcPayment
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.RazorPay.RazorPayActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The user's loans: listed by state, a loan's EMIs, cancelling, paying one loan or all dues. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class LoansJobsTest {

    private val server get() = Journeys.server

    /** An order the back office has moved on to Active, so its EMIs run. */
    private fun activeLoan(price: Int, name: String): Int {
        val id = Orders.place(price, name)
        Orders.accept(id)
        server.setOrderStatus(id, "Active")
        return id
    }

    @Test
    fun loansAreListedUnderTheTabOfTheirState() {
        val home = Journeys.approve("9820000301")
        val cancelled = Orders.place(1000, "Shoes")
        Orders.clients.userClient.cancelOrder(hashMapOf<String, Any>("loan_id" to cancelled, "reason" to "Other", "comments" to "")).blockingGet()
        server.setOrderStatus(activeLoan(1000, "Headphones"), "Completed")
        activeLoan(1000, "Watch")
        Orders.accept(Orders.place(1000, "Lamp"))
        Orders.place(1000, "Bag")
        val tabs = Orders.tabs(home)
        val names = listOf(R.id.active_orders, R.id.pending_orders, R.id.awaiting_orders, R.id.complete_orders, R.id.cancelled_orders)
                .mapIndexed { tab, list ->
                    if (tab > 0) Orders.selectTab(tabs, tab)
                    Orders.textInside(tabs, list, R.id.orderCard_orderName)
                }
        assertEquals(listOf("Watch", "Lamp", "Bag", "Headphones", "Shoes"), names)
    }

    @Test
    fun activeLoanShowsItsEmiSchedule() {
        val home = Journeys.approve("9820000302")
        activeLoan(3000, "Phone")
        val tabs = Orders.tabs(home)
        Orders.tapInside(tabs, R.id.active_orders, R.id.parent)
        val detail = Journeys.next(LoanDetailActivity::class.java)
        assertEquals("Phone", text(detail, R.id.orderDetail_orderName))
        val emis = Journeys.find(detail, R.id.orderDetail_emiRecyclerView) as RecyclerView
        assertEquals(3, emis.adapter!!.itemCount)
        val loan = Orders.loans("active").single()
        assertEquals("₹" + loan.emis!![0].dueAmount, text(detail, R.id.emiCard_amount))
        assertEquals("₹" + loan.closingAmountForDrawdown, text(detail, R.id.orderDetail_paymentDue))
    }

    @Test
    fun awaitingOrderIsCancelledWithTheChosenReason() {
        val home = Journeys.approve("9820000303")
        Orders.place(2000, "Blender")
        val tabs = Orders.tabs(home, 2)
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.cancel_card)
        assertTrue(Orders.shown(tabs).contains(CancelOrder::class.java))
        tap(tabs, R.id.cancelOrder_submit)
        assertEquals(tabs.getString(R.string.please_select_option), Journeys.snack(tabs))
        val reasons = Journeys.find(tabs, R.id.cancelOrder_reasons) as RadioGroup
        assertEquals(5, reasons.childCount)
        (reasons.getChildAt(1) as RadioButton).performClick()
        Journeys.type(tabs, R.id.cancelOrder_comments, "cheaper at a shop")
        tap(tabs, R.id.cancelOrder_submit)
        assertFalse(Orders.shown(tabs).contains(CancelOrder::class.java))
        assertTrue(Orders.loans("awaiting_action").isEmpty())
        assertEquals("Cancelled", Orders.loans("user_cancelled").single().productStatus)
    }

    @Test
    fun oneLoansEmiIsPaidFromItsDetail() {
        val home = Journeys.approve("9820000304")
        activeLoan(3000, "Phone")
        val tabs = Orders.tabs(home)
        Orders.tapInside(tabs, R.id.active_orders, R.id.parent)
        val detail = Journeys.next(LoanDetailActivity::class.java)
        tap(detail, R.id.orderDetail_actionButton)
        val pay = Journeys.next(SingleOrderPaymentActivity::class.java)
        val emi = Orders.loans("active").single().emis!![0].dueAmount!!
        assertEquals(emi.toString(), text(pay, R.id.singleOrder_amountEditText))
        tap(pay, R.id.singleOrder_payNow)
        val checkout = Journeys.next(RazorPayActivity::class.java)
        assertEquals(Math.round(emi * 100), JSONObject(checkout.intent.getStringExtra(RazorPayActivity.payment_data)).getLong("amount"))
    }

    @Test
    fun oldProfilesPaymentsListTheRunningOrdersAndTheFilterKeepsThoseDueThisWeek() {
        val home = Journeys.oldHome("9820000307", approved = true)
        activeLoan(3000, "Phone")
        server.backdateOrder(activeLoan(2000, "Watch"), 25)
        Orders.place(1000, "Bag")
        tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        tap(profile, R.id.profile_paymentAndOrders)
        val payments = Journeys.next(RcPayment::class.java)
        fun names() = Shop.rows(payments, R.id.payment_recyclerview).map { it.substringBefore(" ") }
        assertEquals(listOf("Phone", "Watch"), names())
        tap(payments, R.id.filter_payment)
        tap(payments, R.id.filter_apply)
        assertEquals(listOf("Watch"), names())
    }

    @Test
    fun downPaymentBelowTheMinimumIsRefused() {
        val home = Journeys.approve("9820000306")
        val id = Orders.place(15000, "Television")
        Orders.accept(id)
        val tabs = Orders.tabs(home, 2)
        assertEquals("PAY DOWNPAYMENT", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton))
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        val pay = Journeys.next(SingleOrderPaymentActivity::class.java)
        assertEquals("2500.0", text(pay, R.id.singleOrder_amountEditText))
        Journeys.type(pay, R.id.singleOrder_amountEditText, "1000")
        tap(pay, R.id.singleOrder_payNow)
        assertEquals(pay.getString(R.string.your_minimum_downpayment_should_be) + " ₹2500.0", Journeys.snack(pay))
        Journeys.type(pay, R.id.singleOrder_amountEditText, "2500")
        tap(pay, R.id.singleOrder_payNow)
        Journeys.next(RazorPayActivity::class.java)
    }
}
