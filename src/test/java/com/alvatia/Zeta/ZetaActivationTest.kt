package com.alvatia.Zeta

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.SmartCard.HaveCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Activate the card: in the app (a "ruby" card) or on the issuer's page (CardActivationInfoActivity → ZetaActivation). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class ZetaActivationTest {

    @Test
    fun zetaCardIsActivatedOnTheIssuersPage() {
        val home = CardJourneys.feePaid("9830001501", "zeta")
        tap(CardJourneys.activationScreen(home), R.id.tncActivateCard)
        val zeta = next(ZetaActivation::class.java)
        assertTrue(zeta.cardNumber, zeta.cardNumber.matches(Regex("\\d{16}")))
        val web = zeta.findViewById<WebView>(R.id.webview)
        assertEquals("https://user-views.zetaapps.in/Super-card-activator/dist/", shadowOf(web).lastLoadedUrl)
        // The issuer's page is out of reach here, so the app waits on its progress screen. When the
        // page reports the card activated, the app tells the server so.
        assertEquals(View.VISIBLE, zeta.findViewById<View>(R.id.zetaProgress_layout).visibility)
        // The card details page: the script fills in the card number whenever its field is there.
        shadowOf(web).webViewClient.onPageFinished(web, "https://user-views.zetaapps.in/Super-card-activator/dist/#/superCard")
        Journeys.later(3000)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("if(cardNumber){cardNumber.value =  \"${zeta.cardNumber}\";}"))
        shadowOf(web).webViewClient.onPageFinished(web, "https://user-views.zetaapps.in/Super-card-activator/dist/#/activated")
        Screens.settle()
        assertEquals(View.VISIBLE, zeta.findViewById<View>(R.id.zetaConfirm_layout).visibility)
        CardJourneys.openCard(CardJourneys.relaunch(home.javaClass))
        val card = next(HaveCardActivity::class.java)
        assertTrue(text(card, R.id.smartcard_balance_card_number).endsWith(zeta.cardNumber.takeLast(4)))
        // No reload is waiting, so the card screen offers no reload to cancel.
        assertFalse(card.findViewById<View>(R.id.smartcard_balance_cancel_reload).isShown)
    }

    @Test
    fun cardStaysInactiveWhenActivationIsDeclinedOrTermsNotAccepted() {
        val home = CardJourneys.feePaid("9830001502")
        val activation = CardJourneys.activationScreen(home)
        (Journeys.find(activation, R.id.tncCheckbox) as CheckBox).isChecked = false
        tap(activation, R.id.tncActivateCard)
        assertEquals(activation.getString(R.string.activation_checkbox_message), Journeys.snack(activation))
        assertFalse(activation.isFinishing)
        val status = CardJourneys.status(home)
        CardJourneys.row(status, R.id.cardStatus_recyclerView, 2).findViewById<View>(R.id.cardStatus_activateCard).performClick()
        Screens.settle()
        val declining = next(CardActivationInfoActivity::class.java)
        tap(declining, R.id.activate_yes)
        assertEquals(View.VISIBLE, declining.findViewById<View>(R.id.activationPage3).visibility)
        tap(declining, R.id.close_button)
        val after = CardJourneys.status(home)
        assertEquals(View.VISIBLE, CardJourneys.row(after, R.id.cardStatus_recyclerView, 2).findViewById<View>(R.id.cardStatus_activateCard).visibility)
    }
}
