/*
 * Supplies a view pager with three pages: position 0 builds a new BusFragment, 1 a TrainFragment
 * and 2 a FlightFragment.
 */
package com.alvatia.NewLook.Travel.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.alvatia.NewLook.Travel.BusFragment
import com.alvatia.NewLook.Travel.FlightFragment
import com.alvatia.NewLook.Travel.TrainFragment

class TravelPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val COUNT: Int = 3
    override fun getItem(position: Int): Fragment? {

        var fragment: Fragment? = null
        when (position) {
            0 -> {
                fragment = BusFragment()
            }
            1 -> fragment = TrainFragment()
            2 -> fragment = FlightFragment()
        }
        // Any other position skips every branch and returns null, but getCount limits the pager to
        // positions 0 to 2, so it only asks for those.
        return fragment
    }

    override fun getCount(): Int {

        return COUNT
    }

}
