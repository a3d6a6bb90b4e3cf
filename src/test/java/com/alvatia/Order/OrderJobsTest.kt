package com.alvatia.Order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.design.widget.TabLayout
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.Shop
import com.alvatia.NewLook.Travel.TrainFragment
import com.alvatia.NewLook.Travel.TravelActivity
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.Order.fragments.ReviewOrder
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
import java.time.LocalDate

/** Buying on EMI: a shop link, the EMI plan, a travel ticket, the loan agreement. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class OrderJobsTest {

    /** The old home's Shop Online screen, with [clip] pasted into its link field. */
    private fun pasted(mobile: String, clip: String): OrderOnline {
        val home = Journeys.oldHome(mobile, approved = true)
        tap(home, R.id.browse_online)
        val online = Journeys.next(OrderOnline::class.java)
        (online.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                ClipData.newPlainText("link", clip)
        tap(online, R.id.paste)
        return online
    }

    @Test
    fun pastedShopLinkGetsItsPriceAndOpensTheEmiPlans() {
        val online = pasted("9820000101", "https://www.amazon.in/dp/B07PFFMP9P")
        assertEquals("price read from the link", "3499", text(online, R.id.product_price))
        tap(online, R.id.product_link_entered)
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(listOf(SelectEmiPlan::class.java), Orders.shown(order))
        assertEquals("Price: ₹3499", text(order, R.id.selectEmi_productPrice))
        assertEquals("the credit covers it", "₹0/-", text(order, R.id.selectEmi_downPayment))
        assertEquals("₹12500/-", text(order, R.id.selectEmi_creditAvailable))
    }

    @Test
    fun sharedTextBeforeTheLinkIsLeftOut() {
        val online = pasted("9820000103", "Look at this https://www.amazon.in/dp/B07PFFMP9P")
        tap(online, R.id.product_link_entered)
        assertEquals(listOf(SelectEmiPlan::class.java), Orders.shown(Journeys.next(OrderActivity::class.java)))
    }

    @Test
    fun trainTicketOnEmiIsPlacedShownAwaitingAndItsAgreementAccepted() {
        val home = Shop.newHome("9820000102", approved = true)
        Shop.service(home, "Travel")
        val travel = Journeys.next(TravelActivity::class.java)
        (Journeys.find(travel, R.id.travelTab) as TabLayout).getTabAt(1)!!.select()
        Screens.settle()
        val train = travel.supportFragmentManager.fragments.filterIsInstance<TrainFragment>().single().view!!
        train.findViewById<TextView>(R.id.etFrom).text = "Mumbai"
        train.findViewById<TextView>(R.id.etTo).text = "Pune"
        val tomorrow = LocalDate.now().plusDays(1)
        Shop.pickDate(train.findViewById(R.id.etJourneyDate), tomorrow.year, tomorrow.monthValue, tomorrow.dayOfMonth)
        Shop.pickTime(train.findViewById(R.id.etJourneyTime), 7, 10)
        Shop.click(train.findViewById(R.id.ivPlus))
        train.findViewById<TextView>(R.id.etAmount).text = "4200"
        Shop.click(train.findViewById(R.id.btnSubmit))
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals("Price: ₹4200", text(order, R.id.selectEmi_productPrice))
        Orders.tenure(order, 6)
        assertEquals("6 Months", text(order, R.id.selectEmi_seekDuration))
        tap(order, R.id.emi_plan_selected)
        assertEquals(listOf(RequestReceived::class.java), Orders.shown(order))

        tap(order, R.id.goHome)
        val tabs = Journeys.next(OrderTabActivity::class.java)
        assertEquals(2, (Journeys.find(tabs, R.id.pager) as android.support.v4.view.ViewPager).currentItem)
        val name = Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_orderName)
        assertTrue(name, name.startsWith("Train: , From: Mumbai, To: Pune, Date: ") && name.endsWith(", TripType: One Way, Ticket: 1"))
        assertEquals("6 months", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_loanTenure))
        assertEquals("ACCEPT AGREEMENT", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton))
        val id = Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_emiAmount).removePrefix("#")

        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        val review = Journeys.next(OrderActivity::class.java)
        assertEquals(listOf(ReviewOrder::class.java), Orders.shown(review))
        assertEquals(id, text(review, R.id.orderAgreement_orderId))
        assertEquals("6 months", text(review, R.id.orderAgreement_emiTenure))
        assertTrue(text(review, R.id.orderAgreement_message1).contains("agree to repay Rs 4200"))
        tap(review, R.id.orderAgreement_accept)
        assertTrue(review.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)
        assertEquals("Agreement Accepted", Orders.loans(null).single().productStatus)
    }
}
