/*
 * Shows the request-received screen, whose only action sends the user to the order tabs on the
 * awaiting tab and closes the host activity. onCreateView inflates the layout, logs the visit,
 * caches the host activity and wires up the click. onResume sets the status bar colour.
 */
package com.alvatia.Order.fragments

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alvatia.App
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class RequestReceived : Fragment() {
    /**
     * Assigned in onCreateView before the click listener is attached, so _goHome never reads it
     * uninitialised.
     */
    lateinit var mActivity: Activity


    private fun _goHome() {
        val goHome = Intent(mActivity, OrderTabActivity::class.java)
        // The AWAITING extra under INTENT_TAG tells OrderTabActivity which tab to open.
        goHome.putExtra(OrderTabActivity.INTENT_TAG, OrderTabActivity.AWAITING)
        startActivity(goHome)
        // Finishing the host removes it from the back stack, so pressing back from the order tabs
        // does not return to this confirmation.
        mActivity.finish()
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(activity!!, R.color.grey_50)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_request_received, container, false)
        App.allAnalytics!!.visitedScreen("Request Received Screen")

        mActivity = activity!!

        val goHome = rootView.findViewById<TypefaceTextView>(R.id.goHome)
        goHome.setOnClickListener { _goHome() }
        return rootView
    }

}
