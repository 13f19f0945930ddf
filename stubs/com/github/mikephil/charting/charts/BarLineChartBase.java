/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0, served by JitPack only, not Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Charts with two y axes and an x axis: the stand-in computes the content area, maps values to
 * pixels, draws border, grid and labels, and highlights the entry nearest a tap (stand-in for
 * MPAndroidChart's BarLineChartBase).
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawBorders;
    protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        initPaints();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /** Runs after this class's fields exist (the base constructor's init() runs before them). */
    private void initPaints() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
    }

    /** Recomputes the axis ranges and the content area from the data. */
    @Override
    public void notifyDataSetChanged() {
        float xMin = 0f;
        float xMax = 1f;
        float leftMin = 0f;
        float leftMax = 1f;
        float rightMin = 0f;
        float rightMax = 1f;
        if (mData != null && mData.getEntryCount() > 0) {
            xMin = mData.getXMin();
            xMax = mData.getXMax();
            // Both y axes take the range of all data sets together; MPAndroidChart gives each axis
            // only the sets that depend on it. It also measures the label space that is fixed
            // below at 32 dp.
            leftMin = rightMin = mData.getYMin();
            leftMax = rightMax = mData.getYMax();
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
        float density = getResources().getDisplayMetrics().density;
        float labelSpace = 32f * density;
        mViewPortHandler.restrainViewPort(
                mExtraLeftOffset + (mAxisLeft.isEnabled() ? labelSpace : 8f * density),
                mExtraTopOffset + 8f * density,
                mExtraRightOffset + (mAxisRight.isEnabled() ? labelSpace : 8f * density),
                mExtraBottomOffset + (mXAxis.isEnabled() ? 20f * density : 8f * density));
        invalidate();
    }

    protected float xToPixel(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mViewPortHandler.contentLeft() + (x - min) / (max - min) * mViewPortHandler.contentWidth();
    }

    protected float pixelToX(float px) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return min + (px - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * (max - min);
    }

    protected float yToPixel(float y, YAxis.AxisDependency axis) {
        YAxis yAxis = getAxis(axis);
        float min = yAxis.getAxisMinimum();
        float max = yAxis.getAxisMaximum();
        return mViewPortHandler.contentBottom() - (y - min) / (max - min) * mViewPortHandler.contentHeight();
    }

    /** The pixel position of an entry against the given axis. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        return new MPPointF(xToPixel(e.getX()), yToPixel(e.getY(), axis));
    }

    /** The highlight of the entry nearest the given pixel position, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = pixelToX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue);
            if (e == null) {
                continue;
            }
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), set.getAxisDependency());
            float distance = Math.abs(px - x) * 1000f + Math.abs(py - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), px, py, i, set.getAxisDependency());
            }
        }
        return best;
    }

    @Override
    protected Entry findEntry(Highlight high) {
        if (mData == null || high == null) {
            return null;
        }
        DataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(high.getX());
    }

    /**
     * The drag, scale, pinch and double-tap settings are only stored, so no gesture pans or zooms
     * this chart as MPAndroidChart's touch listener does. Here every down, move and up picks a
     * highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            // A repeated tap on the highlighted entry keeps it, where MPAndroidChart clears it.
            // Here only a release that finds no entry clears the highlight.
            if (h == null || h.equalTo(mHighlighted)) {
                if (event.getAction() == MotionEvent.ACTION_UP && h == null) {
                    highlightValue(null, true);
                }
            } else {
                highlightValue(h, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        drawGridAndLabels(canvas);
        drawData(canvas);
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        drawMarker(canvas);
    }

    protected void drawGridAndLabels(Canvas canvas) {
        // Only one y axis is drawn, the right one whenever it is enabled. MPAndroidChart draws the
        // labels of both enabled axes, and also the x axis grid lines, which never appear here.
        YAxis axis = mAxisRight.isEnabled() ? mAxisRight : mAxisLeft;
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        mLabelPaint.setTextAlign(axis == mAxisRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float labelX = axis == mAxisRight ? mViewPortHandler.contentRight() + 4f : mViewPortHandler.contentLeft() - 4f;
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float py = yToPixel(value, axis.getAxisDependency());
            // Grid lines are drawn even for a disabled axis; MPAndroidChart draws neither grid nor
            // labels for it.
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mGridPaint);
            }
            if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), labelX, py, mLabelPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            float step = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-3f)
                    : (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / (mXAxis.getLabelCount() - 1);
            float start = (float) Math.ceil(mXAxis.getAxisMinimum() / step) * step;
            float labelY = mViewPortHandler.contentBottom() + mLabelPaint.getTextSize() + 2f;
            for (float x = start; x <= mXAxis.getAxisMaximum(); x += step) {
                canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), xToPixel(x), labelY, mLabelPaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlighted == null) {
            return;
        }
        Entry e = findEntry(mHighlighted);
        if (e == null) {
            return;
        }
        DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        MPPointF pos = getPosition(e, set.getAxisDependency());
        mHighlighted.setDraw(pos.x, pos.y);
        mMarker.refreshContent(e, mHighlighted);
        mMarker.draw(canvas, pos.x, pos.y);
    }
}
