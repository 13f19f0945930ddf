package com.jaltatia.ipc.ui.cpesetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;

import java.util.Locale;

/**
 * Flat bar: background, progress fill scaled to 0..100, and text drawn from the left edge.
 */
public class CpeProgressBarView extends View {

    private Context context;
    private Paint backgroundPaint, progressPaint, textPaint;
    private String text;
    Paint.FontMetrics fontMetrics;
    private float progress;
    private Rect textBounds;
    private int defaultWidth, defaultHeight;
    private static final String LOG_TAG = CpeProgressBarView.class.getSimpleName();

    public CpeProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CpeProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        textBounds = new Rect();
        // Attributes are read by index: 0 background, 1 text, 2 text color, 3 text size, 4
        // progress, 5 progress color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CpeProgressBarView);

        backgroundPaint = new Paint();
        int bgColor = a.getColor(R.styleable.CpeProgressBarView_cpb00_backgroundColor, ContextCompat.getColor(context, R.color.light_gray_1));
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        int progressColor = a.getColor(R.styleable.CpeProgressBarView_cpb05_progressColor, ContextCompat.getColor(context, R.color.theme_highlight_on_bright_bg));
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        int textColor = a.getColor(R.styleable.CpeProgressBarView_cpb02_textColor, ContextCompat.getColor(context, R.color.white));
        int textSize = a.getDimensionPixelOffset(R.styleable.CpeProgressBarView_cpb03_textSize, DeviceUtils.dpToPx(12, context));
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        progress = a.getFloat(R.styleable.CpeProgressBarView_cpb04_progress, 0);
        text = a.getString(R.styleable.CpeProgressBarView_cpb01_text);

        a.recycle();
        // Cached once; changing the text size later would leave vertical centering stale.
        fontMetrics = textPaint.getFontMetrics();
    }

    private int measureWidth(int widthMeasureSpec) {
        // Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED both use the computed default,
        // even if larger than the parent allows.
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * 设置progress，progress范围0.0~100.0
     */
    public void setProgressText(float progress, String text) {
        // text must be non-null; getTextBounds and onMeasure call text.length().
        this.text = text;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null text from layout attributes throws here unless setProgressText was called before
        // measuring.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 10 px leaves 5 px padding each side, matching the 5 px draw offset; e.g. 100 px text at
        // 120 dp gives the dp width plus 10.
        defaultWidth = Math.max(DeviceUtils.dpToPx(120, context), textBounds.width()) + 10;
        defaultHeight = Math.max(DeviceUtils.dpToPx(16, context), textBounds.height() * 2);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.log(LOG_TAG, String.format(Locale.getDefault(), "canvas.drawRect: %d + %d", getMeasuredWidth(), getMeasuredHeight()));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
        // progress is a percentage: 50 on a 200 px view fills 100 px. Values above 100 overflow
        // the background.
        canvas.drawRect(0, 0, getMeasuredWidth() * progress / 100, getMeasuredHeight(), progressPaint);
        // Centers the text box vertically: half height minus half the font height, minus top
        // (negative) to reach the baseline.
        canvas.drawText(text, 5.0F, getMeasuredHeight() / 2 - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top, textPaint);
    }
}
