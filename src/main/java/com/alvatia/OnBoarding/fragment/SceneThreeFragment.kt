/*
 * Builds the third onboarding page. Its whole view is visible only while entering or exiting and
 * is hidden otherwise. As the page enters, the shield icon is scaled by 1 minus position.
 */
package com.alvatia.OnBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alvatia.R

class SceneThreeFragment : BaseSceneFragment() {

    lateinit var root: View

    private lateinit var shieldIcon: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_scene_three, container, false)
        shieldIcon = root.findViewById(R.id.shield_icon) as ImageView
        return root
    }

    override fun enterScene(sharedElement: ImageView?, position: Float) {
        // Restores alpha, because notInScene sets it to 0 while the page is away.
        root.alpha = 1f
        // Position 0 gives full size and 0.25 gives 0.75; there is no floor, so position 1 shrinks
        // the icon to zero.
        scaleImage(shieldIcon, 1 - position)
    }

    override fun exitScene(sharedElement: ImageView?, position: Float) {
        root.alpha = 1f
    }

    override fun notInScene() {
        // Hides the whole page, not just the icon, until enterScene or exitScene restores alpha.
        root.alpha = 0f
    }

    override fun centerScene(sharedElement: ImageView?) {

    }

    companion object {
        /**
         * Stores the page index under KEY_POSITION, like SceneOneFragment.newInstance.
         */
        fun newInstance(position: Int): SceneThreeFragment {
            val fragment = SceneThreeFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_POSITION, position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
