package com.alvatia.CreditScore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import com.alvatia.R

/**
 * The credit score meter: a 270° arc filled in proportion to the current value (0 to 100) with
 * the score band written in its middle.
 */
class CreditScoreArcView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var title: String? = null
    private var currentValue = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.LTGRAY
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.primary)
    }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.DKGRAY
    }
    private val arcBounds = RectF()

    fun setTitle(title: String?) {
        this.title = title
        invalidate()
    }

    /**
     * Values outside 0..100 are clamped, so the arc never runs past its ends.
     */
    fun setCurrentValues(value: Float) {
        currentValue = Math.max(0f, Math.min(MAX_VALUE, value))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val stroke = size / 12f
        trackPaint.strokeWidth = stroke
        valuePaint.strokeWidth = stroke
        titlePaint.textSize = size / 8f

        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f + stroke / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f + stroke / 2f
        arcBounds.set(left, top, left + size - stroke, top + size - stroke)

        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * currentValue / MAX_VALUE, false, valuePaint)
        title?.let {
            canvas.drawText(it, arcBounds.centerX(), arcBounds.centerY() - (titlePaint.descent() + titlePaint.ascent()) / 2f, titlePaint)
        }
    }

    companion object {
        private const val MAX_VALUE = 100f
        private const val START_ANGLE = 135f
        private const val SWEEP_ANGLE = 270f
    }
}
