/*
 * A button whose font follows the app locale: an asset font for "en", and the system default
 * otherwise. Every constructor also sets transformationMethod to null, so the label is shown
 * exactly as written rather than changed by a style transformation such as all caps.
 */
package com.alvatia.widgets

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

import com.alvatia.App

class TypefaceButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        transformationMethod = null
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
            // The styled font is applied here and then overwritten by DEFAULT_FONT; only the
            // three-argument form keeps the styled one.
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        transformationMethod = null
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        transformationMethod = null
    }
}
