package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import image.loader.base.api.ImageLoader;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FeatureSpec;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.DoubleSensorCommonVideoPagerAdapter;
import com.jaltatia.ipc.common.DoubleSensorVideoPagerAdapter;
import com.jaltatia.ipc.common.TabViewStyler;
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.thumb.ThumbnailFetcher;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.media.common.TPVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlaybackSyncActivity extends PlaybackBaseActivity implements PlaybackSpeedAdapter.SpeedChangeListener, TimeAxisLayout.TimeAxisListener, TPDatePickerDialog.DateSelectListener, TPDatePickerDialog.MonthScrollListener, View.OnClickListener {

    private TextView timestampTextView;
    private TextView dateTextView;
    private TimeAxisLayout timeAxisLayout;
    private View moveTypeLayout;
    private View timingTypeLayout;
    /**
     * Lower bound in seconds-of-day for play-time updates after a seek or drag; -1 means no bound,
     * since currentSeconds is never negative.
     */
    private int minSeekSeconds = -1;
    /**
     * True when either window is neither playing nor paused; snapshot and record are disabled
     * while it is set.
     */
    private boolean eventTypeChanged;
    private ConstraintLayout snapshotLayout;

    /**
     * Indices into windowController; updateWindowConfig fixes them at 0 and 1.
     */
    private int secondWindowIndex;
    private int firstWindowIndex;

    private static final String TAG = PlaybackSyncActivity.class.getSimpleName();


    private AbstractDayMessageHandler dayMessageHandler = new AbstractDayMessageHandler() {

        @Override
        public int getDayMessageType(int year, int month, int day) {
            Calendar calendar = getCalendar(year, month, day);
            // Day-dot lookup uses the selected window's device and only the first channel id.
            boolean isHit = appContext.albumHasItemInfoOnDate(
                    windowController.getDeviceId(getSelectedWindowIndex()),
                    calendar.getTimeInMillis(), listType, 0, channelIds[0]);
            // 2 marks a day with recordings, 1 a day without.
            return isHit ? 2 : 1;
        }

        @Override
        protected int getHighlightColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        @Override
        protected int getNormalColor() {
            return 0;
        }
    };

    protected Runnable hideSnapshotRunnable = new Runnable() {
        @Override
        public void run() {
            if (snapshotLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(View.GONE,
                        snapshotLayout, findViewById(R.id.snapshot_record_icon_iv));
            }
        }
    };

    private IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            // Only the reply to the latest calendar request is handled; the pending id is cleared
            // so a repeated event is ignored.
            if (event.id == mPendingState) {
                mPendingState = 0;
                if (event.param0 == 0) {
                    // On success the picker redraws its day marks, which queries dayMessageHandler
                    // again.
                    datePicker.refreshDayMessages();
                    Logger.debug(TAG, "### mInquireDateRequestID: ok");
                } else {
                    Logger.debug(TAG, "### mInquireDateRequestID: failure: " + event.param1);
                }
            }
        }
    };

    /**
     * Always merges both windows' results into keys 0 and 1 before redrawing the axis and the
     * event-type buttons.
     */
    private void refreshSearchResult(boolean refreshTimeaxis) {
        List<PlaybackSearchVideoItemInfo> playbackSearchVideoResultInfoList0 =
                windowController.getSearchVideoResult(firstWindowIndex);

        List<PlaybackSearchVideoItemInfo> playbackSearchVideoResultInfoList1 =
                windowController.getSearchVideoResult(secondWindowIndex);

        SparseArray<List<PlaybackSearchVideoItemInfo>> searchVideoResult = new SparseArray<>();
        searchVideoResult.append(0, playbackSearchVideoResultInfoList0);
        searchVideoResult.append(1, playbackSearchVideoResultInfoList1);

        updateTimeAxis(searchVideoResult, refreshTimeaxis);
        refreshEventTypeViews();
    }

    /**
     * Returns 2 if either window is in state 2, otherwise 3; togglePlayback uses this to choose
     * the operation for both windows.
     */
    private int getChannelMode() {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(firstWindowIndex, false, false);

        IPCAppBaseConstants.PlayerAllStatus status2 = windowController.getPlayerStatus(secondWindowIndex, false, false);

        if (status.channelStatus == 2
                || status2.channelStatus == 2) {
            return 2;
        } else {
            return 3;
        }

    }

    /**
     * 1 if either window reports recordStatus 1, so one toggle stops recording on both.
     */
    private int getRecordMode() {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(firstWindowIndex, false, false);

        IPCAppBaseConstants.PlayerAllStatus status2 = windowController.getPlayerStatus(secondWindowIndex, false, false);

        if (status.recordStatus == 1
                || status2.recordStatus == 1) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * 返回两路中的有效音量（优先第一路）
     */
    private float getCurrentVolume() {
        float volume1 = getPlayVolume(firstWindowIndex);
        float volume2 = getPlayVolume(secondWindowIndex);

        // The first window wins whenever it has non-zero volume; the second is used only when the
        // first is silent.
        if (volume1 == 0 && volume2 == 0) {
            return 0;
        } else if (volume1 != 0) {
            return volume1;
        } else {
            return volume2;
        }

    }

    private void initDatePicker() {
        dateTextView = findViewById(R.id.playback_date_pick_tv);

        ViewUtils.setOnClickListener(this, findViewById(R.id.playback_date_pick_last_day_iv),
                findViewById(R.id.playback_date_pick_next_day_iv), dateTextView);

        setDateText(mCalendar.getTimeInMillis());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A picker left over from a recreated activity is removed in the same transaction that
        // adds the new one, so only one exists under DATE_PICKER_TAG.
        if (fm.findFragmentByTag(DATE_PICKER_TAG) != null) {
            transaction.remove(fm.findFragmentByTag(DATE_PICKER_TAG));
        }
        TPDatePickerDialog.DatePickerBuilder builder = new TPDatePickerDialog.DatePickerBuilder();
        builder.setDateSelectListener((TPDatePickerDialog.DateSelectListener) this);
        builder.setMonthScrollListener((TPDatePickerDialog.MonthScrollListener) this);
        builder.setDayMessageHandler(dayMessageHandler);
        datePicker = builder.build();
        // Selectable range runs from 1 January 2000 (month is zero-based) to the current date.
        Calendar calendarStart = getCalendar(2000, 0, 1);
        datePicker.setMinDate(calendarStart);
        Calendar calendarEnd = getCalendar();
        datePicker.setMaxDate(calendarEnd);

        // The picker uses the fixed GMT+8 zone rather than the device zone.
        datePicker.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        datePicker.setSelectedDate(mCalendar);
        transaction.add(R.id.playback_date_pick_container, datePicker, DATE_PICKER_TAG);
        // State loss is allowed so that setup does not throw if it runs after state has been
        // saved.
        transaction.commitAllowingStateLoss();

        dateShaderView = findViewById(R.id.playback_date_pick_shader);
        datePickContainer = findViewById(R.id.playback_date_pick_container);
        ViewUtils.setOnClickListener(this, dateShaderView);
    }

    private void initFishEyeView() {
        fishButton = findViewById(R.id.playback_sync_fish_iv);
        fishText = findViewById(R.id.playback_sync_fish_tv);
        fishText.setShadowLayer(2,
                getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54));

        fishLayout = findViewById(R.id.playback_sync_fish_button);

        ViewUtils.setOnClickListener(this, fishLayout);
    }


    private void initFlowView() {
        bottomControlView = findViewById(R.id.sync_playback_flow_layout);
        // 流量显示
        extraInfoView = findViewById(R.id.sync_playback_flow_size_tv);
        extraInfoView.setShadowLayer(2,
                getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54));

        IpcUtils.showFlowInfo(extraInfoView, this, windowController.getDataReceivedSpeed(), windowController.getDataReceived());
    }

    /**
     * 事件类型控件的初始化
     */
    private void initTypeView() {
        moveTypeLayout =findViewById(R.id.playback_type_move_layout);
        timingTypeLayout =findViewById(R.id.playback_type_timing_layout);
        ViewUtils.setOnClickListener(this, moveTypeLayout, timingTypeLayout);
        refreshEventTypeViews();
    }

    /**
     * 获取每个Channel的音量
     *
     * @param windowIndex Window序号
     */
    private float getPlayVolume(int windowIndex) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        // Only states 2 and 3 report a volume; any other state counts as muted.
        if (status.channelStatus == 2 || status.channelStatus == 3) {
            return status.playVolume;
        } else {
            return 0;
        }
    }


    private void initSnapshotView() {
        snapshotLayout = findViewById(R.id.sync_snapshot_picture_layout);
        snapshotLayout.setBackground(getResources().
                getDrawable(R.drawable.background_video_snapshot));
        snapshotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackSyncActivity.this);
            }
        });
    }

    private void setTimestampText(int time) {
        ViewUtils.setText(timestampTextView,
                String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 60 / 60, time / 60 % 60, time % 60 % 60));
    }

    private void updateTimestamp(int currentTime) {
        // Negative times from the axis are shown as 00:00:00.
        if (currentTime < 0) {
            currentTime = 0;
        }
        setTimestampText(currentTime);
    }

    private void initTabBar() {
        LinearLayout tabBarLayout = findViewById(R.id.sync_playback_tab_bar);
        (tabBarLayout.findViewById(R.id.tab_bar_layout)).setBackgroundColor(getResources().getColor(R.color.transparent));
        snapshotButton = tabBarLayout.findViewById(R.id.tab_bar_snapshot_iv);
        recordButton = tabBarLayout.findViewById(R.id.tab_bar_record_iv);
        playButton = tabBarLayout.findViewById(R.id.tab_bar_play_iv);
        speedButton = tabBarLayout.findViewById(R.id.tab_bar_speed_iv);
        soundButton = tabBarLayout.findViewById(R.id.tab_bar_sound_iv);

        // Controls start disabled; the onWindow* callbacks enable them once playback state is
        // known.
        ViewUtils.setEnabled(false, playButton, speedButton,
                recordButton, snapshotButton);

        ViewUtils.setOnClickListener(this, snapshotButton, recordButton, playButton, speedButton, soundButton);

        speedLayout =findViewById(R.id.playback_sync_speed_layout);
        ViewUtils.setOnClickListener(this, speedLayout);
        speedRecycler =
                findViewById(R.id.playback_sync_speed_recycle_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        speedRecycler.setLayoutManager(linearLayoutManager);
        speedRecycler.setAdapter(speedAdapter);
        scheduleTabBarLayout();
    }

    /**
     * Type 1 flips the first flag, and any other value flips the second. The axis is then redrawn
     * from the cached results without moving the cursor.
     */
    private void toggleEventType(int eventType) {
        boolean[] eventTypes = windowController.getPlaybackEventType();
        if (eventType == 1) {
            eventTypes[0] = !eventTypes[0];
        } else {
            eventTypes[1] = !eventTypes[1];
        }
        windowController.setPlaybackEventType(eventTypes[0], eventTypes[1]);
        refreshSearchResult(false);
    }

    private void initTimeAxis() {
        timestampTextView = findViewById(R.id.playback_timestamp_tv);
        float ratio = 4;
        // On a re-init the previous zoom is kept; 4 is only the initial zoom.
        if (timeAxisLayout != null)
            ratio = timeAxisLayout.getZoomRation();
        timeAxisLayout = findViewById(R.id.playback_time_axis_layout);
        timeAxisLayout.setIOnTimeChangedListener(this);
        timeAxisLayout.setZoomRatio(ratio);
        timeAxisLayout.setLineStyle(2, DeviceUtils.dpToPx(2, this));
        updateTimestamp(timeAxisLayout.getCurrentTime());
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.sync_playback_title_bar);
        titleBar.setRightImage(-1, null);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBarBackgroundRes(R.drawable.background_title_bar_light);
        updateTopMargins();
        titleBar.setCenterText(getCurrentDeviceBean().getAlias(), getResources().getColor(R.color.white));
    }


    private void initVideoPager() {
        videoPager = findViewById(R.id.sync_playback_video_pager);
        DeviceBean deviceBean = getCurrentDeviceBean();
        // Devices without multi-sensor support get no adapter here, so videoPagerAdapter keeps
        // whatever value it already had.
        if(deviceBean.isSupportMultiSensor()) {
            if (deviceBean.isPanoramaCloseupDevice()) {
                videoPagerAdapter = new DoubleSensorVideoPagerAdapter(this, this, this);
            } else if (deviceBean.isZoomDualDevice()) {
                videoPagerAdapter = new DoubleSensorCommonVideoPagerAdapter(this, true,this, this);
            } else{
                videoPagerAdapter = new DoubleSensorCommonVideoPagerAdapter(this, true,this, this);
            }
        }

        setupPager(2, 2, 1);
        videoPager.setMeasureType(1);
    }

    /**
     * Order matters: the pager must exist before the tab bar posts its layout pass that reads the
     * pager height, and the type views must be found before initTypeView refreshes them.
     */
    @Override
    public void initViews() {
        fishTabLayout = findViewById(R.id.playback_fish_layout);

        adjustVideoLayout();
        initTitleBar();
        initVideoPager();
        initTabBar();
        initDatePicker();
        initTimeAxis();
        initSnapshotView();
        initFishEyeView();
        initTypeView();
        initFlowView();
        initFishTabViews();
        setupCommonViews();

        addViewsToList(false,
                findViewById(R.id.title_bar_center_layout),
                bottomControlView,
                findViewById(R.id.concealable_tab_bar_layout));
    }




    /**
     * 即时声音控制
     */
    @Override
    public void setAudioEnabled(int position) {
        // If both windows are muted, both are set to 10; otherwise both are set to 0. The second
        // window is always sent first.
        float volume = getCurrentVolume();
        if (volume == 0) {
            windowController.doOperation(new int[]{secondWindowIndex}, 18, 10, -1, -1);
            windowController.doOperation(new int[]{firstWindowIndex}, 18, 10, -1, -1);
        } else if (volume > 0) {
            windowController.doOperation(new int[]{secondWindowIndex}, 18, 0, -1, -1);
            windowController.doOperation(new int[]{firstWindowIndex}, 18, 0, -1, -1);
        }
    }

    @Override
    public void startRecording(int windowIndex) {

        // If either window is recording, both are stopped together; otherwise a paired recording
        // starts, with a fisheye-specific path for panorama-closeup devices.
        if (getRecordMode() == 1) {
            windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 8);
        } else {
            if (getCurrentDeviceBean().isPanoramaCloseupDevice()){
                windowController.recordDoubleSensorWithFisheye(new int[]{firstWindowIndex, secondWindowIndex});
            }else{
                windowController.recordDoubleSensorAsc(new int[]{firstWindowIndex, secondWindowIndex});
            }
        }
    }

    /**
     * 切换两路视频的播放状态
     *
     * @param windowIndex
     */
    @Override
    public void togglePlay(int windowIndex) {
        // State 2 sends operation 1 followed by 139 to both windows; state 3 sends 2. No other
        // state does anything.
        int mode = getChannelMode();
        if (2 == mode) {
            windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 1);
            windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 139);
        } else if (3 == mode) {
            windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 2);
        }
    }

    @Override
    protected void scheduleHideSnapshotIcon() {
        // Any pending hide is cancelled first, so the thumbnail stays for 2 s after the last
        // snapshot.
        uiHandler.removeCallbacks(hideSnapshotRunnable);
        uiHandler.postDelayed(hideSnapshotRunnable, 2000L);
    }

    @Override
    public void onStopClick(VideoCellView cellView) {
        togglePlay(getSelectedWindowIndex());
    }


    /**
     * 设置时间类型按钮控件的样式
     *
     * @param eventType 事件类型
     * @param isChecked 是否被选中
     */
    private void setEventTypeState(int eventType, boolean isChecked) {
        ImageView timeIcon = findViewById(R.id.playback_type_timing_iv);
        ImageView moveIcon = findViewById(R.id.playback_type_move_iv);

        if (eventType == 1) {
            if (isChecked) {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_timeing_enable_bg);
                timeIcon.setImageResource(R.drawable.playback_type_timing_checked);
            } else {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_timing_bg);
                timeIcon.setImageResource(R.drawable.timing_off);
            }
        } else {
            if (isChecked) {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_motion_enable_bg);
                moveIcon.setImageResource(R.drawable.message_type_motion_quick);
            } else {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_motion_bg);
                moveIcon.setImageResource(R.drawable.move_off);
            }
        }
    }

    @Override
    public void onSearchVideoStatusChanged(int positionIndex, IPCAppBaseConstants.PlayerAllStatus status) {
        // Search progress is driven by the first window only; the second window's status events
        // are ignored here.
        if (positionIndex != firstWindowIndex) {
            return;
        }
        switch (status.searchVideoStatus) {
            case 0: {
                timeAxisLayout.setMode(TimeAxisLayout.TimeAxisMode.INIT);

                break;
            }
            case 1: {
                ViewUtils.setEnabled(false, moveTypeLayout);
                ViewUtils.setEnabled(false, timingTypeLayout);
                break;
            }
            case 2: {
                Logger.debug(TAG, "#### SearchVideoFinishReason: " + status.searchVideoFinishReason);
                ViewUtils.setEnabled(true, moveTypeLayout);
                ViewUtils.setEnabled(true, timingTypeLayout);
                // A non-zero finish reason resets the axis to INIT instead of drawing partial
                // results.
                if (status.searchVideoFinishReason != 0) {
                    timeAxisLayout.setMode(TimeAxisLayout.TimeAxisMode.INIT);
                } else {
                    refreshSearchResult(true);
                }
                break;
            }
            case 3: {
                refreshSearchResult(false);
                break;
            }
        }

    }

    @Override
    protected void handleStatusChangeModule(int extra, IPCAppBaseConstants.PlayerAllStatus status) {
        super.handleStatusChangeModule(extra, status);
        updateTimestamp(timeAxisLayout.getCurrentTime());
    }

    /**
     * 更新时间轴刻度
     */
    private void updateTimeAxis(SparseArray<List<PlaybackSearchVideoItemInfo>> dataArray, boolean updateCurrentTime) {
        SparseArray<List<int[]>> motionArray = new SparseArray<>();
        SparseArray<List<int[]>> generalArray = new SparseArray<>();

        for (int i = 0; i < dataArray.size(); i++) {
            List<PlaybackSearchVideoItemInfo> data = dataArray.valueAt(i);
            Calendar start;
            List<int[]> recordTimeInfoList = new ArrayList<>();
            List<int[]> touchRecordTimeInfoList = new ArrayList<>();

            int startTime, finishTime;
            start = getCalendar();
            for (PlaybackSearchVideoItemInfo playbackVideoItemInfo : data) {
                start.setTimeInMillis(playbackVideoItemInfo.getStartTime() * 1000L);
                // Seconds since local midnight; 01:02:03 gives 1*3600 + 2*60 + 3 = 3723.
                startTime = start.get(Calendar.HOUR_OF_DAY) * 3600 + start.get(Calendar.MINUTE) * 60
                        + start.get(Calendar.SECOND);
                // Truncates start to its own day so it can be compared with the selected day in
                // mCalendar, which readArguments and onScrollEndTime keep at midnight.
                resetToMidnight(start);
                // A clip that began on the previous day is clamped to second 0 of the selected
                // day, so its bar starts at midnight; its end is the clip's real end, measured from
                // midnight.
                long clipStart = playbackVideoItemInfo.getStartTime();
                if (start.getTimeInMillis() < mCalendar.getTimeInMillis()) {
                    startTime = 0;
                    clipStart = mCalendar.getTimeInMillis() / 1000;
                }
                // End offset is start offset plus clip length in seconds; a clip from 10:00:00
                // lasting 90 seconds gives {36000, 36090}.
                finishTime = (int) (startTime
                        + (playbackVideoItemInfo.getEndTime() - clipStart));
                // Type 1 goes to the plain record track; every other type is drawn on the motion
                // track.
                if (playbackVideoItemInfo.getType() == 1) {
                    recordTimeInfoList.add(new int[]{startTime, finishTime});
                } else {
                    touchRecordTimeInfoList.add(new int[]{startTime, finishTime});
                }
            }
            Logger.debug(TAG, "!!! updateTimeAxis # motionList.size() = " + touchRecordTimeInfoList.size()
                    + "; normalList.size() = " + recordTimeInfoList.size());
            // Keys are carried over from the input array, so window 0 and window 1 keep their own
            // rows on the axis.
            generalArray.append(dataArray.keyAt(i), recordTimeInfoList);
            motionArray.append(dataArray.keyAt(i), touchRecordTimeInfoList);
        }

        timeAxisLayout.setMode(TimeAxisLayout.TimeAxisMode.DATA);
        timeAxisLayout.clearRecordTimes();
        timeAxisLayout.setMultiMotionDetectTimes(motionArray);
        timeAxisLayout.setMultiRecordTimes(generalArray);
        if (updateCurrentTime) {
            int startTime = Integer.MAX_VALUE;
            int recordStartTime;
            int motionStartTime;
            for (int i = 0; i < dataArray.size(); i++) {
                // An empty list is skipped; with no records at all the cursor lands at 43200
                // seconds (12:00:00).
                motionStartTime = motionArray.valueAt(i).size() > 0 ?
                        motionArray.valueAt(i).get(0)[0] : Integer.MAX_VALUE;
                recordStartTime = generalArray.valueAt(i).size() > 0 ?
                        generalArray.valueAt(i).get(0)[0] : Integer.MAX_VALUE;
                // The cursor starts at the earliest first segment across both windows and both
                // types; only element 0 of each list is read, so this relies on the search results
                // coming back in time order.
                startTime = Math.min(startTime, Math.min(motionStartTime, recordStartTime));
            }
            if (startTime == Integer.MAX_VALUE) {
                startTime = 24 * 60 * 60 / 2;
            }
            Logger.debug(TAG, "!!! updateTimeAxis # secondsInDay = " + startTime);
            // playbackTime is in epoch seconds: the selected midnight plus the offset inside the
            // day.
            playbackTime = mCalendar.getTimeInMillis() / 1000 + startTime;
            timeAxisLayout.setCurrentTime(startTime);
        }
    }

    /**
     * 播放时间更新回调
     */
    @Override
    public void onPlayerStatus(int positionIndex, IPCAppBaseConstants.PlayerAllStatus playtimeManager) {
        long playtime = playtimeManager.playTime;
        Logger.debug(TAG, "PlayTime: " + playtime);
        // Day bounds come from mCalendar's date fields, so they follow whatever day is selected.
        Calendar dayStartCalendar = getCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        Calendar dayEndCalendar = getCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        // Reports outside the selected day (00:00:00 to 23:59:59) are ignored, so the axis only
        // ever shows offsets for the chosen date.
        if (playtime * 1000 < dayStartCalendar.getTimeInMillis()) {
            return;
        }
        if (playtime * 1000 > dayEndCalendar.getTimeInMillis()) {
            return;
        }
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(playtime * 1000);
        int currentSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        playbackTime = playtime;
        // After a seek, play-time reports earlier than the seek target are dropped so the axis
        // does not jump back while the stream catches up; playbackTime is still updated before
        // this check.
        if (currentSeconds < minSeekSeconds) {
            return;
        }
        timeAxisLayout.setCurrentTime(currentSeconds);
    }

    private void applyFeatureSpecs(FeatureSpec playFeature, FeatureSpec snapshotFeature,
                                   FeatureSpec recordFeature, FeatureSpec speedFeature,
                                   FeatureSpec soundFeature, FeatureSpec fishEyeFeature) {

        IpcUtils.updateCheckBoxStyle(soundFeature.enable, soundFeature.checked,
                new int[]{soundFeature.checked ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                new int[]{R.drawable.selector_tabbar_sound_dark},
                new int[]{R.drawable.selector_tabbar_mute_dark},
                soundButton);

        IpcUtils.updateCheckBoxStyle(playFeature.enable, playFeature.checked,
                new int[]{playFeature.checked ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                new int[]{R.drawable.selector_tabbar_play_dark},
                new int[]{R.drawable.selector_tabbar_pause_dark},
                playButton);

        IpcUtils.updateViewStyle(snapshotFeature.enable, new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                new int[]{R.drawable.selector_feature_controller_snapshot_dark}, snapshotButton);

        IpcUtils.updateCheckBoxStyle(recordFeature.enable, recordFeature.checked, new int[]{R.drawable.feature_controller_record_dark_dis},
                new int[]{R.drawable.selector_feature_controller_record_dark},
                new int[]{R.drawable.feature_controller_recording_dark},
                recordButton);

        IpcUtils.updateViewStyle(fishEyeFeature.enable, new int[]{getFishTitleIconRes(getFishEyeMode(secondWindowIndex), false)},
                new int[]{getFishTitleIconRes(getFishEyeMode(secondWindowIndex), true)}, fishButton);

        if (speedAdapter != null) {
            IpcUtils.updateViewStyle(speedFeature.enable, new int[]{speedAdapter.getSpeedIconRes(false, true)},
                    new int[]{speedAdapter.getSpeedIconRes(true, true)}, speedButton);
        }
        fishText.setText(getFishModeName(getFishEyeMode(secondWindowIndex)));
        fishText.setTextColor(getResources()
                .getColor(fishEyeFeature.enable
                        ? R.color.white : R.color.light_gray_1_60));
        fishLayout.setEnabled(fishEyeFeature.enable);
    }

    /**
     * 显示抓拍缩略图
     */
    @Override
    protected void showSnapshotThumb(boolean isVideo, String path) {
        // Non-fisheye devices show a 16:9 thumbnail at the 50% guideline; fisheye devices show 1:1
        // at 36%.
        if (!getCurrentDeviceBean().isSupportFishEye()) {
            ConstraintSet constraintSet =  new ConstraintSet();
            constraintSet.clone(snapshotLayout);
            constraintSet.setGuidelinePercent(R.id.guideline, 0.5f);
            constraintSet.setDimensionRatio(R.id.snapshot_picture_fish_iv, "16:9");
            constraintSet.applyTo(snapshotLayout);
        } else {
            Guideline guideline = findViewById(R.id.guideline);
            guideline.setGuidelinePercent(0.36f);
            ConstraintSet constraintSet =  new ConstraintSet();
            constraintSet.clone(snapshotLayout);
            constraintSet.setGuidelinePercent(R.id.guideline, 0.36f);
            constraintSet.setDimensionRatio(R.id.snapshot_picture_fish_iv, "1:1");
            constraintSet.applyTo(snapshotLayout);
        }

        int delay = 0;
        if (isVideo) {//显示录像缩率图
            // The first window's file goes into the "normal" view and the second's into the "fish"
            // view; the view ids and variable names are crossed.
            String fishVideoUrl = windowController.getPlayerStatus(firstWindowIndex, false, false).recordUrl;
            String normalVideoUrl = windowController.getPlayerStatus(secondWindowIndex, false, false).recordUrl;
            ImageLoader.getInstance().loadWithFetcher(this,
                    ImageLoader.Scheme.FILE.toVideoUri(fishVideoUrl),
                    findViewById(R.id.snapshot_picture_normal_iv),
                    new ThumbnailFetcher(), null);
            ImageLoader.getInstance().loadWithFetcher(this, ImageLoader.Scheme.FILE.toVideoUri(normalVideoUrl),
                    findViewById(R.id.snapshot_picture_fish_iv),
                    new ThumbnailFetcher(), null);
            // Video thumbnails are shown 300 ms late, giving the fetcher time; snapshots show at
            // once.
            delay = 300;

        } else {
            String fishSnapshotUrl = windowController.getPlayerStatus(firstWindowIndex, false, false).snapshotUrl;
            String normalSnapshotUrl = windowController.getPlayerStatus(secondWindowIndex, false, false).snapshotUrl;
            ImageLoader.getInstance().load(this,
                    ImageLoader.Scheme.FILE.toUri(fishSnapshotUrl),
                    findViewById(R.id.snapshot_picture_normal_iv),null);
            ImageLoader.getInstance().load(this,
                    ImageLoader.Scheme.FILE.toUri(normalSnapshotUrl),
                    findViewById(R.id.snapshot_picture_fish_iv),null);
        }
        snapshotLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                snapshotLayout.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(isVideo ? View.VISIBLE : View.GONE,
                        findViewById(R.id.snapshot_record_icon_iv));
                scheduleHideSnapshotIcon();
            }
        }, delay);

    }

    public void onPlayerReset() {

    }

    /**
     * 时间更新回调
     *
     * @param currentTime    当前时间
     * @param touchScroll 是否为触摸移动
     */
    @Override
    public void onTimeAxisScrolled(int currentTime, boolean touchScroll) {
        // Only drags set the lower bound; programmatic time changes leave minSeekSeconds alone.
        if (touchScroll) {
            minSeekSeconds = currentTime;
        }
        updateTimestamp(currentTime);
    }

    /**
     * 时间选择回调
     */
    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int month, int day) {
        // Data is reloaded only when the date actually changes; the overlay and picker are closed
        // in every case.
        if (mCalendar.get(Calendar.YEAR) != year || mCalendar.get(Calendar.MONTH) != month || mCalendar.get(Calendar.DAY_OF_MONTH) != day) {
            mCalendar.set(year, month, day);
            setDateText(mCalendar.getTimeInMillis());
            updateRecordDate();
        }
        onFishModeChanged(0);
        showDatePicker(false);
    }

    @Override
    public void onScrollStop(int year, int month) {
        // Re-queries day marks for the whole scrolled month, from day 1 to its last day.
        mStartCalendar.set(year, month, 1);
        mEndCalendar.set(year, month, mStartCalendar.getActualMaximum(Calendar.DATE));
        inquireDateRecords();
    }

    public static void launch(Context context, long[] ids, int[] channelIds, long timestamp, int listType, boolean isPlayback,
                              VideoConfigureBean videoConfigureBean, VideoConfigureBean fishEyeConfigureBean,
                              boolean isLandscape, boolean isFishEye) {
        Intent intent = new Intent(context, PlaybackSyncActivity.class);
        intent.putExtra("extra_device_id", ids);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", timestamp);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFishEye);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_preview_config", fishEyeConfigureBean);
        // Marks the shared playback screen as the synchronized two-window mode.
        intent.putExtra("extra_is_sycn_play", true);
        context.startActivity(intent);
    }

    class SyncAppEventHandler extends VideoActivity.VideoEventHandler {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (authRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    // After authentication succeeds, both windows are restarted together with
                    // operation 0.
                    appContext.AppConfigUpdateIsAuthenticationCompleted(true, windowController.getDeviceId(getSelectedWindowIndex()));
                    windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 0);
                } else {
                    showSetPwdErrorDialog();
                }
            }
            // Case 5 shows the cached video thumbnail and case 6 shows the error text; other
            // results are ignored.
            if (event.id == thumbRequestId) {
                switch (event.param0) {
                    case 5:
                        showSnapshotThumb(true,
                                appContext.downloaderGetCachedVideoThumb(pendingThumbUri));
                        break;
                    case 6:
                        showToast(appContext.getErrorMessage(event.param1));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        appEventHandler = new SyncAppEventHandler();
        return appEventHandler;
    }

    public boolean shouldHandleOperation(int holderId, int controlHolder, int selectedChannelId) {
        return true;
    }


    @Override
    public void onWallTabClick() {
        mOperationListener.configureWindow(secondWindowIndex, 2);
    }

    @Override
    public void onDeskTabClick() {
        mOperationListener.configureWindow(secondWindowIndex, 4);
    }

    @Override
    public void onTopTabClick() {
        mOperationListener.configureWindow(secondWindowIndex, 3);
    }

    @Override
    public void onWindowPlaying(int status, int routeIndex) {
        // The sound spec is enabled only at normal speed or with no speed adapter, and it is
        // checked only for route 0.
        applyFeatureSpecs(new FeatureSpec(true, true),
                new FeatureSpec(!eventTypeChanged), new FeatureSpec(!eventTypeChanged, !eventTypeChanged && status == 1),
                new FeatureSpec(videoConfigure.isSupportSpeed()), new FeatureSpec(null == speedAdapter || speedAdapter.isNormalSpeedSelected(), routeIndex == 0),
                new FeatureSpec(true));
    }

    @Override
    public void onWindowStopped(int routeIndex) {
        applyFeatureSpecs(new FeatureSpec(false),
                new FeatureSpec(false), new FeatureSpec(false),
                new FeatureSpec(false), new FeatureSpec(false, routeIndex == 0),
                new FeatureSpec(false));
    }

    @Override
    public void onWindowPaused(int trackIndex) {
        applyFeatureSpecs(new FeatureSpec(true),
                new FeatureSpec(!eventTypeChanged), new FeatureSpec(false),
                new FeatureSpec(videoConfigure.isSupportSpeed()), new FeatureSpec(false, trackIndex == 0),
                new FeatureSpec(true));
    }

    @Override
    public void onWindowBuffering(int routeIndex) {
        applyFeatureSpecs(new FeatureSpec(false, true),
                new FeatureSpec(false), new FeatureSpec(false),
                new FeatureSpec(false), new FeatureSpec(false, routeIndex == 0),
                new FeatureSpec(false));
    }

    @Override
    public void onWindowFinished() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playback_sync_speed_layout:
                onFishModeChanged(0);
                break;
            case R.id.playback_sync_fish_button:
                // Pressing the active panel's button closes it; otherwise any open panel is closed
                // before this one opens.
                if (optionMode == 6) {
                    onFishModeChanged(0);
                } else {
                    onFishModeChanged(0);
                    onFishModeChanged(6);
                }
                break;
            case R.id.tab_bar_play_iv:
                mOperationListener.togglePlay(getSelectedWindowIndex());
                break;
            case R.id.tab_bar_snapshot_iv:
                mOperationListener.takeSnapshot(getSelectedWindowIndex());
                break;
            case R.id.tab_bar_record_iv:
                mOperationListener.startRecording(getSelectedWindowIndex());
                break;
            case R.id.tab_bar_speed_iv:
                if (optionMode == 3) {
                    onFishModeChanged(0);
                } else {
                    onFishModeChanged(0);
                    onFishModeChanged(3);
                }
                break;
            case R.id.tab_bar_sound_iv:
                mOperationListener.setAudioEnabled(getSelectedWindowIndex());
                break;
            case R.id.playback_date_pick_shader:
                if (mControlsVisible) {
                    showDatePicker(false);
                }
                break;
            case R.id.playback_date_pick_tv:
                if (!mControlsVisible) {
                    showDatePicker(true);
                }
                break;
            case R.id.playback_date_pick_last_day_iv:
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                setDateText(mCalendar.getTimeInMillis());
                updateRecordDate();
                datePicker.setSelectedDate(mCalendar);
                break;
            case R.id.playback_date_pick_next_day_iv:
                // Moving forward stops on the last day of the current month, not on today's date,
                // so dates later this month can still be reached.
                Calendar calendarPre = getCalendar();
                int maxDay = calendarPre.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (!(mCalendar.get(Calendar.YEAR) == calendarPre.get(Calendar.YEAR)
                        && mCalendar.get(Calendar.MONTH) == calendarPre.get(Calendar.MONTH)
                        && mCalendar.get(Calendar.DAY_OF_MONTH) == maxDay)) {
                    mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    setDateText(mCalendar.getTimeInMillis());
                    updateRecordDate();
                    datePicker.setSelectedDate(mCalendar);
                }
                break;

            case R.id.playback_type_timing_layout:
                toggleEventType(1);
                break;
            case R.id.playback_type_move_layout:
                toggleEventType(2);
                break;
            default:
                break;
        }
    }


    protected boolean isPlaybackActivity() {
        return true;
    }

    protected boolean needsWindowSwitch() {
        return false;
    }


    @Override
    protected void updateWindowConfig() {
        windowController.setPlaybackType(16);
        // Two windows are opened on the same device (deviceIds[0]) with channelIds giving the two
        // sensors.
        windowController.updateMultiWindowConfig(2, listType,
                new long[]{deviceIds[0], deviceIds[0]},
                channelIds, new int[]{1, 1}, playbackTime, 0, shareInfoId, false);
        firstWindowIndex = 0;
        secondWindowIndex = 1;
        windowController.setWindowControllerListener(this);
    }


    @Override
    protected void onDestroy() {
        // Playback type is reset and both windows are released before the base class tears down.
        windowController.setPlaybackType(0);
        mOperationListener.stop(new int[]{firstWindowIndex, secondWindowIndex});
        appContext.unregisterEventListener(albumEventHandler);
        super.onDestroy();
    }

    private void setDateText(long millis) {
        ViewUtils.setText(dateTextView, DeviceUtils.formatDate(IpcUtils.createChinaDateFormat(getString(isLandscape() ?
                R.string.playback_date_formatter_land : R.string.playback_date_formatter)), millis));
    }

    public int getLoadingType(VideoCellView inflateVideoView) {
        return 0;
    }

    public int getFailureType(VideoCellView inflateVideoView) {
        return 0;
    }

    @Override
    public int getStatusTextRes(VideoCellView inflateVideoView) {
        List<PlaybackSearchVideoItemInfo> playbackSearchVideoResultInfoList0 =
                windowController.getSearchVideoResult(firstWindowIndex);
        List<PlaybackSearchVideoItemInfo> playbackSearchVideoResultInfoList1 =
                windowController.getSearchVideoResult(secondWindowIndex);
        // Text chosen depends on whether either window has any results for the day.
        return (playbackSearchVideoResultInfoList0.size() > 0
                || playbackSearchVideoResultInfoList1.size() > 0)
                ? R.string.playback_no_record
                : R.string.playback_no_record_current_day;
    }

    @Override
    public int onProgramAddWithProgramId(int programId, TPVideoView videoView) {
        // Program ids are one-based channel ids. On panorama-closeup devices they are remapped so
        // the fisheye channel goes to slot 1 and any other to slot 0; a channel id with no match
        // also maps to 0.
        int realProgramId = programId - 1;
        // 鱼眼
        List<ChannelBean> channelList = appContext
                .devGetDeviceBeanById(deviceIds[0], listType).getChannelList();
        if (appContext
                .devGetDeviceBeanById(deviceIds[0], listType).isPanoramaCloseupDevice()) {
            int fishEyeIndex = 0;
            for (ChannelBean channelBean : channelList) {
                if (channelBean.getChannelID() == realProgramId) {
                    if (channelBean.isSupportFishEye()) {
                        fishEyeIndex = 1;
                    }
                    break;
                }
            }
            realProgramId = fishEyeIndex;
        }

        videoViews[realProgramId] = videoView;

        VideoCellView cell = videoPagerAdapter
                .getCell(toValidDeviceIndex(realProgramId));
        if (cell != null) {
            cell.setVideoView(videoView);
        }
        return 0;
    }

    public boolean isSecondaryCell(VideoCellView inflateVideoView) {
        // Every cell except the one at index 0 counts as secondary.
        return videoPagerAdapter.indexOfCell(inflateVideoView) != 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_sync;
    }


    public void onProgramIndexChanged(int programId, int index) {
        // do nothing
    }


    public void onLayoutRefresh() {

    }

    @Override
    public boolean onGetIfMultiProgram() {
        return true;
    }

    @Override
    public void onSpeedItemClick(int position) {
        speedAdapter.setSelectedPosition(position);
        ViewUtils.setImageResource(speedButton, speedAdapter.getSpeedIconResAt(position, true, true));
        onFishModeChanged(0);

        PlaybackScaleBean scaleBean = speedAdapter.getScaleBean(position);

        Logger.info(TAG, "change playback speed to:"
                + scaleBean.getNumerator() + "/" + scaleBean.getDenominator());
        // Speed is applied to both windows together as a numerator/denominator scale.
        windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 34, scaleBean.getNumerator(), scaleBean.getDenominator(), 1);
    }


    /**
     * 监听窗口状态变化
     */
    @Override
    protected void onWindowStatusChanged(int playerIndex, boolean isCurrentPlayer, IPCAppBaseConstants.PlayerAllStatus status) {

        IPCAppBaseConstants.PlayerAllStatus status0 = windowController.getPlayerStatus(firstWindowIndex, false, false);

        IPCAppBaseConstants.PlayerAllStatus status1 = windowController.getPlayerStatus(secondWindowIndex, false, false);

        // 更新音量和播放图标
        if (status0.channelStatus == 2
                || status1.channelStatus == 2) {

            eventTypeChanged = isEventTypeChanged(status1.channelStatus, status0.channelStatus);
            if (mStatusListener != null) {
                mStatusListener.onWindowPlaying(getRecordMode(), (int) getCurrentVolume());
            }
        } else if (status0.channelStatus == 3
                || status1.channelStatus == 3) {
            eventTypeChanged = isEventTypeChanged(status1.channelStatus, status0.channelStatus);

            if (mStatusListener != null) {
                mStatusListener.onWindowPaused((int) getCurrentVolume());
            }
        } else if (status0.channelStatus == 1
                || status1.channelStatus == 1) {
            if (mStatusListener != null) {
                mStatusListener.onWindowBuffering((int) getCurrentVolume());
            }
        } else {
            if (mStatusListener != null) {
                mStatusListener.onWindowStopped((int) getCurrentVolume());
                // Finish reason 42 also triggers onWindowFinished after the stopped update.
                if(status.channelFinishReason== 42){
                    mStatusListener.onWindowFinished();
                }
            }
        }

        // 第二路未播放或暂停时禁用按钮
        if (status1.channelStatus == 3
                || status1.channelStatus == 2) {
            fishText.setText(getFishModeName(getFishEyeMode(secondWindowIndex)));
            fishText.setTextColor(getResources().getColor(R.color.white));
            fishLayout.setEnabled(true);
        } else {
            fishText.setText(getFishModeName(getFishEyeMode(secondWindowIndex)));
            fishText.setTextColor(getResources().getColor(R.color.light_gray_1_60));
            fishLayout.setEnabled(false);
        }

        dispatchFishTouchMode(playerIndex);
    }

    @Override
    protected int getSelectedWindowIndex() {
        return secondWindowIndex;
    }

    /**
     * 任一路不处于播放或暂停状态时返回 true
     */
    private boolean isEventTypeChanged(int normalStatus, int fishStatus) {
        // Arguments are second window then first; the result is true unless both are in state 2 or
        // 3.
        return !((normalStatus == 3
                || normalStatus == 2)
                && (fishStatus == 3
                || fishStatus == 2));
    }

    /**
     * 抓拍回调
     */
    @Override
    public void takeSnapshot(int position) {
        soundPool.play(1, (float) 1, (float) 1, 0, 0, 1);
        if (getCurrentDeviceBean().isPanoramaCloseupDevice()){

            windowController.snapshotDoubleSensorWithFishEye(new int[]{firstWindowIndex, secondWindowIndex});
        }else{
            windowController.snapshotDoubleSensorAsc(new int[]{firstWindowIndex, secondWindowIndex});
        }
    }

    /**
     * 设置滚动条的时间回调，所操作的是两路的播放时间
     *
     * @param setTime 所设置的时间
     */
    @Override
    public void onScrollEndTime(int setTime) {
        // Set before the seek is issued so stale play-time callbacks below setTime are skipped in
        // onPlayerStatus.
        minSeekSeconds = setTime;
        updateTimestamp(setTime);
        // mCalendar must sit at midnight here, otherwise the absolute seek time (midnight seconds
        // + setTime) would be shifted by the calendar's time of day.
        resetToMidnight(mCalendar);
        // Both windows are sought to the same absolute second so the two streams stay in step.
        windowController.doOperation(new int[]{firstWindowIndex, secondWindowIndex}, 4, -1, -1, mCalendar.getTimeInMillis() / 1000 + setTime);

    }

    @Override
    public void readArguments(Bundle extras) {
        appContext.registerEventListener(albumEventHandler);
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        resetToMidnight(mCalendar);
        // -1 means no start time was given, so playback starts at midnight of the selected day.
        if (playbackTime == -1) {
            playbackTime = mCalendar.getTimeInMillis() / 1000;
        }
        // The initial calendar query spans from the first of two months back to the end of the
        // current month; Calendar rolls a negative month into the previous year.
        mStartCalendar.set(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) - 2, 1);
        mEndCalendar.set(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        inquireDateRecords();

        fishTabs = new TabViewStyler[6];
        currentTabMode = -1;

        List<PlaybackScaleBean> scaleList = new ArrayList<>();
        if (videoConfigure.isSupportSpeed()) {
            // With speed support, both windows are reset to 1/1 before the capability list is
            // loaded.
            windowController.doOperation(
                    new int[]{firstWindowIndex, secondWindowIndex}, 34, 1, 1, 0);

            scaleList.addAll(appContext.devGetPlaybackScaleCapability(deviceIds[0], listType));
            Logger.info(TAG, "get the scale Capability list, the size is " + scaleList.size());
        } else {
            scaleList.add(new PlaybackScaleBean(1, 1));
        }
        speedAdapter = new PlaybackSpeedAdapter(this, scaleList);
        speedAdapter.setOnSpeedClickListener(this);

        updateWindowConfig();
        updateRecordDate();
        orientationHelper.disable();
    }

    private void inquireDateRecords() {
        mPendingState = appContext.albumReqInquireCalendar(deviceIds[0],
                channelIds, mStartCalendar.getTimeInMillis(), mEndCalendar.getTimeInMillis(), listType, 0);
        Logger.debug(TAG, "### mInquireDateRequestID: "
                + "startTime = " + mStartCalendar.getTimeInMillis()
                + "; endTime = " + mEndCalendar.getTimeInMillis() + "; mListType: " + listType);
        if (mPendingState < 0) {
            Logger.debug(TAG, "### mInquireDateRequestID: fail: " + mPendingState);
        }
    }


    /**
     * Posted so the pager has been measured; the speed list is placed 60 dp above the pager's
     * bottom edge, in portrait only.
     */
    private void scheduleTabBarLayout() {
        if (!isLandscape()) {
            findViewById(R.id.sync_playback_tab_bar).post(new Runnable() {
                @Override
                public void run() {
                    if (!isLandscape()) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = videoPager.getHeight()
                                - DeviceUtils.dpToPx(60, getApplicationContext());
                        speedRecycler.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    private void refreshEventTypeViews() {
        View timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        View moveTypeLayout = findViewById(R.id.playback_type_move_layout);
        // Views are looked up again because this can run before initTypeView has filled the
        // fields.
        if (moveTypeLayout == null || timingTypeLayout == null) {
            return;
        }
        boolean[] eventTypes = windowController.getPlaybackEventType();
        if (eventTypes == null) {
            return;
        }
        setEventTypeState(1, eventTypes[0]);
        setEventTypeState(2, eventTypes[1]);
    }


    private void adjustVideoLayout() {
        if (getCurrentDeviceBean().isZoomDualDevice()) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) findViewById(R.id.sync_playback_layout));
            // Pager height is 18/16 of screen size element 0; for 1080 this gives 1215 px.
            double height = (DeviceUtils.getScreenSize(PlaybackSyncActivity.this)[0]) / 16.0d * 18.0d;

            constraintSet.constrainHeight(R.id.sync_playback_video_pager, (int) height);
            constraintSet.constrainHeight(R.id.time_layout, 0);
            constraintSet.connect(R.id.time_layout, ConstraintSet.TOP, R.id.sync_playback_video_pager, ConstraintSet.BOTTOM);
            constraintSet.applyTo((ConstraintLayout) findViewById(R.id.sync_playback_layout));
        }
    }


}
