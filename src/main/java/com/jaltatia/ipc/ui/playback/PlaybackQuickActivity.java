package com.jaltatia.ipc.ui.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.FeatureSpec;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.ipc.ui.message.Refreshable;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Quick playback of a short clip around a requested time. It allows landscape, and its start and
 * end bounds are kept in rangeStart and rangeEnd.
 */
public class PlaybackQuickActivity extends PlaybackBaseActivity
        implements View.OnClickListener, Refreshable {

    public static final String TAG = PlaybackQuickActivity.class.getSimpleName();

    private long playbackTimeUs;

    private MessageMatrixImageView matrixImageView;

    /**
     * player's controls
     */
    private View playerBar;
    private View bottomBar;
    private View featureBar;

    @Override
    public void onFeatureReset(int windowIndex) {
        updateFeatureControls(
                new FeatureSpec(false, true),
                new FeatureSpec(false),
                new FeatureSpec(false)
        );
    }

    @Override
    protected void updateWindowConfig() {

        // One cell status per device, paired by index with channelIds. This assumes channelIds is
        // at least as long as deviceIds.
        int[] status = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            status[i] = getChannelTransType(deviceIds[i], channelIds[i]);
        }

        // With cloud storage the window gets playbackTimeUs. Otherwise it gets playbackTime, which
        // readArguments has already moved to the clip start.
        windowController.updateSingleWindowConfig(
                deviceIds.length,
                listType,
                deviceIds,
                channelIds,
                status,
                isCloudStorageSupported ? playbackTimeUs : playbackTime,
                0,
                shareInfoId,
                false
        );

        windowController.setWindowControllerListener(this);
    }

    @Override
    public void initViews() {
        bottomControlView = findViewById(R.id.playback_quick_flow_layout);
        extraInfoView = findViewById(R.id.playback_quick_flow_size_tv);
        extraInfoView.setShadowLayer(
                2,
                getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54)
        );
        IpcUtils.setFlowText(extraInfoView, this,
                windowController.getDataReceivedSpeed(), windowController.getDataReceived());

        titleBar = findViewById(R.id.playback_quick_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark,
                v -> {
                    // In landscape, back rotates to portrait instead of closing the screen.
                    if (isLandscape()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }

                })
                .setBarBackgroundRes(R.drawable.shape_gradient_title_bar)
                .setDividerBackground(8);


        if (isLandscape()) {
            titleBar.setLeftText(getResources().getString(R.string.playback_quick_title), getResources().getColor(R.color.white));
        } else {
            titleBar.setCenterText(getResources().getString(R.string.playback_quick_title), getResources().getColor(R.color.white));
        }

        ViewUtils.setVisibility(View.GONE, new View[]{findViewById(R.id.feature_controller_motor_iv_land),
                findViewById(R.id.feature_controller_audio_iv_land)});


        ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.playback_quick_record_iv), findViewById(R.id.playback_quick_snapshot_iv),
                findViewById(R.id.feature_controller_snapshot_iv_land), findViewById(R.id.feature_controller_record_iv_land)}
        );

        // Odd name kept as it stands: mRecordBtn is the orientation toggle; playButton is
        // play/pause.
        mRecordBtn = findViewById(R.id.playback_quick_orientation_iv);
        playButton = findViewById(R.id.playback_quick_play_iv);

        playButton.setStateImages(R.drawable.selector_tabbar_play_dark, R.drawable.selector_tabbar_pause_dark, 0);
        ViewUtils.setOnClickListener(this, new View[]{mRecordBtn, playButton});

        // recordButton and snapshotButton point at the controls for the current orientation, so
        // updateFeatureControls reaches the visible ones.
        if (isLandscape()) {
            recordButton = findViewById(R.id.feature_controller_record_iv_land);
            snapshotButton = findViewById(R.id.feature_controller_snapshot_iv_land);

        } else {
            recordButton = findViewById(R.id.playback_quick_record_iv);
            snapshotButton = findViewById(R.id.playback_quick_snapshot_iv);

        }
        ViewUtils.setOnClickListener(this, new View[]{recordButton,
                snapshotButton});


        titleBar = findViewById(R.id.playback_quick_title_bar);
        playerBar = findViewById(R.id.playback_quick_player_bar);
        bottomBar = findViewById(R.id.playback_quick_bottom_bar);
        featureBar = findViewById(R.id.playback_quick_feature_bar);
        // These views take part in show/hide, and hiding is scheduled right away.
        addViewsToList(isLandscape(), new View[]{titleBar, playerBar, bottomBar, featureBar, bottomControlView});
        scheduleHideTopViews();
        matrixImageView = findViewById(R.id.playback_quick_matrix_iv);
        matrixImageView.setMessageDetailSingleTapListener(this);
        mStartTimeTv = findViewById(R.id.playback_quick_start_time_tv);
        mEndTimeTv = findViewById(R.id.playback_quick_end_time_tv);
        mSeekBar = findViewById(R.id.playback_quick_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setMax(100);
        // Progress takes the time scaled by 1000, the same as in onPlayerStatus.
        updateProgressFromTime(playbackTime * 1000L);
        updateTimeLabels(playbackTime * 1000L);

        snapshotImageView = findViewById(R.id.snapshot_picture_iv);
        snapshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackQuickActivity.this);
            }
        });
        videoPager = findViewById(R.id.playback_quick_video_pager);

        // The measure type is only set in portrait.
        if (!isLandscape()) {
            if (windowController.isDeviceSupportFisheye(getSelectedWindowIndex())) {
                videoPager.setMeasureType(3);

            } else {
                videoPager.setMeasureType(1);
            }
        }
        setupPager(1, 1, 1);


    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        // The handler is kept in appEventHandler so onDestroy unregisters this same instance.
        appEventHandler = new PlaybackEventHandler();
        return appEventHandler;
    }

    @Override
    protected int getDefaultTabIndex() {
        return appContext.AppConfigGetFishEyeIPCInstallStyle(windowController.getDeviceId(getSelectedWindowIndex()));
    }

    @Override
    public void onTimeUpdated(int time) {
        updateFeatureControls(
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false)
        );
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        updateFeatureControls(
                new FeatureSpec(true),
                new FeatureSpec(true),
                new FeatureSpec(false)
        );
    }

    @Override
    public void onClick(View view) {
        // The first switch runs the action. The second restarts the auto-hide timer for the same
        // set of controls.
        int windowIndex = getSelectedWindowIndex();
        switch (view.getId()) {
            case R.id.playback_quick_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
                mOperationListener.takeSnapshot(windowIndex);
                break;
            case R.id.playback_quick_record_iv:
            case R.id.feature_controller_record_iv_land:
                mOperationListener.startRecording(windowIndex);
                break;
            case R.id.playback_quick_play_iv:
                mOperationListener.togglePlay(windowIndex);
                break;
            case R.id.playback_quick_orientation_iv:
                mOperationListener.toggleOrientation();
                break;
            default:
                break;
        }

        switch (view.getId()) {
            case R.id.playback_quick_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.playback_quick_record_iv:
            case R.id.feature_controller_record_iv_land:
            case R.id.playback_quick_play_iv:
            case R.id.playback_quick_orientation_iv:
                scheduleHideTopViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newOrientation = isLandscape();
        applyLandscapeLayout(newOrientation);
    }

    @Override
    protected boolean isLandscapeAllowed() {
        return true;
    }

    @Override
    protected boolean isPortraitOnly() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationHelper.enable();
    }

    @Override
    protected int getPlaybackDuration() {
        // This matches the clip window: 5 before plus 15 after the requested time gives 20.
        return 20;
    }

    @Override
    protected boolean isQuickPlayback() {
        return true;
    }

    @Override
    @ColorRes
    protected int getStatusBarColorRes() {
        return R.color.black;
    }


    @Override
    protected void onDestroy() {
        // Resets the playback type set in readArguments, stops the selected window and unregisters
        // before super tears the screen down.
        windowController.setPlaybackType(0);
        mOperationListener.stop(new int[]{getSelectedWindowIndex()});
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onWindowStatusUpdate(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus) {

    }

    @Override
    public void onStopClick(VideoCellView cellView) {
        // Once playback has reached the clip end, operation 4 is sent with rangeStart, the clip
        // start. Otherwise operation 2 is sent.
        if (playbackTime >= rangeEnd) {
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 4, -1, -1, rangeStart);

        } else {
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 2);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_quick;
    }

    @Override
    public void refresh() {
        showTopViews();
    }

    @Override
    public void onStreamChanged(int windowIndex, int mode) {
        updateFeatureControls(
                new FeatureSpec(true, true),
                new FeatureSpec(true),
                new FeatureSpec(true, mode == 1)
        );
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved state holds the coarse unit and the intent holds the value times 1000. For
            // example, an intent value of 120000 gives playbackTime 120 and playbackTimeUs 120000.
            // With the value missing, the intent path gives 0 and -1, and the saved path gives -1
            // and -1000.
            playbackTime = savedInstanceState.getLong("extra_playback_time", -1);
            playbackTimeUs = savedInstanceState.getLong("extra_playback_time", -1) * 1000L;

        } else {
            playbackTime = getIntent().getLongExtra("extra_playback_time", -1) / 1000L;
            playbackTimeUs = getIntent().getLongExtra("extra_playback_time", -1);
        }
        // the quick clip runs from 5 s before to 15 s after the requested time
        rangeStart = playbackTime - 5;
        rangeEnd = playbackTime + 15;
        playbackTime = rangeStart;
        // windowController must be set before configureWindows, which uses it.
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        Logger.d(TAG, "### deviceID = " + deviceIds[0]
                + "; channelIds = " + channelIds[0]
                + "; listType = " + listType
                + "; playbackTime = " + playbackTime);
        updateWindowConfig();
        if (isCloudStorageSupported) {
            windowController.setPlaybackType(2);
        } else {
            windowController.setPlaybackType(0);
        }
        // On restore, the window selection and start date are left as they were.
        if (savedInstanceState != null) {
            return;
        }
        windowController.setSelectedWindow(0);
        if (!isCloudStorageSupported) {
            updateStartTimeDate();
        }
    }

    @Override
    public void onPlayerStatus(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus) {
        // Updates before the clip start are ignored. Updates after the clip end trigger operations
        // 1 and 139 and go no further.
        long newTime = allStatus.playTime;
        // past the end of the clip: stop playback
        if (newTime > rangeEnd) {
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 1);
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 139);
            return;
        }
        if (newTime < rangeStart) {
            return;
        }
        // While the user drags the seek bar, status updates don't move the time text or progress.
        if (!mIsTracking) {
            playbackTime = newTime;
            updateTimeLabels(newTime * 1000L);
            updateProgressFromTime(newTime * 1000L);
        }
    }


    class PlaybackEventHandler extends VideoActivity.VideoEventHandler {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            super.onEventMainThread(event);

            // Only events for the pending thumbnail request count. Param0 5 shows the cached
            // thumb, and 6 shows the error for param1.
            if (event.id == thumbRequestId) {
                switch (event.param0) {
                    case 5:
                        showSnapshotThumb(true, appContext.downloaderGetCachedVideoThumb(pendingThumbUri));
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

    /**
     * The three specs are play, snapshot and record, in that order. The disabled play icon follows
     * the checked state.
     */
    private void updateFeatureControls(FeatureSpec mPlaySpec, FeatureSpec mSnapShotSpec, FeatureSpec mRecordSpec) {
        IpcUtils.setCheckBoxViews(mPlaySpec.enable, mPlaySpec.checked,
                new int[]{
                        mPlaySpec.checked ?
                                R.drawable.tabbar_pause_dark_dis :
                                R.drawable.tabbar_play_dark_dis},
                new int[]{R.drawable.selector_tabbar_play_dark},
                new int[]{R.drawable.selector_tabbar_pause_dark},
                playButton);
        if (isLandscape()) {
            IpcUtils.setImageViewResources(mSnapShotSpec.enable,
                    new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_snapshot_dark},
                    new View[]{snapshotButton});
            IpcUtils.setCheckBoxViews(mRecordSpec.enable, mRecordSpec.checked,
                    new int[]{R.drawable.feature_controller_record_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_record_dark},
                    new int[]{R.drawable.feature_controller_recording_dark},
                    recordButton);

        } else {

            IpcUtils.setImageViewResources(mSnapShotSpec.enable,
                    new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_playback_snapshot_dark},
                    new View[]{snapshotButton});
            IpcUtils.setCheckBoxViews(mRecordSpec.enable, mRecordSpec.checked,
                    new int[]{R.drawable.tabbar_record_dark_dis},
                    new int[]{R.drawable.selector_playback_record_dark},
                    new int[]{R.drawable.tabbar_recording_dark},
                    recordButton);
        }

    }

}
