package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.common.ProgressButton;

/**
 * 固件升级
 */

public class SettingFirmwareUpgradeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener{

    private static final String TAG = SettingFirmwareUpgradeFragment.class.getSimpleName();

    private LinearLayout newestVersionLayout;
    private LinearLayout versionInfoLayout;
    private LinearLayout upgradeCompleteLayout;
    private TextView currentVersionText;
    private TextView newestVersionText;
    private TextView newestVersionInfoText;
    private TextView moreInfoText;
    private TextView upgradeHintText;

    private ProgressButton upgradeButton;

    /**
     * Id of the running upgrade task, 0 when none. Saved in the instance state and, while the
     * device is online, in preferences when the fragment is destroyed.
     */
    private int upgradeEventId;
    private int swVersionId;
    private int checkFirmwareId;

    /**
     * -1 means the whole device; any other value selects a channel bean, and version and online
     * checks then read that bean.
     */
    private int channelId;
    /**
     * True until the first version request settles. The saved task state is applied only once,
     * after fresh version data has arrived or the request has failed.
     */
    private boolean pendingRestore;
    private Bundle savedState;

    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);

        initView(rootView);

        // The version request is sent before any saved task state is applied. initState runs
        // later, from the reply or from the failure branch.
        requestSwVersion(true);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        super.onAppEvent(appEvent);

        // A check that fails keeps its id, so later events with that id still reach this branch.
        if (checkFirmwareId == appEvent.id) {
            if (appEvent.param0 == 0){
                checkFirmwareId = 0;
                refreshDevice();
                // Device data is refreshed first so the result reflects what the check just
                // stored. With a channel id, a missing channel bean counts as no upgrade.
                boolean needUpgrade = channelId == -1 ? device.needUpgrade() : device.getChannelBeanByID(channelId) != null && device.getChannelBeanByID(channelId).needUpgrade();
                onVersionChecked(needUpgrade);
            }else{
                dismissLoading();
                showToast(appContext.getErrorMessage(appEvent.param1));
                updateUpgradeButton(false);
            }
        } else if (upgradeEventId == appEvent.id) {
            // Upgrade event codes as handled here: 111 download progress, 112 ready to install,
            // 113 install progress, 0 finished, -111 error that only resets the button. -110 and
            // any unknown code also cancel the task.
            switch (appEvent.param0) {
                case -111:
                    String message = appContext.getErrorMessage(appEvent.param1);
                    showUpgradeError(message);
                    break;
                case 112:
                    onUpgradeReady(appEvent);
                    break;
                case 111:
                    upgradeButton.setActiveColor(R.color.setting_firmware_download_progress_color);
                    int progress = appEvent.param1;
                    // Progress outside 0..100 is ignored, but the button colour has already been
                    // switched.
                    if (progress >= 0 && progress <= 100) {
                        upgradeButton.updateProgress(progress, false);
                        upgradeButton.setText(R.string.setting_firmware_is_downloading);
                        upgradeButton.setClickable(false);
                    }
                    break;
                case 113:
                    upgradeButton.setActiveColor(R.color.common_btn_progress_active_color);
                    int upgradeProgress = appEvent.param1;
                    if (upgradeProgress >= 0 && upgradeProgress <= 100) {
                        upgradeButton.updateProgress(upgradeProgress, false);
                        upgradeButton.setClickable(false);
                        upgradeButton.setProgressFormat(getString(R.string.device_setting_upgrade_progress_button_text));
                    }
                    break;
                case 0:
                    showUpgradeCompleteAnimation();
                    break;
                case -110:
                default:
                    String messageError = appContext.getErrorMessage(appEvent.param1);
                    onTaskError(messageError);
            }
        } else if (swVersionId == appEvent.id) {
            onVersionRequestResult((IPCAppEvent) appEvent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The device is reloaded here because the held bean may be stale by destroy time.
        device = modifyActivity.refreshDeviceBean();
        boolean deviceIsOnline = channelId == -1 || device.getChannelBeanByID(channelId) == null ? device.isOnline() : device.getChannelBeanByID(channelId).isOnline();
        if (deviceIsOnline) {
            SharedPreferences sp = modifyActivity.getSharedPreferences(SettingFirmwareUpgradeFragment.TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key is the device id with the channel id appended, for example "dev1" and -1
            // giving "dev1-1". initState reads it back with the same key, so the two must match.
            editor.putInt(device.getDeviceID() + String.valueOf(channelId), upgradeEventId);
            editor.apply();
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_fireware_upgrade;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is kept because initState is deferred until the first version reply.
        savedState = savedInstanceState;
        pendingRestore = true;
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CHECK_FIRMWARE_ID, checkFirmwareId);
        outState.putInt(KEY_UPGRADE_EVENT_ID, upgradeEventId);
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_firmware_upgrade));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * Restores the check or upgrade task this screen was following. A saved bundle takes priority;
     * otherwise the upgrade id comes from preferences, since a fresh instance has no check id to
     * resume.
     */
    private void initState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            checkFirmwareId = savedInstanceState.getInt(KEY_CHECK_FIRMWARE_ID, 0);
            upgradeEventId = savedInstanceState.getInt(KEY_UPGRADE_EVENT_ID, 0);
        } else {
            SharedPreferences sp = modifyActivity.getSharedPreferences(SettingFirmwareUpgradeFragment.TAG, Context.MODE_PRIVATE);
            upgradeEventId = sp.getInt(device.getDeviceID() + String.valueOf(channelId), 0);
        }

        if (checkFirmwareId > 0) {
            TaskInfo taskInfo = appContext.appGetTaskInfo(checkFirmwareId);
            // Status 1 is treated as finished: the check or upgrade has nothing left to show, and
            // the normal version display stays.
            if (taskInfo != null && taskInfo.status != 1) {
                showLoading(getString(R.string.setting_is_checking));
                return;
            }
        }
        if (upgradeEventId > 0) {
            TaskInfo taskInfo = appContext.appGetTaskInfo(upgradeEventId);
            if (taskInfo == null) {
                return;
            }
            if (taskInfo.status == 1) {
                return;
            }
            // For status 3, only the download progress is redrawn from the last event, with no
            // event replay.
            if (taskInfo.status == 3) {
                showDownloadProgress(taskInfo.lastEvent.param1);
                return;
            }
            // Otherwise the last event is replayed through onAppEvent, so the button ends in the
            // same state it would have reached live. For a download event, the progress is drawn
            // first and then the event is replayed.
            if (taskInfo.lastEvent.param0 == 111){
                showDownloadProgress(taskInfo.lastEvent.param1);
                IPCAppEvent.AppEvent e = taskInfo.lastEvent;
                onAppEvent(e);
            } else {
                onAppEvent(taskInfo.lastEvent);
            }
        }
    }

    private void initView(View rootView) {
        initTitleBar();
        newestVersionLayout = (LinearLayout) rootView.findViewById(R.id.newest_version_linearLayout);
        versionInfoLayout= (LinearLayout) rootView.findViewById(R.id.firmware_newest_version_info_linearLayout);
        currentVersionText = (TextView) rootView.findViewById(R.id.current_version_tv);
        newestVersionText = (TextView) rootView.findViewById(R.id.newest_version_name_tv);
        newestVersionInfoText = (TextView) rootView.findViewById(R.id.firmware_newest_version_info_tv);
        moreInfoText = (TextView) rootView.findViewById(R.id.more_about_newest_version_tv);
        moreInfoText.setOnClickListener(this);
        upgradeButton = (ProgressButton) rootView.findViewById(R.id.upgrade_progress_button);
        upgradeButton.setOnClickListener(this);
        upgradeCompleteLayout = (LinearLayout)rootView.findViewById(R.id.setting_upgrade_complete);
        upgradeHintText = (TextView)rootView.findViewById(R.id.upgrade_hint_tv);

        refreshCurrentVersion();
        refreshNewestVersion();
        updateUpgradeButton(false);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.refreshDeviceBean();
        listType = modifyActivity.getListType();
        // The channel id is taken from this activity method. It is -1 for the device as a whole.
        channelId = modifyActivity.getChannelId();

        // Opening the screen clears the upgrade reminder for the current firmware version. This
        // checks the device-level flag even when a channel is shown.
        if (device.needUpgrade()) {
            boolean needRemind = appContext.AppConfigGetDevUpgradeRemind(device.getDeviceID(), channelId,device.getFirmwareVersion());
            if (needRemind) {
                appContext.AppConfigUpdateDevUpgradeRemind(device.getDeviceID(), channelId,device.getFirmwareVersion(), false);
            }
        }
    }

    private void startCheckingFirmware(){
        showLoading(getString(R.string.setting_is_checking));
        upgradeButton.updateProgress(0.0f, true);
        checkFirmwareUpgrade();
    }

    private void checkFirmwareUpgrade() {
        checkFirmwareId = appContext.devReqCheckFirmwareUpgrade(device.getDeviceID(), listType,channelId);
        // A negative id is an error code, which is passed straight to getErrorMessage.
        if (checkFirmwareId < 0) {
            dismissLoading();
            resetWithToast(getString(R.string.device_setting_upgrade_fetch_upgradeinfo_fail));
            showToast(appContext.getErrorMessage(checkFirmwareId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_progress_button:
                onUpgradeButtonClicked();
                break;
            case R.id.more_about_newest_version_tv:
                // The link label itself stores the expanded or collapsed state, so these strings
                // must match the ones set in expand, collapse and showReleaseLog.
                if (moreInfoText.getText().equals(getString(R.string.setting_firmware_upgrade_more_info))) {
                    expandReleaseLog();
                }else if (moreInfoText.getText().equals(getString(R.string.setting_firmware_upgrade_unfold_info))){
                    collapseReleaseLog();
                }
                break;
            default:
        }
    }

    @Override
    public void hideProgress() {
        requestSwVersion(false);
    }

    private void onUpgradeButtonClicked() {
        // A hidden newest-version row means no update is known yet, so the button runs a check
        // instead of an upgrade.
        if (newestVersionLayout.getVisibility() == View.GONE){
            startCheckingFirmware();
        }else{
            showUpgradeConfirmDialog();
        }
    }

    private void startUpgrade() {
        upgradeEventId = appContext.devReqUpgrade(device.getDeviceID(), listType, channelId);
        // A positive id means the request was queued; anything else is an error code shown in a
        // dialog.
        if (upgradeEventId > 0) {
            upgradeButton.setClickable(false);
            showDownloadProgress(0);
        } else {
            TipsDialog.newInstance(getString(R.string.setting_download_new_version),
                    appContext.getErrorMessage(upgradeEventId),false,false)
                    .setButton(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int action, TipsDialog dialog) {
                            switch (action){
                                case 2:
                                    upgradeButton.resetProgress();
                                    upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
                                    upgradeButton.setClickable(true);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }).show(getParentFragmentManager(),TAG);
        }
    }

    /**
     * Between download and install, the button shows an empty, unclickable ready state.
     */
    private void onUpgradeReady(IPCAppEvent appEvent) {
        upgradeButton.resetProgress();
        upgradeButton.updateProgress(0.0f, true);
        upgradeButton.setText(getString(R.string.setting_upgrade_ready));
        upgradeButton.setClickable(false);
    }

    private void showDownloadProgress(int progress) {
        upgradeButton.setProgressManually(progress);
        upgradeButton.setText(getString(R.string.setting_firmware_is_downloading));
        upgradeButton.setClickable(false);
        upgradeHintText.setText(getString(R.string.setting_upgrade_warrning_dialog_text, getDeviceTypeName()));
    }

    private String getDeviceTypeName() {

        int subType = device.getSubType();
        int desId;

        // The sub type picks the device noun used in the warning text. Unknown values fall back to
        // the camera label.
        switch (subType) {
            case 1:
                desId = R.string.setting_nvr;
                break;
            case 3:
                desId = R.string.camera_display;
                break;
            case 4:
                desId = R.string.device_add_type_doorbell;
                break;
            case 5:
                desId = R.string.device_add_type_solar_controller;
                break;
            default:
                desId = R.string.setting_ipc;
        }
        return getString(desId);
    }

    private void cancelUpgradeTask() {
        appContext.appCancelTask(upgradeEventId);
    }

    private void onTaskError(String message) {
        cancelUpgradeTask();
        upgradeButton.setActiveColor(R.color.setting_firmware_check_upgrade_btn_color);
        upgradeButton.resetProgress();
        upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
        upgradeButton.setClickable(true);
        showToast(message);
    }

    private void resetWithToast(String message) {
        showToast(message);
        updateUpgradeButton(false);
    }

    private void expandReleaseLog() {
        moreInfoText.setText(getString(R.string.setting_firmware_upgrade_unfold_info));
        newestVersionInfoText.setMaxLines(Integer.MAX_VALUE);
    }

    private void collapseReleaseLog() {
        moreInfoText.setText(getString(R.string.setting_firmware_upgrade_more_info));
        newestVersionInfoText.setMaxLines(5);
    }

    private void refreshCurrentVersion() {
        device = modifyActivity.refreshDeviceBean();

        if (channelId == -1) {
            currentVersionText.setText(device.getFirmwareVersion());
        }else{
            if (device.getChannelBeanByID(channelId) != null) {
                currentVersionText.setText(device.getChannelBeanByID(channelId).getFirmwareVersion());
            }else{
                currentVersionText.setText("");
            }
        }
    }

    private void refreshNewestVersion() {
        device = modifyActivity.refreshDeviceBean();

        boolean needUpdate = false;
        if (channelId == -1){
            needUpdate = device.needUpgrade();
            newestVersionText.setText(device.getNewFirmwareVersion());
            showReleaseLog(device.getReleaseLog(), needUpdate);
        } else{
            if (device.getChannelBeanByID(channelId) != null) {
                needUpdate = device.getChannelBeanByID(channelId).needUpgrade();
                newestVersionText.setText(device.getChannelBeanByID(channelId).getNewVersion());
                showReleaseLog(device.getChannelBeanByID(channelId).getReleaseLog(), needUpdate);
            }else{
                newestVersionText.setText("");
                versionInfoLayout.setVisibility(View.GONE);
            }

        }

        upgradeHintText.setText("");
        // The visibility set here is what onUpgradeButtonClicked uses to choose between checking
        // and upgrading.
        newestVersionLayout.setVisibility(needUpdate? View.VISIBLE:View.GONE);
        updateUpgradeButton(needUpdate);
    }

    private void updateUpgradeButton(boolean needUpdate) {
        // The idle button is drawn as a full bar in the neutral colour.
        upgradeButton.updateProgress(100f,true);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setClickable(true);
        upgradeButton.setText(needUpdate ? R.string.setting_upgrade_immediately : R.string.setting_firmware_check_new_version);
        upgradeButton.setActiveColor(R.color.setting_firmware_check_upgrade_btn_color);
    }

    private void requestSwVersion(boolean showProgress) {
        swVersionId = appContext.devReqGetSWVersion(device.getDeviceID(), listType, channelId);
        if (swVersionId > 0) {
            if (showProgress) {
                showLoading("");
            }
        } else {
            // If the request cannot be queued, no reply will come, so any pending restore is
            // applied now.
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(swVersionId));
            if (pendingRestore) {
                initState(savedState);
                pendingRestore = false;
            }
        }
    }

    private void onVersionChecked(boolean isNew) {
        dismissLoading();
        refreshCurrentVersion();
        refreshNewestVersion();
        if (!isNew)
            showToast(getString(R.string.information_tips_current_is_newest_version));
    }

    private void onVersionRequestResult(IPCAppEvent appEvent) {
        dismissLoading();
        setSaveEnabled(false);
        if (appEvent.param0 == 0) {
            refreshCurrentVersion();
            refreshNewestVersion();
            if (pendingRestore) {
                initState(savedState);
                pendingRestore = false;
            }
        } else {
            showToast(appContext.getErrorMessage(appEvent.param1));
            if (pendingRestore) {
                initState(savedState);
                pendingRestore = false;
            }
        }
    }

    private void showUpgradeConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.setting_upgrade_warrning_dialog_text,getDeviceTypeName()),
                "",false,false)
                .setButton(1, this.getString(R.string.common_cancel))
                .setButton(2, this.getString(R.string.setting_upgrade_firmware_immediately))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int action, TipsDialog dialog) {
                        switch (action){
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                startUpgrade();
                                dialog.dismiss();
                                break;
                        }
                    }
                }).show(this.getParentFragmentManager(), TAG);
    }

    private void showUpgradeCompleteAnimation() {
        // Timing runs in steps: the bar fills over 1000 ms, the done icon appears at 1 s, and the
        // version rows refresh at 2 s. Both runnables use the button's view, so they still run if
        // the fragment has gone.
        upgradeButton.setProgressManually(100);
        upgradeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                //升级完毕，恢复升级按钮状态并显示更新完毕图标
                upgradeButton.resetProgress();
                upgradeButton.setText("");
                upgradeCompleteLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
        upgradeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeCompleteLayout.setVisibility(View.GONE);
                refreshCurrentVersion();
                refreshNewestVersion();
            }
        }, 2000);

        modifyActivity.initEventHandler();
    }

    private void showReleaseLog(String log, boolean needUpdate) {
        newestVersionInfoText.setText(log);
        versionInfoLayout.setVisibility(needUpdate ? View.VISIBLE:View.GONE);

        // The text is laid out at full height first, so that getLineCount in the posted runnable
        // reports the real length before it is cut to five lines.
        newestVersionInfoText.setVisibility(View.VISIBLE);
        newestVersionInfoText.setMaxLines(Integer.MAX_VALUE);
        newestVersionInfoText.post(new Runnable() {
            @Override
            public void run() {
                if (newestVersionInfoText.getLineCount() > 5) {
                    newestVersionInfoText.setMaxLines(5);
                    moreInfoText.setVisibility(View.VISIBLE);
                    moreInfoText.setText(getString(R.string.setting_firmware_upgrade_more_info));
                    moreInfoText.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
                } else {
                    moreInfoText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showUpgradeError(String error) {
        upgradeButton.setActiveColor(R.color.common_btn_progress_active_color);
        upgradeButton.resetProgress();
        upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
        upgradeButton.setClickable(true);
        showToast(error);
    }

    private static final String KEY_CHECK_FIRMWARE_ID = "key_check_firmware_id";
    private static final String KEY_UPGRADE_EVENT_ID = "key_upgrade_event_id";
}
