package com.alvatia.Order

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.alvatia.Journeys
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.NewLook.Shop
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.Order.fragments.RequestReceived
import java.util.TreeMap

/** Steps of the order and repayment jobs, through the app's own screens. */
object Orders {

    /** The home's "Shop Online" service opened; returns the link and price form. */
    fun shopOnline(home: NewHomeActivity): Activity {
        Shop.service(home, "Shop Online")
        return Journeys.next(OrderOnline::class.java)
    }

    /** The product link and price entered on the home's "Shop Online"; returns the EMI plan screen it opens. */
    fun emiPlans(home: NewHomeActivity, link: String, price: String): Activity {
        val online = shopOnline(home)
        Journeys.type(online, R.id.product_link, link)
        Journeys.type(online, R.id.product_price, price)
        Journeys.tap(online, R.id.product_link_entered)
        return Journeys.next(OrderActivity::class.java)
    }

    /** The tenure (3, 6, 9 or 12 months) set on the EMI plan screen's seek bar. */
    fun tenure(order: Activity, months: Int) {
        (Journeys.find(order, R.id.selectEmi_seekBar) as SeekBar).progress = mapOf(3 to 0, 6 to 40, 9 to 60, 12 to 100).getValue(months)
    }

    /** The tenure set on the EMI plan screen, then the plan selected. */
    fun select(order: Activity, months: Int = 3) {
        tenure(order, months)
        Journeys.tap(order, R.id.emi_plan_selected)
    }

    /** The name the college fee service gives an order of the college's fee. */
    fun fee(college: String) = "Fees - $college, Course Name - B.Tech, Course Duration - 4"

    /**
     * An order on EMI placed as a user places one: the new home's "College Fees" service, the
     * college's fee entered → the EMI plan screen → the tenure selected (RequestReceived) → "go
     * home", which opens the order tabs on Awaiting; returns the order's id as its card shows it.
     */
    fun place(home: NewHomeActivity, amount: Int, college: String, months: Int = 3): Int {
        Journeys.tab(home, 0)
        Shop.service(home, "College Fees")
        val fees = Journeys.next(com.alvatia.NewLook.CollegeFees.CollegeFeesActivity::class.java)
        Journeys.type(fees, R.id.etCollegeName, college)
        Journeys.type(fees, R.id.etID, "ADM/2019/044")
        Journeys.type(fees, R.id.etCourseName, "B.Tech")
        Journeys.type(fees, R.id.etCourseDuration, "4")
        Journeys.pick(fees, R.id.tvFeeType, "Tuition")
        Journeys.type(fees, R.id.etFeeAmount, amount.toString())
        Journeys.tap(fees, R.id.btnSubmit)
        val order = Journeys.next(OrderActivity::class.java)
        select(order, months)
        check(shown(order) == listOf(RequestReceived::class.java)) { "no order placed: " + Journeys.snack(order) }
        Journeys.tap(order, R.id.goHome)
        val tabs = Journeys.next(com.alvatia.NewOrder.OrderTabActivity::class.java)
        check(textInside(tabs, R.id.awaiting_orders, R.id.orderCard_orderName) == fee(college))
        return textInside(tabs, R.id.awaiting_orders, R.id.orderCard_emiAmount).removePrefix("#").toInt()
    }

    /** The newest awaiting order's agreement accepted: order tabs → Awaiting → its card's action button → ReviewOrder → accept. */
    fun accept(home: Activity) {
        val tabs = tabs(home, 2)
        tapInside(tabs, R.id.awaiting_orders, R.id.orderCard_actionButton)
        Journeys.tap(Journeys.next(OrderActivity::class.java), R.id.orderAgreement_accept)
    }

    /** What the server stored of the user's loans in one of the app's cases (GET /get_orders, read as the user), newest first. */
    fun loans(case: String?): List<Loan> {
        val query = TreeMap<String, String>()
        if (case != null) query["case"] = case
        return PhoneNoValidationRepository().userClient.getOrdersNew(query).blockingFirst().loans!!
    }

    /** The order tabs as the profile tab's loans row opens them, then the tab at the index tapped. */
    fun tabs(home: Activity, tab: Int = 0): Activity {
        Journeys.tab(home, 1)
        check(Journeys.find(home, R.id.layoutLoansAndPayments).isShown) { "the profile shows no loans row" }
        Journeys.tap(home, R.id.layoutLoansAndPayments)
        val tabs = Journeys.next(com.alvatia.NewOrder.OrderTabActivity::class.java)
        if (tab > 0) selectTab(tabs, tab)
        return tabs
    }

    /** Taps the tab at the index and lets its list load and lay out. */
    fun selectTab(tabs: Activity, index: Int) {
        (Journeys.find(tabs, R.id.tab_layout) as android.support.design.widget.TabLayout).getTabAt(index)!!.select()
        Journeys.later(1000)
    }

    /** What Razorpay Checkout hands the app after a payment (it fills PaymentData from the result it got). */
    fun paymentData(orderId: String, paymentId: String, signature: String): com.razorpay.PaymentData {
        val data = com.razorpay.PaymentData()
        for ((setter, value) in listOf("G__G_" to paymentId, "d__1_" to orderId, "Q_\$2\$" to signature)) {
            com.razorpay.PaymentData::class.java.getDeclaredMethod(setter, String::class.java).apply { isAccessible = true }.invoke(data, value)
        }
        check(data.paymentId == paymentId && data.orderId == orderId && data.signature == signature)
        return data
    }

    /** The view with the id inside the given part of the screen (lists repeat ids). */
    fun inside(activity: Activity, part: Int, id: Int): View =
            activity.findViewById<View>(part).findViewById(id) ?: throw AssertionError("no ${activity.resources.getResourceEntryName(id)} in " +
                    activity.resources.getResourceEntryName(part))

    fun tapInside(activity: Activity, part: Int, id: Int) {
        inside(activity, part, id).performClick()
        Screens.settle()
    }

    fun textInside(activity: Activity, part: Int, id: Int): String = (inside(activity, part, id) as TextView).text.toString()

    /** The view with the id in the shown fragment of the given class (fragments stacked in one container repeat ids). */
    fun inFragment(activity: Activity, type: Class<*>, id: Int): View =
            (activity as FragmentActivity).supportFragmentManager.fragments.last { type.isInstance(it) }.view!!.findViewById(id)

    /** The fragments shown in the activity, by class. */
    fun shown(activity: Activity): List<Class<*>> =
            (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isAdded && it.isVisible }.map { it.javaClass }

    fun visible(activity: Activity, id: Int) = Journeys.find(activity, id).visibility == View.VISIBLE
}
