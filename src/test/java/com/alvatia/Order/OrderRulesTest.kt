package com.alvatia.Order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.NewLook.Shop
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.applyForCashVIew.ApplyForCashLoanFragment
import com.alvatia.Order.fragments.LowOnCredits
import com.alvatia.Order.giftCard.GiftCardProduct
import com.alvatia.R
import com.alvatia.Webview.RcWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The branches of buying on EMI: no credit left, a missing link, shops without a gift card, gift card limits, the shop browser. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class OrderRulesTest {

    @Test
    fun missingLinkIsAskedForAndUsedUpCreditOpensLowOnCredits() {
        val home = Shop.newHome("9820000201", approved = true)
        Orders.place(home, 12500, "Delhi Technological University")
        val online = Orders.shopOnline(home)
        Journeys.type(online, R.id.product_price, "1999")
        // The prompt shows while the field shakes, then clears.
        Journeys.find(online, R.id.product_link_entered).performClick()
        assertEquals(online.getString(R.string.enter_url), text(online, R.id.product_link))
        assertFalse("no second submit while the prompt shows", Journeys.find(online, R.id.product_link_entered).isEnabled)
        Journeys.later(2500)
        (online.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                ClipData.newPlainText("link", "https://www.amazon.in/dp/B07GGX9ZRS")
        tap(online, R.id.paste)
        tap(online, R.id.product_link_entered)
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(listOf(LowOnCredits::class.java), Orders.shown(order))
        assertEquals("₹0", text(order, R.id.available_credits))
        tap(order, R.id.get_more_credits)
        Journeys.next(OrderTabActivity::class.java)
    }

    @Test
    fun shopWithoutGiftCardLeadsToCashLoanAndGiftCardsKeepTheirPriceRange() {
        val home = Shop.newHome("9820000202", approved = true)
        val croma = Orders.emiPlans(home, "https://www.croma.com/p/2418", "4500")
        tap(croma, R.id.emi_plan_selected)
        assertTrue(Orders.shown(croma).contains(ApplyForCashLoanFragment::class.java))
        Orders.inFragment(croma, ApplyForCashLoanFragment::class.java, R.id.continueButton).performClick()
        val cash = Journeys.next(CashLoanActivity::class.java)
        val product = cash.intent.getBundleExtra("BUNDLE_EXTRA")!!.getParcelable<GiftCardProduct>("EXTRA_PARCELABLE")!!
        assertEquals("https://www.croma.com/p/2418", product.productUrl)
        assertEquals(4500f, product.productPrice)

        val amazon = Orders.emiPlans(home, "https://www.amazon.in/dp/B07N8F9Q1V", "12000")
        tap(amazon, R.id.emi_plan_selected)
        tap(amazon, R.id.continueButton)
        assertEquals("Gift cards of Amazon Pay Gift Card are from Rs 100 to Rs 10000", Journeys.snack(amazon))
        assertTrue("no order placed", Orders.loans(null).isEmpty())
    }

    @Test
    fun shopBrowserIsTitledWithTheShopAndBuysOnlyFromAProductPage() {
        val online = Orders.shopOnline(Shop.newHome("9820000205"))
        Shop.tapRow(online, R.id.shops_list, 0)
        val browser = Journeys.next(RcWebView::class.java)
        assertEquals("Shopping on Amazon", text(browser, R.id.actionbar_title))
        assertEquals("http://www.amazon.in", text(browser, R.id.actionbar_subtitle))
        // The hint shows while the label fades, then the label comes back.
        Journeys.find(browser, R.id.buy_on_emi).performClick()
        assertEquals(browser.getString(R.string.not_on_product_page), text(browser, R.id.buy_on_emi))
    }
}
