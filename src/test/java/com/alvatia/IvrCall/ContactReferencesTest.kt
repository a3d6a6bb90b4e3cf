package com.alvatia.IvrCall

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.Verification.Kyc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/** The contact references asked for before e-sign: the reference form's checks, the verification calls, going on to sign. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class ContactReferencesTest {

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
    fun referencesAreCheckedCalledAndAllVerifiedLetTheUserSign() {
        val screen = Kyc.contacts(Kyc.esign("9850000101"))
        PhoneContacts.install()

        // The relation left at its prompt: the form says so and stays open.
        Kyc.give(screen, PhoneContacts.add("Ravi Kumar", "9850122222"), null)
        assertEquals("Please select a relation", Journeys.snack(screen))
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form.isShowing)
        form.onBackPressed()
        Screens.settle()

        // The user's own number: the server refuses it, the refusal is shown and nothing keeps spinning.
        Kyc.give(screen, PhoneContacts.add("Me", "+91 98500 00101"), "Friend")
        assertEquals("Your own number cannot be a reference", Journeys.snack(screen))
        assertFalse(ShadowDialog.getShownDialogs().any { it.ownerActivity === screen && it.isShowing })
        assertEquals(emptyList<String>(), rows(screen))

        // A reference's call is seen ringing, then verified once the list is pulled to refresh.
        Kyc.give(screen, PhoneContacts.add("Asha Mehta", "+91 98501 11111"), "Mother")
        Kyc.answerCall(screen)
        assertEquals(listOf("Asha Mehta | Mother | 9850111111 | ringing"), rows(screen))
        Kyc.pullToRefresh(screen)
        assertEquals(listOf("Asha Mehta | Mother | 9850111111 | verified"), rows(screen))
        assertEquals("You need 1 more contacts to proceed further", Journeys.text(screen, R.id.remaining_references))

        // All references verified: the user goes on to sign.
        Kyc.give(screen, PhoneContacts.add("Vikram Rao", "9850144444"), "Colleague")
        Kyc.answerCall(screen)
        Kyc.pullToRefresh(screen)
        assertEquals(2, rows(screen).count { it.endsWith("verified") })
        assertEquals("All good to go!", Journeys.text(screen, R.id.remaining_references))
        Journeys.tap(screen, R.id.verifyContact_verify)
        assertTrue(screen.isFinishing)
        Journeys.next(LeegalityEsignActivity::class.java)
    }

    @Test
    fun aRefreshThatFailsStopsItsSpinner() {
        val mobile = "9850000102"
        val screen = Kyc.contacts(Kyc.esign(mobile))
        // The number is signed up again on another phone: this phone's requests are refused now.
        Journeys.server.signUpElsewhere(mobile, "Asha Verma", "student", "")
        Kyc.pullToRefresh(screen)
        assertFalse((Journeys.find(screen, R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing)
    }
}
