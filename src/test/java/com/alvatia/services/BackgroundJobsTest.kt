package com.alvatia.services

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.View
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.model.ChatMessage
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.util.ChatMessageUtils
import com.birbit.android.jobqueue.JobManager
import com.google.gson.Gson
import java.io.File
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.freshchat.consumer.sdk.Freshchat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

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
    fun refreshedTokenIsStoredAndUploadedWhenHomeOpens() {
        val app = Screens.boot()
        // Firebase issues the app its push token at first start.
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService::class.java,
                Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "fcm-token-9850000803"))
                .create().startCommand(0, 1)
        val save = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == SaveGCMService::class.java.name }
        Robolectric.buildIntentService(SaveGCMService::class.java, save).create().startCommand(0, 1)
        Screens.settle()
        assertEquals("fcm-token-9850000803", App.preferenceManager.gcmRegId)

        Journeys.register("9850000803")
        assertEquals("fcm-token-9850000803", Journeys.server.gcmId("9850000803"))
    }

    @Test
    fun chatRestoreIdIsKeptOnTheServer() {
        Journeys.register("9850000804")
        val restoreId = Freshchat.getInstance(Journeys.app).user.restoreId
        assertTrue(restoreId.isNotEmpty())
        assertEquals(restoreId, Journeys.server.restoreId("9850000804"))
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
        Journeys.signIn("9850000805")
        val connectivity = shadowOf(Journeys.app.getSystemService(ConnectivityManager::class.java))
        @Suppress("DEPRECATION")
        val network = Journeys.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo

        // The job service as JobScheduler binds it: it serves the app's own job queue.
        val service = Robolectric.buildService(MyGcmJobService::class.java).create().bind().get()

        // A selfie queued for upload (as the KYC screens queue it) while the phone is offline.
        var s3: S3ImageParamsResponseModel? = null
        S3ApiCall().getS3Model(object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) { s3 = model }
            override fun onFail(throwable: Throwable) = throw throwable
        })
        Screens.settle()
        val photo = File(Journeys.app.cacheDir, "selfie.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val image = ChatMessage.ImageMessage().apply { thumbnailFilePath = photo.path; thumbnailSmallFilePath = photo.path; image_tag = "Selfie" }
        connectivity.setActiveNetworkInfo(null)
        val queue = MyGcmJobService::class.java.getDeclaredMethod("getJobManager").apply { isAccessible = true }.invoke(service) as JobManager
        ChatMessageUtils(queue)
                .triggerFileUploadJob(ChatMessage("Asha", "9850000805", Gson().toJson(image), System.currentTimeMillis(), 2, 0, 0), s3!!)
        Screens.settle()
        val scheduler = Journeys.app.getSystemService(JobScheduler::class.java)
        val pending = scheduler.allPendingJobs.single { it.service.className == MyGcmJobService::class.java.name }
        assertEquals(JobInfo.NETWORK_TYPE_ANY, pending.networkType)
        assertEquals(emptyList<String>(), Journeys.server.documents("9850000805"))

        // The network is back: the system starts the job, the service wakes the queue, the upload goes.
        connectivity.setActiveNetworkInfo(network)
        assertTrue(service.onStartJob(JobParameters(null, null, pending.id, pending.extras, null, null, 0,
                false, false, false, null, null, null)))
        Screens.settle(3000)
        assertEquals(listOf("Selfie"), Journeys.server.documents("9850000805"))
    }
}
