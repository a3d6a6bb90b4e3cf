package com.alvatia.Order

import android.view.View
import android.widget.CheckBox
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewLook.Shop
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.fragments.ReviewOrder
import com.alvatia.Order.giftCard.BuyWithGiftCardFragment
import com.alvatia.Order.giftCardOrdersView.GiftCardOrders
import com.alvatia.Order.giftCardOrdersView.giftCardAuthentication.GiftCardAuthentication
import com.alvatia.R
import com.alvatia.SmartCard.CardJourneys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A shop product bought with a gift card on EMI; bought gift cards are shown only after the OTP sent to the user's mobile. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class GiftCardOrdersTest {

    @Test
    fun shopProductIsBoughtWithAGiftCardShownAfterTheRightOtpOnly() {
        val mobile = "9820000501"
        val home = Shop.newHome(mobile, approved = true)
        val order = Orders.emiPlans(home, "https://www.amazon.in/dp/B07PFFMP9P", "3499")
        Orders.select(order)
        assertEquals(listOf(BuyWithGiftCardFragment::class.java), Orders.shown(order))
        assertTrue(text(order, R.id.orderDetails).contains("Amazon Pay Gift Card"))
        tap(order, R.id.continueButton)

        // The gift card's agreement, from the order's card on the Awaiting tab, issues the card.
        val tabs = Journeys.next(OrderTabActivity::class.java)
        // The form sends no product name (a pasted link fills in only the price): the order is named "Product".
        assertEquals(tabs.getString(R.string.product), Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_orderName))
        assertEquals("ACCEPT AGREEMENT", Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton))
        val id = Orders.textInside(tabs, R.id.awaiting_orders, R.id.orderCard_emiAmount).removePrefix("#")
        Orders.tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        assertTrue(text(tabs, R.id.agreementText).contains("Cannot be exchanged for cash"))
        (Journeys.find(tabs, R.id.checkBox) as CheckBox).isChecked = true
        tap(tabs, R.id.continue_button)
        assertEquals(listOf(ReviewOrder::class.java), Orders.shown(Journeys.next(OrderActivity::class.java)))

        // The profile tab offers the gift cards once home has read that the user has some.
        val again = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(again, 1)
        assertEquals(View.VISIBLE, Journeys.find(again, R.id.giftCards).visibility)
        tap(again, R.id.giftCards)
        val cards = Journeys.next(GiftCardOrders::class.java)
        assertEquals(listOf(GiftCardAuthentication::class.java), Orders.shown(cards))
        tap(cards, R.id.fill_manually)
        Journeys.type(cards, R.id.editMessage, "0000")
        tap(cards, R.id.button1)
        assertEquals(cards.getString(R.string.wrong_otp), Journeys.snack(cards))
        tap(cards, R.id.fill_manually)
        Journeys.type(cards, R.id.editMessage, Journeys.server.lastOtp(mobile)!!)
        tap(cards, R.id.button1)
        assertFalse(Orders.shown(cards).contains(GiftCardAuthentication::class.java))
        assertEquals("Amazon Pay Gift Card", text(cards, R.id.orderName))
        assertEquals(id, text(cards, R.id.loanId))
    }
}
