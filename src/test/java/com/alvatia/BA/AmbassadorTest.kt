package com.alvatia.BA

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.BA.Documents.UserDocs
import com.alvatia.BA.Home.UsersTypeActivity
import com.alvatia.Home.HomeActivity
import com.alvatia.Journeys
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.Order.Orders
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class AmbassadorTest {

    /** Each row of the list as the texts of the given views, joined. */
    private fun rows(screen: Activity, list: Int, vararg ids: Int): List<String> {
        val rows = Journeys.find(screen, list) as RecyclerView
        return (0 until rows.childCount).map { i -> ids.joinToString(" | ") { rows.getChildAt(i).findViewById<TextView>(it).text } }
    }

    /** WhatsApp, as installed on the phone: it opens its send links. */
    private fun installWhatsApp() {
        val main = ComponentName("com.whatsapp", "com.whatsapp.Main")
        val pm = shadowOf(Journeys.app.packageManager)
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
            addDataAuthority("api.whatsapp.com", null)
        })
    }

    /** Answers the open date picker with the date (month 1-12). */
    private fun answerDate(year: Int, month: Int, day: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    @Test
    fun referredUserIsListedAndCanBeWhatsApped() {
        val home = Journeys.register("9850000401")
        Journeys.server.signUpElsewhere("9850000411", "Ravi Kumar", "student", "9850000401")
        installWhatsApp()
        // The profile tab offers "my users" once the back office has made the user an ambassador.
        Journeys.tab(home, 1)
        assertEquals(View.GONE, Journeys.find(home, R.id.layoutMyUsers).visibility)
        Journeys.server.setAmbassador("9850000401", true)
        val again = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(again, 1)
        assertEquals(View.VISIBLE, Journeys.find(again, R.id.layoutMyUsers).visibility)
        Journeys.tap(again, R.id.layoutMyUsers)
        val users = Journeys.next(UsersTypeActivity::class.java)

        assertEquals("1", Journeys.text(users, R.id.referred_count))
        assertEquals("0", Journeys.text(users, R.id.registers_count))
        assertEquals("No Registration | 1 users | 1", rows(users, R.id.dynamicList, R.id.header, R.id.sub_text, R.id.leads_count)[0])

        // The group lists its users; the one picked opens with their documents.
        (Journeys.find(users, R.id.dynamicList) as RecyclerView).getChildAt(0).performClick()
        val group = ShadowDialog.getLatestDialog() as AlertDialog
        group.listView.performItemClick(group.listView, 0, 0)
        val docs = Journeys.next(UserDocs::class.java)
        assertEquals("Ravi Kumar", Journeys.text(docs, R.id.actionbar_title))
        assertTrue(rows(docs, R.id.documentsRecycler, R.id.documentType, R.id.documentStatus).contains("Selfie | Not Uploaded"))

        Journeys.tap(docs, R.id.whatsapp_button)
        val chat = shadowOf(Journeys.app).nextStartedActivity
        assertEquals("com.whatsapp", chat.`package`)
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=9850000411"), chat.data)
    }

    @Test
    fun dateFilterAsksTheServerForThatRange() {
        Journeys.oldHome("9850000402")
        Journeys.server.signUpElsewhere("9850000412", "Meera Das", "salaried", "9850000402")
        Journeys.server.setAmbassador("9850000402", true)
        // Back in the app while the CMS is still down, the old home reads the profile anew and its
        // profile shows the ambassador's "my users" as well.
        Journeys.server.setCmsOnline(false)
        val home = try { CardJourneys.relaunch(HomeActivity::class.java) } finally { Journeys.server.setCmsOnline(true) }
        Journeys.tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        assertEquals(View.VISIBLE, Journeys.find(profile, R.id.agent_users).visibility)
        Journeys.tap(profile, R.id.agent_users)
        val users = Journeys.next(UsersTypeActivity::class.java)
        assertEquals("1", Journeys.text(users, R.id.referred_count))

        // A range before anyone signed up holds nobody.
        Journeys.pick(users, R.id.filterLayout, "Custom...")
        answerDate(2020, 1, 1)
        answerDate(2020, 1, 31)
        assertEquals("2020-01-01 - 2020-01-31", Journeys.text(users, R.id.filterText))
        assertEquals("0", Journeys.text(users, R.id.referred_count))

        // An end before the start is refused and nothing is asked.
        Journeys.pick(users, R.id.filterLayout, "Custom...")
        answerDate(2020, 3, 10)
        answerDate(2020, 3, 1)
        assertEquals("'To' date cannot be before 'From' date", Journeys.snack(users))
        assertEquals("Custom (not set)", Journeys.text(users, R.id.filterText))

        Journeys.pick(users, R.id.filterLayout, "Today")
        assertEquals("1", Journeys.text(users, R.id.referred_count))
    }
}
