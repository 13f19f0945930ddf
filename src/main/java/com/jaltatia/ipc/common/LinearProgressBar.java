package com.jaltatia.ipc.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Indeterminate bar of three slanted blocks whose alpha fades in a wave, with text drawn below the
 * blocks.
 */
public class LinearProgressBar extends ProgressBar {

    private static final String TAG = LinearProgressBar.class.getSimpleName();

    private float patternWidth;  //parallelogram represent a single progress pattern
    private float patternHeight;
    private float patternOffset;
    private float patternSpace;
    private int highlightColor;
    private float textMarginTop;

    private List<Integer> patternAlphas;

    /**
     * Per-phase alpha ramps for one cycle: fade in, hold full, fade out, then two phases hidden;
     * each phase spans 8 animation units.
     */
    private int[] startAlphas = {0, 255, 255, 0, 0};
    private int[] endAlphas = {255, 255, 0, 0, 0};

    public LinearProgressBar(Context context) {
        this(context, null);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void parseAttributes(Context context, AttributeSet attrs) {
        this.patternAlphas = new ArrayList<>(3);
        Collections.addAll(this.patternAlphas, 0, 0, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearProgressBar);
        // Only attributes present in the XML are visited, so each field first takes its resource
        // default, which an attribute present in the XML then overrides.
        highlightColor = getResources().getColor(R.color.theme_highlight_on_bright_bg);
        textMarginTop = getResources().getDimension(R.dimen.linear_progress_default_text_margin_top);
        patternHeight = getResources().getDimension(R.dimen.linear_progress_default_pattern_height);
        patternOffset = getResources().getDimension(R.dimen.linear_progress_default_pattern_offset);
        patternSpace = getResources().getDimension(R.dimen.linear_progress_default_pattern_space);
        patternWidth = getResources().getDimension(R.dimen.linear_progress_default_pattern_width);
        for (int i = 0; i < a.length(); i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.LinearProgressBar_linearProgressBar_f_highlightColor:
                    highlightColor = a.getColor(attr, getResources().getColor(R.color.theme_highlight_on_bright_bg));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_d_textMarginTop:
                    textMarginTop = a.getDimension(attr, getResources().getDimension(R.dimen.linear_progress_default_text_margin_top));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_g_patternHeight:
                    patternHeight = a.getDimension(attr, getResources().getDimension(R.dimen.linear_progress_default_pattern_height));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_h_patternOffset:
                    patternOffset = a.getDimension(attr, getResources().getDimension(R.dimen.linear_progress_default_pattern_offset));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_i_patternSpace:
                    patternSpace = a.getDimension(attr, getResources().getDimension(R.dimen.linear_progress_default_pattern_space));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_j_patternWidth:
                    patternWidth = a.getDimension(attr, getResources().getDimension(R.dimen.linear_progress_default_pattern_width));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_c_textColor:
                    textColor = a.getColor(attr, Color.parseColor("#FFFFFF"));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_e_textSize:
                    textSize = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30F, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.LinearProgressBar_linearProgressBar_a_animate:
                    animate = a.getBoolean(attr, true);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void startAnimation() {
        if (animator != null) {
            if (!animator.isRunning())
                animator.start();
        } else { //first time
            // Five phases of 8 units give a 40-unit cycle that runs once every 2 seconds.
            float totalNum = 8 * 5.0f;
            animator = ValueAnimator.ofFloat(0f, totalNum);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    for (int i = 0; i < 3; i++) {
                        // Each block lags the previous by one phase; e.g. value 10 for block 1
                        // gives (40+10-8)%40 = 2, so phase 0 at offset 0.25 and alpha 63.
                        int index = (int) (totalNum + value - i * 8) % 40 / 8;
                        float offset = (int) (totalNum + value - i * 8) % 40 % 8 / 8.0f;
                        int alpha = (int) (offset * (endAlphas[index] - startAlphas[index]) + startAlphas[index]);
                        patternAlphas.set(i, alpha);
                    }
                    invalidate();
                }
            });

            animator.setDuration(1000L * 2);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    synchronized private void drawPatterns(Canvas canvas) {
        // Shrinks the pattern to fit inside padding; this rewrites patternWidth permanently, so it
        // does not grow back if the view widens.
        if (getPaddingLeft() + patternWidth + getPaddingRight() > getWidth()) {
            patternWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        // Three blocks share the width left after the slant and the two gaps.
        float patternWidthSum = patternWidth - patternOffset - 2 * patternSpace;
        float singlePatternWidth = patternWidthSum / 3;
        if (singlePatternWidth < 0) {
            Logger.debug(TAG, "patternWidth is a invalid negative value");
            return;
        }
        for (int i = 0; i < 3; i++) {
            fillPaint.setAlpha(patternAlphas.get(i));
            // Block group is centred horizontally; each block shifts by its width plus one gap,
            // and the top edge starts patternOffset right of the bottom edge to form the slant.
            float leftOffset = (getWidth() - patternWidth) / 2 + patternOffset + i * singlePatternWidth + i * patternSpace;
            float x0 = leftOffset;
            Path path = new Path();
            path.moveTo(x0, getPaddingTop());
            path.lineTo(x0 - patternOffset, getPaddingTop() + patternHeight);
            path.lineTo(x0 - patternOffset + singlePatternWidth, getPaddingTop() + patternHeight);
            path.lineTo(x0 + singlePatternWidth, getPaddingTop());
            path.close();
            canvas.drawPath(path, fillPaint);
        }
    }

    @Override
    protected void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(highlightColor);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStrokeWidth(0);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawPatterns(canvas);
    }

    @Override
    protected float[] computeTextPosition(float textWidth, float textHeight) {
        // Text is centred horizontally and placed textMarginTop below the bottom of the blocks.
        float x = getWidth() / 2 - textWidth / 2;
        float y = getPaddingTop() + patternHeight + textMarginTop;
        return new float[]{x, y};
    }
}
