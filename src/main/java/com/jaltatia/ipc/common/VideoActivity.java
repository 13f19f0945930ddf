package com.jaltatia.ipc.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import base.lib.util.AnimationHelper;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.FirmwareUpgradeConfigManager;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForFirmwareUpgrade;
import com.jaltatia.ipc.bean.FirmwareUpgradeConfigBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.device.add.DeviceAddOfflineHelpActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingModifyDevPwdByVerifyCodeActivity;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.playback.PlaybackQuickActivity;
import com.jaltatia.ipc.ui.playback.PlaybackSyncActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewCloudFragment;
import com.jaltatia.ipc.ui.preview.PreviewDoubleSensorSyncActivity;
import com.jaltatia.ipc.ui.preview.PreviewMotorCruiseFragment;
import com.jaltatia.ipc.ui.preview.PreviewPresetFragment;
import com.jaltatia.ipc.ui.preview.PreviewSelectDeviceDialogFragment;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.preview.VideoFishEyeLayout;
import com.jaltatia.ipc.upgrade.firmware.FirmwareUpgradeTipsManager;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.media.common.TPVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base activity for live preview and playback screens. It owns a VideoPager of VideoCellViews,
 * routes window-controller callbacks to the cells, and keeps the fish eye tab, top bar and bottom
 * bar state. Subclasses fill in hooks such as onPlayerStatusUpdated, onFishModeChanged and
 * createCloudFragment.
 */
public class VideoActivity extends BaseActivity implements VideoCellView.CellViewCallback, WindowController.WindowControllerListener, VideoPagerAdapter.CellListener, PreviewSelectDeviceDialogFragment.OnDevicesSelectedListener, FishFragment.FishControlListener, VideoCellView.RelayCountDownListener, VideoFishEyeLayout.FishEyeActionListener {
    private static final String TAG = VideoActivity.class.getSimpleName();

    protected VideoConfigureBean videoConfigure;
    protected long[] deviceIds;
    protected int[] channelIds;
    protected int listType;
    protected int shareInfoId = 0;

    protected long playbackTime = -1L;
    private boolean isPlayback = false;
    private boolean isClickSelf = false;
    protected boolean isSingleWindow = true;
    private boolean isSyncPlay = false;

    protected int selectedWindowBackup;
    protected int currentPageIndex = 0;
    protected int lastSetPageIndex = -1;

    protected int thumbRequestId = 0;
    protected String pendingThumbUri;

    protected int authRequestId = 0;
    protected CommonWithPicEditTextDialog authDialog;
    private int pendingAuthRetryCode;

    private boolean isAdapterCreating = false;
    private int pendingCellIndex = -1;

    protected int optionMode = 0;
    protected int pendingWindowIndex = -1;
    private int dragState = 0;

    protected boolean isPageSwitchByTouch;
    protected boolean isPageSwitchByDrag;
    protected boolean isWindowNumSwitching;
    protected boolean isSkipPageRecord;
    protected boolean isRequestRefresh;
    protected boolean shouldSkipPageRecord = false;

    protected long lastOperationTime = 0L;
    protected long lastRefreshTime = 0L;

    // Fish eye
    private boolean navigationBarHidden = false;

    protected VideoFishEyeLayout fishTabLayout;
    protected boolean isFishEyeSupported = false;
    /**
     * Fish eye modes offered on the top mounted tab, in cycling order. Each entry starts not
     * cancelable; initFishModeStates marks an entry cancelable when the device reports it.
     */
    private DownloadStatus[] desktopFishStates = new DownloadStatus[4];
    /**
     * Fish eye modes offered on the wall mounted tab, in cycling order. The entries are filled the
     * same way as desktopFishStates.
     */
    private DownloadStatus[] wallFishStates = new DownloadStatus[2];

    protected TextView multiWindowToggle;
    protected TPSettingCheckBox multiWindowCheckBox;

    @Override
    protected boolean isImmersiveMode() {
        return DeviceUtils.isImmersiveDevice(this);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected int getStatusBarColorRes() {
        return isImmersiveMode() ? R.color.black : R.color.black_40;
    }

    //--------------------------------------------------------------------------
    //  BaseView
    //--------------------------------------------------------------------------
    @Override
    public Context onGetContext() {
        return applicationContext;
    }

    @Override
    public void onConfirmNetwork(int callbackReason, int[] visibleWindows, long playTime) {
        // Nothing is playing in the foreground, so there is no stream to pause and no reason to
        // ask about cellular data.
        if (windowController.getForegroundWindowNum() <= 0) return;
        logDebug("onConfirmNetwork # callbackReason = " + callbackReason);
        // Only reason 1 asks for confirmation. The visible windows are sent operation 3 first, so
        // no data is used while the dialog is open.
        if (callbackReason == 1) {
            windowController.doOperation(getVisibleWindowIndexes(), 3);
            // An existing dialog is looked up by tag, so a repeated callback reuses it and does
            // not stack a second dialog.
            TipsDialog flowRemindDialog = (TipsDialog) getSupportFragmentManager().findFragmentByTag("flow_remind_dialog");
            if (flowRemindDialog == null)
                flowRemindDialog = TipsDialog.newInstance(getString(R.string.preview_flow_remind_tips_title), getString(R.string.preview_flow_remind_tips_content), false, false).setButton(1, getString(R.string.common_cancel)).setButton(2, getString(R.string.common_confirm));
            // The listener needs a final reference, and flowRemindDialog may have been reassigned
            // above.
            final TipsDialog remindDialog = flowRemindDialog;
            flowRemindDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int id, TipsDialog dialog) {
                    switch (id) {
                        case 1:
                            remindDialog.dismiss();
                            break;
                        case 2:
                            // Confirming turns off further cellular reminders for this controller.
                            // Cancelling only closes the dialog.
                            windowController.setCellularUsageRemind(false);
                            remindDialog.dismiss();
                            break;
                    }
                }
            });
            // The isVisible check stops show() being called twice for the same tag while the
            // dialog is already up.
            if (!flowRemindDialog.isVisible())
                flowRemindDialog.show(getSupportFragmentManager(), "flow_remind_dialog");

        }
    }

    @Override
    public void onExtraInfo(int extraInfoType, int windowIndex, long extraInfoValue, double speedValue) {
        if (extraInfoType == 1)
            IpcUtils.showNetSpeed(extraInfoView, VideoActivity.this, speedValue, extraInfoValue);
    }

    @Override
    public int onProgramAdd(int windowIndex, TPVideoView videoView) {
        logDebug("onProgramAdd: index = " + windowIndex + ", videoView = " + videoView);
        // The view is stored by window index so a cell created later can pick it up in
        // onCellCreated. windowIndex must be below 64, the size of videoViews.
        videoViews[windowIndex] = videoView;
        // In single-page single-window mode, cells are indexed by valid device, not by window, so
        // the index is converted. The cell may not exist yet; in that case onCellCreated attaches
        // the view later.
        VideoCellView cellView = videoPagerAdapter.getCell(toValidDeviceIndex(windowIndex));
        if (cellView != null) {
            cellView.setVideoView(videoView);
        }
        return 0;
    }

    @Override
    public int onProgramAddWithProgramId(int programId, TPVideoView videoView) {
        logDebug("onProgramAddWithProgramId: programId = " + programId + ", videoView = " + videoView);
        return 0;
    }

    //implements WindowControllerListener
    @Override
    public int onStatusChange(int windowIndex, int deviceIndex, boolean isOccupied, IPCAppBaseConstants.PlayerAllStatus playerStatus, boolean isMicrophoneStatus) {
        // Microphone updates must not be reported as video player status. They are sent to
        // onAudioStatusUpdated further down.
        if (!isMicrophoneStatus)
            onPlayerStatusUpdated(windowIndex, isOccupied, playerStatus);
        VideoCellView cellView;
        // In single-page single-window preview, the pager holds one cell per device, so the lookup
        // uses deviceIndex. Otherwise cells match windows one to one.
        if (isSingleWindow && isSinglePageMode() && !isPlayback) {
            cellView = videoPagerAdapter.getCell(deviceIndex);
        } else {
            cellView = videoPagerAdapter.getCell(windowIndex);
        }
        if (cellView != null) {
            cellView.updatePlayerStatus(isMicrophoneStatus, isOccupied, playerStatus);
        } else {
            logDebug("videoCellView is null when windowIndex = " + windowIndex + ", deviceIndex = " + deviceIndex);
        }
        // statusChangeModule is a bit mask. It is only checked for occupied video windows where at
        // least one bit is set.
        if (!isMicrophoneStatus && isOccupied && playerStatus.statusChangeModule > 0)
            handleStatusChangeModule(windowIndex, playerStatus);
        if (isMicrophoneStatus)
            onAudioStatusUpdated(windowIndex, isOccupied, playerStatus, false);
        return 0;
    }

    protected void onSnapshotUri(String snapshotFileUri) {
    }

    protected void onSnapshotFinished(String snapshotFileUri, int finishReason) {
    }

    protected void onRecordFinished(String recordFileUri, int finishReason) {
    }

    protected void handleStatusChangeModule(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
        // Bit 0x1000 means a new file reached the local album. The app-wide flag is set so the
        // album can show it.
        if ((status.statusChangeModule & 0x1000) > 0) {
            logDebug("have new file");
            IPCApplication.instance.getIPCAppContext().AppConfigUpdateHasNewFileInLocalAlbum(true);
        }
        // Bit 4 is a snapshot status change. snapshotExtraInfo selects how the result is handled:
        // 3 goes to onSnapshotFinished, 4 goes to onRecordFinished, and 1 or 5 only report the
        // uri. Any other value is treated as a saved file: it is scanned into the media store and
        // its thumbnail is shown.
        if ((status.statusChangeModule & 4) > 0) {
            logDebug("Snapshot status change\uff0c status = " + status.snapshotStatus);
            logDebug("lastSnapshotUri = " + status.snapshotUrl);
            logDebug("snapshot extrainfo = " + status.snapshotExtraInfo);
            long snapshotExtraInfo = status.snapshotExtraInfo;
            if (snapshotExtraInfo == 3L) {
                onSnapshotFinished(status.snapshotUrl, status.snapshotFinishReason);
            } else if (snapshotExtraInfo == 4L) {
                onRecordFinished(status.snapshotUrl, status.snapshotFinishReason);
            } else if (snapshotExtraInfo != 1L && snapshotExtraInfo != 5L) {
                File file = new File(status.snapshotUrl);
                // The media scanner broadcast makes the new file show up in gallery apps.
                IPCApplication.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                showSnapshotOrRecord(status.snapshotUrl);
            } else {
                onSnapshotUri(status.snapshotUrl);
            }
        }
        // Bit 8 is a record status change. Only recordStatus 0, meaning stopped, is handled. A
        // finish reason of 0 is a success. Reasons 1 to 4 get their own toast, and any other value
        // gets a generic failure toast.
        if ((status.statusChangeModule & 8) > 0) {
            logDebug("Record Status Change: videoPlayerStatus.recordStatus" + status.recordStatus + "; videoPlayerStatus.recordFinishReason = " + status.recordFinishReason);
            if (status.recordStatus == 0) {
                switch (status.recordFinishReason) {
                    case 0:
                        logDebug("lastRecordUri = " + status.recordUrl);
                        File file = new File(status.recordUrl);
                        IPCApplication.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        showSnapshotOrRecord(status.recordUrl);
                        break;
                    case 1:
                        showToast(getString(R.string.record_failure_time_short));
                        break;
                    case 2:
                        showToast(getString(R.string.record_failure_disk_full));
                        break;
                    case 3:
                        showToast(getString(R.string.record_failure_ok_with_disk_full));
                        break;
                    case 4:
                        showToast(getString(R.string.record_failure_h265));
                        break;
                    default:
                        showToast(getString(R.string.record_failure_unknown));
                        break;
                }
            }
        }
        // Bit 0x80000 means the fish eye display mode changed. The open fish fragment for the
        // active tab is updated: tab 2 is top mounted, tabs 3 and 4 are wall mounted.
        if ((status.statusChangeModule & 0x80000) > 0) {
            if (currentTabMode == 2) {
                FishFragment fragment = (FishTopMountedFragment) getSupportFragmentManager().findFragmentByTag(FishTopMountedFragment.TAG);
                if (fragment != null) {
                    fragment.updateSelectedMode(mapFishModeToTab(status.fishEyeMode));
                }
            } else if (currentTabMode == 3 || currentTabMode == 4) {
                FishFragment fragment = (FishWallMountedFragment) getSupportFragmentManager().findFragmentByTag(FishWallMountedFragment.TAG);
                if (fragment != null) {
                    fragment.updateSelectedMode(mapFishModeToTab(status.fishEyeMode));
                }
            }
        }
    }

    //--------------------------------------------------------------------------
    //  BaseContext
    //--------------------------------------------------------------------------
    public class VideoEventHandler implements IPCAppEvent.AppEventHandler {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the result of the request started in showAuthDialog is handled here. Events
            // with other ids are ignored.
            if (authRequestId == event.id) {
                dismissLoading();
                // param0 of 0 means authentication succeeded. The device is marked as
                // authenticated and operation 0 restarts the selected window. Any other value
                // shows the wrong-password dialog.
                if (event.param0 == 0) {
                    appContext.AppConfigUpdateIsAuthenticationCompleted(true, windowController.getDeviceId(getSelectedWindowIndex()));
                    windowController.doOperation(new int[]{getSelectedWindowIndex()}, 0);
                } else {
                    showSetPwdErrorDialog();
                }
            }
        }
    }

    protected void showSetPwdErrorDialog() {
        final TipsDialog pwdErrorTipDialog = TipsDialog.newInstance(getString(R.string.setting_device_pwd_error), null, true, false);
        pwdErrorTipDialog.setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_retry))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        pwdErrorTipDialog.dismiss();
                        if (which == 2) {
                            // Retry reopens the auth dialog with the finish reason saved when the
                            // user first tapped the cell.
                            showAuthDialog(pendingAuthRetryCode);
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * Copies the list into an array for the varargs ViewUtils calls. Each view goes to the index
     * of its first occurrence, so if the list has duplicates, the later slots stay null.
     */
    private View[] toViewArray(List<View> views) {
        View[] viewArray = new View[views.size()];
        for (View view : views) {
            viewArray[views.indexOf(view)] = view;
        }
        return viewArray;
    }

    @Override
    public boolean isCellForeground(VideoCellView cellView) {
        // A cell is in the foreground when its page, which is the cell index divided by the page
        // size, is the current page. For example, cell 5 with a page size of 4 is on page 1.
        return videoPagerAdapter.indexOfCell(cellView) / videoPagerAdapter.getPageSize() == currentPageIndex;
    }

    protected VideoEventHandler appEventHandler;

    /**
     * Returns 0 when remote play is allowed for this channel, otherwise 1. The value is passed to
     * the window controller as the per-channel status.
     */
    protected int getChannelTransType(long devID, int channelID) {
        if (isRemotePlayAllowed(devID, channelID)) {
            return 0;
        }
        return 1;
    }

    //--------------------------------------------------------------------------
    //  Member variables and constants
    //--------------------------------------------------------------------------
    protected TPVideoView[] videoViews;
    protected VideoPager videoPager;

    protected VideoPagerAdapter videoPagerAdapter;
    protected WindowController windowController;
    protected OrientationHelper orientationHelper;
    protected SoundPool soundPool;

    //Cloud Animation
    protected ObjectAnimator scaleAnimator;
    protected ImageView fullScreenIconIv;
    protected TextView fullScreenTv;

    //Video Views
    protected TitleBar titleBar;
    protected View topBarView;
    protected View bottomBarView;
    protected View sideControlView;
    protected TabViewStyler[] fishTabs;
    protected int currentTabMode;
    protected View bottomControlView;
    protected TextView extraInfoView;
    protected TextView pageIndicatorTv;
    protected View guideView;
    protected View addDeviceGuideView;
    protected View previewGuideView;

    //Snapshot
    protected ImageView snapshotImageView;
    protected ImageView snapshotRecordIcon;
    protected ImageView snapshotIconIv;

    /**
     * Cover bitmaps keyed by cell index. The cover thread writes them, and drag swaps them, both
     * while holding this object's lock.
     */
    protected SparseArray<Bitmap> coverBitmaps = new SparseArray<>();

    protected Handler uiHandler = new Handler();
    private Context applicationContext;

    protected boolean isFirstResume = true;

    protected View recordGuideView;
    protected View talkGuideView;
    protected View snapshotGuideView;
    protected View fishGuideView;
    protected View cloudGuideView;

    protected boolean isCloudStorageSupported;

    protected boolean isInFishMode = false;
    protected boolean isDeskTabActive = false;
    protected boolean isPendingPlayback = false;

    protected boolean isFishEyeFlag;

    protected boolean isPreloaded;

    /**
     * Watches the system navigationbar_is_min setting and reapplies the navigation bar state
     * whenever the user toggles it.
     */
    private ContentObserver navigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            boolean isShown = isNavigationBarShown();
            Logger.debug(TAG, "navigation is show: " + isShown);
            DeviceUtils.updateNavigationBar(VideoActivity.this, isShown, navigationBarHidden);
        }
    };


    //--------------------------------------------------------------------------
    //  Lifecycle Methods
    //--------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        logDebug("onCreate");
        super.onCreate(savedInstanceState);
        applicationContext = getApplicationContext();

        // After a restore, state comes from the saved bundle rather than the intent. That way a
        // page or window-mode change survives recreation.
        if (savedInstanceState != null) {
            logDebug("### onCreate : savedInstanceState != null");

            videoConfigure = (VideoConfigureBean) savedInstanceState.get("extra_video_config");
            isSingleWindow = savedInstanceState.getBoolean("extra_is_single_page", true);

            deviceIds = savedInstanceState.getLongArray("extra_device_id");
            channelIds = savedInstanceState.getIntArray("extra_channel_id");
            listType = savedInstanceState.getInt("extra_list_type", -1);
            shareInfoId = savedInstanceState.getInt("extra_share_info_id", 0);
            playbackTime = savedInstanceState.getLong("extra_playback_time", -1L);
            isPlayback = savedInstanceState.getBoolean("extra_is_playback", false);
            // The key is spelled "sycn", and the same spelling is used in onSaveInstanceState.
            // Both spellings must stay the same, or the value will not be restored.
            isSyncPlay = savedInstanceState.getBoolean("extra_is_sycn_play", false);
            optionMode = savedInstanceState.getInt("extra_option_mode", 0);
            // isCloudStorageSupported is read here but never put into outState, so after a restore
            // it is always false.
            isCloudStorageSupported = savedInstanceState.getBoolean("extra_support_cloud_storage", false);
        } else {
            videoConfigure = getIntent().getParcelableExtra("extra_video_config");
            // A missing config falls back to defaults, so later calls on videoConfigure never see
            // null. This covers the fresh-start path only.
            if (videoConfigure == null) {
                videoConfigure = new VideoConfigureBean();
            }
            isSingleWindow = videoConfigure.isDefaultSingleWindow();

            deviceIds = getIntent().getLongArrayExtra("extra_device_id");
            channelIds = getIntent().getIntArrayExtra("extra_channel_id");
            listType = getIntent().getIntExtra("extra_list_type", -1);
            shareInfoId = getIntent().getIntExtra("extra_share_info_id", 0);
            playbackTime = getIntent().getLongExtra("extra_playback_time", -1L);
            isPlayback = getIntent().getBooleanExtra("extra_is_playback", false);
            isSyncPlay = getIntent().getBooleanExtra("extra_is_sycn_play", false);
            isCloudStorageSupported = getIntent().getBooleanExtra("extra_support_cloud_storage", false);
        }

        orientationHelper = new OrientationHelper(this);
        orientationHelper.enable();

        // Holds the screenshot shutter sound. The pool is released in onDestroy.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(IPCApplication.instance, R.raw.screenshot, 1);

        SensorManager sensorMgr = (SensorManager) IPCApplication.instance.getSystemService(Context.SENSOR_SERVICE);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.info(TAG, "onSystemUiVisibilityChange::visibility = " + visibility);
                // The system can bring the navigation bar back, for example on a swipe. In
                // landscape it is hidden again.
                if (visibility == View.VISIBLE && isLandscape()) {
                    updateNavigationBarState();
                }
            }
        });

        if (DeviceUtils.isNavigationBarSettingSupported()) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, navigationBarObserver);
        }
        // This captures the state at creation and is passed to each later navigation bar update.
        navigationBarHidden = isNavigationBarShown();

        appContext.registerEventListener(getAppEventHandler());

        isSkipPageRecord = false;
        isPageSwitchByTouch = true;
        isPageSwitchByDrag = false;
        isWindowNumSwitching = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        logDebug("onResume: playbackTime = " + playbackTime);
        // The first resume follows onCreate, where setup already configured the windows. Later
        // preview resumes reload the config in case devices changed while the screen was away.
        if (isFirstResume) {
            isFirstResume = false;
        } else if (!isPlayback) {
            updateWindowConfig();
        }

        if (isForegroundEnabled()) {
            // Puts the visible windows back in the foreground, which resumes their streams at
            // playbackTime.
            windowController.setForeground(getVisibleWindowIndexes(), false, playbackTime);
        }
        updateNavigationBarState();
        onWindowStateChanged();
        refreshCellCovers(false);
        if (isPendingPlayback) {
            setSkipPageRecord(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("### onPause");

        // Fish mode is kept only when a playback is pending while optionMode is 2. In every other
        // case it is reset before leaving.
        if (!isPendingPlayback || optionMode != 2) {
            onFishModeChanged(0);
        }
        if (isForegroundEnabled()) {
            // The selection is saved first, because an empty foreground set would otherwise lose
            // it; updateWindowConfig restores it on resume.
            selectedWindowBackup = windowController.getSelectedWindow();
            windowController.setForeground(new int[]{}, false, -1L);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logDebug("### onSaveInstanceState");

        outState.putParcelable("extra_video_config", videoConfigure);
        outState.putLongArray("extra_device_id", deviceIds);
        outState.putIntArray("extra_channel_id", channelIds);
        outState.putBoolean("extra_is_single_page", isSingleWindow);
        outState.putInt("extra_list_type", listType);
        outState.putInt("extra_share_info_id", shareInfoId);
        outState.putLong("extra_playback_time", playbackTime);
        outState.putBoolean("extra_is_playback", isPlayback);
        outState.putBoolean("extra_is_sycn_play", isSyncPlay);
        outState.putInt("extra_option_mode", optionMode);

        // super is called last. All keys are already in outState by then.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        logDebug("onDestroy");
        // The handler is unregistered before the controller listener is cleared, so no event
        // arrives on a half-destroyed activity.
        if (appEventHandler != null) {
            appContext.unregisterEventListener(appEventHandler);
            appEventHandler = null;
        }
        // The orientation helper must be disabled here, or it keeps the activity alive after
        // destroy.
        orientationHelper.disable();
        windowController.clearWindowControllerListener(this);
        soundPool.release();
        soundPool = null;
        // Drops pending hide tasks so they cannot touch views that have been destroyed.
        uiHandler.removeCallbacksAndMessages(null);

        if (DeviceUtils.isNavigationBarSettingSupported()) {
            getContentResolver().unregisterContentObserver(navigationBarObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of closing the screen.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logDebug("onConfigurationChanged: isLand: " + isLandscape());
        // The pager is rebuilt after rotation. Marking the switch as touch-driven keeps the page
        // change it causes out of the analytics.
        isPageSwitchByTouch = true;
        resetPageAdapter();
    }

    @Override
    public void onReceivePushMessage(PushMsgBean bean) {
        super.onReceivePushMessage(bean);
        // The 200 ms delay gives the push notification UI time to settle before the landscape
        // navigation bar is hidden again.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isOrientationLandscape(VideoActivity.this)) {
                    updateNavigationBarState();
                }
            }
        }, 200L);
    }

    protected void updateTopMargins() {
        int topMargin;
        if (isImmersiveMode()) {
            // In immersive mode, content already sits below the status bar, so no margin is added.
            topMargin = 0;
        } else {
            topMargin = DeviceUtils.getStatusBarHeight(this);
        }
        ((ConstraintLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = topMargin;
        titleBar.requestLayout();

        if (guideView != null) {
            ((ConstraintLayout.LayoutParams) guideView.getLayoutParams()).topMargin = topMargin;
            guideView.requestLayout();
        }

        if (previewGuideView != null) {
            ImageView settingIconIv = (ImageView) previewGuideView.findViewById(R.id.preview_guide_setting_icon_iv);
            if (settingIconIv != null) {
                ((ConstraintLayout.LayoutParams) settingIconIv.getLayoutParams()).topMargin = topMargin;
                settingIconIv.requestLayout();
            }
        }
    }


    //--------------------------------------------------------------------------
    //  Private Methods
    //--------------------------------------------------------------------------
    protected void applyFishDisplayMode(int windowIndex) {
        int fishEyeMode = getFishEyeMode(windowIndex);
        if (fishEyeMode != -1) {
            // Moves the selected window on to the next supported fish eye mode. -1 means the
            // window has no fish eye mode, so nothing changes.
            int displayMode = nextFishMode(fishEyeMode);
            windowController.setDisplayMode(getSelectedWindowIndex(), displayMode);
        }
    }

    protected void onFishSupportChanged(boolean support) {
    }

    protected void updateIndicator() {
        Logger.debug(TAG, "updateIndicatorIfNeeded");
        ViewUtils.setVisibility(isSingleWindow ? View.GONE : View.VISIBLE, pageIndicatorTv);
        // The page label is one-based, for example page index 0 of 3 pages shows "1 / 3".
        ViewUtils.setText(pageIndicatorTv, (currentPageIndex + 1) + " / " + videoPagerAdapter.getCount());
    }

    protected void resetPageAdapter() {
        // Removing the adapter drops the cells. The view lists are cleared because they point at
        // views from the old layout.
        if (videoPager != null) {
            videoPager.setAdapter(null);
        }
        clearBottomViews();
        clearTopViews();
    }

    protected void toggleSnapshotView(boolean isScreenshotShow) {
        if (isScreenshotShow) {
            // isTopViewsVisible() is checked before showTopViews() toggles, so visible top views
            // get hidden while the snapshot overlay is up.
            if (isTopViewsVisible()) {
                showTopViews();
            }
            if (!isLandscape()) {
                ViewUtils.setVisibility(View.INVISIBLE, titleBar);
                setStatusBarColor(R.color.transparent);
            }
            ViewUtils.setVisibility(View.VISIBLE, guideView);
        } else {
            ViewUtils.setVisibility(View.INVISIBLE, guideView);
            if (!isLandscape()) {
                // The title bar is shown again on the next frame, after the snapshot overlay has
                // gone.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.setVisibility(View.VISIBLE, titleBar);
                    }
                });
                setStatusBarColor(R.color.black_40);
            }
        }
    }

    protected void showTopViews() {
        View[] topViewsArray = toViewArray(topViews);
        // showTopViews works as a toggle: visible bars are hidden and hidden bars are shown. In
        // landscape, it only does this when no option panel is open, which is optionMode 0.
        if (topViewsArray.length > 0 && (optionMode == 0 || !isLandscape())) {
            ViewUtils.setVisibility(isTopViewsVisible() ? View.GONE : View.VISIBLE, topViewsArray);
        }
        if (isLandscape() && isTopViewsVisible()) {
            updateIndicator();
        }
        // Every call restarts the 3 s auto-hide.
        scheduleHideTopViews();
    }

    protected boolean isTopViewsVisible() {
        // The first view in the list stands for the whole group. An empty list counts as hidden.
        return topViews.size() > 0 && topViews.get(0).getVisibility() == View.VISIBLE;
    }

    protected void scheduleHideTopViews() {
        uiHandler.removeCallbacks(hideTopViewsTask);
        uiHandler.postDelayed(hideTopViewsTask, 3000L);
    }

    protected boolean isBottomViewsVisible() {
        return bottomViews.size() > 0 && bottomViews.get(0).getVisibility() == View.VISIBLE;
    }

    protected void showBottomViews() {
        // The bottom bar is only used in portrait.
        if (isLandscape()) return;
        View[] bottomViewsArray = toViewArray(bottomViews);
        VideoCellView cell = videoPagerAdapter.getCell(toValidDeviceIndex(getSelectedWindowIndex()));
        IPCAppBaseConstants.PlayerAllStatus windowStatus = windowController.getPlayerStatus(getSelectedWindowIndex(), false, false);
        if (bottomViewsArray.length > 0) {
            // Also works as a toggle. Bars that are already visible are only hidden in
            // single-window mode.
            if (isBottomViewsVisible()) {
                if (isSingleWindow) {
                    ViewUtils.setVisibility(View.GONE, bottomViewsArray);
                    if (cell != null && windowController.isDeviceSupportFisheye(getSelectedWindowIndex())) {
                        cell.updateOsdVisibility(false, windowStatus);
                    }
                    titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            } else {
                ViewUtils.setVisibility(View.VISIBLE, bottomViewsArray);
                // The flag is cleared first and only set again for a fish eye device with a cell,
                // so it never stays on from an earlier device.
                onFishSupportChanged(false);
                if (cell != null && windowController.isDeviceSupportFisheye(getSelectedWindowIndex())) {
                    cell.updateOsdVisibility(true, windowStatus);
                    onFishSupportChanged(true);
                }
                for (View view : hiddenViews) {
                    ViewUtils.setVisibility(View.GONE, view);
                }
                titleBar.setBackground(getResources().getDrawable(R.drawable.background_title_bar_light));
            }
        }
    }

    protected void updateWindowConfig() {
        // channelIds is indexed in step with deviceIds, so it must be at least as long as
        // deviceIds.
        int[] channelStatus = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            channelStatus[i] = getChannelTransType(deviceIds[i], channelIds[i]);
        }
        // 64 is the window capacity passed to the controller. The same bound is used for
        // videoViews and the occupied-window scans.
        windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, channelStatus, playbackTime, 64, shareInfoId, videoConfigure.isUpdateDatabase());
        windowController.setWindowControllerListener(this);
        // Restores the selection saved in onPause. Until the first pause it is the default of 0.
        windowController.setSelectedWindow(selectedWindowBackup);
    }


    protected List<View> topViews = new ArrayList<>();
    protected List<View> bottomViews = new ArrayList<>();
    protected List<View> hiddenViews = new ArrayList<>();

    protected void showViewsWithCountdown(String key, View... views) {
        // Shows the views unless the preference key was set to false by hideViewsWithCountdown
        // with permanent set to true.
        if (AppPreferences.getBoolean(VideoActivity.this, key, true)) {
            ViewUtils.setVisibility(View.VISIBLE, views);
        }
    }

    protected void hideViewsWithCountdown(String key, boolean permanent, View... views) {
        ViewUtils.setVisibility(View.GONE, views);
        if (permanent) {
            AppPreferences.putBoolean(VideoActivity.this, key, false);
        }
    }

    protected void clearBottomViews() {
        bottomViews.clear();
    }

    protected void clearTopViews() {
        topViews.clear();
    }

    protected void addViewsToList(boolean isTopView, View... views) {
        List<View> targetList = isTopView ? topViews : bottomViews;
        for (View view : views) {
            if (view != null) targetList.add(view);
        }
    }

    protected boolean containsView(boolean isTopView, View view) {
        List<View> targetList = isTopView ? topViews : bottomViews;
        for (View targetView : targetList) {
            if (targetView.equals(view)) {
                return true;
            }
        }
        return false;
    }

    protected void removeFromTopViews(boolean isTopView, View view) {
        // All matches are removed. The iterator is used so removal during the scan is allowed.
        Iterator<View> iterator = (isTopView ? topViews : bottomViews).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(view)) {
                iterator.remove();
            }
        }
    }

    /**
     * Rebuilds the top-view list so that in landscape every overlay control auto-hides together.
     * In portrait the list is left empty.
     */
    protected void hideControls() {
        clearTopViews();
        if (isLandscape()) {
            addViewsToList(true, titleBar, topBarView, bottomBarView, sideControlView, pageIndicatorTv);
            if (!videoConfigure.isLockInSinglePage()) {
                addViewsToList(true, findViewById(R.id.video_indicator_layout));
            }
            addViewsToList(true, bottomControlView);
        }
    }

    protected void setStatusBarColor(@ColorRes int status_bar_color) {
        // Immersive devices always keep a black status bar, whatever color is requested.
        immersionBar.statusBarColor(isImmersiveMode() ? R.color.black : status_bar_color);
        immersionBar.init();
    }

    protected int getFishTabIndex(int defaultTabIndex) {
        // Fish tabs start at index 2, because tab indexes 0 and 1 are cloud and preset.
        return defaultTabIndex + 2;
    }

    protected void initFishTabViews() {
        if (fishTabs != null && fishTabLayout != null) {
            // Indexes follow the tab codes used by setActiveTab: 2 is top, 3 is wall and 4 is
            // desk. fishTabs must have at least 5 entries.
            fishTabs[4] = new TabViewStyler((TextView) fishTabLayout.findViewById(R.id.fish_tab_desk_tv), (ImageView) fishTabLayout.findViewById(R.id.fish_tab_desk_underline_iv));
            fishTabs[2] = new TabViewStyler((TextView) fishTabLayout.findViewById(R.id.fish_tab_top_tv), (ImageView) fishTabLayout.findViewById(R.id.fish_tab_top_underline_iv));
            fishTabs[3] = new TabViewStyler((TextView) fishTabLayout.findViewById(R.id.fish_tab_wall_tv), (ImageView) fishTabLayout.findViewById(R.id.fish_tab_wall_underline_iv));
            fishTabLayout.setOnClickedListener(this);
        }
    }

    protected int getFishTitleIconRes(int mode, boolean isLightIcon) {
        int res;
        switch (mode) {
            // 0, 7 and 8 all show the original image. 5 and any unknown mode give 0, which means
            // no icon.
            case 0:
            case 7:
            case 8:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_origin_image_dark : R.drawable.title_bar_fish_origin_image_dark_dis;
                break;
            case 1:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_panorama_360_dark : R.drawable.title_bar_fish_panorama_360_dark_dis;
                break;
            case 2:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_panorama_180_dark : R.drawable.title_bar_fish_panorama_180_dark_dis;
                break;
            case 3:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_cylinder_dark : R.drawable.title_bar_fish_cylinder_dark_dis;
                break;
            case 4:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_panorama_stretching_dark : R.drawable.title_bar_fish_panorama_stretching_dark_dis;
                break;
            case 6:
                res = isLightIcon ? R.drawable.selector_title_bar_fish_four_screen_dark : R.drawable.title_bar_fish_four_screen_dark_dis;
                break;
            default:
                res = 0;
        }
        return res;
    }

    protected String getFishModeName(int mode) {
        String name;
        switch (mode) {
            case 0:
            case 7:
            case 8:
                name = applicationContext.getResources().getString(R.string.preview_feature_origin_image);
                break;
            case 1:
                name = applicationContext.getResources().getString(R.string.preview_feature_panorama_360);
                break;
            case 2:
                name = applicationContext.getResources().getString(R.string.preview_feature_panorama_180);
                break;
            case 3:
                name = applicationContext.getResources().getString(R.string.preview_feature_cylinder);
                break;
            case 4:
                name = applicationContext.getResources().getString(R.string.preview_feature_panorama_stretching);
                break;
            case 6:
                name = applicationContext.getResources().getString(R.string.preview_feature_four_screen);
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    // Maps the device's top mounted display modes to fish eye modes
    protected List<Integer> toTopFishModes(List<Integer> displayModes) {
        List<Integer> fishModes = new ArrayList<>();
        for (int i = 0; i < displayModes.size(); i++) {
            // Any display mode not listed maps to 7, the top origin mode. Display modes 1 and 3
            // both map to mode 3.
            int fishMode = 7;
            int displayMode = displayModes.get(i);
            if (displayMode == 1) {
                fishMode = 3;
            } else if (displayMode == 2) {
                fishMode = 2;
            } else if (displayMode == 3) {
                fishMode = 3;
            } else if (displayMode == 4) {
                fishMode = 6;
            }
            fishModes.add(fishMode);
        }
        return fishModes;
    }

    // Maps the device's wall mounted display modes to fish eye modes
    protected List<Integer> toWallFishModes(List<Integer> displayModes) {
        List<Integer> fishModes = new ArrayList<>();
        for (int i = 0; i < displayModes.size(); i++) {
            // Any display mode not listed maps to 8, the wall origin mode.
            int fishMode = 8;
            int displayMode = displayModes.get(i);
            if (displayMode == 1) {
                fishMode = 4;
            } else if (displayMode == 2) {
                fishMode = 5;
            }
            fishModes.add(fishMode);
        }
        return fishModes;
    }

    protected void resetFishModeStates() {
        // The order of entries is the order nextFishMode cycles through.
        desktopFishStates[0] = new DownloadStatus(7, false);
        desktopFishStates[1] = new DownloadStatus(6, false);
        desktopFishStates[2] = new DownloadStatus(2, false);
        desktopFishStates[3] = new DownloadStatus(3, false);
        wallFishStates[0] = new DownloadStatus(8, false);
        wallFishStates[1] = new DownloadStatus(4, false);
    }

    protected void initFishModeStates() {
        resetFishModeStates();
        List<Integer> topModes = toTopFishModes(windowController.getFishEyeDeviceTopDisplayMode(getSelectedWindowIndex()));
        for (int i = 0; i < desktopFishStates.length; i++) {
            for (Integer mode : topModes) {
                // An entry becomes selectable when the device reports it among its supported
                // modes.
                if (mode == desktopFishStates[i].status) {
                    desktopFishStates[i].cancelable = true;
                }
            }
        }
        List<Integer> wallModes = toWallFishModes(windowController.getFishEyeDeviceWallDisplayMode(getSelectedWindowIndex()));
        for (int i = 0; i < wallFishStates.length; i++) {
            for (Integer mode : wallModes) {
                if (mode == wallFishStates[i].status) {
                    wallFishStates[i].cancelable = true;
                }
            }
        }
    }

    protected int getFishEyeMode(int windowIndex) {
        return windowController.getPlayerStatus(windowIndex, false, false).fishEyeMode;
    }

    /**
     * Returns the next selectable mode after currentFishMode, wrapping to the start of the list.
     * For example, with desktop order 7,6,2,3, current mode 2, and only 7 and 2 selectable, it
     * returns 7. It returns -1 when the current mode is not in the list or no other entry is
     * selectable.
     */
    protected int nextFishMode(int currentFishMode) {
        DownloadStatus[] currentDownloadStatus;
        // Modes 7, 6, 2, 1 and 3 use the desktop list; every other mode uses the wall list.
        if (isFishEyeWindow()) {
            currentDownloadStatus = desktopFishStates;
        } else {
            currentDownloadStatus = wallFishStates;
        }
        int nextFishMode = -1;
        int currentIndex = -1;
        for (int i = 0; i < currentDownloadStatus.length; i++) {
            if (currentFishMode == currentDownloadStatus[i].status) {
                currentIndex = i;
            }
            if (currentIndex != -1 && i > currentIndex && currentDownloadStatus[i].cancelable) {
                nextFishMode = currentDownloadStatus[i].status;
                break;
            }
        }
        if (currentIndex != -1 && nextFishMode == -1) {
            for (int i = 0; i < currentIndex; i++) {
                if (currentDownloadStatus[i].cancelable) {
                    nextFishMode = currentDownloadStatus[i].status;
                    break;
                }
            }
        }
        return nextFishMode;
    }

    protected boolean isFishEyeWindow() {
        int fishEyeMode = windowController.getPlayerStatus(getSelectedWindowIndex(), false, false).fishEyeMode;
        return fishEyeMode == 7 || fishEyeMode == 6 || fishEyeMode == 2 || fishEyeMode == 1 || fishEyeMode == 3;
    }

    protected int toWindowIndex(int windowNumInCurrentPage) {
        // In single-page single-window mode, every cell maps to the selected window. Otherwise the
        // cell index is the window index.
        return isSingleWindow && isSinglePageMode() ? getSelectedWindowIndex() : windowNumInCurrentPage;
    }

    protected void updateFullScreenLabel(boolean isSingleWindow) {
        if (isLandscape()) {
            multiWindowToggle.setText(isSingleWindow ? getResources().getString(R.string.preview_single_window) : getResources().getString(R.string.preview_four_window));
        }
    }

    // CellViewCallback implements
    /** A cell started showing video; screens that track this override it. */
    @Override
    public void onVideoPlaying(VideoCellView cellView) {
    }

    /** The stream stopped because the camera's media is encrypted (finish reason 14). */
    @Override
    public void onCameraEncrypted(VideoCellView cellView) {
    }

    @Override
    public boolean shouldShowRecordInfo(VideoCellView cellView) {
        return true;
    }

    @Override
    public boolean shouldShowMuteIcon() {
        return true;
    }

    @Override
    public boolean isAddButtonEnabled() {
        return true;
    }


    @Override
    public void onStopClick(VideoCellView cellView) {
        if (appContext != null && appContext.appIsLogin()) {
            DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_pause), getString(R.string.action_click), appContext.getUsername(), this, (new HashMap<String, String>()));
        }
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        if (windowController.isWindowOccupied(windowIndex)) {
            // channelStatus 7 restarts the window with operation 0. Status 3 pauses it with
            // operation 2. Any other status does nothing.
            if (7 == status.channelStatus) {
                windowController.doOperation(new int[]{windowIndex}, 0);
            } else if (3 == status.channelStatus) {
                windowController.doOperation(new int[]{windowIndex}, 2);
            }
        }
    }

    public boolean isCellPlayable() {
        return !isSinglePageMode();
    }

    public void onCellStatusChanged(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        if (windowController.isDeviceSupportFisheye(windowIndex)) {
            IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
            cellView.setOsdText(DeviceUtils.formatTime(IpcUtils.getDateFormat(getString(R.string.video_osd_formatter)), status.playTime * 1000L).replace(getResources().getString(R.string.common_week), getResources().getString(R.string.common_week_alias)));
        }
    }

    @Override
    public void onCellDown(VideoCellView cellView) {
        isClickSelf = false;
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        if (getSelectedWindowIndex() == windowIndex) {
            isClickSelf = true;
        }
        logDebug("### onDown: mIsClickSelf = " + isClickSelf);
    }

    public void onCellOfflineShown(VideoCellView cellView) {
        final long deviceId = windowController.getDeviceId(toWindowIndex(videoPagerAdapter.indexOfCell(cellView)));
        // The offline help link appears only for the user's own devices and only on the cell of
        // the current page in single-window mode.
        if (!appContext.devGetDeviceBeanById(deviceId, listType).isOthers() && isSingleWindow && videoPagerAdapter.indexOfCell(cellView) == currentPageIndex) {
            cellView.setHelpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceAddOfflineHelpActivity.startForResult(VideoActivity.this, listType, deviceId);
                }
            });
        }
    }

    @Override
    public void onCellCreated(int cellIndex) {
        int windowIndex = toWindowIndex(cellIndex);
        logDebug("###onCreateVideoCellView, cellIndex = " + cellIndex + ", windowIndex = " + windowIndex);
        if (isRelayEnabled()) {
            videoPagerAdapter.getCell(cellIndex).setOnRelayCountDownListener(this);
        }
        if (isSingleWindow && isSinglePageMode() && !isPlayback) {
            // In single-page mode, only the cell matching the selected device is bound. Other
            // cells wait until they are selected.
            if (windowController.getValidDeviceIndexInDeviceList(windowIndex) != cellIndex)
                return;
        }
        boolean occupied = windowController.isWindowOccupied(windowIndex);
        IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(windowIndex, false, false);
        videoPagerAdapter.getCell(cellIndex).updatePlayerStatus(false, occupied, playerStatus);
        videoPagerAdapter.getCell(cellIndex).setVideoView(videoViews[windowIndex]);

        // The audio status is read and applied separately from the video status.
        IPCAppBaseConstants.PlayerAllStatus playerAudioStatus = windowController.getPlayerStatus(windowIndex, false, true);
        videoPagerAdapter.getCell(cellIndex).updatePlayerStatus(true, occupied, playerAudioStatus);
        if (getSelectedWindowIndex() == windowIndex) {
            logDebug("###requestFocus when onCreateVideoCellView");
            videoPagerAdapter.getCell(cellIndex).requestFocus();
        }
    }

    @Override
    public Bitmap getCoverBitmap(VideoCellView cellView) {
        int cellIndex = videoPagerAdapter.indexOfCell(cellView);
        Bitmap bitmap = null;
        if (coverBitmaps.indexOfKey(cellIndex) >= 0) {
            bitmap = coverBitmaps.get(cellIndex);
        }
        return bitmap;
    }

    @Override
    public String getCoverDimensionRatio(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) {
            // A normal camera in portrait single-window shows a 16:9 cover. A fish eye camera
            // shows a square cover. null leaves the cell's default ratio.
            return "16:9";
        } else if (windowController.isDeviceSupportFisheye(windowIndex)) {
            return "1:1";
        }
        return null;
    }

    @Override
    public int getCoverMargin(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) {
            float screenWidth = DeviceUtils.getScreenWidth(applicationContext);
            // 0.5 × 2 cancels out, so the margin equals the full screen width. For example, a 1080
            // px screen gives a 1080 margin.
            return (int) (screenWidth * 0.5f * 2.0f);
        }
        return 0;
    }

    @Override
    public float getAspectRatio(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(windowIndex), listType);
        if (deviceBean.isSupportCorridor()) {
            int direction = IpcUtils.getCorridorDirection(deviceBean.getImageSwitchFlipType(), deviceBean.getImageSwitchRotateType());
            if (isSingleWindow && (direction == 1 || direction == 0)) { //corridor device
                // A corridor device with direction 0 or 1 uses 16:9 in single-window mode, in
                // either orientation. 0.5625 is 9:16, used for a normal camera in portrait, and 0
                // leaves the ratio unset.
                return 1.7777778F;
            } else if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) { //common device in portrait single window
                return 0.5625F;
            } else {
                return 0.0F;
            }
        } else {
            if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) { //common device in portrait single window
                return 0.5625F;
            }
            return 0.0F;
        }
    }

    @Override
    public int getScaleMode(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(windowIndex), listType);
        if (deviceBean.isSupportCorridor()) {
            int direction = IpcUtils.getCorridorDirection(deviceBean.getImageSwitchFlipType(), deviceBean.getImageSwitchRotateType());
            if (isSingleWindow && (direction == 1 || direction == 0)) { //corridor device
                return 1;
            } else if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) { //common device in portrait single window
                return 1;
            } else {
                return 0;
            }
        } else {
            if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) { //common device in portrait single window
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getScaleModeFlag(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        if (isSingleWindow && !isLandscape() && !windowController.isDeviceSupportFisheye(windowIndex)) { //common device in portrait single window
            float screenWidth = DeviceUtils.getScreenWidth(applicationContext);
            // This is minus half the screen width. For example, a 1080 px screen gives −540.
            return (int) (screenWidth * 0.5f) * -1;
        } else {
            return 0;
        }
    }

    protected void refreshCellCovers(boolean isForce) {
        final List<Long> deviceIdList = new ArrayList<>();
        final List<Integer> channelIdList = new ArrayList<>();
        final List<Integer> cellIndexList = new ArrayList<>();
        int windowIndex = getSelectedWindowIndex();
        // In single-window mode, covers are loaded in blocks of 4 cells, so page index 5 falls in
        // block 1, which holds cells 4 to 7.
        final int setPageIndex = isSingleWindow ? (currentPageIndex / 4) : currentPageIndex;
        // The reload is skipped when the same block is already loaded, unless it is forced or in
        // single-page mode.
        if (lastSetPageIndex != setPageIndex || isForce || isSinglePageMode()) {
            lastSetPageIndex = setPageIndex;
            if (isSingleWindow && isSinglePageMode()) {
                cellIndexList.add(toValidDeviceIndex(windowIndex));
                deviceIdList.add(windowController.getDeviceId(windowIndex));
                channelIdList.add(windowController.getChannelId(windowIndex));
            } else {
                for (int j = setPageIndex * 4; j < (setPageIndex + 1) * 4; j++) {
                    cellIndexList.add(j);
                    deviceIdList.add(windowController.getDeviceId(j));
                    int channelId = windowController.getChannelId(j);
                    // For type 0 devices without multi-sensor support, channel -1 requests the
                    // device-level cover.
                    if (windowController.getDeviceType(j) == 0
                            && !appContext.devGetDeviceBeanById(windowController.getDeviceId(j), listType, channelId).isSupportMultiSensor()) {
                        channelId = -1;
                    }
                    channelIdList.add(channelId);
                }
            }

            IpcUtils.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The lock makes the clear and refill atomic against the drag swap in
                    // onCellDrag.
                    synchronized (coverBitmaps) {
                        coverBitmaps.clear();
                        for (int j = 0; j < deviceIdList.size(); j++) {
                            String coverUri = appContext.devGetCoverUri(deviceIdList.get(j), channelIdList.get(j));
                            if (!TextUtils.isEmpty(coverUri)) {
                                // Decoding happens off the UI thread at 160×120. The bitmap is
                                // then posted to the cell, because views may only be touched on
                                // the main thread.
                                final Bitmap bitmap = BitmapUtils.decodeBitmap(coverUri, 160, 120, true);
                                coverBitmaps.put(cellIndexList.get(j), bitmap);
                                final VideoCellView cell = videoPagerAdapter.getCell(toValidDeviceIndex(cellIndexList.get(j)));
                                if (cell != null) {
                                    cell.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            cell.setCoverBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    protected Runnable hideSnapshotIconTask = new Runnable() {
        @Override
        public void run() {
            if (snapshotImageView.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(View.GONE, snapshotImageView, findViewById(R.id.snapshot_record_icon_iv));
            }
        }
    };

    protected void scheduleHideSnapshotIcon() {
        uiHandler.removeCallbacks(hideSnapshotIconTask);
        uiHandler.postDelayed(hideSnapshotIconTask, 2000L);
    }

    protected Runnable hideTopViewsTask = new Runnable() {
        @Override
        public void run() {
            for (View view : topViews) {
                if (view.getVisibility() == View.VISIBLE) {
                    ViewUtils.setVisibility(View.GONE, view);
                }
            }
        }
    };

    protected void updateFishTabSelection() {
        DeviceBean deviceBean = getCurrentDeviceBean();
        int deviceSubType;
        // Type 1 devices take the subtype from the bound channel; other devices use their own
        // subtype.
        if (deviceBean.getType() == 1) {
            deviceSubType = deviceBean.getChannelBeanByID(windowController.getChannelId(getSelectedWindowIndex())).getChannelBindedDevSubType();
        } else {
            deviceSubType = deviceBean.getSubType();
        }
        // Such devices only offer the wall mounted tab
        boolean isWallOnly = deviceSubType == 4;
        ViewUtils.setVisibility(View.VISIBLE, fishTabLayout);
        ViewUtils.setVisibility(isWallOnly ? View.GONE : View.VISIBLE, findViewById(R.id.fish_tab_desk_tv));
        ViewUtils.setVisibility(isWallOnly ? View.GONE : View.VISIBLE, findViewById(R.id.fish_tab_top_tv));
        ViewUtils.setVisibility(View.VISIBLE, findViewById(R.id.fish_tab_wall_tv));
        // -1 means no tab is open. Wall-only devices open tab 3, and others open their default
        // tab.
        if (currentTabMode == -1) {
            if (isWallOnly) {
                setActiveTab(3, false);
            } else {
                setActiveTab(getFishTabIndex(getDefaultTabIndex()), false);
            }
        } else {
            setActiveTab(currentTabMode, false);
        }
    }

    protected boolean isNavigationBarShown() {
        // -1 means the setting is missing. In that case the device's own navigation bar check
        // decides.
        int result = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", -1);
        // 0: navigation bar shown, 1: hidden
        return result == 0 || (result == -1 && DeviceUtils.hasNavigationBar(this));
    }

    protected void updateNavigationBarState() {
        setFullScreen(DeviceUtils.isOrientationLandscape(this));
        DeviceUtils.updateNavigationBar(this, isNavigationBarShown(), navigationBarHidden);
    }


    protected void setScaleAnimation(boolean begin) {
        if (begin) {
            ViewUtils.startAnimator(scaleAnimator);
            fullScreenIconIv.setVisibility(View.VISIBLE);
            fullScreenTv.setVisibility(View.GONE);
        } else {
            ViewUtils.cancelAnimators(new Animator[]{scaleAnimator});
            fullScreenIconIv.setVisibility(View.GONE);
            fullScreenTv.setVisibility(View.VISIBLE);
        }
    }

    protected void updateFishTabs() {
        if (isLandscape()) {
            ViewUtils.startAnimation(AnimationHelper.getFishLayoutOutAnimation(this, true), fishTabLayout);
        } else {
            ViewUtils.startAnimation(AnimationHelper.getFishLayoutOutAnimation(this), fishTabLayout);
        }
        ViewUtils.setVisibility(View.GONE, fishTabLayout);
        setActiveTab(-1, false);
    }

    protected void updateFishTabsVisibility() {
        if (isLandscape()) {
            ViewUtils.startAnimation(AnimationHelper.getFishLayoutInAnimation(this, false), fishTabLayout);
        } else {
            ViewUtils.startAnimation(AnimationHelper.getFishLayoutInAnimation(this), fishTabLayout);
        }
        updateFishTabSelection();
    }

    @Override
    public int getFocusedCellIndex() {
        return toValidDeviceIndex(getSelectedWindowIndex());
    }

    protected void updateMultiWindowToggle() {
        boolean isCurrentMultiWindow = !isSingleWindow;
        boolean visibility = videoConfigure.isSupportSwitchWindowNum();
        int tabIconResId = R.drawable.tabbar_fourscreen_dark_dis;
        if (!isCurrentMultiWindow) {
            tabIconResId = R.drawable.tabbar_onescreen_dark_dis;
        }
        if (isLandscape()) {
            IpcUtils.updateWindowNumCheckBox(visibility, isCurrentMultiWindow, new int[]{tabIconResId}, new int[]{R.drawable.selector_tabbar_onescreen_dark}, new int[]{R.drawable.selector_tabbar_fourscreen_dark}, multiWindowCheckBox);
            multiWindowToggle.setEnabled(visibility);
        } else {
            IpcUtils.updateWindowNumCheckBox(visibility, isCurrentMultiWindow, new int[]{tabIconResId}, new int[]{R.drawable.selector_tabbar_onescreen_fish}, new int[]{R.drawable.selector_tabbar_fourscreen_fish}, multiWindowCheckBox);
        }
    }

    protected DeviceBean getCurrentDeviceBean() {
        return appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindowIndex()), listType, windowController.getChannelId(getSelectedWindowIndex()));
    }

    protected void initFishFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes every fish or control fragment, for codes 0 to 5, so no old panel stays on
        // screen.
        for (int i = 0; i < 6; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fishFragmentTag(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing.
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    protected Fragment createFishFragment(int mode) {
        int fishEyeMode = getFishEyeMode(getSelectedWindowIndex());
        switch (mode) {
            case 0:
                return createCloudFragment();
            case 1:
                return createPresetFragment();
            case 2:
                // The fragment receives the state array itself, so initFishModeStates must run
                // before this call.
                FishTopMountedFragment topMountedFragment = FishTopMountedFragment.newInstance(fishEyeMode, desktopFishStates);
                topMountedFragment.setControlListener(this);
                return topMountedFragment;
            case 3:
            case 4:
                FishWallMountedFragment wallMountedFragment = FishWallMountedFragment.newInstance(fishEyeMode, wallFishStates);
                wallMountedFragment.setControlListener(this);
                return wallMountedFragment;
            case 5:
                return createMotorFragment();
        }
        return null;
    }

    protected PreviewCloudFragment createCloudFragment() {
        return null;
    }

    protected PreviewPresetFragment createPresetFragment() {
        return null;
    }

    protected Fragment createMotorFragment() {
        return null;
    }

    protected int getDefaultTabIndex() {
        return 0;
    }

    @Nullable
    protected String fishFragmentTag(int code) {
        switch (code) {
            case 0:
                return PreviewCloudFragment.TAG;
            case 1:
                return PreviewPresetFragment.TAG;
            case 2:
                return FishTopMountedFragment.TAG;
            case 3:
            case 4:
                return FishWallMountedFragment.TAG;
            case 5:
                return PreviewMotorCruiseFragment.TAG;
        }
        return null;
    }

    public void setActiveTab(int tabIndex, boolean isMotor) {
        String tag = fishFragmentTag(tabIndex);
        // An invalid or negative index closes the current tab, removes all panels and records the
        // index. -1 is the normal way to close.
        if (tabIndex < 0 || TextUtils.isEmpty(tag)) {
            Logger.error(TAG, "Invalid set active tab " + tabIndex + " , current mode is " + currentTabMode);
            if (currentTabMode >= 0) {
                fishTabs[currentTabMode].applyTabState(false, this);
            }
            initFishFragments();
            currentTabMode = tabIndex;
            return;
        }
        // Motor tabs are only 0, 1 and 5, and fish tabs are only 2, 3 and 4. A mismatched tab is
        // refused, and nothing changes.
        if ((isMotor && tabIndex != 0 && tabIndex != 1 && tabIndex != 5) || (!isMotor && tabIndex != 2 && tabIndex != 3 && tabIndex != 4)) {
            Logger.error(TAG, "Invalid set active tab " + tabIndex + " , tab type is motor: " + isMotor);
            return;
        }
        if (currentTabMode != -1) {
            fishTabs[currentTabMode].applyTabState(false, this);
        }
        fishTabs[tabIndex].applyTabState(true, this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fishFragment = fragmentManager.findFragmentByTag(tag);
        String currentTag = fishFragmentTag(currentTabMode);

        if (isMotor) {
            // If no panel is showing, the new one is added. Otherwise it replaces the panel
            // already in the container.
            if (fishFragment == null && currentTag == null) {
                transaction.add(R.id.preview_motor_fragment_container, createFishFragment(tabIndex), tag);
            } else {
                transaction.replace(R.id.preview_motor_fragment_container, createFishFragment(tabIndex), tag);
            }
        } else {
            if (fishFragment == null && currentTag == null) {
                transaction.add(R.id.fish_fragment_container, createFishFragment(tabIndex), tag);
            } else {
                transaction.replace(R.id.fish_fragment_container, createFishFragment(tabIndex), tag);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTabMode = tabIndex;
    }

    protected void switchFishTab(int windowIndex, int tabIndex) {
        if (currentTabMode != tabIndex) {
            switch (tabIndex) {
                case 2:
                    // Operation 44 tells the device the mount type: 0 is top, 1 is wall and 2 is
                    // desk. The matching origin view is then selected before the tab opens.
                    windowController.doOperation(new int[]{getSelectedWindowIndex()}, 44, 0, -1, -1L);
                    selectTopOrigin();
                    setActiveTab(2, false);
                    break;
                case 3:
                    windowController.doOperation(new int[]{getSelectedWindowIndex()}, 44, 1, -1, -1L);
                    selectWallOrigin();
                    setActiveTab(3, false);
                    isDeskTabActive = false;
                    break;
                case 4:
                    windowController.doOperation(new int[]{getSelectedWindowIndex()}, 44, 2, -1, -1L);
                    selectWallOrigin();
                    setActiveTab(4, false);
                    isDeskTabActive = true;
                    break;
            }
        }
    }

    protected void checkFirmwareUpgrade(int windowIndex) {
        FirmwareUpgradeConfigBean configBean = FirmwareUpgradeConfigManager.getInstance().getConfigBean();
        final long deviceId = windowController.getDeviceId(windowIndex);
        final int channelId = windowController.getChannelId(windowIndex);
        DeviceBeanForFirmwareUpgrade upgradeDevice = new DeviceBeanForFirmwareUpgrade(windowController.getDeviceModel(windowIndex),
                windowController.getDeviceHardwareVersion(windowIndex), windowController.getDeviceFirmwareVersion(windowIndex));
        // The tip appears only when the model and versions match the upgrade config and the user
        // has not turned it down for this channel.
        if (configBean != null && configBean.constainsDevice(upgradeDevice) && FirmwareUpgradeTipsManager.getInstance().shouldShowTips(deviceId, channelId)) {
            FirmwareUpgradeTipsDialog.newInstance(getString(R.string.preview_firmware_upgrade_title),
                    getString(R.string.preview_firmware_upgrade_tips),
                    getString(R.string.setting_firmware_upgrade_immediately),
                    getString(R.string.common_temporarily_not)).setListener(new FirmwareUpgradeTipsDialog.OnTipsButtonListener() {
                @Override
                public void onConfirm(FirmwareUpgradeTipsDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(FirmwareUpgradeTipsDialog dialog) {
                    FirmwareUpgradeTipsManager.getInstance().markTipsIgnored(deviceId, 0, channelId);
                    dialog.dismiss();
                }
            }).show(getSupportFragmentManager(), TAG);
        }
    }

    protected void setVideoGridSpec(int cellCountOfPager, int rowCountPerPage, int columnCountPerPage, boolean isSync) {
        if (getSelectedWindowIndex() >= 0) {
            // Moving to a multi-cell grid sends operation 17 to the selected window, except for
            // fish eye devices.
            if ((rowCountPerPage * columnCountPerPage) > 1 && !windowController.isDeviceSupportFisheye(getSelectedWindowIndex())) {
                windowController.doOperation(new int[]{getSelectedWindowIndex()}, 17);
            }
        }
        if (rowCountPerPage == 1 && columnCountPerPage == 1) {
            isSingleWindow = true;
        } else if (videoConfigure.isSupportMultiSensor()) {
            isSingleWindow = true;
        } else {
            isSingleWindow = false;
        }
        // This flag makes the page and focus callbacks ignore events caused by the adapter change.
        this.isAdapterCreating = true;
        logDebug("###setVideoGridSpec, cellCount" + cellCountOfPager + ", rowCount = " + rowCountPerPage + ", columnCount = " + columnCountPerPage);
        if (videoPagerAdapter == null) {
            logDebug("###VideoPagerAdapter is null, so create it");
            videoPagerAdapter = new VideoPagerAdapter(applicationContext, rowCountPerPage, columnCountPerPage, cellCountOfPager, this, this);
        } else {
            logDebug("###VideoPagerAdapter is not null, so just change it");
        }
        isAdapterCreating = false;
        if (videoPager.getAdapter() == null) {
            logDebug("###setVideoAdapter when init");
            videoPager.setAdapter(videoPagerAdapter);
        }
        // when switching, make sure the selected window holds an active device
        if (isSync && !windowController.isWindowOccupied(getSelectedWindowIndex())) {
            IPCDeviceForPreview frontDevice = appContext.devGetFirstDeviceForPreviewInCurrentGroupByListType(listType);
            int channelStatus = getChannelTransType(frontDevice.getDeviceID(), frontDevice.getChannelID());
            int[] index = new int[]{channelStatus};
            windowController.updateSingleWindowConfig(1, listType, new long[]{frontDevice.getDeviceID()}, new int[]{frontDevice.getChannelID()}, index, playbackTime, 64, shareInfoId, videoConfigure.isUpdateDatabase());
        } else if (isSync && windowController.isWindowOccupied(getSelectedWindowIndex())) {
            DeviceBean deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindowIndex()), listType);
            ChannelBean channelBean = deviceBean.getChannelBeanByID(windowController.getChannelId(getSelectedWindowIndex()));
            if (channelBean != null && !channelBean.isActive()) {
                IPCDeviceForPreview frontDevice = appContext.devGetFirstDeviceForPreviewInCurrentGroupByListType(listType);
                int channelStatus = getChannelTransType(frontDevice.getDeviceID(), frontDevice.getChannelID());
                int[] index = new int[]{channelStatus};
                windowController.updateSingleWindowConfig(1, listType, new long[]{frontDevice.getDeviceID()}, new int[]{frontDevice.getChannelID()}, index, playbackTime, 64, shareInfoId, videoConfigure.isUpdateDatabase());
            }
        }

        int cellIndex = toValidDeviceIndex(getSelectedWindowIndex());
        videoPagerAdapter.updateLayout(rowCountPerPage, columnCountPerPage, cellCountOfPager);
        // The page holding the selected cell, for example cell 6 with 4 per page is page 1.
        currentPageIndex = cellIndex / videoPagerAdapter.getPageSize();
        // While this is set, focus from any other cell is ignored, so setCurrentItem cannot change
        // the selection.
        pendingCellIndex = cellIndex;
        logDebug("###page index when change adapter = " + currentPageIndex + ", cellIndex = " + cellIndex + ", windowIndex = " + getSelectedWindowIndex());

        videoPager.setCurrentItem(currentPageIndex, false);
        pendingCellIndex = -1;
        FrameLayout cell = videoPagerAdapter.getCell(cellIndex);
        if (cell != null) {
            logDebug("###requestFocus for " + cellIndex + " when setVideoGridSpec");
            cell.requestFocus();
        }

        onFishSupportChanged(windowController.isDeviceSupportFisheye(getSelectedWindowIndex()));
    }

    protected void setupPager(int cellCountOfPager, int rowCountPerPage, int columnCountPerPage) {
        if (videoPager == null)
            return;

        if (videoViews == null) {
            videoViews = new TPVideoView[64];
        }

        videoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                logDebug("###onPageSelected, position = " + position);
                // Page changes caused by the 1-4 window switch are ignored.
                if (isAdapterCreating) {
                    logDebug("###ignore pageSelected when 1-4 switch");
                    return;
                }
                // Programmatic changes use up their flag and are not recorded as a swipe.
                if (isPageSwitchByTouch || isPageSwitchByDrag || isWindowNumSwitching) {
                    isPageSwitchByTouch = false;
                    isPageSwitchByDrag = false;
                    isWindowNumSwitching = false;
                } else {
                    if (!isSkipPageRecord) {
                        if (appContext != null && appContext.appIsLogin()) {
                            String pageName = DataRecordUtils.getPageName(VideoActivity.this);
                            if (pageName != null && pageName.contains(getString(R.string.preview_activity)))
                                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_switch_window), getString(R.string.action_scroll_horizontal), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
                        }
                    } else {
                        isSkipPageRecord = false;
                    }
                    if (appContext != null && appContext.appIsLogin()) {
                        String pageName = DataRecordUtils.getPageName(VideoActivity.this);
                        DataRecordUtils.trackPageShow(pageName, VideoActivity.this, appContext.getUsername(), (new HashMap<String, String>()));
                    }
                }

                int lastPosition = currentPageIndex;
                currentPageIndex = position;
                final int[] selectedWindows = getVisibleWindowIndexes();
                // Leaving a page stops the open control: operation 139 in mode 1, the motor in
                // mode 2, and fish mode in all cases.
                if (lastPosition != position) {
                    if (1 == optionMode) {
                        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 139);
                    }
                    if (2 == optionMode) {
                        final long devID = windowController.getDeviceId(getSelectedWindowIndex());
                        final int chlID = windowController.getChannelId(getSelectedWindowIndex());
                        IPCApplication.instance.getIPCAppContext().devReqMotorStop(devID, listType, chlID);
                    }
                    onFishModeChanged(0);
                }
                if (isSingleWindow && lastPosition != position && isSinglePageMode()) {
                    logDebug("### onPageSelected: lastPasition = " + lastPosition + ", currentPosition = " + position);

                    // Swiping back plays the previous device, and swiping forward plays the next
                    // one, in the selected window.
                    if (lastPosition > position) {
                        windowController.playNewDevice(1, getSelectedWindowIndex());
                    } else if (lastPosition < position) {
                        windowController.playNewDevice(0, getSelectedWindowIndex());
                    }
                    onWindowStateChanged();

                    windowController.setForeground(getVisibleWindowIndexes(), false, playbackTime);
                } else if (!isSingleWindow && isSinglePageMode()) {
                    // In multi-window single-page mode, the whole page is made foreground with the
                    // flag set to true.
                    windowController.setForeground(selectedWindows, true, playbackTime);
                } else if (isForegroundEnabled()) {
                    windowController.setForeground(selectedWindows, false, playbackTime);
                }
                if (!isSingleWindow && layoutAddDeviceGuide()) {
                    showViewsWithCountdown("spk_preview_add_device_guide", addDeviceGuideView);
                }
                if (isTopViewsVisible()) {
                    scheduleHideTopViews();
                } else {
                    if (!isLandscape()) {
                        showTopViews();
                    }
                }
                updateIndicator();
                refreshCellCovers(false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The neighbour pages are refreshed so their cells show the current status when
                // swiped into view.
                int previousPage = videoPager.getCurrentItem() - 1;
                int nextPage = videoPager.getCurrentItem() + 1;
                if (previousPage >= 0)
                    refreshPageCellStatus(previousPage);
                if (nextPage < videoPagerAdapter.getCount())
                    refreshPageCellStatus(nextPage);
            }
        });

        videoPager.setIInterceptTouchListener(new VideoPager.TouchInterceptListener() {
            @Override
            public boolean isTouchConsumed(MotionEvent ev) {
                IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(getSelectedWindowIndex(), false, false);
                // the cell handles the touch itself while a fish eye or zoomed video is playing
                boolean isCellTouch = isSingleWindow && (playerStatus.channelStatus == 2 || playerStatus.channelStatus == 3) &&
                        (windowController.isDeviceSupportFisheye(getSelectedWindowIndex()) || playerStatus.zoomStatus != 0);

                // Returning false lets the cell keep the gesture, so fish eye or zoom panning is
                // not taken as a page swipe.
                return !isCellTouch;
            }

            @Override
            public boolean canScrollPrevious() {
                IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(getSelectedWindowIndex(), false, false);
                // Zoom status 2 or 3 hands a swipe to the pager only in non-fish-eye mode. Status
                // 2 allows a swipe back, and 3 allows a swipe forward.
                return playerStatus.fishEyeMode == 0 && playerStatus.zoomStatus == 2;
            }

            @Override
            public boolean canScrollNext() {
                IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(getSelectedWindowIndex(), false, false);
                return playerStatus.fishEyeMode == 0 && playerStatus.zoomStatus == 3;
            }
        });
        setVideoGridSpec(cellCountOfPager, rowCountPerPage, columnCountPerPage, false);
        int videoViewHeight = DeviceUtils.getDisplayMetrics(this).widthPixels;
    }

    protected boolean isRemotePlayAllowed(long devID, int channelID) {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(devID, listType);
        ChannelBean channelBean = deviceBean.getChannelBeanByID(channelID);
        // channelBean must exist for channelID, because it is used without a null check.
        return deviceBean.isCameraDisplay() && deviceBean.isSupportRemotePlay() && (channelBean.isDevRemoteAddedOnly() || channelBean.isRemoteOnlineOnly());
    }

    @Override
    public int getStatusTextRes(VideoCellView cellView) {
        if (isPlayback && windowController.getSearchVideoResult(0).size() > 0) {
            return R.string.playback_no_record;
        } else {
            return R.string.playback_no_record_current_day;
        }
    }

    @Override
    public int getBottomMargin() {
        return (int) getResources().getDimension(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_single_window_portrait);
    }

    @Override
    public long getRelayTime(VideoCellView cellView) {
        if (cellView != null) {
            int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
            // The key is the device id and the channel id joined with no separator.
            String key = "count_down_" + windowController.getDeviceId(windowIndex) + windowController.getChannelId(windowIndex);
            return AppPreferences.getLong(VideoActivity.this, key, -1);
        }
        return -1L;
    }

    @Override
    public void onRelayTimeSet(VideoCellView cellView, long countDownEndTime) {
        if (cellView != null) {
            int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
            String key = "count_down_" + windowController.getDeviceId(windowIndex) + windowController.getChannelId(windowIndex);
            AppPreferences.putLong(VideoActivity.this, key, countDownEndTime);
        }
    }

    @Override
    public void onRelayCountDownEnd(VideoCellView cellView) {
        if (cellView != null) {
            int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
            if (this instanceof PlaybackActivity || this instanceof PlaybackSyncActivity) {
                windowController.doOperation(new int[]{windowIndex}, 1);
            } else if (this instanceof PreviewActivity || this instanceof PreviewSyncActivity || this instanceof PreviewDoubleSensorSyncActivity) {
                windowController.doOperation(new int[]{windowIndex}, 3);
            }
            // When the countdown ends, the window is stopped, using 1 for playback and 3 for
            // preview, and operation 139 is sent.
            windowController.doOperation(new int[]{windowIndex}, 139);
        }
    }

    @Override
    public void onRetryClick(VideoCellView cellView) {
        if (this.optionMode == 5) {
            onFishModeChanged(0);
        }
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        logDebug("onRetryClicked, windowIndex = " + windowIndex + "; isFocused = " + cellView.isFocused());
        // Operation 0 restarts the window from playbackTime.
        windowController.doOperation(new int[]{windowIndex}, 0, -1, -1, playbackTime);
        if (cellView.isFocused()) {
            showTopViews();
            if (isLandscape()) {
                if (this.optionMode == 5 || this.optionMode == 6) {
                    onFishModeChanged(0);
                }
            }
        } else if (isTopViewsVisible()) {
            scheduleHideTopViews();
        } else {
            showTopViews();
        }
    }

    @Override
    public void onErrorRetryClick(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        final IPCAppBaseConstants.PlayerAllStatus playerAllStatus = windowController.getPlayerStatus(windowIndex, false, false);
        // Status 6 with reason 17 allows cellular use. Reason 18 turns off the cellular reminder.
        if (playerAllStatus.channelStatus == 6) {
            switch (playerAllStatus.channelFinishReason) {
                case 17:
                    windowController.setAllowCellular(true);
                    break;
                case 18:
                    windowController.setCellularUsageRemind(false);
                    break;
            }
        }
    }

    protected int getSelectedWindowIndex() {
        return windowController.getSelectedWindow();
    }

    protected int toValidDeviceIndex(int selectIndex) {
        return isSingleWindow && isSinglePageMode() ? windowController.getValidDeviceIndexInDeviceList(selectIndex) : selectIndex;
    }

    protected boolean layoutAddDeviceGuide() {
        return false;
    }


    @Override
    public void onCellFocusChanged(VideoCellView source, boolean gainFocus) {
        logDebug("### onFocusChange: " + gainFocus + "; cellindex: " + videoPagerAdapter.indexOfCell(source));
        if (isAdapterCreating) {
            logDebug("###ignore onFocusChange when 1-4 switch");
            return;
        }
        // During setVideoGridSpec, only the target cell may take focus.
        if (gainFocus && pendingCellIndex >= 0 && videoPagerAdapter.indexOfCell(source) != pendingCellIndex) {
            logDebug("###ignore onFocusChange when setCurrentItem");
            return;
        }
        if (gainFocus) {
            int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(source));
            boolean occupied = windowController.isWindowOccupied(windowIndex);
            if (getSelectedWindowIndex() != windowIndex) {
                // In portrait, changing the selection first closes fish mode, sends operation 139
                // and stops the motor on the old window.
                if (!isLandscape()) {
                    onFishModeChanged(0);
                    windowController.doOperation(new int[]{getSelectedWindowIndex()}, 139);

                    final long devID = windowController.getDeviceId(getSelectedWindowIndex());
                    final int chlID = windowController.getChannelId(getSelectedWindowIndex());
                    IPCApplication.instance.getIPCAppContext().devReqMotorStop(devID, listType, chlID);
                }
                if (optionMode == 5 || optionMode == 6) {
                    onFishModeChanged(0);
                }
                logDebug("onFocusChange, winodwIndex = " + windowIndex);
                if (canSelectWindow()) {
                    windowController.setSelectedWindow(windowIndex);
                }
            }
            onWindowStateChanged();
            IPCAppBaseConstants.PlayerAllStatus audioStatus = windowController.getPlayerStatus(windowIndex, false, true);
            // Reads the status by windowIndex, so it also applies when canSelectWindow refused the
            // change.
            onPlayerStatusUpdated(windowIndex, occupied, windowController.getPlayerStatus(windowIndex, false, false));
            onAudioStatusUpdated(windowIndex, occupied, audioStatus, true);
        } else {
            onCellFocusLost(source);
        }
    }

    protected boolean canSelectWindow() {
        return true;
    }

    protected void onCellFocusLost(VideoCellView cellView) {
    }

    public int mapFishModeToTab(int fishEyeMode) {
        // Any unlisted fish eye mode gives tab mode 6. Modes 1 and 3 both give 17.
        int tabMode = 6;
        switch (fishEyeMode) {
            case 1:
            case 3:
                tabMode = 17;
                break;
            case 2:
                tabMode = 8;
                break;
            case 4:
                tabMode = 10;
                break;
            case 6:
                tabMode = 7;
                break;
            default:
                break;
        }
        return tabMode;
    }

    protected void onAudioStatusUpdated(int windowIndex, boolean occupied, IPCAppBaseConstants.PlayerAllStatus playerStatus, boolean isAudioStatus) {
    }

    protected void onPlayerStatusUpdated(int windowIndex, boolean occupied, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
    }

    protected void onWindowStateChanged() {
    }

    @Override
    public void onFinishReasonClick(VideoCellView cellView, int reason) {
        pendingAuthRetryCode = reason;
        showAuthDialog(reason);
    }

    private void showAuthDialog(int reason) {
        String msg;
        if (windowController.isDeviceSupportMediaEncrypt(getSelectedWindowIndex())) {
            // Encrypt-capable devices show the old-device help only for reason 1.
            if (reason == 1) {
                msg = getString(R.string.video_auth_dialog_help_for_old_device_text);
            } else {
                msg = getString(R.string.video_auth_dialog_help_text);
            }
        } else {
            msg = getString(R.string.video_auth_dialog_help_for_old_device_text);
        }
        final DeviceBean deviceBean = getCurrentDeviceBean();
        final CommonWithPicEditTextDialog dialog = CommonWithPicEditTextDialog.newInstance(getString(R.string.video_auth_dialog_title), true, false, 4, getString(R.string.video_auth_dialog_title), msg, deviceBean.isSupportVerificationChangePwd() && !deviceBean.isOthers() && appContext.appIsLogin() && listType == 0);
        dialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog confirmDialog) {
                String password = dialog.getEditTextCombine().getText().toString();
                authRequestId = appContext.devReqAuthenticate(deviceBean.getDeviceID(),
                        listType,
                        deviceBean.getUserName(),
                        password);
                // A non-positive id means the request was not sent, so the dialog stays open.
                if (authRequestId > 0) {
                    confirmDialog.dismiss();
                    showLoading((String) null);
                }
            }
        }).setForgotPasswordListener(new CommonWithPicEditTextDialog.ForgotPasswordListener() {
            @Override
            public void onForgotPassword(CommonWithPicEditTextDialog forgotDialog) {
                SettingModifyDevPwdByVerifyCodeActivity.launch(VideoActivity.this, deviceBean.getDeviceID(), 0);
                // The dialog is kept so it can be used again after returning from the
                // reset-password screen.
                authDialog = forgotDialog;
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onSingleTap(VideoCellView cellView) {
        if (isClickSelf) { // tapping the selected window toggles the top and bottom bars
            if (appContext != null && appContext.appIsLogin() && (this instanceof PreviewActivity)) {
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_hide_tool_bar), getString(R.string.action_click), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
            }
            showTopViews();
            showBottomViews();

            if (isLandscape() && (optionMode == 5 || optionMode == 6)) {
                onFishModeChanged(0);
            }
        } else {
            if (appContext != null && appContext.appIsLogin()) {
                DataRecordUtils.trackPageShow(DataRecordUtils.getPageName(VideoActivity.this), VideoActivity.this, appContext.getUsername(), (new HashMap<String, String>()));
            }
            if (isTopViewsVisible()) {
                scheduleHideTopViews();
            } else {
                showTopViews();
            }
        }
    }

    @Override
    public void onCellDoubleTap(VideoCellView cellView, int x, int y) {
        if (!cellView.isFocused()) return;
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        // A double tap zooms only when video is playing in single-window mode and zoom applies.
        // Otherwise it switches between 1 and 4 windows.
        boolean shouldNotifyDoubleTap = isSingleWindow && (status.channelStatus == 2 || status.channelStatus == 3) && (isPlayback || windowController.isDeviceSupportFisheye(windowIndex) || status.zoomStatus != 0 || isSyncPlay);
        if (shouldNotifyDoubleTap) {
            windowController.doubleClick(windowIndex, x, y);
            windowController.doOperation(new int[]{windowIndex}, 47);
        } else if (videoConfigure.isSupportSwitchWindowNum()) {
            // The flag keeps the page change from this switch out of the swipe analytics.
            isWindowNumSwitching = true;
            multiWindowCheckBox.toggle();

            updateFullScreenLabel(!isSingleWindow);
            if (isSingleWindow) {
                setVideoGridSpec(64, 2, 2, true);
                if (layoutAddDeviceGuide())
                    showViewsWithCountdown("spk_preview_add_device_guide", addDeviceGuideView);
                isInFishMode = true;
            } else {
                if (isSinglePageMode()) {
                    setVideoGridSpec(windowController.getValidDeviceNum(), 1, 1, true);
                } else {
                    setVideoGridSpec(64, 1, 1, true);
                }
            }
            if (!isBottomViewsVisible())
                showBottomViews();
        }
    }

    @Override
    public void onCellLongPress(final VideoCellView cellView) {
        // Dragging to swap is allowed only in multi-window preview, and not in landscape while
        // option panel 1 or 2 is open.
        if (((optionMode != 1 && optionMode != 2) || !isLandscape()) && !isPlayback && videoConfigure.isSupportSwitchWindowNum() && !isSingleWindow) {
            cellView.startDrag(null, new View.DragShadowBuilder(cellView) {
                @Override
                public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                    View view = getView();
                    if (view != null) {
                        // The shadow is 10% larger than the cell, and its centre is the touch
                        // point.
                        outShadowSize.set((int) (view.getWidth() * 1.1F), (int) (view.getHeight() * 1.1F));
                        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
                    }
                }

                @Override
                public void onDrawShadow(Canvas canvas) {
                    canvas.scale(1.1F, 1.1F);
                    int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
                    if (windowController.isWindowOccupied(windowIndex))
                        toggleSnapshotView(true);

                    super.onDrawShadow(canvas);
                }
            }, cellView, 0);
        }
    }

    @Override
    public boolean onCellDrag(VideoCellView source, DragEvent event) {
        VideoCellView dragedItem = (VideoCellView) event.getLocalState();
        logDebug("onCellDrag, action = " + event.getAction());
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // A drop onto a different cell swaps layout, controller windows, video views, cells
            // and covers. All of these stay indexed in step.
            if (dragState == 0 && source != dragedItem) {
                if (appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_swap_screen), getString(R.string.action_click), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
                }
                ViewGroup.LayoutParams layoutParams = dragedItem.getLayoutParams();
                dragedItem.setLayoutParams(source.getLayoutParams());
                source.setLayoutParams(layoutParams);
                int indexOfDrag = videoPagerAdapter.indexOfCell(dragedItem);
                int indexOfSource = videoPagerAdapter.indexOfCell(source);
                windowController.switchWindow(indexOfDrag, indexOfSource);
                TPVideoView tpVideoView = videoViews[indexOfDrag];
                videoViews[indexOfDrag] = videoViews[indexOfSource];
                videoViews[indexOfSource] = tpVideoView;
                videoPagerAdapter.swapCells(source, dragedItem);
                // Same lock as the cover loader, so a swap cannot interleave with a reload.
                synchronized (coverBitmaps) {
                    Bitmap tempBitmap = coverBitmaps.get(indexOfDrag);
                    coverBitmaps.put(indexOfDrag, coverBitmaps.get(indexOfSource));
                    coverBitmaps.put(indexOfSource, tempBitmap);
                }
            }
            // The snapshot overlay shown by the drag shadow is hidden on every drop.
            toggleSnapshotView(false);
        }
        return true;
    }

    @Override
    public void onLocatorDrag(VideoCellView cellView, DragableLocator locator, float scale, float angle) {
    }

    @Override
    public void onLocatorTouchDown(VideoCellView cellView, DragableLocator locator, float scale, float angle) {
    }

    @Override
    public void onFocusClick(VideoCellView cellView) {
        if (!isLandscape() || optionMode == 0) {
            pendingWindowIndex = videoPagerAdapter.indexOfCell(cellView);
            showSelectDeviceDialog();
            if (appContext != null && appContext.appIsLogin()) {
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_add_screen), getString(R.string.action_click), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
            }
        }
    }

    protected void showSelectDeviceDialog() {
        PreviewSelectDeviceDialogFragment prevFragment = (PreviewSelectDeviceDialogFragment) getSupportFragmentManager().findFragmentByTag(PreviewSelectDeviceDialogFragment.TAG);
        if (prevFragment != null && prevFragment.isVisible()) {
            prevFragment.dismiss();
        }
        PreviewSelectDeviceDialogFragment selectDeviceDialogFragment = PreviewSelectDeviceDialogFragment.newInstance(getOccupiedDeviceIds(), getOccupiedChannelIds(), listType);
        selectDeviceDialogFragment.setOnSelectListener(this);
        selectDeviceDialogFragment.show(getSupportFragmentManager(), PreviewSelectDeviceDialogFragment.TAG);
    }

    @Override
    public void onDevicesSelected(long[] devIDs, int[] channelIDs) {
        logDebug("onAddDevice");
        for (int j = 0; j < devIDs.length; j++) {
            logDebug(j + ": deviceId = " + devIDs[j] + ", channelId = " + channelIDs[j]);
        }
        int[] channelStatus = new int[devIDs.length];
        for (int i = 0; i < devIDs.length; i++) {
            channelStatus[i] = getChannelTransType(devIDs[i], channelIDs[i]);
        }
        // The devices go into the windows starting at the cell the user tapped.
        windowController.updateMultiWindowConfig(devIDs.length, listType, devIDs, channelIDs, channelStatus, 0L, pendingWindowIndex, shareInfoId, true);
        onWindowStateChanged();
        refreshCellCovers(true);
        int windowIndex = getSelectedWindowIndex();
        boolean occupied = windowController.isWindowOccupied(windowIndex);
        IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(windowIndex, false, false);
        onPlayerStatusUpdated(getSelectedWindowIndex(), occupied, playerStatus);
    }

    /**
     * Event handler to register; it must be released when the activity is destroyed.
     */
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        return appEventHandler;
    }

    protected long[] getOccupiedDeviceIds() {
        ArrayList<Long> devices = new ArrayList<>();
        // 64 windows are scanned. The two lists line up only while occupancy does not change
        // between the calls.
        for (int j = 0; j < 64; j++) {
            if (windowController.isWindowOccupied(j)) {
                devices.add(windowController.getDeviceId(j));
            }
        }
        return DeviceUtils.toLongArray(devices);
    }

    protected int[] getOccupiedChannelIds() {
        ArrayList<Integer> channelIDsList = new ArrayList<>();
        for (int j = 0; j < 64; j++) {
            if (windowController.isWindowOccupied(j)) {
                channelIDsList.add(windowController.getChannelId(j));
            }
        }
        return DeviceUtils.toIntArray(channelIDsList);
    }

    public void setFishEyeFlag(boolean playFishFlag) {
        isFishEyeFlag = playFishFlag;
    }

    public void setPlaybackSpeed(int playbackSpeed) {
        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 49, playbackSpeed, -1, -1L);
    }

    @Override
    public void onCellDestroyed(int cellIndex) {
        if (videoPagerAdapter.getCell(cellIndex) != null) {
            videoPagerAdapter.getCell(cellIndex).setOnRelayCountDownListener(null);
        }
    }

    public void setDisplayMode(int displayMode) {
        windowController.doOperation(new int[]{getSelectedWindowIndex()}, 42, displayMode, -1, -1L);
    }

    public void setPendingPlayback(boolean pendingPlayback) {
        isPendingPlayback = pendingPlayback;
    }

    public void setSkipPageRecord(boolean skipPageRecord) {
        shouldSkipPageRecord = skipPageRecord;
    }

    protected int[] getVisibleWindowIndexes() {
        int[] selectedWindowsIndex;
        if (isSingleWindow && isSinglePageMode()) {
            selectedWindowsIndex = new int[]{getSelectedWindowIndex()};
        } else {
            ArrayList<Integer> selectedWindows = new ArrayList<>();
            for (int i = 0; i < 64; i++) {
                // Windows on the current page, for example page 1 with 4 per page gives 4, 5, 6
                // and 7.
                if (i / videoPagerAdapter.getPageSize() == currentPageIndex) {
                    selectedWindows.add(i);
                }
            }
            selectedWindowsIndex = new int[selectedWindows.size()];
            for (int i = 0; i < selectedWindowsIndex.length; i++) {
                selectedWindowsIndex[i] = selectedWindows.get(i);
            }
        }
        return selectedWindowsIndex;
    }

    protected boolean isSinglePageMode() {
        // Single-page mode means no share info and no single-page lock.
        return shareInfoId == 0 && !videoConfigure.isLockInSinglePage();
    }

    protected void refreshPageCellStatus(int position) {
        for (int j = 0; j < videoPagerAdapter.getCount() * videoPagerAdapter.getPageSize(); j++) {
            if (j / videoPagerAdapter.getPageSize() == position && videoPagerAdapter.getCell(j) != null) {
                int windowIndex = toWindowIndex(j);
                boolean ocupied = windowController.isWindowOccupied(windowIndex);
                IPCAppBaseConstants.PlayerAllStatus playerViewStatus = windowController.getPlayerStatus(windowIndex, false, false);
                videoPagerAdapter.getCell(j).updatePlayerStatus(false, ocupied, playerViewStatus);
                IPCAppBaseConstants.PlayerAllStatus audioStatus = windowController.getPlayerStatus(windowIndex, false, true);
                videoPagerAdapter.getCell(j).updatePlayerStatus(true, ocupied, audioStatus);
            }
        }
    }


    // implements CellViewCallback


    @Override
    public void onCellDoubleTouch(VideoCellView cellView, int eventType, int x1, int y1, int x2, int y2) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(windowIndex, false, false);
        boolean needSetZoom = isSingleWindow && (playerStatus.channelStatus == 2 || playerStatus.channelStatus == 3);
        if (needSetZoom) {
            windowController.doubleTouch(windowIndex, eventType, x1, y1, x2, y2);
            dispatchFishTouchMode(eventType);
            windowController.doOperation(new int[]{toWindowIndex(videoPagerAdapter.indexOfCell(cellView))}, 47);
            if (appContext != null && appContext.appIsLogin() && eventType == MotionEvent.ACTION_MOVE && this instanceof PreviewActivity) {
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_zoom_view), getString(R.string.action_scale), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
            }
        }
    }

    @Override
    public void onCellSingleTouch(VideoCellView cellView, int eventType, int x, int y) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        IPCAppBaseConstants.PlayerAllStatus playerStatus = windowController.getPlayerStatus(windowIndex, false, false);
        boolean needTouch = isSingleWindow && (playerStatus.channelStatus == 2 || playerStatus.channelStatus == 3) && (windowController.isDeviceSupportFisheye(getSelectedWindowIndex()) || playerStatus.zoomStatus != 0);
        if (needTouch) {
            windowController.singleTouch(windowIndex, eventType, x, y);
            dispatchFishTouchMode(eventType);
            windowController.doOperation(new int[]{toWindowIndex(videoPagerAdapter.indexOfCell(cellView))}, 47);

            if (playerStatus.zoomStatus != 0) {
                if (appContext != null && appContext.appIsLogin() && eventType == MotionEvent.ACTION_MOVE && this instanceof PreviewActivity) {
                    DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_adjust_view), getString(R.string.action_scroll_hv), appContext.getUsername(), VideoActivity.this, (new HashMap<String, String>()));
                }
            }
        }
    }

    private void dispatchFishTouchMode(int eventType) {
        if (eventType == MotionEvent.ACTION_DOWN) {
            // Fish touches set display mode 2 on down and 3 on move.
            setDisplayMode(2);
        } else if (eventType == MotionEvent.ACTION_MOVE) {
            setDisplayMode(3);
        }
    }

    @Override
    public boolean shouldSendActionDown(VideoCellView cellView) {
        int windowIndex = toWindowIndex(videoPagerAdapter.indexOfCell(cellView));
        return windowController.isDeviceSupportFisheye(windowIndex);
    }

    @Override
    public void onDisplayParamsChanged(VideoCellView cellView, float rotate, float zoom, float moveX, float moveY) {
    }

    protected boolean isForegroundEnabled() {
        return true;
    }

    protected void loadThumbnail(String uri) {
        this.pendingThumbUri = uri;
        String cachedThumb = appContext.downloaderGetCachedVideoThumb(uri);
        // An empty result means no cached thumbnail. One is then requested, and it arrives under
        // thumbRequestId.
        if (!cachedThumb.equals("")) {
            showSnapshotThumb(true, cachedThumb);
        } else {
            thumbRequestId = appContext.downloaderReqLoadThumb(uri, 0);
        }
    }

    protected void showSnapshotOrRecord(String uri) {
        // Image extensions show directly. Any other file is treated as a recording and gets a
        // video thumbnail.
        if (!uri.toLowerCase().endsWith(".jpg") && !uri.toLowerCase().endsWith(".jpeg") && !uri.toLowerCase().endsWith(".png")
                && !uri.toLowerCase().endsWith(".jpg.media")) {
            loadThumbnail(uri);
            return;
        }
        showSnapshotThumb(false, uri);
    }

    protected void showSnapshotThumb(boolean isRecord, String uri) {
        snapshotImageView.setScaleType(windowController.isDeviceSupportFisheye(getSelectedWindowIndex()) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
        snapshotImageView.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageDisplayOptions options = new ImageDisplayOptions();
        // The cache is skipped because a new snapshot may reuse a path.
        options.setSkipCache(true);
        imageLoader.loadImage(this, uri, snapshotImageView, options);
        ViewUtils.setVisibility(isRecord ? View.VISIBLE : View.GONE, findViewById(R.id.snapshot_record_icon_iv));
        scheduleHideSnapshotIcon();
    }

    protected Calendar getCalendar() {
        return IpcUtils.getCalendar();
    }

    protected Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = IpcUtils.getCalendar();
        calendar.set(year, month, day);
        return calendar;
    }

    protected Calendar getCalendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = IpcUtils.getCalendar();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    //--------------------------------------------------------------------------
    //  Fish eye listener
    //--------------------------------------------------------------------------

    @Override
    public void onPackUp() {
        onFishModeChanged(0);
    }

    @Override
    public void onTopTabClick() {
        switchFishTab(getSelectedWindowIndex(), 2);
    }

    @Override
    public void onWallTabClick() {
        switchFishTab(getSelectedWindowIndex(), 3);
    }

    @Override
    public void onDeskTabClick() {
        switchFishTab(getSelectedWindowIndex(), 4);
    }

    @Override
    public void selectPanorama360() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 1);
    }

    @Override
    public void selectPanorama180() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 2);
    }

    @Override
    public void selectCylinder() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 3);
    }

    @Override
    public void selectStretching() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 4);
    }

    @Override
    public void selectFourScreen() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 6);
    }

    @Override
    public void selectTopOrigin() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 7);
    }

    @Override
    public void selectWallOrigin() {
        windowController.setDisplayMode(getSelectedWindowIndex(), 8);
    }


    //--------------------------------------------------------------------------
    //  Activity Lifecycle override Methods
    //--------------------------------------------------------------------------

    @Override
    public boolean onGetIfMultiProgram() {
        return false;
    }

    public boolean isMultiWindowMode() {
        return !isSingleWindow;
    }

    public boolean isRecording(VideoCellView cell) {
        return true;
    }

    @Override
    public boolean isRelayEnabled() {
        return (this instanceof PreviewActivity) || (this instanceof PreviewSyncActivity) || (this instanceof PreviewDoubleSensorSyncActivity) || (this instanceof PlaybackActivity) || (this instanceof PlaybackSyncActivity);
    }

    protected void logDebug(String logText) {
        if (this instanceof PlaybackActivity || this instanceof PlaybackQuickActivity) {
            Logger.debug(TAG + "::Playback", logText);
        } else if (this instanceof PreviewActivity) {
            Logger.debug(TAG + "::Preview", logText);
        } else {
            Logger.debug(TAG + "::Else", logText);
        }
    }

    @Override
    public String getLoadingText(int progress) {
        String text = null;
        if (this instanceof PlaybackActivity || this instanceof PlaybackSyncActivity) {
            // The loading text changes to phase 2 at 73% for playback and at 96% for preview.
            text = IPCApplication.instance.getString(progress >= 73 ? R.string.video_loading_progress_phase_2 : R.string.video_loading_progress_phase_1);
        } else if (this instanceof PreviewActivity || this instanceof PreviewSyncActivity || this instanceof PreviewDoubleSensorSyncActivity) {
            text = IPCApplication.instance.getString(progress >= 96 ? R.string.video_loading_progress_phase_2 : R.string.video_loading_progress_phase_1);
        }
        return text;
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.white;
    }

    protected void onFishModeChanged(int fishMode) {
    }
}
