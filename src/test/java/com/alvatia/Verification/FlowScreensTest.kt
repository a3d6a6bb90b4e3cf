package com.alvatia.Verification

import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.Home.HomeActivity
import com.alvatia.Journeys
import com.alvatia.Leegality.Leegality
import com.alvatia.R
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class FlowScreensTest {

    /**
     * An application e-signed on Leegality that the back office sends back: the old home asks to
     * resubmit, which asks what to apply for; continuing needs a choice, which the credit form
     * then sends to the server.
     */
    @Test
    fun continueOrSkipNeedsAChoice() {
        val mobile = "9840000401"
        val esign = Kyc.leegality(Kyc.esign(mobile))
        Journeys.tap(esign, R.id.checkBox_enterAadhar)
        Journeys.type(esign, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(esign, R.id.enterAdhar_sendOtp)
        val (page, started) = Kyc.openForResult(esign)
        Kyc.signLeegalityPage(page as Leegality)
        Kyc.returnResult(page, esign, started)
        Journeys.next(UserVerificationStatusActivity::class.java)
        Journeys.server.sendBack(mobile)
        Journeys.server.setCmsOnline(false)
        val home = try { CardJourneys.relaunch(HomeActivity::class.java) } finally { Journeys.server.setCmsOnline(true) }
        assertEquals(home.getString(R.string.resubmit), Journeys.text(home, R.id.verificationCard_notVerified))
        Journeys.tap(home, R.id.verificationCard_notVerified)
        val choice = Journeys.next(ContinueOrSkip::class.java)
        Journeys.tap(choice, R.id.get_credit_continue)
        assertTrue(Journeys.shows(choice, choice.getString(R.string.please_select_option)))
        Journeys.tap(choice, R.id.applyFor_product)
        Journeys.tap(choice, R.id.get_credit_continue)
        val form = Journeys.next(VerificationActivity::class.java)
        Journeys.tap(form, R.id.next_button)
        assertEquals(Journeys.text(choice, R.id.applyFor_product), Journeys.server.formValue(mobile, "apply_for"))
    }

    /** The ambassador card opens the info screen, whose "apply now" opens the ambassador app's store listing. */
    @Test
    fun ambassadorApplyOpensTheStoreListing() {
        val home = Kyc.registered("9840000404")
        Journeys.tap(home, R.id.ambassador_apply)
        val apply = Journeys.next(AmbassadorApplyActivity::class.java)
        Journeys.tap(apply, R.id.applyAmbassador_applyNow)
        val store = shadowOf(Journeys.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.alvatia.totalrecallapp", store.dataString)
    }
}
