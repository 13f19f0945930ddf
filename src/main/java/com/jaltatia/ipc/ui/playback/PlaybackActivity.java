package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FeatureSpec;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TabViewStyler;
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.VideoFishEyeLayout;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlaybackActivity extends PlaybackBaseActivity implements TimeAxisLayout.TimeAxisListener, TPDatePickerDialog.DateSelectListener, PlaybackSpeedAdapter.SpeedChangeListener, TPDatePickerDialog.MonthScrollListener {
    private static final String TAG = PlaybackActivity.class.getSimpleName();
    private int timeAxisThreshold = -1;
    private boolean hasSearchResult = false;
    private ImageView saveButton;
    private DeviceBean deviceBean;
    private TimeAxisLayout timeAxis;
    private boolean timeLineReported = false;
    private TextView timestampText;
    private View moveTypeLayout;
    private View timingTypeLayout;
    private int condenseInterval;
    private long currentPlaybackTime;
    private boolean isRecreate = false;
    private boolean hasInitialTime = false;
    private ViewGroup gotoPreviewLayout;

    public static void startPlayback(Context context, long[] deviceId, int[] channelId, long playbackTime, int listType,
                                     boolean isPlayback, VideoConfigureBean videoConfigureBean,
                                     VideoConfigureBean previewConfigureBean, boolean isLandscape, boolean isFish) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFish);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_preview_config", previewConfigureBean);
        context.startActivity(intent);
    }

    public static void startRecreatedPlayback(Context context, long[] deviceId, int[] channelId, long playbackTime, int listType,
                                              boolean isPlayback, VideoConfigureBean videoConfigureBean,
                                              VideoConfigureBean previewConfigureBean, boolean isLandscape, boolean isFish) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFish);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_preview_config", previewConfigureBean);
        intent.putExtra("IS_RECREATE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void launchPlaybackTop(Context context) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onEmptyCallback() {

    }

    protected boolean isSecondTimeMode() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    /**
     * Reads the current search results again, redraws the axis and enables save only when at least
     * one segment exists.
     */
    private void refreshSearchResult(boolean isFirstResult) {
        updatePlaybackTypeViews();
        // pull the search list out of the search results
        List<PlaybackSearchVideoItemInfo> searchList = windowController.getSearchVideoResult(0);
        updateTimeAxis(searchList, isFirstResult);
        saveButton.setEnabled(searchList.size() > 0);
    }

    /**
     * Returns playbackTime, in epoch seconds, as seconds since local midnight. For example,
     * 14:05:30 gives 3600*14 + 60*5 + 30 = 50730.
     */
    private int getSecondsOfDay() {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(playbackTime * 1000);
        int secondsInDay = 60 * 60 * calendar.get(Calendar.HOUR_OF_DAY) + 60 * calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
        Logger.info(TAG, "#### onConfigurationChanged # mPlaybackTime = " + playbackTime + "; secondsInDay = " + secondsInDay);
        return secondsInDay;
    }

    private void requestCalendarInquiry() {
        mPendingState = appContext.albumReqInquireCalendar(deviceIds[0], channelIds, mStartCalendar.getTimeInMillis(), mEndCalendar.getTimeInMillis(), listType, 0);
        Logger.info(TAG, "### mInquireDateRequestID: startTime = " + mStartCalendar.getTimeInMillis() + "; endTime = " + mEndCalendar.getTimeInMillis() + "; mListType: " + listType);
        if (mPendingState < 0) {
            Logger.info(TAG, "### mInquireDateRequestID: fail: " + mPendingState);
        }
    }

    private void adjustSpeedListMargin() {
        if (!isLandscape()) {
            findViewById(R.id.tab_bar_layout).post(new Runnable() {
                @Override
                public void run() {
                    if (!isLandscape()) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Posted so the pager height is measured first; the speed list sits 60 dp
                        // above the pager's bottom. The orientation is checked again because it
                        // may change before the post runs.
                        layoutParams.topMargin = videoPager.getHeight() - DeviceUtils.dpToPx(60, getApplicationContext());
                        speedRecycler.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        if (isLandscape()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.title_bar_right_stub);
            viewStub.setLayoutResource(R.layout.view_playback_title_bar_right_item);
            viewStub.inflate();
        }
        // construct titlebar
        fishTabLayout = (VideoFishEyeLayout) findViewById(R.id.playback_fish_layout);
        gotoPreviewLayout = (ViewGroup) findViewById(R.id.playback_goto_preview_layout);
        ViewUtils.setVisibility(View.VISIBLE, new View[]{gotoPreviewLayout});
        ViewUtils.setOnClickListeners(this, new View[]{gotoPreviewLayout});
        titleBar = (TitleBar) findViewById(R.id.playback_title_bar);
        titleBar.setDividerBackground(View.GONE);
        int whiteColor = getResources().getColor(R.color.white);
        if (isLandscape()) {
            titleBar.setLeftText(getResources().getString(R.string.playback_device_alias_default), whiteColor);
        } else {
            titleBar.setCenterText(getResources().getString(R.string.playback_title_playback), whiteColor);
        }
        DataRecordUtils.setViewTag(this, R.string.operands_back, findViewById(R.id.title_bar_left_back_iv));
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }
        }).setCenterSubText(getString(R.string.playback_device_alias_default), whiteColor);

        if (isLandscape()) {
            titleBar.setBarBackgroundRes(R.drawable.shape_gradient_title_bar);
        } else {
            titleBar.setBarBackgroundRes(R.drawable.background_title_bar_light);
        }

        speedButton = (ImageView) findViewById(R.id.playback_speed_iv);
        orientationButton = (ImageView) findViewById(R.id.tab_bar_switch_orientation_iv);
        playButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_play_iv);
        if (isLandscape()) {
            soundButton = (TPSettingCheckBox) findViewById(R.id.playback_sound_iv);
            recordButton = (TPSettingCheckBox) findViewById(R.id.feature_controller_record_iv_land);
            snapshotButton = (ImageView) findViewById(R.id.feature_controller_snapshot_iv_land);
            fishButton = (ImageView) findViewById(R.id.title_bar_fish_iv);
            fishText = (TextView) findViewById(R.id.title_bar_fish_tv);
            fishLayout = (ViewGroup) findViewById(R.id.title_bar_fish_layout);
        } else {
            soundButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_sound_iv);
            recordButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_record_iv);
            snapshotButton = (ImageView) findViewById(R.id.tab_bar_snapshot_iv);
            fishButton = (ImageView) findViewById(R.id.playback_fish_iv);
            fishText = (TextView) findViewById(R.id.playback_fish_tv);
            fishText.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset),
                    getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
            fishLayout = (ViewGroup) findViewById(R.id.playback_fish_button);
        }
        saveButton = (ImageView) findViewById(R.id.playback_save_iv);
        ViewUtils.setVisibility(View.GONE, new View[]{findViewById(R.id.feature_controller_motor_iv_land),
                findViewById(R.id.feature_controller_audio_iv_land)});
        ViewUtils.setVisibility(View.GONE, new View[]{findViewById(R.id.tab_bar_switch_window_iv), findViewById(R.id.tab_bar_switch_quality_layout)});

        ViewUtils.setVisibility(View.VISIBLE, new View[]{recordButton, snapshotButton, speedButton});

        if (deviceBean == null || windowController.isSharedDevice(getSelectedWindowIndex()) || !windowController.isDeviceSupportDownloadVideo(getSelectedWindowIndex())) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        // These controls start invisible until playback state arrives; their visibility was set
        // first so they are still laid out.
        ViewUtils.setEnabled(false, new View[]{playButton, speedButton, recordButton, snapshotButton, fishLayout, saveButton});

        ViewUtils.setOnClickListeners(this, new View[]{recordButton, snapshotButton, speedButton, orientationButton, playButton, fishLayout, soundButton, saveButton});

        initFishTabViews();

        // construct date picker
        nextDayButton = (ImageView) findViewById(R.id.playback_date_pick_next_day_iv);
        lastDayButton = (ImageView) findViewById(R.id.playback_date_pick_last_day_iv);
        datePickText = (TextView) findViewById(R.id.playback_date_pick_tv);
        ViewUtils.setOnClickListeners(this, new View[]{nextDayButton, lastDayButton, fullScreenIconIv, datePickText, findViewById(R.id.playback_date_pick_tv)});

        updateDateText(mCalendar.getTimeInMillis());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Any date picker fragment left from before is removed in the same transaction that adds
        // the new one, so the tag is never used twice.
        if (fm.findFragmentByTag(DATE_PICKER_TAG) != null) {
            transaction.remove(fm.findFragmentByTag(DATE_PICKER_TAG));
        }
        TPDatePickerDialog.DatePickerBuilder datePickerBuilder = new TPDatePickerDialog.DatePickerBuilder();
        datePickerBuilder.setDateSelectListener(this);
        datePickerBuilder.setMonthScrollListener(this);
        datePickerBuilder.setDayMessageHandler(dayMessageHandler);
        datePicker = datePickerBuilder.build();
        datePicker.setMinDate(getCalendar(2000, 0, 1));
        datePicker.setMaxDate(getCalendar());
        datePicker.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        datePicker.setSelectedDate(mCalendar);
        transaction.add(R.id.playback_date_pick_container, datePicker, DATE_PICKER_TAG);
        transaction.commitAllowingStateLoss();
        dateShaderView = findViewById(R.id.playback_date_pick_shader);
        datePickContainer = findViewById(R.id.playback_date_pick_container);
        ViewUtils.setOnClickListeners(this, new View[]{dateShaderView});

        timestampText = (TextView) findViewById(R.id.playback_timestamp_tv);

        // The zoom ratio is kept across a rebuilt layout by reading it from the old axis before it
        // is replaced; 4 is the value on a first build.
        float zoomRatio = 4;
        if (timeAxis != null) {
            zoomRatio = timeAxis.getZoomRation();
        }
        timeAxis = (TimeAxisLayout) findViewById(R.id.playback_time_axis_layout);
        timeAxis.setIOnTimeChangedListener(this);
        timeAxis.setZoomRatio(zoomRatio);
        if (hasInitialTime) {
            timeAxis.setCurrentTime(getSecondsOfDay());
        }
        showAuthDialog(timeAxis.getCurrentTime());

        if (hasSearchResult) {
            List<PlaybackSearchVideoItemInfo> searchList = windowController.getSearchVideoResult(0);
            Logger.info(TAG, "#### initView # searchVideo # searchedResult = " + searchList.size());
            updateTimeAxis(searchList, false);
            saveButton.setEnabled(searchList.size() > 0);
        }

        // construct playback types
        moveTypeLayout = findViewById(R.id.playback_type_move_layout);
        timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        ViewUtils.setOnClickListeners(this, new View[]{moveTypeLayout, timingTypeLayout});
        updatePlaybackTypeViews();

        // speed view
        speedLayout = findViewById(R.id.playback_speed_layout);
        ViewUtils.setOnClickListeners(this, new View[]{speedLayout});
        speedRecycler = (RecyclerView) findViewById(R.id.playback_speed_recycle_view);
        LinearLayoutManager speedRecyclerLayoutManager = new LinearLayoutManager(this);
        if (!isLandscape()) {
            speedRecyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        speedRecycler.setLayoutManager(speedRecyclerLayoutManager);
        speedRecycler.setAdapter(speedAdapter);
        adjustSpeedListMargin();
        // construct shadow views
        landTabBar = findViewById(R.id.playback_tab_bar_land);
        landFeatureBar = findViewById(R.id.playback_feature_bar_land);
        landTimestamp = findViewById(R.id.playback_timestamp_tv);

        // construct the flow layout
        flowLayout = findViewById(R.id.playback_flow_layout);
        flowSizeText = (TextView) findViewById(R.id.playback_flow_size_tv);
        flowSizeText.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        snapshotPicture = snapshotImageView = (ImageView) findViewById(R.id.snapshot_picture_iv);
        snapshotPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackActivity.this);
            }
        });

        videoPager = (VideoPager) findViewById(R.id.playback_video_pager);
        setupPager(1, 1, 1);
        videoPager.setMeasureType(1);
        if (!isLandscape()) {
            updateTopMargins();
        }

        hideControls();
        addViewsToList(false, new View[]{findViewById(R.id.title_bar_center_layout), flowLayout, findViewById(R.id.concealable_tab_bar_layout)});
        //init the fishTabList
        onFishModeChanged(optionMode);
        scheduleHideTopViews();
        IpcUtils.setFlowText(flowSizeText, this, windowController.getDataReceivedSpeed(),
                windowController.getDataReceived());

        enlargeGuideShadow = findViewById(R.id.playback_guide_enlarge_time_interval_shadow_layout);
        reduceGuideShadow = findViewById(R.id.playback_guide_reduce_time_interval_shadow_layout);
        ViewUtils.setOnClickListeners(this, new View[]{enlargeGuideShadow, reduceGuideShadow});
        showViewsWithCountdown("spk_playback_enlarge_time_interval_guide", new View[]{enlargeGuideShadow,
                findViewById(R.id.playback_guide_enlarge_time_interval_iv)});
        // don't show the enlarge guide next time
        AppPreferences.putBoolean(this, "spk_playback_enlarge_time_interval_guide", false);
    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        appEventHandler = new PlaybackEventHandler();
        return appEventHandler;
    }

    @Override
    public void onTimeScaleClick() {
        if (appContext.appIsLogin()) {
            HashMap<String, String> operand = new HashMap<>();
            DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_time_line),
                    getString(R.string.action_scale),
                    appContext.getUsername(),
                    this, operand);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "### onActivityResult");
        if (resultCode == 1 && requestCode == 407) {
            if (authDialog != null) {
                authDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int selectedWindowIndex = getSelectedWindowIndex();
        switch (v.getId()) {
            case R.id.playback_speed_iv:
                // opened or closed by the speed button
                if (optionMode != 3) {
                    onFishModeChanged(0);
                    onFishModeChanged(3);
                } else {
                    onFishModeChanged(0);
                }
                break;
            case R.id.playback_goto_preview_layout:
                VideoConfigureBean previewrenderConfig = getIntent().getParcelableExtra("extra_preview_config");
                previewrenderConfig.setPlayHistory(false);
                long deviceID = windowController.getDeviceId(getSelectedWindowIndex());
                int channelID = windowController.getChannelId(getSelectedWindowIndex());
                PreviewActivity.startLandscape(this, new long[]{deviceID}, new int[]{channelID}, listType, shareInfoId, previewrenderConfig, isLandscape());
                break;
            case R.id.playback_type_timing_layout:
                // toggle the TIMED type
                toggleEventType(1);
                break;
            case R.id.playback_type_move_layout:
                // toggle the MOVE type
                toggleEventType(2);
                break;
            case R.id.title_bar_fish_layout:
            case R.id.playback_fish_button:
                // The fish button toggles mode 6 the same way the speed button toggles mode 3.
                if (optionMode != 6) {
                    onFishModeChanged(0);
                    onFishModeChanged(6);
                } else {
                    onFishModeChanged(0);
                }
                break;
            case R.id.playback_guide_reduce_time_interval_shadow_layout:
                // hide the reduce guide
                hideViewsWithCountdown("spk_playback_reduce_time_interval_guide", true, new View[]{reduceGuideShadow, findViewById(R.id.playback_guide_reduce_time_interval_iv)});
                break;
            case R.id.playback_guide_enlarge_time_interval_shadow_layout:
                // hide the enlarge guide
                hideViewsWithCountdown("spk_playback_enlarge_time_interval_guide", true, new View[]{enlargeGuideShadow, findViewById(R.id.playback_guide_enlarge_time_interval_iv)});
                // now turn to show the reduce time interval guide
                showViewsWithCountdown("spk_playback_reduce_time_interval_guide", new View[]{reduceGuideShadow, findViewById(R.id.playback_guide_reduce_time_interval_iv)});
                // The reduce guide follows the enlarge guide and is likewise marked as shown right
                // away.
                AppPreferences.putBoolean(this, "spk_playback_reduce_time_interval_guide", false);
                break;
            case R.id.tab_bar_play_iv:
                mOperationListener.togglePlay(selectedWindowIndex);
                break;
            case R.id.tab_bar_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
                mOperationListener.takeSnapshot(selectedWindowIndex);
                break;
            case R.id.tab_bar_record_iv:
            case R.id.feature_controller_record_iv_land:
                mOperationListener.startRecording(selectedWindowIndex);
                break;
            case R.id.tab_bar_sound_iv:
            case R.id.playback_sound_iv:
                mOperationListener.setAudioEnabled(selectedWindowIndex);
                break;
            case R.id.playback_save_iv:
                if (listType == 0) {
                    VideoConfigureBean previewConfig =
                            getIntent().getParcelableExtra("extra_preview_config");
                    RecordDownloadActivity.launch(PlaybackActivity.this,
                            windowController.getDeviceId(getSelectedWindowIndex()),
                            windowController.getChannelId(getSelectedWindowIndex()), listType, currentPlaybackTime, getDefaultTabIndex(),
                            windowController.getPlayerStatus(getSelectedWindowIndex(), false, false).fishEyeMode, videoConfigure, previewConfig);
                } else {
                    LANVideoListActivity.start(this,
                            deviceBean.getDeviceID(),
                            windowController.getChannelId(getSelectedWindowIndex()),
                            mCalendar.getTimeInMillis(),
                            mCalendar.getTimeInMillis() + 86400000L,
                            listType,
                            getDefaultTabIndex(),
                            windowController.getPlayerStatus(getSelectedWindowIndex(), false, false).fishEyeMode);
                }
                break;
            case R.id.tab_bar_switch_orientation_iv:
                mOperationListener.toggleOrientation();
                break;
            case R.id.playback_date_pick_tv:
                toggleDatePicker();
                break;
            case R.id.playback_date_pick_shader:

                toggleDatePicker();
                break;
            case R.id.playback_speed_layout:
                onFishModeChanged(0);
                break;
            // Stepping forward stops when the selected day is the last day of the current month,
            // not when it is today; any other day advances by one.
            case R.id.playback_date_pick_next_day_iv:
                Calendar todayCalendar = getCalendar();
                int daysMax = todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // This branch is left empty on purpose, so the date does not change.
                if (mCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                        mCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) &&
                        mCalendar.get(Calendar.DAY_OF_MONTH) == daysMax) {
                } else {
                    mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    updateDateText(mCalendar.getTimeInMillis());
                    updateRecordDate();
                    datePicker.setSelectedDate(mCalendar);
                }
                break;
            case R.id.playback_date_pick_last_day_iv:
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                updateDateText(mCalendar.getTimeInMillis());
                updateRecordDate();
                datePicker.setSelectedDate(mCalendar);
                break;
            case R.id.title_bar_right_tv:
                // A positive return value is the request id that PlaybackEventHandler matches
                // against event.id; a value of 0 or less is an error code shown right away.
                condenseInterval = appContext.devReqGetCondenseVideoInterval(deviceBean.getDeviceID(), listType);
                if (condenseInterval > 0) {
                    showLoading("");
                } else {
                    showToast(appContext.getErrorMessage(condenseInterval));
                }
                break;
            default:
                break;
        }

        // This second switch runs after the action, so play, record and snapshot in landscape also
        // restart the auto-hide timer.
        switch (v.getId()) {
            case R.id.feature_controller_record_iv_land:
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_play_iv:
                scheduleHideTopViews();
                break;
            default:
                break;
        }
    }

    /**
     * orientationHelper is enabled again and the axis is set from playbackTime, so the cursor
     * survives a rotation and the layout rebuild that comes with it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationHelper.enable();
        updateNavigationBarState();
        timeAxis.setCurrentTime(getSecondsOfDay());
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "#### onDestroy");
        mOperationListener.stop(new int[]{getSelectedWindowIndex()});
        appContext.unregisterEventListener(mAlbumEventHandler);
        super.onDestroy();
    }

    /**
     * This only rebinds the window controller for a recreate launch that uses CLEAR_TOP and
     * SINGLE_TOP. launchPlaybackTop brings the activity forward without the flag and keeps its
     * current state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isRecreate = intent.getBooleanExtra("IS_RECREATE", false);
        if (isRecreate) {
            setIntent(intent);
            windowController.setWindowControllerListener(this);
            // One quality value is read for each device-channel pair; deviceIds and channelIds
            // must be the same length.
            int[] videoQualities = new int[deviceIds.length];
            for (int i = 0; i < deviceIds.length; i++) {
                videoQualities[i] = getChannelTransType(deviceIds[i], channelIds[i]);
            }
            windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, videoQualities, playbackTime, 0, shareInfoId, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetTimeAxisThreshold();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_RECREATE", isRecreate);
    }

    /**
     * -1 disables the threshold filter in onPlayerStatus. This is reset on resume, on a date
     * change and on the listed channel states.
     */
    private void resetTimeAxisThreshold() {
        timeAxisThreshold = -1;
    }

    @Override
    public void onSearchVideoStatusChanged(int currentWindowIndex, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        Logger.info(TAG, "#### SearchVideoStatusChange, status:" + playerStatus.searchVideoStatus);
        // Search status 3 delivers partial results, 2 means finished, 1 means started and 0 means
        // reset. A finish reason other than 0 clears the axis instead of drawing results.
        switch (playerStatus.searchVideoStatus) {
            case 3:
                this.hasSearchResult = true;
                // get the search list out of the search result
                List<PlaybackSearchVideoItemInfo> searchList = windowController.getSearchVideoResult(0);
                Logger.info(TAG, "handleVideoPlayerChangeModule: searchVideo: " + searchList.size());
                updateTimeAxis(searchList, false);
                updatePlaybackTypeViews();
                ViewUtils.setVisible(true, new View[]{moveTypeLayout});
                ViewUtils.setVisible(true, new View[]{timingTypeLayout});
                break;
            case 2:
                Logger.info(TAG, "#### SearchVideoFinishReason: " + playerStatus.searchVideoFinishReason);
                ViewUtils.setVisible(true, new View[]{moveTypeLayout});
                ViewUtils.setVisible(true, new View[]{timingTypeLayout});
                if (playerStatus.searchVideoFinishReason != 0) {
                    timeAxis.setMode(TimeAxisLayout.TimeAxisMode.INIT);
                    hasSearchResult = false;
                } else {
                    hasSearchResult = true;
                    refreshSearchResult(true);
                }
                break;
            case 1:
                hasSearchResult = false;
                ViewUtils.setVisible(false, new View[]{moveTypeLayout});
                ViewUtils.setVisible(false, new View[]{timingTypeLayout});
                break;
            // Falls through into default on purpose; nothing follows.
            case 0:
                timeAxis.setMode(TimeAxisLayout.TimeAxisMode.INIT);
                hasSearchResult = false;
            default:
                break;
        }
    }

    @Override
    protected void handleStatusChangeModule(int currentWindowIndex, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        super.handleStatusChangeModule(currentWindowIndex, playerStatus);
        showAuthDialog(timeAxis.getCurrentTime());
    }

    @Override
    public void onInteraction() {
        scheduleHideTopViews();
    }

    private void setPlaybackTypeState(int type, boolean isChecked) {
        View timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        View moveTypeLayout = findViewById(R.id.playback_type_move_layout);
        ImageView timingTypeIv = (ImageView) findViewById(R.id.playback_type_timing_iv);
        ImageView moveTypeIv = (ImageView) findViewById(R.id.playback_type_move_iv);
        TextView timingTypeTv = (TextView) findViewById(R.id.playback_type_timing_tv);
        TextView moveTypeTv = (TextView) findViewById(R.id.playback_type_move_tv);
        // set up background, icon and text according to the type and it's state
        if (type == 1) {
            if (isChecked) {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_checked_bg);
                timingTypeIv.setImageResource(R.drawable.playback_type_timing_checked);
                timingTypeTv.setTextColor(getResources().getColor(R.color.playback_type_timing_unchecked_bg));
            } else {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_bg);
                timingTypeIv.setImageResource(R.drawable.playback_type_timing_unchecked);
                timingTypeTv.setTextColor(getResources().getColor(R.color.playback_type_timing_checked_bg));
            }
        } else {
            if (isChecked) {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_move_checked_bg);
                moveTypeIv.setImageResource(R.drawable.playback_type_move_checked);
                moveTypeTv.setTextColor(getResources().getColor(R.color.playback_type_move_unchecked_bg));
            } else {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_move_bg);
                moveTypeIv.setImageResource(R.drawable.playback_type_move_unchecked);
                moveTypeTv.setTextColor(getResources().getColor(R.color.playback_type_move_checked_bg));
            }
        }
    }

    @Override
    public void onWindowBuffering(int playState) {
        if (optionMode == 6) {
            onFishModeChanged(0);
        }
        applyFeatureSpecs(new FeatureSpec(false, true), new FeatureSpec(false), new FeatureSpec(false), new FeatureSpec(false),
                new FeatureSpec(false), new FeatureSpec(false, (playState == 0)));
    }

    private void updatePlaybackTypeViews() {
        View timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        View moveTypeLayout = findViewById(R.id.playback_type_move_layout);
        if (moveTypeLayout != null && timingTypeLayout != null) {
            // get the search type from the device
            boolean[] eventType = windowController.getPlaybackEventType();
            if (eventType == null) {
                return;
            }
            setPlaybackTypeState(1, eventType[0]);
            setPlaybackTypeState(2, eventType[1]);
        }
    }

    /**
     * Negative axis times are clamped to 0 before display.
     */
    private void showAuthDialog(int currentTime) {
        if (currentTime < 0) {
            currentTime = 0;
        }
        setTimestampText(currentTime);
    }

    /**
     * Ignores play times outside the selected day, from 00:00:00 to 23:59:59, so a stream that
     * crosses midnight does not drag the axis. Both playTime values are in seconds and are
     * compared after multiplying by 1000.
     */
    @Override
    public void onPlayerStatus(int windowId, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        long timestamp = playerStatus.playTime;
        Calendar todayStart = getCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        Calendar todayEnd = getCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        if (timestamp * 1000 < todayStart.getTimeInMillis()) {
            return;
        }
        if (timestamp * 1000 > todayEnd.getTimeInMillis()) {
            return;
        }
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(timestamp * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        this.playbackTime = timestamp;
        this.currentPlaybackTime = playbackTime;
        int currentTime = 60 * 60 * hour + 60 * minute + second;
        // After a manual scroll, timeAxisThreshold holds the target second. Reported times earlier
        // than that target are ignored, so stale frames from before the seek do not snap the
        // cursor back. A value of -1 lets every time through.
        if (currentTime >= timeAxisThreshold) {
            timeAxis.setCurrentTime(currentTime);
        }
    }

    /**
     * Formats seconds as HH:MM:SS; 50730 shows as 14:05:30. In landscape the sun icon covers 28800
     * to 72000 s inclusive, that is 08:00 to 20:00, and the moon covers all other times.
     */
    private void setTimestampText(int seconds) {
        ViewUtils.setText(timestampText, String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 60 / 60, seconds / 60 % 60, seconds % 60 % 60));
        if (isLandscape()) {
            int iconID = R.drawable.playback_moon;// sun icon from 8:00 to 20:00, moon otherwise
            if (seconds >= 8 * 60 * 60 && seconds <= 20 * 60 * 60) {
                iconID = R.drawable.playback_sun;
            }

            Drawable drawableIcon = getResources().getDrawable(iconID);
            drawableIcon.setBounds(0, 0, drawableIcon.getIntrinsicWidth(), drawableIcon.getIntrinsicHeight());
            timestampText.setCompoundDrawables(drawableIcon, null, null, null);
        }
    }

    /**
     * Converts search results into [start, end] second-of-day pairs for the time axis. Type 1 goes
     * to the record list and every other type to the motion list. When pickFirstTime is set, the
     * cursor moves to the earliest start found.
     */
    private void updateTimeAxis(List<PlaybackSearchVideoItemInfo> searchResult, boolean pickFirstTime) {
        ArrayList<int[]> rawDataRecordVideoList = new ArrayList<>();
        ArrayList<int[]> rawAlarmRecordVideoList = new ArrayList<>();

        // format the search videos for time axis display
        Calendar calendar = getCalendar();
        for (PlaybackSearchVideoItemInfo searchItem : searchResult) {
            calendar.setTimeInMillis(searchItem.getStartTime() * 1000);
            int start = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60
                    + calendar.get(Calendar.SECOND);
            // After the start is read, the calendar is moved back to that item's midnight. If that
            // midnight is before the selected day, the recording began on an earlier day, so its
            // start is measured from the selected day's midnight and then clipped to 0.
            resetToMidnight(calendar);
            if (calendar.getTimeInMillis() < mCalendar.getTimeInMillis()) {
                start = (int) (searchItem.getStartTime() - mCalendar.getTimeInMillis() / 1000);
            }
            // The end is the full duration added to the unclipped start. For example, an item
            // from 23:00 the day before lasting 7200 s gives the pair [0, 3600], ending at 01:00.
            int end = (int) (searchItem.getEndTime() - searchItem.getStartTime() + start);
            if (start < 0) {
                start = 0;
            }
            if (searchItem.getType() == 1) {
                rawDataRecordVideoList.add(new int[]{start, end});
            } else {
                rawAlarmRecordVideoList.add(new int[]{start, end});
            }
        }

        Logger.info(TAG, "!!! updateTimeAxis # motionList.size() = " + rawAlarmRecordVideoList.size() + "; normalList.size() = " + rawDataRecordVideoList.size());
        // set the data to time axis
        timeAxis.setMode(TimeAxisLayout.TimeAxisMode.DATA);
        timeAxis.reset();
        // The lists are only passed when at least one segment exists; after reset() an empty
        // result leaves the axis with no data in DATA mode.
        if (rawAlarmRecordVideoList.size() + rawDataRecordVideoList.size() != 0) {
            timeAxis.setMotionDetectTimes(rawAlarmRecordVideoList);
            timeAxis.setRecordTimes(rawDataRecordVideoList);
        }
        if (pickFirstTime) {
            // An empty list is skipped; with no recordings at all the cursor lands at noon
            // (43200 s, 12:00:00).
            int defaultTime = 12 * 60 * 60;
            int startSeconds = rawAlarmRecordVideoList.size() > 0 ? rawAlarmRecordVideoList.get(0)[0] : Integer.MAX_VALUE;
            int normalSeconds = rawDataRecordVideoList.size() > 0 ? rawDataRecordVideoList.get(0)[0] : Integer.MAX_VALUE;
            int secondsInDay = Math.min(startSeconds, normalSeconds);
            if (secondsInDay == Integer.MAX_VALUE) {
                secondsInDay = defaultTime;
            }
            Logger.info(TAG, "!!! updateTimeAxis # secondsInDay = " + secondsInDay);
            // jump to the first recording unless a given start time lies at or after it
            if (!hasInitialTime || getSecondsOfDay() < secondsInDay) {
                // Converts the second of day back to epoch seconds against the selected day's
                // midnight, for example midnight + 34200 for 09:30.
                playbackTime = mCalendar.getTimeInMillis() / 1000 + secondsInDay;
                currentPlaybackTime = playbackTime;
                timeAxis.setCurrentTime(secondsInDay);
            }
        }
    }

    /**
     * The end of a scroll commits the seek. Operation 4 is sent with the absolute epoch second,
     * and that second becomes the threshold for filtering play-time updates.
     */
    @Override
    public void onScrollEndTime(int currentTime) {
        timeLineReported = false;
        timeAxisThreshold = currentTime;
        Logger.info(TAG, "#### onScrollEndTime: mUpdateTimeAxisThreshold = " + timeAxisThreshold);
        scheduleHideTopViews();
        showAuthDialog(currentTime);
        // mCalendar is forced back to midnight before the seek time is formed, so the sum is
        // midnight plus the axis second.
        resetToMidnight(mCalendar);
        Logger.info(TAG, "onScrollEndTime: calender = " + (mCalendar.getTimeInMillis() / 1000 + currentTime));
        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 4, -1, -1, mCalendar.getTimeInMillis() / 1000 + currentTime);
        currentPlaybackTime = mCalendar.getTimeInMillis() / 1000 + currentTime;
    }

    /**
     * Only manual scrolls set the threshold and send the one analytics report per gesture.
     * timeLineReported is cleared again in onScrollEndTime.
     */
    @Override
    public void onTimeAxisScrolled(int currentTime, boolean manual) {
        if (manual) {
            timeAxisThreshold = currentTime;
            scheduleHideTopViews();
            if (!timeLineReported && appContext.appIsLogin()) {
                HashMap<String, String> operand = new HashMap<>();
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_time_line),
                        getString(R.string.action_scroll_horizontal),
                        appContext.getUsername(),
                        this,
                        operand);
                timeLineReported = true;
            }
        }
        showAuthDialog(currentTime);
        long timestamp = mCalendar.getTimeInMillis() / 1000 + currentTime;
        currentPlaybackTime = timestamp;
    }

    @Override
    public boolean shouldProcessDay(int year, int month, int day) {
        return true;
    }

    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        if (mCalendar.get(Calendar.YEAR) != year || mCalendar.get(Calendar.MONTH) != monthOfYear || mCalendar.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
            mCalendar.set(year, monthOfYear, dayOfMonth);
            updateDateText(mCalendar.getTimeInMillis());
            updateRecordDate();
        }
        onFishModeChanged(0);
        showDatePicker(false);
    }

    /**
     * The inquiry covers the whole month scrolled to, from day 1 to that month's real last day.
     */
    @Override
    public void onScrollStop(int newYear, int newMonth) {
        Log.v(TAG, "onScrollStop # year = " + newYear + "; month = " + newMonth);
        mStartCalendar.set(newYear, newMonth, 1);
        mEndCalendar.set(newYear, newMonth, mStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        requestCalendarInquiry();
    }

    @Override
    public void onScrollChanged(int newYear, int newMonth) {
    }

    /**
     * The calendar inquiry is only sent when the picker is opening, so each month's recording
     * marks are fetched fresh.
     */
    private void toggleDatePicker() {
        if (!mControlsVisible) {
            requestCalendarInquiry();
        }
        showDatePicker(!mControlsVisible);
    }

    /**
     * Flips one flag of the pair returned by the controller and writes it back. Type 1 toggles
     * index 0 (timing) and any other type toggles index 1 (move). The stored result is then
     * filtered again.
     */
    private void toggleEventType(int type) {
        boolean[] eventType = windowController.getPlaybackEventType();
        if (type == 1) {
            eventType[0] = !eventType[0];
        } else {
            eventType[1] = !eventType[1];
        }
        windowController.setPlaybackEventType(eventType[0], eventType[1]);
        refreshSearchResult(false);
    }

    private void updateDateText(long timeInMillis) {
        resetTimeAxisThreshold();
        String dateText = DeviceUtils.formatTime(IpcUtils.getDatePattern(getString(isLandscape() ? R.string.playback_date_formatter_land
                : R.string.playback_date_formatter)), timeInMillis);
        ViewUtils.setText(datePickText, dateText);
    }

    @Override
    public void onWindowPlaying(int recordState, int soundState) {
        applyFeatureSpecs(new FeatureSpec(true,true), new FeatureSpec(true), new FeatureSpec(true, (recordState == 1)),
                new FeatureSpec(videoConfigure.isSupportSpeed()), new FeatureSpec(true), new FeatureSpec(speedAdapter == null||speedAdapter.isNormalSpeedSelected(), soundState == 0));
    }

    private void applyFeatureSpecs(FeatureSpec playSpec, FeatureSpec snapshotSpec, FeatureSpec recordSpec, FeatureSpec speedSpec,
                                   FeatureSpec fishSpec, FeatureSpec soundSpec) {
        int fishEye = getFishEyeMode(getSelectedWindowIndex());
        if (isLandscape()) {
            //set the play button's state in landscape
            IpcUtils.setCheckBoxViews(playSpec.enable, playSpec.checked,
                    new int[]{playSpec.checked ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                    new int[]{R.drawable.selector_tabbar_play_dark},
                    new int[]{R.drawable.selector_tabbar_pause_dark},
                    playButton);
            //set the snapshot button's state in landscape
            IpcUtils.setImageViewResources(snapshotSpec.enable, new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_snapshot_dark},
                    new View[]{snapshotButton});
            //set the record button's state in landscape
            IpcUtils.setCheckBoxViews(recordSpec.enable, recordSpec.checked,
                    new int[]{R.drawable.feature_controller_record_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_record_dark},
                    new int[]{R.drawable.feature_controller_recording_dark},
                    recordButton);
            //set the fish button's state in landscape
            IpcUtils.setImageViewResources(fishSpec.enable, new int[]{getFishTitleIconRes(fishEye, false)},
                    new int[]{getFishTitleIconRes(fishEye, true)},
                    new View[]{fishButton});
            //set the sound button's state in landscape
            IpcUtils.setCheckBoxViews(soundSpec.enable, soundSpec.checked,
                    new int[]{soundSpec.checked ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                    new int[]{R.drawable.tabbar_sound_dark},
                    new int[]{R.drawable.tabbar_mute_dark},
                    soundButton);
        } else {
            //set the play button's state in portrait
            IpcUtils.setCheckBoxViews(playSpec.enable, playSpec.checked,
                    new int[]{playSpec.checked ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis},
                    new int[]{R.drawable.selector_tabbar_play_light},
                    new int[]{R.drawable.selector_tabbar_pause_light},
                    playButton);
            //set the snapshot button's state in portrait
            IpcUtils.setImageViewResources(snapshotSpec.enable, new int[]{R.drawable.tabbar_snapshot_light_dis},
                    new int[]{R.drawable.selector_playback_snapshot_light},
                    new View[]{snapshotButton});
            //set the record button's state in portrait
            IpcUtils.setCheckBoxViews(recordSpec.enable, recordSpec.checked,
                    new int[]{R.drawable.tabbar_record_light_dis},
                    new int[]{R.drawable.selector_playback_record_light},
                    new int[]{R.drawable.tabbar_recording_dark_dis},
                    recordButton);
            //set the fish button's state in portrait
            IpcUtils.setImageViewResources(fishSpec.enable, new int[]{getFishTitleIconRes(fishEye, false)},
                    new int[]{getFishTitleIconRes(fishEye, true)},
                    new View[]{fishButton});
            //set the sound button's state in portrait
            IpcUtils.setCheckBoxViews(soundSpec.enable, soundSpec.checked,
                    new int[]{soundSpec.checked ? R.drawable.tabbar_mute_light_dis : R.drawable.tabbar_sound_light_dis},
                    new int[]{R.drawable.tabbar_sound_light},
                    new int[]{R.drawable.tabbar_mute_light},
                    soundButton);
        }
        if (speedAdapter != null) {
            //set the speed button's state
            IpcUtils.setImageViewResources(speedSpec.enable, new int[]{speedAdapter.getSpeedIconRes(false, DeviceUtils.isLandscape(this))},
                    new int[]{speedAdapter.getSpeedIconRes(true, DeviceUtils.isLandscape(this))},
                    new View[]{speedButton});
        }
        fishText.setText(getFishModeName(fishEye));
        fishText.setTextColor(getResources().getColor(fishSpec.enable ? R.color.white : R.color.light_gray_1_60));
        fishLayout.setEnabled(fishSpec.enable);
    }

    @Override
    protected void updateWindowConfig() {
        int[] videoQualities = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            videoQualities[i] = getChannelTransType(deviceIds[i], channelIds[i]);
        }
        windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, videoQualities, playbackTime, 0, shareInfoId, false);
        windowController.setWindowControllerListener(this);
    }

    @Override
    protected void onWindowStatusChanged(int windowId, boolean isCurrentWindow, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        super.onWindowStatusChanged(windowId, isCurrentWindow, playerStatus);
        if (windowController.getSelectedWindow() != windowId) {
            return;
        }
        if (isLandscape()) {
            titleBar.setLeftText(windowController.getDeviceName(windowController.getSelectedWindow()));
        } else {
            titleBar.setCenterSubText(windowController.getDeviceName(windowController.getSelectedWindow()));
        }
        switch (playerStatus.channelStatus) {
            case 0:
            case 5:
            case 6:
                resetTimeAxisThreshold();
                break;
            default:
                break;
        }
    }

    @Override
    public int getStatusTextRes(VideoCellView videoCellView) {
        if (windowController.getSearchVideoResult(0).size() <= 0) {
            videoCellView.setNoStreamHelpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaybackNoStreamHelpActivity.launch(PlaybackActivity.this);
                }
            });
        }
        return super.getStatusTextRes(videoCellView);
    }

    @Override
    public void onWindowStopped(int playState) {
        if (optionMode == 6) {
            onFishModeChanged(0);
        }
        applyFeatureSpecs(new FeatureSpec(false), new FeatureSpec(false), new FeatureSpec(false), new FeatureSpec(false),
                new FeatureSpec(false), new FeatureSpec(false, (playState == 0)));
    }

    @Override
    public void onWindowPaused(int playState) {
        applyFeatureSpecs(new FeatureSpec(true),
                new FeatureSpec(true),
                new FeatureSpec(false),
                new FeatureSpec(videoConfigure.isSupportSpeed()),
                new FeatureSpec(true),
                new FeatureSpec(false, (playState == 0)));
    }

    @Override
    public void onSpeedItemClick(int position) {
        speedAdapter.setSelectedPosition(position);
        ViewUtils.setImageRes(speedButton, speedAdapter.getSpeedIconResAt(position, true, DeviceUtils.isLandscape(this)));
        onFishModeChanged(0);
        PlaybackScaleBean scaleOption = speedAdapter.getScaleBean(position);
        Logger.debug(TAG, "change playback speed to:" + scaleOption.getNumerator() + "/" + scaleOption.getDenominator());
        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 34, scaleOption.getNumerator(), scaleOption.getDenominator(), 1L);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        fishTabs = new TabViewStyler[6];
        currentTabMode = -1;
        appContext.registerEventListener(mAlbumEventHandler);
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        // A playbackTime of -1 means no start time was given; hasInitialTime records that so
        // updateTimeAxis may move the cursor to the first recording without overriding a time the
        // caller chose.
        hasInitialTime = playbackTime != -1L;
        // With no given time, playback starts at midnight of the current mCalendar day, in
        // seconds, because mCalendar is reset first and then divided by 1000.
        if (playbackTime == -1L) {
            resetToMidnight(mCalendar);
            playbackTime = mCalendar.getTimeInMillis() / 1000;
            currentPlaybackTime = playbackTime;
        } else {
            // calculate playback time of today midnight as the time axis start time
            mCalendar.setTimeInMillis(playbackTime * 1000);
            resetToMidnight(mCalendar);
            currentPlaybackTime = playbackTime;
        }
        Logger.info(TAG, "initData: deviceID = " + deviceIds[0] + "; channelIds = " + channelIds[0] + "; listType = " + listType + "; playbackTime = " + playbackTime);
        updateWindowConfig();

        // On restore after a system kill, the recreate flag is read back from the saved state;
        // the date range, speed adapter and deviceBean below are rebuilt in every case.
        if (savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean("IS_RECREATE", false);
        }
        // refresh date
        mStartCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) - 2, 1);
        mEndCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // query speed capability
        List<PlaybackScaleBean> scaleList = new ArrayList<>();
        if (videoConfigure.isSupportSpeed()) {
            // Operation 34 with numerator and denominator 1/1 resets the speed to normal before
            // the capability list is read.
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 34, 1, 1, 0L);
            scaleList.addAll(appContext.devGetPlaybackScaleCapability(deviceIds[0], listType));
            Logger.debug(TAG, "get the scale Capability list, the size is " + scaleList.size());
        } else {
            // Without speed support the list holds only the 1/1 scale, so the adapter never starts
            // empty.
            scaleList.add(new PlaybackScaleBean(1, 1));
        }
        // construct speed adapter
        speedAdapter = new PlaybackSpeedAdapter(this, scaleList);
        speedAdapter.setOnSpeedClickListener(this);
        // A landscape request from the intent is honoured only when the screen is not landscape
        // already, so no needless orientation change happens.
        if (getIntent().getBooleanExtra("extra_is_landscape", false) && !isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        updateRecordDate();
        deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindowIndex()), listType);
    }

    class PlaybackEventHandler extends VideoActivity.VideoEventHandler {

        PlaybackEventHandler() {
            super();
        }

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            super.onEventMainThread(event);
            // Matches thumbnail download replies; param0 5 carries the cached thumb and 6 carries
            // an error code in param1.
            if (event.id == thumbRequestId) {
                if (event.param0 == 5) {
                    showSnapshotThumb(true, appContext.downloaderGetCachedVideoThumb(pendingThumbUri));
                } else if (event.param0 == 6) {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == condenseInterval) {
                dismissLoading();
                if (event.param0 == 0) {
                    VideoConfigureBean previewConfig = getIntent().getParcelableExtra("extra_preview_config");
                    // An empty window list is sent with false before the download screen opens.
                    windowController.setForeground(new int[]{}, false, -1L);
                    RecordDownloadActivity.launch(PlaybackActivity.this,
                            windowController.getDeviceId(getSelectedWindowIndex()),
                            windowController.getChannelId(getSelectedWindowIndex()), listType, playbackTime, getDefaultTabIndex(),
                            windowController.getPlayerStatus(getSelectedWindowIndex(), false, false).fishEyeMode, videoConfigure, previewConfig);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    }

    private AbstractDayMessageHandler dayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        protected int getNormalColor() {
            return 0;
        }

        @Override
        protected int getHighlightColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        // 2 marks a day with recordings, 1 a day without
        @Override
        public int getDayMessageType(int year, int month, int day) {
            // Days with recordings return 2 and are drawn in the highlight color; days without
            // return 1.
            Calendar calendar = getCalendar(year, month, day);
            boolean hasItem = appContext.albumHasItemInfoOnDate(windowController.getDeviceId(getSelectedWindowIndex()), calendar.getTimeInMillis(), listType, 0, channelIds[0]);
            return hasItem ? 2 : 1;
        }
    };

    private IPCAppEvent.AlbumEventHandler mAlbumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            // Only the reply to the latest inquiry is handled. mPendingState returns to 0 so a
            // repeated event is ignored.
            if (event.id == mPendingState) {
                mPendingState = 0;
                if (event.param0 == 0) {
                    datePicker.refreshDayMessages();
                    Logger.info(TAG, "### mInquireDateRequestID: ok");
                } else {
                    Logger.info(TAG, "### mInquireDateRequestID: failure: " + event.param1);
                }
            }
        }
    };
}
