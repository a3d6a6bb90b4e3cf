package com.alvatia.widgets

import android.content.Context
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ScaleXSpan
import android.util.AttributeSet

/**
 * A TextView whose letter spacing (in ems, e.g. 0.3f) also works before Lollipop: there each gap
 * between two characters gets a no-break space scaled to the requested width. getText() keeps
 * returning the text as it was set.
 */
class LetterSpacingTextView : AppCompatTextView {

    private var spacing = 0f
    private var originalText: CharSequence? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setLetterSpacing(letterSpacing: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setLetterSpacing(letterSpacing)
            return
        }
        val current = text
        spacing = letterSpacing
        setText(current, BufferType.NORMAL)
    }

    override fun getLetterSpacing(): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) super.getLetterSpacing() else spacing
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Runs from the super constructor too, while spacing is still 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || spacing == 0f) {
            originalText = null
            super.setText(text, type)
            return
        }
        originalText = text
        super.setText(spaced(text ?: ""), BufferType.SPANNABLE)
    }

    override fun getText(): CharSequence {
        return originalText ?: super.getText()
    }

    private fun spaced(text: CharSequence): CharSequence {
        if (text.length < 2) {
            return text
        }
        val builder = StringBuilder()
        for (i in 0 until text.length) {
            if (i > 0) builder.append(NO_BREAK_SPACE)
            builder.append(text[i])
        }
        val spaceWidthEm = paint.measureText(NO_BREAK_SPACE.toString()) / textSize
        val scale = if (spaceWidthEm > 0f) spacing / spaceWidthEm else spacing
        val result = SpannableString(builder)
        var i = 1
        while (i < builder.length) {
            result.setSpan(ScaleXSpan(scale), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            i += 2
        }
        return result
    }

    companion object {
        private const val NO_BREAK_SPACE = '\u00A0'
    }
}
