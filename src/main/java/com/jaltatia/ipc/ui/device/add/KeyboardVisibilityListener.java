package com.jaltatia.ipc.ui.device.add;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.device.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Detects the soft keyboard from how much the window's visible frame has shrunk compared with the
 * root view height, and tells the callbacks only when the state flips.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final List<KeyboardCallback> callbacks = new LinkedList<>();
    private final int keyboardThreshold;
    private boolean keyboardShown;

    public KeyboardVisibilityListener(Context context, View rootView) {
        this(context, rootView, false);
    }

    public KeyboardVisibilityListener(Context context, View rootView, boolean keyboardVisible) {
        this.rootView = rootView;

        // The initial state must match reality, or the first layout pass reports a false
        // transition.
        keyboardShown = keyboardVisible;
        // a visible-frame shrink of more than a third of the screen height counts as the keyboard
        keyboardThreshold = DeviceUtils.getScreenSize(context)[1] / 3;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addCallback(KeyboardCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // For example, with a 1920 px root and a visible frame of 1000 px, the difference is 920,
        // which is over a 640 threshold, so the keyboard counts as shown.
        int heightDiff = rootView.getRootView().getHeight() - (rect.bottom - rect.top);
        if (!keyboardShown && heightDiff > keyboardThreshold) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        }
        // A difference exactly equal to the threshold changes neither state, which prevents
        // flip-flopping at the boundary.
        if (keyboardShown && heightDiff < keyboardThreshold) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * heightDiff is passed in but not forwarded to the callbacks.
     */
    private void notifyKeyboardShown(int heightDiff) {
        for (KeyboardCallback callback : callbacks) {
            if (null != callback)
                callback.onKeyboardShown();
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardCallback callback : callbacks) {
            if (null != callback)
                callback.onKeyboardHidden();
        }
    }

    public interface KeyboardCallback {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
