package com.alvatia.NewLook.EcomHome.productListView

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws the divider between the cells of the product grid: below every cell and to the right of
 * every cell but the last in its row, leaving room for it in the item offsets.
 */
class ProductListDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    private fun spanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        return if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
    }

    private fun isLastInRow(position: Int, parent: RecyclerView): Boolean {
        return (position + 1) % spanCount(parent) == 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.right = if (isLastInRow(position, parent)) 0 else divider.intrinsicWidth
        outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Horizontal line under the cell, spanning the cell and its right gap.
            val bottomTop = child.bottom + params.bottomMargin
            divider.setBounds(child.left - params.leftMargin, bottomTop,
                    child.right + params.rightMargin + divider.intrinsicWidth, bottomTop + divider.intrinsicHeight)
            divider.draw(canvas)

            // Vertical line right of the cell.
            if (!isLastInRow(position, parent)) {
                val rightLeft = child.right + params.rightMargin
                divider.setBounds(rightLeft, child.top - params.topMargin,
                        rightLeft + divider.intrinsicWidth, child.bottom + params.bottomMargin)
                divider.draw(canvas)
            }
        }
    }
}
