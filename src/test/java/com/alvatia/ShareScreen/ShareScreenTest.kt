package com.alvatia.ShareScreen

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.Screens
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
class ShareScreenTest {

    /** An app installed on the phone that takes shared text. */
    private fun installSharingApp(packageName: String, label: String) {
        val pm = shadowOf(Journeys.app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        val share = ComponentName(packageName, "$packageName.Share")
        pm.addActivityIfNotPresent(share)
        pm.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun referralLinkIsSharedThroughThePickedApp() {
        val home = Journeys.oldHome("9850000601")
        installSharingApp("com.example.notes", "Notes")
        installSharingApp("com.google.android.gm", "Gmail")
        installSharingApp("com.whatsapp", "WhatsApp")
        Journeys.tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        Journeys.tap(profile, R.id.profile_share)
        val share = Journeys.next(ShareScreenActivity::class.java)

        val code = Journeys.text(share, R.id.referalCode)
        assertTrue(code, code.matches(Regex("ASHA\\d+")))
        val apps = Journeys.find(share, R.id.shareSR) as RecyclerView
        val labels = (0 until apps.childCount).map { apps.getChildAt(it).findViewById<TextView>(R.id.icon_name).text.toString() }
        assertEquals(listOf("WhatsApp", "Gmail", "Notes"), labels)

        apps.getChildAt(0).performClick()
        val sent = shadowOf(Journeys.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(ComponentName("com.whatsapp", "com.whatsapp.Share"), sent.component)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Sign Up using my code $code"))
        assertTrue(text, text.contains("referrer=utm_campaign%3D$code%26utm_source%3Duser_invite%26utm_medium%3Dapp"))
    }
}
