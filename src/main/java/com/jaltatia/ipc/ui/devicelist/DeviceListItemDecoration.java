package com.jaltatia.ipc.ui.devicelist;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

/**
 * Draws a divider under each item plus extra top space for the first item and bottom space for the
 * last.
 */
public class DeviceListItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    private int dividerHeight;

    private int firstItemTopOffset;
    private int lastItemBottomOffset;

    /**
     * 构造一个指定divider的itemDecoration
     *
     * @param divider divider的样式
     */
    public DeviceListItemDecoration(Drawable divider) {
        this(divider, 0, 0);
    }

    /**
     * 构造一个具有divider分隔线,第一个的top偏移,最后一个的bottom偏移的的itemDecoration
     *
     * @param divider             分隔线样式
     * @param firstItemTopOffset  第一个item的top的偏移
     * @param lastItemBottomOffset 最后一个item的bottomOffset
     */
    public DeviceListItemDecoration(Drawable divider, int firstItemTopOffset, int lastItemBottomOffset) {
        this.divider = divider;
        // The divider must be non-null here, even though onDraw checks it for null.
        dividerHeight = this.divider.getIntrinsicHeight();
        this.firstItemTopOffset = firstItemTopOffset;
        this.lastItemBottomOffset = lastItemBottomOffset;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        // The last item gets lastItemBottomOffset, and the divider height on top of that only if
        // needsDividerAfter allows it. For example, offset 16 with divider 1 gives 17.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = lastItemBottomOffset;
            if (needsDividerAfter(parent)) {
                outRect.bottom += dividerHeight;
            }
        } else {
            // a first item of view type Integer.MAX_VALUE - 1 gets no divider below it
            if (!((position == 0) && (parent.getAdapter().getItemViewType(position) == 2147483646))) {
                outRect.bottom = dividerHeight;
            }
            if (position == 0) {
                // A single-item list takes the last-item branch, so it never gets
                // firstItemTopOffset.
                outRect.top = firstItemTopOffset;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (divider != null) {
            drawDividers(canvas, parent);
        }
    }

    /**
     * 绘制分隔线
     *
     * @param canvas 画布
     * @param parent 将要绘制的RecyclerView
     */
    public void drawDividers(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            // Works on visible children, so the skipped one is the last child on screen, not the
            // last adapter item; checking needsDividerAfter there keeps drawing in step with
            // getItemOffsets only when the adapter end is in view.
            if (i == childCount - 1 && !needsDividerAfter(parent)) {
                continue;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits right under the child's bottom margin, in the space getItemOffsets
            // reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * the last item need divider or not, subclass may override this method
     */
    protected boolean needsDividerAfter(RecyclerView parent) {
        // Either adapter type can turn off the divider after its last item; any other adapter
        // always gets one.
        if (parent.getAdapter() instanceof ExpandableRecyclerViewAdapter &&
                (((ExpandableRecyclerViewAdapter) parent.getAdapter()).hideLastItemDivider())) {
            return false;
        }
        if (parent.getAdapter() instanceof TPRecyclerViewAdapter &&
                (((TPRecyclerViewAdapter) parent.getAdapter()).hideLastItemDivider())) {
            return false;
        }
        return true;
    }

}
