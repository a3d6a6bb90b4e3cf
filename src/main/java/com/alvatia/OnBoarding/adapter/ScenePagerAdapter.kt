/*
 * Supplies the onboarding pager with three scene fragments, one per page. It also registers each
 * fragment it builds as a scene change listener on the SceneTransformer given to the constructor.
 */
package com.alvatia.OnBoarding.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.alvatia.OnBoarding.fragment.BaseSceneFragment
import com.alvatia.OnBoarding.fragment.SceneOneFragment
import com.alvatia.OnBoarding.fragment.SceneThreeFragment
import com.alvatia.OnBoarding.fragment.SceneTwoFragment

class ScenePagerAdapter(supportFragmentManager: FragmentManager, private val mSceneTransformer: SceneTransformer) : FragmentPagerAdapter(supportFragmentManager) {

    override fun getItem(position: Int): Fragment {

        var fragment: BaseSceneFragment? = null
        when (position) {
            0 -> fragment = SceneOneFragment.newInstance(position)
            1 -> fragment = SceneTwoFragment.newInstance(position)
            2 -> fragment = SceneThreeFragment.newInstance(position)
        }

        // The pager only requests positions below getCount (0 to 2), so one branch has set
        // fragment before the !!.
        mSceneTransformer.addSceneChangeListener(fragment!!)
        return fragment
    }

    /**
     * Must match the number of branches in getItem.
     */
    override fun getCount() = 3
}
