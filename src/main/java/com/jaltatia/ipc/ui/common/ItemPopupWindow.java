/*
 * Takes or inflates a content view, measures it at its natural size and places the popup from the
 * given touch coordinates, all in the constructor, so a caller only creates it and sets the click
 * listener.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Small menu popped up over a list item at the touch point (screen coordinates), shown as soon as
 * it is created. It closes when touched outside.
 */
public class ItemPopupWindow extends PopupWindow {
    private final View contentView;

    public ItemPopupWindow(Context context, @LayoutRes int layoutId, View anchor, int x, int y) {
        this(context, LayoutInflater.from(context).inflate(layoutId, null), anchor, x, y);
    }

    public ItemPopupWindow(Context context, View contentView, View anchor, int x, int y) {
        // Focusable, and sized to wrap its content.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.contentView = contentView;
        setOutsideTouchable(true);
        // A transparent background lets outside touches and the back key close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        // Measuring with UNSPECIFIED gives the natural size before the window is shown, since the
        // view has not been laid out yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // The menu is centred horizontally on the touch point and sits above it; near the top of
        // the screen it goes below the point instead.
        int left = Math.max(0, x - width / 2);
        int top = y - height > 0 ? y - height : y;
        showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
    }

    /** Click on the menu (the whole content view). */
    public void setOnItemClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }
}
