package com.alvatia.RubyCard

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.RubyCardActivity
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.SmartCard.CardUtils
import com.alvatia.SmartCard.HaveCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The card's details and CVV (HaveCardActivity → RubyCardActivity). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CardProfileTest {

    @Test
    fun activeCardShowsItsNumberAndCvvOnRequest() {
        CardJourneys.openCard(CardJourneys.activated("9830001301"))
        next(HaveCardActivity::class.java)
        val card = next(RubyCardActivity::class.java)
        assertTrue(text(card, R.id.rubyCard_number), text(card, R.id.rubyCard_number).matches(Regex("4\\d{3} \\d{4} \\d{4} \\d{4}")))
        assertTrue(text(card, R.id.rubyCard_expiry), text(card, R.id.rubyCard_expiry).matches(Regex("VALID \n THRU \\d{2}/\\d{2}")))
        tap(card, R.id.rubycard_showCvv)
        assertTrue(text(card, R.id.rubyCard_cvv), text(card, R.id.rubyCard_cvv).matches(Regex("\\d{3}")))
        assertEquals(card.getString(R.string.view_card_number), text(card, R.id.rubycard_showCvv))
        tap(card, R.id.rubycard_showCvv)
        assertEquals(card.getString(R.string.view_cvv), text(card, R.id.rubycard_showCvv))
        assertNull(Journeys.snack(card))
    }

    @Test
    fun screenLockMustBeConfirmedBeforeCardDetails() {
        val home = CardJourneys.activated("9830001302")
        val keyguard = Journeys.app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(keyguard).setIsKeyguardSecure(true)
        shadowOf(keyguard).setIsDeviceSecure(true)
        CardJourneys.openCard(home)
        val gate = Screens.next() as HaveCardActivity
        val confirm = shadowOf(gate).nextStartedActivityForResult
        assertEquals(36, confirm.requestCode)
        // Declined: no card details, the gate closes.
        shadowOf(gate).receiveResult(confirm.intent, Activity.RESULT_CANCELED, null)
        assertTrue(gate.isFinishing)
        assertTrue(generateSequence { shadowOf(Journeys.app).nextStartedActivity }.none { it.component?.className == RubyCardActivity::class.java.name })
        // Confirmed: the card details open.
        CardJourneys.openCard(home)
        val again = Screens.next() as HaveCardActivity
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        next(RubyCardActivity::class.java)
    }
}
