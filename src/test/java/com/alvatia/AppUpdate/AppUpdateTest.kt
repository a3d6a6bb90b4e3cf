package com.alvatia.AppUpdate

import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.server
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.SignUpActivity
import org.junit.Assert.assertEquals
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

    /** The version code of the installed app. */
    private fun version() = Journeys.app.packageManager.getPackageInfo(Journeys.app.packageName, 0).longVersionCode.toInt()

    @Test
    fun versionListedByTheServerOpensTheUpdateScreenOnNextStart() {
        Screens.boot()
        server.setAppConfig("force_update_version", "3000,${version()}")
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
    fun versionBelowTheServersMinimumOpensTheUpdateScreenOnTheStartAfterHomeReadIt() {
        val home = Journeys.register("9800000042")
        server.setAppConfig("minimum_stable_version", version())
        try {
            // Each start still goes home, where the app reads the new config: a version at the
            // minimum is still supported.
            Screens.launch()
            Journeys.later(2000)
            Journeys.next(home.javaClass)
            server.setAppConfig("minimum_stable_version", version() + 1)
            Screens.launch()
            Journeys.later(2000)
            Journeys.next(home.javaClass)
        } finally {
            server.setAppConfig("minimum_stable_version", 0)
        }
        Screens.launch()
        Journeys.next(AppUpdateActivity::class.java)
    }
}
