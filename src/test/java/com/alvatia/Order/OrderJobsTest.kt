package com.alvatia.Order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.CheckBox
import android.widget.SeekBar
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.Order.fragments.ReviewOrder
import com.alvatia.Order.giftCard.BuyWithGiftCardFragment
import com.alvatia.Order.placeOrder.SelectEmiPlan
import com.alvatia.R
import com.alvatia.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Buying on EMI: a shop link, the EMI plan, a gift card, the loan agreement. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class OrderJobsTest {

    @Test
    fun pastedShopLinkGetsItsPriceAndOpensTheEmiPlans() {
        val home = Journeys.oldHome("9820000101", approved = true)
        tap(home, R.id.browse_online)
        val online = Journeys.next(OrderOnline::class.java)
        (online.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                ClipData.newPlainText("link", "https://www.amazon.in/dp/B07PFFMP9P")
        tap(online, R.id.paste)
        assertEquals("price read from the link", "3499", text(online, R.id.product_price))
        tap(online, R.id.product_link_entered)
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(listOf(SelectEmiPlan::class.java), Orders.shown(order))
        assertEquals("Price: ₹3499", text(order, R.id.selectEmi_productPrice))
        assertEquals("the credit covers it", "₹0/-", text(order, R.id.selectEmi_downPayment))
        assertEquals("₹12500/-", text(order, R.id.selectEmi_creditAvailable))
    }

    @Test
    fun emiPlanForATravelTicketPlacesTheOrderAndShowsItAwaiting() {
        Journeys.approve("9820000102")
        val plans = Orders.emiPlans(4200, "https://www.irctc.co.in", "Train ticket").apply { definedLoan = 1 }
        val order = Screens.start(Orders.selectEmi(plans))
        (Journeys.find(order, R.id.selectEmi_seekBar) as SeekBar).progress = 40
        assertEquals("6 Months", text(order, R.id.selectEmi_seekDuration))
        tap(order, R.id.emi_plan_selected)
        assertEquals(listOf(RequestReceived::class.java), Orders.shown(order))
        tap(order, R.id.goHome)
        val tabs = Journeys.next(OrderTabActivity::class.java)
        Screens.settle()
        assertEquals(2, (Journeys.find(tabs, R.id.pager) as android.support.v4.view.ViewPager).currentItem)
        assertEquals("Train ticket", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_orderName))
        assertEquals("6 months", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_loanTenure))
        assertEquals("Request Approved", Orders.loans("awaiting_action").single().productStatus)
    }

    @Test
    fun shopProductIsBoughtWithAGiftCardWhoseAgreementIssuesIt() {
        Journeys.approve("9820000103")
        val order = Screens.start(Orders.selectEmi(Orders.emiPlans(3499, "https://www.amazon.in/dp/B07PFFMP9P", "Echo Dot")))
        tap(order, R.id.emi_plan_selected)
        assertEquals(listOf(BuyWithGiftCardFragment::class.java), Orders.shown(order))
        assertTrue(text(order, R.id.orderDetails).contains("Amazon Pay Gift Card"))
        tap(order, R.id.continueButton)
        val tabs = Journeys.next(OrderTabActivity::class.java)
        Screens.settle()
        assertEquals("ACCEPT AGREEMENT", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton))
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        assertTrue(Journeys.text(tabs, R.id.agreementText).contains("Cannot be exchanged for cash"))
        (Journeys.find(tabs, R.id.checkBox) as CheckBox).isChecked = true
        tap(tabs, R.id.continue_button)
        val review = Journeys.next(OrderActivity::class.java)
        assertEquals(listOf(ReviewOrder::class.java), Orders.shown(review))
        val loan = Orders.loans("active").single()
        assertEquals("Echo Dot", loan.productName)
        assertTrue("card issued", loan.giftCardAgreementAccepted)
    }

    @Test
    fun approvedOrdersAgreementIsReviewedAndAccepted() {
        val home = Journeys.approve("9820000104")
        val id = Orders.place(6000, "Washing machine", "6 months")
        val tabs = Orders.tabs(home, 2)
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        val review = Journeys.next(OrderActivity::class.java)
        assertEquals(id.toString(), text(review, R.id.orderAgreement_orderId))
        assertEquals("6 months", text(review, R.id.orderAgreement_emiTenure))
        assertTrue(text(review, R.id.orderAgreement_message1).contains("agree to repay Rs 6000"))
        tap(review, R.id.orderAgreement_accept)
        assertTrue(review.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)
        assertEquals("Agreement Accepted", Orders.loans(null).single().productStatus)
    }
}
