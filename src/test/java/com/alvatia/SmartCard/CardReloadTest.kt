package com.alvatia.SmartCard

import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.Order.Orders
import com.alvatia.R
import com.alvatia.RazorPay.RazorPayActivity
import com.alvatia.Screens
import com.alvatia.SmartCard.CardReload.ReloadActivity
import com.alvatia.SmartCard.CardReload.ReloadStatusActivity
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Reload the card: request, status, pay the reload fee, cancel (ReloadActivity, ReloadStatusActivity). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CardReloadTest {

    @Test
    fun reloadPutsCreditOnTheCard() {
        val home = CardJourneys.activated("9830001401")
        val card = CardJourneys.card(home)
        assertEquals("0.0", text(card, R.id.rubycard_balance_card_balance))
        assertTrue(CardJourneys.reload(card, 10).isFinishing)
        val after = CardJourneys.card(home)
        assertEquals("1000.0", text(after, R.id.rubycard_balance_card_balance))
        assertEquals(View.VISIBLE, after.findViewById<View>(R.id.rubycard_balance_reload_container).visibility)
    }

    @Test
    fun reloadWaitsForItsFeeWhichIsPaidOrTheReloadCancelled() {
        Journeys.server.setAppConfig("card_reload_fee_perc", 2)
        try {
            val home = CardJourneys.activated("9830001402")
            val zero = CardJourneys.reload(CardJourneys.card(home), 0)
            assertEquals(zero.getString(R.string.you_minimum_amount_should_be_greater_than_zero), Journeys.snack(zero))
            (Journeys.find(zero, R.id.card_reload1_seekbar) as android.widget.SeekBar).progress = 10
            tap(zero, R.id.card_reload1_pay_button)
            assertTrue(zero.isFinishing)
            // The reload waits for its fee: the status entry stands in for the reload button.
            val card = CardJourneys.card(home)
            assertEquals(View.GONE, card.findViewById<View>(R.id.rubycard_balance_reload_container).visibility)
            tap(card, R.id.rubytcard_balance_reload_status_container)
            val status = next(ReloadStatusActivity::class.java)
            val feeRow = CardJourneys.row(status, R.id.reloadStatus_recyclerView, 1)
            assertEquals("Reload fee", feeRow.findViewById<TextView>(R.id.cardStatus_statusTitle).text.toString())
            feeRow.findViewById<View>(R.id.cardStatus_actionButton).performClick()
            // The fee screen shows the approved amount and its 2 % fee.
            val update = next(ReloadActivity::class.java)
            assertEquals(update.getString(R.string.your_approved_card_limit) + ": ₹1000.0", text(update, R.id.card_reload1_eligible_amount))
            assertEquals("₹1000", text(update, R.id.card_reload1_adjust_amount))
            assertEquals("₹20.0", text(update, R.id.card_reload1_payment_amount))
            tap(update, R.id.card_reload1_pay_button)
            val fee = next(CardFeeActivity::class.java)
            tap(fee, R.id.apply_coupon_pay_button)
            val checkout = next(RazorPayActivity::class.java)
            val options = JSONObject(checkout.intent.getStringExtra(RazorPayActivity.payment_data))
            assertEquals(2000, options.getInt("amount"))
            val order = options.getString("order_id")
            checkout.onPaymentSuccess("pay_r1", Orders.paymentData(order, "pay_r1", Journeys.server.gatewaySignature(order, "pay_r1")))
            Screens.settle()
            assertEquals("1000.0", text(CardJourneys.card(home), R.id.rubycard_balance_card_balance))

            // A second reload is not paid: the user cancels it instead, and may reload again.
            assertTrue(CardJourneys.reload(CardJourneys.card(home), 5).isFinishing)
            tap(CardJourneys.card(home), R.id.rubytcard_balance_reload_status_container)
            val again = next(ReloadStatusActivity::class.java)
            tap(again, R.id.cancelReloadRequest)
            assertTrue(again.isFinishing)
            assertEquals(listOf("1000.0 disbursed", "500.0 cancelled"), Journeys.server.reloads("9830001402"))
            assertEquals(View.VISIBLE, CardJourneys.card(home).findViewById<View>(R.id.rubycard_balance_reload_container).visibility)
        } finally {
            Journeys.server.setAppConfig("card_reload_fee_perc", 0)
        }
    }
}
