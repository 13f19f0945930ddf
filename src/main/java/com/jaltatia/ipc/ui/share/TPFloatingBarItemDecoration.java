package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;

import java.util.Map;

/**
 * Draws a titled bar above each adapter position that has an entry in titles, and pins the current
 * group's bar at the top of the list.
 */
public class TPFloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private Map<Integer, String> titles;

    private Context context;

    private int barHeight;

    private int textHeight;
    private Paint textPaint;
    private Paint backgroundPaint;

    public TPFloatingBarItemDecoration(Context context, int barHeight, Map<Integer, String> titles) {
        this.barHeight = barHeight;
        this.context = context;
        this.titles = titles;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(this.context.getResources().getColor(R.color.share_bg));

        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(R.color.black));
        textPaint.setTextSize(DeviceUtils.spToPx(12, this.context));

        Rect bounds = new Rect();
        // Height is measured from the first character only, and later centres the baseline inside
        // the bar.
        textPaint.getTextBounds("test", 0, 1, bounds);
        textHeight = bounds.height();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        // Reserving barHeight above a titled item leaves room for the bar drawn in onDraw; without
        // it the bar would overlap the previous item.
        int top = titles.containsKey(position) ? barHeight : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewPosition();
            if (titles.containsKey(position)) {
                drawHeader(c, left, right, child, params, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw.
        int firstVisibleItem = ((LinearLayoutManager) parent.getLayoutManager())
                .findFirstVisibleItemPosition();
        // -1 means no item is visible, so there is no child to anchor the sticky bar to.
        if (firstVisibleItem == -1) {
            return;
        }
        View child = parent.findViewHolderForPosition(firstVisibleItem).itemView;
        String currentTitle = findHeaderTitle(firstVisibleItem);
        if (currentTitle == null) {
            return;
        }

        boolean shouldTransform = false;
        // transform until the header of next group scrolled to the top
        String nextTitle = findHeaderTitle(firstVisibleItem + 1);
        // When the first visible item is the last of its group and its bottom is above barHeight,
        // the pinned bar is shifted up by the overlap so the next group's bar pushes it out.
        if (nextTitle != null && !currentTitle.equals(nextTitle)
                && (child.getHeight() + child.getTop() < barHeight)) {
            shouldTransform = true;
            c.save();
            // Example: child top -70, height 100, barHeight 40 gives a translation of 100 - 70 -
            // 40 = -10.
            c.translate(0, (child.getHeight() + child.getTop() - barHeight));
        }

        // draw header at the top
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + barHeight, backgroundPaint);
        c.drawText(currentTitle, child.getPaddingLeft() + DeviceUtils.dpToPx(16, context),
                parent.getPaddingTop() + barHeight - (barHeight - textHeight) / 2, textPaint);

        // restore canvas transform
        if (shouldTransform) {
            c.restore();
        }
    }


    /**
     * Walks backwards to the nearest position with a title, so every item belongs to the group
     * whose title is above it; returns null when no position at or before it has one.
     */
    private String findHeaderTitle(int position) {
        while (position >= 0) {
            if (titles.containsKey(position)) {
                return titles.get(position);
            }
            position--;
        }
        return null;
    }

    private void drawHeader(Canvas c, int left, int right, View view,
                            RecyclerView.LayoutParams params, int position) {

        // The bar fills the offset reserved by getItemOffsets, just above the child's top margin.
        c.drawRect(left, view.getTop() - params.topMargin - barHeight,
                right, view.getTop() - params.topMargin, backgroundPaint);
        c.drawText(titles.get(position), view.getPaddingLeft() + DeviceUtils.dpToPx(16, context),
                view.getTop() - params.topMargin - (barHeight - textHeight) / 2, textPaint);
    }

}
