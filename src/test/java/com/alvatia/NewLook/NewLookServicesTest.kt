package com.alvatia.NewLook

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.find
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.type
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.NewLook.CollegeFees.CollegeFeesActivity
import com.alvatia.NewLook.Movie.MovieActivity
import com.alvatia.NewLook.Travel.BusFragment
import com.alvatia.NewLook.Travel.TravelActivity
import com.alvatia.NewLook.dealsView.DealsActivity
import com.alvatia.NewLook.dealsView.DealsDetails
import com.alvatia.Order.OrderActivity
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.R
import com.alvatia.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.Calendar

/** The services of the CMS home: deals, travel, movie, college fee and cash loans. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class NewLookServicesTest {

    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
    private val year = tomorrow.get(Calendar.YEAR)
    private val month = tomorrow.get(Calendar.MONTH) + 1
    private val day = tomorrow.get(Calendar.DAY_OF_MONTH)

    private fun orderOpened(): OrderActivity {
        val order = Journeys.next(OrderActivity::class.java)
        assertEquals(2, order.intent.getIntExtra("whereToGo", 0))
        return order
    }

    @Test
    fun dealsBannerListsDealsAndADealsCouponIsCopied() {
        val home = Shop.newHome("9811000301")
        val pager = find(home, R.id.dealsBannerPager) as ViewPager
        Shop.click(pager.getChildAt(0).findViewById(R.id.banner_image))
        val deals = Journeys.next(DealsActivity::class.java)
        assertEquals(listOf("Up to Rs 150 off", "On bookings above Rs 1,000", "No minimum order"), Shop.rows(deals, R.id.dealsRecycler))
        Shop.tapRow(deals, R.id.dealsRecycler, 1)
        val detail = Journeys.next(DealsDetails::class.java)
        assertEquals("Rs 200 off on bus tickets", Journeys.text(detail, R.id.deal_title))
        assertEquals("BUS200", Journeys.text(detail, R.id.deal_coupon_code))
        tap(detail, R.id.deal_coupon_code_copy)
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("BUS200", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(detail.getString(R.string.coupon_code_copied), Journeys.snack(detail))
    }

    @Test
    fun busTicketGetsEmiPlans() {
        val home = Shop.newHome("9811000302", approved = true)
        Shop.service(home, "Travel")
        val travel = Journeys.next(TravelActivity::class.java)
        val bus = travel.supportFragmentManager.fragments.filterIsInstance<BusFragment>().single().view!!
        (bus.findViewById<TextView>(R.id.etFrom)).text = "Pune"
        (bus.findViewById<TextView>(R.id.etTo)).text = "Goa"
        Shop.pickDate(bus.findViewById(R.id.etJourneyDate), year, month, day)
        Shop.pickTime(bus.findViewById(R.id.etJourneyTime), 21, 30)
        Shop.click(bus.findViewById(R.id.ivPlus))
        (bus.findViewById<TextView>(R.id.etAmount)).text = "2400"
        Shop.click(bus.findViewById(R.id.btnSubmit))
        assertTrue(orderOpened().intent.getStringExtra("SelectEmi").contains("From: Pune, To: Goa"))
    }

    @Test
    fun movieTicketGetsEmiPlans() {
        val home = Shop.newHome("9811000303", approved = true)
        Shop.service(home, "Movies")
        val movie = Journeys.next(MovieActivity::class.java)
        type(movie, R.id.etMovieName, "Space Odyssey")
        type(movie, R.id.etTheatreName, "City Plex")
        Shop.pickDate(find(movie, R.id.etMovieDate), year, month, day)
        Shop.pickTime(find(movie, R.id.etMovieTime), 18, 15)
        tap(movie, R.id.ivPlus)
        tap(movie, R.id.ivPlus)
        type(movie, R.id.etMovieAmount, "2200")
        tap(movie, R.id.btnSubmit)
        assertTrue(orderOpened().intent.getStringExtra("SelectEmi").contains("Movie: Space Odyssey, Theatre: City Plex"))
    }

    @Test
    fun collegeFeeGetsEmiPlans() {
        val home = Shop.newHome("9811000304", approved = true)
        Shop.service(home, "College Fees")
        val fees = Journeys.next(CollegeFeesActivity::class.java)
        type(fees, R.id.etCollegeName, "Delhi Technological University")
        type(fees, R.id.etID, "DTU/2019/044")
        type(fees, R.id.etCourseName, "B.Tech")
        type(fees, R.id.etCourseDuration, "4")
        Journeys.pick(fees, R.id.tvFeeType, "Tuition")
        type(fees, R.id.etFeeAmount, "9000")
        tap(fees, R.id.btnSubmit)
        assertTrue(orderOpened().intent.getStringExtra("SelectEmi").contains("Fees - Delhi Technological University"))
    }

    @Test
    fun cashLoanIsRequestedToANewBankAccount() {
        val home = Shop.newHome("9811000305", approved = true)
        Shop.service(home, "Cash Loan")
        val cash = Journeys.next(CashLoanActivity::class.java)
        type(cash, R.id.amount, "3000")
        tap(cash, R.id.continue_button)
        tap(cash, R.id.emi_plan_selected)
        tap(cash, R.id.addBankAccount)
        type(cash, R.id.ifscCode, "HDFC0001234")
        type(cash, R.id.accountNumber, "501002003004")
        type(cash, R.id.accountHoldersName, "Asha Verma")
        tap(cash, R.id.addAccount)
        assertTrue(Shop.rows(cash, R.id.recycler).single().contains("HDFC Bank"))
        Shop.tapRow(cash, R.id.recycler, 0)
        tap(cash, R.id.continue_)
        val review = Shop.shown(cash).last().view!!
        assertEquals("501002003004", review.findViewById<TextView>(R.id.ac_number).text.toString())
        // The user leaves the review while its order is pending (back closes the progress, back
        // again the review), then comes back to it and places the order.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            review.findViewById<View>(R.id.continue_button).performClick()
            ShadowDialog.getLatestDialog().onBackPressed()
            cash.onBackPressed()
            Screens.settle()
        } finally { main.uncaughtExceptionHandler = handler }
        assertEquals("the order's late answer crashes nothing", emptyList<Throwable>(), crashes)
        Shop.tapRow(cash, R.id.recycler, 0)
        tap(cash, R.id.continue_)
        Shop.click(Shop.shown(cash).last().view!!.findViewById(R.id.continue_button))
        assertTrue(Shop.shown(cash).any { it is RequestReceived })
    }

    @Test
    fun travelFormBlocksMissingFieldsSmallAmountsNoTicketsAndMissingReturn() {
        val home = Shop.newHome("9811000306", approved = true)
        Shop.service(home, "Travel")
        val travel = Journeys.next(TravelActivity::class.java)
        val bus = travel.supportFragmentManager.fragments.filterIsInstance<BusFragment>().single().view!!
        Shop.click(bus.findViewById(R.id.btnSubmit))
        assertEquals("Please enter your current location", Shop.error(bus, R.id.layoutFrom))
        assertEquals("Enter total amount", Shop.error(bus, R.id.layoutAmount))
        assertEquals(travel.getString(R.string.please_select_atleast_one_ticket), Journeys.snack(travel))

        (bus.findViewById<TextView>(R.id.etFrom)).text = "Pune"
        (bus.findViewById<TextView>(R.id.etTo)).text = "Goa"
        Shop.pickDate(bus.findViewById(R.id.etJourneyDate), year, month, day)
        Shop.pickTime(bus.findViewById(R.id.etJourneyTime), 21, 30)
        Shop.click(bus.findViewById(R.id.ivPlus))
        (bus.findViewById<TextView>(R.id.etAmount)).text = "1999"
        Shop.click(bus.findViewById(R.id.btnReturnTrip))
        assertEquals(View.VISIBLE, bus.findViewById<View>(R.id.layoutReturn).visibility)
        Shop.click(bus.findViewById(R.id.btnSubmit))
        assertEquals("Minimum price is ₹2000", Shop.error(bus, R.id.layoutAmount))
        assertEquals("Enter a valid return date", Shop.error(bus, R.id.layoutReturnJourneyDate))
        assertEquals(null, Shop.error(bus, R.id.layoutFrom))
        assertFalse(Shop.started(travel).contains(OrderActivity::class.java.name))
    }

    @Test
    fun cashLoanRefusesMissingOrSmallAmountsAndBadBankDetails() {
        val home = Shop.newHome("9811000307", approved = true)
        Shop.service(home, "Cash Loan")
        val cash = Journeys.next(CashLoanActivity::class.java)
        tap(cash, R.id.continue_button)
        assertEquals(cash.getString(R.string.please_enter_loan_amount), Journeys.snack(cash))
        type(cash, R.id.amount, ".")
        tap(cash, R.id.continue_button)
        assertEquals(cash.getString(R.string.please_enter_a_valid_amount), Journeys.snack(cash))
        type(cash, R.id.amount, "0")
        tap(cash, R.id.continue_button)
        assertEquals(cash.getString(R.string.please_enter_a_valid_amount), Journeys.snack(cash))
        type(cash, R.id.amount, "800")
        tap(cash, R.id.continue_button)
        assertEquals(cash.getString(R.string.please_enter_amount_greater_than_thousand), Journeys.snack(cash))

        type(cash, R.id.amount, "2000")
        tap(cash, R.id.continue_button)
        tap(cash, R.id.emi_plan_selected)
        tap(cash, R.id.addBankAccount)
        type(cash, R.id.ifscCode, "HDFC12")
        tap(cash, R.id.addAccount)
        assertEquals(cash.getString(R.string.enter_valid_ifsc_code), (find(cash, R.id.ifscCode) as TextView).error.toString())
        type(cash, R.id.ifscCode, "HDFC1234567")
        type(cash, R.id.accountNumber, "501002003004")
        type(cash, R.id.accountHoldersName, "Asha Verma")
        tap(cash, R.id.addAccount)
        assertEquals("the server refuses an IFSC without its 0", "Please enter a valid IFSC code", Journeys.snack(cash))
    }
}
