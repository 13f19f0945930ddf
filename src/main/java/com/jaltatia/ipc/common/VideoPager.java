package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.Logger;

/**
 * A {@link ViewPager} which provides touch interception for video page layout.
 *
 */
public class VideoPager extends ViewPager {

    private final static String TAG = VideoPager.class.getSimpleName();

    private boolean isDragging;
    private boolean hasMoved;
    private int touchSlop;
    private PointF downPoint;
    private PointF movePoint;

    // 2: 16:9, 3: square
    private int measureType = 2;

    public interface TouchInterceptListener {
        /**
         * Judge if a touch is consumed by other.
         *
         * @return {@code true} if consumed, {@code false} otherwise
         */
        boolean isTouchConsumed(MotionEvent event);

        /**
         * Whether allow view pager to scroll previous.
         */
        boolean canScrollPrevious();

        /**
         * Whether allow view pager to scroll next.
         */
        boolean canScrollNext();
    }

    private TouchInterceptListener interceptListener;

    public VideoPager(Context context) {
        super(context);
        init(context);
    }

    public VideoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        downPoint = new PointF();
        movePoint = new PointF();
        isDragging = false;
        hasMoved = false;
    }

    /**
     * Interception only goes ahead when no listener is set, or the listener has not consumed the
     * event and the gesture is a single-finger horizontal drag toward a page the listener allows.
     * Up, cancel and other actions are never intercepted once a listener is set.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = true;
        // With no listener, every event is passed to the base pager unchanged, so paging behaves
        // as in a plain ViewPager.
        if (interceptListener != null && !interceptListener.isTouchConsumed(ev)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    hasMoved = false;
                    downPoint.set(ev.getX(), ev.getY());
                    break;
                // A second finger restarts the gesture, and the MOVE branch ignores multi-touch,
                // so a pinch never turns into a page drag.
                case MotionEvent.ACTION_POINTER_DOWN:
                    isDragging = false;
                    hasMoved = false;
                    downPoint.set(ev.getX(), ev.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The direction is decided once per gesture, on the first single-pointer move
                    // past the touch slop. After that, hasMoved freezes isDragging until the next
                    // down.
                    if (ev.getPointerCount() == 1 && !hasMoved) {
                        movePoint.set(ev.getX(), ev.getY());
                        double moveOffset = DeviceUtils.distance(movePoint, downPoint);
                        if (moveOffset >= touchSlop) {
                            hasMoved = true;
                            // Moving right reveals the previous page, moving left the next. A
                            // purely vertical move past the slop sets hasMoved but leaves
                            // isDragging false.
                            if (movePoint.x > downPoint.x && interceptListener.canScrollPrevious()) {
                                isDragging = true;
                            } else if (movePoint.x < downPoint.x && interceptListener.canScrollNext()) {
                                isDragging = true;
                            }
                        }
                    }
                    isIntercept = isDragging;
                    break;
                default:
                    isIntercept = false;
                    break;
            }
        }

        if (isIntercept) {
            // The base class may throw IllegalArgumentException during touch handling; this
            // swallows it and treats the event as not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
            }
        }
        return false;
    }

    /**
     * Width must be bounded. In portrait the height is derived from the width and both sizes are
     * forced to EXACTLY. Example: width 1080 in type 2 gives height 607 (1080 × 0.5625 = 607.5,
     * truncated).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modelWith = MeasureSpec.getMode(widthMeasureSpec);
        if (modelWith == MeasureSpec.EXACTLY || modelWith == MeasureSpec.AT_MOST) {
            int modelHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (modelHeight == MeasureSpec.UNSPECIFIED) {
                Logger.error(TAG, "UNSPECIFIED! Please check the VideoPager's height measure mode.");
            }
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // In landscape, or for any type other than 2 or 3, the parent's height size is kept
            // unchanged.
            if (!DeviceUtils.isLandscape(getContext())) {
                switch (measureType) {
                    case 3:
                        height = width;
                        break;
                    case 2:
                        height = (int) (width * 0.5625f);
                        break;
                    default:
                        break;
                }
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            Logger.error(TAG, "UNSPECIFIED! Please check the VideoPager's width measure mode.");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIInterceptTouchListener(TouchInterceptListener listener) {
        interceptListener = listener;
    }

    /**
     * A relayout is requested only on an actual change, since measuring reads measureType.
     */
    public void setMeasureType(int measureType) {
        if (this.measureType != measureType) {
            this.measureType = measureType;
            requestLayout();
        }
    }

}
