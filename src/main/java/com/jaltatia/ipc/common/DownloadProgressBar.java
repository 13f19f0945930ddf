package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;

/**
 * Round download indicator: a gray ring, an arc over it for the progress, and a bitmap centred on
 * both.
 */
public class DownloadProgressBar extends View {
    private Paint          progressPaint;
    private Paint          bgPaint;
    private int            progress;
    private Bitmap         bitmap;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        progress = 0;
        // The cast assumes the drawable resolves to a BitmapDrawable; any other drawable type
        // throws a ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)
                getContext().getResources().getDrawable(R.drawable.download_start);
        bitmap = bitmapDrawable.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // The ring radius is 12 dp; drawProgressArc uses the same radius so the arc lies on the
        // ring.
        canvas.drawCircle(centerX, centerY, DeviceUtils.dpToPx(12, getContext()), bgPaint);

        drawProgressArc(canvas, centerX, centerY);
        // The bitmap is centred with integer halves, so odd sizes land one pixel toward the top
        // left.
        canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2,
                getHeight() / 2 - bitmap.getHeight() / 2, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public synchronized void setBitmap(Bitmap bm) {
        bitmap = bm;
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        // Values are clamped to 0..100, so the arc never sweeps beyond one full turn.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }


    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initPaints();
    }

    protected void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2);
        bgPaint.setColor(Color.GRAY);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
        progressPaint.setStrokeWidth(4);
    }

    private void drawProgressArc(Canvas canvas, int centerX, int centerY) {
        int arcRadius = DeviceUtils.dpToPx(12, getContext());
        RectF rect = new RectF(centerX - arcRadius, centerY - arcRadius,
                centerX + arcRadius, centerY + arcRadius);
        // The arc starts at 270 degrees, the top of the circle, and sweeps clockwise. Integer math
        // drops the fraction: 33 gives 118 degrees.
        canvas.drawArc(rect, 270, progress * 360 / 100, false, progressPaint);
    }
}
