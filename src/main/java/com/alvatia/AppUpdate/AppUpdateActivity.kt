/*
 * Shows an update prompt: after injection it logs the screen visit and the current app version to
 * analytics, fills a text view from stored preferences, and wires one action that only closes this
 * screen and another that hands this activity and a fixed package name to Utils.updateApp.
 */
package com.alvatia.AppUpdate

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class AppUpdateActivity : AppCompatActivity() {

    lateinit var mActivity: Activity

    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_app_update)
        // Kept so the anonymous click listeners below can pass the activity, since inside them
        // this refers to the listener.
        mActivity = this
        // Must run before pm is read below; reading the unset lateinit field would throw.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen("Update App Screen")
        App.allAnalytics!!.appUpdate(Utils.getAppVersionNumber())
        var tv = findViewById<TypefaceTextView>(R.id.updateApp_updatePoints)
        tv.text = pm.appUpdatePoint
        findViewById<TypefaceTextView>(R.id.updateApp_do_it_later).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TypefaceButton>(R.id.updateApp_update).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils.updateApp(mActivity, "com.alvatia.rewardpay")
            }
        })



    }
}
