package com.alvatia.NewLook.EcomHome

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even spacing for the horizontal services row: padding before the first item and after every
 * item, so the gaps between tiles and at both ends are the same.
 */
class ServiceItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) padding else 0
        outRect.right = padding
    }
}
