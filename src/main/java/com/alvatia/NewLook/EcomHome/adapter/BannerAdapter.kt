package com.alvatia.NewLook.EcomHome.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alvatia.NewLook.EcomHome.models.ecomModel.AppBannersItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.R

/**
 * Pages the CMS top banners, one image per banner. Tapping a banner hands its imageTag to the
 * CMS click listener (an empty string when the banner has no tag).
 */
class BannerAdapter(private val mActivity: Activity?, private val banners: List<AppBannersItem>) : PagerAdapter() {

    private var onItemSelected: OnCmsItemSelected? = null

    fun setCmsClickListener(onCmsItemSelected: OnCmsItemSelected) {
        this.onItemSelected = onCmsItemSelected
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.banner_product, container, false)
        container.addView(view)

        val banner = banners[position]
        val image = view.findViewById<ImageView>(R.id.banner_image)
        Glide.with(mActivity)
                .load(CMSConstants.getMediaURL(CMSConstants.MEDIA_QUALITY_HIGH, banner.image?.handle ?: ""))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)

        image.setOnClickListener {
            onItemSelected?.onCmsItemSelected(banner.imageTag ?: "")
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
