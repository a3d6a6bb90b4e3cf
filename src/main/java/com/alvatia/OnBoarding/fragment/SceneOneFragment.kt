/*
 * Builds the first onboarding page and animates its image as the page leaves. exitScene lifts the
 * image and resizes it in proportion to position, and centerScene resets its vertical offset.
 */
package com.alvatia.OnBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alvatia.R

class SceneOneFragment : BaseSceneFragment() {

    lateinit var root: View
    lateinit var sharedImage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_scene_one, container, false)
        // Cached so the scene callbacks can move the image without looking it up on every call.
        sharedImage = root.findViewById(R.id.sharedImage) as ImageView
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the image's current vertical offset under KEY_SHARED_VIEW_Y.
        outState.putFloat(KEY_SHARED_VIEW_Y, sharedImage.translationY)
    }

    override fun centerScene(sharedElement: ImageView?) {
        sharedImage.translationY = 0f
    }

    override fun enterScene(sharedElement: ImageView?, position: Float) {

    }

    override fun exitScene(sharedElement: ImageView?, position: Float) {
        // The offset has the opposite sign to position: position -0.5 with a 100px dimension gives
        // translationY 50.
        sharedImage.translationY = -resources.getDimension(R.dimen.tutorial_shared_element_translate_y) * position

        // Scale has a floor of 0.4: position -0.3 gives 0.7, while position -0.8 gives 0.2, which
        // is raised to 0.4.
        val scale = 1 + position
        scaleImage(sharedImage, if (scale > .4) scale else .4f)
    }

    override fun notInScene() {

    }

    companion object {

        val KEY_SHARED_VIEW_Y = "KEY_SHARED_VIEW_Y"

        /**
         * Creates the page with its index stored under KEY_POSITION in its arguments.
         */
        fun newInstance(position: Int): SceneOneFragment {
            val fragment = SceneOneFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_POSITION, position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
