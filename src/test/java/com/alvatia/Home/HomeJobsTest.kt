package com.alvatia.Home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.find
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.type
import com.alvatia.R
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.NewLook.Shop
import com.alvatia.Order.OrderActivity
import com.alvatia.Verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The old home (HomeActivity): the dashboard and the EMI for a pasted product link. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class HomeJobsTest {

    private fun visible(home: HomeActivity, id: Int) = find(home, id).visibility == View.VISIBLE
    private fun text(home: HomeActivity, id: Int) = (find(home, id) as TextView).text.toString()

    @Test
    fun approvedUsersDashboardShowsNameAndCardFeeBannerWithoutVerificationCard() {
        val home = Journeys.oldHome("9811000101", approved = true)
        assertEquals("Asha Verma", text(home, R.id.user_name))
        assertTrue("verification card hidden once approved", !visible(home, R.id.notVerified_card))
        assertTrue("card fee banner shown while no card fee is paid", visible(home, R.id.cardFee))
        assertTrue("orders came back", !visible(home, R.id.loadingText))
    }

    @Test
    fun pastedProductLinkOpensItsEmiPlans() {
        val home = Journeys.oldHome("9811000102", approved = true)
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText("link", "https://www.flipkart.com/phone/p/itm123")
        tap(home, R.id.enterLink_paste)
        assertEquals("https://www.flipkart.com/phone/p/itm123", text(home, R.id.enterLink_productLink))
        type(home, R.id.enterLink_productPrice, "9000")
        type(home, R.id.enterLink_productName, "Phone X")
        tap(home, R.id.enterLink_next)
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(2, order.intent.getIntExtra("whereToGo", 0))
        assertTrue(order.intent.getStringExtra("SelectEmi").contains("Phone X"))
        assertEquals("the form is cleared", "", text(home, R.id.enterLink_productLink))
    }

    @Test
    fun movieSuggestionTakesTheShowAndOpensItsEmiPlans() {
        val home = Journeys.oldHome("9811000105", approved = true)
        Shop.tapRow(home, R.id.suggestion_list, Shop.rows(home, R.id.suggestion_list).indexOf("Movie tickets"))
        type(home, R.id.name, "Space Odyssey")
        type(home, R.id.theatre, "City Plex")
        Journeys.pickDate(home, R.id.date, 2030, 5, 17)
        type(home, R.id.time, "18:15")
        type(home, R.id.number, "2")
        type(home, R.id.price, "2400")
        tap(home, R.id.send)
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(2, order.intent.getIntExtra("whereToGo", 0))
        assertTrue(order.intent.getStringExtra("SelectEmi").contains("Space Odyssey"))
    }

    @Test
    fun registeredUserIsAskedToVerifyAndOffersGoToTheCalculator() {
        val home = Journeys.oldHome("9811000103")
        assertTrue(visible(home, R.id.notVerified_card))
        assertEquals(home.getString(R.string.lets_begin), text(home, R.id.verification_header))
        assertTrue("no card fee before approval", !visible(home, R.id.cardFee))
        Shop.started(home)
        Shop.tapRow(home, R.id.suggestion_list, Shop.rows(home, R.id.suggestion_list).indexOf("Movie tickets"))
        val calculator = Journeys.next(EmiCalculatorActivity::class.java)
        assertEquals("MOVIE", calculator.intent.getStringExtra("INTENT_TAG"))
        tap(home, R.id.verificationCard_notVerified)
        Journeys.next(VerificationActivity::class.java)
    }

    @Test
    fun productLinkFormRejectsMissingLinkAndAnAmountOrLinkTheServerRefuses() {
        val home = Journeys.oldHome("9811000104", approved = true)
        Shop.started(home)
        type(home, R.id.enterLink_productPrice, "9000")
        type(home, R.id.enterLink_productName, "Phone X")
        tap(home, R.id.enterLink_next)
        assertEquals(home.getString(R.string.enter_valid_link), Journeys.snack(home))
        assertFalse(Shop.started(home).contains(OrderActivity::class.java.name))

        type(home, R.id.enterLink_productLink, "https://www.amazon.in/dp/B07")
        type(home, R.id.enterLink_productPrice, "0")
        tap(home, R.id.enterLink_next)
        // the refused price is shaken out of its field; the link and name stay for another try
        assertEquals("", text(home, R.id.enterLink_productPrice))
        assertEquals("https://www.amazon.in/dp/B07", text(home, R.id.enterLink_productLink))
        assertEquals("Phone X", text(home, R.id.enterLink_productName))
        assertFalse(Shop.started(home).contains(OrderActivity::class.java.name))

        // text that is no shop's product page: the server refuses the link, which is shaken out
        type(home, R.id.enterLink_productLink, "my cousin said it is cheap")
        type(home, R.id.enterLink_productPrice, "9000")
        tap(home, R.id.enterLink_next)
        assertEquals("", text(home, R.id.enterLink_productLink))
        assertEquals("9000", text(home, R.id.enterLink_productPrice))
        assertFalse(Shop.started(home).contains(OrderActivity::class.java.name))
    }
}
