/*
 * Shows one deal in full (image, title, tagline, coupon code, validity and HTML terms) and lets
 * the user copy the coupon code. The deal arrives as a Parcelable under the "DEAL" extra. onCreate
 * postpones the enter transition, setProductImage reads the deal and starts the image load, and
 * setListeners then fills the terms and click handlers, so dealItem must be assigned before
 * setListeners runs. The transition resumes from the image load callback, just before the next
 * frame is drawn, and the text fields are filled in that same callback.
 */
package com.alvatia.NewLook.dealsView

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsesItem
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.R
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import org.xml.sax.XMLReader

class DealsDetails : AppCompatActivity() {
    /**
     * Assigned only when the intent is non-null; reading it before that throws.
     */
    lateinit var dealItem: DealsesItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.allAnalytics?.visitedScreen("Deals Detail Screen")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the shared-element transition until the image load callback schedules its
            // start.
            postponeEnterTransition()
        } else {
            supportPostponeEnterTransition()
        }
        setContentView(R.layout.activity_deals_details_alternative)
        setProductImage(intent)
        setListeners()
    }

    private fun setListeners() {
        findViewById<TypefaceTextView>(R.id.deal_tnc).text = "T&C"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TypefaceTextView>(R.id.deal_terms).text = Html.fromHtml(dealItem.terms, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // Before API 24, UlTagHandler adds a bullet in front of each li item.
            findViewById<TypefaceTextView>(R.id.deal_terms).text = Html.fromHtml(dealItem.terms, null, UlTagHandler())
        }
        // A null coupon code copies an empty string.
        findViewById<TypefaceTextView>(R.id.deal_coupon_code).setOnClickListener { copyReferral(dealItem.coupounCode ?: "") }
        findViewById<ImageView>(R.id.deal_coupon_code_copy).setOnClickListener {
            copyReferral(dealItem.coupounCode ?: "")
            App.allAnalytics?.logEvent("Coupon Code Copied")
        }
    }


    private fun scheduleStartPostponedTransition(sharedElement: View) {
        sharedElement.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first makes it fire only once; returning true lets
                        // the frame draw.
                        sharedElement.viewTreeObserver.removeOnPreDrawListener(this)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition()
                        } else {
                            supportPostponeEnterTransition()
                        }
                        return true
                    }
                })
    }

    private fun setProductImage(intent: Intent?) {
        if (intent != null) {
            // The cast throws if the extra is missing or of another type, and the later !! throws
            // if the logo handle is null.
            dealItem = intent.getParcelableExtra<Parcelable>("DEAL") as DealsesItem
            Glide.with(this)
                    .load(CMSConstants.getMediaURL("/resize=width:1000,height:1000/", dealItem.mobilelogo?.handle!!))
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            // A failed load takes the success path with no drawable, so the
                            // transition still starts and the text still fills; returning false
                            // leaves error display to Glide.
                            return onResourceReady(null, model, target, false, isFirstResource)
                        }

                        override fun onResourceReady(drawable: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            // The text fields are filled only after the image load finishes.
                            scheduleStartPostponedTransition(findViewById<ImageView>(R.id.deal_image))
                            findViewById<TypefaceTextView>(R.id.deal_title).text = dealItem.title
                            findViewById<TypefaceTextView>(R.id.deal_tagline).text = dealItem.tagLine
                            findViewById<TypefaceTextView>(R.id.deal_coupon_code).text = dealItem.coupounCode
                            // Strips a midnight UTC time suffix so only the date part shows; a
                            // null expiry stays null.
                            val expiry = dealItem.expiryDate?.replace("T00:00:00.000Z", "")
                            findViewById<TypefaceTextView>(R.id.deal_validity).text = getString(R.string.valid_till).addColonCompactPlus(expiry)
                            return false
                        }
                    })
                    .into(findViewById<ImageView>(R.id.deal_image))
        }
    }

    private fun copyReferral(referralCode: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.coupon_code), referralCode)
        // Replaces whatever clip the clipboard held.
        clipboard.primaryClip = clip
        Utils.snackPeak(this, getString(R.string.coupon_code_copied))
    }

    inner class UlTagHandler : Html.TagHandler {
        var first: Boolean = true
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            // Only opening li tags act: two newlines, a tab and a bullet are appended; closing and
            // other tags add nothing.
            if (tag == "li" && opening && output != null) {
                output.append("\n\n\t\u2022")
            }

        }
    }
}
