package com.alvatia.IvrCall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.Kyc
import com.alvatia.Verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class ContactReferencesTest {

    /** The contact screen as VerificationActivity opens it, kept by its controller to pause and resume it. */
    private fun open(): ActivityController<ContactListActivity> {
        val screen = Robolectric.buildActivity(ContactListActivity::class.java,
                Intent(Journeys.app, ContactListActivity::class.java)).setup()
        Screens.settle()
        Screens.show(screen.get())
        return screen
    }

    /** Taps "add a reference", answers the contact picker with the contact and picks the relation. */
    private fun give(screen: Activity, contact: Uri, relation: String?) {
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
    private fun answerCall(screen: ActivityController<ContactListActivity>) {
        val phone = shadowOf(Journeys.app.getSystemService(TelephonyManager::class.java))
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        screen.pause()
        Screens.settle()
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        screen.resume()
        Screens.settle()
        Screens.show(screen.get())
    }

    /** The listed calls: contact, relation, number, then "verified" or the call's state with a retry. */
    private fun rows(screen: Activity): List<String> {
        val list = Journeys.find(screen, R.id.contacts_list) as RecyclerView
        return (0 until list.childCount).map { row ->
            val item = list.getChildAt(row)
            listOf(R.id.contact_name, R.id.contact_relation, R.id.contact_number)
                    .joinToString(" | ") { item.findViewById<TextView>(it).text } +
                    if (item.findViewById<View>(R.id.verified).visibility == View.VISIBLE) " | verified"
                    else " | " + item.findViewById<TextView>(R.id.call_status).text
        }
    }

    @Test
    fun referenceCallIsSeenRingingThenListedAsVerified() {
        Journeys.signUp("9850000101")
        PhoneContacts.install()
        val contact = PhoneContacts.add("Asha Mehta", "+91 98501 11111")
        val screen = open()

        give(screen.get(), contact, "Mother")
        answerCall(screen)
        assertEquals(listOf("Asha Mehta | Mother | 9850111111 | ringing"), rows(screen.get()))

        Kyc.pullToRefresh(screen.get())
        assertEquals(listOf("Asha Mehta | Mother | 9850111111 | verified"), rows(screen.get()))
        assertEquals("You need 1 more contacts to proceed further", Journeys.text(screen.get(), R.id.remaining_references))
    }

    @Test
    fun referenceFormRejectsMissingRelationAndOwnNumber() {
        Journeys.signUp("9850000102")
        PhoneContacts.install()
        val friend = PhoneContacts.add("Ravi Kumar", "9850122222")
        val self = PhoneContacts.add("Me", "+91 98500 00102")
        val screen = open().get()

        // The relation left at its prompt: the form says so and stays open.
        give(screen, friend, null)
        assertEquals("Please select a relation", Journeys.snack(screen))
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form.isShowing)
        form.onBackPressed()
        Screens.settle()

        // The user's own number: the server refuses it, the refusal is shown and nothing keeps spinning.
        give(screen, self, "Friend")
        assertEquals("Your own number cannot be a reference", Journeys.snack(screen))
        assertFalse(ShadowDialog.getShownDialogs().any { it.ownerActivity === screen && it.isShowing })
        assertEquals(emptyList<String>(), rows(screen))
    }

    @Test
    fun allReferencesVerifiedLetTheUserFinish() {
        Journeys.signUp("9850000103")
        PhoneContacts.install()
        val first = PhoneContacts.add("Asha Mehta", "9850133333")
        val second = PhoneContacts.add("Vikram Rao", "9850144444")
        val screen = open()

        give(screen.get(), first, "Sister")
        answerCall(screen)
        give(screen.get(), second, "Colleague")
        answerCall(screen)
        Kyc.pullToRefresh(screen.get())

        assertEquals(2, rows(screen.get()).count { it.endsWith("verified") })
        assertEquals("All good to go!", Journeys.text(screen.get(), R.id.remaining_references))
        Journeys.tap(screen.get(), R.id.verifyContact_verify)
        assertTrue(App.preferenceManager.contactRefComplete)
        assertTrue(screen.get().isFinishing)
        Journeys.next(VerificationActivity::class.java)
    }
}
