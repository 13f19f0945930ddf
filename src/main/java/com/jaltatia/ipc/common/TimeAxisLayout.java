/*
 * Draws and drives a one-day timeline whose position is held in currentTime, the second shown at
 * the horizontal centre. Every screen x comes from timeToX, which offsets from the centre by
 * (seconds - currentTime) times pixels per second. Drag moves change currentTime directly. A fling
 * runs an OverScroller in pixel units, and computeScroll converts that back to seconds on each
 * frame. Record and motion segments are kept per key in two sparse arrays and drawn one row per
 * distinct key, in DATA mode only. The listener hears every position change and the rest point
 * after a drag or fling, with an extra call when no segment covers that point.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Playback timeline of one day (0 to 86400 seconds). The time under the fixed centre cursor is the
 * current time; dragging or flinging moves the day under the cursor, pinching zooms. Record
 * segments are drawn as bars, motion-detect segments in their own colour; the sync screen gives
 * one row of bars per window. INIT mode shows the bare scale while the day's records load.
 */
public class TimeAxisLayout extends View {
    /**
     * Times are clamped below this value, so the last reachable second is 86399.
     */
    public static final int SECONDS_OF_DAY = 24 * 60 * 60;
    /**
     * With the 60 dp hour, zoom 0.25 makes an hour 15 dp wide and zoom 16 makes it 960 dp.
     */
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 16f;
    /** At zoom 1 one hour takes this many dp. */
    private static final float HOUR_WIDTH_DP = 60f;

    public enum TimeAxisMode {
        INIT, DATA
    }

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint();
    private final Paint motionPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs flings in whole pixels, where a pixel position is seconds times pixels per second.
     */
    private final OverScroller scroller;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Distance the finger must move from the down point before a touch counts as a drag.
     */
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Starts in INIT, so no segments are drawn until setMode(DATA) is called.
     */
    private TimeAxisMode mode = TimeAxisMode.INIT;
    private float zoomRatio = 1f;
    /**
     * The cursor starts at noon, 43200 seconds.
     */
    private float currentTime = 12 * 60 * 60;
    /**
     * Segments per row key; each int[] is read as [start, end] in seconds of the day, with both
     * ends inclusive for hit testing.
     */
    private final SparseArray<List<int[]>> recordTimes = new SparseArray<>();
    private final SparseArray<List<int[]>> motionTimes = new SparseArray<>();
    private TimeAxisListener listener;
    private float lastTouchX;
    private float downX;
    /**
     * True from the moment the finger passes the slop until up or cancel; while it is set,
     * setCurrentTime is ignored.
     */
    private boolean dragging;
    private boolean scaling;
    /**
     * Stroke width in pixels of the centre cursor line.
     */
    private int cursorWidth;

    public TimeAxisLayout(Context context) {
        this(context, null);
    }

    public TimeAxisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scalePaint.setColor(Color.parseColor("#61000000"));
        scalePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#8A000000"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        recordPaint.setColor(Color.parseColor("#804A90E2"));
        motionPaint.setColor(Color.parseColor("#80F5A623"));
        cursorPaint.setColor(Color.parseColor("#FF4A90E2"));
        cursorWidth = dp(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies in the factor since the previous step, and setZoomRatio
                // clamps the result, so 12 times 2 becomes 16.
                setZoomRatio(zoomRatio * detector.getScaleFactor());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    // Reported once when a pinch ends, not on each step.
                    listener.onTimeScaleClick();
                }
            }
        });
    }

    //--------------------------------------------------------------------------
    //  State
    //--------------------------------------------------------------------------

    public void setIOnTimeChangedListener(TimeAxisListener listener) {
        this.listener = listener;
    }

    public void setMode(TimeAxisMode mode) {
        this.mode = mode;
        invalidate();
    }

    public TimeAxisMode getMode() {
        return mode;
    }

    public void setZoomRatio(float ratio) {
        // Clamped into [0.25, 16]; for example, 20 becomes 16 and 0.1 becomes 0.25.
        zoomRatio = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, ratio));
        invalidate();
    }

    /** The zoom as set by the user, kept by the screens across rotation. */
    public float getZoomRation() {
        return zoomRatio;
    }

    /** Cursor style of the sync screen: line width in pixels (the style picks nothing else). */
    public void setLineStyle(int style, int lineWidth) {
        cursorWidth = lineWidth;
        invalidate();
    }

    /** Moves the cursor to this second of the day unless the user is dragging the axis. */
    public void setCurrentTime(int secondsOfDay) {
        // Ignored during a drag or a running fling, so outside updates do not fight the user's
        // movement of the axis.
        if (dragging || !scroller.isFinished()) {
            return;
        }
        // Clamped to 0..86399; for example, 90000 becomes 86399.
        currentTime = clampTime(secondsOfDay);
        invalidate();
    }

    public int getCurrentTime() {
        return (int) currentTime;
    }

    public void setRecordTimes(List<int[]> times) {
        // The single-row setters use key 0. The list is copied, so later changes to the caller's
        // list do not show, but the int[] segments themselves are shared.
        recordTimes.put(0, times != null ? new ArrayList<>(times) : new ArrayList<int[]>());
        invalidate();
    }

    public void setMotionDetectTimes(List<int[]> times) {
        motionTimes.put(0, times != null ? new ArrayList<>(times) : new ArrayList<int[]>());
        invalidate();
    }

    /** One row of record bars per window (key). */
    public void setMultiRecordTimes(SparseArray<List<int[]>> times) {
        // Replaces only the keys present in the argument; other keys, including 0 from the
        // single-row setters, stay until clearRecordTimes. The lists are stored as given, without
        // copying.
        for (int i = 0; i < times.size(); i++) {
            recordTimes.put(times.keyAt(i), times.valueAt(i));
        }
        invalidate();
    }

    public void setMultiMotionDetectTimes(SparseArray<List<int[]>> times) {
        for (int i = 0; i < times.size(); i++) {
            motionTimes.put(times.keyAt(i), times.valueAt(i));
        }
        invalidate();
    }

    public void clearRecordTimes() {
        recordTimes.clear();
        motionTimes.clear();
        invalidate();
    }

    /** Drops the data and stops any scrolling, keeping the zoom and the cursor time. */
    public void reset() {
        // Stopping the scroller first means no pending fling moves the cursor after the data is
        // cleared.
        scroller.forceFinished(true);
        clearRecordTimes();
    }

    //--------------------------------------------------------------------------
    //  Drawing
    //--------------------------------------------------------------------------

    private float pixelsPerSecond() {
        // Example: at density 2 and zoom 1, dp(60) is 120 px, so one second is 120/3600, about
        // 0.033 px.
        return dp(HOUR_WIDTH_DP) * zoomRatio / 3600f;
    }

    private float timeToX(float seconds) {
        // currentTime sits at the centre of the view; a time 60 s later at 0.033 px/s lies 2 px
        // right of centre.
        return getWidth() / 2f + (seconds - currentTime) * pixelsPerSecond();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec; the height defaults to 72 dp unless the spec fixes
        // it or limits it to less.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(dp(72), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float pps = pixelsPerSecond();
        // Label every hour at normal zoom, every 10 minutes when zoomed in far enough.
        int step = pps * 600 > dp(48) ? 600 : (pps * 3600 > dp(40) ? 3600 : 7200);
        // The label step is 600 s when ten minutes span more than 48 dp, else 3600 s when an hour
        // spans more than 40 dp, else 7200 s. The first tick is the step multiple at or left of
        // the left edge, never below 0. Example: step 3600, currentTime 43200, half width 300 px
        // at 0.05 px/s is 6000 s, so 37200 rounds down to 36000.
        int firstTick = Math.max(0, (int) ((currentTime - getWidth() / 2f / pps) / step) * step);
        // t runs up to 86400 inclusive, so the end of the day can be drawn and labelled 24:00.
        for (int t = firstTick; t <= SECONDS_OF_DAY; t += step) {
            float x = timeToX(t);
            // Ticks ascend, so the first one past the right edge ends the loop.
            if (x > getWidth()) {
                break;
            }
            canvas.drawLine(x, 0, x, height / 4f, scalePaint);
            canvas.drawText(String.format(Locale.US, "%02d:%02d", t / 3600, (t % 3600) / 60), x,
                    height / 4f + textPaint.getTextSize() * 1.2f, textPaint);
        }
        if (mode == TimeAxisMode.DATA) {
            // The sorted union of keys from both arrays sets the row order, with smaller keys
            // drawn higher.
            TreeSet<Integer> keys = new TreeSet<>();
            for (int i = 0; i < recordTimes.size(); i++) {
                keys.add(recordTimes.keyAt(i));
            }
            for (int i = 0; i < motionTimes.size(); i++) {
                keys.add(motionTimes.keyAt(i));
            }
            // Bars fill the lower half, split evenly; for example, a height of 144 px with 3 keys
            // gives rows of 24 px each.
            int rows = Math.max(1, keys.size());
            float barTop = height / 2f;
            float rowHeight = (height - barTop) / rows;
            int row = 0;
            for (int key : keys) {
                float top = barTop + row * rowHeight;
                // Leaves a 1 dp gap under each row.
                float bottom = top + rowHeight - dp(1);
                drawSegments(canvas, recordTimes.get(key), top, bottom, recordPaint);
                // Motion bars are drawn after record bars in the same row, so they cover them
                // where both overlap.
                drawSegments(canvas, motionTimes.get(key), top, bottom, motionPaint);
                row++;
            }
        }
        cursorPaint.setStrokeWidth(cursorWidth);
        // Drawn last so the cursor stays on top of the ticks and bars.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, cursorPaint);
    }

    private void drawSegments(Canvas canvas, List<int[]> segments, float top, float bottom, Paint paint) {
        if (segments == null) {
            return;
        }
        for (int[] segment : segments) {
            // Segments are clipped to the visible width; one lying fully off-screen gives right <=
            // left and is skipped.
            float left = Math.max(0, timeToX(segment[0]));
            float right = Math.min(getWidth(), timeToX(segment[1]));
            if (right > left) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //--------------------------------------------------------------------------
    //  Touch
    //--------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pinch detection sees every event first; its onScaleBegin sets scaling, which the move
        // branch then checks.
        scaleDetector.onTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the axis has been
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling where it is.
                scroller.forceFinished(true);
                lastTouchX = event.getX();
                downX = lastTouchX;
                scaling = false;
                if (listener != null) {
                    listener.onInteraction();
                }
                // Consuming the down is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) {
                    // Keeps lastTouchX current during a pinch, so the first single-finger move
                    // after it does not jump.
                    lastTouchX = event.getX();
                    return true;
                }
                float dx = event.getX() - lastTouchX;
                // The slop is measured from the down point, not from the last event, so slow moves
                // still add up to a drag.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastTouchX = event.getX();
                    // Dragging right (dx > 0) brings earlier times under the cursor; for example,
                    // 30 px at 0.05 px/s moves back 600 s.
                    moveTo(currentTime - dx / pixelsPerSecond(), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                boolean wasDragging = dragging;
                dragging = false;
                // A pinch anywhere in the gesture suppresses the fling, and a drag without enough
                // speed comes to rest at once.
                if (wasDragging && !scaling && Math.abs(velocity) > minimumFlingVelocity) {
                    float pps = pixelsPerSecond();
                    // The fling starts from currentTime times pps and is bounded to the day's
                    // width in pixels; the velocity is negated because moving the finger right
                    // means earlier times.
                    scroller.fling((int) (currentTime * pps), 0, (int) -velocity, 0,
                            0, (int) (SECONDS_OF_DAY * pps), 0, 0);
                    // Makes computeScroll run on the next frame to advance the fling.
                    postInvalidateOnAnimation();
                } else if (wasDragging) {
                    notifyScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // This returns false once the scroller is idle, so nothing is reported between gestures.
        if (scroller.computeScrollOffset()) {
            // Converts the scroller's pixel position back to seconds using the current pps.
            moveTo(scroller.getCurrX() / pixelsPerSecond(), true);
            if (scroller.isFinished()) {
                // The last frame of a fling reports the rest point once.
                notifyScrollEnd();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void moveTo(float seconds, boolean manual) {
        // Clamps the time, redraws, and reports the new whole second to the listener on every step
        // of a drag or fling.
        currentTime = clampTime(seconds);
        invalidate();
        if (listener != null) {
            listener.onTimeAxisScrolled((int) currentTime, manual);
        }
    }

    private void notifyScrollEnd() {
        if (listener != null) {
            listener.onScrollEndTime((int) currentTime);
            // The empty callback fires only in DATA mode, so coming to rest while INIT is loading
            // never reports an empty spot.
            if (mode == TimeAxisMode.DATA && !isInRecord((int) currentTime)) {
                listener.onEmptyCallback();
            }
        }
    }

    /** Whether some record or motion segment covers this second of the day. */
    private boolean isInRecord(int seconds) {
        // Checks the record and motion segments of every row, with both ends inclusive, so [100,
        // 200] covers 200.
        for (SparseArray<List<int[]>> times : java.util.Arrays.asList(recordTimes, motionTimes)) {
            for (int i = 0; i < times.size(); i++) {
                List<int[]> segments = times.valueAt(i);
                if (segments == null) {
                    continue;
                }
                for (int[] segment : segments) {
                    if (seconds >= segment[0] && seconds <= segment[1]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private float clampTime(float seconds) {
        // The upper bound is 86399, so the cursor itself never reaches 24:00.
        return Math.max(0, Math.min(SECONDS_OF_DAY - 1, seconds));
    }

    private int dp(float dp) {
        // Truncates to whole pixels; for example, 1 dp at density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only the first two methods must be implemented; the others have empty defaults.
     */
    public interface TimeAxisListener {
        /** The time under the cursor changed; manual is true while the user moves the axis. */
        void onTimeAxisScrolled(int currentTime, boolean manual);

        /** The user let the axis come to rest at this second of the day. */
        void onScrollEndTime(int currentTime);

        /** The user zoomed the scale. */
        default void onTimeScaleClick() {
        }

        /** The user touched the axis. */
        default void onInteraction() {
        }

        /** The axis was moved where no record is. */
        default void onEmptyCallback() {
        }
    }
}
