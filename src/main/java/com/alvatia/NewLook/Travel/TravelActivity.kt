/*
 * Shows the travel screen as a TabLayout with Bus, Train and Flight tabs over a ViewPager whose
 * pages come from TravelPagerAdapter. The two widgets stay in step both ways: swiping a page
 * selects its tab through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through
 * onTabSelected. The screen visit is reported to analytics when that object exists, and the back
 * arrow finishes the activity.
 */
package com.alvatia.NewLook.Travel

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.alvatia.App
import com.alvatia.NewLook.Travel.adapter.TravelPagerAdapter
import com.alvatia.R

import kotlinx.android.synthetic.main.activity_travel.*

class TravelActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    companion object {
        private const val TAG = "TravelActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel)
        // The safe call skips the analytics report when App.allAnalytics is null.
        App.allAnalytics?.visitedScreen("Travel Loan Screen")
        Log.d(TAG, "onCreate: started.")
        setupTabLayout()
        back_arrow_travel_booking.setOnClickListener {
            finish()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    // The tab position is used directly as the page index, so the tab order must match the
    // adapter's page order. When a swipe triggered the selection, this sets the pager to the page
    // it is already showing.
    override fun onTabSelected(tab: TabLayout.Tab?) {
        travelViewPager.currentItem = tab!!.position
    }

    private fun setupTabLayout() {
        Log.d(TAG, "setupTabLayout: started.")

        // The tabs are added in this order, which gives Bus position 0, Train 1 and Flight 2.
        travelTab.addTab(travelTab.newTab().setIcon(R.drawable.bus).setText("Bus"))
        travelTab.addTab(travelTab.newTab().setIcon(R.drawable.train).setText("Train"))
        travelTab.addTab(travelTab.newTab().setIcon(R.drawable.airplane).setText("Flight"))

        travelViewPager.adapter = TravelPagerAdapter(supportFragmentManager)
        // Links pages to tabs: a swipe selects the tab at the same index.
        travelViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(travelTab))
        // Links tabs to pages: this activity receives tab selections and forwards them to the
        // pager.
        travelTab.addOnTabSelectedListener(this)
        // Unselected tab text uses grey_70 and the selected tab uses primary.
        travelTab.setTabTextColors(ContextCompat.getColor(this, R.color.grey_70), ContextCompat.getColor(this, R.color.primary))
    }
}
