package com.alvatia.NewLook

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.find
import com.alvatia.Journeys.tap
import com.alvatia.NewLook.EcomHome.productListView.ProductListActivity
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellersProductsActivity
import com.alvatia.NewLook.EcomHome.purchaseProductView.PurchaseProductActivity
import com.alvatia.Order.Orders
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.Verification.Kyc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The CMS home (NewHomeActivity / EcomHome) and buying a listed product on EMI. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class NewHomeJobsTest {

    @Test
    fun newHomeShowsCmsSectionsAndTheNextOnboardingStep() {
        val home = Shop.newHome("9811000201")
        assertEquals(listOf("Mobiles", "Laptops", "Gadgets"), Shop.rows(home, R.id.productCatRecycler))
        assertTrue(Shop.rows(home, R.id.serviceRecycler).containsAll(listOf("Shop Online", "Movies", "Travel")))
        assertTrue("bestsellers shown", Shop.rows(home, R.id.bestSellersRecycler).isNotEmpty())
        Journeys.later(2500)
        assertEquals(View.VISIBLE, find(home, R.id.completeProfileContainer).visibility)
        assertTrue((find(home, R.id.completeProfileText) as TextView).text.startsWith("Next step"))
    }

    @Test
    fun approvedUserBuysAListedPhoneOnEmi() {
        val home = Shop.newHome("9811000202", approved = true)
        Shop.tapRow(home, R.id.productCatRecycler, 0)
        val list = Journeys.next(ProductListActivity::class.java)
        // A pull to refresh while the CMS is down: the spinner stops and the list stays.
        Journeys.server.setCmsOnline(false)
        try { Kyc.pullToRefresh(list, R.id.productListSwipeRefresh) } finally { Journeys.server.setCmsOnline(true) }
        assertFalse((find(list, R.id.productListSwipeRefresh) as SwipeRefreshLayout).isRefreshing)
        assertTrue(Shop.rows(list, R.id.productListRecycler).first().contains("EMI"))
        Shop.tapRow(list, R.id.productListRecycler, 0)
        val product = Journeys.next(PurchaseProductActivity::class.java)
        val name = (find(product, R.id.selectEmi_productName) as TextView).text.toString()
        assertTrue(name.isNotEmpty())
        assertTrue((find(product, R.id.selectEmi_monthlyEmi) as TextView).text.isNotEmpty())
        tap(product, R.id.emi_plan_selected)
        assertTrue(Shop.shown(product).any { it is RequestReceived })
    }

    @Test
    fun dueCardCountsTheDaysToTheNextEmiAndPaysAllDues() {
        val first = Shop.newHome("9811000204", approved = true)
        val ids = listOf(Orders.place(first, 3000, "Amity University"), Orders.place(first, 2000, "Manipal University"))
        for (id in ids) Journeys.server.setOrderStatus(id, "Active")
        // the first EMIs are a month away: no reminder yet (the home reminds from a week before)
        var home = CardJourneys.relaunch(NewHomeActivity::class.java)
        assertEquals(View.GONE, find(home, R.id.dpdContainer).visibility)

        // the orders have run 25 days: their first EMIs are due in the days left to the month's end
        for (id in ids) Journeys.server.backdateOrder(id, 25)
        home = CardJourneys.relaunch(NewHomeActivity::class.java)
        val days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1).minusDays(25))
        assertEquals(View.VISIBLE, find(home, R.id.dpdContainer).visibility)
        assertEquals(home.getString(R.string.payment_due_in), Journeys.text(home, R.id.loanReminderText))
        assertEquals(days.toString(), Journeys.text(home, R.id.paymentRemainingDaysCount))

        // pay all: the lender's group and both its loans show on the first screen
        tap(home, R.id.pay_all_dues)
        val pay = Journeys.next(PaymentSelectionActivity::class.java)
        val list = find(pay, R.id.paymentSelection_recyclerView) as RecyclerView
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(3, list.childCount)
        assertEquals("Group 1", (list.getChildAt(0).findViewById<TextView>(R.id.lenderItem_text)).text.toString())
    }

    @Test
    fun bestsellersOpenFromSeeMoreAndUnverifiedBuyerIsSentToVerify() {
        val home = Shop.newHome("9811000203")
        tap(home, R.id.bestseller_see_more)
        val best = Journeys.next(BestSellersProductsActivity::class.java)
        Journeys.server.setCmsOnline(false)
        try { Kyc.pullToRefresh(best, R.id.productListSwipeRefresh) } finally { Journeys.server.setCmsOnline(true) }
        assertFalse((find(best, R.id.productListSwipeRefresh) as SwipeRefreshLayout).isRefreshing)
        assertTrue(Shop.rows(best, R.id.productListRecycler).isNotEmpty())
        Shop.tapRow(best, R.id.productListRecycler, 0)
        val product = Journeys.next(PurchaseProductActivity::class.java)
        tap(product, R.id.emi_plan_selected)
        assertEquals(View.VISIBLE, find(product, R.id.not_verified).visibility)
        assertEquals(product.getString(R.string.verify_yourself), (find(product, R.id.emi_plan_selected) as TextView).text.toString())
        tap(product, R.id.emi_plan_selected)
        assertTrue(product.isFinishing)
        Screens.next()
    }
}
