package com.alvatia.NewLook.EcomHome.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alvatia.NewLook.EcomHome.models.ecomModel.AppDealsesItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.R

/**
 * Pages the CMS app deals, one deal image per page. Tapping a deal hands its dealsTag to the CMS
 * click listener (an empty string when the deal has no tag).
 */
class AppDealsBannerAdapter(private val mActivity: Activity?, private val deals: List<AppDealsesItem>) : PagerAdapter() {

    private var onItemSelected: OnCmsItemSelected? = null

    fun setCmsClickListener(onCmsItemSelected: OnCmsItemSelected) {
        this.onItemSelected = onCmsItemSelected
    }

    override fun getCount(): Int {
        return deals.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.banner_product, container, false)
        container.addView(view)

        val deal = deals[position]
        val image = view.findViewById<ImageView>(R.id.banner_image)
        image.contentDescription = deal.dealName
        Glide.with(mActivity)
                .load(CMSConstants.getMediaURL(CMSConstants.MEDIA_QUALITY_HIGH, deal.dealImage?.handle ?: ""))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)

        image.setOnClickListener {
            onItemSelected?.onCmsItemSelected(deal.dealsTag ?: "")
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
