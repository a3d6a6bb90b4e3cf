/*
 * Shows loans in five tabbed lists (active, pending, awaiting action, complete, cancelled), held
 * as fixed child views of a view pager. onCreate builds the tabs, links pager and tabs so each
 * follows the other, gives each list an adapter keyed by a status string, and loads only the
 * active list. Other lists load the first time their tab is selected while empty. onResume, the
 * cancel-order callback and the agreement result each refresh a particular list. The back press
 * checks a preference flag to choose between opening home and the normal back.
 */
package com.alvatia.NewOrder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import com.alvatia.App
import com.alvatia.BA.Views.ViewPagerAdapter
import com.alvatia.Home.HomeUtils
import com.alvatia.NewOrder.Model.ActiveOrderAdapter
import com.alvatia.NewOrder.Model.AwaitingOrderAdapter
import com.alvatia.NewOrder.Model.CompleteOrderAdapter
import com.alvatia.NewOrder.Model.PendingOrderAdapter
import com.alvatia.NewOrder.cancelOrder.CancelOrder
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.util.slash
import kotlinx.android.synthetic.main.activity_orders_new.*
import javax.inject.Inject

class OrderTabActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {
    @Inject lateinit var pm: PreferencesManager
    lateinit var mActivity: Activity
    override fun onBackPressed() {
        // The flag is cleared before opening home, so it acts once and the next back press behaves
        // normally.
        if(pm.throughElsewhere) {
            pm.throughElsewhere = false
            HomeUtils.openHome(mActivity)
        }else{
            super.onBackPressed()
        }
    }

    internal fun goBack() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders_new)
        mActivity = this
        // Injection must come before anything reads pm; onBackPressed and onResume both depend on
        // it.
        App.appComponent!!.inject(this)
        item_name.text = getString(R.string.loans).slash(getString(R.string.payments))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.active)))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.pending)))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.awaiting_action)))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.complete)))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.cancelled)))
        tab_layout.tabGravity = TabLayout.GRAVITY_FILL

        // The view ids follow the tab order above, so a tab's position equals its page index: 1 is
        // pending and 2 is awaiting, as used further down.
        pager.adapter = ViewPagerAdapter(intArrayOf(R.id.active_orders, R.id.pending_orders, R.id.awaiting_orders, R.id.complete_orders, R.id.cancelled_orders))
        // The pages are children of the pager's own layout, which lays out only the pages it keeps;
        // keeping all five lets a far tab's list show when its tab is tapped.
        pager.offscreenPageLimit = 4
        // With both listeners, a swipe selects the matching tab, and a tab tap moves the pager
        // through onTabSelected.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(this)
        tab_layout.tabMode = TabLayout.MODE_SCROLLABLE

        initListViews()

        setCurrentPageAwaiting()
        action_image.setOnClickListener { goBack() }
    }

    private fun initListViews() {
        active_orders.setAdapter(mActivity, "active", ActiveOrderAdapter(this))
        pending_orders.setAdapter(mActivity, "pending", PendingOrderAdapter(this))
        awaiting_orders.setAdapter(mActivity, "awaiting", AwaitingOrderAdapter(this))
        complete_orders.setAdapter(mActivity, "complete", CompleteOrderAdapter(this))
        cancelled_orders.setAdapter(mActivity, "cancelled", CancelledOrderAdapter(this))

        // Only the active list is fetched up front; the others wait until their tab is selected.
        active_orders.onRefresh()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.currentItem = tab.position
        // The branch is picked by a substring of the tab's label. A list refreshes only when its
        // adapter reports zero items, so selecting a filled tab again keeps its data. For example,
        // selecting Pending with 0 items calls pending_orders.onRefresh().
        if (tab.text!!.toString().contains("Active")) {
            App.allAnalytics!!.visitedScreen("Active Loans")
            if (active_orders.getAdapterDataCount("active") == 0) {
                active_orders.onRefresh()
            }
        } else if (tab.text!!.toString().contains("Pending")) {
            App.allAnalytics!!.visitedScreen("Pending Loans")
            if (pending_orders.getAdapterDataCount("pending") == 0){
                pending_orders.onRefresh()
            }
        } else if (tab.text!!.toString().contains("Awaiting")) {
            App.allAnalytics!!.visitedScreen("Awaiting Loans")
            if (awaiting_orders.getAdapterDataCount("awaiting") == 0) {
                awaiting_orders.onRefresh()
            }
        } else if (tab.text!!.toString().contains("Complete")) {
            App.allAnalytics!!.visitedScreen("Complete Loans")
            if (complete_orders.getAdapterDataCount("complete") == 0) {
                complete_orders.onRefresh()
            }
        } else if (tab.text!!.toString().contains(getString(R.string.cancelled))) {
            App.allAnalytics!!.visitedScreen("Cancelled Loans")
            if (cancelled_orders.getAdapterDataCount("cancelled") == 0) {
                cancelled_orders.onRefresh()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    fun launchCancelOrderFragment(loanId: Int?) {
        val cancelFragment = CancelOrder()
        val bundle = Bundle()
        // A null loan id is passed on as -1.
        bundle.putInt("BUNDLE_EXTRA", loanId ?: -1)
        cancelFragment.arguments = bundle
        // The fragment is added on top of the container and put on the back stack under ORDER_TAB,
        // so a back press can pop it.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, cancelFragment)
                .addToBackStack(ORDER_TAB)
                .commit()
    }
    companion object {
        var INTENT_TAG = "intent_tag"
        var AWAITING = "awaiting"
        var NON = "non"
        var TAG = "OrderTabActivity"
        var ORDER_TAB = "ORDER_TABS"
        val REQUEST_CODE_AGREEMENT = 123
    }

    private fun setCurrentPageAwaiting() {
        val intent = intent
        // Only an extra equal to "awaiting" opens page 2, the awaiting-action tab; a missing or
        // different value leaves page 0.
        if (intent.hasExtra(INTENT_TAG) && intent.getStringExtra(INTENT_TAG) == AWAITING)
            pager.currentItem = 2
    }


    override fun onResume() {
        super.onResume()
       // After a down payment, show the refreshed pending tab once
       if(pm.paymentType == "DOWNPAYMENT") {
           pager.currentItem = 1
           pending_orders.onRefresh()
           pm.paymentType=""
       }
    }

    fun onSuccessFullyCancellingOrder() {
        // This goes through the overridden back press, so the cancel fragment is popped unless the
        // throughElsewhere flag sends the user home instead.
        onBackPressed()
        awaiting_orders.onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 123 refreshes the awaiting list; other results are ignored.
        if (requestCode == REQUEST_CODE_AGREEMENT && resultCode == Activity.RESULT_OK) {
            awaiting_orders.onRefresh()
        }
    }
}
