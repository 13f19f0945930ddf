package com.jaltatia.ipc.ui.preview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import app.device.ViewUtils;

/**
 * Scroll view that reports when a dragged touch is lifted, with the last seen scroll direction,
 * and can drive an external value through a float animation.
 */
public class AutoScrollView extends NestedScrollView {
    private float touchDownY = 0;
    private boolean isTouchMoving;
    private VelocityTracker velocityTracker;
    private boolean scrollingDown;
    private ActionUpListener actionUpListener;
    private ValueUpdateListener valueUpdateListener;
    private ValueAnimator scrollAnimator;


    public AutoScrollView(Context context) {
        super(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // One tracker is kept across events so the velocity reflects the whole gesture; it is
        // recycled on detach and obtained again when needed.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1000);
        int dy = (int) velocityTracker.getYVelocity();
        // A zero velocity keeps the previous direction, so a pause before lifting does not flip
        // scrollingDown.
        if (dy != 0) {
            // Negative Y velocity means the finger moves up the screen, which is reported as
            // scrolling down.
            scrollingDown = dy < 0;
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                isTouchMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistance = event.getRawY() - touchDownY;
                // Slop is compared against the distance from the down point, so a drag that
                // returns near its start counts as not moving again.
                isTouchMoving = Math.abs(moveDistance) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a real drag with a listener set, the up or cancel is consumed and never
                // reaches NestedScrollView, so its own fling or settle does not run.
                if (actionUpListener != null && isTouchMoving) {
                    actionUpListener.onActionUp(scrollingDown);
                    return true;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setActionUpListener(ActionUpListener Listener) {
        actionUpListener = Listener;
    }

    public void setValueUpdateListener(ValueUpdateListener listener) {
        valueUpdateListener = listener;
    }

    /**
     * Each call makes a fresh animator; the update listener reads valueUpdateListener at every
     * frame, so a listener set later still receives values.
     */
    private void createAnimator(int duration, float start, float end) {
        scrollAnimator = ValueAnimator.ofFloat(start, end);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (valueUpdateListener != null) {
                    valueUpdateListener.onValueUpdate((float) animation.getAnimatedValue());
                }
            }
        });
        scrollAnimator.setDuration(duration);
    }

    /**
     * A running animation is cancelled first so two animators never feed the value listener at
     * once.
     */
    public void animateScroll(int duration, float start, float end) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            ViewUtils.cancelAnimators(new Animator[]{scrollAnimator});
        }
        createAnimator(duration, start, end);
        ViewUtils.startAnimator(scrollAnimator);
    }

    public interface ActionUpListener {
        void onActionUp(boolean scrollingDown);
    }

    public interface ValueUpdateListener {
        void onValueUpdate(float value);
    }
}
