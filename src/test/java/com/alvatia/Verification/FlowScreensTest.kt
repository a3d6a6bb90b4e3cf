package com.alvatia.Verification

import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.App
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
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

    /** The upgrade card asks what to apply for: continuing needs a choice, which is saved before verification opens. */
    @Test
    fun continueOrSkipNeedsAChoice() {
        val home = Kyc.registered("9840000401")
        Journeys.tap(home, R.id.free_upgrade_button)
        val choice = Journeys.next(ContinueOrSkip::class.java)
        Journeys.tap(choice, R.id.get_credit_continue)
        assertTrue(Journeys.shows(choice, choice.getString(R.string.please_select_option)))
        Journeys.tap(choice, R.id.applyFor_card)
        Journeys.tap(choice, R.id.get_credit_continue)
        Journeys.next(VerificationActivity::class.java)
        assertEquals(Journeys.text(choice, R.id.applyFor_card), App.preferenceManager.applyFor)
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
