/*
 * An edit text that sets its font by app locale and can report the back key pressed while the soft
 * keyboard is up. onKeyPreIme sees keys before the input method handles them. On a back release it
 * calls the listener registered through setbackPressListener, if one has been set.
 */
package com.alvatia.widgets

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.KeyEvent

import com.alvatia.App

import timber.log.Timber

class TypefaceEditText : AppCompatEditText {
    /**
     * Optional and set at any time; while it is null, back presses are only passed on.
     */
    private var backPressListener: BackPressListener? = null

    constructor(context: Context) : super(context) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("Key Code: " + event.keyCode.toString())
        // Only the ACTION_UP half of a back press triggers the callback, so one press fires it
        // once rather than twice.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (backPressListener != null) {
                backPressListener!!.onbackPressed()
            }
        }
        // The event is passed on through dispatchKeyEvent and its result is returned, so the key
        // still gets normal handling after the callback.
        return super.dispatchKeyEvent(event)
    }

    /**
     * Replaces any earlier listener; this setter accepts no null, so the listener cannot be
     * cleared.
     */
    fun setbackPressListener(backPressListener: BackPressListener) {
        this.backPressListener = backPressListener
    }

    interface BackPressListener {
        fun onbackPressed()
    }
}
