/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0, served by JitPack only, not Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** A bar chart drawing one rectangle per entry (stand-in for MPAndroidChart's BarChart). */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mFitBars && mData != null && mData.getEntryCount() > 0) {
            float half = mData.getBarWidth() / 2f;
            if (!mXAxis.isAxisMinCustom()) {
                mXAxis.mAxisMinimum = mData.getXMin() - half;
            }
            if (!mXAxis.isAxisMaxCustom()) {
                mXAxis.mAxisMaximum = mData.getXMax() + half;
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (BarEntry e : set.getValues()) {
                boolean highlighted = mHighlighted != null && mHighlighted.getDataSetIndex() == i
                        && mHighlighted.getX() == e.getX();
                // A highlighted bar is painted in the highlight colour at full opacity;
                // MPAndroidChart draws it over the bar with the set's highlight alpha. Value
                // labels are never drawn here.
                mRenderPaint.setColor(highlighted ? set.getHighLightColor() : set.getColor());
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                float top = yToPixel(Math.max(e.getY(), 0f), set.getAxisDependency());
                float bottom = yToPixel(Math.min(e.getY(), 0f), set.getAxisDependency());
                canvas.drawRect(left, top, right, bottom, mRenderPaint);
            }
        }
    }
}
