package com.alvatia.NewLook.EcomHome

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Spacing for the horizontal home rows: the first item starts after largePadding, items are
 * separated by smallPadding, and the last item ends with largePadding.
 */
class ProductDecoration(private val largePadding: Int, private val smallPadding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = state.itemCount - 1
        outRect.left = if (position == 0) largePadding else smallPadding
        outRect.right = if (position == lastPosition) largePadding else 0
    }
}
