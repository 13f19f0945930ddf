/*
 * Draws a list as a vertical wheel whose whole position is one pixel offset, scrollOffset, shared
 * by drawing, touch handling and the Scroller. Touch moves the offset directly. On release, a tap
 * or a slow drag leads to snapToNearest, while a fling runs the Scroller through settleRunnable,
 * which reposts itself each animation frame and calls snapToNearest once the scroller stops.
 * snapToNearest may start one more short scroll to line an item up, and only the pass that finds
 * the offset aligned stores the position and calls the listener.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle row is the selected one; dragging or
 * flinging scrolls the wheel, which then settles on the nearest item and reports it. A cyclic
 * wheel wraps around from the last item to the first.
 */
public class WheelPicker extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * A raw List whose items are shown through String.valueOf, so any element type can be used.
     */
    private List data = new ArrayList();
    private boolean cyclic;
    private int visibleItemCount = 7;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean indicator;
    private int indicatorColor = Color.LTGRAY;
    private int indicatorSize = 1;
    /**
     * Zero until onSizeChanged runs; onDraw draws nothing until then.
     */
    private int itemHeight;
    /**
     * selectedItemPosition is the position last set by code or reported to the listener, and
     * currentItemPosition is where the wheel last settled. Both change together in
     * setSelectedItemPosition and snapToNearest.
     */
    private int selectedItemPosition;
    private int currentItemPosition;
    /** Scroll offset in pixels; item i is centred when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    private float lastTouchY;
    private float downY;
    /**
     * True from ACTION_DOWN until release, so a finished scroll does not snap while a finger is
     * down.
     */
    private boolean dragging;
    private OnItemSelectedListener onItemSelectedListener;

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset stays true while the scroll or fling has frames left. Each frame
            // copies the scroller's y into scrollOffset and schedules the next frame.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                if (!cyclic) {
                    // Holds a non-cyclic fling between the first and last item.
                    scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
                }
                invalidate();
                postOnAnimation(this);
            } else if (!dragging) {
                snapToNearest();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The default text size is 18 sp, converted to pixels for the Paint.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    //--------------------------------------------------------------------------
    //  Data and selection
    //--------------------------------------------------------------------------

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        // A shorter list moves the selection to its last item, and an empty list moves it to 0.
        // For example, selection 8 with a new list of 5 items becomes 4.
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = Math.max(0, this.data.size() - 1);
        }
        // Re-applies the position so scrollOffset matches the new list and any running scroll
        // stops. No listener call happens here.
        setSelectedItemPosition(selectedItemPosition);
        // The width depends on the longest item's text, so the view is measured again.
        requestLayout();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedItemPosition = 0;
            currentItemPosition = 0;
            scrollOffset = 0;
            invalidate();
            return;
        }
        // With 5 items, 9 becomes 4 and -2 becomes 0. Before layout, itemHeight is 0, so the
        // offset stays 0 until onSizeChanged recomputes it from selectedItemPosition. The listener
        // is not called.
        position = Math.max(0, Math.min(position, data.size() - 1));
        // Ends any fling or settle, so the next settleRunnable frame finds the scroller finished
        // instead of moving the wheel off this position.
        scroller.forceFinished(true);
        selectedItemPosition = position;
        currentItemPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    //--------------------------------------------------------------------------
    //  Look
    //--------------------------------------------------------------------------

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Rows shown at once; an even count is rounded up so the selected row stays in the middle. */
    public void setVisibleItemCount(int count) {
        // For example, 4 becomes 5 and 7 stays 7.
        visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        // The size is in pixels, unlike the 18 sp default set in the constructor.
        textPaint.setTextSize(size);
        requestLayout();
    }

    /** Lines above and below the selected row. */
    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    //--------------------------------------------------------------------------
    //  Measure and draw
    //--------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Each row is 1.8 times the font's full height, rounded up. A font 20 px from top to
        // bottom gives 36 px rows, so seven rows ask for 252 px plus padding.
        int rowHeight = (int) Math.ceil((metrics.bottom - metrics.top) * 1.8f);
        float maxTextWidth = 0;
        for (Object item : data) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(String.valueOf(item)));
        }
        // One extra row height of width leaves a margin around the widest item.
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + rowHeight;
        int height = rowHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        // resolveSize treats these as wishes: an exact spec wins, and an at-most spec caps them.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Row height comes from the real height rather than from onMeasure's figure, and is at
        // least 1 so the divisions used in drawing, touch and snapping never divide by zero. For
        // example, 252 px over 7 rows gives 36 px.
        itemHeight = Math.max(1, contentHeight / visibleItemCount);
        // Re-places the wheel now that row height is known, since offsets set earlier used an
        // itemHeight of 0.
        scrollOffset = selectedItemPosition * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty() || itemHeight <= 0) {
            return;
        }
        int size = data.size();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text's visual centre, rather than its baseline, sits on the
        // row centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // Adding half a row before dividing makes the row nearest the middle count as centred, and
        // floorDiv keeps this right for negative offsets. With 36 px rows and an offset of 50, (50
        // + 18) / 36 = 1, so item 1 is centred and drawn 14 px above the middle.
        int centerIndex = Math.floorDiv(scrollOffset + itemHeight / 2, itemHeight);
        // One row beyond the visible half on each side is drawn, so rows sliding in at the edges
        // appear before they are fully in view.
        int half = visibleItemCount / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int index = i;
            if (cyclic) {
                // With 10 items, i = -1 draws item 9 and i = 10 draws item 0.
                index = Math.floorMod(i, size);
            } else if (i < 0 || i >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            // The highlight follows centerIndex, so it moves to the next row as soon as that row
            // passes halfway, before the wheel settles.
            textPaint.setColor(i == centerIndex ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baselineShift, textPaint);
        }
        if (indicator) {
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorSize);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, indicatorPaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, indicatorPaint);
        }
    }

    //--------------------------------------------------------------------------
    //  Touch
    //--------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false at ACTION_DOWN for a disabled or empty wheel leaves the whole gesture to
        // other views.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over a vertical drag on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                // A touch stops any fling or settle where it is, so a spinning wheel can be
                // caught.
                removeCallbacks(settleRunnable);
                lastTouchY = event.getY();
                downY = lastTouchY;
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // A downward finger move (positive dy) lowers the offset and brings earlier items
                // to the middle.
                scrollOffset -= (int) dy;
                if (!cyclic) {
                    // A non-cyclic wheel can be dragged one row past either end; snapToNearest
                    // pulls it back on release.
                    scrollOffset = Math.max(-itemHeight, Math.min(scrollOffset, maxOffset() + itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity is in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(event.getY() - downY) < touchSlop && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap selects the row that was tapped.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Counts the rows between the tap and the middle. With 36 px rows, a tap 80 px
                    // below the middle gives round(2.2) = 2 and scrolls two items forward;
                    // settleRunnable then snaps and reports.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    smoothScrollBy(rows * itemHeight);
                } else if (Math.abs(velocity) > minimumFlingVelocity) {
                    // Half the int range leaves a cyclic fling in effect unbounded.
                    int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = cyclic ? Integer.MAX_VALUE / 2 : maxOffset();
                    // Velocity is negated because a downward finger speed must lower the offset,
                    // as in ACTION_MOVE.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, minY, maxY);
                    postOnAnimation(settleRunnable);
                } else {
                    // A slow release only lines up on the nearest item.
                    snapToNearest();
                }
                return true;
            default:
                return true;
        }
    }

    private int maxOffset() {
        // This is the offset of the last item, and 0 for an empty or single-item list.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void smoothScrollBy(int dy) {
        // Animates over 250 ms from the current offset; settleRunnable applies each frame and
        // snaps at the end.
        scroller.startScroll(0, scrollOffset, 0, dy, 250);
        postOnAnimation(settleRunnable);
    }

    /** Settles on the item nearest to the middle row and reports it. */
    private void snapToNearest() {
        // With 36 px rows and an offset of 50, 50 / 36 = 1.39 rounds to 1, so the target is 36. A
        // 14 px scroll runs first, and this method runs again from settleRunnable once that scroll
        // ends.
        int target = Math.round(scrollOffset / (float) itemHeight) * itemHeight;
        if (!cyclic) {
            target = Math.max(0, Math.min(target, maxOffset()));
        }
        if (target != scrollOffset) {
            smoothScrollBy(target - scrollOffset);
            return;
        }
        // The offset is now an exact multiple of itemHeight. For a cyclic wheel an offset of -36
        // gives index -1, which floorMod turns into the last item.
        int index = Math.floorDiv(scrollOffset, itemHeight);
        int position = cyclic ? Math.floorMod(index, data.size()) : Math.max(0, Math.min(index, data.size() - 1));
        // A cyclic wheel keeps its offset within one turn so it never runs out of range.
        scrollOffset = position * itemHeight;
        currentItemPosition = position;
        invalidate();
        // The listener hears only real changes; settling back on the same item reports nothing.
        if (position != selectedItemPosition) {
            selectedItemPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
