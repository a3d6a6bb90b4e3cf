/*
 * Hosts one order-flow fragment in R.id.fragment. The fragment is chosen by the "whereToGo" int
 * extra and is given one string extra through setValues. On each resume it recolours the status
 * bar. On Back it reports RESULT_CANCELED to whoever started it.
 */
package com.alvatia.Order

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.alvatia.Order.fragments.LowOnCredits
import com.alvatia.Order.fragments.ReviewOrder
import com.alvatia.Order.placeOrder.SelectEmiPlan
import com.alvatia.R
import com.alvatia.util.Utils

class OrderActivity : AppCompatActivity() {

    private val activity: OrderActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        val extras = intent.extras
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a missing key, like any value other than
            // 1, 2 or 4, adds no fragment and leaves the container empty.
            val COMING_FROM = extras.getInt("whereToGo")
            when (COMING_FROM) {
                2 -> {
                    val selectEmiPlan = SelectEmiPlan()
                    selectEmiPlan.setValues(extras.getString("SelectEmi", ""))
                    // On recreation the fragment manager restores the fragment it already holds,
                    // so adding again would stack a second copy in the container.
                    if (savedInstanceState == null) {
                        supportFragmentManager.beginTransaction()
                                .add(R.id.fragment, selectEmiPlan).commit()
                    }
                }
                1 -> {
                    val lowOnCredits = LowOnCredits()
                    // getString with a default yields "" rather than null when the extra is
                    // missing, so setValues always receives a non-null string.
                    lowOnCredits.setValues(extras.getString("available_credit_limit", ""))
                    if (savedInstanceState == null) {
                        supportFragmentManager.beginTransaction()
                                .add(R.id.fragment, lowOnCredits).commit()
                    }
                }
                4 -> {
                    val reviewOrder = ReviewOrder()
                    reviewOrder.setValues(extras.getString("orderId", ""))
                    if (savedInstanceState == null) {
                        supportFragmentManager.beginTransaction().add(R.id.fragment, reviewOrder).commit()
                    }
                }
            }
        }
    }

    /**
     * The annotation lets the Lollipop-only window calls compile, and the runtime check below
     * keeps older devices from reaching them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        if (Utils.isOsGreaterOrEqualLolipop()) {
            // The window flags are applied again on every resume, not only in onCreate.
            activity.run { window.apply {
                // clear FLAG_TRANSLUCENT_STATUS flag:
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // statusBarColor is only drawn while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
                // the status bar is not translucent, which is why both flag changes come first.
                statusBarColor = ContextCompat.getColor(activity, R.color.new_primary_toolbar) }}
        }
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, so a caller using
        // startActivityForResult sees a cancel.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

}
