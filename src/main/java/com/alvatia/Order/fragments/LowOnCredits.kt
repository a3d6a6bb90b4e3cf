/*
 * Shows a low credits screen with the user's available balance. It offers two ways out: buying
 * more credits or going back home. setValues must be called before the view is created, because
 * onCreateView reads the stored balance only once. Both actions need an attached activity.
 */
package com.alvatia.Order.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.Home.HomeUtils
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

class LowOnCredits : Fragment() {

    /**
     * Null or empty means the balance text from the layout is left unchanged.
     */
    private var _available_credits: String? = null

    /**
     * Opens the order tab screen and finishes the current activity, so back navigation does not
     * return here.
     */
    private fun getMoreCredits() {
        val intent2Subscription = Intent(activity, OrderTabActivity::class.java)
        activity!!.startActivity(intent2Subscription)
        activity!!.finish()
    }

    internal fun update_later() {
        HomeUtils.openHome(activity!!)
    }

    fun setValues(available_credits: String) {
        _available_credits = available_credits
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_low_credits, container, false)

        val availableCredits: TypefaceTextView
        val tf = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        val subscribeNow = rootView.findViewById<View>(R.id.get_more_credits) as TypefaceButton
        subscribeNow.setTypeface(tf)

        if (!Utils.isEmpty(_available_credits)) {
            availableCredits = rootView.findViewById<View>(R.id.available_credits) as TypefaceTextView
            // Shows the rupee symbol directly followed by the stored value, for example "500"
            // displays as the symbol then 500.
            availableCredits.text = """${getString(R.string.rupee_symbol)}${_available_credits}"""
        }

        App.allAnalytics!!.visitedScreen("Low On Credits Screen")

        rootView.findViewById<TypefaceTextView>(R.id.update_later).setOnClickListener { update_later() }

        rootView.findViewById<TypefaceButton>(R.id.get_more_credits).setOnClickListener { getMoreCredits() }

        return rootView
    }


}
