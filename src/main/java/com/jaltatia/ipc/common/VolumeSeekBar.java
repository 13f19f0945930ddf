package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;

public class VolumeSeekBar extends View {

    private Paint trackPaint;
    private Paint thumbPaint;

    public void setResponseOnTouch(ProgressListener listener) {
        responseListener = listener;
    }

    private ProgressListener responseListener;

    private int barWidth;

    private int backgroundColor;
    private int progressColor;

    private int trackStart;
    private int trackWidth;

    private float thumbX;
    private Bitmap thumbBitmap;
    private int thumbRadius;

    private int viewHeight;

    private int pendingProgress = -1;

    public interface ProgressListener {

        void onProgressChanged(int progress);

        void onProgressReleased(int progress);

    }

    public VolumeSeekBar(Context context) {
        this(context, null);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable indexes 0 and 1 map to the background and progress colors. Other attributes are
     * ignored.
     */
    public VolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeSeekBar);
        backgroundColor = getResources().getColor(R.color.white);
        progressColor = getResources().getColor(R.color.white);

        for (int i = 0; i < a.length(); i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.VolumeSeekBar_volumeSeekBar_a_backgroundColor:
                    backgroundColor = a.getColor(index, getResources().getColor(R.color.white));
                    break;
                case R.styleable.VolumeSeekBar_volumeSeekBar_b_progressColor:
                    progressColor = a.getColor(index, getResources().getColor(R.color.white));
                    break;
            }
        }
        a.recycle();

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.process_picker_32);
        // The track is inset by this radius at both ends, so the thumb bitmap is never clipped at
        // 0 or 100.
        thumbRadius = thumbBitmap.getHeight() / 2;
        barWidth = DeviceUtils.dpToPx(6, getContext());
        thumbX = thumbRadius;

        trackPaint = new Paint(Paint.DITHER_FLAG);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(barWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        trackPaint.setColor(backgroundColor);
        // The segment left of the thumb is drawn in backgroundColor and the segment right of it in
        // progressColor.
        canvas.drawLine(trackStart, viewHeight / 2, thumbX, viewHeight / 2, trackPaint);

        trackPaint.setAlpha(255);
        trackPaint.setColor(progressColor);
        canvas.drawLine(thumbX, viewHeight / 2, trackStart + trackWidth, viewHeight / 2, trackPaint);

        canvas.drawBitmap(thumbBitmap, thumbX - thumbRadius, viewHeight / 2 - thumbRadius, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
        viewHeight = heightSize;

        // Example: width 300, no padding, radius 16 gives a track from x=16 that is 268 long.
        trackWidth = widthSize - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
        trackStart = getPaddingLeft() + thumbRadius;
        if (pendingProgress >= 0 && trackWidth > 0) {
            thumbX = pendingProgress / 100f * trackWidth + trackStart;
            pendingProgress = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (responseListener != null) {
                    // Reports the final percentage, 0 to 100. A track width of 0 would make this a
                    // division by zero.
                    responseListener.onProgressReleased((int) (((thumbX - trackStart) * 100) / trackWidth));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches outside the track clamp the thumb to its ends, so listeners only ever
                // see values from 0 to 100.
                if (event.getX() >= trackStart && event.getX() <= (trackStart + trackWidth)) {
                    thumbX = event.getX();
                    if (responseListener != null) {
                        responseListener.onProgressChanged((int) (((thumbX - trackStart) * 100) / trackWidth));
                    }
                } else if (event.getX() < trackStart) {
                    thumbX = trackStart;
                    if (responseListener != null) {
                        responseListener.onProgressChanged(0);
                    }
                } else {
                    thumbX = trackStart + trackWidth;
                    if (responseListener != null) {
                        responseListener.onProgressChanged(100);
                    }
                }
                invalidate();
                break;
            default:
                invalidate();
                break;
        }

        // The view always consumes the event so that it keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Set progress of view.
     *
     * @param progress The progress of view, from 0 to 100.
     */
    public void setProgress(int progress) {
        // Uses the sizes from the last measure. Before the first measure, the progress is kept
        // and the thumb is placed when the view is measured.
        pendingProgress = trackWidth > 0 ? -1 : progress;
        thumbX = progress / 100f * trackWidth + trackStart;
        invalidate();
    }
}
