package com.jaltatia.ipc.ui.doorbell;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.CountdownTimer;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.List;

/**
 * Full-screen incoming doorbell call shown over the lock screen; rings until answered, hung up, or
 * the left time runs out, then closes with a one-second delay.
 */
public class DoorbellCallActivity extends VideoActivity implements PermissionUtils.PermissionListener {
    private static final String TAG = DoorbellCallActivity.class.getSimpleName();

    private Button endButton;
    private Button answerButton;
    private TextView callerNameText;

    private Button callingEndButton;
    private TextView callingTimeText;

    private TextView tipsText;

    private View answerLayout;
    private View callingLayout;

    private int voiceCallOperationId;

    private boolean connected = false;
    private boolean answered = false;
    private long leftTime;
    private boolean keepSilent = true;

    private String snapshotUrl;
    private long timestamp;
    private int snapshotPhotoId;

    private int audioRetryCount = 0;

    /**
     * Ring timeout; starts in initCallData with the intent's left time and ends the call
     * unanswered when it expires.
     */
    private CountdownTimer leftTimeTimer = new CountdownTimer() {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showToast(getString(R.string.door_bell_call_end));
            IPCApplication.instance.releaseSoundPool();
            finishCall();
        }
    };

    /**
     * Ends the call if the channel does not reach status 2 within 10 s of start or of a drop with
     * finish reason 9.
     */
    private CountdownTimer networkBadTimer = new CountdownTimer() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showToast(getString(R.string.door_bell_call_network_bad_finish));
            finishCall();
        }
    };

    private long callStartTime;
    private Handler handler = new Handler();
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since answer; both values are in seconds, so the 1000 ms repost gives
            // one tick per second.
            long seconds = System.currentTimeMillis() / 1000 - callStartTime;
            callingTimeText.setText(DeviceUtils.formatDuration(seconds, DeviceUtils.TimeFormat.FORMAT_SHOW_HOUR_IF_NEED));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Hanging up before answering must also stop the ring timeout and the ringtone, then
            // shares the normal hang-up path below.
            case R.id.call_end_btn:
                leftTimeTimer.cancel();
                IPCApplication.instance.releaseSoundPool();
                // falls through to hang up
            case R.id.call_calling_end_btn:
                showToast(getString(R.string.door_bell_call_hang_up));
                finishCall();
                break;
            case R.id.call_answer_btn:
                answerCall();
                break;
            default:
                break;
        }
    }

    private void checkAudioPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startVoiceCall();
        } else {
            PermissionUtils.requestPermissions(this, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Buttons are disabled at once so a second tap cannot queue another delayed finish during the
     * one-second wait for the toast.
     */
    private void finishCall() {
        endButton.setEnabled(false);
        answerButton.setEnabled(false);
        callingEndButton.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.view_bottom_out);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // Ringing only runs before answering; after answering there is nothing to stop here.
        if (!answered) {
            leftTimeTimer.cancel();
            IPCApplication.instance.releaseSoundPool();
        }
        showToast(getString(R.string.door_bell_call_hang_up));
        finishCall();
    }

    protected boolean shouldRestoreWindow() {
        return false;
    }

    @Override
    protected int toValidDeviceIndex(int windowIndex) {
        return 0;
    }

    @Override
    protected boolean isSinglePageMode() {
        return true;
    }

    private void initCallData() {
        // Without a left_time extra the call gets the full 15000 ms ring window.
        timestamp = getIntent().getLongExtra("timestamp", 0);
        snapshotUrl = getIntent().getStringExtra("snapshot_url");
        leftTime = getIntent().getLongExtra("left_time", 15000);
        windowController = IPCApplication.instance.getAppContext().getPreviewWindowController();
        windowController.setWindowControllerListener(this);
        windowController.setPreviewType(0);
        orientationHelper.disable();
        appContext.AppConfigSetListType(listType);
        // One status per device; deviceIds and channelIds are indexed together and must have the
        // same length.
        int[] statuses = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            statuses[i] = getChannelTransType(deviceIds[i], channelIds[i]);
        }
        windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, statuses, playbackTime, 64, shareInfoId, videoConfigure.isUpdateDatabase());

        // Started before any connection so a channel that never connects still ends the call after
        // 10 s.
        networkBadTimer.configure(10000, 1000);
        networkBadTimer.start();

        if (leftTime > 0) {
            leftTimeTimer.configure(leftTime, 1000);
            leftTimeTimer.start();

            // The ringtone plays only for a fresh call with the full 15000 ms; a call opened with
            // less time left comes up silent.
            if (leftTime == 15000) {
                IPCApplication.instance.playDoorbellRing();
            }
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.call_title);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setCenterText("");
        titleBar.setDividerBackground(8);
        titleBar.getLeftIv().setVisibility(View.GONE);

        answerLayout = findViewById(R.id.call_answer_layout);
        callingLayout = findViewById(R.id.call_calling_layout);

        callerNameText = (TextView) findViewById(R.id.call_caller_name_tv);
        tipsText = (TextView) findViewById(R.id.call_tips);

        callingTimeText = (TextView) findViewById(R.id.call_calling_time_tv);

        endButton = (Button) findViewById(R.id.call_end_btn);
        answerButton = (Button) findViewById(R.id.call_answer_btn);
        callingEndButton = (Button) findViewById(R.id.call_calling_end_btn);
        callerNameText.setText(getCurrentDeviceBean().getAlias());
        ViewUtils.setClickListeners(this, endButton, answerButton, callingEndButton);

        videoPager = (VideoPager) findViewById(R.id.call_device_video_pager);
        setupPager(1, 1, 1);
        videoPager.setMeasureType(1);
        if (!isImmersiveMode()) {
            updateTopMargins();
        }
    }

    private void requestSnapshot() {
        // Reset first so an event cannot match the previous request id while the new download is
        // being issued.
        snapshotPhotoId = Integer.MIN_VALUE;
        snapshotPhotoId = IPCApplication.instance.getAppContext().downloaderReqGetCallLogPhoto(snapshotUrl, timestamp);
    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        appEventHandler = new CallEventHandler();
        return appEventHandler;
    }

    private void answerCall() {
        answered = true;
        tipsText.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        callingLayout.setVisibility(View.VISIBLE);
        leftTimeTimer.cancel();
        IPCApplication.instance.releaseSoundPool();
        // Seconds, to match clockTicker's subtraction.
        callStartTime = System.currentTimeMillis() / 1000;
        handler.post(clockTicker);
        // If the channel is not yet connected, audio starts later from updateGlobalStatus when
        // status 2 arrives with answered set.
        if (connected) {
            checkAudioPermission();
        }
    }

    private void startVoiceCall() {
        int windowIndex = getSelectedWindowIndex();
        // Mode 1 means the device is already in the voice-call mode; otherwise the mode is
        // switched first and the microphone starts when that request's event comes back.
        boolean isVadMode = windowController.getDeviceVoiceCallMode(windowIndex) == 1;
        if (isVadMode) {
            windowController.startMicrophone(windowIndex);
            windowController.doOperation(new int[]{getSelectedWindowIndex()}, 140);
        } else {
            windowController.doOperation(new int[]{windowIndex}, 139);
            voiceCallOperationId = appContext.devReqSetVoiceCallMode(windowController.getDeviceId(windowIndex), 1, listType);
            // A non-positive id means the request was not sent, so no event will ever clear the
            // loading dialog.
            if (voiceCallOperationId > 0) {
                showLoading(null);
            } else {
                showToast(getString(R.string.audio_switch_failure));
            }
        }
    }

    private void stopVoiceCall() {
        int windowIndex = getSelectedWindowIndex();
        windowController.doOperation(new int[]{windowIndex}, 141);
        windowController.doOperation(new int[]{windowIndex}, 45, 100, -1, -1L);
        windowController.doOperation(new int[]{windowIndex}, 139);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call appear and turn the screen on while the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        acquireWakeLock();

        boolean isShowAnimation = getIntent().getBooleanExtra("is_show_animation", false);
        // Content transitions are requested before setContentView, as the window feature must be
        // set first.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isShowAnimation) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition transition = TransitionInflater.from(this).inflateTransition(android.R.transition.slide_bottom);
            getWindow().setEnterTransition(transition);
        }

        setContentView(R.layout.activity_doorbell_call);
        // Must run before initViews, which reads the device bean and pager set up from this data.
        initCallData();

        initViews();

        // A zero or negative left time means the ring already expired before the screen opened.
        if (leftTime <= 0) {
            showToast(getString(R.string.door_bell_call_expired));
            finishCall();
        } else {
            requestSnapshot();
            windowController.setForeground(getVisibleWindowIndexes(), false, playbackTime);
            // A non-zero volume is muted during ringing and keepSilent cleared, so onPause
            // restores volume 10 on exit.
            if (windowController.getPlayerStatus(getSelectedWindowIndex(), false, false).playVolume != 0) {
                windowController.doOperation(new int[]{getSelectedWindowIndex()}, 18, 0, -1, -1L);
                keepSilent = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        leftTimeTimer.cancel();
        IPCApplication.instance.releaseSoundPool();
        networkBadTimer.cancel();
        handler.removeCallbacks(clockTicker);
        // Lets listeners know this call screen is gone.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("door_bell_call_over"));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only when really closing, not on a plain pause such as the screen turning
        // off.
        if (isFinishing()) {
            stopVoiceCall();
            if (keepSilent) {
                windowController.doOperation(new int[]{getSelectedWindowIndex()}, 18, 0, -1, -1L);
            } else {
                windowController.doOperation(new int[]{getSelectedWindowIndex()}, 18, 10, -1, -1L);
            }
            windowController.setForeground(new int[0], false, -1L);
        }
    }

    @Override
    public int getScaleMode(VideoCellView videoCellView) {
        return 0;
    }

    @Override
    public int onStatusChange(int windowIndex, int status, boolean isDecodeError, IPCAppBaseConstants.PlayerAllStatus playerAllStatus, boolean isMainThread) {
        // Global call state updates only from the non-main-thread callback; microphone handling
        // only from the main-thread one.
        if (!isMainThread) {
            onPlayerStatusUpdated(windowIndex, isDecodeError, playerAllStatus);
        }
        VideoCellView cell;
        // This screen has one cell, so every window maps to cell 0.
        if ((cell = videoPagerAdapter.getCell(toValidDeviceIndex(windowIndex))) != null) {
            cell.updatePlayerStatus(isMainThread, isDecodeError, playerAllStatus);
        } else {
            logDebug("videoCellView is null when windowIndex = " + windowIndex + ", deviceIndex = " + status);
        }
        if (!isMainThread && isDecodeError && playerAllStatus.statusChangeModule > 0) {
            handleStatusChangeModule(windowIndex, playerAllStatus);
        }
        if (isMainThread) {
            onAudioStatusUpdated(windowIndex, isDecodeError, playerAllStatus, false);
        }
        return 0;
    }

    @Override
    protected void onPlayerStatusUpdated(int windowIndex, boolean isDecodeError, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        super.onPlayerStatusUpdated(windowIndex, isDecodeError, playerAllStatus);
        if (getSelectedWindowIndex() != windowIndex) {
            return;
        }
        Logger.log(TAG, "updateGlobalStatus::" + playerAllStatus.channelStatus);
        switch (playerAllStatus.channelStatus) {
            case 2:
                // Audio starts only on the first connection, and only if the user already
                // answered; later reconnects do not restart it.
                if (!connected) {
                    connected = true;
                    if (answered) {
                        checkAudioPermission();
                    }
                }
                if (TextUtils.equals(tipsText.getText().toString(), getString(R.string.door_bell_call_network_bad))) {
                    tipsText.setVisibility(View.GONE);
                }
                networkBadTimer.cancel();
                break;
            case 0:
            case 5:
            case 6:
                // Only finish reason 9 counts as a bad network and restarts the 10 s end timer;
                // other drops are ignored here.
                if (playerAllStatus.channelFinishReason == 9) {
                    tipsText.setText(R.string.door_bell_call_network_bad);
                    tipsText.setVisibility(View.VISIBLE);
                    networkBadTimer.configure(10000, 1000);
                    networkBadTimer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAudioStatusUpdated(int windowIndex, boolean isDecodeError, IPCAppBaseConstants.PlayerAllStatus playerAllStatus, boolean shouldShowAlert) {
        if (!isDecodeError) {
            return;
        }
        // only react to microphone changes unless forced
        if (!shouldShowAlert && (playerAllStatus.statusChangeModule <= 0 || (playerAllStatus.statusChangeModule & 2) <= 0)) {
            return;
        }
        boolean isVadMode = windowController.getDeviceVoiceCallMode(windowIndex) == 1;
        Logger.log(TAG, "handleMicrophonePlayerStatus::" + playerAllStatus.channelStatus + "; isVadMode = " + isVadMode);
        switch (playerAllStatus.channelStatus) {
            case 2:
                if (windowController.isMicrophoneRecorderCreateFailure()) {
                    showToast(getString(R.string.audio_toast_failure));
                } else {
                    if (isVadMode) {
                        Logger.log(TAG, "microphone start speech auto in vad mode");
                        windowController.doOperation(new int[]{windowIndex}, 18, 10, -1, -1L);
                        windowController.doOperation(new int[]{windowIndex}, 140);
                        windowController.doOperation(new int[]{windowIndex}, 45, 50, -1, -1L);
                    }
                }
                break;
            case 6:
                if (!shouldShowAlert) {
                    Logger.log(TAG, "handleMicrophonePlayerStatus, failReason::" + playerAllStatus.channelFinishReason);
                    // Finish reason 5 ends the call because another device picked it up.
                    if (playerAllStatus.channelFinishReason == 5) {
                        showToast(getString(R.string.door_bell_call_other_picked));
                        finishCall();
                    } else {
                        // Up to two automatic audio restarts, then only a tip is shown; the
                        // counter is never reset during the call.
                        if (audioRetryCount < 2) {
                            startVoiceCall();
                            audioRetryCount++;
                        } else {
                            tipsText.setText(R.string.door_bell_call_audio_error);
                            tipsText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissionList) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startVoiceCall();
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissionList, boolean applyAutomatically) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    class CallEventHandler extends VideoEventHandler {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            super.onEventMainThread(appEvent);
            // Reply to the voice-call mode switch sent by startVoiceCall.
            if (appEvent.id == voiceCallOperationId) {
                dismissLoading();
                if (appEvent.param0 == 0) {
                    int voiceCallMode = windowController.getDeviceVoiceCallMode(getSelectedWindowIndex());
                    windowController.startMicrophone(getSelectedWindowIndex());
                    if (voiceCallMode == 1) {
                        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 140);
                    }
                } else {
                    showToast(appContext.getErrorMessage(appEvent.param1));
                }
            } else if (appEvent.id == snapshotPhotoId) {
                Logger.log(TAG, "onEventMainThread mGetSnapshotPhotoID, param0: " + appEvent.param0);
                // 5 carries the downloaded snapshot path in the buffer; 6 retries after 300 ms
                // until the live video connects.
                if (appEvent.param0 == 5) {
                    Bitmap snapshotBitmap = BitmapUtils.createBitmap(new String(appEvent.buffer), 160, 120, true);
                    // coverBitmaps is locked because other threads may read it.
                    synchronized (coverBitmaps) {
                        coverBitmaps.put(0, snapshotBitmap);
                    }
                    videoPagerAdapter.getCell(0).setCoverBitmap(snapshotBitmap);
                } else if (appEvent.param0 == 6) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!connected) {
                                requestSnapshot();
                            }
                        }
                    }, 300);
                }
            }
        }
    }

    // Briefly wakes the screen when it is off
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive needs API 20; older versions always take the wake lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (!pm.isInteractive()) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, TAG);
                // Released straight away; ACQUIRE_CAUSES_WAKEUP with ON_AFTER_RELEASE still turns
                // the screen on and keeps it lit briefly.
                wl.acquire(15000);
                wl.release();
            }
        } else {
            @SuppressWarnings("deprecation") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            wl.acquire(15000);
            wl.release();
        }
    }

    public static void start(Activity activity, long[] deviceIds, int[] channelIds, int listType, int shareInfoId, VideoConfigureBean videoConfigure, long leftTime, boolean isShowAnimation, long timestamp, String snapshotUrl) {
        Intent intent = new Intent(activity, DoorbellCallActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_share_info_id", shareInfoId);
        intent.putExtra("extra_video_config", videoConfigure);
        intent.putExtra("left_time", leftTime);
        intent.putExtra("is_show_animation", isShowAnimation);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("snapshot_url", snapshotUrl);
        // NEW_TASK lets a non-activity context start this screen; the call stays out of recents.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (!isShowAnimation) {
            activity.startActivity(intent);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
            activity.startActivity(intent, activityOptionsCompat.toBundle());
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_bottom_in, 0);
        }
    }
}
