/*
 * The GestureDetector sees every event the RecyclerView offers for interception and confirms a tap
 * only on the up event of a single tap, when the child under the touch is reported.
 */
package com.alvatia.Verification

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/*
Reports single taps on RecyclerView children to the given listener, with the tapped view and its adapter position.
 */
class RecyclerItemClickListener(context: Context, private val mListener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {

    private var mGestureDetector: GestureDetector

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes onTouchEvent yield true for the tap's up event, the only signal
            // used below.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        })
    }

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
        }
        // Never claims the gesture, so the RecyclerView keeps scrolling normally and onTouchEvent
        // here is not called.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
}
