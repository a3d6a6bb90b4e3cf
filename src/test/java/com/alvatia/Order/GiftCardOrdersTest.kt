package com.alvatia.Order

import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.NewLook.NewHomeActivity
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

/** Bought gift cards are shown only after the OTP sent to the user's mobile is entered. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class GiftCardOrdersTest {

    @Test
    fun giftCardsShowAfterTheRightOtpOnly() {
        val mobile = "9820000501"
        Journeys.approve(mobile)
        val users = Orders.clients.userClient
        users.placeGiftCardOrder(hashMapOf<String, Any>("product_id" to "GC-FLIPKART", "product_price" to 2500.0, "product_name" to "Shirt",
                "product_url" to "https://www.flipkart.com/shirt/p/itm1", "loan_type" to "Tenure Loan", "emi_plan" to "3 months")).blockingFirst()
        val id = Orders.loans(null).first().loanId.toString()
        users.acceptGiftCardAgreement(hashMapOf("decision" to "accept", "agreement" to "terms", "order_id" to id)).blockingGet()

        // The profile tab offers the gift cards once home has read that the user has some.
        val home = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(home, 1)
        assertEquals(View.VISIBLE, Journeys.find(home, R.id.giftCards).visibility)
        tap(home, R.id.giftCards)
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
        assertEquals("Flipkart Gift Card", Journeys.text(cards, R.id.orderName))
        assertEquals(id, Journeys.text(cards, R.id.loanId))
    }
}
