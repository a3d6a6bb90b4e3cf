package com.alvatia.Order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.applyForCashVIew.ApplyForCashLoanFragment
import com.alvatia.Order.fragments.LowOnCredits
import com.alvatia.Order.giftCard.GiftCardProduct
import com.alvatia.R
import com.alvatia.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The branches of buying on EMI: no credit left, a missing link, shops without a gift card, gift card limits. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class OrderRulesTest {

    @Test
    fun missingLinkIsAskedForAndUsedUpCreditOpensLowOnCredits() {
        Journeys.approve("9820000201")
        Orders.place(12500, "Laptop")
        val online = Screens.start(Intent(Journeys.app, OrderOnline::class.java))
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
        Journeys.approve("9820000202")
        val croma = Screens.start(Orders.selectEmi(Orders.emiPlans(4500, "https://www.croma.com/p/2418", "Mixer")))
        tap(croma, R.id.emi_plan_selected)
        assertTrue(Orders.shown(croma).contains(ApplyForCashLoanFragment::class.java))
        Orders.inFragment(croma, ApplyForCashLoanFragment::class.java, R.id.continueButton).performClick()
        val cash = Journeys.next(CashLoanActivity::class.java)
        val product = cash.intent.getBundleExtra("BUNDLE_EXTRA")!!.getParcelable<GiftCardProduct>("EXTRA_PARCELABLE")!!
        assertEquals("Mixer", product.productName)
        assertEquals(4500f, product.productPrice)

        val amazon = Screens.start(Orders.selectEmi(Orders.emiPlans(12000, "https://www.amazon.in/dp/B07N8F9Q1V", "Moto G7")))
        tap(amazon, R.id.emi_plan_selected)
        tap(amazon, R.id.continueButton)
        assertEquals("Gift cards of Amazon Pay Gift Card are from Rs 100 to Rs 10000", Journeys.snack(amazon))
        assertTrue("no order placed", Orders.loans(null).isEmpty())
    }
}
