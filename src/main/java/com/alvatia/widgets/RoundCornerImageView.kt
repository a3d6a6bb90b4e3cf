/*
 * Clips whatever the image view draws to a rounded rectangle covering the whole view. Each onDraw
 * rebuilds the path from the current width and height, clips the canvas to it, and only then lets
 * the superclass draw inside that clip.
 */
package com.alvatia.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class RoundCornerImageView : AppCompatImageView {

    /**
     * Corner radius in canvas pixels, the same for x and y, and not read from attributes.
     */
    private val radius = 18.0f
    private var path: Path? = null
    private var rect: RectF? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Every constructor calls this, so the path exists before the first onDraw dereferences it.
     */
    private fun init() {
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        // Start from an empty path so earlier sizes do not pile up in the clip
        path!!.reset()
        path!!.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path!!)
        super.onDraw(canvas)
    }
}
