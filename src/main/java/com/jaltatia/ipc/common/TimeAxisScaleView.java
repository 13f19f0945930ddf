package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import app.device.DeviceUtils;
import app.device.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;

/**
 * Horizontal time axis that paints recording and motion spans as rectangles over tick lines and
 * hour labels. It can span several days and several stacked rows.
 */
public class TimeAxisScaleView extends View {

    private static final String TAG = TimeAxisScaleView.class.getSimpleName();
    private static final int DATE_TEXT_PADDING = DeviceUtils.dpToPx(4, IPCApplication.instance);

    private SimpleDateFormat dateFormat;
    private Paint linePaint;
    private Paint timingBgPaint;
    private Paint moveBgPaint;
    private Paint hourTextPaint;
    private Paint dateTextPaint;
    private boolean showTimeAxis;

    private int recordAreaTopOffset;
    private int recordAreaBottomOffset;

    private int hourTextOffset;
    private long referenceDayInSeconds;

    /**
     * Each entry is a pair {start, end} in seconds counted from the reference day. Index 0 is the
     * start and index 1 is the end.
     */
    private ArrayList<int[]> recordTimes;
    private ArrayList<int[]> motionDetectTimes;

    /**
     * Keyed rows for multi mode. Rows are drawn in SparseArray index order, not key order.
     */
    private SparseArray<ArrayList<int[]>> multiRecordTimes;
    private SparseArray<ArrayList<int[]>> multiMotionTimes;

    private ArrayList<String> hourTexts;

    private int bottomPadding;     // 时间刻度底部的padding值

    private float dateTextHeight;
    private float hourTextHeight;
    private int hourTextSize;
    private int dateTextSize;

    private int maxWidth;

    private float zoomRatio;
    /**
     * Upper bound used by setZoomRatio. Changing it does not re-clamp the current zoom.
     */
    private float maxZoomRatio = 32.0F;

    private int width;
    private int height;

    // 时间轴两端留白的宽度
    private int blankWidth;

    /**
     * Drawable axis length in px, equal to the view width minus a blank margin on each side. It is
     * set only in onSizeChanged and stays 0 until the first layout.
     */
    private int validLength;

    private ScaleViewListener scaleViewListener = null;

    private int multiSpacing;
    private int multiLineCount;
    private int[] zoomRatios;
    private int[] lineHeights;
    private int[] lineNums;
    private int[] textNums;

    private int recordDays;

    private boolean multiMode;

    public TimeAxisScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public TimeAxisScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeAxisScaleView);
        lineNums = context.getResources().getIntArray(R.array.time_axis_line_num);
        zoomRatios = context.getResources().getIntArray(R.array.time_axis_ratio);
        lineHeights = DeviceUtils.isLandscape(context) ?
                context.getResources().getIntArray(R.array.time_axis_vertical_line_height_land) :
                context.getResources().getIntArray(R.array.time_axis_vertical_line_height_port);
        // The result is discarded, so hourTexts comes only from updateHourTexts.
        context.getResources().getStringArray(R.array.time_axis_hour_text);

        textNums = context.getResources().getIntArray(R.array.time_axis_text_num);
        //initial state
        zoomRatio = 1.0f;
        //时间刻度线笔
        linePaint = new Paint();
        int lineColor = a.getColor(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_j_lineColor,
                ContextCompat.getColor(context, R.color.black)
        );

        linePaint.setColor(lineColor);
        int lineWidth = a.getDimensionPixelOffset(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_l_lineWidth,
                DeviceUtils.dpToPx(1, context)
        );
        linePaint.setStrokeWidth(lineWidth);

        //时间文字笔
        hourTextPaint = new Paint();
        int textColor = a.getColor(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_m_textColor,
                ContextCompat.getColor(context, R.color.black)
        );
        hourTextPaint.setColor(textColor);

        hourTextSize = a.getDimensionPixelOffset(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_o_hourTextSize,
                DeviceUtils.dpToPx(9, context)
        );
        hourTextPaint.setTextSize(hourTextSize);

        hourTextPaint.setAntiAlias(true);
        hourTextHeight = hourTextPaint.getFontMetrics().descent - hourTextPaint.getFontMetrics().ascent;


        /**
         * 显示日期的画笔
         * */
        dateFormat = IpcUtils.createChinaDateFormat("yyyy-MM-dd");

        dateTextPaint = new Paint();
        int dateColor = a.getColor(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_a_dateColor,
                ContextCompat.getColor(context, R.color.black)
        );
        dateTextPaint.setColor(dateColor);

        dateTextSize =a.getDimensionPixelOffset(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_b_dateTextSize,
                DeviceUtils.dpToPx(14, context)
        );
        dateTextPaint.setTextSize(dateTextSize);

        dateTextPaint.setAntiAlias(true);
        dateTextHeight = dateTextPaint.getFontMetrics().descent - dateTextPaint.getFontMetrics().ascent;

        recordAreaTopOffset = a.getDimensionPixelOffset(R.styleable.TimeAxisScaleView_timeAxisScaleView_h_recordAreaTopOffset, 0);
        recordAreaBottomOffset = a.getDimensionPixelOffset(R.styleable.TimeAxisScaleView_timeAxisScaleView_g_recordAreaBottomOffset, 0);

        timingBgPaint = new Paint();

        int timingBgColor = a.getColor(
                R.styleable.TimeAxisScaleView_timeAxisScaleView_e_timingBgColor,
                ContextCompat.getColor(context, R.color.playback_time_axis_timing_bg)
        );
        timingBgPaint.setColor(timingBgColor);

        moveBgPaint = new Paint();
        int moveBgColor = a.getColor(R.styleable.TimeAxisScaleView_timeAxisScaleView_d_moveBgColor,
                ContextCompat.getColor(context, R.color.playback_time_axis_move_bg));

        moveBgPaint.setColor(moveBgColor);

        hourTextOffset = a.getDimensionPixelOffset(R.styleable.TimeAxisScaleView_timeAxisScaleView_n_hourTextOffset, DeviceUtils.dpToPx(6, context));
        bottomPadding = a.getDimensionPixelOffset(R.styleable.TimeAxisScaleView_timeAxisScaleView_f_bottomPadding, DeviceUtils.spToPx(56, context));
        recordDays = a.getInt(R.styleable.TimeAxisScaleView_timeAxisScaleView_i_recordDays, 1);

        /**
         * @see #setRecordDays(int)
         * 根据不同的查询天数 设置maxWidth值，设置消息时轴的宽度
         * */
        if (recordDays > 1) {
            // For multi-day queries the width grows one screen per day, e.g. 3 days gives 3 times
            // the screen width minus margins.
            maxWidth = RecordDelayTimeAxisLayout.screenWidthMinusMargin * recordDays;
        } else {
            maxWidth = DeviceUtils.dpToPx(360, context);
        }

        hourTexts = new ArrayList<>();
        recordTimes = new ArrayList<>();
        motionDetectTimes = new ArrayList<>();
        multiRecordTimes = new SparseArray<>();
        multiMotionTimes = new SparseArray<>();

        // Runs after all the paints and recordDays are set, because it builds the hour texts and
        // depends on recordDays.
        setZoomRatio(zoomRatio);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas){
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int lineCount = getLineCount(zoomRatio);
        int labelCount = getLabelCount(zoomRatio);

        if (!multiMode) {
            for (int[] timing : recordTimes) {
                canvas.drawRect(
                        blankWidth + secondsToPx(timing[0]) + paddingLeft,
                        recordAreaTopOffset + paddingTop,
                        blankWidth + paddingLeft + secondsToPx(timing[1]),
                        height - paddingBottom- recordAreaBottomOffset,
                        timingBgPaint
                );
            }

            for (int[] moveTiming: motionDetectTimes) {
                canvas.drawRect(
                        blankWidth + paddingLeft + secondsToPx(moveTiming[0]),
                        recordAreaTopOffset + paddingTop,
                        blankWidth + paddingLeft + secondsToPx(moveTiming[1]),
                        height - paddingBottom - recordAreaBottomOffset,
                        moveBgPaint
                );
            }
        } else {
            // In multi mode the record area is split into multiLineCount rows. This divides by
            // zero unless setMultiLayout ran first.
            int timeAxisHeight = height - paddingTop - paddingBottom - recordAreaTopOffset - recordAreaBottomOffset;
            int lineHeight = timeAxisHeight / multiLineCount;
            // Only rows that have data and fit the row count are drawn. Motion spans are drawn only
            // for rows that multiMotionTimes holds.
            int line = Math.min(multiLineCount, multiRecordTimes.size());

            for (int i = 0; i < line; i++) {
                int top = recordAreaTopOffset + paddingTop + lineHeight * i + multiSpacing * i;
                int bottom = top + lineHeight;

                for (int[] timing : multiRecordTimes.valueAt(i)) {
                    canvas.drawRect(
                            blankWidth + secondsToPx(timing[0]) + paddingLeft,
                            top,
                            blankWidth + paddingLeft + secondsToPx(timing[1]),
                            bottom,
                            timingBgPaint
                    );
                }

                if (i >= multiMotionTimes.size()) {
                    continue;
                }

                for (int[] moveTiming: multiMotionTimes.valueAt(i)) {
                    canvas.drawRect(
                            blankWidth + secondsToPx(moveTiming[0]) + paddingLeft,
                            top,
                            blankWidth + secondsToPx(moveTiming[1]) + paddingLeft ,
                            bottom,
                            moveBgPaint
                    );
                }
            }
        }

        // For multi-day axes, ticks and labels shift down by one date-text height to leave room
        // for the date line above them.
        float timeTextStartPos = recordDays > 1  ? dateTextPaint.getTextSize() : 0.0F;

        for (int i = 0; i <= lineCount; i++) {
            int length = getLineHeight(zoomRatio, i);
            // The long cast keeps validLength * i from overflowing int before the division.
            int x = (int) (blankWidth + paddingLeft + (long) this.validLength * i / lineCount);
            canvas.drawLine(x, paddingTop + timeTextStartPos, x, paddingTop + length + timeTextStartPos, linePaint);
            // Ticks between two labels, e.g. 24 lines and 5 labels gives a label on every 6th
            // tick. This divides by zero if labelCount is 1.
            int lineStep = lineCount / (labelCount - 1) ;
            if (i % lineStep == 0) {
                // i / lineStep indexes hourTexts, so its size must equal labelCount.
                // updateHourTexts keeps that true.
                String text = hourTexts.get(i / lineStep);
                canvas.drawText(text,
                        x - hourTextPaint.measureText(text) / 2.0f,
                        paddingTop + hourTextHeight / 2.0f + hourTextOffset + timeTextStartPos,
                        hourTextPaint);
                // A date is shown only at midnight boundaries, and only on multi-day axes.
                if (recordDays > 1 && text.equals("00:00") ) {
                    // x includes blankWidth and padding, so the converted seconds carry that
                    // offset as well.
                    canvas.drawText(dateFormat.format((referenceDayInSeconds + pxToSeconds(x)) * 1000), x,paddingTop + dateTextHeight / 2.0f, dateTextPaint);
                }
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (null != scaleViewListener) {
            scaleViewListener.onLayoutChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;
        // Both the pixel-to-time mapping and the tick positions depend on this.
        this.validLength = this.width - blankWidth * 2;
    }

    public void setBlankWidth(int blankWidth) {
        this.blankWidth = blankWidth;
    }

    public void setMaxZoomRatio(float maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
    }

    /**
     * clear() empties the previously held list, which may be a list a caller passed in earlier.
     * The new list is then kept by reference, so later changes made by the caller show up on the
     * next draw. Passing null leaves an empty list.
     */
    public void setMotionDetectTimes(ArrayList<int[]> motionDetectTimes) {
        if (this.motionDetectTimes != motionDetectTimes) {
            this.motionDetectTimes.clear();
        }
        if (null != motionDetectTimes) {
            this.motionDetectTimes = motionDetectTimes;
        }
        invalidate();
    }

    public void setMultiMotionDetectTime(SparseArray<ArrayList<int[]>> multiMotionTimes) {
        this.multiMotionTimes.clear();
        if (null != multiMotionTimes) {
            this.multiMotionTimes = multiMotionTimes;
        }
        this.invalidate();
    }

    public void setMultiRecordTimes(SparseArray<ArrayList<int[]>> multiRecordTimes) {
        this.multiRecordTimes.clear();
        if (null != multiRecordTimes) {
            this.multiRecordTimes = multiRecordTimes;
        }
        this.invalidate();
    }

    /**
     * The early return avoids rebuilding texts and relayout when the value is unchanged.
     */
    public void setRecordDays(int recordDays) {
        if (this.recordDays == recordDays)
            return;
        this.recordDays = recordDays;
        if (this.recordDays > 1) {
            maxWidth = RecordDelayTimeAxisLayout.screenWidthMinusMargin * recordDays;
        } else {
            maxWidth = DeviceUtils.dpToPx(360, getContext());
        }
        // Update texts when recordDays changes
        updateHourTexts();
        // Measured width depends on maxWidth, so a relayout is needed, not just a redraw.
        requestLayout();

    }

    public void setRecordTimes(ArrayList<int[]> recordTimes) {
        if (this.recordTimes != recordTimes) {
            this.recordTimes.clear();
        }
        if (null != recordTimes) {
            this.recordTimes = recordTimes;
        }
        invalidate();
    }

    public void setReferenceDayInSeconds(long referenceDayInSeconds) {
        this.referenceDayInSeconds = referenceDayInSeconds;
    }

    public void setScaleViewListener(ScaleViewListener scaleViewListener) {
        this.scaleViewListener = scaleViewListener;
    }

    public void setShowTimeAxis(boolean show) {
        if (showTimeAxis ==  show)
            return;
        showTimeAxis = show;
        invalidate();
    }

    /**
     * The zoom is clamped to [1, maxZoomRatio]. The label set can change with zoom, so texts are
     * rebuilt and width is re-measured.
     */
    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = Math.max(1.0f, zoomRatio);
        this.zoomRatio = Math.min(this.maxZoomRatio, this.zoomRatio);

        updateHourTexts();
        requestLayout();
    }

    /**
     * The scale is multiplicative, e.g. 2.0 doubles the current zoom.
     */
    public void setZoomScale(float scale) {
        this.setZoomRatio(zoomRatio * scale);
    }

    /**
     * Convert seconds of a day to px.
     * 将秒时间转换成px
     * @param seconds The time of a record item. 录像item的时间
     * @return pixel of all the seconds of a day
     */
    public int secondsToPx(int seconds) {
        // Maps seconds over the whole recordDays span onto validLength, clamped to [0,
        // validLength]. Example: 43200 s over 1 day with a 1000 px length gives 500 px.
        int px = (int) ((long) seconds * this.validLength / 86400 / recordDays);
        if (px < 0) {
            px = 0;
        }
        if (px > this.validLength) {
            px = this.validLength;
        }
        return px;
    }

    public int pxToSeconds(int pxOfSeconds) {
        // Inverse of secondsToPx, clamped to [0, 86400 * recordDays]. This divides by zero before
        // the first size change.
        int seconds = (int) ((long) pxOfSeconds * 60 * 60 * 24 * recordDays / this.validLength);
        if (seconds < 0) {
            seconds = 0;
        }

        if (seconds > 24 * 3600 * recordDays) {
            seconds = 24 * 3600 * recordDays;
        }
        return seconds;
    }

    /**
     * Obtain the number of time label showing.
     * 获取目前需要显示的时间标签数目.
     *
     * @return number of time lables.
     * 时间标签数目
     */
    public int getLabelCount(float zoom) {
        // Chooses the highest zoomRatios band whose threshold is not above zoom. Band 0 is used
        // when zoom is below zoomRatios[1].
        int i = 1;
        for (; i < zoomRatios.length; i++) {
            if (zoom < zoomRatios[i]) {
                break;
            }
        }
        int labelCount = textNums[i - 1];
        // Labels per day minus the shared endpoint, repeated for each day. Example: 5 per day over
        // 3 days gives 13 labels.
        return (labelCount -1) * recordDays + 1;
    }

    /**
     * 获取目前需要划分的时间刻度数目.
     *
     * @return number of lines.
     */
    public int getLineCount(float zoom) {
        int i = 1;
        for (; i < zoomRatios.length; i++) {
            if (zoom < zoomRatios[i]) {
                break;
            }
        }
        int lineCount = lineNums[i - 1];
        // Tick intervals scale linearly with the number of days.
        return lineCount * recordDays;
    }

    /**
     * Get length of the line from ratio and index.
     * 根据倍数和刻度线位置确定刻度高度
     *
     * @param zoom  scale ratio of current time length.
     *              当前时间轴长度缩放比例.
     * @param index current index of line.
     *              当前划分线的位置(前方第几个刻度)
     * @return the modified line height given by x's remainder of total parts and current ratio.
     */
    public int getLineHeight(float zoom, int index) {
        int lineHeight;

        // Higher zoom bands give finer tick hierarchies. Each index is matched against a divisor
        // pattern, and the longest ticks fall on the coarsest divisions.
        if (zoom < zoomRatios[2]) {
            lineHeight = lineHeights[0];
        } else if (zoom < zoomRatios[3]) {
            lineHeight = (index % 2 == 0 ? lineHeights[0] : lineHeights[1]);
        } else if (zoom < zoomRatios[4]) {
            base: {
                if (index % 4 == 0) {
                    lineHeight =  lineHeights[0];
                    break base;
                }

                if (index % 2 == 0) {
                    lineHeight =  lineHeights[1];
                    break base;
                }

                lineHeight = lineHeights[2];
            }
        } else if (zoom < zoomRatios[5]) {
            lineHeight = (index % 12 == 0 ? lineHeights[0] : (index % 6 == 0 ? lineHeights[1] : (index % 3 == 0 ? lineHeights[2] : lineHeights[3])));
        } else if (zoom < zoomRatios[8]) {
            lineHeight = (index % 60 == 0 ? lineHeights[0] : (index % 30 == 0 ? lineHeights[1] : (index % 15 == 0 ? lineHeights[2] : (index % 5 == 0 ? lineHeights[3] : lineHeights[4]))));
        } else {
            int lineCount = getLineCount(zoom);
            // At the finest zoom levels, the index is converted to minutes of a day. Ticks that do
            // not fall on a whole minute get the shortest height.
            if (( index * 60 * 24) % (lineCount / recordDays) != 0) {
                lineHeight = lineHeights[4];
            } else {
                index = (index * 60 * 24) / (lineCount / recordDays);
                lineHeight = (index % 60 == 0 ? lineHeights[0] : (index % 30 == 0 ? lineHeights[1] : (index % 5 == 0 ? lineHeights[2] : lineHeights[3])));
            }
        }

        // The lineHeights resource values are treated as dp.
        lineHeight = DeviceUtils.dpToPx(lineHeight, getContext());
        return lineHeight;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            // UNSPECIFIED deliberately falls through and is treated like AT_MOST.
            case MeasureSpec.UNSPECIFIED:
                Logger.warn(TAG, "UNSPECIFIED! please check axis view height mode!");
                //暂时fallthrough，让其至少wrap_content
            case MeasureSpec.AT_MOST:
            default:
                size = Math.min(size, getSuggestedHeight());
                break;
        }

        return size;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                Logger.warn(TAG, "UNSPECIFIED! please check axis view width mode!");
                size = maxWidth;
                break;
            case MeasureSpec.AT_MOST:
            default:
                size = Math.min(size, maxWidth);
                break;
        }

        // The zoom stretches the base width, then a blank margin is added on each side. The + 0.5
        // rounds. Example: 360 px at 2x with 20 px blanks gives 760 px.
        return (int) (size * zoomRatio + 0.5 + 2 * blankWidth);
    }

    private int getSuggestedHeight() {
        float dateTextPadding = recordDays > 1 ? dateTextPaint.getTextSize() + DATE_TEXT_PADDING : 0.f;
        int maxHeight = getMinimumHeight();
        int calculatorHeight = (int) (bottomPadding + hourTextPaint.getTextSize() + dateTextPadding + 0.5);
        // getMinimumHeight acts as a floor here, so a zero minimum height keeps the calculated height.
        return Math.max(maxHeight, calculatorHeight);
    }

    private void updateHourTexts() {
        hourTexts.clear();
        int lableCount = getLabelCount(this.zoomRatio);
        int timeCircle = 24 * 60 * recordDays;

        // Label spacing in minutes, e.g. 1440 / (5 - 1) gives 360 minutes.
        int interval = timeCircle / (lableCount - 1);
        int hour = 0;
        int minute = 0;
        for (int i = 0; i < lableCount - 1; i++) {
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", hour, minute);
            hourTexts.add(formatter.toString());
            formatter.close();

            // The int += float assignments truncate the result. Integer hours come from interval /
            // 60, and the remainder goes into minutes.
            hour += interval / 60f;
            minute += interval % 60f;
            if (minute >= 60) {
                hour++;
                minute -= 60;
            }
            // Multi-day axes wrap to 00:00 so each day boundary reads midnight, which onDraw uses
            // to place dates.
            if (recordDays > 1 && hour >= 24)
                hour = 0;
        }
        // Add {24:00} for last label
        hourTexts.add("24:00");
    }

    public ArrayList<int[]> getMotionDetectTimes() {
        return motionDetectTimes;
    }

    public int getRecordAreaBottom() {
        return height - getPaddingBottom() - recordAreaBottomOffset;
    }

    public int getRecordAreaTop() {
        return getPaddingTop() + recordAreaTopOffset;
    }

    public ArrayList<int[]> getRecordTimes() {
        return recordTimes;
    }

    public long getReferenceDayInSeconds() {
        return referenceDayInSeconds;
    }

    public int getValidLength() {
        return validLength;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public boolean isShowTimeAxis() {
        return showTimeAxis;
    }

    /**
     * Multi mode must be set before drawing because onDraw divides by lineCount. There is no way
     * to leave multi mode.
     */
    public void setMultiLayout(int lineCount, int spacing) {
        this.multiMode = true;
        this.multiLineCount = lineCount;
        this.multiSpacing = spacing;
    }

    protected interface ScaleViewListener {
        void onLayoutChanged();
    }
}
