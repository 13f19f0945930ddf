/*
 * Sets itself up in its constructor as a horizontal list that snaps one card at a time. A
 * horizontal LinearLayoutManager, a PagerSnapHelper and an item decoration read two pixel offsets
 * kept in fields. setStartEndOffset converts dp to pixels and invalidates the decorations so the
 * offsets are measured again.
 */
package com.jaltatia.tpdiscover.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list of cards that snaps one card at a time. The start and end offsets (dp) pad the
 * first and the last card; setupCardLayout also sets the gap (dp) between cards.
 */
class CardHorizontalScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Both are 0 until set, so the cards touch and have no outer padding.
     */
    private var startEndOffset = 0
    private var cardSpace = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val position = parent.getChildAdapterPosition(view)
                val count = parent.adapter?.itemCount ?: 0
                // Inner edges get half the gap each, so neighbours end up cardSpace apart. For
                // example, spaceDp 10 at density 3 gives 30px, 15px on each side. A single card
                // gets startEndOffset on both sides.
                outRect.left = if (position == 0) startEndOffset else cardSpace / 2
                outRect.right = if (position == count - 1) startEndOffset else cardSpace / 2
            }
        })
    }

    fun setStartEndOffset(startEndDp: Float, spaceDp: Float) {
        val density = resources.displayMetrics.density
        // toInt truncates, so fractional pixels are dropped.
        startEndOffset = (startEndDp * density).toInt()
        cardSpace = (spaceDp * density).toInt()
        invalidateItemDecorations()
    }

    fun setupCardLayout(startEndDp: Float, spaceDp: Float) {
        setStartEndOffset(startEndDp, spaceDp)
    }
}
