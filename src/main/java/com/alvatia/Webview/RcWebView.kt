/*
 * An activity that shows a shopping site in a web view and lets the user hand back the current
 * page as a product, either by confirming the URL or by extracting its name, price and image in a
 * background task. The launching intent supplies the URL, a site id and an optional deep-link
 * flag. The site id picks which button row is shown, and the deep-link flag decides whether the
 * product bundle goes back to the caller or is forwarded to OrderOnline. Page changes arrive over
 * EventBus and update the subtitle and analytics, and a failed extraction copies the URL to the
 * clipboard instead. onCreate must run first because it assigns the activity, clipboard, dialog
 * and animations that every other method reads.
 */
package com.alvatia.Webview

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.Home.HomeActivity
import com.alvatia.Order.OrderOnline
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.event.PageChange
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.PreferencesManager
import com.alvatia.util.TTS
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView

import de.greenrobot.event.EventBus

import java.net.URI

import javax.inject.Inject

class RcWebView : BaseActivity() {
    /**
     * Injected in onCreate through App.appComponent and read only in onBackPressed for its
     * throughElsewhere flag.
     */
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var userClient: UserClient
    private var mProgressDialog: Dialog? = null

    /**
     * Becomes true only when the launching intent carries the THROUGH_DEEPLINK extra, whatever
     * that extra's value is.
     */
    private var throughDeepLink: Boolean = false

    /**
     * title and cost are sent as they stand by the confirm path, and onBackPressed resets both to
     * empty.
     */
    internal var title: String? = ""
    internal var cost: String? = ""
    /**
     * A val fixed at empty, so the confirm path in doStuffWithURL always sends an empty
     * productImage.
     */
    internal val imageURL: String = ""
    private lateinit var inAnimation: Animation
    private lateinit var outAnimation: Animation

    private lateinit var clipboard: ClipboardManager
    private lateinit var activity: Activity
    /**
     * Stays 0 until onCreate reads SITE_ID, and is passed to Utils.checkProductPage and
     * Utils.getTitlePriceProduct.
     */
    private var siteId: Int = 0

    /**
     * Asks for confirmation in a bottom sheet. On Yes it packs the web view's current URL with
     * title, cost and imageURL, and on No it only dismisses the sheet.
     */
    internal fun doStuffWithURL() {
        val mySheet = DialogButtonBottomSheet.newInstance("Confirm", "Are you sure this is the product URL?", "Yes")
        mySheet.connectListener(object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {

                mySheet.dismiss()
                // Without a deep link, the bundle becomes top-level extras on a plain result
                // intent. With one, it is nested under "ProductDetails" in an OrderOnline intent
                // that is both set as the result and started.
                if (!throughDeepLink) {
                    val mBundle = Bundle()
                    mBundle.putString("productURL", findViewById<AdvancedWebView>(R.id.rc_web_view).url)
                    mBundle.putString("productName", title)
                    mBundle.putString("productCost", cost)
                    mBundle.putString("productImage", imageURL)

                    val intent = Intent()
                    intent.putExtras(mBundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    val mBundle = Bundle()
                    mBundle.putString("productURL", findViewById<AdvancedWebView>(R.id.rc_web_view).url)
                    mBundle.putString("productName", title)
                    mBundle.putString("productCost", cost)
                    mBundle.putString("productImage", imageURL)

                    val intent = Intent(activity, OrderOnline::class.java)
                    intent.putExtra("ProductDetails", mBundle)
                    setResult(Activity.RESULT_OK, intent)
                    findViewById<View>(R.id.settingProgressBar).visibility = View.GONE
                    startActivity(intent)
                    finish()
                }

            }

            override fun onNegativeClick() {
                mySheet.dismiss()
            }

        })
        mySheet.show(supportFragmentManager, mySheet.tag)
    }

    /**
     * Starts FindEcomInfo only when checkProductPage accepts the current URL. Otherwise the button
     * text switches to not_on_product_page and fades out, and outAnimation's listener later
     * restores the label. Any exception falls back to copyLink.
     */
    internal fun buyOnEMI() {
        try {
            val url = findViewById<AdvancedWebView>(R.id.rc_web_view).url
            if (Utils.checkProductPage(url, siteId)) {
                UIUtils.rcProgressDialog(mProgressDialog, "Fetching Product Info..")
                val findEcomInfo = FindEcomInfo(findViewById<AdvancedWebView>(R.id.rc_web_view).url)
                findEcomInfo.execute()

            } else {
                findViewById<TypefaceTextView>(R.id.buy_on_emi).text = getString(R.string.not_on_product_page)
                findViewById<TypefaceTextView>(R.id.buy_on_emi).startAnimation(outAnimation)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            copyLink()
        }

    }

    private fun copyLink() {
        try {
            val clip = ClipData.newPlainText("Product URL", findViewById<AdvancedWebView>(R.id.rc_web_view).url)
            clipboard.primaryClip = clip
            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, and its Exit action
            // goes through this class's onBackPressed.
            val snackbar = Snackbar.make(this@RcWebView.activity.findViewById(android.R.id.content),
                    "Extraction failed. Please note the price. Url has been copied!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Exit", View.OnClickListener {
                        activity.onBackPressed()
                    })
            val snackBarView = snackbar.view
            val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
            // Lets the long failure message wrap onto more lines instead of being cut short.
            textView.maxLines = 5
            snackbar.show()
        }
        catch (e: Exception) {
            // A failure here is only logged to Crashlytics, so the user sees no message.
            Crashlytics.log("Copy Url Failed")
        }

    }

    @TargetApi(21)
    override fun onResume() {
        super.onResume()
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window = activity!!.window
            // The status bar colour takes effect only when the window draws system bar backgrounds
            // and translucent status is cleared, hence these two flag changes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(this@RcWebView.activity, R.color.grey_50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rc_web_view)
        // Must be assigned before the clipboard, the dialog and any other method that uses
        // activity.
        activity = this@RcWebView
        // Registers this activity so onEventMainThread receives PageChange events, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        App.appComponent!!.inject(this)
        TTS.init(applicationContext)
        clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
        mProgressDialog = Dialog(this@RcWebView.activity, R.style.progress_dialog)
        findViewById<AdvancedWebView>(R.id.rc_web_view).setWebChromeClient(object : WebChromeClient() {
            // A load below 100 makes the bar visible if it was gone. For example, 30 shows it with
            // value 30, and 100 sets the value and then hides it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress < 100 && findViewById<ProgressBar>(R.id.progress).visibility == View.GONE) {
                    findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                }

                findViewById<ProgressBar>(R.id.progress).progress = newProgress
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                }
            }
        })
        initActionbar()
        justDisableBackArrowShowLogo()

        inAnimation = AlphaAnimation(0f, 1f)
        inAnimation.setDuration(500)

        outAnimation = AlphaAnimation(1f, 0f)
        outAnimation.setDuration(1500)
        // Chains the fades, so the not-on-product-page text fades out over 1500 ms, then the label
        // returns and fades in over 500 ms.
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {

                findViewById<TypefaceTextView>(R.id.buy_on_emi).text = getString(R.string.buy_on_emi)

                findViewById<TypefaceTextView>(R.id.buy_on_emi).startAnimation(inAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })

        // Without a URL extra nothing loads, siteId stays 0 and both button rows keep their layout
        // visibility.
        if (intent.hasExtra(URL)) {
            if (intent.hasExtra(THROUGH_DEEPLINK)) {
                throughDeepLink = true
            }
            val url = intent.getStringExtra(URL)

            // A missing SITE_ID yields 99, which counts as above 1 and shows web_buttons. An id of
            // 0 or 1 hides web_buttons and leaves the other row as laid out.
            siteId = intent.getIntExtra(SITE_ID, 99)
            if (siteId > 1) {
                findViewById<LinearLayout>(R.id.amazon_flipkart_buttons).visibility = View.GONE
                findViewById<LinearLayout>(R.id.web_buttons).visibility = View.VISIBLE
            } else findViewById<LinearLayout>(R.id.web_buttons).visibility = View.GONE

            // getDomainName throws on a malformed URL or on one with no host, and the title then
            // falls back to "Online Shopping".
            try {
                setTitle("Shopping on " + getDomainName(url))
                setSubTitle(url)
            } catch (e: Exception) {
                e.printStackTrace()
                setTitle("Online Shopping")
            }

            findViewById<AdvancedWebView>(R.id.rc_web_view).setSiteId(siteId)
            findViewById<AdvancedWebView>(R.id.rc_web_view).loadUrl(url)

        }

        findViewById<TypefaceTextView>(R.id.copy_web_url).setOnClickListener(View.OnClickListener {
            doStuffWithURL()

        })

        findViewById<TypefaceTextView>(R.id.buy_on_emi).setOnClickListener(View.OnClickListener {
            buyOnEMI()
        })

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Clears title and cost on every back press. The activity is left only when the web view's
     * onBackPressed returns true. In that case throughElsewhere sends the user to HomeActivity
     * without animation and clears the flag, and otherwise the normal back runs.
     */
    override fun onBackPressed() {
        title = ""
        cost = ""
        if (findViewById<AdvancedWebView>(R.id.rc_web_view).onBackPressed()) {
            findViewById<AdvancedWebView>(R.id.rc_web_view).loadUrl("about:blank", false)
            if (pm!!.throughElsewhere) {
                pm!!.throughElsewhere = false
                val intent = Intent(activity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                finish()
            } else super.onBackPressed()
        }
    }

    fun onEventMainThread(event: PageChange) {
        // Shortens long URLs, so an 80-character URL shows as its first 55 characters plus "...",
        // 58 in all.
        if (event.url!!.length > 55)
            setSubTitle(event.url!!.substring(0, 55) + "...")
        else
            setSubTitle(event.url!!)

        // Only pages that checkProductPage accepts are reported to analytics, and any exception is
        // caught and printed so it stays inside this handler.
        try {
            if (Utils.checkProductPage(event.url!!, siteId!!)) {
                App.allAnalytics!!.visitedProductPage(event.url!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs Utils.getTitlePriceProduct on a background thread for the URL captured when the task
     * was built. It compares the result with "success" case-sensitively and, unlike
     * doStuffWithURL, sends the extracted name, price and image.
     */
    inner class FindEcomInfo(internal var url: String) : AsyncTask<String, String, String>() {
        override fun doInBackground(vararg params: String): String? {

            val productResponse = Utils.getTitlePriceProduct(url, siteId)

            UIUtils.hideProgressDialog(mProgressDialog)
            if (productResponse.result.equals("success", false)) {
                if (!throughDeepLink) {
                    val mBundle = Bundle()
                    mBundle.putString("productURL", url)
                    mBundle.putString("productName", productResponse.productName)
                    mBundle.putString("productCost", productResponse.price)
                    mBundle.putString("productImage", productResponse.imageUrl)

                    // In the non-deep-link case the intent also names OrderOnline, but it is only
                    // set as the result and never started.
                    val intent = Intent(activity, OrderOnline::class.java)
                    intent.putExtras(mBundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()


                } else {
                    val mBundle = Bundle()
                    mBundle.putString("productURL", url)
                    mBundle.putString("productName", productResponse.productName)
                    mBundle.putString("productCost", productResponse.price)
                    mBundle.putString("productImage", productResponse.imageUrl)

                    val intent = Intent(activity, OrderOnline::class.java)
                    intent.putExtra("ProductDetails", mBundle)
                    setResult(Activity.RESULT_OK, intent)
                    startActivity(intent)
                    finish()
                }
            } else {
                // On any result other than "success", copyLink is posted to the UI thread. The
                // task returns null and defines no onPostExecute.
                runOnUiThread { copyLink() }
            }
            return null
        }
    }

    companion object {
        private const val TAG = "RcWebView"
        /**
         * These keys are mutable vars, so the sender and this activity must read the same values.
         */
        var URL = "url"
        var SITE_ID = "site_id"
        var THROUGH_DEEPLINK = "through_deeplink"

        // First label of the host without a leading "www.", capitalised
        @Throws(Exception::class)
        fun getDomainName(url: String): String {
            val uri = URI(url)
            var domain = uri.host
            domain = if (domain.startsWith("www.")) domain.substring(4) else domain
            val temp = domain.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
            return temp[0].substring(0, 1).toUpperCase() + temp[0].substring(1)
        }
    }

}
