/*
 * Extends the standard horizontal scroller with gesture reporting for a time axis. Every event
 * first goes to a pinch detector. On down, the view resets pull and scale state and reports touch
 * start and drag start. On move, it either swallows multi-finger or scaling input, handles a pull
 * past an end, or scrolls normally. On up or cancel, it reports any release and the drag end, then
 * polls the scroll position until it stops changing and reports that the motion has settled. The
 * pull fields, the scale flag and the settle sample are shared between these steps, and each new
 * down resets them.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the record-delay time axis. Besides scrolling it reports the drag
 * (touch start, drag start and end, and when a fling has come to rest), pinch zoom, and pulls past
 * either end, which load more records when allowed. Right-end pulls are reported with negative
 * deltas.
 */
public class TimeAxisHorizontalScrollView extends HorizontalScrollView {
    /**
     * Poll interval of the settle check: the drag counts as finished once scrollX is the same on
     * two checks made this far apart.
     */
    private static final int SETTLE_CHECK_MS = 50;

    private ScrollViewListener scrollViewListener;
    private OnLoadingMoreListener loadingMoreListener;
    private boolean canLoadLeftMore;
    private boolean canLoadRightMore;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of all pinch factors since the view was created; nothing here resets or clamps it,
     * so it builds up across gestures, e.g. 2.0 then 1.5 gives 3.0.
     */
    private float zoomScale = 1f;
    /**
     * Set when a pinch begins and cleared only on the next down, so after a pinch the rest of that
     * gesture no longer scrolls.
     */
    private boolean scaling;
    /**
     * Finger x where the current pull began; the pull distance is measured from here, not from the
     * down point.
     */
    private float pullStartX;
    /** 0 no pull, -1 pulling past the left end, 1 pulling past the right end. */
    private int pullSide;
    /**
     * Finger movement since the pull began: positive while pulling past the left end, negative
     * while pulling past the right end.
     */
    private float pullDelta;
    /**
     * Integer.MIN_VALUE means no sample has been taken yet, so the first check always records a
     * position instead of finding a match.
     */
    private int lastSettleX = Integer.MIN_VALUE;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            // Two equal samples in a row mean scrolling has stopped; the marker is reset so that a
            // later check starts fresh.
            if (getScrollX() == lastSettleX) {
                lastSettleX = Integer.MIN_VALUE;
                if (scrollViewListener != null) {
                    scrollViewListener.onDragFinished();
                }
            } else {
                lastSettleX = getScrollX();
                // Still moving, so another sample is taken after one more interval.
                postDelayed(this, SETTLE_CHECK_MS);
            }
        }
    };

    public TimeAxisHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TimeAxisHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies in the factor since the previous step, so the listener
                // receives the running total.
                zoomScale *= detector.getScaleFactor();
                if (scrollViewListener != null) {
                    scrollViewListener.onZoomScaleChanged(zoomScale);
                }
                return true;
            }
        });
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener) {
        loadingMoreListener = listener;
    }

    public void setCanLoadLeftMore(boolean canLoadMore) {
        canLoadLeftMore = canLoadMore;
    }

    public void setCanLoadRightMore(boolean canLoadMore) {
        canLoadRightMore = canLoadMore;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new layout resets the scroll position, so the owner puts the cursor time back.
        if (changed && scrollViewListener != null) {
            scrollViewListener.onRestoreScrollPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those consumed below, so a pinch is tracked
        // whatever the scroller is doing.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaling = false;
                pullSide = 0;
                pullDelta = 0;
                // A new touch cancels a pending settle check, so onDragFinished is not reported
                // for the previous drag while the finger is down again.
                removeCallbacks(settleCheck);
                if (scrollViewListener != null) {
                    scrollViewListener.onTouchStart();
                    // Drag start is reported on every down, even if the touch never moves.
                    scrollViewListener.onDragStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch or with several fingers down the event is consumed without
                // reaching the scroller, so the content does not also scroll.
                if (scaling || ev.getPointerCount() > 1) {
                    return true;
                }
                // While a pull past an end is active, the scroller receives no move events.
                if (handlePull(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release carries the last pull delta; for example, a left pull that ended 80
                // px right of its start reports 80.
                if (pullSide != 0 && loadingMoreListener != null) {
                    if (pullSide < 0) {
                        loadingMoreListener.onLeftRelease(pullDelta);
                    } else {
                        loadingMoreListener.onRightRelease(pullDelta);
                    }
                }
                boolean wasPulling = pullSide != 0;
                pullSide = 0;
                if (scrollViewListener != null) {
                    scrollViewListener.onDragEnd();
                }
                // The short-circuit keeps the up of a pull away from the scroller; any other up
                // goes to the scroller, which may start a fling.
                boolean result = wasPulling || super.onTouchEvent(ev);
                // Restarts settle polling from scratch; while a fling runs, the samples differ and
                // polling continues until the fling stops.
                lastSettleX = Integer.MIN_VALUE;
                postDelayed(settleCheck, SETTLE_CHECK_MS);
                return result;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Pulls past the left end (scroll 0) or the right end report their distance. */
    private boolean handlePull(MotionEvent ev) {
        // Rightmost scroll position: the child's width minus the width inside the padding, never
        // below 0; with no child it is 0.
        int maxScroll = getChildCount() == 0 ? 0
                : Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight());
        // A pull starts only on a move that finds the view already at an allowed end, and the left
        // end is checked first.
        if (pullSide == 0) {
            if (canLoadLeftMore && getScrollX() <= 0) {
                pullSide = -1;
            } else if (canLoadRightMore && getScrollX() >= maxScroll) {
                pullSide = 1;
            } else {
                return false;
            }
            // Later moves are measured from this point, so the pull starts at 0 however far the
            // finger had already travelled.
            pullStartX = ev.getX();
        }
        pullDelta = ev.getX() - pullStartX;
        // Example: during a left pull with the finger now 10 px left of its start, the delta is
        // -10, which counts as moving back.
        if ((pullSide < 0 && pullDelta < 0) || (pullSide > 0 && pullDelta > 0)) {
            // Moving back into the content ends the pull and scrolls normally again.
            if (loadingMoreListener != null) {
                if (pullSide < 0) {
                    // Reports 0 so the listener sees the pull distance drop to nothing before
                    // normal scrolling resumes.
                    loadingMoreListener.onLeftPull(0);
                } else {
                    loadingMoreListener.onRightPull(0);
                }
            }
            // Clearing the side allows a later move to start a new pull at the end.
            pullSide = 0;
            return false;
        }
        if (loadingMoreListener != null) {
            if (pullSide < 0) {
                loadingMoreListener.onLeftPull(pullDelta);
            } else {
                loadingMoreListener.onRightPull(pullDelta);
            }
        }
        // The event is consumed, so the scroller stays at the end while the pull lasts.
        return true;
    }

    public interface ScrollViewListener {
        void onScrollChanged(TimeAxisHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

        void onZoomScaleChanged(float zoomScale);

        void onDragStart();

        void onDragEnd();

        /** The drag and any fling after it have come to rest. */
        void onDragFinished();

        /** The layout changed; the owner scrolls back to its cursor time. */
        void onRestoreScrollPosition();

        void onTouchStart();
    }

    /**
     * The pull callbacks repeat with the current delta on each move; the release callbacks come
     * once, on up or cancel.
     */
    public interface OnLoadingMoreListener {
        void onLeftPull(float dragDelta);

        void onLeftRelease(float dragDelta);

        void onRightPull(float dragDelta);

        void onRightRelease(float dragDelta);
    }
}
