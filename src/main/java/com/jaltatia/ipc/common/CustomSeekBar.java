package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;

import java.util.ArrayList;

/**
 * Horizontal slider that snaps to evenly spaced labelled stops, one per item. setItems must be
 * called before measuring or drawing, because items is read there without a null check.
 */
public class CustomSeekBar extends View {
    private Bitmap thumbBitmap;
    private Paint linePaint;
    private Paint textPaint;
    private Paint thumbPaint;

    private int touchDownIndex;
    private OnValueSelectListener valueListener;
    private int trackStartX;

    private int textBaseline;

    private int checkedColor;
    private int textSize;
    private int activeColor;
    private int inactiveColor;

    private ArrayList<String> items;

    private int checkedIndex;
    private int thumbRadius;
    private int width;
    private int itemSpacing;
    private int height;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public int getCheckedIndex() {
        return this.checkedIndex;
    }

    public String getCheckedText() {
        return items.get(checkedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineCentreY = thumbRadius + getPaddingTop();
        trackStartX = getPaddingLeft();
        int activeTrackStartX = trackStartX + DeviceUtils.dpToPx(6, getContext());
        // draw active zone
        linePaint.setColor(activeColor);
        // Without this guard, an index past the end of the list would draw a line ending beyond
        // the last stop.
        if (checkedIndex < items.size()) {
            canvas.drawLine(activeTrackStartX, lineCentreY, trackStartX + thumbRadius + checkedIndex * itemSpacing, lineCentreY, linePaint);
        }
        linePaint.setAlpha(255);

        // draw inactive zone
        linePaint.setColor(inactiveColor);
        canvas.drawLine(trackStartX + thumbRadius + checkedIndex * itemSpacing, lineCentreY,
                width - getPaddingRight() - DeviceUtils.dpToPx(6, getContext()), lineCentreY, linePaint);

        // text which right under the circle item in the track
        for (int i = 0; i < items.size(); i ++) {
            canvas.drawText(items.get(i), trackStartX + thumbRadius + i * itemSpacing
                    - measureTextWidth(items.get(i), textPaint) / 2, lineCentreY + textBaseline, textPaint);
        }

        // draw the thumbBitmap circle which you can drag on the track
        if (checkedIndex < items.size()) {
            // The bitmap's left edge is offset by one radius from the stop centre, so the thumb
            // sits centred on the stop.
            canvas.drawBitmap(thumbBitmap, trackStartX + checkedIndex * itemSpacing, lineCentreY - thumbRadius, thumbPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Spacing between stop centres across the usable width, less one thumb diameter. Example:
        // width 500, padding 0, radius 20, 5 items gives 460/4 = 115. Math.max keeps a single item
        // from dividing by zero.
        itemSpacing = (width - getPaddingLeft() - getPaddingRight() - (thumbRadius * 2)) / Math.max(1, items.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownIndex = checkedIndex;
                // fall through
            case MotionEvent.ACTION_MOVE:
                updateCheckedIndex((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Selection is reported on release if the release lands on the track, or if a drag
                // changed the index since touch down. valueListener must be set, or this throws.
                if (updateCheckedIndex((int) event.getX(), (int) event.getY()) || checkedIndex != touchDownIndex) {
                    valueListener.onValueSelect(checkedIndex, items.get(checkedIndex));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clamped to the range 0 to size-1. With an empty list this gives -1, which later breaks
     * getCheckedText.
     */
    public void setChecked(int index){
        checkedIndex = Math.max(index, 0);
        checkedIndex = Math.min(checkedIndex, items.size() - 1);
        invalidate();
    }

    public void setResponseOnTouch(OnValueSelectListener listener) {
        valueListener = listener;
    }

    public static int measureTextWidth(String text, Paint textPaint) {
        if (textPaint == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Attributes are matched by their styleable index, 0 to 3. Colours default to white and
        // the text size defaults to 12dp.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomSeekBar);
        activeColor = getResources().getColor(R.color.white);
        checkedColor = getResources().getColor(R.color.white);
        inactiveColor = getResources().getColor(R.color.white);
        textSize = DeviceUtils.dpToPx(12, getContext());

        for (int i = 0; i < typedArray.getIndexCount(); i ++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CustomSeekBar_customSeekBar_a_activeColor:
                    // active line color
                    activeColor = typedArray.getColor(attr, getResources().getColor(R.color.white));
                    break;
                case R.styleable.CustomSeekBar_customSeekBar_b_checkedColor:
                    // text color
                    checkedColor = typedArray.getColor(attr, getResources().getColor(R.color.white));
                    break;
                case R.styleable.CustomSeekBar_customSeekBar_c_textSize:
                    // text size
                    textSize = typedArray.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(12, getContext()));
                    break;
                case R.styleable.CustomSeekBar_customSeekBar_d_inactiveColor:
                    // inactive line color
                    inactiveColor = typedArray.getColor(attr, getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        checkedIndex = 0;
        touchDownIndex = 0;
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_setting_seekbar_circle);
        // The thumb's vertical radius comes from the bitmap height and drives every layout offset.
        thumbRadius = thumbBitmap.getHeight() / 2;

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(4, getContext()));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(checkedColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Places the text top 8dp below the thumb bottom; metrics.top is negative, so subtracting
        // it moves the baseline down.
        textBaseline = (int) (thumbRadius + DeviceUtils.dpToPx(8, getContext()) - metrics.top);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);
    }

    /**
     * Only touches within one thumb radius of the track centre line count. Adding half a spacing
     * rounds to the nearest stop: with spacing 115, an offset of 60 gives (60+57)/115 = 1. The two
     * ends of the track snap to the first and last stop.
     */
    private boolean updateCheckedIndex(int eventX, int eventY) {
        if (Math.abs(eventY - (getPaddingTop() + thumbRadius)) <= thumbRadius) {
            if (eventX >= trackStartX + thumbRadius && eventX <= width - getPaddingRight() - thumbRadius) {
                checkedIndex = Math.min(items.size() - 1, (eventX - (trackStartX + thumbRadius) + itemSpacing / 2) / itemSpacing);
                invalidate();
                return true;
            } else if (eventX >= trackStartX && eventX <= trackStartX + thumbRadius) {
                checkedIndex = 0;
                invalidate();
                return true;
            } else if (eventX > width - getPaddingRight() - thumbRadius && eventX <= width - getPaddingRight()) {
                checkedIndex = items.size() - 1;
                invalidate();
                return true;
            }
        }
        return false;
    }

    public interface OnValueSelectListener {
        void onValueSelect(int position, String value);
    }
}
