/*
 * Provides a view pager with one page per image item, and each page shows a remote image in a
 * banner layout. The page count is the size of the item list. Each page's view is added to the
 * container in instantiateItem, returned as that page's key, and removed again in destroyItem, so
 * isViewFromObject compares by identity. The image URL is the fixed media prefix followed by the
 * item's handle, and Glide loads it.
 */
package com.alvatia.NewLook.EcomHome.purchaseProductView

import android.app.Activity
import android.app.Dialog
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.NewLook.EcomHome.models.productItemModel.ImagesItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.R
import timber.log.Timber

class ProductViewerAdapter(private val mActivity: Activity?, private val model: List<ImagesItem>) : PagerAdapter() {


    lateinit var onItemSelected: OnCmsItemSelected
    /**
     * The dialog is built in the constructor, so a null activity throws here even though the
     * parameter type allows null.
     */
    private val mProgressDialog: Dialog = Dialog(mActivity!!, R.style.progress_dialog)

    private val mediaUrl: String = "https://media.graphcms.com" + "/resize=width:1000,height:1000/"

    override fun getCount(): Int {
        return model.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val layoutInflater = LayoutInflater.from(container.context)
        // The layout is inflated without attaching so that the view can be added explicitly on the
        // next step, which the pager requires.
        val view = layoutInflater.inflate(R.layout.banner_product, container, false)

        container.addView(view)

        // A null handle throws NullPointerException while the page is being created.
        val url = mediaUrl + model[position].handle!!
        val image = view.findViewById<View>(R.id.banner_image) as ImageView


        loadImageFromUrl(image, url)

        image.setOnClickListener {

        }

        // This same view is the key that the pager later passes to destroyItem and
        // isViewFromObject.
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * The image is scaled with fitCenter, and with DiskCacheStrategy.ALL both the source and the
     * transformed result are cached on disk.
     */
    private fun loadImageFromUrl(iv: ImageView, url: String) {

        Glide.with(mActivity)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<String, GlideDrawable> {
                    // Returning false only logs the error and lets Glide pass the failure on to
                    // the target as usual.
                    override fun onException(e: Exception?, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                        Timber.tag("NotifAdapter").d(e, "Glide exception")
                        return false
                    }

                    override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }

                }).into(iv)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
