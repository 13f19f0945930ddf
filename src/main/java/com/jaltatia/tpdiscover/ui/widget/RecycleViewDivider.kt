/*
 * Draws divider lines for a RecyclerView as an item decoration. getItemOffsets reserves
 * dividerHeight pixels below or to the right of each item, and onDraw fills that space with the
 * paint colour. Both consult isFiltered, so an item that gets no line also gets no space.
 */
package com.jaltatia.tpdiscover.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider lines of a list or grid. HORIZONTAL draws a line under each item (starting marginStart
 * px from its left), VERTICAL a line right of each item. With isFilterSideLine the items of the
 * last row (or column) get no line, so no line runs along the outer edge.
 */
class RecycleViewDivider(
    context: Context,
    private val orientation: Int,
    private val dividerHeight: Int,
    dividerColor: Int,
    private val marginStart: Int = 0,
    private val isFilterSideLine: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isFiltered(parent, view)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayout.HORIZONTAL) {
            // HORIZONTAL reserves space at the bottom; any other orientation value reserves it on
            // the right.
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    /**
     * onDraw runs before the children are drawn, so the lines lie beneath the items.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isFiltered(parent, child)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.HORIZONTAL) {
                // The line begins just under the child's bottom margin; marginStart indents only
                // its left end.
                val top = child.bottom + params.bottomMargin
                c.drawRect((child.left + marginStart).toFloat(), top.toFloat(), child.right.toFloat(), (top + dividerHeight).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), child.top.toFloat(), (left + dividerHeight).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    private fun isFiltered(parent: RecyclerView, view: View): Boolean {
        if (!isFilterSideLine) {
            return false
        }
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Any layout manager other than GridLayoutManager counts as one span. Then HORIZONTAL
        // filters only the last item, and VERTICAL filters every item, since (position + 1) % 1 is
        // always 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        return if (orientation == LinearLayout.HORIZONTAL) {
            // The last row holds the remainder, or a full row when the count divides evenly.
            // Example: 10 items in 3 spans filter only position 9; 9 items filter positions 6 to
            // 8.
            position >= count - (if (count % spanCount == 0) spanCount else count % spanCount)
        } else {
            (position + 1) % spanCount == 0
        }
    }
}
