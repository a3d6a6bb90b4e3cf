/*
 * A text view that uses an asset font when the app locale is "en" and the system default
 * otherwise. It is open so other widgets can extend it.
 */
package com.alvatia.widgets

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.alvatia.App

open class TypefaceTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        } else {
            TypefaceUtil.setDefaultFont(this)
        }
        // Only this code-only constructor clears transformationMethod.
        transformationMethod = null
    }

    /**
     * Generates the (Context, AttributeSet) form with defStyle 0, which XML inflation calls.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
        } else {
            TypefaceUtil.setDefaultFont(this)
        }
    }

}
