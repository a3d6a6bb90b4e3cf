package com.alvatia.NewLook

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.find
import com.alvatia.Journeys.tap
import com.alvatia.NewLook.IssueCenter.Activities.CardTackingFragment
import com.alvatia.NewLook.IssueCenter.Activities.IssueCenterActivity
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.R
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.VerificationActivity
import com.alvatia.widgets.RatingBar.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/** Help (issue centre), the profile tab and the notifications tab of the CMS home. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class NewLookSupportTest {

    /** A user whose card fee is paid (the card is on its way), on the CMS home. */
    private fun cardOnItsWay(mobile: String): NewHomeActivity {
        val home = CardJourneys.feePaid(mobile) as NewHomeActivity
        Journeys.later(2500)
        return home
    }

    @Test
    fun cardStatusOpensTheHelpCentreOnTheCardsTracking() {
        val home = cardOnItsWay("9811000401")
        assertEquals(home.getString(R.string.check_card_status), Journeys.text(home, R.id.payCardFeeNowButton))
        Journeys.drain()
        tap(home, R.id.payCardFeeNowButton)
        val help = Journeys.next(IssueCenterActivity::class.java)
        assertEquals("How can we help?", Journeys.text(help, R.id.actionbar_title))
        val tracking = Shop.shown(help).filterIsInstance<CardTackingFragment>().single().view!!
        assertEquals("Blue Dart", tracking.findViewById<android.widget.TextView>(R.id.tvCourierName).text.toString())
        assertTrue(tracking.findViewById<android.widget.TextView>(R.id.tvTrackingNumber).text.startsWith("TRK"))
    }

    @Test
    fun helpCentreAnswersEachIssue() {
        val home = cardOnItsWay("9811000402")
        Journeys.drain()
        tap(home, R.id.payCardFeeNowButton)
        val help = Journeys.next(IssueCenterActivity::class.java)
        help.onBackPressed()
        Journeys.later(300)
        assertEquals(listOf("Where is my card?", "My EMIs and dues", "My account status", "My application was declined"),
                Shop.rows(help, R.id.issues_recyclerView))
        Shop.tapRow(help, R.id.issues_recyclerView, 1)
        assertEquals(help.getString(R.string.no_active_loans), Journeys.snack(help))
        Shop.tapRow(help, R.id.issues_recyclerView, 3)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.startsWith("You can apply again 90 days"))
        dialog.dismiss()
        Shop.tapRow(help, R.id.issues_recyclerView, 2)
        Journeys.next(UserVerificationStatusActivity::class.java)
    }

    @Test
    fun profileTabShowsTheUserAndOpensRatingPrivacyAndSupportCall() {
        val home = Shop.newHome("9811000403", approved = true)
        Journeys.tab(home, 1)
        assertEquals("Asha Verma", Journeys.text(home, R.id.tvUserName))
        assertEquals("9811000403", Journeys.text(home, R.id.tvUserMobileNumber))
        Journeys.drain()
        tap(home, R.id.layoutPrivacyPolicy)
        val privacy = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertTrue(privacy.dataString!!.contains("privacy"))
        tap(home, R.id.layoutContactUs)
        val call = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:01100000000", call.dataString)
        tap(home, R.id.layoutRateApp)
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        ShadowDialog.getLatestDialog().dismiss()
        tap(home, R.id.layoutLoansAndPayments)
        Journeys.next(OrderTabActivity::class.java)
    }

    /** Fills the ticket sheet the profile tab's support row opens and sends it. */
    private fun fileTicket(home: NewHomeActivity, subject: String, description: String, type: String) {
        tap(home, R.id.layoutCreateTicketAndAskQuestion)
        Journeys.type(home, R.id.subject, subject)
        Journeys.type(home, R.id.description, description)
        Journeys.pick(home, R.id.type, type)
        tap(home, R.id.send)
    }

    @Test
    fun ticketFromTheProfileTabIsFiledAndABlankSubjectRefused() {
        val home = Shop.newHome("9811000406")
        Journeys.tab(home, 1)
        Journeys.drain()
        fileTicket(home, "   ", "My refund has not come", "Problem")
        assertEquals("Please enter a subject", Journeys.snack(home))
        fileTicket(home, "Refund", "My refund has not come", "Problem")
        assertEquals(home.getString(R.string.ticket_created), Journeys.snack(home))
        assertEquals(listOf("Problem: Refund - My refund has not come"), Journeys.server.tickets("9811000406"))
    }

    @Test
    fun profileTabOfAnUnverifiedUserOffersVerificationInsteadOfCredit() {
        val home = Shop.newHome("9811000404")
        Journeys.tab(home, 1)
        assertEquals(View.VISIBLE, find(home, R.id.layoutVerificationPending).visibility)
        assertEquals(View.GONE, find(home, R.id.layoutCreditApproved).visibility)
        assertEquals(home.getString(R.string.verification_pending), Journeys.text(home, R.id.tvVerificationPending))
        Journeys.drain()
        tap(home, R.id.layoutVerificationPending)
        Journeys.next(VerificationActivity::class.java)
    }

    @Test
    fun notificationsTabListsTheChatMessagesThatArrivedUntilCleared() {
        Journeys.register("9811000405")
        Shop.push("Your order is on its way")
        val home = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(home, 2)
        val rows = Shop.rows(home, R.id.notificationList)
        assertEquals("This Week", rows.first())
        assertTrue(rows[1].contains("Support: Your order is on its way"))
        assertEquals(View.GONE, find(home, R.id.notificationEmptyView).visibility)
        // Clear all empties the tab, and it stays empty when the app is started again.
        tap(home, R.id.clearNotifications)
        assertEquals(View.VISIBLE, find(home, R.id.notificationEmptyView).visibility)
        assertEquals(View.GONE, find(home, R.id.notificationList).visibility)
        val again = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(again, 2)
        assertEquals(View.VISIBLE, find(again, R.id.notificationEmptyView).visibility)
    }
}
