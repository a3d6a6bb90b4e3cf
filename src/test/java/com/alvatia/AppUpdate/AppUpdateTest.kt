package com.alvatia.AppUpdate

import android.content.Intent
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.server
import com.alvatia.OnBoarding.OnBoardingActivity
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The forced-update screen (AppUpdateUtils.checkUpdate on the splash screen). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class AppUpdateTest {

    @Test
    fun versionListedByTheServerOpensTheUpdateScreenOnNextStart() {
        Screens.boot()
        val version = Utils.getAppVersionNumber()
        server.setAppConfig("force_update_version", "3000,$version")
        try {
            val permissions = Journeys.signIn("9800000041") as PermissionActivity
            Journeys.tap(permissions, R.id.permission_acceptAndContinue)
            Journeys.allowPermissions(permissions)
            Journeys.next(SignUpActivity::class.java)
        } finally {
            server.setAppConfig("force_update_version", null)
        }
        Screens.launch()
        val update = Journeys.next(AppUpdateActivity::class.java)
        Journeys.tap(update, R.id.updateApp_update)
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("details?id=com.alvatia.rewardpay"))
    }

    @Test
    fun updateIsForcedAtOrBelowTheMinimumOrWhenListed() {
        Screens.launch()
        val screen = Journeys.next(OnBoardingActivity::class.java)
        val pm = App.preferenceManager
        val version = Utils.getAppVersionNumber()

        pm.setMinSupportVersion(version)
        pm.updateVerions = ""
        assertTrue(AppUpdateUtils(screen).checkUpdate())
        assertEquals(AppUpdateActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        pm.setMinSupportVersion(version - 1)
        pm.updateVerions = "3000,$version"
        assertTrue(AppUpdateUtils(screen).checkUpdate())
        assertEquals(AppUpdateActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        pm.updateVerions = "3000"
        assertFalse(AppUpdateUtils(screen).checkUpdate())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
