/*
 * A ViewPager whose paging is off by default: while isPagingEnabled is false it neither intercepts
 * nor handles touches, so swipes fall through to child views.
 */
package com.alvatia.widgets

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class CustomViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    var isPagingEnabled: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.isPagingEnabled && super.onTouchEvent(event)

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return this.isPagingEnabled && super.onInterceptTouchEvent(event)
    }
}
