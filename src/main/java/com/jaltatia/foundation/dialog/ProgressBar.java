/*
 * Owns the text drawing and the animation lifecycle, while subclasses supply the paints, the
 * pattern and the text position. Construction calls parseAttributes and then initPaints from
 * inside the View constructor. Attach, detach and visibility changes all lead to startAnimation or
 * stopAnimation.
 */
package com.jaltatia.foundation.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base of the app's drawn progress views. A subclass reads its attributes, sets up its paints,
 * draws its pattern and says where the optional text goes (drawn while isTextDisplay is set);
 * while animate is set and the view is shown, its animation runs.
 */
public abstract class ProgressBar extends View {

    protected Paint fillPaint;
    protected Paint textPaint;
    protected int textColor = Color.WHITE;
    protected int textSize;
    protected boolean animate = true;
    protected ValueAnimator animator;
    protected String text;
    protected boolean isTextDisplay = true;
    /** 0 to 100. */
    protected int progress;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 14 sp default is set before parseAttributes, so a subclass can replace it there.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, getResources().getDisplayMetrics());
        // These hooks run inside this constructor, before the subclass's field initializers. A
        // subclass field with an initializer would be reset after a hook sets it.
        parseAttributes(context, attrs);
        // initPaints runs after parseAttributes because the paints take the parsed colors and
        // sizes.
        initPaints();
    }

    protected abstract void parseAttributes(Context context, AttributeSet attrs);

    protected abstract void initPaints();

    protected abstract void drawContent(Canvas canvas);

    /** Where the text is drawn: the left and top of a text of that size. */
    protected abstract float[] computeTextPosition(float textWidth, float textHeight);

    /**
     * Empty here, so a subclass without its own animation never animates.
     */
    protected void startAnimation() {
    }

    protected void stopAnimation() {
        // The animator is cancelled but kept, so startAnimation can restart the same instance.
        if (animator != null) {
            animator.cancel();
        }
    }

    /** The text drawn with the pattern, e.g. a percentage; null draws none. */
    public void setCustomDisplayText(String text) {
        this.text = text;
        invalidate();
    }

    public boolean getIsTextDisplay() {
        return isTextDisplay;
    }

    public void setIsTextDisplay(boolean isTextDisplay) {
        this.isTextDisplay = isTextDisplay;
        invalidate();
    }

    private void updateAnimation() {
        // All three conditions are rechecked on every attach and visibility change. Hiding or
        // detaching the view stops the animation, and showing it again restarts it.
        if (animate && isAttachedToWindow() && getVisibility() == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        // The text needs a textPaint, non-empty text and isTextDisplay, and it is drawn after
        // drawContent so it lies on top.
        if (isTextDisplay && !TextUtils.isEmpty(text) && textPaint != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(text);
            float textHeight = metrics.descent - metrics.ascent;
            float[] position = computeTextPosition(textWidth, textHeight);
            // drawText takes a baseline, so subtracting the negative ascent turns the top into a
            // baseline: a top of 40 with an ascent of -11 draws at y 51.
            canvas.drawText(text, position[0], position[1] - metrics.ascent, textPaint);
        }
    }
}
