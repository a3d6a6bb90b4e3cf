package com.alvatia.OnBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alvatia.R

class SceneTwoFragment : BaseSceneFragment() {

    lateinit var root: View

    /**
     * Set in onCreateView, so scene callbacks before view creation throw on access.
     */
    private lateinit var sceneImage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_scene_two, container, false)
        sceneImage = root.findViewById(R.id.scene_two_image) as ImageView
        return root
    }

    override fun centerScene(sharedElement: ImageView?) {
        root.alpha = 1f
        scaleImage(sceneImage, 1f)
    }

    override fun enterScene(sharedElement: ImageView?, position: Float) {
        // Fades and grows in as the page moves from the right edge (1) to the center (0).
        root.alpha = 1 - position
        scaleImage(sceneImage, 1 - position)
    }

    override fun exitScene(sharedElement: ImageView?, position: Float) {
        // Fades out as the page leaves to the left: -0.5 gives half opacity.
        root.alpha = 1 + position
    }

    override fun notInScene() {
        root.alpha = 0f
    }

    companion object {
        fun newInstance(position: Int): SceneTwoFragment {
            val fragment = SceneTwoFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_POSITION, position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
