package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider drawn over items; orientation VERTICAL draws horizontal lines under each child,
 * HORIZONTAL draws vertical lines to each child's right.
 */
public class DeviceListSearchDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private Drawable divider;
    private int leftPadding;
    private boolean showLastDivider = true;

    public DeviceListSearchDividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        setOrientation(orientation);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            // When the last divider is hidden, the loop stops at the last visible child, not at
            // the last adapter item.
            if(!this.showLastDivider && i == childCount - 1) {
                return;
            }

            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            // Horizontal layouts use the drawable's intrinsic height as the divider width, while
            // the offset below reserves its intrinsic width.
            int right = left + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // leftPadding is never set here, so it stays 0.
        int left = this.leftPadding + parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            if(!this.showLastDivider && i == childCount - 1) {
                return;
            }

            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Vertical dividers are drawn over the items without reserving space
        if(this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if(this.orientation == RecyclerView.VERTICAL) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }

    }

    /**
     * Only HORIZONTAL and VERTICAL are accepted; any other value throws, including from the
     * constructor.
     */
    public void setOrientation(int orientation) {
        if(orientation == RecyclerView.HORIZONTAL || orientation == RecyclerView.VERTICAL) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }
}
