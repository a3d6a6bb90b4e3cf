package com.alvatia.CardFee

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.R
import com.alvatia.SmartCard.CardJourneys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Track the card from its fee to its first load (CardStatusActivity, CardStatusAdapter). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CardStatusTest {

    @Test
    fun paidCardShowsItsStepsAndOffersActivation() {
        val status = CardJourneys.status(CardJourneys.feePaid("9830001201"))
        val list = status.findViewById<RecyclerView>(R.id.cardStatus_recyclerView)
        assertEquals(4, list.adapter!!.itemCount)
        val titles = (0 until 4).map { CardJourneys.row(status, R.id.cardStatus_recyclerView, it).findViewById<TextView>(R.id.cardStatus_statusTitle).text.toString() }
        assertEquals(listOf("Card fee paid", "Card dispatched", "Activate your card", "Load your card"), titles)
        val activate = (0 until 4).map { CardJourneys.row(status, R.id.cardStatus_recyclerView, it).findViewById<View>(R.id.cardStatus_activateCard).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE), activate)
    }
}
