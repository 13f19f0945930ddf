/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0, served by JitPack only, not Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of every chart view: data, highlight, marker and listener (stand-in for MPAndroidChart's Chart). */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected Highlight mHighlighted;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected String mNoDataText = "No chart data available.";
    protected float mExtraTopOffset;
    protected float mExtraBottomOffset;
    protected float mExtraLeftOffset;
    protected float mExtraRightOffset;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public abstract void notifyDataSetChanged();

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset * getResources().getDisplayMetrics().density;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset * getResources().getDisplayMetrics().density;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset * getResources().getDisplayMetrics().density;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset * getResources().getDisplayMetrics().density;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public Highlight[] getHighlighted() {
        // Holds at most one highlight and returns an empty array when there is none, where the
        // library returns null in that case.
        return mHighlighted == null ? new Highlight[0] : new Highlight[]{mHighlighted};
    }

    public boolean valuesToHighlight() {
        return mHighlighted != null;
    }

    /** Highlights the value without telling the listener; null clears the highlight. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        // The highlight is kept even when findEntry finds no entry, and the listener then hears
        // onNothingSelected; the library drops such a highlight, so valuesToHighlight turns false.
        mHighlighted = high;
        if (callListener && mSelectionListener != null) {
            com.github.mikephil.charting.data.Entry e = high == null ? null : findEntry(high);
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    protected abstract com.github.mikephil.charting.data.Entry findEntry(Highlight high);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the no-data text also when data is set but holds no entries, while the library
        // draws it only when no data is set.
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
        }
    }
}
