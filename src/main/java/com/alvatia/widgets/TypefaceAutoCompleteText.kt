/*
 * An autocomplete field whose font follows the app locale and whose edits feed typing analytics.
 * Each constructor first sets the typeface: with locale "en" it uses an asset font, and otherwise
 * the system default. It then creates a ListenerTextChange for this field and attaches it. When
 * the field loses focus, that listener is asked to send its typing data.
 */
package com.alvatia.widgets

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.util.AttributeSet

import com.alvatia.App
import com.alvatia.util.ListenerTextChange

class TypefaceAutoCompleteText : AppCompatAutoCompleteTextView {

    /**
     * Assigned in every constructor, so onFocusChanged can always read it.
     */
    internal lateinit var listenerTextChange: ListenerTextChange

    constructor(context: Context) : super(context) {
        // App.pm must already be set when this view is built; the !! throws otherwise.
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        listenerTextChange = ListenerTextChange(context,this)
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

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This form sets the styled font and then replaces it with DEFAULT_FONT, while the
        // two-argument form keeps the styled one.
        if (App.pm!!.getlocale() == "en") {
            TypefaceUtil.setFace(this, context, attrs)
            TypefaceUtil.setTypography(this, context, App.DEFAULT_FONT)
        }else{
            TypefaceUtil.setDefaultFont(this)
        }
        listenerTextChange = ListenerTextChange(context,this)
        addTextChangedListener(listenerTextChange)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The send happens only on focus loss; gaining focus does nothing extra.
        if (!focused) {
            listenerTextChange.sendTypingDataAnalytics()
        }
    }

}
