/*
 * Reserves room after each row in getItemOffsets, then paints the divider into that room in
 * onDraw; both use hasDivider, so space and drawing stay in step. A null drawable turns the
 * decoration off: no offsets and nothing drawn. The orientation decides whether the divider runs
 * along the bottom edge or the right edge.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows of a list (orientation 1 vertical, 0 horizontal), with the
 * system list divider unless a drawable is given. The divider after the last row is drawn only
 * when setShowLastDivider(true) was called.
 */
public class TPDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * The theme attribute holding the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private final int orientation;
    private boolean showLastDivider;
    private final Rect bounds = new Rect();

    public TPDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Reads the drawable from the context's theme; it may be null, which turns the decoration
        // off.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public TPDividerItemDecoration(Context context, int orientation, Drawable drawable) {
        this.orientation = orientation;
        divider = drawable;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * Only the row with the last adapter position is skipped. For example, with 5 items only
     * position 4 gets no divider unless showLastDivider is set. With no adapter, count is 0, so a
     * child at position -1 is the one skipped.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return showLastDivider || position != count - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        // The canvas state is saved and restored so the drawing here leaves nothing behind for
        // later decorations.
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // These bounds include the offsets reserved below, so the divider lands inside that
            // reserved room.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps the divider with a row that is moving in an
                // animation.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // For example, a bottom of 200 and an intrinsic height of 2 draw the divider from
                // y 198 to 200, between the parent's paddings.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || !hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // Drawables without a size report -1, which is clamped to 0 so no negative offset is
            // reserved.
            outRect.set(0, 0, 0, Math.max(divider.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(divider.getIntrinsicWidth(), 0), 0);
        }
    }
}
