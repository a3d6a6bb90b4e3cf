package com.alvatia

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.alvatia.Home.HomeActivity
import com.alvatia.OnBoarding.OnBoardingActivity
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.SignUp.fragments.PhoneNoValidation.SignInActivity
import com.alvatia.widgets.DialogButtonBottomSheet
import localserver.Running
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A user's way through the app's own screens, from the launcher on, as a person taps it. */
object Journeys {
    val server get() = Running.server()

    /** Taps the view with the id in the activity (or in its shown dialogs), which the user must see, and lets the app answer. */
    fun tap(activity: Activity, id: Int) {
        val view = find(activity, id)
        assertTrue("view ${activity.resources.getResourceEntryName(id)} is not shown", view.isShown)
        assertTrue("view ${activity.resources.getResourceEntryName(id)} is not enabled", view.isEnabled)
        view.performClick()
        Screens.settle()
    }

    /** Types the text into the text field with the id. */
    fun type(activity: Activity, id: Int, text: String) {
        (find(activity, id) as TextView).text = text
    }

    /**
     * The view with the id, looked up in the activity, then in the dialogs its fragments show. A
     * screen still waiting for an answer (a busy machine) is given two more rounds to show it.
     */
    fun find(activity: Activity, id: Int): View {
        repeat(3) {
            lookup(activity, id)?.let { return it }
            Screens.settle()
        }
        throw AssertionError("no view ${activity.resources.getResourceEntryName(id)} on ${activity.javaClass.simpleName}")
    }

    private fun lookup(activity: Activity, id: Int): View? {
        activity.findViewById<View>(id)?.let { return it }
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        for (fragment in fragments) {
            fragment.view?.findViewById<View>(id)?.let { return it }
            (fragment as? android.support.v4.app.DialogFragment)?.dialog?.findViewById<View>(id)?.let { return it }
        }
        return null
    }

    /** The text the view with the id shows. */
    fun text(activity: Activity, id: Int): String = (find(activity, id) as TextView).text.toString()

    /** Whether a fragment of the type is shown on the activity. */
    fun visible(activity: Activity, type: Class<*>): Boolean =
            (activity as FragmentActivity).supportFragmentManager.fragments.any { type.isInstance(it) && it.isVisible }

    /** Whether the activity's window shows a text containing [text] (a label, a snackbar...). */
    fun shows(activity: Activity, text: String): Boolean = textIn(activity.window.decorView, text)

    /** The text of the newest snackbar the screen shows, or null. */
    fun snack(activity: Activity): String? {
        val found = ArrayList<TextView>()
        fun walk(view: View) {
            if (view.id == R.id.snackbar_text && view is TextView) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found.lastOrNull()?.text?.toString()
    }

    private fun textIn(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString().contains(text)
        is ViewGroup -> (0 until view.childCount).any { textIn(view.getChildAt(it), text) }
        else -> false
    }

    /** The bottom sheet the activity shows. */
    fun sheet(activity: Activity): DialogButtonBottomSheet =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogButtonBottomSheet>().last()

    /** Taps the view with the id, then the entry with the text in the drop-down list it opens. */
    fun pick(activity: Activity, id: Int, entry: String) {
        tap(activity, id)
        val popup = shadowOf(app).latestPopupWindow ?: throw AssertionError("no list opened")
        val list = listIn(popup.contentView) ?: throw AssertionError("the popup holds no list")
        val position = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == entry }
                ?: throw AssertionError("no entry $entry")
        list.performItemClick(list, position, list.adapter.getItemId(position))
        Screens.settle()
    }

    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { listIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Taps the view with the id, then sets the date (month 1-12) in the date picker it opens and confirms. */
    fun pickDate(activity: Activity, id: Int, year: Int, month: Int, day: Int) {
        tap(activity, id)
        val dialog = ShadowDialog.getLatestDialog() as? DatePickerDialog ?: throw AssertionError("no date picker opened")
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    /** Answers the system's permission dialog the activity opened by allowing everything it asked. */
    fun allowPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission was asked")
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Screens.settle()
    }

    /** Answers the system's permission dialog the activity opened by denying everything it asked. */
    fun denyPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission was asked")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Screens.settle()
    }

    /** Lets the clock run on by [millis], so the app's delayed steps (splash delay, timers) happen. */
    fun later(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Screens.settle()
    }

    /** Leaves aside what the screen started before the user's next tap (home's own side screens), printing it. */
    fun drain() {
        Screens.settle()
        while (true) println("LEFT " + (shadowOf(app).nextStartedActivity ?: return))
    }

    /** The new home's tab at the position tapped (0 home, 1 profile, 2 notifications), what home started by itself left aside. */
    fun tab(home: Activity, position: Int) {
        drain()
        (find(home, R.id.tab_layout) as TabLayout).getTabAt(position)!!.select()
        later(500)
        drain()
    }

    /** The next screen of the app that opens (intents for other apps are printed and passed over), or null. */
    fun nextScreen(): Activity? {
        Screens.settle()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component != null) return Screens.start(intent)
            println("INTENT $intent")
        }
    }

    /** The next screen the app opens, which must be of the given type. */
    fun <T : Activity> next(type: Class<T>): T {
        var screen = nextScreen()
        while (screen != null && !type.isInstance(screen)) screen = nextScreen()
        return type.cast(screen ?: throw AssertionError("${type.simpleName} did not open"))
    }

    /** Launcher → intro → the mobile number sent; returns the sign-in screen showing the OTP step. */
    fun requestOtp(mobile: String): SignInActivity {
        Screens.launch()
        val intro = next(OnBoardingActivity::class.java)
        tap(intro, R.id.onBoarding_getStarted)
        val signIn = next(SignInActivity::class.java)
        type(signIn, R.id.varifyPhone_phoneNo, "+91  $mobile")
        tap(signIn, R.id.varifyPhone_continue)
        return signIn
    }

    /** Sign-in: launcher → intro → number → the OTP the server sent, typed by hand; returns the next screen (permissions). */
    fun signIn(mobile: String): Activity {
        val signIn = requestOtp(mobile)
        tap(signIn, R.id.fill_manually)
        val otp = server.lastOtp(mobile) ?: throw AssertionError("no OTP was sent to $mobile")
        type(signIn, R.id.editMessage, otp)
        tap(signIn, R.id.button1)
        return nextScreen() ?: throw AssertionError("nothing opened after the OTP")
    }

    /** Signed-up user: signIn → permissions allowed → name, email, gender → profession; returns the registration form. */
    fun signUp(mobile: String, segment: String = "student", name: String = "Asha Verma"): RegistrationActivity {
        val permissions = signIn(mobile) as PermissionActivity
        tap(permissions, R.id.permission_acceptAndContinue)
        allowPermissions(permissions)
        val signUp = next(SignUpActivity::class.java)
        type(signUp, R.id.user_name, name)
        type(signUp, R.id.user_email, "asha.$mobile@example.com")
        tap(signUp, R.id.gender_female)
        tap(signUp, R.id.enter_number_continue)
        tap(signUp, if (segment == "student") R.id.selectSegment_student else R.id.selectSegment_professional)
        tap(signUp, R.id.segment_continue)
        return next(RegistrationActivity::class.java)
    }

    /** Fills the credit form (UserCreditFragment) shown in the activity with valid details of the segment. */
    fun fillCreditForm(form: Activity, segment: String = "student") {
        type(form, R.id.actual_email, "asha@example.com")
        pickDate(form, R.id.open_calendar, 2000, 3, 5)
        type(form, R.id.actual_college_name, "Delhi Technological University")
        type(form, R.id.actual_degree, "B.Tech")
        pick(form, R.id.college_city_layout, "Delhi NCR")
        if (segment == "student") {
            type(form, R.id.actual_course, "Computer Science")
            pick(form, R.id.college_year_layout, "3")
        } else {
            type(form, R.id.actual_company_name, "Infosys Limited")
            type(form, R.id.salary_text, "45000")
            pickDate(form, R.id.open_calendar_joining, 2021, 7, 1)
        }
        pick(form, R.id.home_address_layout, "Home with family")
        type(form, R.id.actual_house_block_address, "12 Park Street")
        type(form, R.id.actual_locality_address, "Saket")
        type(form, R.id.actual_addressCity, "New Delhi")
        type(form, R.id.actual_addressPinCode, "110017")
    }

    /** Registered user: signUp → the registration credit form filled and submitted; returns the home screen. */
    fun register(mobile: String, segment: String = "student"): Activity {
        val form = signUp(mobile, segment)
        fillCreditForm(form, segment)
        tap(form, R.id.next_button_reg)
        return nextScreen() ?: throw AssertionError("nothing opened after the credit form")
    }

    /** Approved user: register → the back office approves → the app started again from the launcher; returns home. */
    fun approve(mobile: String, segment: String = "student"): Activity {
        val home = register(mobile, segment)
        server.approveUser(mobile)
        Screens.launch()
        later(2000)
        return next(home.javaClass)
    }

    /**
     * The old home (HomeActivity), which the new home opens in its place when the CMS can't be
     * reached: a registered (or, with approved, an approved) user while the CMS is down.
     */
    fun oldHome(mobile: String, segment: String = "student", approved: Boolean = false): HomeActivity {
        server.setCmsOnline(false)
        try {
            if (approved) approve(mobile, segment) else register(mobile, segment)
            return next(HomeActivity::class.java)
        } finally {
            server.setCmsOnline(true)
        }
    }

    /** What the server holds of this device's user, through the app's own GET /get_new_user_profile. */
    fun profile(): ProfileResponse = PhoneNoValidationRepository().mProductClient.getUserProfile().blockingFirst()

    /** The application as the tests' device runs it. */
    val app get() = RuntimeEnvironment.getApplication()
}
