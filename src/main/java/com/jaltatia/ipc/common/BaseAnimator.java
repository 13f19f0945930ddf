package com.jaltatia.ipc.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

/**
 * Wraps one ValueAnimator built in the constructor. It forwards updates, start and end to an
 * optional AnimatorListener, passing the current start and end values.
 */
public abstract class BaseAnimator {

    protected static final String TAG = "m";

    protected Context context;
    protected float startValue;
    protected float endValue;
    protected ValueAnimator animator;
    protected View target;
    protected AnimatorListener listener;

    /**
     * Also updates the fields passed to onUpdate, so listeners see the new range.
     */
    public void setValues(float start, float end) {
        startValue = start;
        endValue = end;
        animator.setFloatValues(start, end);
    }

    /**
     * Only a running animator is cancelled. start likewise does nothing while running, so repeated
     * calls do not restart it.
     */
    public void cancel() {
        if (animator.isRunning()) {
            ViewUtils.cancelAnimators(animator);
        }
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void start() {
        if (!animator.isRunning()) {
            ViewUtils.startAnimators(animator);
        }
    }

    /**
     * The animated value is a Float because the animator is built with ofFloat.
     */
    protected void dispatchUpdate(ValueAnimator animation) {
        if (listener != null)
            listener.onUpdate((float) animation.getAnimatedValue(), startValue, endValue);
    }

    private void setupAnimator(int duration, float start, float end) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchUpdate(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null)
                    listener.onEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null)
                    listener.start();
            }
        });
        animator.setDuration(duration);
    }

    public interface AnimatorListener {
        void onUpdate(float value, float start, float end);

        void start();

        void onEnd();
    }

    /**
     * The listener may be null; every dispatch checks it before calling.
     */
    protected BaseAnimator(Context context, View target, float startValue, float endValue,
                           @Nullable AnimatorListener listener, int duration) {
        this.context = context;
        this.target = target;
        this.listener = listener;
        this.startValue = startValue;
        this.endValue = endValue;
        setupAnimator(duration, startValue, endValue);
    }
}
