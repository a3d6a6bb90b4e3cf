/*
 * Sets TextView fonts and caches asset typefaces in App.typefaces, keyed by asset path, so each
 * font file is loaded once and shared across views. setFace reads the path from the Typeface
 * styleable and delegates to setTypography. setDefaultFont skips the cache.
 */
package com.alvatia.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import com.alvatia.App
import com.alvatia.R

object TypefaceUtil {

    fun setFace(view: TextView, context: Context, attrs: AttributeSet) {
        // If obtainStyledAttributes returns null, the view keeps its current font.
        val array = context.obtainStyledAttributes(attrs, R.styleable.Typeface) ?: return
        // When the typeface attribute is unset, DEFAULT_FONT is used.
        val typefaceAssetPath = array.getString(R.styleable.Typeface_typeface)
        setTypography(view, context, typefaceAssetPath ?: App.DEFAULT_FONT)
        array.recycle()
    }

    fun setTypography(view: TextView, context: Context, typefaceAssetPath: String) {
        val typeface: Typeface
        // On a hit the stored typeface is reused; on a miss createFromAsset loads the file and
        // stores it. A path that cannot load throws here and is never cached.
        if (App.typefaces.containsKey(typefaceAssetPath)) {
            typeface = App.typefaces[typefaceAssetPath]!!
        } else {
            typeface = Typeface.createFromAsset(context.assets, typefaceAssetPath)
            App.typefaces[typefaceAssetPath] = typeface
        }

        view.typeface = typeface
    }

    fun setDefaultFont(view: TextView) {
        val typeface = Typeface.DEFAULT
        view.typeface = typeface
    }
}
