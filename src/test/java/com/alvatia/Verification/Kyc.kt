package com.alvatia.Verification

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.alvatia.IvrCall.ContactListActivity
import com.alvatia.IvrCall.PhoneContacts
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.Esign.DetailPreview.DetailTandCPreview
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.widgets.DialogBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The KYC steps a user takes on the document screens, and the camera as the system runs it. */
object Kyc {

    /**
     * A registered user of the segment (sign-up and credit form through the app), with a camera
     * app on the device; returns the screen the app opened after the credit form.
     */
    fun registered(mobile: String, segment: String = "student"): Activity {
        val home = Journeys.oldHome(mobile, segment)
        cameraApp()
        return home
    }

    /** The document screen (VerificationActivity) as the home screen's verification card opens it. */
    fun documents(home: Activity): Activity {
        Journeys.tap(home, R.id.verificationCard_notVerified)
        return Journeys.next(VerificationActivity::class.java)
    }

    /**
     * A student who uploaded selfie, Aadhaar and student ID on the document screen, picked Form 60
     * and tapped continue: the e-sign screen it opens.
     */
    fun esign(mobile: String): EsignActivity {
        val docs = documents(registered(mobile))
        selfie(docs)
        upload(docs, R.id.upload_government_id_front, "234567890123", govIdChoice = 1)
        upload(docs, R.id.upload_government_id_back)
        upload(docs, R.id.upload_student_id_front, "DTU2019042")
        upload(docs, R.id.upload_student_id_back)
        Journeys.tap(docs, R.id.upload_form_60_checkbox)
        Journeys.tap(docs, R.id.continueButton)
        return Journeys.next(EsignActivity::class.java)
    }

    /** On the e-sign screen, the review with the terms accepted: the contact references screen it opens. */
    fun contacts(esign: EsignActivity): ContactListActivity {
        Journeys.tap(esign, R.id.detailCreditForm_continue)
        Journeys.tap(esign, R.id.detailDoc_continue)
        tapIn(esign, DetailTandCPreview::class.java, R.id.checkBox)
        tapIn(esign, DetailTandCPreview::class.java, R.id.detailTandC_continue)
        return Journeys.next(ContactListActivity::class.java)
    }

    /**
     * The contact references screen reached from the e-sign screen, two references given and
     * called (each call rings the phone while the screen waits), the list pulled to refresh so both
     * show verified: "finished" opens the Leegality e-sign screen.
     */
    fun leegality(esign: EsignActivity): LeegalityEsignActivity {
        val contacts = contacts(esign)
        PhoneContacts.install()
        for ((name, number) in listOf("Meera Iyer" to "9850411111", "Kabir Shah" to "9850422222")) {
            give(contacts, PhoneContacts.add(name, number), "Father")
            answerCall(contacts)
        }
        pullToRefresh(contacts)
        Journeys.tap(contacts, R.id.verifyContact_verify)
        return Journeys.next(LeegalityEsignActivity::class.java)
    }

    /** Taps "add a reference", answers the contact picker with the contact and picks the relation. */
    fun give(screen: Activity, contact: Uri, relation: String?) {
        Journeys.tap(screen, R.id.verifyContact_verify)
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        Screens.settle()
        if (relation != null) {
            val spinner = Journeys.find(screen, R.id.contactDetail_relationSpinner) as Spinner
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == relation })
            Screens.settle()
        }
        Journeys.tap(screen, R.id.fullScreenDialog_confirm)
    }

    /** The verification call rings the phone: the screen is paused while it rings and resumed after. */
    fun answerCall(screen: Activity) {
        val phone = shadowOf(Journeys.app.getSystemService(TelephonyManager::class.java))
        val system = ShadowInstrumentation.getInstrumentation()
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        system.callActivityOnPause(screen)
        Screens.settle()
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        system.callActivityOnResume(screen)
        Screens.settle()
        Screens.show(screen)
    }

    /** A finger pulls the contact references list (or the pull-to-refresh layout with the id) down and lets go: the screen loads it again. */
    fun pullToRefresh(screen: Activity, id: Int = R.id.refreshLayout) {
        val layout = Journeys.find(screen, id)
        val x = layout.width / 2f
        var y = 20f
        fun touch(action: Int) = layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        while (y < 900f) {
            y += 60f
            touch(MotionEvent.ACTION_MOVE)
        }
        touch(MotionEvent.ACTION_UP)
        // The spinner settles over the next frames (an animation takes one more frame to end); then the screen refreshes.
        frame(screen)
        Journeys.later(1000)
        frame(screen)
        frame(screen)
        Screens.settle()
    }

    /** Draws a frame of the screen at the clock's time, as the system does, so the views' animations move on. */
    private fun frame(screen: Activity) {
        val decor = screen.window.decorView
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    /** The screen is paused (by the screen it opened, or a call) and the user comes back to it. */
    fun backTo(screen: Activity) {
        val system = ShadowInstrumentation.getInstrumentation()
        system.callActivityOnPause(screen)
        Screens.settle()
        system.callActivityOnResume(screen)
        Screens.settle()
        Screens.show(screen)
    }

    /** A camera app on the device, and the camera and storage permissions the user granted. */
    fun cameraApp() {
        // FileProvider keeps each authority's storage roots in a static cache; each test has its
        // own storage folders, so roots cached by an earlier test of this JVM are dropped.
        val cache = FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as MutableMap<*, *>).clear()
        val pm = shadowOf(Journeys.app.packageManager)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(Journeys.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** A 400x300 photo: a sharp checkerboard, or a flat (blurry-looking) grey one. */
    fun photo(sharp: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(if (sharp) Color.WHITE else Color.LTGRAY)
        if (sharp) {
            val paint = Paint().apply { color = Color.BLACK }
            for (x in 0 until 400 step 20) for (y in 0 until 300 step 20) {
                if ((x / 20 + y / 20) % 2 == 0) canvas.drawRect(x.toFloat(), y.toFloat(), x + 20f, y + 20f, paint)
            }
        }
        return bitmap
    }

    /**
     * The camera the activity opened (itself or as the camera choice of a chooser) takes the
     * photo: it is written where the app asked (EXTRA_OUTPUT, a FileProvider Uri of the app) and
     * the camera returns RESULT_OK (and what the photo started is waited for unless told not to).
     */
    fun takePhoto(activity: Activity, sharp: Boolean = true, settle: Boolean = true) {
        val started = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no camera was opened")
        // From a chooser (camera or gallery) the user takes the camera it offers.
        val capture = if (started.intent.action != Intent.ACTION_CHOOSER) started.intent
                else started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }.single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: throw AssertionError("no EXTRA_OUTPUT")
        fileOf(uri).outputStream().use { photo(sharp).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        if (settle) Screens.settle()
    }

    /** The user picks a photo (sharp or flat) in the document picker the activity opened, and is back on the screen. */
    fun pickDocument(activity: Activity, sharp: Boolean) {
        val started = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no picker was opened")
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val file = File.createTempFile("picked", ".jpg", activity.cacheDir)
        file.outputStream().use { photo(sharp).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        backTo(activity)
    }

    /** A photo of a page larger than an A4 page (1200 x 900) written over the page's file. */
    fun largePage(page: File) = page.outputStream().use {
        Bitmap.createScaledBitmap(photo(true), 1200, 900, false).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    /** Width over height of the image drawn on the first page of the PDF, as its content places it. */
    fun imageRatioOnPage(pdf: String): Float {
        val content = String(com.itextpdf.text.pdf.PdfReader(pdf).getPageContent(1), Charsets.ISO_8859_1)
        val (width, height) = Regex("([\\d.]+) 0 0 ([\\d.]+) [\\d.-]+ [\\d.-]+ cm").find(content)?.destructured
                ?: throw AssertionError("no image on the page: $content")
        return width.toFloat() / height.toFloat()
    }

    /** The file behind one of the app's FileProvider Uris (what the camera writes to). */
    private fun fileOf(uri: Uri): File {
        val strategyOf = FileProvider::class.java.getDeclaredMethod("getPathStrategy", Context::class.java, String::class.java)
        strategyOf.isAccessible = true
        val strategy = strategyOf.invoke(null, Journeys.app, uri.authority)
        val fileFor = strategy.javaClass.getDeclaredMethod("getFileForUri", Uri::class.java)
        fileFor.isAccessible = true
        return fileFor.invoke(strategy, uri) as File
    }

    /** Taps the entry with the number (1-5) in the list sheet the activity shows. */
    fun choose(activity: Activity, item: Int) {
        val sheet = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogBottomSheet>().last()
        val id = intArrayOf(R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5)[item - 1]
        sheet.view!!.findViewById<View>(id).performClick()
        Screens.settle()
    }

    /** The text of the TextView with the id. */
    fun text(activity: Activity, id: Int): String = (Journeys.find(activity, id) as TextView).text.toString()

    /**
     * On the document screen: the document's upload button, the instructions' continue, the
     * photo; then, for a front side, the number typed (and consent ticked for Aadhaar) in the
     * detail dialog. The upload job's report comes back, and the screen refreshes half a second
     * later.
     */
    fun upload(activity: Activity, button: Int, number: String? = null, govIdChoice: Int = 0, sharp: Boolean = true) {
        Journeys.tap(activity, button)
        Journeys.tap(activity, R.id.docInfo_continue)
        if (govIdChoice > 0) choose(activity, govIdChoice)
        takePhoto(activity, sharp)
        if (number != null) {
            Journeys.type(activity, R.id.docDetail_docNumber, number)
            if (govIdChoice == 1) Journeys.tap(activity, R.id.checkBox_docDetail)
            Journeys.tap(activity, R.id.fullScreenDialog_confirm)
        }
        Screens.settle(2500)
        Journeys.later(600)
    }

    /** The selfie: taken, then the no-face warning (the test photo has no face) answered with Continue. */
    fun selfie(activity: Activity) {
        Journeys.tap(activity, R.id.upload_selfie)
        Journeys.tap(activity, R.id.docInfo_continue)
        takePhoto(activity, sharp = true)
        Journeys.sheet(activity).positiveClick()
        Screens.settle(2500)
        Journeys.later(600)
    }

    /** Taps the view with the id inside the shown fragment of the type (for ids the activity also uses). */
    fun <T : android.support.v4.app.Fragment> tapIn(activity: Activity, type: Class<T>, id: Int) {
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type).single()
        fragment.view!!.findViewById<View>(id).performClick()
        Screens.settle()
    }

    /** What a browser gets from the local server for the page: GET, or POST of an empty form. */
    fun fetch(url: String, post: Boolean = false): String {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        if (post) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { }
        }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * The signing page the Leegality screen's WebView loaded is signed as a person does in a
     * browser (its form posted); the script of the page that comes back calls the MobileSDK bridge
     * the app registered, with the argument the page passes.
     */
    fun signLeegalityPage(leegality: Activity) {
        val web = leegality.findViewById<android.webkit.WebView>(R.id.leegality_webView)
        val url = shadowOf(web).lastLoadedUrl ?: throw AssertionError("the WebView loaded nothing")
        assertTrue("no signing form", fetch(url).contains("<form method=\"post\">"))
        val answer = Regex("MobileSDK\\.response\\('([^']*)'\\)").find(fetch(url, post = true))?.groupValues?.get(1)
                ?: throw AssertionError("the page did not answer the bridge")
        val bridge = shadowOf(web).getJavascriptInterface("MobileSDK") as com.alvatia.Leegality.WebAppInterface
        bridge.response(answer)
        Screens.settle()
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    fun returnResult(from: Activity, to: Activity, started: Intent) {
        shadowOf(to).receiveResult(started, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        Screens.settle()
    }

    /** Answers the alert dialog shown last with its positive button (and waits for what it started unless told not to). */
    fun dialogYes(settle: Boolean = true) {
        val positive = android.content.DialogInterface.BUTTON_POSITIVE
        when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
            is android.support.v7.app.AlertDialog -> dialog.getButton(positive).performClick()
            is android.app.AlertDialog -> dialog.getButton(positive).performClick()
            else -> throw AssertionError("no alert dialog is shown")
        }
        if (settle) Screens.settle()
    }

    /** The user switches to another app (the screen is paused and stopped) while the app's background work runs. */
    fun away(screen: Activity) {
        val system = ShadowInstrumentation.getInstrumentation()
        system.callActivityOnPause(screen)
        system.callActivityOnStop(screen)
        Screens.settle(4000)
    }

    /** The screen of the app the activity started for a result, opened as the system does. */
    fun openForResult(activity: Activity): Pair<Activity, Intent> {
        val started = shadowOf(activity).nextStartedActivityForResult?.intent ?: throw AssertionError("nothing was started for a result")
        shadowOf(Journeys.app).nextStartedActivity
        return Pair(Screens.start(started), started)
    }
}
