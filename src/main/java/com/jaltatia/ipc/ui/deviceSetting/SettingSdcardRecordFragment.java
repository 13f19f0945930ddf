package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * This screen combines the SD card status and the switch and plan for SD card recording. Turning
 * recording off first closes any enabled face or people gallery, one request after another.
 */
public class SettingSdcardRecordFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener, View.OnClickListener {
    private SettingItemView sdCardItem;
    private SettingItemView recordSwitchItem;
    private RelativeLayout recordPlanLayout;
    private TextView recordPlanModeTv;
    private ImageView moveIcon;
    private ImageView timingIcon;

    private DeviceStorageInfo storageInfo;
    private boolean sdcardEnabled;
    private boolean recordEnabled;
    private int recordPlanRequestId;
    private int faceGalleryRequestId;
    private int peopleGalleryRequestId;

    private boolean faceGalleryOn;
    private boolean peopleGalleryOn;

    /**
     * Starts the gallery shutdown chain. The reply is handled in onFaceGalleryResult, which may go
     * on to the people gallery and then to the plan.
     */
    private void disableFaceGallery() {
        faceGalleryRequestId = appContext.devReqSetFaceGalleryStatus(device.getDeviceID(), listType, false, false);
        // Ids of 0 and below count as failures here, unlike the plan fragment, which treats only
        // negative ids as failures.
        if (faceGalleryRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceGalleryRequestId));
        }

    }

    /**
     * Last step of the gallery shutdown chain. It resends the current plan with the enable flag
     * set to false, which turns recording off. The loading shown earlier is dismissed here only on
     * failure; otherwise onRecordPlanResult dismisses it.
     */
    private void syncRecordPlan() {
        device = modifyActivity.refreshDeviceBean();
        ArrayList<RecordPlanBean> list = appContext.devGetRecordCustomPlanBeans(device.getDeviceID(), -1, listType);
        recordPlanRequestId = appContext.devReqSetRecordCustomPlanBeans(list, false, device.getDeviceID(), 0, listType);
        if (recordPlanRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(recordPlanRequestId));
        }
    }

    private void initRecordPlanViews() {
        recordSwitchItem = rootView.findViewById(R.id.setting_sd_card_record_switch_item);
        // The switch appears only when the device supports a plan and is online.
        if (device.isSupportRecordPlan() && device.isOnline()) {
            recordSwitchItem.setOnItemClickListener(this)
                    .setSwitchOn(device.isRecordPlanEnable())
                    .setItemEnabled(recordEnabled)
                    .setVisibility(View.VISIBLE);
        } else {
            recordSwitchItem.setVisibility(View.GONE);
        }

        recordPlanLayout = rootView.findViewById(R.id.record_plan_relativeLayout);
        // recordEnabled comes from the arguments. When it is false, the plan row is disabled and
        // the disable layer covers it.
        recordPlanLayout.setEnabled(recordEnabled);
        ViewUtils.setViewsVisibility(recordEnabled ? View.GONE : View.VISIBLE, new View[]{rootView.findViewById(R.id.disable_layer)});
        recordPlanModeTv = rootView.findViewById(R.id.record_plan_mode_tv);
        moveIcon = rootView.findViewById(R.id.setting_record_plan_move_iv);
        timingIcon = rootView.findViewById(R.id.setting_record_plan_timing_iv);
        updateRecordPlanMode(device.getRecordPlan());
        if (device.isSupportRecordPlan()) {
            // The plan row is hidden when the device is offline or recording is off.
            int visibility = (!device.isOnline() || !device.isRecordPlanEnable()) ? View.GONE : View.VISIBLE;
            recordPlanLayout.setVisibility(visibility);
            recordPlanLayout.setOnClickListener(this);
        } else {
            recordPlanLayout.setVisibility(View.GONE);
        }
    }

    private void initStorageItem() {
        sdCardItem = rootView.findViewById(R.id.setting_sd_card_item);
        // The storage row is shown only for the device itself (channelId -1), and only when it
        // supports local storage and is online.
        if (device.isSupportLocalStorage() && device.isOnline() && channelId == -1) {
            sdCardItem.setOnItemClickListener(this)
                    .setItemEnabled(sdcardEnabled)
                    .setVisibility(View.VISIBLE);
            refreshStorageInfo();
        } else {
            sdCardItem.setVisibility(View.GONE);
        }
    }

    private void refreshStorageInfo() {
        // Skips the lookup when the row is hidden, since updateStorageStatus writes to that row.
        if (sdCardItem.getVisibility() == View.VISIBLE) {
            ArrayList<DeviceStorageInfo> allStorageInfo = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelId);
            if (allStorageInfo == null || allStorageInfo.isEmpty()) {
                storageInfo = null;
            } else {
                // Only the first storage entry is shown. An empty or null list is treated as no
                // card.
                storageInfo = allStorageInfo.get(0);
            }
            updateStorageStatus();
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_sd_card_record));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * Opens the modify screen with page code 7. onActivityResult rebuilds the views on return.
     */
    private void openStorageSettings() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this,
                device.getDeviceID(),
                channelId,
                listType,
                7,
                new Bundle());
    }

    private void openRecordPlanSettings() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(),
                channelId,
                listType,
                46,
                new Bundle());
    }

    /**
     * Sends the current plan with its enable flag inverted. onRecordPlanResult updates the switch
     * after a reply.
     */
    private void toggleRecordPlan() {
        ArrayList<RecordPlanBean> list = appContext.devGetRecordCustomPlanBeans(device.getDeviceID(), -1, listType);
        recordPlanRequestId = appContext.devReqSetRecordCustomPlanBeans(list, !device.isRecordPlanEnable(), device.getDeviceID(), 0, listType);
        if (recordPlanRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(recordPlanRequestId));
        }
    }

    private void showCloseGalleryTips() {
        String tips;
        if (faceGalleryOn && peopleGalleryOn) {
            tips = getString(R.string.setting_close_sdcard_record_will_close_face_people_gallery_tips);
        } else if (faceGalleryOn) {
            tips = getString(R.string.setting_close_sdcard_record_will_close_face_gallery_tips);
        } else {
            tips = getString(R.string.setting_close_sdcard_record_will_close_people_gallery_tips);
        }
        TipsDialog dialog = TipsDialog.newInstance(tips, "", false, false)
                .setButtonText(2, getString(R.string.common_close), R.color.cancel_share_confirm_text_color)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btn, TipsDialog dialog) {
                        // Only button 2 (close) starts the shutdown chain, beginning with the face
                        // gallery when it is on. Any button dismisses the dialog.
                        if (btn == 2) {
                            if (faceGalleryOn) {
                                disableFaceGallery();
                            } else {
                                disablePeopleGallery();
                            }
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show(getParentFragmentManager(), TAG);
    }

    private void disablePeopleGallery() {
        peopleGalleryRequestId = appContext.devReqSetPeopleGalleryStatus(device.getDeviceID(), channelId, listType, false);
        if (peopleGalleryRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(peopleGalleryRequestId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        device = modifyActivity.refreshDeviceBean();
        // Refreshes and rebuilds after any returned activity, whatever the request or result code,
        // so changes made in child screens show here.
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_plan_relativeLayout) {
            openRecordPlanSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * On success this chains to the people gallery if it is on, otherwise straight to the plan
     * request. Any failure stops the chain and drops the loading.
     */
    private void onFaceGalleryResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            if (peopleGalleryOn) {
                peopleGalleryRequestId = appContext.devReqSetPeopleGalleryStatus(device.getDeviceID(), channelId, listType, false);
                if (peopleGalleryRequestId <= 0) {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(peopleGalleryRequestId));
                }
            } else {
                syncRecordPlan();
            }
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView();
    }

    private void onPeopleGalleryResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            syncRecordPlan();
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onRecordPlanResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            device = modifyActivity.refreshDeviceBean();
            // The switch and row visibility follow the refreshed device state, not the requested
            // value.
            recordSwitchItem.setSwitchChecked(device.isRecordPlanEnable());
            recordPlanLayout.setVisibility(device.isRecordPlanEnable() ? View.VISIBLE : View.GONE);
            setRefreshResult();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        Logger.debug(TAG, event.toString());
        // The ids are checked in order of plan, face, then people. Because each id field keeps its
        // last value, a stale id can still match a later event.
        if (recordPlanRequestId == event.id) {
            onRecordPlanResult(event);
        } else if (faceGalleryRequestId == event.id) {
            onFaceGalleryResult(event);
        } else if (peopleGalleryRequestId == event.id) {
            onPeopleGalleryResult(event);
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        int id = settingItemView.getId();
        if (id == R.id.setting_sd_card_item) {
            openStorageSettings();
        } else if (id == R.id.record_plan_relativeLayout) {

            openRecordPlanSettings();
        }
    }

    private void setStorageStatus(String status, int color, boolean isStorageSettingsEnable) {
        sdCardItem.setRightTextWithColor(status, getResources().getColor(color));
        sdCardItem.setClickable(isStorageSettingsEnable);
    }

    private void updateStorageStatus() {
        sdCardItem.setRightTextOnly(null);
        // Devices with cloud storage show the no-card state in grey; others show it in red.
        int normalColor = device.isSupportCloudStorage() ? R.color.text_black_54 : R.color.red;
        // A null storageInfo is treated as status 0, meaning no card.
        int status = storageInfo == null ? 0 : storageInfo.getStatus();
        switch (status) {
            case 0:
            case 5:
            case 8:
                setStorageStatus(getString(R.string.setting_micro_sdcard_status_none), normalColor, false);
                sdCardItem.setRightNextVisibleWithMargin(false);
                break;
            case 2:
            case 4:
                // cards smaller than 8 GB count as not enough
                if (storageInfo.getTotalSpace() / 1024 / 1024 / 1024 < 8) {
                    setStorageStatus(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, true);
                } else {
                    setStorageStatus(getString(R.string.setting_micro_sdcard_status_normal), R.color.text_black_54, true);
                }
                break;
            case 3:
                setStorageStatus(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, true);
                break;
            case 1:
                // 未格式化
                setStorageStatus(getString(R.string.setting_micro_sdcard_status_unformatted), R.color.red, true);
                break;
            case 7:
                setStorageStatus(getString(R.string.setting_storage_card_status_full), R.color.red, true);
                break;
            case 9:
                setStorageStatus(getString(R.string.setting_micro_sdcard_status_data_error), R.color.red, true);
                break;
            default:
                setStorageStatus(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, true);
                break;
        }
        // An abnormal flag from IpcUtils overrides the switch result for every status except
        // unformatted (1).
        if (status != 1 && IpcUtils.isStorageAbnormal(storageInfo)) {
            setStorageStatus(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, true);
        }

        // This runs last and overrides everything above. For a card in status 2, 3 or 4 on a
        // device with disk management, with no loop recording and 0 free bytes, the row shows as
        // full.
        if (storageInfo != null &&
                storageInfo.isSupportHardDiskManager() &&
                (storageInfo.getStatus() == 2 ||
                        storageInfo.getStatus() == 4 ||
                        storageInfo.getStatus() == 3) &&
                !storageInfo.isLoop() &&
                storageInfo.getFreeSpace() == 0) {
            setStorageStatus(getString(R.string.setting_storage_card_status_full), R.color.red, true);
        }
    }

    private void initData() {
        // Both flags default to false when the arguments lack them, and getArguments must not be
        // null.
        sdcardEnabled = getArguments().getBoolean("setting_sdcard_enable_status");
        recordEnabled = getArguments().getBoolean("setting_sdcard_record_enable_status");
        device = modifyActivity.refreshDeviceBean();
    }

    private void initView() {
        initTitleBar();
        initStorageItem();
        initRecordPlanViews();
    }

    /**
     * Modes 0, 1 and 5 show text; 2, 3 and 4 show the timing icon, the motion icon, or both. Any
     * other mode leaves the views as they were.
     */
    private void updateRecordPlanMode(int recordPlanMode) {
        switch (recordPlanMode) {
            case 0:
                recordPlanModeTv.setText(getString(R.string.setting_record_plan_24h));
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{recordPlanModeTv});
                ViewUtils.setViewsVisibility(View.GONE, new View[]{moveIcon, timingIcon});
                break;
            case 1:
                recordPlanModeTv.setText(getString(R.string.setting_record_plan_move));
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{recordPlanModeTv});
                ViewUtils.setViewsVisibility(View.GONE, new View[]{moveIcon, timingIcon});
                break;
            case 2:
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{timingIcon});
                ViewUtils.setViewsVisibility(View.GONE, new View[]{moveIcon, recordPlanModeTv});
                break;
            case 3:
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{moveIcon});
                ViewUtils.setViewsVisibility(View.GONE, new View[]{timingIcon, recordPlanModeTv});
                break;
            case 4:
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{timingIcon, moveIcon});
                ViewUtils.setViewsVisibility(View.GONE, new View[]{recordPlanModeTv});
                break;
            case 5:
                recordPlanModeTv.setText(getString(R.string.setting_record_plan_none));
                ViewUtils.setViewsVisibility(View.GONE, new View[]{moveIcon, timingIcon});
                ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{recordPlanModeTv});
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {
        int id = settingItemView.getId();
        if (id == R.id.setting_sd_card_record_switch_item) {
            // turning recording off while a face or people gallery is on asks before closing the galleries
            if ((device.isSupportFaceGallery() && device.isFaceGalleryEnabled() || device.isSupportPeopleGallery() && device.isPeopleGalleryEnabled()) && device.isRecordPlanEnable()) {
                faceGalleryOn = device.isSupportFaceGallery() && device.isFaceGalleryEnabled();
                peopleGalleryOn = device.isSupportPeopleGallery() && device.isPeopleGalleryEnabled();
                showCloseGalleryTips();
                return;
            }
            toggleRecordPlan();
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_sdcard_record;
    }
}
