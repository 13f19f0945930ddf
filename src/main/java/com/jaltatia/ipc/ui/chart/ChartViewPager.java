package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChartViewPager extends ViewPager {
    private ViewPagerRefreshListener refreshListener;

    public ChartViewPager(Context context) {
        super(context);
    }

    public ChartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns off the outer refresh while the pager is consuming a drag. The refresh is turned on
     * again on ACTION_UP or ACTION_CANCEL, or whenever the pager does not handle the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(ev);
        if (refreshListener != null) {
            if (onTouchEvent && ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL) {
                refreshListener.setRefreshEnable(false);
            } else {
                refreshListener.setRefreshEnable(true);
            }
        }
        return onTouchEvent;
    }

    public void setRefreshEnableListener(ViewPagerRefreshListener viewPagerRefreshListener) {
        refreshListener = viewPagerRefreshListener;
    }

    interface ViewPagerRefreshListener {
        void setRefreshEnable(boolean enable);
    }
}
