/*
 * Runs a four-step verification flow as a tab strip over a pager that cannot be swiped, with taps
 * on the tab views turned off so only code moves between steps. On create it builds the tabs and
 * swaps in a "verified" tab view for each step whose status flag in PreferencesManager is set. It
 * then jumps to the step named by the optional "goTo" extra. A tab selection is gated on those
 * flags: the first two tabs move the pager, while the last two start another activity and finish
 * this one.
 */
package com.alvatia.Verification

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.alvatia.App
import com.alvatia.IvrCall.ContactListActivity
import com.alvatia.R
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.Verification.adapters.VerificationAdapter
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.CustomViewPager
import kotlinx.android.synthetic.main.fragment_verification_docs.*
import javax.inject.Inject

class VerificationActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Filled by the injection in onCreate, which must run before any status flag is read.
     */
    @Inject
    lateinit var pm: PreferencesManager

    val activity: VerificationActivity = this

    /**
     * Each flag guards one tab swap, so a step's tab is replaced at most once per activity
     * instance.
     */
    private var tab1set: Boolean = false
    private var tab2set: Boolean = false
    private var tab3set: Boolean = false
    private var tab4set: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_verification_docs)

        // Must come before the pm reads below, or the lateinit property throws.
        App.appComponent!!.inject(this)
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_chat))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_home))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_profile))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_otp))
        tab_layout.bringToFront()
        tab_layout.setSelectedTabIndicatorHeight(0)
        tab_layout.tabGravity = TabLayout.GRAVITY_FILL
        vPager.adapter = VerificationAdapter(supportFragmentManager)
        // Page changes drive the tab highlight; the other direction goes through onTabSelected,
        // which applies the status checks.
        vPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        // With swiping off, pages change only through setCurrentItem calls in this class.
        vPager.isPagingEnabled = false
        tab_layout.addOnTabSelectedListener(this)
        // This first pass covers the four starting tab views.
        disabaleTab(tab_layout)

        // Each swap removes and re-adds a tab at the same index, so indices 0 to 3 keep their
        // meaning whatever order the swaps run in.
        if (pm.photoIdStatus) {
            makePhotoIdTabVerified()
        }
        if (pm.moreAboutYouStatus) {
            makeMoreAboutYouVerified()
        }
        if (pm.legalAgreementStatus) {
            makeLegalAgreementVerified()
        }
        if (pm.aadhaarOtpStatus) {
            makeAadhaarOTPVerified()
        }
        // The verified swaps add new tab views, so those are disabled as well.
        disabaleTab(tab_layout)
        // Without the extra the activity stays on whichever tab the layout selected first.
        if (intent.hasExtra("goTo")) {
            goToTabLayoutIndex(intent.getIntExtra("goTo", 0))
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window: Window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(activity, R.color.desert_storm)
        }
    }

    override fun onBackPressed() {
        when {
            // Back steps down one page at a time: from page 3 it goes to page 1, then page 0, and
            // only then finishes.
            vPager.currentItem > 1 -> vPager.setCurrentItem(1, true)
            vPager.currentItem == 1 -> vPager.setCurrentItem(0, true)
            else -> finish()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        // Tab 0 has no status check and does not return early, so it also reaches the keyboard
        // hide at the end.
        if (tab!!.position == 0) {
            vPager.setCurrentItem(tab.position)
        }

        // If moreAboutYouStatus is false this falls through and the pager stays where it was.
        if (tab.position == 1) {
            if (pm.moreAboutYouStatus) {
                vPager.setCurrentItem(tab.position)
                Utils.hideKeyboard(this)
                return
            }
        }
        // Needs both moreAboutYouStatus and photoIdStatus; otherwise nothing happens apart from
        // hiding the keyboard.
        if (tab.position == 2) {
            if (pm.moreAboutYouStatus) {
                if (pm.photoIdStatus) {
                    startActivity(Intent(this, EsignActivity::class.java))
                    finish()
                    Utils.hideKeyboard(this)
                    return
                }
            }
        }

        // Needs all three earlier flags; contactRefComplete then picks the contact list or the
        // Leegality screen.
        if (tab.position == 3) {
            if (pm.photoIdStatus) {
                if (pm.moreAboutYouStatus) {
                    if (pm.legalAgreementStatus) {
                        if (!pm.contactRefComplete) {
                            startActivity(Intent(this, ContactListActivity::class.java))
                            finish()
                        } else {
                            startActivity(Intent(this, LeegalityEsignActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }

        Utils.hideKeyboard(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Swaps the tab at index 1, while makeMoreAboutYouVerified swaps index 0.
     */
    fun makePhotoIdTabVerified() {
        if (!tab1set) {
            tab1set = true
            tab_layout.removeTabAt(1)
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step1_verified), 1)
        }
    }

    fun makeMoreAboutYouVerified() {
        if (!tab2set) {
            tab2set = true
            tab_layout.removeTabAt(0)
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step2_verified), 0)
        }
    }

    fun makeLegalAgreementVerified() {
        if (!tab3set) {
            tab3set = true
            tab_layout.removeTabAt(2)
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step3_verified), 2)
        }
    }

    private fun makeAadhaarOTPVerified() {
        if (!tab4set) {
            tab4set = true
            tab_layout.removeTabAt(3)
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step4_verified), 3)
        }
    }

    /**
     * Indices 0 and 1 select the tab, run onTabSelected directly so its checks apply, and mark the
     * custom view selected. Indices 2 and 3 start activities without checking the status flags,
     * and any other value does nothing.
     */
    fun goToTabLayoutIndex(index: Int) {

        if (index < 2) {
            tab_layout.getTabAt(index)!!.select()
            onTabSelected(tab_layout.getTabAt(index))
            tab_layout.getTabAt(index)!!.customView!!.isSelected = true
        } else if (index == 2) {
            startActivity(Intent(this, EsignActivity::class.java))
            finish()
        } else if (index == 3) {
            if (!pm.contactRefComplete) {
                startActivity(Intent(this, ContactListActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, LeegalityEsignActivity::class.java))
                finish()
            }
        }
    }

    // Disables direct tapping on the tab views; navigation is handled in code.
    private fun disabaleTab(tab_layout: TabLayout) {
        // Takes child 0 of the TabLayout to be the strip that holds one view per tab.
        val tabStrip = tab_layout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            (tabStrip.getChildAt(i) as ViewGroup).isEnabled = false
        }
    }

    companion object
}
