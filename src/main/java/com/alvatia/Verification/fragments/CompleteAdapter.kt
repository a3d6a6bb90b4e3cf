package com.alvatia.Verification.fragments

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class CompleteAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager)
{

    /**
     * Every position below pageCount needs a fragment here. Positions other than 0 and 1 give
     * null.
     */
    override fun getItem(position: Int): Fragment?
    {
        // getItem is called to instantiate the fragment for the given page.

        return when (position)
        {     //TODO: Change code when new Fragments Introduce
            0 -> CompletedCreditFragment()
            1 -> CompletedPhotoFragment()
            else -> null
        }
    }

    //TODO: Change code when new Fragments Introduce
    override fun getPageTitle(position: Int): CharSequence
    {
        // Zero-based, so the first tab reads "Page 0".
        return "Page $position"
    }

    /**
     * pageCount must equal the number of branches in getItem.
     */
    companion object
    {
        //TODO: Change pageCount when new Fragments introduce
        private const val pageCount = 2
    }

    override fun getCount(): Int = pageCount


}
