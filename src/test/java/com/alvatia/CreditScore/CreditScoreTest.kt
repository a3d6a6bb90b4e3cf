package com.alvatia.CreditScore

import android.content.Intent
import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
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

    private fun band(screen: CreditScoreActivity): String? =
            CreditScoreArcView::class.java.getDeclaredField("title").apply { isAccessible = true }.get(screen.findViewById(R.id.creditScoreProgress)) as String?

    @Test
    fun approvedUserSeesTheirScoreBand() {
        val home = Journeys.approve("9830001701")
        val score = Screens.start(Intent(home, CreditScoreActivity::class.java)) as CreditScoreActivity
        assertEquals(View.VISIBLE, score.findViewById<View>(R.id.creditScoreProgress).visibility)
        assertEquals(View.GONE, score.findViewById<View>(R.id.creditScore_error).visibility)
        assertEquals("Medium", band(score))
    }

    @Test
    fun userWithoutCreditFormIsToldTheScoreIsNotAvailable() {
        val screen = Journeys.signIn("9830001702")
        val score = Screens.start(Intent(screen, CreditScoreActivity::class.java)) as CreditScoreActivity
        assertEquals(score.getString(R.string.something_went_wrong), Journeys.snack(score))
    }
}
