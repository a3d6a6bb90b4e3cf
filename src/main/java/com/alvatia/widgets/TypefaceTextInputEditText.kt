/*
 * A text input field for typing analytics with a locale-based font. Each constructor applies the
 * typeface first: an asset font for "en", the default otherwise. It then creates a
 * ListenerTextChange, which receives the context and this view, and attaches it as a text watcher.
 * When focus leaves the field, the same listener is told to send the typing data it gathered.
 */
package com.alvatia.widgets

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableStringBuilder
import android.support.design.widget.TextInputEditText
import android.util.AttributeSet

import com.alvatia.App
import com.alvatia.util.ListenerTextChange

class TypefaceTextInputEditText : TextInputEditText {

    /**
     * Set in every constructor before any focus change can reach onFocusChanged.
     */
    internal lateinit var listenerTextChange: ListenerTextChange

    constructor(context: Context) : super(context) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        listenerTextChange = ListenerTextChange(context,this)
        // Attached once per instance, so each edit reaches exactly one listener.
        addTextChangedListener(listenerTextChange)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        listenerTextChange = ListenerTextChange(context,this)
        addTextChangedListener(listenerTextChange)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
            // Here the styled font is set and then overwritten with DEFAULT_FONT, while the
            // two-argument constructor keeps the styled font.
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        listenerTextChange = ListenerTextChange(context,this)
        addTextChangedListener(listenerTextChange)
    }

    /**
     * Never null, as callers read it: TextInputEditText declares getText() nullable (it is null
     * only while the view is being built).
     */
    override fun getText(): Editable = super.getText() ?: SpannableStringBuilder()

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // This runs on every focus loss, so tabbing through three fields sends three times, once
        // for each field left.
        if (!focused) {
            listenerTextChange.sendTypingDataAnalytics()
        }
    }


}
