/*
 * Shows a campus ambassador prompt and sends the user to a store listing for another app, where
 * the application happens. onCreate sets the title, injects dependencies through App.appComponent,
 * records the screen visit, builds a progress dialog and then wires click handlers in onClicks.
 * The applyAmbassador_applyNow button opens the listing, and the action_image and
 * applyAmbassador_doIdLater views both just finish the activity.
 */
package com.alvatia.Verification.ApplyStatus

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.alvatia.App
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

class AmbassadorApplyActivity : AppCompatActivity() {
    @Inject
    lateinit var mProductClient: UserClient
    private lateinit var mActivty: Activity
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var mProgressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ambassador_apply)
        val tx = findViewById(R.id.item_name) as TypefaceTextView
        tx.text = getString(R.string.become_campus_ambassador)
        mActivty = this
        // Injection must run before pm or mProductClient is used, and the !! throws if
        // App.appComponent has not been set.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.APPLY_FOR_AMBASSADOR_SCREEN)
        mProgressDialog = Dialog(mActivty, R.style.progress_dialog)
        onClicks()
    }

    private fun onClicks() {
        (findViewById(R.id.action_image) as TypefaceTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })

        (findViewById(R.id.applyAmbassador_applyNow) as TypefaceButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // The market scheme opens the store app directly, and when no installed
                    // activity handles it, ActivityNotFoundException drops to the web URL below.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.alvatia.totalrecallapp")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.alvatia.totalrecallapp")))
                }
                // Logged with a safe call, so a null App.allAnalytics skips logging here rather
                // than throwing as the !! calls in onCreate would.
                App.allAnalytics?.buttonPressed("DOWNLOAD APPLICATION BUTTON", AllAnalytics.APPLY_FOR_AMBASSADOR_SCREEN)
            }

        })

        (findViewById(R.id.applyAmbassador_doIdLater) as TypefaceTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })

    }


}
