package com.alvatia.CreditScore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Order.Orders
import com.alvatia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** See your credit score (CreditScoreActivity, opened from the profile tab). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CreditScoreTest {

    /** The texts the view draws on the screen. */
    private fun drawnTexts(view: View): List<String> {
        val texts = ArrayList<String>()
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts.add(text)
                super.drawText(text, x, y, paint)
            }
        })
        return texts
    }

    @Test
    fun approvedUserSeesTheirScoreBand() {
        val home = Journeys.approve("9830001701")
        Journeys.tab(home, 1)
        assertEquals(View.VISIBLE, Journeys.find(home, R.id.layoutCreditScore).visibility)
        Journeys.tap(home, R.id.layoutCreditScore)
        val score = Journeys.next(CreditScoreActivity::class.java)
        val arc = score.findViewById<View>(R.id.creditScoreProgress)
        assertEquals(View.VISIBLE, arc.visibility)
        assertEquals(View.GONE, score.findViewById<View>(R.id.creditScore_error).visibility)
        assertEquals(listOf("Medium"), drawnTexts(arc))
    }
}
