/*
 * Hosts the home screen: a three-tab TabLayout and a ViewPager, each moving the other through
 * listeners. onCreate injects dependencies, records the screen size in the shared DimensionUtil
 * and builds the tabs and pager. It then starts the segment and remote-config fetches and uploads
 * the push token if the server has not yet accepted it. When EcomHome reports the user profile,
 * the profile page fragment is asked to refresh its progress.
 */
package com.alvatia.NewLook

import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.alvatia.ApiCalls.CollegeApi.SegmentUtils
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.EcomHome
import com.alvatia.NewLook.NewProfile.ProfileFragment
import com.alvatia.NewLook.adapter.MainPagerAdapter
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.model.GenericResponse
import com.alvatia.util.DimensionUtil
import com.alvatia.util.DoStuff
import com.alvatia.util.DoStuffListener
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import java.util.HashMap

import javax.inject.Inject

import kotlin.TypeCastException

import kotlinx.android.synthetic.main.activity_new_home.*

import timber.log.Timber

class NewHomeActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener, EcomHome.onGettingUserProfile {

    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var mFireBaseRemoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var dimensionKeeper: DimensionUtil



    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab position is used directly as the pager index, so the tab order must match the
        // page order of MainPagerAdapter.
        pager.currentItem = tab!!.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_home)

        // Injection must come before setDimensions, which writes to the injected dimensionKeeper;
        // swapping them makes the lateinit access throw.
        App.appComponent!!.inject(this)
        setDimensions()

        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.home_tab_icon))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.profile_tab_icon))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.notification_tab_icon))

        // init tab layout items and pager
        pager.adapter = MainPagerAdapter(supportFragmentManager)
        // Pager swipes move the tab indicator, and tab taps move the pager through onTabSelected,
        // so the two stay in step.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(this)

        preferencesManager.currentActivity = "HOME"
        val segmentUtils = SegmentUtils()
        segmentUtils.fetchSegmentData()
        FlavorsUtils.fetchFirebaseRemoteConfig(mFireBaseRemoteConfig)

        initViews()

        initialiseNotifications()


    }


    private fun informFragmentToUpdateView(position: Int) {
        // Only page 0 continues, so the lookup below always asks for item 1.
        if (position > 0) return

        // For position 0 this becomes "android:switcher:<pager id>:1", the tag format
        // FragmentPagerAdapter gives item 1.
        val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + pager!!.id + ":" + if (position == 0) 1 else 0)

        // Nothing happens if that page does not exist yet or holds another fragment type.
        if (fragment != null && fragment is ProfileFragment) {
            try {
                fragment.updateProfileProgress()
            } catch (e: TypeCastException) {
                e.printStackTrace()
            }

        }
    }

    private fun initialiseNotifications() {
        App.pm!!.gcmRegId
        // The flag is set only once an upload succeeds, so an empty token or a failed upload is
        // tried again on a later launch.
        if (!App.pm!!.sentTokenToServer) {
            // An empty token is skipped and the flag stays unset.
            if (!Utils.isEmpty(App.pm!!.gcmRegId)) {
                sendRegistrationToServer(App.pm!!.gcmRegId)
            }
        }
    }

    // send gcm registration token to server
    private fun sendRegistrationToServer(string: String) {
        val map = HashMap<String, String>()
        map["gcm_id"] = string
        // Success sets the sent flag, while failure only logs the error.
        DoStuff().uploadGcm(object : DoStuffListener {
            override fun onSuccess(genericResponse: GenericResponse) {
                App.pm!!.sentTokenToServer = true
                Timber.tag(TAG).d("GCM Success")
            }

            override fun onFail(throwable: Throwable) {
                throwable.printStackTrace()
                Timber.tag(TAG).d("GCM Fail")

            }
        }, map)
    }

    private fun setDimensions() {
        // On API 17 and above, when dimensionKeeper reports no values yet, this stores the full
        // real display size from getRealSize and returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !dimensionKeeper!!.hasValuesHasBeenSet()) {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            dimensionKeeper!!.screenWidth = size.x
            dimensionKeeper!!.screenHeight = size.y
            return
        }
        // In every other case, including later calls on API 17+ once values exist, the getMetrics
        // size is stored, which can be smaller than the real size.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels
        dimensionKeeper!!.screenHeight = displayHeight
        dimensionKeeper!!.screenWidth = screenWidth
    }

    override fun onGettingUserProfile() {
        // Passes the visible page, so the profile fragment refreshes only while page 0 is shown.
        informFragmentToUpdateView(pager.currentItem)
    }

    private fun initViews() {

    }



    companion object {

        /**
         * Log tag for the push-token upload messages.
         */
        var TAG = "NewHomeActivity"
    }

}
