package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;

/**
 * Crosshair locator: a bitmap at the current position with four lines out to the view edges, each
 * stopped lineGap short of the bitmap. The user drags it by pressing near the bitmap.
 */
public class DragableLocator extends View {

    private static final int DEFAULT_LINE_WIDTH = 1;
    private static final int DEFAULT_LINE_GAP = 8;
    private static final int DEFAULT_TOUCH_RANGE = 48;

    private int                  width;
    private int                  height;
    private int                  touchRange;
    private int                  activeLineColor;
    private int                  normalLineColor;
    private int                  lineWidth;
    private int                  lineColor;
    private PointF               position;
    private boolean              dragging;
    private Paint                linePaint;
    private int                  lineGap;
    private Paint                bitmapPaint;
    private Bitmap               normalBitmap;
    private Bitmap               activeBitmap;
    private Bitmap               currentBitmap;
    private LocatorTouchListener listener;

    public DragableLocator(Context context) {
        this(context, null);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        invalidate();
    }

    /**
     * The product 1 * height is computed as an int before dividing by a float, so the result keeps
     * the fraction. A width of zero gives Infinity or NaN, not an exception.
     */
    public float getViewHeightOverWidthRatio() {
        return 1 * height / (width * 1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging) {
            // The bitmap is chosen on each draw so it follows the drag state that the touch
            // handler sets.
            currentBitmap = activeBitmap;
        } else {
            currentBitmap = normalBitmap;
        }
        float bitmapLeft = position.x - currentBitmap.getWidth() / 2.0f;
        float bitmapRight = position.x + currentBitmap.getWidth() / 2.0f;
        float bitmapTop = position.y - currentBitmap.getHeight() / 2.0f;
        float bitmapBottom = position.y + currentBitmap.getHeight() / 2.0f;

        canvas.drawBitmap(currentBitmap, bitmapLeft, bitmapTop, bitmapPaint);

        linePaint.setColor(lineColor);
        // The four lines run from each edge toward the centre and end lineGap before the bitmap's
        // bounds, leaving a gap around the marker.
        canvas.drawLine(0, position.y,
                bitmapLeft - lineGap, position.y,
                linePaint);
        canvas.drawLine(position.x, 0,
                position.x, bitmapTop - lineGap,
                linePaint);

        canvas.drawLine(bitmapRight + lineGap, position.y,
                width, position.y,
                linePaint);
        canvas.drawLine(position.x, bitmapBottom + lineGap,
                position.x, height,
                linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored because onDraw and the ratio use them as the view's extent,
        // whatever the spec mode.
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only inside a touchRange square centred on the position; the test
                // doubles the distance so it is compared with the full range. Returning false lets
                // the gesture go to other views.
                if (Math.abs(event.getX() - position.x) * 2 > touchRange
                        || Math.abs(event.getY() - position.y) * 2 > touchRange) {
                    return false;
                } else {
                    dragging = true;
                    lineColor = activeLineColor;
                    invalidate();
                    if (listener != null) {
                        listener.onLocatorPress(this, position.x, position.y);
                    }
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves are followed only after an accepted press. The position is not clamped, so
                // it can leave the view's bounds.
                if (dragging) {
                    position.set(event.getX(), event.getY());
                    if (listener != null) {
                        listener.onLocatorMove(this, position.x, position.y);
                    }
                    invalidate();
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The line colour resets on any up or cancel, but the listener hears a release
                // only if a drag was under way.
                lineColor = normalLineColor;
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onLocatorRelease(this, position.x, position.y);
                    }
                    invalidate();
                    return true;
                }
                break;
        }
        return false;
    }

    public void setOnLocatorTouchListener(LocatorTouchListener l) {
        // Only the first listener is kept; later calls are ignored while one is set.
        if (listener == null)
            listener = l;
    }

    public DragableLocator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableLocator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragableLocator);
        activeLineColor = getResources().getColor(R.color.theme_highlight_on_dark_bg);
        normalLineColor = getResources().getColor(R.color.white);
        lineWidth = DeviceUtils.dpToPx(DEFAULT_LINE_WIDTH, getContext());
        for (int i = 0; i < typedArray.length(); i++) {
            int attr = typedArray.getIndex(i);
            // attribute indices within the DragableLocator styleable
            switch (attr) {
                case R.styleable.DragableLocator_dragableLocator_a_activeLineColor:
                    activeLineColor = typedArray.getColor(attr,
                            getResources().getColor(R.color.theme_highlight_on_dark_bg));
                    break;
                case R.styleable.DragableLocator_dragableLocator_d_normalLineColor:
                    normalLineColor = typedArray.getColor(attr,
                            getResources().getColor(R.color.white));
                    break;
                case R.styleable.DragableLocator_dragableLocator_c_lineWidth:
                    lineWidth = typedArray.getDimensionPixelOffset(attr,
                            DeviceUtils.dpToPx(DEFAULT_LINE_WIDTH, getContext()));
                    break;
                case R.styleable.DragableLocator_dragableLocator_b_lineGap:
                    lineGap = typedArray.getDimensionPixelOffset(attr,
                            DeviceUtils.dpToPx(DEFAULT_LINE_GAP, getContext()));
                    break;
                case R.styleable.DragableLocator_dragableLocator_e_touchRange:
                    touchRange = typedArray.getDimensionPixelOffset(attr,
                            DeviceUtils.dpToPx(DEFAULT_TOUCH_RANGE, getContext()));
                    break;
            }
        }
        typedArray.recycle();
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locator_normal_rect);
        activeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locator_active_rect);

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        // These two assignments run after the attribute loop and always replace any XML value with
        // the dp defaults.
        touchRange = DeviceUtils.dpToPx(DEFAULT_TOUCH_RANGE, getContext());
        lineGap = DeviceUtils.dpToPx(DEFAULT_LINE_GAP, getContext());
        position = new PointF();
        // lineColor starts as the normal colour, which is white unless the attribute was
        // given.
        lineColor = normalLineColor;
        dragging = false;
    }

    public interface LocatorTouchListener {
        void onLocatorPress(DragableLocator caller, float curX, float curY);

        void onLocatorMove(DragableLocator caller, float curX, float curY);

        void onLocatorRelease(DragableLocator caller, float curX, float curY);
    }
}
