package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart of per-column values with an optional second series, axis labels grouped by mGroupSize,
 * and a highlight bubble for one selected column. Heights are scaled against the largest value
 * currently shown.
 */
public class HistogramView extends View {

    private static final String TAG = HistogramView.class.getSimpleName();

    /**
     * {@link HistogramView}是一个用于显示直方图数据的控件，图形长度、文本颜色等参数在attrs的HistogramView集合中进行配置
     */
    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 设置下拉刷新回调
     */
    public HistogramView setRefreshListener(RefreshControl refreshControl) {
        mRefreshControl = refreshControl;
        return this;
    }

    /**
     * 设置横坐标文字的后缀，设置后横坐标显示为序号加后缀
     */
    public HistogramView setAxisSuffix(String suffix) {
        mAxisSuffix = suffix;
        return this;
    }

    /**
     * 设置柱状体点击回调
     */
    public HistogramView setColumnCallback(ColumnCallback callback) {
        mColumnCallback = callback;
        return this;
    }

    /**
     * 选中某一个柱状体
     */
    public HistogramView selectColumn(boolean selected, int index) {
        // A selection with index -1 is ignored and leaves the current state as it is. Deselecting
        // always clears the index to -1.
        if (selected) {
            if (index == -1) {
                return this;
            }
            if (mColumnCallback != null) {
                mHighlightFirstRect = mColumnCallback.isFirstRectVisible(this, index);
                // The second label can only turn on while the second series is drawn, whatever the
                // callback returns.
                mShowSecondLabel = mColumnCallback.isSecondLabelVisible(this, index) && mDrawSecondRectangle;
            }
            mSelectedIndex = index;
        } else {
            mSelectedIndex = -1;
        }
        mShowHighlight = selected;
        return this;
    }

    /**
     * 是否显示第二根高亮，需先开启第二根柱状线
     */
    public HistogramView setSecondLabelEnable(boolean enable) {
        if (!mDrawSecondRectangle && enable) {
            Logger.warn(TAG, "show second rectangle before show second label!");
        }
        mShowSecondLabel = enable && mDrawSecondRectangle;
        return this;
    }

    /**
     * 设置柱状体条数,必要参数，必须设置
     */
    public HistogramView setColumnCount(int columnNum) {
        // Data is cleared only when the count really changes, because stored values and labels are
        // indexed per column.
        if (mColumnCount == columnNum) {
            return this;
        }
        mColumnCount = columnNum;
        clearData();
        return this;
    }

    /**
     * 设置组属性，必要参数，必须设置
     *
     * @param groupSize   每组柱状条的个数
     * @param groupOffset 时间点和第一根柱状条的偏移量
     */
    public HistogramView setGroupLayout(int groupSize, int groupOffset) {
        mGroupOffset = groupOffset;
        mGroupSize = groupSize;
        return this;
    }

    /**
     * 设置横坐标文字，文字的索引代表所属组，与组数一致；与横坐标后缀两者必须设置其中一种
     */
    public HistogramView setAxisTexts(String[] axisTexts) {
        if (axisTexts == null) {
            Logger.error(TAG, "axis text is null!");
            return this;
        }
        // The expected label count is the number of groups after the offset; for example, with 14
        // columns, offset 0 and size 7 it is 2. A short array only logs here, and drawAxisLabels
        // stops at the first missing label.
        if (axisTexts.length < ((mColumnCount - mGroupOffset) / mGroupSize)) {
            Logger.warn(TAG, "set group and column info before set axis text!");
        }
        mAxisTexts.clear();
        for (String axisText : axisTexts) {
            mAxisTexts.add(axisText);
        }
        return this;
    }

    /**
     * 开启或隐藏第二根柱状线，第二根柱状线的渐变颜色设置见{@link #setSecondGradientColors(int, int)}函数
     */
    public HistogramView setSecondRectEnable(boolean enable) {
        mDrawSecondRectangle = enable;
        // The shared maximum includes the second series only while it is enabled, so toggling it
        // rescales both series.
        updateDataHeights(mRecInfo, mSecondRecInfo);
        return this;
    }

    /**
     * 设置第二根柱状线的渐变颜色
     */
    public HistogramView setSecondGradientColors(@ColorInt int secondGradientStartColor, @ColorInt int secondGradientEndColor) {
        mSecondGradientStartColor = secondGradientStartColor;
        mSecondGradientEndColor = secondGradientEndColor;
        return this;
    }

    /**
     * 设置第一根柱状线非渐变时的颜色
     */
    public HistogramView setSolidColor(@ColorInt int solidColor) {
        mSolidColor = solidColor;
        return this;
    }

    /**
     * 设置高亮颜色
     */
    public HistogramView setHighlightColors(@ColorInt int highlightStartColor, @ColorInt int highlightEndColor) {
        mHighlightStartColor = highlightStartColor;
        mHighlightEndColor = highlightEndColor;
        return this;
    }

    /**
     * 设置第一根柱状线的数值，必要参数，设置后按所有数据的最大值换算为实际高度
     */
    public HistogramView setRecInfo(int[]  recInfo) {
        if (recInfo == null || recInfo.length == 0) {
            Logger.error(TAG, "rec info is null!");
            return this;
        }
        // A length mismatch only logs. The bars are not drawn while there are fewer heights than
        // columns.
        if (recInfo.length != mColumnCount) {
            Logger.warn(TAG, "set column num before set rec info!");
        }
        mRecInfo.clear();
        for (int info : recInfo) {
            mRecInfo.add(info);
        }
        // Both series are rescaled because a new maximum from either series changes every bar
        // height.
        updateDataHeights(mRecInfo, mSecondRecInfo);
        return this;
    }

    /**
     * 设置第二根柱状线信息
     */
    public HistogramView setSecondRecInfo(int[] secondRecInfo) {
        if (secondRecInfo == null || secondRecInfo.length == 0) {
            Logger.error(TAG, "second rec info is null!");
            return this;
        }
        if (secondRecInfo.length != mColumnCount) {
            Logger.warn(TAG, "set column num before set second rec info!");
        }
        mSecondRecInfo.clear();
        for (int info : secondRecInfo) {
            mSecondRecInfo.add(info);
        }
        updateDataHeights(mRecInfo, mSecondRecInfo);
        return this;
    }

    public int getColumnIndex() {
        return mSelectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Columns share the full width equally, for example 350px over 7 columns gives 50px. The
        // touch hit-testing reads this value, so it stays current only after a draw.
        mColumnWidth = (float) getWidth() / mColumnCount;

        Logger.debug(TAG, "onDraw: mColumnNum = " + mColumnCount + "; mColumnWidth = " + mColumnWidth);

        // The layers are painted in this order so that bars cover the grid, the second series
        // covers the first, and the highlight sits on top of everything.
        if (mDrawAxis) {
            drawAxisLines(canvas);
        }
        if (mDrawGrids) {
            drawGridLines(canvas);
        }
        if (mDrawRectangles) {
            drawRectangles(canvas);
        }
        if (mDrawSecondRectangle) {
            drawSecondRectangles(canvas);
        }
        if (mDrawLabels) {
            drawAxisLabels(canvas);
        }
        if (mShowHighlight) {
            drawHighlight(canvas);
        }
    }

    public boolean isSecondRectEnable() {
        return mDrawSecondRectangle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The default width is 49dp per column and the default height is 210dp. When neither side
        // is AT_MOST, the size measured by super is kept.
        int defaultWidth = DeviceUtils.dpToPx(49, getContext()) * mColumnCount;
        int defaultHeight = DeviceUtils.dpToPx(210, getContext());

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchDownTime = System.currentTimeMillis();
                // 按住300ms后选中按下位置的柱状条
                Message message = Message.obtain();
                message.what = 1;
                message.obj = Float.valueOf(event.getX());
                mHandler.sendMessageDelayed(message, 300);
                // The parent and pull-to-refresh are blocked from the start so they cannot take
                // the gesture before the view knows whether it is a long press.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mRefreshControl != null) {
                    mRefreshControl.setRefreshEnable(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistanceSquare =
                        (event.getX() - mTouchDownX) * (event.getX() - mTouchDownX)
                                + (event.getY() - mTouchDownY) * (event.getY() - mTouchDownY);
                ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
                // Movement inside the system touch slop counts as no movement, so a shaky finger
                // still yields a tap or a long press.
                if (Math.sqrt(moveDistanceSquare) <= viewConfiguration.getScaledTouchSlop()) {
                    break;
                }
                // 发生移动时取消按住的响应，按下超过300ms后才开始移动则随手指切换选中的柱状条
                mHandler.removeMessages(1);
                // The time of the first real move is recorded only once per gesture. Later moves
                // compare against it, not against the current time.
                if (mMoveStartTime == 0) {
                    mMoveStartTime = System.currentTimeMillis();
                }
                // A move that starts within 300ms of down is treated as a scroll and handed back
                // to the parent. A later move drags the selection along under the finger.
                if (mMoveStartTime - mTouchDownTime < 300) {
                    // 按下后很快移动，交给父控件处理滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (mRefreshControl != null) {
                        mRefreshControl.setRefreshEnable(true);
                    }
                } else {
                    selectColumnAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeMessages(1);
                if (mColumnCallback != null) {
                    int resolveColumn = mColumnCallback.resolveColumn(HistogramView.this,
                            getColumnAt(event.getX()));
                    // A tap is an up with no real move within 300ms. Only in that case does the
                    // view select the column itself, and only when the callback returns -1.
                    // Otherwise a callback result above 0 is selected.
                    if (mMoveStartTime == 0 && System.currentTimeMillis() - mTouchDownTime < 300) {
                        // 点击事件
                        if (resolveColumn == -1) {
                            selectColumnAt(event.getX());
                        }
                    } else if (resolveColumn > 0) {
                        selectColumn(true, resolveColumn).invalidate();
                    }
                }
                // The touch times must return to 0, because mMoveStartTime == 0 means no move
                // happened in the next gesture.
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
        }

        return true;
    }

    private void resetTouchState() {
        if (mRefreshControl != null) {
            mRefreshControl.setRefreshEnable(true);
        }
        mTouchDownX = 0;
        mTouchDownY = 0;
        mTouchDownTime = 0;
        mMoveStartTime = 0;
    }

    private void drawHighlight(Canvas canvas) {
        // The index must be valid in the first height list, and in the second whenever the second
        // series or its label may read it.
        if (mSelectedIndex < mRecHeights.size()
                && ((!mDrawSecondRectangle && !mShowSecondLabel) || mSelectedIndex < mSecondRecHeights.size())
                && mSelectedIndex >= 0) {
            mHighlightPaint.setShader(null);
            mHighlightPaint.setColor(mHighlightStartColor);
            // The highlight is centred on the column, shifted by half the grid line width to match
            // the bar insets.
            float centerX = mSelectedIndex * mColumnWidth + mColumnWidth / 2 + mLineWidth / 2;
            float gapDistance = DeviceUtils.dpToPx(3, getContext());
            float[] recLRX;

            // With both labels shown, the bubble is twice as wide and split into a left half and a
            // right half. The left half carries the second-series label and the right half the
            // first.
            if (mShowSecondLabel && mHighlightFirstRect) {
                recLRX = calcBarRange(centerX, mHighlightWidth * 2);
                drawRoundedBar(canvas, mHighlightPaint, recLRX[0], recLRX[1], mChartTop - gapDistance, false);
                drawHighlightLabel(canvas, recLRX[0], true);
                drawHighlightLabel(canvas, recLRX[0] + mHighlightWidth, false);
                // drawHighlightLabel leaves the paint white with no shader, so the line colour is
                // restored before the connector line is drawn.
                mHighlightPaint.setColor(mHighlightStartColor);
            } else if (mHighlightFirstRect) {
                recLRX = calcBarRange(centerX, mHighlightWidth);
                drawRoundedBar(canvas, mHighlightPaint, recLRX[0], recLRX[1], mChartTop - gapDistance, true);
                drawHighlightLabel(canvas, recLRX[0], false);
                mHighlightPaint.setColor(mHighlightStartColor);
            } else if (mShowSecondLabel) {
                mHighlightPaint.setShader(null);
                mHighlightPaint.setColor(mHighlightEndColor);
                recLRX = calcBarRange(centerX, mHighlightWidth);
                drawRoundedBar(canvas, mHighlightPaint, recLRX[0], recLRX[1], mChartTop - gapDistance, true);
                drawHighlightLabel(canvas, recLRX[0], true);
                mHighlightPaint.setColor(mHighlightEndColor);
            }

            // The connector runs from the bubble down to 2dp above the taller visible bar of the
            // selected column.
            float lineHeight = mDrawSecondRectangle
                    ? Math.max(mRecHeights.get(mSelectedIndex), mSecondRecHeights.get(mSelectedIndex)) : mRecHeights.get(mSelectedIndex);
            canvas.drawLine(
                    centerX,
                    mChartTop - gapDistance,
                    centerX,
                    getHeight() - mBottomMargin - lineHeight - DeviceUtils.dpToPx(2, getContext()),
                    mHighlightPaint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        canvas.drawLine(
                mAxisLineWidth / 2,
                mChartTop,
                mAxisLineWidth / 2,
                getHeight(),
                mAxisLinePaint);
        canvas.drawLine(
                getWidth() - mAxisLineWidth / 2,
                mChartTop,
                getWidth() - mAxisLineWidth / 2,
                getHeight(),
                mAxisLinePaint);
        canvas.drawLine(
                0,
                getHeight() - mBottomMargin,
                getWidth(),
                getHeight() - mBottomMargin,
                mAxisLinePaint);
    }

    private void drawGridLines(Canvas canvas) {
        // Grid lines sit between columns, so there are count-1 of them. Group boundaries extend
        // down through the label area.
        for (int i = 1; i < mColumnCount; i++) {
            mGridPath.reset();
            mGridPath.moveTo(i * mColumnWidth, mChartTop);
            if (isGroupStart(i)) {
                mGridPath.lineTo(i * mColumnWidth, getHeight());
            } else {
                mGridPath.lineTo(i * mColumnWidth, getHeight() - mBottomMargin);
            }
            canvas.drawPath(mGridPath, mGridPaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        // Subtracting the ascent puts the top of the text mLabelOffsetY below the baseline axis.
        float baseLineY = getHeight() - mBottomMargin + mLabelOffsetY - fm.ascent;
        int groupIndex = 0;
        for (int i = 0; i < mColumnCount; i++) {
            if (isGroupStart(i)) {
                groupIndex++;
                float baseLineX = i * mColumnWidth + mLabelOffsetX + mLineWidth / 2;
                // A non-empty suffix takes priority. It labels the group's first column with its
                // 1-based number, for example column 7 becomes "8" plus the suffix.
                if (!TextUtils.isEmpty(mAxisSuffix)) {
                    canvas.drawText((i + 1) + mAxisSuffix, baseLineX, baseLineY, mAxisPaint);
                } else {
                    // groupIndex counts from 1 here, so the text list index is groupIndex - 1.
                    if (mAxisTexts.size() >= groupIndex) {
                        canvas.drawText(mAxisTexts.get(groupIndex - 1), baseLineX, baseLineY, mAxisPaint);
                    } else {
                        Logger.error(TAG, "text not equals to group num");
                        return;
                    }
                }
            }
        }
    }

    private void drawRectangles(Canvas canvas) {
        if (mRecHeights.size() < mColumnCount) {
            return;
        }
        float bottom = getHeight() - mBottomMargin;
        for (int i = 0; i < mColumnCount; i++) {
            float top = getHeight() - mBottomMargin - mRecHeights.get(i);
            if (mUseGradient) {
                // A new gradient is built per bar, spanning that bar's own top to the axis, so
                // every bar shows the full colour range.
                LinearGradient verticalGradient = new LinearGradient(0, top, 0, bottom,
                        new int[]{mGradientStartColor, mGradientEndColor},
                        null, Shader.TileMode.CLAMP);                                                                        // Shader 着色器[0]-0%颜色,[1]-100%颜色
                mRecPaint.setShader(verticalGradient);
            } else {
                mRecPaint.setShader(null);
                mRecPaint.setColor(mSolidColor);
            }
            // First-series bars are inset by mColumnGap on each side, while the second series
            // fills the whole column. This lets the second series show around the first.
            canvas.drawRect(i * mColumnWidth + mColumnGap + mLineWidth / 2,
                    top,
                    (i + 1) * mColumnWidth - mColumnGap - mLineWidth / 2,
                    bottom,
                    mRecPaint);
        }
    }

    private void drawSecondRectangles(Canvas canvas) {
        if (mSecondRecHeights.size() < mColumnCount) {
            return;
        }
        float bottom = getHeight() - mBottomMargin;
        for (int i = 0; i < mColumnCount; i++) {
            float top = getHeight() - mBottomMargin - mSecondRecHeights.get(i);
            if (mUseSecondGradient) {
                LinearGradient verticalGradient = new LinearGradient(0, top, 0, bottom,
                        new int[]{mSecondGradientStartColor, mSecondGradientEndColor},
                        null, Shader.TileMode.CLAMP);
                mSecondRecPaint.setShader(verticalGradient);
            } else {
                mSecondRecPaint.setShader(null);
                mSecondRecPaint.setColor(mSecondSolidColor);
            }
            canvas.drawRect(i * mColumnWidth + mLineWidth / 2,
                    top,
                    (i + 1) * mColumnWidth - mLineWidth / 2,
                    bottom,
                    mSecondRecPaint);
        }
    }

    private boolean isGroupStart(int columnIndex) {
        // Columns that are a multiple of mGroupSize away from mGroupOffset start a group. For
        // example, with size 7 and offset 2 these are columns 2, 9 and 16. mGroupSize must not be
        // 0.
        return (columnIndex - mGroupOffset) % mGroupSize == 0;
    }

    private int getColumnAt(float x) {
        int columnIndex = -1;
        for (int i = 0; i < mColumnCount; i++) {
            // x is mapped to the column whose span [i*w, (i+1)*w) contains it.
            if (x >= i * mColumnWidth && x < (i + 1) * mColumnWidth) {
                columnIndex = i;
                break;
            }
        }
        // Touches left of the chart pin to the first column and touches right of it pin to the
        // last, so a drag past an edge keeps the end column selected.
        if (x < 0) {
            columnIndex = 0;
        }
        if (x >= mColumnCount * mColumnWidth) {
            columnIndex = mColumnCount - 1;
        }
        return columnIndex;
    }

    private void selectColumnAt(float x) {
        int index = getColumnAt(x);
        if (index == -1) {
            return;
        }
        // Re-selecting the same column is skipped to avoid redundant callbacks and redraws.
        if (index == mSelectedIndex) {
            return;
        }
        selectColumn(true, index).invalidate();
    }

    private void updateDataHeights(List<Integer> recInfo, List<Integer> secondRecInfo) {
        calcMaxValue(recInfo, secondRecInfo);
        setRecHeight(recInfo);
        setSecondRecHeight(secondRecInfo);
    }

    private void calcMaxValue(List<Integer> recInfo, List<Integer> secondRecInfo) {
        // The maximum starts at 0 and is clamped at 0, so all-negative data ends with a maximum of
        // 0, and every bar then gets height 0.
        mMaxValue = 0;
        if (mDrawRectangles && recInfo != null && recInfo.size() != 0) {
            mMaxValue = recInfo.get(0);
            for (int rec : recInfo) {
                if (mMaxValue < rec) {
                    mMaxValue = rec;
                }
            }
        }

        if (mDrawSecondRectangle && secondRecInfo != null && secondRecInfo.size() != 0) {
            for (int rec : secondRecInfo) {
                if (mMaxValue < rec) {
                    mMaxValue = rec;
                }
            }
        }
        if (mMaxValue < 0) {
            mMaxValue = 0;
        }

        Logger.debug(TAG, "calMaxRecInfo: mMaxInfo = " + mMaxValue + "; mDrawRectangle = " + mDrawRectangles
                + "; mDrawSecondRectangle = " + mDrawSecondRectangle);
    }

    private void setRecHeight(List<Integer> recInfo) {
        mRecHeights.clear();
        float height;
        for (int rec : recInfo) {
            // Values of 0 or below get no bar. Negative values mean no data, which
            // drawHighlightLabel reports as text.
            if (mMaxValue <= 0 || rec <= 0) {
                height = 0;
            } else {
                // The height is linear in the value against the shared maximum. For example, a
                // value of 50 with a maximum of 200 and mMaxBarHeight of 120 gives 30.
                height = (float) rec / mMaxValue * mMaxBarHeight;
            }
            mRecHeights.add(height);
        }
    }

    private void setSecondRecHeight(List<Integer> secondRecInfo) {
        mSecondRecHeights.clear();
        float height;
        for (int rec : secondRecInfo) {
            if (mMaxValue <= 0 || rec <= 0) {
                height = 0;
            } else {
                height = (float) rec / mMaxValue * mMaxBarHeight;
            }
            mSecondRecHeights.add(height);
        }
    }

    private void clearData() {
        // The suffix is reset to empty so labels fall back to mAxisTexts, which is also emptied.
        // One of them must be set again.
        mAxisSuffix = "";
        mAxisTexts.clear();
        mSelectedIndex = -1;
        mRecHeights.clear();
        mSecondRecHeights.clear();
        mRecInfo.clear();
        mSecondRecInfo.clear();
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HistogramView);
        // The attribute indices follow the R.styleable.HistogramView order. The second argument of
        // each call is the default used when the attribute is unset.
        mColumnCount = typedArray.getInt(R.styleable.HistogramView_hv06_columnCount, 7);
        mColumnGap = typedArray.getDimension(R.styleable.HistogramView_hv07_columnGap, DeviceUtils.dpToPx(1, context));
        mGroupSize = typedArray.getInt(R.styleable.HistogramView_hv09_groupSize, 7);
        mGroupOffset = typedArray.getInt(R.styleable.HistogramView_hv10_groupOffset, 0);

        mBottomMargin = typedArray.getDimension(R.styleable.HistogramView_hv05_bottomMargin, DeviceUtils.dpToPx(20, context));
        mLabelOffsetY = typedArray.getDimension(R.styleable.HistogramView_hv02_labelOffsetY, DeviceUtils.dpToPx(7, context));
        mLabelOffsetX = typedArray.getDimension(R.styleable.HistogramView_hv01_labelOffsetX, DeviceUtils.dpToPx(2, context));
        mLabelTextSize = typedArray.getDimension(R.styleable.HistogramView_hv03_labelTextSize, DeviceUtils.dpToPx(11, context));
        mChartTop = typedArray.getDimension(R.styleable.HistogramView_hv12_chartTop, DeviceUtils.dpToPx(32, context));
        mHighlightWidth = typedArray.getDimension(R.styleable.HistogramView_hv14_highlightWidth, DeviceUtils.dpToPx(104, context));

        float axismLineW = typedArray.getDimension(R.styleable.HistogramView_hv04_axisLineWidth, DeviceUtils.dpToPx(1, context));
        mAxisLineWidth = axismLineW;
        mLineWidth = typedArray.getDimension(R.styleable.HistogramView_hv08_lineWidth, DeviceUtils.dpToPx(1, context));
        float highlightStrokeWidth = typedArray.getDimension(R.styleable.HistogramView_hv24_highlightStrokeWidth, DeviceUtils.dpToPx(2, context));
        mHighlightStrokeWidth = highlightStrokeWidth;
        float maxBarHeight =
                typedArray.getDimension(R.styleable.HistogramView_hv17_maxBarHeight,
                        DeviceUtils.dpToPx(210 - 12, context) - mChartTop - mBottomMargin);
        mMaxBarHeight = maxBarHeight;
        mHighlightStartColor = typedArray.getColor(R.styleable.HistogramView_hv11_highlightStartColor, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        mHighlightEndColor = typedArray.getColor(R.styleable.HistogramView_hv13_highlightEndColor, getResources().getColor(R.color.flow_label_second_color_blue));

        mUseGradient = typedArray.getBoolean(R.styleable.HistogramView_hv19_useGradient, false);
        mSolidColor = typedArray.getColor(R.styleable.HistogramView_hv15_solidColor, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        mGradientStartColor = typedArray.getColor(R.styleable.HistogramView_hv18_gradientStartColor, getResources().getColor(R.color.flow_rectangle_start_color_blue));
        mGradientEndColor = typedArray.getColor(R.styleable.HistogramView_hv16_gradientEndColor, getResources().getColor(R.color.flow_rectangle_end_color_blue));

        mUseSecondGradient = typedArray.getBoolean(R.styleable.HistogramView_hv23_useSecondGradient, true);
        // The second solid colour reads the same attribute index as the first solid colour.
        mSecondSolidColor = typedArray.getColor(15, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        mSecondGradientStartColor = typedArray.getColor(R.styleable.HistogramView_hv22_secondGradientStartColor, getResources().getColor(R.color.flow_rectangle_start_color_blue));
        mSecondGradientEndColor = typedArray.getColor(R.styleable.HistogramView_hv21_secondGradientEndColor, getResources().getColor(R.color.flow_rectangle_end_color_blue));

        int labelColor = typedArray.getColor(R.styleable.HistogramView_hv00_labelColor, getResources().getColor(R.color.black_28));

        int gridColor;

        gridColor = getResources().getColor(R.color.light_gray_4);
        int axisLineColor = getResources().getColor(R.color.light_gray_3);
        mGridPath = new Path();

        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(axisLineColor);
        mAxisLinePaint.setStrokeWidth(mAxisLineWidth);

        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(gridColor);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(mLineWidth);
        // The grid dash is 15px on and 5px off, in pixels rather than dp.
        PathEffect effect = new DashPathEffect(new float[]{15, 5}, 0);
        mGridPaint.setPathEffect(effect);

        mAxisPaint = new Paint();
        mAxisPaint.setColor(labelColor);
        mAxisPaint.setTextSize(mLabelTextSize);

        mRecPaint = new Paint();
        mRecPaint.setColor(mSolidColor);

        mSecondRecPaint = new Paint();
        mSecondRecPaint.setColor(mSecondSolidColor);

        mHighlightPaint = new Paint();
        mHighlightPaint.setStrokeWidth(mHighlightStrokeWidth);

        typedArray.recycle();
    }

    private float[] calcBarRange(float centerX, float barWidth) {
        // The bar is kept inside the view. For example, on a 300px view with center 290 and width
        // 104, it first becomes 238..342, then shifts to 196..300.
        float left = Math.max(0 ,centerX - barWidth / 2);
        float right = left + barWidth;
        if (right > getWidth()) {
            right = getWidth();
            left = right - barWidth;
        }
        return new float[]{left, right};
    }

    private void drawRoundedBar(Canvas canvas, Paint paint, float left, float right, float bottom, boolean alert) {
        if (!alert) {
            // The stops 0.499 and 0.501 make an almost hard split at the midpoint: the end colour
            // on the left half and the start colour on the right half.
            mHighlightPaint.setShader(new LinearGradient(
                    left, 0, right, 0,
                    new int[]{mHighlightEndColor, mHighlightStartColor},
                    new float[]{0.4990f, 0.5010f},
                    Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(
                new RectF(left, 0, right, bottom),
                DeviceUtils.dpToPx(2, getContext()),
                DeviceUtils.dpToPx(2, getContext()),
                paint);
    }

    private void drawHighlightLabel(Canvas canvas, float left, boolean secondIndicator) {
        float gapDistance = DeviceUtils.dpToPx(3, getContext());
        float x;
        float y;
        mHighlightPaint.setShader(null);
        mHighlightPaint.setColor(Color.WHITE);
        // draw top label
        mHighlightPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));
        Paint.FontMetrics topLFM = mHighlightPaint.getFontMetrics();
        if (mColumnCallback != null) {
            float topLabelBaseLineY;
            String recTopText = secondIndicator
                    ? mColumnCallback.getSecondTopText(mSelectedIndex)
                    : mColumnCallback.getRecTopText(mSelectedIndex);
            // Without a top text, the bottom text moves up: its line sits at 10dp instead of 4dp.
            if (TextUtils.isEmpty(recTopText)) {
                topLabelBaseLineY = DeviceUtils.dpToPx(10, getContext());
            } else {
                topLabelBaseLineY = DeviceUtils.dpToPx(4, getContext());
                x = left + DeviceUtils.dpToPx(8, getContext());
                y = mChartTop - gapDistance - DeviceUtils.dpToPx(4, getContext()) - mHighlightPaint.getFontMetrics().descent;
                canvas.drawText(recTopText, x, y, mHighlightPaint);
            }

            // draw bottom label
            y = topLabelBaseLineY - topLFM.ascent;
            x = left + DeviceUtils.dpToPx(8, getContext());
            String recBottomText = secondIndicator
                    ? mColumnCallback.getSecondBottomText(mSelectedIndex)
                    : mColumnCallback.getRecBottomText(mSelectedIndex);
            canvas.drawText(recBottomText, x, y, mHighlightPaint);
        }
        // 信息小于0表示没有数据
        int topRightText = secondIndicator
                ? mSecondRecInfo.get(mSelectedIndex)
                : mRecInfo.get(mSelectedIndex);
        if (topRightText < 0) {
            mHighlightPaint.setTextSize(DeviceUtils.dpToPx(13, getContext()));
            y = DeviceUtils.dpToPx(8, getContext()) - mHighlightPaint.getFontMetrics().ascent;
            x = left + DeviceUtils.dpToPx(55, getContext());
            canvas.drawText(getResources().getString(R.string.chart_no_data), x, y, mHighlightPaint);
        } else {
            mHighlightPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));
            y = DeviceUtils.dpToPx(10, getContext()) - topLFM.ascent;
            String personString = getResources().getString(R.string.chart_person);
            x = left
                    + mHighlightWidth
                    - DeviceUtils.dpToPx(8, getContext())
                    - mHighlightPaint.measureText(personString);
            canvas.drawText(personString, x, y, mHighlightPaint);
            mHighlightPaint.setTextSize(DeviceUtils.dpToPx(17, getContext()));
            y = DeviceUtils.dpToPx(4, getContext()) - mHighlightPaint.getFontMetrics().ascent;
            // The number is placed 2dp left of the unit text, measured at its own 17dp size.
            x = x - DeviceUtils.dpToPx(2, getContext()) - mHighlightPaint.measureText(topRightText + "");
            canvas.drawText(topRightText + "", x, y, mHighlightPaint);
        }
    }

    /**
     * The handler runs on the thread that created the view. Message 1 is the delayed long-press
     * selection and is cancelled by moving or lifting the finger.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                float x = (Float) msg.obj;
                selectColumnAt(x);
            }
            return true;
        }
    });

    // 某个条的索引。如果这个值为-1，则表示没有任何选中
    private int mSelectedIndex = -1;

    // 高亮的显示与隐藏设置
    private boolean mShowHighlight = false;

    // 一共的柱状条的个数
    private int mColumnCount;
    // 每个柱状条的宽度
    private float mColumnWidth;
    // 每个柱状条的间距
    private float mColumnGap;
    // 分组的偏移量和每组柱状条的个数
    private int mGroupOffset;
    private int mGroupSize;

    // 网格线以上的间距
    private float mChartTop;

    // 横坐标文字的偏移
    private float mLabelOffsetX, mLabelOffsetY;

    // 画笔的粗细
    private float mAxisLineWidth, mLineWidth, mHighlightStrokeWidth;

    // 底部留给文字的空间
    private float mBottomMargin;

    // 高亮bar的宽度
    private float mHighlightWidth;

    private String mAxisSuffix;               // 横坐标文字的后缀
    private List<String> mAxisTexts = new ArrayList<>();
    private float mLabelTextSize;

    // 控制是否显示直方图数据,默认显示
    private boolean mDrawAxis = true;
    private boolean mDrawLabels = true;
    private boolean mDrawGrids = true;
    private boolean mDrawRectangles = true;

    // 控制是否显示第二根直方图，默认不显示
    private boolean mDrawSecondRectangle = false;

    // 控制是否显示第二根高亮
    private boolean mShowSecondLabel = true;

    // 用于显示高亮显示，默认显示第一根柱状条
    private boolean mHighlightFirstRect = true;

    private boolean mUseGradient;
    private int mGradientStartColor, mGradientEndColor;
    private int mSolidColor;
    private int mSecondGradientEndColor, mSecondGradientStartColor;
    private int mSecondSolidColor;
    private boolean mUseSecondGradient;

    private long mTouchDownTime = 0;
    private long mMoveStartTime = 0;

    // 柱状条的实际高度
    private List<Float> mRecHeights = new ArrayList<>();
    private List<Integer> mRecInfo = new ArrayList<>();          // 每个柱状条的信息
    private List<Float> mSecondRecHeights = new ArrayList<>();
    private List<Integer> mSecondRecInfo = new ArrayList<>();
    private int mMaxValue;                              // 当前页面所有数据的最大值
    private float mMaxBarHeight;                               // 用来存储柱状条的最大高度

    private float mTouchDownX = 0;
    private float mTouchDownY = 0;

    private RefreshControl mRefreshControl;
    private ColumnCallback mColumnCallback;

    private int mHighlightStartColor, mHighlightEndColor;

    private Paint mAxisLinePaint, mGridPaint;
    private Paint mHighlightPaint;
    private Paint mAxisPaint, mRecPaint, mSecondRecPaint;
    private Path mGridPath;

    interface ColumnCallback {
        int resolveColumn(HistogramView histogramView, int column);

        boolean isSecondLabelVisible(HistogramView histogramView, int column);

        boolean isFirstRectVisible(HistogramView histogramView, int column);

        String getRecTopText(int column);

        String getSecondTopText(int column);

        String getRecBottomText(int column);

        String getSecondBottomText(int column);
    }

    interface RefreshControl {
        void setRefreshEnable(boolean enable);
    }
}
