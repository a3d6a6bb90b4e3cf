package com.alvatia

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import de.greenrobot.event.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The host's part of running the app: starts activities the way the system does (the launcher's
 * MAIN/LAUNCHER intent, then each Intent the app starts), runs the main looper while the app's
 * network calls come back, and records each screen with a screenshot.
 */
object Screens {
    val shotDir = File("target/screens")
    private var shots = 0

    /**
     * Creates the app as the system does on a device that has an ANDROID_ID (Robolectric's has
     * none). Test classes run with @LazyApplication(ON) so this comes before App.onCreate.
     */
    fun boot(): Application {
        // A new process starts without App's cached PreferencesManager; Robolectric keeps statics
        // from test to test, and the cached one would still hold the previous test's preferences.
        App::class.java.getDeclaredField("pm").apply { isAccessible = true }.set(null, null)
        // Nor the EventBus, which would still deliver to the previous test's screens.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e67")
        val app = RuntimeEnvironment.getApplication()
        App.preferenceManager
        return app
    }

    /** Starts the manifest's launcher activity as a launcher does. */
    fun launch(): Activity {
        val app = boot()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return start(intent)
    }

    /** Creates, starts and resumes the activity the intent names. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        show(activity)
        return activity
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    fun next(): Activity? {
        settle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        return start(intent)
    }

    /** Runs the main looper while the app's background work comes back, for [millis] ms. */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper until the app's background work has come back: the looper has nothing
     * due and no worker thread (Rx, OkHttp, AsyncTask, the job queue, the local server) has run for
     * 250 ms; at most 5 s.
     */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        var calmSince = System.currentTimeMillis()
        do {
            looper.idle()
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            if (!looper.isIdle || busy()) calmSince = now
        } while (now < end && now - calmSince < 250)
        looper.idle()
    }

    /** Threads that stay runnable while waiting for nothing the app started. */
    private val ALWAYS_RUNNABLE = listOf("HTTP-Dispatcher", "Signal Dispatcher", "Reference Handler",
            "surefire", "Attach Listener", "process reaper", "main", "Finalizer", "Common-Cleaner", "RenderThread",
            "Notification Thread", "Service Thread", "Monitor Deflation", "C1 ", "C2 ", "Sweeper")

    private fun busy(): Boolean = Thread.getAllStackTraces().keys.any { t ->
        t !== Thread.currentThread() && t.state == Thread.State.RUNNABLE && ALWAYS_RUNNABLE.none { t.name.startsWith(it) }
    }

    /** Prints the screen (activity and shown fragments) and saves a PNG of it under target/screens. */
    fun show(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filter { it.isAdded && it.isVisible }?.joinToString { it.javaClass.simpleName }
        val name = activity.javaClass.simpleName
        println("SCREEN " + activity.javaClass.name + if (fragments.isNullOrEmpty()) "" else " [$fragments]")
        val view = activity.window.decorView
        if (view.width > 0 && view.height > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            shotDir.mkdirs()
            val file = File(shotDir, String.format("%02d-%s.png", ++shots, name))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("       screenshot " + file.path)
        }
    }
}
