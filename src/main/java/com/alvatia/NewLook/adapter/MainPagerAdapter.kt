/*
 * Supplies the main view pager with three pages, each built fresh on request: position 0 is
 * EcomHome, 1 is ProfileFragment and 2 is NotificationView.
 */
package com.alvatia.NewLook.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.alvatia.NewLook.EcomHome.EcomHome
import com.alvatia.NewLook.NewNotification.NotificationView
import com.alvatia.NewLook.NewProfile.ProfileFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * This must match the number of when branches in getItem; raising it without adding a branch
     * makes getItem return null for the new position.
     */
    private val COUNT = 3
    override fun getItem(position: Int): Fragment? {
        var fragment : Fragment? = null
        when(position){
            0 ->{
                fragment = EcomHome()
            }
            1 ->{
                fragment = ProfileFragment()
            }
            2 ->{
                 fragment = NotificationView()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return COUNT
    }

}
