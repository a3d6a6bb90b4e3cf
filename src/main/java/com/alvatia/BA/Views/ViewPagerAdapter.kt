package com.alvatia.BA.Views

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class ViewPagerAdapter(private val layoutIds: IntArray) : PagerAdapter() {

    /**
     * Pages are not inflated: each id must name a child already present in the pager's layout.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        return collection.findViewById<View>(layoutIds[position])
    }

    override fun getCount(): Int {
        return layoutIds.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are views that already live in the layout, so nothing is removed here.
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view === obj
    }
}
