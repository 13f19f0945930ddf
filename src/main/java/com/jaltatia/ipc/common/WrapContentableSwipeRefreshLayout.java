/*
 * Gives SwipeRefreshLayout a height based on its content. After the normal measure, a height spec
 * that is not exact is replaced by the tallest visible child's natural height plus padding. That
 * height is capped by an at-most limit.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that can be wrap_content high: it then takes the height of its content.
 */
public class WrapContentableSwipeRefreshLayout extends SwipeRefreshLayout {

    public WrapContentableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WrapContentableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first, so the layout's width and each child's width are already
        // known below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Keeps each child's width from the first pass and frees the height, so the child
            // reports its full natural height.
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        int measuredHeight = height + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // An unspecified spec leaves the height uncapped.
            measuredHeight = Math.min(measuredHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
}
