/*
 * Declares the four scene callbacks that every onboarding page must implement, plus a shared
 * scaling helper.
 */
package com.alvatia.OnBoarding.fragment

import android.support.v4.app.Fragment
import android.widget.ImageView

import com.alvatia.OnBoarding.adapter.SceneTransformer

abstract class BaseSceneFragment : Fragment(), SceneTransformer.SceneChangeListener {

    override abstract fun centerScene(sharedElement: ImageView?)

    override abstract fun enterScene(sharedElement: ImageView?, position: Float)

    override abstract fun exitScene(sharedElement: ImageView?, position: Float)

    override abstract fun notInScene()

    /**
     * Uses one factor for both axes, so 1 keeps natural size and 0.5 halves the image.
     */
    fun scaleImage(imageView: ImageView, position: Float) {
        imageView.scaleX = position
        imageView.scaleY = position
    }

    companion object {

        /**
         * Argument key under which the newInstance factories store the page index.
         */
        const val KEY_POSITION = "KEY_POSITION"
    }
}
