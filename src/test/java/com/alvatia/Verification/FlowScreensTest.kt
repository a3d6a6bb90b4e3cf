package com.alvatia.Verification

import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
import org.junit.Assert.assertEquals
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
