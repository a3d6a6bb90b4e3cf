package com.alvatia.Verification.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.alvatia.Verification.fragments.PhotoIdFragment
import com.alvatia.Verification.fragments.UserCreditFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class VerificationAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager)
{

    /**
     * Positions 0 and 1 must stay in step with pageCount. Any other position returns null.
     */
    override fun getItem(position: Int): Fragment?
    {
        // getItem is called to instantiate the fragment for the given page.

        return when (position) {     //TODO: Change code when new Fragments Introduce
            0 -> UserCreditFragment()
            1 -> PhotoIdFragment()
            else -> null
        }
    }

    //TODO: Change code when new Fragments Introduce
    override fun getPageTitle(position: Int): CharSequence
    {
        // Titles are zero-based, so the first tab reads "Page 0".
        return "Page $position"
    }

    /**
     * Kept in the companion, so every instance reports the same count.
     */
    companion object
    {
        //TODO: Change pageCount when new Fragments introduce
        private var pageCount = 2

    }

    override fun getCount(): Int = pageCount


}
