package com.alvatia.Home

import android.view.animation.Animation
import android.widget.EditText

/**
 * Ends the error shake of a home input field: the message written into the field is cleared once
 * the shake is over, so the user can type the value again.
 */
class EditTextAnimationListener(private val editText: EditText) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        editText.setText("")
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
