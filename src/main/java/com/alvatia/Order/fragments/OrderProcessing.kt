/*
 * Shows the order-processing screen. onCreateView inflates the layout, runs dependency injection,
 * applies a bold font from the assets to the home button and logs a screen visit. onResume sets
 * the status bar colour each time the fragment comes back.
 */
package com.alvatia.Order.fragments

import android.annotation.TargetApi
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton

class OrderProcessing : Fragment() {


    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        // The colour is re-applied on every resume, so it holds even if the window flags changed
        // while the fragment was hidden. Translucency is cleared because statusBarColor has no
        // visible effect while FLAG_TRANSLUCENT_STATUS is set.
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(activity!!, R.color.grey_50)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_order_processing, container, false)
        App.appComponent!!.inject(this)

        // The typeface is loaded from assets each time the view is created, using a path taken
        // from a string resource.
        val tf = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        val goToHome = rootView.findViewById<TypefaceButton>(R.id.goToHome)
        goToHome.typeface = tf


        App.allAnalytics!!.visitedScreen("Order Processing Screen")
        return rootView
    }

}
