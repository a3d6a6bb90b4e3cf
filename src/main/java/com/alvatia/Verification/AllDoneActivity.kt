/*
 * Shows the screen reached once both verification steps are done, with two custom tab views
 * marking step 1 and step 2 as verified. The user can either open the Freshchat help screen or
 * leave with doItLater. doItLater starts HomeActivity with back-stack clearing flags and then
 * finishes this screen.
 */
package com.alvatia.Verification

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import com.freshchat.consumer.sdk.Freshchat
import com.alvatia.App
import com.alvatia.Home.HomeActivity
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import kotlinx.android.synthetic.main.fragment_all_done.*
import javax.inject.Inject

class AllDoneActivity:AppCompatActivity(){
    /**
     * Set in onCreate before any click listener is attached, so chatWithAgent always has a context
     * to pass to Freshchat.
     */
    lateinit var mActivity:Activity
    @Inject
    lateinit var pm:PreferencesManager
    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_all_done)
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen("All Documents Uploaded Screen")
        mActivity = this@AllDoneActivity
        val source_sans_bold = Typeface.createFromAsset(assets,getString(R.string.source_sans_bold))
        chat_with_live_agent.typeface = source_sans_bold
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step1_verified))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step2_verified))
        // The tabs only display progress, so a zero indicator height hides the selection underline
        // and neither step looks like the current one.
        tab_layout.bringToFront()
        tab_layout.setSelectedTabIndicatorHeight(0)
        tab_layout.tabGravity = TabLayout.GRAVITY_FILL
        do_it_later.setOnClickListener{
            doItLater()
        }
        chat_with_live_agent.setOnClickListener{
            chatWithAgent()
        }
    }

    private fun chatWithAgent(){
        // The live-agent button opens Freshchat's FAQ list rather than a conversation.
        Freshchat.showFAQs(mActivity)
       }

    private fun doItLater(){
        val newIntent = Intent(this,HomeActivity::class.java)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and
        // finish() also drops this screen, so Back does not return here.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(newIntent)
        finish()
    }
}
