package com.alvatia.Order

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.alvatia.Journeys
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.google.gson.Gson
import java.util.TreeMap

/** Steps of the order and repayment jobs, through the app's own screens and API clients. */
object Orders {

    /** The app's API clients, signed as this device's user. */
    val clients get() = PhoneNoValidationRepository()

    /** The EMI plans the server offers this user for a product (POST /send_emi_cal, as OrderOnline asks). */
    fun emiPlans(price: Int, url: String, name: String): SelectEmiModel {
        val answer = clients.mProductClient.getEmiDetails(hashMapOf<String, Any>("product_url" to url, "product_image" to "",
                "product_price" to price.toDouble(), "product_name" to name, "shipping_address" to "")).blockingFirst()
        return answer.selectEmiModel ?: throw AssertionError("no EMI plans: " + answer.message)
    }

    /** The EMI plan screen as OrderOnline and the travel, movie and fee screens open it. */
    fun selectEmi(plans: SelectEmiModel): Intent =
            Intent(Journeys.app, OrderActivity::class.java).putExtra("whereToGo", 2).putExtra("SelectEmi", Gson().toJson(plans))

    /** An order on EMI placed as SelectEmiPlan places it (POST /create_loan_request); returns its id. */
    fun place(price: Int, name: String, tenure: String = "3 months", url: String = "https://www.croma.com/p/2418"): Int {
        clients.mProductClient.makeOrderPostEmi(hashMapOf<String, Any>("product_price" to price.toString(), "product_name" to name,
                "emi_plan" to tenure, "product_url" to url)).blockingFirst().let { check(it.result == "success") { it.message ?: "" } }
        return loans(null).first().loanId!!
    }

    /** The user's loans in one of the app's cases (GET /get_orders), newest first. */
    fun loans(case: String?): List<Loan> {
        val query = TreeMap<String, String>()
        if (case != null) query["case"] = case
        return clients.userClient.getOrdersNew(query).blockingFirst().loans!!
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

    /** An approved order whose agreement the user accepted (POST /accept_agreement, as ReviewOrder sends it). */
    fun accept(id: Int) {
        clients.mProductClient.acceptOrderAgreement(hashMapOf<String, Any>("order_id" to id.toString(), "app_version" to "4044"))
                .blockingFirst().let { check(it.result == "success") { it.message ?: "" } }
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
