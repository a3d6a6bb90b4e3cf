package com.alvatia.SmartCard

import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.RubyCardActivity
import com.alvatia.Verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The card entry (SmartCard/CardUtils) opens the card screen that fits where the user's card is. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CardRouterTest {

    @Test
    fun cardEntryFollowsTheCardFromFeeToActiveCard() {
        val home = CardJourneys.feePaid("9830001001")
        // Fee paid, card on its way: the card entry shows the card's progress, the status entry its status.
        CardJourneys.openCard(home)
        val paid = next(NotHaveCardActivity::class.java)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.cardStatusView).visibility)
        assertTrue(Journeys.shows(paid, paid.getString(R.string.payment_complete)))
        CardJourneys.status(home)
        // Activated: the card entry opens the card (no screen lock set: straight to its details).
        CardJourneys.openCard(CardJourneys.activate(home))
        next(HaveCardActivity::class.java)
        next(RubyCardActivity::class.java)
    }

    @Test
    fun userNotApprovedIsOfferedToApplyAndSentToVerification() {
        val home = Journeys.register("9830001002")
        CardJourneys.openCard(home)
        val apply = next(NotHaveCardActivity::class.java)
        assertEquals(apply.getString(R.string.apply_now), text(apply, R.id.apply_card_new))
        assertEquals(View.GONE, apply.findViewById<View>(R.id.pay_card_fee_layout).visibility)
        tap(apply, R.id.apply_card_new)
        assertEquals(VerificationActivity::class.java.name, shadowOf(Journeys.app).nextStartedActivity.component!!.className)
    }
}
