package com.alvatia.CardStatement

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.R
import com.alvatia.SmartCard.CardJourneys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The card statement: this month's unbilled spends, then the monthly bill (Unbilled, StatementActivity). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class StatementTest {

    @Test
    fun reloadIsUnbilledThenOnTheMonthlyBill() {
        val mobile = "9830001601"
        val home = CardJourneys.activated(mobile)
        CardJourneys.reload(CardJourneys.card(home), 10)
        val card = CardJourneys.card(home)
        tap(card, R.id.rubycard_balance_view_unbilled_container)
        val unbilled = next(Unbilled::class.java)
        val rows = unbilled.findViewById<RecyclerView>(R.id.statement_unbilled)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Card reload", rows.getChildAt(0).findViewById<TextView>(R.id.card_use_product_name_un).text.toString())
        // A month on, the reload is on the bill.
        Journeys.server.backdateCard(mobile, 40)
        tap(card, R.id.rubycard_balance_view_statement_container)
        val statement = next(StatementActivity::class.java)
        val bills = statement.findViewById<RecyclerView>(R.id.statement)
        assertEquals(1, bills.adapter!!.itemCount)
        assertTrue(text(statement, R.id.balance), text(statement, R.id.balance).contains("1000"))
        bills.getChildAt(0).findViewById<View>(R.id.toggle_button).performClick()
        assertEquals(2, bills.adapter!!.itemCount)
        tap(statement, R.id.card_pay_button)
        assertEquals(SingleOrderPaymentActivity::class.java.name, shadowOf(Journeys.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun cardWithoutSpendsShowsNoTransactions() {
        val card = CardJourneys.card(CardJourneys.activated("9830001602"))
        tap(card, R.id.rubycard_balance_view_statement_container)
        val statement = next(StatementActivity::class.java)
        assertEquals(View.VISIBLE, statement.findViewById<View>(R.id.no_transactions).visibility)
        assertEquals(View.GONE, statement.findViewById<View>(R.id.card_pay_button).visibility)
        tap(card, R.id.rubycard_balance_view_unbilled_container)
        assertEquals(View.VISIBLE, next(Unbilled::class.java).findViewById<View>(R.id.no_transactions_unbilled).visibility)
    }
}
