/*
 * Turns the raw touch stream into two callbacks: onTouchButton when a finger goes down, and
 * onReleaseButton when it lifts or the gesture is cancelled. The pressed state is kept in step
 * with both. Only a lift runs performClick, so ordinary click listeners fire after onReleaseButton
 * and never on a cancel.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that reports the moment it is pressed down (press-to-talk, press-to-focus) and the
 * moment it is released. It shows the pressed state while the finger is on it.
 */
public class TouchButton extends AppCompatImageView {
    private TouchButtonListener callback;

    public TouchButton(Context context) {
        super(context);
    }

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(TouchButtonListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false at ACTION_DOWN means a disabled button gets none of the rest of that
        // gesture and reports nothing.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (callback != null) {
                    callback.onTouchButton(this);
                }
                return true;
            // Sliding off the button does not release it. ACTION_MOVE falls to default, and the
            // press lasts until the finger lifts or the gesture is cancelled.
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (callback != null) {
                    callback.onReleaseButton(this);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (callback != null) {
                    callback.onReleaseButton(this);
                }
                return true;
            default:
                // Consuming every other action keeps the gesture routed here until it ends.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Calls through unchanged, so click listeners and the accessibility click event still run
        // when onTouchEvent calls this on a lift.
        return super.performClick();
    }

    public interface TouchButtonListener {
        void onTouchButton(View v);

        /** The finger left the button (press-to-record stops here). */
        default void onReleaseButton(View v) {
        }
    }
}
