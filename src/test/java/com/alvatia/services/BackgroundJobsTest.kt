package com.alvatia.services

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.Kyc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The app's background work: pushes shown by kind, the push token and chat id kept on the server, an upload queued offline. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class BackgroundJobsTest {

    /** Hands a push message to the app's messaging service as Play services does. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234567890")
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(MyAndroidFirebaseMsgService::class.java, intent).create().startCommand(0, 1)
        Screens.settle()
    }

    private fun chat(type: Int, message: String, extra: String? = null) =
            "data" to """{"category":"chat","from_number":"9850000000","from_name":"Support","message_type":$type,
                "message":"$message","timestamp":1766000000000,"message_id":"m$type"${if (extra == null) "" else ",\"extra_data\":$extra"}}"""

    private fun notifications(): List<String> =
            shadowOf(Journeys.app.getSystemService(NotificationManager::class.java)).allNotifications
                    .map { it.extras.getCharSequence("android.text").toString() }

    @Test
    fun pushesAreShownByKind() {
        Screens.boot()
        // Before sign-in no push is shown.
        push(chat(1, "Hello"))
        assertEquals(emptyList<String>(), notifications())

        val home = Journeys.oldHome("9850000802")
        push(chat(1, "Your card is on its way"))
        assertEquals(listOf("Support: Your card is on its way"), notifications())
        // A chat message that opens a screen, and an app update notice, show nothing.
        push(chat(1, "Open your orders", "\"{\\\"Screen\\\":\\\"orders\\\"}\""))
        push("data" to """{"category":"update","version":"3.2.0"}""")
        assertEquals(listOf("Support: Your card is on its way"), notifications())

        // An attachment is shown by a placeholder; a reply in the support chat raises home's chat badge instead.
        push(chat(3, "statement.pdf"))
        assertEquals(listOf("Support: {Attachment}"), notifications())
        assertEquals(View.GONE, Journeys.find(home, R.id.chat_count).visibility)
        push("source" to "freshchat_user", "body" to "Agent replied")
        assertEquals(View.VISIBLE, Journeys.find(home, R.id.chat_count).visibility)
        assertEquals("1", Journeys.text(home, R.id.chat_count))
        assertEquals(listOf("Support: {Attachment}"), notifications())
    }

    @Test
    fun pushTokenAndChatRestoreIdAreKeptOnTheServer() {
        val app = Screens.boot()
        // Firebase issues the app its push token at first start; the app saves it in the service it starts.
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService::class.java,
                Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "fcm-token-9850000803"))
                .create().startCommand(0, 1)
        val save = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == SaveGCMService::class.java.name }
        Robolectric.buildIntentService(SaveGCMService::class.java, save).create().startCommand(0, 1)
        Screens.settle()

        Journeys.register("9850000803")
        assertEquals("fcm-token-9850000803", Journeys.server.gcmId("9850000803"))
        // The support chat's restore id, which the chat gave the app for the user.
        assertNotEquals("", Journeys.server.restoreId("9850000803"))
    }

    /**
     * Google Play services and the Play Store as a phone has them: installed, enabled and signed
     * with Google's certificate (the one the Play services client library checks against).
     */
    private fun installPlayServices() {
        val certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx")
                .apply { isAccessible = true }.get(null) as Array<*>
        val google = certificates[0]!!
        val certificate = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes")
                .apply { isAccessible = true }.invoke(google) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(Journeys.app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = 16089022
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(certificate))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true; flags = ApplicationInfo.FLAG_SYSTEM }
            })
        }
    }

    @Test
    fun uploadQueuedOfflineRunsWhenTheSystemStartsTheJobService() {
        Screens.boot()
        installPlayServices()
        val docs = Kyc.documents(Kyc.registered("9850000805"))
        val connectivity = shadowOf(Journeys.app.getSystemService(ConnectivityManager::class.java))
        @Suppress("DEPRECATION")
        val network = Journeys.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo

        // The selfie taken on the document screen while the phone is offline: its upload waits for the network.
        connectivity.setActiveNetworkInfo(null)
        Kyc.selfie(docs)
        val scheduler = Journeys.app.getSystemService(JobScheduler::class.java)
        val pending = scheduler.allPendingJobs.single { it.service.className == MyGcmJobService::class.java.name }
        assertEquals(JobInfo.NETWORK_TYPE_ANY, pending.networkType)
        assertEquals(emptyList<String>(), Journeys.server.documents("9850000805"))

        // The network is back: the system starts the app's job service, which wakes the queue, and the upload goes.
        connectivity.setActiveNetworkInfo(network)
        val service = Robolectric.buildService(MyGcmJobService::class.java).create().get()
        assertTrue(service.onStartJob(JobParameters(null, null, pending.id, pending.extras, null, null, 0,
                false, false, false, null, null, null)))
        Screens.settle(3000)
        assertEquals(listOf("Selfie"), Journeys.server.documents("9850000805"))
    }
}
