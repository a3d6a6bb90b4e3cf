package com.alvatia.OnBoarding.adapter

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.alvatia.R

/**
 * Turns the pager's page positions into scene changes for the fragment shown on each page:
 * position 0 centers the scene, (0, 1) is a scene entering from the right, (-1, 0) a scene leaving
 * to the left, and anything else is out of the scenes.
 */
class SceneTransformer : ViewPager.PageTransformer {

    private val sceneChangeListeners = ArrayList<SceneChangeListener>()

    fun addSceneChangeListener(sceneChangeListener: SceneChangeListener) {
        if (!sceneChangeListeners.contains(sceneChangeListener)) {
            sceneChangeListeners.add(sceneChangeListener)
        }
    }

    override fun transformPage(page: View, position: Float) {
        // The page's shared image, if it has one; scenes without it get null.
        val sharedElement = page.findViewById<ImageView>(R.id.sharedImage)
        for (listener in sceneChangeListeners) {
            // Only the listener whose fragment shows this page hears about it.
            if (listener !is Fragment || listener.view !== page) {
                continue
            }
            when {
                position == 0f -> listener.centerScene(sharedElement)
                position > 0f && position < 1f -> listener.enterScene(sharedElement, position)
                position < 0f && position > -1f -> listener.exitScene(sharedElement, position)
                else -> listener.notInScene()
            }
        }
    }

    interface SceneChangeListener {

        fun centerScene(sharedElement: ImageView?)

        fun enterScene(sharedElement: ImageView?, position: Float)

        fun exitScene(sharedElement: ImageView?, position: Float)

        fun notInScene()
    }
}
