/*
 * Sends the user from a given activity to the right card screen, based on card state held in
 * PreferencesManager. Construction fills the injected fields at once through the app component, so
 * both routing methods can read preferences as soon as the object exists. Each route starts
 * exactly one activity with FLAG_ACTIVITY_NO_ANIMATION, which replaces any other flags on the
 * intent.
 */
package com.alvatia.SmartCard

import android.app.Activity
import android.content.Intent

import com.alvatia.App
import com.alvatia.CardFee.CardStatusActivity
import com.alvatia.NewLook.IssueCenter.Activities.IssueCenterActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

 class CardUtils() {


     @Inject
     lateinit var mProductClient: ProductClient
     @Inject
     lateinit var pm: PreferencesManager


     /**
      * Runs injection at construction so pm is ready before any routing call. App.appComponent
      * must already be set, or the !! throws.
      */
     init {
        init()
    }


    /**
     * An activated card goes to HaveCardActivity; anything else goes to NotHaveCardActivity.
     */
    fun openCardScreen(mActivity:Activity){
        if (pm.isCardActivated) {
            val intent = Intent(mActivity, HaveCardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            mActivity.startActivity(intent)
        } else {
            val intent = Intent(mActivity, NotHaveCardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            mActivity.startActivity(intent)
        }
    }

    fun openStatusScreen(mActivity:Activity){
        // Only these three funnel stages count as a card in progress; any other status falls
        // through to NotHaveCardActivity.
        if (pm.funnelStatus.equals("card_dispatch") || pm.funnelStatus.equals("card_activate") || pm.funnelStatus.equals("card_load")) {
            // Within those stages, available tracking chooses the tracking view in
            // IssueCenterActivity over the plain CardStatusActivity.
            if (pm.isCardTrackingAvailable) {
                val intent = Intent(mActivity, IssueCenterActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                //To show tracking fragment
                intent.putExtra("tracking", true)
                mActivity.startActivity(intent)
            } else {
                val intent = Intent(mActivity, CardStatusActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                mActivity.startActivity(intent)
            }
        }
        else {
            val intent = Intent(mActivity, NotHaveCardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            mActivity.startActivity(intent)
        }
    }





    fun init() {

        //injecting dependancies

        val appComponent = App.appComponent
        appComponent!!.inject(this)

    }

}
