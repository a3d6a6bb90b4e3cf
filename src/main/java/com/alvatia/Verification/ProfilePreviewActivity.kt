/*
 * Shows profile details as two tabs whose pages come from CompleteAdapter through the ViewPager,
 * with tab bar and pager kept in step both ways. Swipes move the tab through
 * TabLayoutOnPageChangeListener, and tab taps move the pager through onTabSelected, which acts
 * only while paging is enabled. An optional goTo extra picks the starting tab.
 */
package com.alvatia.Verification

import android.os.Bundle
import android.os.StrictMode
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.fragments.CompleteAdapter
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_profile_preview_activty.*

class ProfilePreviewActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_preview_activty)
        App.appComponent!!.inject(this)
        // An empty builder installs a VM policy with no checks enabled, replacing any earlier one.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        item_name.setText(getString(R.string.profile_details))
        // Tab order matters for goTo: index 0 shows the step-2 layout, index 1 the step-1 layout.
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step2_verified))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step1_verified))
        tab_layout.bringToFront()
        // Zero height hides the indicator, so goToTabLayoutIndex marks the custom view selected
        // instead.
        tab_layout.setSelectedTabIndicatorHeight(0)
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL)
        val fragmentAdapter = CompleteAdapter(supportFragmentManager)
        vPager.setAdapter(fragmentAdapter)
        vPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        vPager.isPagingEnabled = true
        tab_layout.addOnTabSelectedListener(this@ProfilePreviewActivity)
        App.allAnalytics!!.visitedScreen("Profile Preview Screen")
        action_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        // Only 0 and 1 are valid here; any other index makes getTabAt return null and the !!
        // throw.
        if (intent.hasExtra("goTo"))
            goToTabLayoutIndex(intent.getIntExtra("goTo", 0))
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (vPager.isPagingEnabled) vPager.setCurrentItem(tab!!.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    fun goToTabLayoutIndex(index: Int) {
        tab_layout.getTabAt(index)!!.select()
        // Called directly because select() on an already selected tab only fires onTabReselected,
        // which does nothing, so the pager would not move.
        this.onTabSelected(tab_layout.getTabAt(index))
        tab_layout.getTabAt(index)!!.customView!!.setSelected(true)

    }
}
