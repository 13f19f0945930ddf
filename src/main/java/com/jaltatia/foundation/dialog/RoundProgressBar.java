/*
 * One stroke paint draws every arc. In spinner mode it draws a 90-degree arc turned by the base
 * animator; in progress mode, a full track circle and a progress arc starting at the top.
 * setProgressWithTextAnimation switches modes by setting showProgress, which also makes
 * startAnimation do nothing. Nothing in this class clears it again. The percentage text is drawn
 * by the base onDraw.
 */
package com.jaltatia.foundation.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * A round progress view: a turning arc while loading, or a ring filled to the progress with the
 * percentage in its middle once setProgressWithTextAnimation starts it.
 */
public class RoundProgressBar extends ProgressBar {

    /**
     * The length of the spinner arc, in degrees.
     */
    private static final float SPINNER_SWEEP = 90f;

    private int progressColor;
    private int trackColor;
    private float strokeWidth;
    private float rotation;
    private boolean showProgress;
    private ValueAnimator progressAnimator;
    private final RectF arcRect = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void parseAttributes(Context context, AttributeSet attrs) {
        // attrs are not read; the colors and stroke width are fixed here. Because this runs inside
        // the superclass constructor, these fields carry no initializers that would reset them.
        progressColor = 0xFF1E9BFF;
        trackColor = 0x1F000000;
        textColor = 0xDE000000;
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, getResources().getDisplayMetrics());
    }

    @Override
    protected void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeWidth(strokeWidth);
        // The same paint later draws the track by briefly swapping its color in drawContent.
        fillPaint.setColor(progressColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows the ring with the percentage and fills it from 0 to the progress (0 to 100).
     */
    public void setProgressWithTextAnimation(int target) {
        // showProgress is set before the spinner is stopped, so a later attach or visibility
        // change does not start it again.
        showProgress = true;
        stopAnimation();
        // A second call restarts the fill from 0 rather than from the current progress.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Clamps the target: 150 fills to 100 and -5 to 0.
        progressAnimator = ValueAnimator.ofInt(0, Math.max(0, Math.min(100, target)));
        progressAnimator.setDuration(1000L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets progress and a matching text, e.g. 42 and 42%, for drawContent
                // and the base onDraw.
                int value = (int) animation.getAnimatedValue();
                progress = value;
                text = value + "%";
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void startAnimation() {
        if (showProgress) {
            return;
        }
        // Created once and reused: one turn per second, linear and endless.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Skipping the restart while it runs keeps repeated attach or visibility calls from
        // jumping the arc back to 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float half = strokeWidth / 2;
        // Takes the largest square inside the padding, centered and inset by half the stroke so
        // the stroke stays in the view. A 100x60 view with no padding and a 6 px stroke gives size
        // 60, left 20 and a rect from 23,3 to 77,57.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        if (showProgress) {
            // The progress color is swapped for the track color and then restored, so the value
            // from setProgressColor survives the draw.
            int color = fillPaint.getColor();
            fillPaint.setColor(trackColor);
            canvas.drawArc(arcRect, 0, 360, false, fillPaint);
            fillPaint.setColor(color);
            // Starts at -90 (the top) and sweeps clockwise: progress 25 gives 90 degrees.
            canvas.drawArc(arcRect, -90, 360f * progress / 100f, false, fillPaint);
        } else {
            // Subtracting 90 makes a rotation of 0 start the arc at the top.
            canvas.drawArc(arcRect, rotation - 90, SPINNER_SWEEP, false, fillPaint);
        }
    }

    @Override
    protected float[] computeTextPosition(float textWidth, float textHeight) {
        // Centers the text in the whole view, not just in the padded area.
        return new float[]{(getWidth() - textWidth) / 2, (getHeight() - textHeight) / 2};
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the fill where it is; the base then cancels the spinner.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
