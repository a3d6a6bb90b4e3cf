package com.alvatia.NewOrder

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.NewOrder.cancelOrder.CancelOrder
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewLook.Shop
import com.alvatia.Order.OrderActivity
import com.alvatia.Order.Orders
import com.alvatia.Payments.RcPayment
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.RazorPay.RazorPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The user's loans: listed by state, a loan's EMIs, cancelling, the old profile's payments, the down payment. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class LoansJobsTest {

    private val server get() = Journeys.server

    /** An order placed, which the back office has moved on to Active, so its EMIs run. */
    private fun activeLoan(home: NewHomeActivity, amount: Int, college: String): Int {
        val id = Orders.place(home, amount, college)
        server.setOrderStatus(id, "Active")
        return id
    }

    @Test
    fun loansAreListedUnderTheTabOfTheirState() {
        val home = Shop.newHome("9820000301", approved = true)
        server.setOrderStatus(activeLoan(home, 2000, "Amity University"), "Completed")
        activeLoan(home, 2000, "Manipal University")
        Orders.place(home, 2000, "Christ University")
        Orders.accept(home)
        Orders.place(home, 2000, "Jadavpur University")
        val tabs = Orders.tabs(home)
        val names = listOf(R.id.active_orders, R.id.pending_orders, R.id.awaiting_orders, R.id.complete_orders)
                .mapIndexed { tab, list ->
                    if (tab > 0) Orders.selectTab(tabs, tab)
                    Orders.textInside(tabs, list, R.id.orderCard_orderName)
                }
        assertEquals(listOf("Manipal", "Christ", "Jadavpur", "Amity").map { Orders.fee("$it University") }, names)
    }

    @Test
    fun activeLoanShowsItsEmiSchedule() {
        val home = Shop.newHome("9820000302", approved = true)
        activeLoan(home, 3000, "Amity University")
        val tabs = Orders.tabs(home)
        Orders.tapInside(tabs, R.id.active_orders, R.id.parent)
        val detail = Journeys.next(LoanDetailActivity::class.java)
        assertEquals(Orders.fee("Amity University"), text(detail, R.id.orderDetail_orderName))
        val emis = Journeys.find(detail, R.id.orderDetail_emiRecyclerView) as RecyclerView
        assertEquals(3, emis.adapter!!.itemCount)
        val loan = Orders.loans("active").single()
        assertEquals("₹" + loan.emis!![0].dueAmount, text(detail, R.id.emiCard_amount))
        assertEquals("₹" + loan.closingAmountForDrawdown, text(detail, R.id.orderDetail_paymentDue))
    }

    @Test
    fun awaitingOrderIsCancelledWithTheChosenReason() {
        val home = Shop.newHome("9820000303", approved = true)
        Orders.place(home, 2000, "Amity University")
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
        val again = Orders.tabs(home, 4)
        assertEquals(Orders.fee("Amity University"), Orders.textInside(again, R.id.cancelled_orders, R.id.orderCard_orderName))
        Orders.selectTab(again, 2)
        assertTrue(Orders.inside(again, R.id.awaiting_orders, R.id.no_data_available).isShown)
    }

    /**
     * A shop product bought with a gift card from the old home's link form (SelectEmiPlan →
     * BuyWithGiftCard → the order tabs); with [accept], the card's agreement accepted on the tabs,
     * which issues it and starts the EMIs. Returns the order's id as its card shows it.
     */
    private fun giftCardOrder(home: Activity, name: String, price: Int, accept: Boolean = true): Int {
        Journeys.type(home, R.id.enterLink_productLink, "https://www.amazon.in/dp/B07PFFMP9P")
        Journeys.type(home, R.id.enterLink_productPrice, price.toString())
        Journeys.type(home, R.id.enterLink_productName, name)
        tap(home, R.id.enterLink_next)
        val order = Journeys.next(OrderActivity::class.java)
        Orders.select(order)
        tap(order, R.id.continueButton)
        val tabs = Journeys.next(OrderTabActivity::class.java)
        val id = Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_emiAmount).removePrefix("#").toInt()
        if (accept) {
            Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
            (Journeys.find(tabs, R.id.checkBox) as CheckBox).isChecked = true
            tap(tabs, R.id.continue_button)
            Journeys.drain()
        }
        return id
    }

    @Test
    fun oldProfilesPaymentsListTheRunningOrdersAndTheFilterKeepsThoseDueThisWeek() {
        val home = Journeys.oldHome("9820000307", approved = true)
        giftCardOrder(home, "Phone", 3000)
        server.backdateOrder(giftCardOrder(home, "Watch", 2000), 25)
        giftCardOrder(home, "Bag", 1000, accept = false)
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
        val home = Shop.newHome("9820000306", approved = true)
        Orders.place(home, 15000, "Amity University")
        Orders.accept(home)
        val tabs = Orders.tabs(home, 2)
        assertEquals("PAY DOWNPAYMENT", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton))
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        val pay = Journeys.next(SingleOrderPaymentActivity::class.java)
        assertEquals("2500.0", text(pay, R.id.singleOrder_amountEditText))
        Journeys.type(pay, R.id.singleOrder_amountEditText, ".")
        tap(pay, R.id.singleOrder_payNow)
        assertEquals(pay.getString(R.string.please_enter_amount), Journeys.snack(pay))
        Journeys.type(pay, R.id.singleOrder_amountEditText, "1000")
        tap(pay, R.id.singleOrder_payNow)
        assertEquals(pay.getString(R.string.your_minimum_downpayment_should_be) + " ₹2500.0", Journeys.snack(pay))
        Journeys.type(pay, R.id.singleOrder_amountEditText, "2500")
        tap(pay, R.id.singleOrder_payNow)
        Journeys.next(RazorPayActivity::class.java)
    }
}
