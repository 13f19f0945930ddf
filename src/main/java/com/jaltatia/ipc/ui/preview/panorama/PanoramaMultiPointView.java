package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.Logger;
import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.common.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PanoramaMultiPointView extends View {

    private static final String TAG = PanoramaMultiPointView.class.getSimpleName();

    private int verticalPadding;
    private int rowHeight;

    private ArrayList<PanoramaMultiPointRecordBean> records;
    private Map<PanoramaMultiPointRecordBean, Rect> recordRects;
    private Paint recordTextPaint;
    private SparseIntArray presetRecordCounts;
    SparseIntArray presetLabelCounts;

    private PresetNameProvider presetNameProvider;

    private Paint labelPaint;

    private RecordTimeOperateListener recordTimeListener;

    private ArrayList<TimeSlot> timeSlots;
    private long lastTouchTime = 0;

    private int currentPresetId;

    private Rect deleteRect;
    private Rect startHandleRect;
    private Rect endHandleRect;

    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    private int deltaX = 0;
    private int deltaY = 0;
    private final int dragThreshold;

    private boolean dragging;
    private boolean startHandleTouched;
    private boolean endHandleTouched;
    private PanoramaMultiPointRecordBean activeRecord = null;
    private PanoramaMultiPointRecordBean selectedRecord = null;

    private int hourTextSize;
    private Paint hourTextPaint;
    private Paint gridPaint;
    private Paint fillPaint;
    private Paint activePaint;
    private Paint dotPaint;

    private SparseIntArray fillColors;
    private SparseIntArray strokeColors;

    private Bitmap deleteIcon;

    private String[] hourLabels;
    private int timeColumnWidth;
    private float textHeight;
    private int columnGap;

    public PanoramaMultiPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
        // Set after initResources, because it depends on rowHeight being known.
        dragThreshold = rowHeight / 4;
    }

    public PanoramaMultiPointView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
        dragThreshold = rowHeight / 4;
    }

    /**
     * Creates two half-hour slots per hour-label gap. With 25 labels, for 0:00 through 24:00, that
     * gives 48 slots indexed by minutes / 30; even indexes are start slots.
     */
    private void initTimeSlots() {
        timeSlots = new ArrayList<>();
        for (int i = 0; i < hourLabels.length - 1; i++) {
            timeSlots.add(new TimeSlot(false, i * 60, i * 60 + 30, true));
            timeSlots.add(new TimeSlot(false, i * 60 + 30, (i + 1) * 60, false));
        }
    }

    private void initRecordCollections() {
        records = new ArrayList<>();
        recordRects = new HashMap<>();
        presetRecordCounts = new SparseIntArray();
        presetLabelCounts = new SparseIntArray();
        currentPresetId = -1;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specWidthMode) {
            case MeasureSpec.UNSPECIFIED:
                specWidthSize = timeColumnWidth * 4;
                break;
            case MeasureSpec.EXACTLY:
                // EXACTLY is not strictly respected: the width is widened to at least four time
                // columns.
                specWidthSize = Math.max(specWidthSize, timeColumnWidth * 4);
                break;
            case MeasureSpec.AT_MOST:
            default:
                break;
        }
        return specWidthSize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize;
        switch (specHeightMode) {
            // Every mode uses the content height, one row per label gap plus padding at the top
            // and bottom.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
            default:
                specHeightSize = getSuggestedHeight();
                break;
        }
        return specHeightSize;
    }

    private int getPresetRecordTotalNum() {
        int sum = 0;
        for (int i = 0; i < presetRecordCounts.size(); i++) {
            sum += presetRecordCounts.valueAt(i);
        }

        return sum;
    }

    private int getSuggestedHeight() {
        return rowHeight * (hourLabels.length - 1) + verticalPadding * 2;
    }

    public ArrayList<PanoramaMultiPointRecordBean> getFinalResultPanoramaRecords() {
        return records;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHourLabels(canvas);
        drawRecords(canvas);
    }

    /**
     * Gives the 1-based running number of a record within its preset. It depends on
     * presetLabelCounts being cleared, and the records sorted, before each drawing pass.
     */
    private int nextPresetLabel(PanoramaMultiPointRecordBean recordBean) {
        if (presetLabelCounts.get(recordBean.getPresetId(), -1) == -1) {
            presetLabelCounts.put(recordBean.getPresetId(), 1);
        } else {
            presetLabelCounts.put(recordBean.getPresetId(), presetLabelCounts.get(recordBean.getPresetId()) + 1);
        }
        return presetLabelCounts.get(recordBean.getPresetId());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Slots are rebuilt on every layout, because their hit rectangles depend on getWidth().
        // Rebuilding resets every slot to free, so the current records are marked again.
        initTimeSlots();
        markSlots(records);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private void drawHourLabels(Canvas canvas) {
        for (int i = 0; i < hourLabels.length; i++) {
            String label = hourLabels[i];
            float y = i * rowHeight;
            drawHourText(canvas, label, columnGap, verticalPadding + y + textHeight / 4);
            drawGridLine(canvas, timeColumnWidth + verticalPadding + columnGap, verticalPadding + y,
                    getWidth() - (columnGap + timeColumnWidth + verticalPadding));
        }
    }

    private void drawHourText(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, hourTextPaint);
    }

    private void drawGridLine(Canvas canvas, float columnGap, float y, float lineWidth) {
        canvas.drawLine(columnGap, y, columnGap + lineWidth, y, gridPaint);
    }

    /**
     * Sorting and clearing the label counts on every draw keep the per-preset numbers in
     * start-time order. recordRects is refilled here, and taps are tested against it.
     */
    private void drawRecords(Canvas canvas) {
        recordRects.clear();
        Collections.sort(records);
        presetLabelCounts.clear();

        for (int i = 0; i < records.size(); i++) {
            PanoramaMultiPointRecordBean record = records.get(i);
            Rect rect = slotRect(timeToY(record.getStartTime()), timeToY(record.getEndTime()));
            recordRects.put(record, rect);
            // Only the active record gets an outline, two small handle bars and the delete icon.
            // Its hit rectangles are refreshed here, so they follow whatever was last drawn.
            if (record.isActive()) {
                activePaint.setStrokeWidth(2f);
                activePaint.setStyle(Paint.Style.STROKE);
                activePaint.setColor(strokeColors.get(record.getPresetId()));
                canvas.drawRect(rect, activePaint);

                activePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(
                        getWidth() / 2 + DeviceUtils.dpToPx(70, getContext()),
                        timeToY(record.getStartTime()) - DeviceUtils.dpToPx(4, getContext()),
                        getWidth() / 2 + DeviceUtils.dpToPx(90, getContext()),
                        timeToY(record.getStartTime()),
                        activePaint);

                canvas.drawRect(
                        getWidth() / 2 - DeviceUtils.dpToPx(10, getContext()),
                        timeToY(record.getEndTime()),
                        getWidth() / 2 + DeviceUtils.dpToPx(10, getContext()),
                        timeToY(record.getEndTime()) + DeviceUtils.dpToPx(4, getContext()),
                        activePaint);

                canvas.drawBitmap(deleteIcon, getWidth() - DeviceUtils.dpToPx(20, getContext()),
                        timeToY(record.getStartTime()) + DeviceUtils.dpToPx(5, getContext()), null);

                // 事件删除区域，以图标为准
                deleteRect = new Rect(getWidth() - DeviceUtils.dpToPx(30, getContext()),
                        timeToY(record.getStartTime()) - DeviceUtils.dpToPx(10, getContext()),
                        getWidth(), timeToY(record.getStartTime()) + DeviceUtils.dpToPx(30, getContext()));

                startHandleRect = new Rect(
                        getWidth() / 2 + DeviceUtils.dpToPx(40, getContext()),
                        timeToY(record.getStartTime()) - DeviceUtils.dpToPx(40, getContext()),
                        getWidth() / 2 + DeviceUtils.dpToPx(120, getContext()),
                        timeToY(record.getStartTime()) + DeviceUtils.dpToPx(40, getContext()));

                endHandleRect = new Rect(
                        getWidth() / 2 - DeviceUtils.dpToPx(40, getContext()),
                        timeToY(record.getEndTime()) - DeviceUtils.dpToPx(40, getContext()),
                        getWidth() / 2 + DeviceUtils.dpToPx(40, getContext()),
                        timeToY(record.getEndTime()) + DeviceUtils.dpToPx(40, getContext()));
            }
            fillPaint.setColor(fillColors.get(record.getPresetId()));
            dotPaint.setColor(strokeColors.get(record.getPresetId()));
            canvas.drawRect(rect, fillPaint);

            // 点
            float recordTextYPos = timeToY(record.getStartTime()) + DeviceUtils.dpToPx(15, getContext());
            canvas.drawCircle(timeColumnWidth + columnGap * 3 + DeviceUtils.dpToPx(2, getContext()),
                    recordTextYPos - DeviceUtils.dpToPx(3, getContext()),
                    DeviceUtils.dpToPx(5, getContext()), dotPaint);
            recordTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            recordTextPaint.setTextSize(DeviceUtils.dpToPx(8, getContext()));
            // 数字
            int label = nextPresetLabel(record);
            // Labels of two digits or more are drawn smaller and shifted left so they stay inside
            // the dot.
            if (label / 10 == 0) {
                canvas.drawText(String.valueOf(label),
                        timeColumnWidth + columnGap * 3, recordTextYPos, recordTextPaint);
            } else {
                recordTextPaint.setTextSize(DeviceUtils.dpToPx(7, getContext()));
                canvas.drawText(String.valueOf(label),
                        timeColumnWidth + columnGap * 3 - 4,
                        recordTextYPos, recordTextPaint);
            }

            // 时间
            String recordTimeStr = formatTime(record.getStartTime()) + "-" + formatTime(record.getEndTime());
            recordTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_87));
            recordTextPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));
            canvas.drawText(recordTimeStr, timeColumnWidth + columnGap * 4, recordTextYPos, recordTextPaint);

            // 预置点名
            if (presetNameProvider != null) {
                canvas.drawText("·" + presetNameProvider.getPresetName(record.getPresetId()),
                        timeColumnWidth + columnGap * 5 + recordTextPaint.measureText(recordTimeStr), recordTextYPos, labelPaint);
            }

        }
    }

    private int timeToY(int time) {
        // Minutes map to y in whole half-hour rows only: 90 min gives 90/30 = 3 half-rows, so with
        // a 44dp rowHeight it lands 66dp below verticalPadding. Any minutes that are not a
        // multiple of 30 are dropped by the integer division.
        return time / 30 * rowHeight / 2 + verticalPadding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = downX;
                lastY = downY;
                dragging = false;
                deltaX = 0;
                deltaY = 0;
                // A handle is grabbed only if the down point falls in the hit area from the last
                // draw. The start handle wins where the two overlap.
                if (startHandleRect != null && startHandleRect.contains(lastX, lastY)) {
                    startHandleTouched = true;
                } else {
                    startHandleTouched = false;
                }

                if (endHandleRect != null && endHandleRect.contains(lastX, lastY)) {
                    endHandleTouched = true;
                } else {
                    endHandleTouched = false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) event.getX() - lastX;
                deltaY = (int) event.getY() - lastY;
                double d = Math.sqrt(Math.pow(Math.abs(deltaX), 2) + Math.pow(Math.abs(deltaY), 2));
                if (d > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    Logger.debug(TAG, "run in ACTION_MOVE  mTouchSlop = RowHeight / 4");
                    if (startHandleTouched) {
                        dragging = true;
                        Logger.debug(TAG, "mActiveStartTimeRect");
                        if (Math.abs(deltaY) > dragThreshold) {
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                            // The step is the whole number of half-rows dragged plus one more in
                            // the direction of travel. With rowHeight 88px and deltaY -50, that is
                            // (-50/44 + -1) * 30 = -60 minutes, so even a short drag moves at
                            // least one slot.
                            int rawValue = selectedRecord.getStartTime() + (deltaY / (rowHeight / 2) + deltaY / Math.abs(deltaY)) * 30;
                            Logger.debug(TAG, "current moved time : " + rawValue);
                            rawValue = Math.max(rawValue, 0);
                            if (deltaY < 0) {
                                // Walks back one half-hour at a time and stops at the first slot
                                // held by another preset. Each step clears and re-marks the slots
                                // and commits the new start, so a stop keeps whatever was reached
                                // before it.
                                for (int startTime = selectedRecord.getStartTime() - 30; startTime >= rawValue; startTime -= 30) {
                                    // startTime / 30 is the slot index; rawValue is clamped at 0
                                    // above, so the index never goes negative here.
                                    if (timeSlots.get(startTime / 30).isOccupied()) {
                                        if (timeSlots.get(startTime / 30).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                            Logger.debug(TAG, "startTime move to small stop, meet other preset");
                                            break;
                                        }
                                    }

                                    if (timeSlots.get(startTime / 30).isOccupied()) {
                                        if (timeSlots.get(startTime / 30).getRecord().getPresetId() == selectedRecord.getPresetId()) {

                                        }
                                    }

                                    clearSlots(selectedRecord);
                                    selectedRecord.updateStartTime(startTime);
                                    markSlots(records);
                                    invalidate();
                                }
                            } else {
                                // This bound check exists because a start dragged past the last
                                // slot would otherwise index beyond timeSlots. The end-time check
                                // below stops the start before it can reach or pass the end.
                                for (int startTime = selectedRecord.getStartTime() + 30; startTime <= rawValue; startTime += 30) {
                                    if (startTime / 30 < timeSlots.size() && timeSlots.get(startTime / 30).isOccupied()) {
                                        if (timeSlots.get(startTime / 30).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                            Logger.debug(TAG, "startTime move to big stop, meet other preset or endTime");
                                            break;
                                        }
                                    }
                                    if (startTime >= selectedRecord.getEndTime()) {
                                        Logger.debug(TAG, "startTime move to big stop, meet other preset or endTime");
                                        break;
                                    }
                                    clearSlots(selectedRecord);
                                    selectedRecord.updateStartTime(startTime);
                                    markSlots(records);
                                    invalidate();
                                }
                            }
                        }
                    } else if (endHandleTouched) {
                        dragging = true;
                        Logger.debug(TAG, "mActiveEndTimeRect");
                        if (Math.abs(deltaY) > dragThreshold) {
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                            // Same half-row step as the start handle, applied to the end time. The
                            // result is capped at 24 * 60 so the end cannot go past midnight.
                            int rawValue = selectedRecord.getEndTime() + (deltaY / (rowHeight / 2) + deltaY / Math.abs(deltaY)) * 30;
                            Logger.debug(TAG, "current moved time : " + rawValue);
                            rawValue = Math.min(rawValue, 24 * 60);
                            if (deltaY > 0) {
                                for (int endTime = selectedRecord.getEndTime() + 30; endTime <= rawValue; endTime += 30) {
                                    // The end slot index is endTime / 30 - 1, because an end time
                                    // closes the slot just before it. For example, an end of 90
                                    // closes slot 2, which covers 60 to 90.
                                    if (timeSlots.get(endTime / 30 - 1).isOccupied()) {
                                        if (timeSlots.get(endTime / 30 - 1).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                            Logger.debug(TAG, "endTime move to big stop, meet other preset");
                                            break;
                                        }
                                    }

                                    if (timeSlots.get(endTime / 30 - 1).isOccupied()) {
                                        if (timeSlots.get(-1 + endTime / 30).getRecord().getPresetId() == selectedRecord.getPresetId()) {

                                        }
                                    }

                                    clearSlots(selectedRecord);
                                    selectedRecord.updateEndTime(endTime);
                                    markSlots(records);
                                    invalidate();
                                }
                            } else {
                                for (int endTime = selectedRecord.getEndTime() - 30; endTime >= rawValue; endTime -= 30) {
                                    // This guard keeps the slot lookup from going negative when
                                    // the end is dragged toward zero. The check against the start
                                    // below then stops the end before it reaches the start.
                                    if (endTime / 30 - 1 >= 0) {
                                        if (timeSlots.get(endTime / 30 - 1).isOccupied()) {
                                            if (timeSlots.get(endTime / 30 - 1).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                                Logger.debug(TAG, "endTime move to small stop, meet other preset or startTime");
                                                break;
                                            }
                                        }
                                    }
                                    if (endTime <= selectedRecord.getStartTime()) {
                                        Logger.debug(TAG, "endTime move to small stop, meet other preset or startTime");
                                        break;
                                    }
                                    clearSlots(selectedRecord);
                                    selectedRecord.updateEndTime(endTime);
                                    markSlots(records);
                                    invalidate();
                                }
                            }

                        }
                    } else {
                        // A move that did not start on a handle hands the gesture back to the
                        // parent so it can scroll.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    long moment = System.currentTimeMillis();
                    // A tap counts only when the finger came up within 300 ms of the down event
                    // and moved less than the system touch slop. Anything longer or further is
                    // ignored here.
                    if (moment - lastTouchTime < 300) {
                        if (Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {

                            // The delete area is tested against the down point, not the up point.
                            // deleteRect is only set while drawing an active record, and it is
                            // cleared through clearSelection.
                            if (deleteRect != null && deleteRect.contains(downX, downY)) {
                                Logger.debug(TAG, "mDeleteRect");
                                PanoramaMultiPointRecordBean removeRecord = null;
                                for (PanoramaMultiPointRecordBean recordBean : records) {
                                    if (recordBean.isActive()) {
                                        removeRecord = recordBean;
                                        break;
                                    }
                                }
                                if (removeRecord != null) {
                                    clearSlots(removeRecord);
                                    records.remove(removeRecord);
                                    countPresetRecords(records);
                                    clearSelection();
                                }
                                invalidate();
                                if (recordTimeListener != null) {
                                    recordTimeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
                                }
                                return true;
                            } else {
                                PanoramaMultiPointRecordBean clickRect = null;
                                Iterator<Map.Entry<PanoramaMultiPointRecordBean, Rect>> it = recordRects.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry<PanoramaMultiPointRecordBean, Rect> entry = it.next();
                                    if (entry.getValue().contains(x, y)) {
                                        clickRect = entry.getKey();
                                        break;
                                    }
                                }

                                if (clickRect != null) {
                                    selectedRecord = clickRect;
                                    currentPresetId = selectedRecord.getPresetId();
                                    if (activeRecord != null && activeRecord.getPresetId() == selectedRecord.getPresetId()) {
                                        // Tapping a record of the same preset that touches the
                                        // active one end-to-start joins the two into the tapped
                                        // record. The active one is then removed, and the counts
                                        // are rebuilt so the listener sees the new total.
                                        if (activeRecord.getEndTime() == selectedRecord.getStartTime() || selectedRecord.getEndTime() == activeRecord.getStartTime()) {

                                            PanoramaMultiPointRecordBean startRecord = activeRecord.getStartTime() > selectedRecord.getStartTime() ? selectedRecord : activeRecord;
                                            PanoramaMultiPointRecordBean endRecord = activeRecord.getEndTime() > selectedRecord.getEndTime() ? activeRecord : selectedRecord;
                                            clickRect.updateStartTime(startRecord.getStartTime());
                                            clickRect.updateEndTime(endRecord.getEndTime());
                                            records.remove(activeRecord);
                                            countPresetRecords(records);
                                        }
                                    }

                                    if (recordTimeListener != null) {
                                        recordTimeListener.onPresetSelected(clickRect.getPresetId());
                                    }


                                    selectRecord(clickRect);
                                    invalidate();
                                } else {
                                    // An empty-area tap adds nothing until some preset is current,
                                    // and this break skips the listener call. -1 is the value set
                                    // by initRecordCollections.
                                    if (currentPresetId == -1) {
                                        break;
                                    }

                                    for (int i = 0; i < timeSlots.size(); i++) {
                                        TimeSlot item = timeSlots.get(i);
                                        if (item.contains(x, y)) {
                                            PanoramaMultiPointRecordBean record;
                                            // A new record spans the tapped slot and its free
                                            // half-hour partner, which gives a full hour. If the
                                            // partner is occupied, the record covers only the
                                            // tapped half hour. Start slots sit at even indexes
                                            // and pair with i + 1; end slots pair with i - 1, so
                                            // both lookups stay in range.
                                            if (item.isStartSlot()) {
                                                if (timeSlots.get(i + 1).isOccupied()) {
                                                    record = new PanoramaMultiPointRecordBean(false, currentPresetId, item.startTime, item.endTime);
                                                } else {
                                                    record = new PanoramaMultiPointRecordBean(false, currentPresetId, item.startTime, timeSlots.get(i + 1).endTime);
                                                }
                                            } else {
                                                if (timeSlots.get(i - 1).isOccupied()) {
                                                    record = new PanoramaMultiPointRecordBean(false, currentPresetId, item.startTime, item.endTime);
                                                } else {
                                                    record = new PanoramaMultiPointRecordBean(false, currentPresetId, timeSlots.get(i - 1).startTime, item.endTime);
                                                }
                                            }

                                            // merge others
                                            Iterator<PanoramaMultiPointRecordBean> recordIterator = records.iterator();
                                            // Any same-preset record that abuts the new one on
                                            // either side is absorbed into it and removed. This
                                            // keeps each preset's touching times as a single
                                            // record.
                                            while (recordIterator.hasNext()) {
                                                PanoramaMultiPointRecordBean recordBean = recordIterator.next();
                                                if (recordBean.getPresetId() == record.getPresetId()) {
                                                    if (record.getStartTime() == recordBean.getEndTime()) {
                                                        record.updateStartTime(recordBean.getStartTime());
                                                        recordIterator.remove();
                                                    }

                                                    if (record.getEndTime() == recordBean.getStartTime()) {
                                                        record.updateEndTime(recordBean.getEndTime());
                                                        recordIterator.remove();
                                                    }
                                                }
                                            }
                                            // The total is capped at 10 records. The check runs
                                            // after the merge above, so absorbed records no longer
                                            // count toward it; on refusal, the neighbours they
                                            // merged with have already been removed from records.
                                            if (records.size() + 1 > 10) {
                                                Logger.debug(TAG, "More than 10 record time added ! need to extra process");
                                                ((BaseActivity) getContext()).showToast(getContext().getString(R.string.panorama_multi_point_preset_event_num));
                                            } else {
                                                records.add(record);
                                                countPresetRecords(records);
                                                markSlots(records);
                                                selectRecord(record);
                                            }
                                        }
                                    }
                                }
                                if (recordTimeListener != null) {
                                    recordTimeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
                                }
                            }
                        }
                    }
                }
                // Runs on every up and cancel, but it only acts after a handle drag.
                mergeRecords(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mergeRecords(event);
                lastTouchTime = 0;
                break;
        }
        return true;
    }

    private void clearSelection() {
        selectedRecord = null;
        activeRecord = null;
        startHandleRect = null;
        endHandleRect = null;
        deleteRect = null;
    }

    /**
     * After a handle drag, this reconciles the dragged record with the other records of the same
     * preset. Records it fully covers are dropped. If one record covers it, that one replaces it.
     * Records that partly overlap or touch it extend it and are then removed.
     */
    private void mergeRecords(MotionEvent event) {
        Logger.debug(TAG, "run in move merge action!");
        if (dragging) {
            Iterator<PanoramaMultiPointRecordBean> it = records.iterator();
            while (it.hasNext()) {
                PanoramaMultiPointRecordBean recordBean = it.next();
                if (recordBean.getPresetId() == selectedRecord.getPresetId()) {
                    if (!recordBean.equals(selectedRecord)) {
                        if (recordBean.getStartTime() >= selectedRecord.getStartTime() && recordBean.getEndTime() <= selectedRecord.getEndTime()) {
                            it.remove();
                        } else if (recordBean.getStartTime() <= selectedRecord.getStartTime() && recordBean.getEndTime() >= selectedRecord.getEndTime()) {
                            // The dragged record lies wholly inside another, so it is removed and
                            // the larger record becomes the selection. The loop breaks because
                            // records was changed outside the iterator.
                            records.remove(selectedRecord);
                            selectedRecord = recordBean;
                            break;
                        } else if (recordBean.getStartTime() < selectedRecord.getStartTime() &&
                                recordBean.getEndTime() >= selectedRecord.getStartTime() && recordBean.getEndTime() <= selectedRecord.getEndTime()) {
                            selectedRecord.updateStartTime(recordBean.getStartTime());
                            it.remove();
                        } else if (recordBean.getStartTime() >= selectedRecord.getStartTime() &&
                                recordBean.getStartTime() <= selectedRecord.getEndTime() && recordBean.getEndTime() > selectedRecord.getEndTime()) {
                            selectedRecord.updateEndTime(recordBean.getEndTime());
                            it.remove();
                        }
                    }
                }
            }

            countPresetRecords(records);
            invalidate();
            if (recordTimeListener != null) {
                recordTimeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
            }
        }
    }

    /**
     * Rebuilds per-preset counts from scratch. A preset with no records drops out, so get()
     * returns 0 for it.
     */
    private void countPresetRecords(ArrayList<PanoramaMultiPointRecordBean> records) {
        presetRecordCounts.clear();
        for (PanoramaMultiPointRecordBean record : records) {
            if (presetRecordCounts.get(record.getPresetId(), -1) == -1) {
                presetRecordCounts.put(record.getPresetId(), 1);
            } else {
                presetRecordCounts.put(record.getPresetId(), presetRecordCounts.get(record.getPresetId()) + 1);
            }
        }
    }

    /**
     * Frees every half-hour slot the record spans, for example 60 to 150 frees slots 2, 3 and 4.
     * Drag code calls this before changing times so that stale slot ownership does not remain.
     */
    private void clearSlots(PanoramaMultiPointRecordBean record) {
        for (int i = record.getStartTime(); i < record.getEndTime(); i += 30) {
            timeSlots.get(i / 30).setOccupied(false);
            timeSlots.get(i / 30).setRecord(null);
        }
    }

    /**
     * Switches the preset used for new taps. It drops any selection and deactivates all records,
     * so no handles remain.
     */
    public void setCurrentModifyPresetFromOutSide(int presetId) {
        this.currentPresetId = presetId;
        clearSelection();
        deactivateAll();
        invalidate();
    }

    public void setOnPanoramaRecordTimeOperateListener(RecordTimeOperateListener recordTimeListener) {
        this.recordTimeListener = recordTimeListener;
    }

    private Rect slotRect(int fromY, int toY) {
        return new Rect(timeColumnWidth + columnGap + verticalPadding, fromY, getWidth(), toY);
    }

    /**
     * The passed list becomes the view's own list, so later edits change the caller's list as
     * well. A null list only clears the records.
     */
    public void setPresetRecordTimes(ArrayList<PanoramaMultiPointRecordBean> items) {
        if (items != records) {
            records.clear();
        }
        if (items != null) {
            records = items;
            // Slots are marked here once they exist. onLayout rebuilds timeSlots as all free and
            // marks the records again.
            if (timeSlots != null) {
                markSlots(items);
            }
            countPresetRecords(items);
        }
        invalidate();
    }

    public void setPresetNameProvider(PresetNameProvider presetNameProvider) {
        this.presetNameProvider = presetNameProvider;
    }

    private String formatTime(int time) {
        int hour = time / 60;
        // Hours are padded to two digits. Minutes are either "00" or printed as they are, which is
        // enough only while times stay on multiples of 30.
        String dayOfHour = hour / 10 == 0 ? "0" + hour : String.valueOf(hour);
        int minute = time % 60;
        String dayOfMinutes = minute == 0 ? "00" : String.valueOf(minute);
        return dayOfHour + ":" + dayOfMinutes;
    }

    private void deactivateAll() {
        for (PanoramaMultiPointRecordBean record : records) {
            record.setActive(false);
        }
    }

    private void initResources(Context context) {
        hourTextSize = DeviceUtils.dpToPx(12, context);
        columnGap = DeviceUtils.dpToPx(12, context);
        verticalPadding = DeviceUtils.dpToPx(9, context);
        rowHeight = DeviceUtils.dpToPx(44, context);
        timeColumnWidth = DeviceUtils.dpToPx(36, context);
        hourLabels = context.getResources().getStringArray(R.array.hour_time);

        hourTextPaint = new Paint();
        hourTextPaint.setColor(ContextCompat.getColor(context, R.color.black_54));
        hourTextPaint.setTextSize(hourTextSize);
        hourTextPaint.setAntiAlias(true);
        textHeight = hourTextPaint.getFontMetrics().bottom - hourTextPaint.getFontMetrics().top;

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_54));
        labelPaint.setTextSize(DeviceUtils.dpToPx(9, context));
        labelPaint.setAntiAlias(true);

        recordTextPaint = new Paint();
        recordTextPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(context, R.color.light_gray_4));

        fillPaint = new Paint();
        activePaint = new Paint();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);

        fillColors = new SparseIntArray();
        fillColors.put(1, ContextCompat.getColor(context, R.color.preset_num_1));
        fillColors.put(2, ContextCompat.getColor(context, R.color.preset_num_2));
        fillColors.put(3, ContextCompat.getColor(context, R.color.preset_num_3));
        fillColors.put(4, ContextCompat.getColor(context, R.color.preset_num_4));
        fillColors.put(5, ContextCompat.getColor(context, R.color.preset_num_5));
        fillColors.put(6, ContextCompat.getColor(context, R.color.preset_num_6));
        fillColors.put(7, ContextCompat.getColor(context, R.color.preset_num_7));
        fillColors.put(8, ContextCompat.getColor(context, R.color.preset_num_8));

        strokeColors = new SparseIntArray();
        strokeColors.put(1, ContextCompat.getColor(context, R.color.preset_num_1_stroke));
        strokeColors.put(2, ContextCompat.getColor(context, R.color.preset_num_2_stroke));
        strokeColors.put(3, ContextCompat.getColor(context, R.color.preset_num_3_stroke));
        strokeColors.put(4, ContextCompat.getColor(context, R.color.preset_num_4_stroke));
        strokeColors.put(5, ContextCompat.getColor(context, R.color.preset_num_5_stroke));
        strokeColors.put(6, ContextCompat.getColor(context, R.color.preset_num_6_stroke));
        strokeColors.put(7, ContextCompat.getColor(context, R.color.preset_num_7_stroke));
        strokeColors.put(8, ContextCompat.getColor(context, R.color.preset_num_8_stroke));

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_multi_point_delete);

        initRecordCollections();
    }

    private void markSlots(ArrayList<PanoramaMultiPointRecordBean> records) {
        for (PanoramaMultiPointRecordBean record : records) {
            for (int i = record.getStartTime(); i < record.getEndTime(); i += 30) {
                try {
                    timeSlots.get(i / 30).setOccupied(true);
                    timeSlots.get(i / 30).setRecord(record);
                } catch (ArrayIndexOutOfBoundsException exception) {
                    Logger.error(TAG, "recordRectList out of Bounds! please check the param 'time' ");
                }
            }
        }
    }

    /**
     * Only one record is active at a time. It becomes both the active and the selected record, and
     * its handles appear on the next draw.
     */
    private void selectRecord(@NonNull PanoramaMultiPointRecordBean record) {
        deactivateAll();
        record.setActive(true);
        activeRecord = selectedRecord = record;
        invalidate();
    }

    /**
     * One half-hour cell of the day. It records whether the cell is occupied and which record
     * occupies it, and its hit rectangle is computed from the width at layout time.
     */
    private class TimeSlot {
        private boolean occupied;
        private boolean startSlot;
        private Rect rect;
        private int startTime;
        private int endTime;
        private PanoramaMultiPointRecordBean record;

        public TimeSlot(boolean occupied, int startTime, int endTime, boolean startSlot) {
            this.occupied = occupied;
            this.startTime = startTime;
            this.endTime = endTime;
            this.startSlot = startSlot;
            this.rect = slotRect(timeToY(startTime), timeToY(endTime));
            record = null;
        }

        public PanoramaMultiPointRecordBean getRecord() {
            return record;
        }

        public void setRecord(PanoramaMultiPointRecordBean record) {
            this.record = record;
        }

        public boolean isOccupied() {
            return occupied;
        }

        public void setOccupied(boolean occupied) {
            this.occupied = occupied;
        }

        public boolean isStartSlot() {
            return startSlot;
        }

        public boolean contains(int x, int y) {
            return rect.contains(x, y);
        }

    }

    /**
     * The count is the number of records for the current preset, and y is the touch y of the
     * triggering event.
     */
    public interface RecordTimeOperateListener {
        void onRecordTimeChanged(int presetId, int count, int y);

        void onPresetSelected(int presetId);
    }

    public interface PresetNameProvider {
        String getPresetName(int presetId);
    }

}
