/*
 * Shows the down payment screen for one order: the product image, name and price, and the down
 * payment amount. A caller must set every lateinit property before the view is created, because
 * setFragment reads the product fields and downPayment during onCreateView. orderId is read only
 * later, when a payment option is tapped. onCreate runs first: it fixes the keyboard mode, caches
 * the rupee sign in RS_SIGN and injects dependencies. The two payment options only report the
 * chosen mode to analytics, and the back action finishes the host activity.
 */
package com.alvatia.Order.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompact
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.space
import com.alvatia.widgets.RoundCornerImageView
import com.alvatia.widgets.TypefaceTextView

import timber.log.Timber

class DownPayment : Fragment() {
    lateinit var root: View
    lateinit var downPayment: String
    lateinit var productName: String
    lateinit var productUrl: String
    lateinit var productPrice: String
    lateinit var orderId: String

    companion object {
        internal var TAG = "DownPayment"
        /**
         * Shared by every instance and filled in each onCreate, so it must not be read before the
         * first onCreate.
         */
        lateinit var RS_SIGN: String
    }

    /**
     * Builds the view, fills it through setFragment, and attaches click handlers whose lambdas
     * read orderId when tapped rather than now.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.fragment_down_payment, container, false)
        setFragment()

        App.allAnalytics!!.visitedScreen("Down Payment Screen")

        root.findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { activity!!.finish() }
        root.findViewById<LinearLayout>(R.id.pay_via_cash).setOnClickListener { App.allAnalytics!!.selectedDownPaymentMode("Cash", orderId) }
        root.findViewById<LinearLayout>(R.id.pay_online).setOnClickListener { App.allAnalytics!!.selectedDownPaymentMode("Online", orderId) }

        return root
    }

    /**
     * Fills the header, image, name, price and down payment text from the lateinit fields; an
     * empty URL collapses the whole image container instead of leaving a blank slot.
     */
    private fun setFragment() {
        root.findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.down_payment)
        if (!Utils.isEmpty(productUrl)) {
            loadImageFromUrl(root.findViewById<RoundCornerImageView>(R.id.selectEmi_image), productUrl)
        } else {
            root.findViewById<LinearLayout>(R.id.image_layout).visibility = View.GONE
        }
        if (!Utils.isEmpty(productName)) {
            // Names longer than 20 characters are cut to the first 20 followed by "...", so a
            // 25-character name shows as 23 characters.
            root.findViewById<TypefaceTextView>(R.id.selectEmi_productName).text = if (productName.length > 20) productName.substring(0, 20) + "..." else productName
        } else {
            root.findViewById<TypefaceTextView>(R.id.selectEmi_productName).text = getString(R.string.your_product)
        }
        try {
            root.findViewById<TypefaceTextView>(R.id.selectEmi_productPrice).text = getString(R.string.price).addColonCompactPlus(getString(R.string.rs_sign).space(productPrice))
            // The layout text carries "10000" as a placeholder for the actual down payment amount
            root.findViewById<TypefaceTextView>(R.id.downPaymentText).text = root.findViewById<TypefaceTextView>(R.id.downPaymentText).text.toString().replace("10000".toRegex(), downPayment)
        } catch (e: Exception) {
            e.printStackTrace()
            root.findViewById<TypefaceTextView>(R.id.selectEmi_productPrice).text = getString(R.string.price).addColonCompact()
            root.findViewById<TypefaceTextView>(R.id.downPaymentText).text = ""
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        RS_SIGN = activity!!.resources.getString(R.string.rs_sign)
        App.appComponent!!.inject(this)
    }

    /**
     * Loads the image center-cropped at 200 by 200 with the logo as placeholder and error image,
     * caching on disk. iv must be non-null.
     */
    private fun loadImageFromUrl(iv: ImageView?, url: String) {
        val drawableBuilder: DrawableRequestBuilder<String>

        drawableBuilder = Glide.with(activity)
                .load(url)
                .centerCrop()
                .override(200, 200)
                .placeholder(R.drawable.logo_with_bg).error(R.drawable.logo_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<String, GlideDrawable> {
                    // On failure it logs the error and starts the same request again without the
                    // disk cache setting on the same view. Returning false lets Glide still apply
                    // the error drawable.
                    override fun onException(e: Exception, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                        Timber.d(TAG, "Glide exception", e)

                        val builder = Glide.with(activity)
                                .load(url)
                                .centerCrop()
                                .override(200, 200)
                                .placeholder(R.drawable.logo_with_bg)
                                .error(R.drawable.logo_with_bg)
                        builder.into(iv!!)

                        return false
                    }

                    // Returning false lets Glide set the loaded image on the target itself.
                    override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
                })
        drawableBuilder.into(iv!!)

    }


}
