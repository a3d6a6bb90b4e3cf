/*
 * Supplies a fixed set of three preview pages to a pager, building each page's fragment from its
 * position.
 */
package com.alvatia.Verification.Esign.DetailPreview

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class DetailViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    companion object {
        /**
         * Must match the positions handled in getItem; a larger value would let the pager ask for
         * a position that yields null.
         */
        private const val pageCount = 3
    }

    /**
     * Positions 0, 1 and 2 give DetailCreditFormPreview, DetailDocumentPreview and
     * DetailTandCPreview, and any other position returns null.
     */
    override fun getItem(position: Int): Fragment? {
        when (position) {
            0 -> {
                return DetailCreditFormPreview()
            }
            1 -> {
                return DetailDocumentPreview()
            }
            2 -> {
                return DetailTandCPreview()
            }
            else -> {
                return null
            }
        }

    }

    override fun getCount(): Int = pageCount

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are zero-based, so the first page is titled Page 0.
        return "Page $position"
    }

}
