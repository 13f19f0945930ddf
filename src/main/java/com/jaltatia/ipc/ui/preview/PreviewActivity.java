/*
 * Runs the live view of one or more device channels on top of VideoActivity. The static starters
 * build one intent with device and channel arrays, list type, share id and video config. onCreate
 * takes the preview window controller from the application, lays out the views and may turn the
 * screen to landscape. The window selected in the pager, via getSelectedWindowIndex, is the target
 * of every control: snapshot, recording, sound, playback, joystick steps, presets and cruise. The
 * base class calls back the create fragment methods, onSnapshotUri, onFishSupportChanged and
 * getAppEventHandler, and a configuration change rebuilds the whole layout through initViews.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.JoyStick;
import com.jaltatia.ipc.common.TabViewStyler;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.preview.listinfocard.PreviewInfoListCardLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view of the given devices and channels. Below the video it offers snapshot, record, sound
 * and playback, the PTZ, preset and cruise panels (tabs 0, 1 and 5 of
 * {@link VideoActivity#setActiveTab}) and the info cards of the device.
 */
public class PreviewActivity extends VideoActivity implements View.OnClickListener {
    private static final String TAG = PreviewActivity.class.getSimpleName();

    /**
     * May be null when the layout from getLayoutId has no info card view, so every use checks it
     * first.
     */
    private PreviewInfoListCardLayout cardLayout;
    /**
     * Never null: refreshPresetList replaces a null answer with an empty list.
     */
    private ArrayList<PresetBean> presetList = new ArrayList<>();
    /**
     * Set by the screen's dialogs. While it is true, scheduleHideTopViews starts no hide.
     */
    private boolean dialogShowing;

    /**
     * Opens the live view from an activity.
     */
    public static void startPreview(Context context, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                    VideoConfigureBean videoConfigureBean) {
        context.startActivity(buildIntent(context, deviceIds, channelIds, listType, shareInfoId, videoConfigureBean));
    }

    /**
     * The fragment must be attached, since its activity serves as the intent's context.
     */
    public static void startFromFragment(Fragment fragment, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                         VideoConfigureBean videoConfigureBean) {
        fragment.startActivity(buildIntent(fragment.getActivity(), deviceIds, channelIds, listType, shareInfoId, videoConfigureBean));
    }

    /**
     * Opens the live view, in landscape when isLandscape (back from the landscape playback).
     */
    public static void startLandscape(Activity activity, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                      VideoConfigureBean videoConfigureBean, boolean isLandscape) {
        Intent intent = buildIntent(activity, deviceIds, channelIds, listType, shareInfoId, videoConfigureBean);
        // Read only in onCreate, which requests landscape when it is set.
        intent.putExtra("extra_is_landscape", isLandscape);
        activity.startActivity(intent);
    }

    /**
     * All starters share these five extras. Only startLandscape adds the orientation flag.
     */
    protected static Intent buildIntent(Context context, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                        VideoConfigureBean videoConfigureBean) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_share_info_id", shareInfoId);
        intent.putExtra("extra_video_config", videoConfigureBean);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Preview type 0 is set on the shared controller before the window config and views are
        // set up.
        windowController = IPCApplication.instance.getAppContext().getPreviewWindowController();
        windowController.setPreviewType(0);
        updateWindowConfig();
        initViews();
        // Landscape is requested only when the flag is set and the screen is not landscape
        // already.
        if (getIntent().getBooleanExtra("extra_is_landscape", false) && !isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Another layout must contain every id initViews looks up. Only the info card view may be
     * missing.
     */
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.preview_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setDividerBackground(View.GONE);
        DeviceBean deviceBean = getCurrentDeviceBean();
        // The title shows the alias of the current device, or empty text when there is none.
        titleBar.setCenterText(deviceBean == null ? "" : deviceBean.getAlias(), getResources().getColor(R.color.white));

        videoPager = (VideoPager) findViewById(R.id.preview_video_pager);
        fishTabLayout = (VideoFishEyeLayout) findViewById(R.id.preview_fish_layout);
        snapshotImageView = (ImageView) findViewById(R.id.snapshot_picture_iv);
        bottomControlView = findViewById(R.id.preview_flow_layout);
        extraInfoView = (TextView) findViewById(R.id.preview_flow_size_tv);
        multiWindowCheckBox = (com.jaltatia.ipc.common.TPSettingCheckBox) findViewById(R.id.preview_multi_window_cb);

        // Tabs 0, 1 and 5 are the motor panels; 2 to 4 are the fish eye tabs set up by
        // initFishTabViews.
        fishTabs = new TabViewStyler[6];
        // -1 means no panel is open. Tab clicks compare against this value to toggle.
        currentTabMode = -1;
        fishTabs[0] = new TabViewStyler((TextView) findViewById(R.id.preview_tab_ptz_tv), (ImageView) findViewById(R.id.preview_tab_ptz_underline_iv));
        fishTabs[1] = new TabViewStyler((TextView) findViewById(R.id.preview_tab_preset_tv), (ImageView) findViewById(R.id.preview_tab_preset_underline_iv));
        fishTabs[5] = new TabViewStyler((TextView) findViewById(R.id.preview_tab_cruise_tv), (ImageView) findViewById(R.id.preview_tab_cruise_underline_iv));
        initFishTabViews();

        ViewUtils.setOnClickListener(this, findViewById(R.id.preview_tab_ptz_tv), findViewById(R.id.preview_tab_preset_tv),
                findViewById(R.id.preview_tab_cruise_tv), findViewById(R.id.preview_snapshot_iv), findViewById(R.id.preview_record_iv),
                findViewById(R.id.preview_sound_iv), findViewById(R.id.preview_playback_iv), snapshotImageView,
                findViewById(R.id.preview_motor_add_preset_iv));

        cardLayout = (PreviewInfoListCardLayout) findViewById(R.id.preview_info_card_layout);
        if (cardLayout != null) {
            cardLayout.setListType(listType);
        }

        if (isSingleWindow) {
            setupPager(1, 1, 1);
        } else {
            setupPager(4, 2, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presets and cards are read again on every resume, so changes made on other screens
        // appear here.
        refreshPresetList();
        // Cards are refreshed only for an occupied window. Cloud storage is refreshed whenever the
        // card layout exists.
        if (windowController != null && windowController.isWindowOccupied(getSelectedWindowIndex())) {
            refreshCardLayout();
        }
        if (cardLayout != null) {
            cardLayout.refreshCloudStorage(true);
        }
    }

    /** The turned screen gets its views again (the base drops the pager's cells) and full screen in landscape. */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old card layout's listeners are removed before setContentView replaces it. Otherwise
        // the detached layout would keep receiving updates.
        if (cardLayout != null) {
            cardLayout.unregisterListeners();
        }
        setContentView(getLayoutId());
        initViews();
        updateNavigationBarState();
    }

    @Override
    protected void onDestroy() {
        // Done before super, like on a rotation, so the cards stop listening before the base tears
        // down.
        if (cardLayout != null) {
            cardLayout.unregisterListeners();
        }
        super.onDestroy();
    }

    private void refreshPresetList() {
        int windowIndex = getSelectedWindowIndex();
        // No controller, or an empty window, leaves the previous list untouched.
        if (windowController == null || !windowController.isWindowOccupied(windowIndex)) {
            return;
        }
        ArrayList<PresetBean> presets = appContext.devOnGetAllPreset(windowController.getDeviceId(windowIndex),
                windowController.getChannelId(windowIndex), listType);
        presetList = presets == null ? new ArrayList<PresetBean>() : presets;
    }

    /**
     * Presets of the selected channel.
     */
    public List<PresetBean> getPresetList() {
        // Asks the device on every call, so the size is current. showPresetAddDialog relies on
        // this twice: once for the default name, and again for the index at confirm time.
        refreshPresetList();
        return presetList;
    }

    /**
     * The info cards read their state again (e.g. after moving to a preset).
     */
    public void refreshCardLayout() {
        if (cardLayout != null) {
            cardLayout.updateCardVisibility();
        }
    }

    /**
     * A fish eye preset is a view of the app, not a device position: the window shows the
     * original fish eye image again and the preset is named.
     */
    public void applyPresetDisplay(PresetBean preset) {
        windowController.setDisplayMode(getSelectedWindowIndex(), 0);
        showToast(preset.getName());
    }

    /**
     * While a dialog of the screen is up the controls are not hidden.
     */
    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    @Override
    protected void scheduleHideTopViews() {
        // While dialogShowing is true the base's hide is never scheduled.
        if (!dialogShowing) {
            super.scheduleHideTopViews();
        }
    }

    /** A fish eye window offers its display modes on the fish eye tabs; another window has none. */
    @Override
    protected void onFishSupportChanged(boolean support) {
        if (support) {
            // Fish mode states are initialised before the tab visibility is updated, since the
            // tabs reflect those states.
            initFishModeStates();
            updateFishTabsVisibility();
        } else if (fishTabLayout != null && fishTabLayout.getVisibility() == View.VISIBLE) {
            // Without fish eye support the tabs are updated only while the fish layout is visible.
            updateFishTabs();
        }
    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        // A new handler is made on each call and kept in appEventHandler. It runs the base
        // handling first.
        appEventHandler = new VideoEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                super.onEventMainThread(event);
                PreviewPresetFragment fragment = (PreviewPresetFragment) getSupportFragmentManager().findFragmentByTag(PreviewPresetFragment.TAG);
                // Only a successful answer (param0 0) to the last add request reloads the preset
                // panel, and only when that panel exists.
                if (event.id == addPresetReqId && event.param0 == 0 && fragment != null) {
                    fragment.reloadPresetsAndUpdate(true);
                }
            }
        };
        return appEventHandler;
    }

    /**
     * Id of the last add-preset request, compared in the event handler.
     */
    private int addPresetReqId;

    /**
     * The preset tab's add (its no-preset hint, and the add under the tab, there once presets
     * exist): the dialog names the new preset and shows the picture the camera snaps for it
     * (onSnapshotUri); confirming asks the device to add it.
     */
    public void showPresetAddDialog() {
        // The window is fixed when the dialog opens, so switching windows meanwhile does not
        // change which channel gets the preset.
        final int windowIndex = getSelectedWindowIndex();
        // The default name is the preset tab title, a space and the next number: with 2 presets
        // the name ends in " 3".
        final PresetAddDialog dialog = PresetAddDialog.newInstance(getString(R.string.preview_tab_preset),
                windowController.getDeviceId(windowIndex), windowIndex, listType, windowController.getChannelId(windowIndex),
                getString(R.string.preview_tab_preset) + " " + (getPresetList().size() + 1), windowController.isDeviceSupportFisheye(windowIndex));
        dialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog d) {
                // The new preset's index is the count plus one, read again at confirm time.
                addPresetReqId = appContext.devReqAddPreset(dialog.forgotPassword(), dialog.getInputText(), dialog.getSnapshotUri(),
                        getPresetList().size() + 1, dialog.confirm());
                dialog.setSnapshotSaved(true);
                dialog.dismiss();
            }
        });
        // The dialog is added under its tag before the snapshot is asked for, so onSnapshotUri can
        // find it. A snapshot that arrives after the dialog is gone is dropped.
        dialog.show(getSupportFragmentManager(), PresetAddDialog.TAG);
        windowController.snapshotPreset(windowIndex);
    }

    @Override
    protected void onSnapshotUri(String snapshotFileUri) {
        PresetAddDialog dialog = (PresetAddDialog) getSupportFragmentManager().findFragmentByTag(PresetAddDialog.TAG);
        if (dialog != null) {
            dialog.setSnapshotUri(snapshotFileUri);
        }
    }

    @Override
    protected PreviewCloudFragment createCloudFragment() {
        PreviewCloudFragment fragment = PreviewCloudFragment.newInstance(false, false, 0);
        // The motor listener is attached here, so every newly created PTZ panel drives the
        // selected window.
        fragment.setMotorListener(motorListener);
        return fragment;
    }

    /**
     * The joystick of the PTZ panel turns the selected channel: a step in the pushed direction on
     * press and on every repeat, stop on release.
     */
    private final PreviewCloudFragment.MotorListener motorListener = new PreviewCloudFragment.MotorListener() {
        @Override
        public void onJoyStickPressed(JoyStick.Direction direction) {
            moveStep(direction);
        }

        @Override
        public void onJoyStickMoved(JoyStick.Direction direction) {
            moveStep(direction);
        }

        @Override
        public void onJoyStickStopped(JoyStick.Direction direction) {
            stopMotor();
        }

        @Override
        public void onJoyStickReleased(JoyStick.Direction direction) {
            stopMotor();
        }

        /**
         * Motor reset is offered only with support_motor_reset, which this screen does not set.
         */
        @Override
        public void onMotorReset() {
        }
    };

    /**
     * Each call sends a single step. Continuous turning comes from the joystick's press and repeat
     * callbacks.
     */
    private void moveStep(JoyStick.Direction direction) {
        int windowIndex = getSelectedWindowIndex();
        // direction codes: 0 up, 1 down, 2 left, 3 right; 5 degrees a step
        appContext.devReqMotorMoveStep(windowController.getDeviceId(windowIndex), direction.ordinal(), 5,
                windowController.getChannelId(windowIndex), listType);
    }

    /**
     * Stops the motor of the window selected now, for both a stop and a release of the joystick.
     */
    private void stopMotor() {
        int windowIndex = getSelectedWindowIndex();
        appContext.devReqMotorStop(windowController.getDeviceId(windowIndex), windowController.getChannelId(windowIndex), listType);
    }

    @Override
    protected PreviewPresetFragment createPresetFragment() {
        // Device, channel and capability flags come from the window selected when the panel is
        // created.
        int windowIndex = getSelectedWindowIndex();
        final PreviewPresetFragment fragment = PreviewPresetFragment.newInstance(windowController.getDeviceId(windowIndex), listType,
                windowController.getChannelId(windowIndex), windowController.isDeviceSupportPTZ(windowIndex),
                windowController.isDeviceSupportFisheye(windowIndex));
        // In edit mode (a long press on a preset) the title bar offers deleting the selected ones.
        fragment.setEditModeListener(new PreviewPresetFragment.EditModeListener() {
            @Override
            public void onEditModeChanged(boolean editMode) {
                // Leaving edit mode sets empty right text in place of the delete action.
                titleBar.setRightTextAndListener(editMode ? getString(R.string.common_delete) : "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.removeSelectedPresets();
                    }
                });
            }

            @Override
            public void onSingleSelectionChanged(boolean single) {
            }

            @Override
            public void onHasSelectionChanged(boolean hasSelection) {
            }
        });
        return fragment;
    }

    @Override
    protected Fragment createMotorFragment() {
        int windowIndex = getSelectedWindowIndex();
        // A camera that tours its presets (path tour) gets the PTZ cruise panel.
        if (appContext.devIsSupportPathTour(windowController.getDeviceId(windowIndex), windowController.getChannelId(windowIndex), listType)) {
            return PreviewMotorPTZCruiseFragment.newInstance(windowController.getDeviceId(windowIndex), listType, windowController.getChannelId(windowIndex));
        }
        // Otherwise the plain cruise panel is used, told whether the window is a fish eye.
        return PreviewMotorCruiseFragment.newInstance(windowController.getDeviceId(windowIndex), listType,
                windowController.getChannelId(windowIndex), windowController.isDeviceSupportFisheye(windowIndex), false, 0);
    }

    @Override
    public void onClick(View v) {
        int windowIndex = getSelectedWindowIndex();
        int id = v.getId();
        if (id == R.id.preview_tab_ptz_tv) {
            // Clicking the open tab passes -1 and closes it. For example, with tab 1 open, the
            // preset tab closes it and the PTZ tab switches to 0.
            setActiveTab(currentTabMode == 0 ? -1 : 0, true);
        } else if (id == R.id.preview_tab_preset_tv) {
            setActiveTab(currentTabMode == 1 ? -1 : 1, true);
        } else if (id == R.id.preview_tab_cruise_tv) {
            setActiveTab(currentTabMode == 5 ? -1 : 5, true);
        } else if (id == R.id.preview_snapshot_iv) {
            // The shutter sound plays only when soundPool exists: both channel volumes 1, no
            // repeat, normal rate.
            if (soundPool != null) {
                soundPool.play(1, 1f, 1f, 0, 0, 1f);
            }
            windowController.snapshotNormal(windowIndex);
        } else if (id == R.id.preview_record_iv) {
            IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
            // Operation 8 stops a running recording, 7 starts one.
            if (status.recordStatus == 1) {
                windowController.doOperation(new int[]{windowIndex}, 8);
            } else {
                windowController.doOperation(new int[]{windowIndex}, 7, 0, -1, -1L);
            }
        } else if (id == R.id.preview_sound_iv) {
            IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
            // Operation 18 sets the volume: a muted window gets 10, a sounding one 0.
            windowController.doOperation(new int[]{windowIndex}, 18, status.playVolume == 0 ? 10 : 0, -1, -1L);
        } else if (id == R.id.preview_motor_add_preset_iv) {
            showPresetAddDialog();
        } else if (id == R.id.snapshot_picture_iv) {
            AlbumActivity.start(this);
        } else if (id == R.id.preview_playback_iv) {
            // Playback opens only for a window that holds a device. It gets that device and
            // channel, this screen's video config twice, the current orientation and fish eye
            // support, with -1 as the time.
            if (windowController.isWindowOccupied(windowIndex)) {
                PlaybackActivity.startPlayback(this, new long[]{windowController.getDeviceId(windowIndex)},
                        new int[]{windowController.getChannelId(windowIndex)}, -1L, listType, true, videoConfigure,
                        videoConfigure, isLandscape(), windowController.isDeviceSupportFisheye(windowIndex));
            }
        }
    }
}
