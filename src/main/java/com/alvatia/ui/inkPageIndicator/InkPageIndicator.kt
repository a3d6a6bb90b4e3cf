package com.alvatia.ui.inkPageIndicator

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

import com.alvatia.R

/**
 * Page dots for a ViewPager: one dot per page, and a selected dot that slides from page to page
 * as the pager scrolls.
 */
class InkPageIndicator : View, ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    private val dotDiameter = 8 * density
    private val gap = 12 * density
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.grey_40) }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.new_primary) }

    private var viewPager: ViewPager? = null
    private var observedAdapter: PagerAdapter? = null
    private var pageCount = 0
    private var currentPage = 0
    private var pageOffset = 0f
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            updatePageCount()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        observedAdapter?.unregisterDataSetObserver(adapterObserver)
        observedAdapter = viewPager.adapter
        observedAdapter?.registerDataSetObserver(adapterObserver)
        currentPage = viewPager.currentItem
        pageOffset = 0f
        updatePageCount()
    }

    private fun updatePageCount() {
        pageCount = viewPager?.adapter?.count ?: 0
        if (currentPage >= pageCount) {
            currentPage = Math.max(pageCount - 1, 0)
        }
        requestLayout()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position
            pageOffset = 0f
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = if (pageCount > 0) pageCount * dotDiameter + (pageCount - 1) * gap else 0f
        val width = resolveSize((wanted + paddingLeft + paddingRight).toInt(), widthMeasureSpec)
        val height = resolveSize((dotDiameter + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        if (pageCount <= 0) {
            return
        }
        val radius = dotDiameter / 2f
        val step = dotDiameter + gap
        val contentWidth = pageCount * dotDiameter + (pageCount - 1) * gap
        val startX = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f + radius
        val centreY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (page in 0 until pageCount) {
            canvas.drawCircle(startX + page * step, centreY, radius, unselectedPaint)
        }
        canvas.drawCircle(startX + (currentPage + pageOffset) * step, centreY, radius, selectedPaint)
    }
}
