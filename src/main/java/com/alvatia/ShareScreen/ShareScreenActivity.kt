/*
 * Shows the user's referral code beside a grid of apps that accept a plain-text share, and sends
 * the invitation text to the app the user taps. onCreate first queries the matching apps, then
 * injects the preferences manager and reads the referral code from it. It then hands the app list
 * to ShareScreenAdapter, which reorders it. Taps come back through onItemClick, which looks the
 * app up in the adapter's reordered list and passes it to share.
 */
package com.alvatia.ShareScreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class ShareScreenActivity : AppCompatActivity(), ShareScreenAdapter.ItemClickListener{


    internal lateinit var adapter:ShareScreenAdapter
    private var listApp: List<ResolveInfo>?=null
    private var referalCode: String?=null
    /**
     * Recomputed on every read, so it embeds whatever referalCode holds at that moment. Shares
     * happen after onCreate has set the code.
     */
    private val sharingText:String get() = "Buy now and pay later using PayLaterApp!\n\n" +
            "Sign Up using my code ${referalCode} on the app to get instant credit. Download the app using link - \n" +
            "https://play.google.com/store/apps/details?id=com.alvatia.rewardpay&referrer=" +
            "utm_campaign%3D$referalCode%26utm_source%3D${Constants.CAMPAIGN_TERM_USER_INVITE}%26utm_medium%3Dapp"

    @Inject internal lateinit var pm : PreferencesManager
    /**
     * Only the action and MIME type decide which activities match, so the extra text does not
     * change the result.
     */
    private fun showAllShareApp(): List<ResolveInfo> {
        val shareiIntent = Intent(Intent.ACTION_SEND, null)
        shareiIntent.putExtra(Intent.EXTRA_TEXT, sharingText)
        shareiIntent.type = "text/plain"

        return packageManager.queryIntentActivities(shareiIntent, 0)


    }

    private fun share(resolveInfo: ResolveInfo?) {

        val shareiIntent = Intent()
        shareiIntent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT,sharingText )
            // With no app given, the intent stays implicit and the system picks the receiver;
            // otherwise the component targets that one activity.
            if (resolveInfo != null) {
                component = ComponentName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name)
            }
            type = "text/plain"
        }

       startActivity(shareiIntent)

        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.share_screen)
       listApp = showAllShareApp()
        // Must run before pm is read below, because pm is lateinit and reading it before injection
        // throws.
        App.appComponent?.inject(this)



        referalCode = pm.referraL_CODE
        findViewById<TypefaceTextView>(R.id.referalCode).apply {
            text = referalCode
        }
        findViewById<RecyclerView>(R.id.shareSR).apply {
            layoutManager = GridLayoutManager(this@ShareScreenActivity, 4)
            // listApp was assigned just above, so the non-null assertion holds.
            adapter = ShareScreenAdapter(this@ShareScreenActivity, listApp!!).apply {
                setClickListener(this@ShareScreenActivity)
                // Kept in the activity field because onItemClick indexes this adapter's list.
                this@ShareScreenActivity.adapter = this
            }

        }


    }
    override fun onItemClick(view: View, position: Int) {
        // The position refers to the adapter's reordered list, not to listApp, so the lookup goes
        // through wlistApp.
        share(adapter.wlistApp[position])
    }

    fun copyReferal(v:View){
        // Copies the code as it is shown on screen, with the clip label "Referral Code".
        val referralCode=findViewById<TypefaceTextView>(R.id.referalCode).text.toString()
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager;
        val clip = ClipData
                .newPlainText("Referral Code", referralCode);
        clipboard.primaryClip = clip;
        Toast.makeText(applicationContext, "Copied Referral Code to Clipboard",
                Toast.LENGTH_SHORT).show();
    }

    fun closeReferal(v:View){
        finish()
    }
}
