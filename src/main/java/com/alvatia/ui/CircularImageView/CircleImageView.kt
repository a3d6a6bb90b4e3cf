package com.alvatia.ui.CircularImageView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An ImageView that shows its image cropped to the largest circle that fits the view, the image
 * scaled to cover that circle and centred.
 */
class CircleImageView : AppCompatImageView {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()
    private var renderedDrawable: Drawable? = null
    private var renderedBitmap: Bitmap? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        val bitmap = toBitmap(drawable)
        if (bitmap == null) {
            super.onDraw(canvas)
            return
        }
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val width = (getWidth() - paddingLeft - paddingRight).toFloat()
        val height = (getHeight() - paddingTop - paddingBottom).toFloat()
        if (width <= 0f || height <= 0f) {
            return
        }
        val radius = Math.min(width, height) / 2f
        val scale = Math.max(width / bitmap.width, height / bitmap.height)
        shaderMatrix.setScale(scale, scale)
        shaderMatrix.postTranslate(left + (width - bitmap.width * scale) / 2f, top + (height - bitmap.height * scale) / 2f)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(shaderMatrix)
        bitmapPaint.shader = shader
        canvas.drawCircle(left + width / 2f, top + height / 2f, radius, bitmapPaint)
    }

    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        if (drawable === renderedDrawable) {
            return renderedBitmap
        }
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        renderedDrawable = drawable
        renderedBitmap = bitmap
        return bitmap
    }
}
