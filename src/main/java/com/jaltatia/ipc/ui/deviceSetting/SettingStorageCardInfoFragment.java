package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.ProgressButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Settings page for one storage medium of a device: a micro SD card, or one hard disk when
 * isHardDisk() is true. Each device request returns an id, and its result arrives later in
 * onAppEvent, where it is matched against the stored id fields.
 */
public class SettingStorageCardInfoFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private ImageView storageCardTypeIv, loopRecordBgIv, hardDiskLoopRecordBgIv;
    private TextView initiateBtn, statusOnTv, statusHintTv, usedTotalSizeTv, usedSizeTv;
    private ProgressButton settingProgressBar, hardDiskProgressBar;
    private LinearLayout propertyLayout;
    private RelativeLayout loopRecordLayout, recordableTimeLayout;
    private AnimationSwitch loopRecordSwitch;
    private TextView recordableTimeTv, recordedTimeTv, startRecordTimeTv;
    private RelativeLayout recordedTimeLayout, startRecordTimeLayout;
    private FormatSDCardProgressDialog formatProgressDialog;
    private View hardDiskInfoLayout, sdcardInfoLayout;
    private DeviceStorageInfo storageInfo;
    private boolean loopRecordOn;
    private boolean formatResultHandled;
    /**
     * Each *RequestId holds the id of the latest request of that kind, so only the newest response
     * of each kind is acted on. storageIndex picks the hard disk within the storage list and is
     * always 0 for SD cards.
     */
    private int formatRequestId, loopStatusRequestId, assistantRequestId, storageInfoRequestId, storageIndex;
    /**
     * usedPercent and usedTotalText are computed in applyRecordingStatus or updateUsageBar and
     * read later by updateLoopRecordViews.
     */
    private float usedPercent;
    private String usedTotalText;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_sdcard;
    }

    @Override
    public void hideProgress() {
        requestStorageAssistantInfo(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_sdcard_loop_record_switch:
                toggleLoopRecord();
                break;
            case R.id.initiate_btn:
                showFormatConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The order matters: initData sets device, listType and storageIndex and loads
        // storageInfo, which initView then reads to choose layouts and fill the status.
        initData();
        initView(rootView);
        // An assistant-info request that succeeds is followed by a storage-info request (see
        // onAppEvent), and that response refreshes the status again.
        requestStorageAssistantInfo(true);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Format events may arrive many times for one request id: progress first, then one final
        // result. onFormatResult ignores any result after the first.
        if (formatRequestId == event.id) {
            dismissLoading();
            Logger.log(TAG, event.toString());
            // 162: format finished, 161: formatting progress, 163: format failed
            if (event.param0 == 162) {
                onFormatResult(true);
                // A result code of 1 is set on the host activity after a successful format, the
                // same code the back button sets.
                this.modifyActivity.setResult(1);
            } else if (event.param0 == 161) {
                formatProgressDialog.updateProgressWithText(getString(R.string.setting_format_sdcard_dialog_title_formatting), String.valueOf(event.param1) + "%", event.param1);
            } else if (event.param0 == 163) {
                onFormatResult(false);
            } else if (event.param0 < 0) {
                onFormatResult(false);
            }
        } else if (storageInfoRequestId == event.id) {
            dismissLoading();
            setSaveEnabled(false);
            if (event.param0 == 0) {
                refreshDeviceAndStatus();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (loopStatusRequestId == event.id) {
            if (event.param0 == 0) {
                refreshStatus();
            } else {
                // The switch was flipped before the device answered (see toggleLoopRecord). On
                // failure it is flipped back so it matches the device again.
                loopRecordOn = !loopRecordOn;
                loopRecordSwitch.animateSwitch(loopRecordOn);
                showToast(appContext.getErrorMessage(event.param1));
            }

        } else if (assistantRequestId == event.id) {
            if (event.param0 == 0) {
                requestStorageInfos();
            } else {
                dismissLoading();
                setSaveEnabled(false);
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Reads the cached storage list for this device and channel. Hard disks use the entry at
     * storageIndex, SD cards always use the first entry. A null or empty list leaves storageInfo
     * null, and later code must check for that.
     */
    private void loadStorageInfo() {
        if (isHardDisk()) {
            ArrayList<DeviceStorageInfo> storageInfoList = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelId);
            if (storageInfoList != null && !storageInfoList.isEmpty()) {
                storageInfo = storageInfoList.get(storageIndex);
            } else {
                storageInfo = null;
            }
        } else if (!isHardDisk()) {
            ArrayList<DeviceStorageInfo> storageInfoList = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelId);
            if (storageInfoList != null && !storageInfoList.isEmpty()) {
                storageInfo = storageInfoList.get(0);
            } else {
                storageInfo = null;
            }
        }
    }

    private void setupTitleBar() {
        // For a hard disk the title appends storageInfo.getDiskName() when storageInfo has been
        // loaded.
        titleBar.setCenterText(isHardDisk() ? getString(R.string.setting_hard_disk) + (storageInfo != null ? storageInfo.getDiskName() : "") : getString(R.string.setting_micro_sdcard));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.setResult(1);
                modifyActivity.finish();
            }
        });
    }

    private void formatSdCard() {
        if (storageInfo == null) {
            return;
        }
        // A negative id means the request was not sent and is itself an error code. The progress
        // dialog is only shown once a request is in flight, and the handled flag is reset so the
        // next result is shown.
        formatRequestId = appContext.devReqFormatSD(device.getDeviceID(), storageInfo.getDiskName(), listType);
        if (formatRequestId < 0) {
            showToast(appContext.getErrorMessage(formatRequestId));
        } else {
            formatProgressDialog = FormatSDCardProgressDialog.newInstance();
            formatProgressDialog.show(getParentFragmentManager(), TAG);
            formatResultHandled = false;
        }
    }

    private void toggleLoopRecord() {
        // The switch moves as soon as the request is accepted, before the device confirms.
        // onAppEvent reverts it if the device reports an error. Here only ids above 0 count as
        // success.
        loopStatusRequestId = appContext.devReqSetStorageLoopStatus(device.getDeviceID(), !loopRecordOn, listType);
        if (loopStatusRequestId > 0) {
            loopRecordOn = !loopRecordOn;
            loopRecordSwitch.animateSwitch(loopRecordOn);
        } else {
            showToast(appContext.getErrorMessage(loopStatusRequestId));
        }
    }

    /**
     * In loop mode the percentage bar and property rows are replaced by a "loop on / total" label.
     * The bar still gets its values so it is correct if loop mode is turned off. A bar at 100% or
     * more uses the "full" colour.
     */
    private void updateLoopRecordViews() {
        ViewUtils.setVisibility(loopRecordOn ? View.VISIBLE : View.GONE, loopRecordBgIv, usedTotalSizeTv);
        ViewUtils.setVisibility(loopRecordOn ? View.GONE : View.VISIBLE, propertyLayout, recordableTimeLayout, settingProgressBar);
        settingProgressBar.updateProgress(usedPercent, true);
        settingProgressBar.setActiveColor(usedPercent < 100 ? R.color.setting_sdcard_normal_progress_color : R.color.setting_sdcard_full_progress_color);
        settingProgressBar.setText(usedTotalText);
        if (loopRecordOn) {
            usedTotalSizeTv.setText(getString(R.string.setting_loop_record_on).concat("/").concat(formatSize(storageInfo.getTotalSpace())));
            if (storageInfo.isSupportMoreSDInfo()) {
                ViewUtils.setVisibility(View.VISIBLE, propertyLayout, startRecordTimeLayout, recordedTimeLayout);
            }
        }
    }

    private void requestStorageInfos() {
        // Type 0 devices ask for SD info. All other types ask for hard-disk info. A negative id
        // ends the loading state at once, because no event will follow.
        storageInfoRequestId = device.getType() == 0 ? appContext.devReqGetSDInfos(device.getDeviceID(), listType) : appContext.devReqGetHardDiskInfo(device.getDeviceID(), listType);
        if (storageInfoRequestId < 0) {
            dismissLoading();
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(storageInfoRequestId));
        }
    }

    /**
     * Rebuilds the whole status area from the cached storage info. A missing storageInfo is
     * treated as status 0. The steps are: status text per code, then SD abnormal-detect override,
     * then loop and recording rows, then the free-space-zero override.
     */
    private void refreshStatus() {
        loadStorageInfo();
        int status = storageInfo == null ? 0 : storageInfo.getStatus();
        switch (status) {
            case 3:
                applyStatus(status, getString(R.string.setting_micro_sdcard_status_not_enough), isHardDisk() ? getString(R.string.hard_disk_not_enough_hint) :
                        getString(R.string.sdcard_not_enough_hint), R.color.black_60,
                        formatSize(storageInfo.getTotalSpace()),
                        appContext.devGetRecordableLength(device.getDeviceID(), storageIndex, this.listType));
                break;
            case 0:
            case 5:
            case 8:
                applyStatus(status, getString(isHardDisk() ? R.string.setting_hard_disk_status_none : R.string.setting_micro_sdcard_status_none), "", R.color.black_60,
                        getString(R.string.sdcard_abnormal_capacity), getString(R.string.setting_char));
                break;
            case 7:
                applyStatus(status, isHardDisk() && !loopRecordOn ? getString(R.string.setting_storage_card_status_full) : getString(R.string.setting_storage_card_status_full),
                        isHardDisk() && !loopRecordOn ? getString(R.string.setting_hard_disk_status_full_hint) : "", R.color.black_60,
                        formatSize(storageInfo.getTotalSpace()),
                        appContext.devGetRecordableLength(device.getDeviceID(), storageIndex, this.listType));
                break;
            case 1:
                applyStatus(status, getString(R.string.setting_micro_sdcard_status_unformatted), isHardDisk() ? getString(R.string.hard_disk_unformatted_hint) :
                        getString(R.string.sdcard_unformatted_hint), R.color.black_60, getString(R.string.sdcard_abnormal_capacity),
                        getString(R.string.setting_char));
                break;
            case 2:
            case 4:
            case 10:
                // micro SD cards below 8 GB are reported as not large enough
                if (storageInfo.getTotalSpace() / 1073741824L < 8 && !isHardDisk()) {
                    applyStatus(status, getString(R.string.setting_micro_sdcard_status_not_enough), getString(R.string.sdcard_not_enough_hint), R.color.black_60,
                            formatSize(storageInfo.getTotalSpace()),
                            appContext.devGetRecordableLength(device.getDeviceID(), storageIndex, this.listType));
                } else {
                    applyStatus(status, getString(R.string.setting_micro_sdcard_status_normal), "", R.color.black_60,
                            formatSize(storageInfo.getTotalSpace()),
                            appContext.devGetRecordableLength(device.getDeviceID(), storageIndex, this.listType));
                }
                break;
            case 9:
                applyStatus(status, getString(R.string.setting_micro_sdcard_status_data_error), isHardDisk() ? getString(R.string.hard_disk_data_error_hint) :
                        getString(R.string.sdcard_data_error_hint), R.color.black_60, getString(R.string.sdcard_abnormal_capacity), getString(R.string.setting_char));
                break;
            default:
                applyStatus(status, getString(R.string.setting_micro_sdcard_status_abnormal), isHardDisk() ? getString(R.string.hard_disk_abnormal_hint) :
                        getString(R.string.sdcard_abnormal_hint), R.color.black_60, getString(R.string.sdcard_abnormal_capacity), getString(R.string.setting_char));
                break;
        }

        // For SD cards, a write-protect, read-only or detect-status problem replaces the text and
        // blanks the usage bar. The loop and recording rows are then skipped entirely.
        if (!isHardDisk() && handleAbnormalStatus(storageInfo)) {
            settingProgressBar.updateProgress(0f, true);
            settingProgressBar.setText("\u2014/\u2014");
            ViewUtils.setVisibility(View.GONE, propertyLayout, loopRecordLayout, loopRecordBgIv);
            return;
        }

        // loopRecordOn is taken from the device here, so the switch and usage views follow the
        // stored state after each refresh.
        loopRecordOn = storageInfo != null && storageInfo.isLoop();

        if (storageInfo != null && storageInfo.isSupportHardDiskManager() && !isHardDisk()) {
            String recordableTime = appContext.devGetRecordableLength(device.getDeviceID(), storageIndex, this.listType);
            loopRecordSwitch.setCheckedDelayed(loopRecordOn);
            applyRecordingStatus(status, storageInfo.getRecordStartTime(), storageInfo.getRecordDurationTime(), recordableTime);
        } else if (isHardDisk() && storageInfo != null && !storageInfo.isLoop() && storageInfo.isAlmostFull()) {
            statusHintTv.setText(getString(R.string.setting_hard_disk_almost_full_hint));
            showToast(getString(R.string.setting_hard_disk_almost_full_hint));
        }

        // When loop recording is off and free space is exactly 0, the status becomes "full"
        // regardless of the text chosen by the switch above, for each status that shows a usage
        // bar.
        if (storageInfo != null && storageInfo.isSupportHardDiskManager()
                && (status == 2 || status == 10 || status == 4 || status == 3 || status == 7)
                && !storageInfo.isLoop() && storageInfo.getFreeSpace() == 0) {
            if (!isHardDisk()) {
                statusOnTv.setText(getString(R.string.setting_storage_card_status_full));
                statusHintTv.setText(getString(R.string.setting_micro_sdcard_status_full_hint));
            } else {
                statusOnTv.setText(getString(R.string.setting_storage_card_status_full));
                statusHintTv.setText(getString(R.string.setting_hard_disk_status_full_hint));
            }
        }

    }

    /**
     * Status codes 2, 3, 4, 7 and 10 show a real usage bar. Every other code shows an empty "—/—"
     * bar.
     */
    private void applyStatus(int status, String statusText, String hintText, int hintColorRes, String usedTotalText, String propertyValue) {
        statusOnTv.setText(statusText);
        statusHintTv.setText(hintText);
        statusHintTv.setTextColor(getResources().getColor(hintColorRes));
        boolean showLoopProgress = status == 4
                || status == 2
                || status == 10
                || status == 3
                || status == 7;
        updateUsageBar(showLoopProgress);
    }

    /**
     * Returns true only when it has written an abnormal status. Null info, invalid storage and
     * status 1 are left to the caller's own text. Write protection wins over read-only, and
     * read-only wins over the detect status. Unknown detect codes return false.
     */
    private boolean handleAbnormalStatus(DeviceStorageInfo storageInfo) {
        if (storageInfo == null || storageInfo.isStorageInvalid() || storageInfo.getStatus() == 1) {
            return false;
        }
        if (storageInfo.isWriteProtect()) {
            statusHintTv.setText(R.string.sdcard_write_protection);
        } else if (storageInfo.isReadOnly()) {
            statusHintTv.setText(R.string.sdcard_read_only);
        } else {
            switch (storageInfo.getDetectStatus()) {
                case 8:
                    statusHintTv.setText(R.string.sdcard_detect_status_abnormal);
                    break;
                case 7:
                    statusHintTv.setText(R.string.sdcard_detect_status_broken);
                    break;
                case 4:
                    statusHintTv.setText(R.string.sdcard_low_speed);
                    break;
                case 3:
                    statusHintTv.setText(R.string.sdcard_suspect_dilatant);
                    break;
                case 2:
                    statusHintTv.setText(R.string.sdcard_dilatant);
                    break;
                default:
                    return false;
            }
        }
        statusOnTv.setText(getString(R.string.setting_micro_sdcard_status_abnormal));
        statusHintTv.setTextColor(getResources().getColor(R.color.black_60));
        updateUsageBar(false);
        return true;
    }

    private void applyRecordingStatus(int status, String startRecordTime, String recordedTimeValue, String recordableTimeValue) {
        // Same status set as applyStatus except 4: recording rows and the loop switch are only
        // shown for these codes.
        if (status == 2
                || status == 10
                || status == 3
                || status == 7) {
            if (storageInfo.isSupportMoreSDInfo()) {
                ViewUtils.setVisibility(View.VISIBLE, recordedTimeLayout, startRecordTimeLayout);
                recordedTimeTv.setText(recordedTimeValue);
                startRecordTimeTv.setText(startRecordTime);
            } else {
                ViewUtils.setVisibility(View.GONE, recordedTimeLayout, startRecordTimeLayout);
            }
            recordableTimeTv.setText(recordableTimeValue);
            ViewUtils.setVisibility(View.VISIBLE, recordableTimeLayout, propertyLayout, loopRecordLayout);
            String totalText = formatSize(storageInfo.getTotalSpace());
            String usedText = formatSize(storageInfo.getTotalSpace() - storageInfo.getFreeSpace());
            // Percentage of the card in use. Example: 32 GiB total with 8 GiB free gives 100 - 25
            // = 75.
            usedPercent = 100 - (storageInfo.getFreeSpace() / (float) storageInfo.getTotalSpace()) * 100;
            usedTotalText = usedText.concat("/").concat(totalText);
            updateLoopRecordViews();
        } else {
            settingProgressBar.updateProgress(0f, true);
            settingProgressBar.setText("\u2014/\u2014");
            ViewUtils.setVisibility(View.GONE, propertyLayout, loopRecordLayout, loopRecordBgIv, usedTotalSizeTv);
        }
    }

    /**
     * Usage bar in the hard-disk layout. In loop mode it is swapped for a "loop on / total" label.
     * Without a usage status it shows an empty bar.
     */
    private void updateUsageBar(boolean showLoopProgress) {
        if (!showLoopProgress) {
            ViewUtils.setVisibility(View.GONE, hardDiskLoopRecordBgIv, usedSizeTv);
            ViewUtils.setVisibility(View.VISIBLE, hardDiskProgressBar);
            hardDiskProgressBar.updateProgress(0f, true);
            hardDiskProgressBar.setText("\u2014/\u2014");
            return;
        }
        ViewUtils.setVisibility(loopRecordOn ? View.VISIBLE : View.GONE, hardDiskLoopRecordBgIv, usedSizeTv);
        ViewUtils.setVisibility(loopRecordOn ? View.GONE : View.VISIBLE, hardDiskProgressBar);
        String totalText = formatSize(storageInfo.getTotalSpace());
        String usedText = formatSize(storageInfo.getTotalSpace() - storageInfo.getFreeSpace());
        usedPercent = 100 - (storageInfo.getFreeSpace() / (float) storageInfo.getTotalSpace()) * 100;
        usedTotalText = usedText.concat("/").concat(totalText);
        hardDiskProgressBar.updateProgress(usedPercent, true);
        hardDiskProgressBar.setActiveColor(usedPercent < 100 ? R.color.setting_sdcard_normal_progress_color : R.color.setting_sdcard_full_progress_color);
        hardDiskProgressBar.setText(usedTotalText);
        if (loopRecordOn) {
            usedSizeTv.setText(getString(R.string.setting_loop_record_on).concat("/").concat(formatSize(storageInfo.getTotalSpace())));
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        titleBar = modifyActivity.getTitleBar();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        if (isHardDisk()) {
            // The hard-disk item index comes from the fragment arguments and defaults to the first
            // disk when absent.
            storageIndex = getArguments().getInt("setting_device_setting_hard_disk_item_detail", 0);
        } else {
            storageIndex = 0;
        }
        loadStorageInfo();
    }

    private void initView(View view) {
        TextView statusTitleTv = view.findViewById(R.id.sdcard_status_title_tv);
        statusTitleTv.setText(isHardDisk() ? getString(R.string.setting_hard_disk_status_title) : getString(R.string.setting_micro_sdcard_status_title));
        storageCardTypeIv = view.findViewById(R.id.storage_card_type_iv);
        storageCardTypeIv.setImageResource(isHardDisk() ? R.drawable.device_setting_hard_disk : R.drawable.device_setting_sdcard);
        initiateBtn = view.findViewById(R.id.initiate_btn);
        initiateBtn.setOnClickListener(this);
        statusOnTv = view.findViewById(R.id.sdcard_status_on_show_tv);
        statusHintTv = view.findViewById(R.id.sdcard_status_hint_tv);
        usedSizeTv = view.findViewById(R.id.hard_disk_used_size_divide_total_size_tv);
        hardDiskLoopRecordBgIv = view.findViewById(R.id.hard_disk_loop_record_mode_bg_iv);
        hardDiskProgressBar = view.findViewById(R.id.hard_disk_condition_progress_bar);
        recordableTimeLayout = view.findViewById(R.id.recordable_time_relativeLayout);
        recordedTimeLayout = view.findViewById(R.id.recorded_time_relativeLayout);
        startRecordTimeLayout = view.findViewById(R.id.start_record_time_relativeLayout);
        recordableTimeTv = view.findViewById(R.id.sdcard_recordable_time_tv);
        recordedTimeTv = view.findViewById(R.id.sdcard_recorded_time_tv);
        startRecordTimeTv = view.findViewById(R.id.sdcard_start_record_time_tv);
        hardDiskInfoLayout = view.findViewById(R.id.hard_disk_info_show_linearLayout);
        sdcardInfoLayout = view.findViewById(R.id.sdcard_info_show_linearLayout);
        // Devices with hard-disk-manager support that are not a hard disk use the SD card layout.
        // All others, including a null storageInfo, use the hard-disk layout.
        if (storageInfo != null && storageInfo.isSupportHardDiskManager() && !isHardDisk()) {
            hardDiskInfoLayout.setVisibility(View.GONE);
            sdcardInfoLayout.setVisibility(View.VISIBLE);
        } else {
            hardDiskInfoLayout.setVisibility(View.VISIBLE);
            sdcardInfoLayout.setVisibility(View.GONE);
        }
        propertyLayout = view.findViewById(R.id.sdcard_property_linearLayout);
        loopRecordLayout = view.findViewById(R.id.sdcard_loop_record_relativeLayout);
        settingProgressBar = view.findViewById(R.id.setting_storage_condition_progress_bar);
        loopRecordBgIv = view.findViewById(R.id.loop_record_mode_bg_iv);
        usedTotalSizeTv = view.findViewById(R.id.used_size_divide_total_size_tv);
        loopRecordSwitch = view.findViewById(R.id.setting_sdcard_loop_record_switch);
        loopRecordSwitch.setOnClickListener(this);
        // The title bar is set up after refreshStatus, once storageInfo has been loaded.
        refreshStatus();
        setupTitleBar();
    }

    private void showFormatConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.setting_initiation),
                !isHardDisk() ? getString(R.string.setting_sdcard_format_warrning) : getString(R.string.setting_hard_disk_format_warrning), false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int action, TipsDialog dialog) {
                        switch (action) {
                            case 2:
                                // Format is sent before the confirmation dialog closes. Button 1
                                // only cancels.
                                formatSdCard();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show(getParentFragmentManager(), TAG);
    }

    private boolean isHardDisk() {
        // Only type 1 with sub-type 1 counts as a hard disk. Every other type or sub-type uses the
        // SD card paths.
        return device.getType() == 1 && device.getSubType() == 1;
    }

    private void refreshDeviceAndStatus() {
        device = modifyActivity.refreshDeviceBean();
        refreshStatus();
    }

    private void onFormatResult(boolean success) {
        // Progress and result events can repeat for the same request, so only the first result is
        // shown.
        if (formatResultHandled) {
            return;
        }
        formatResultHandled = true;
        if (success) {
            formatProgressDialog.updateProgressWithText(device.getType() == 0
                            ? getString(R.string.setting_format_sdcard_dialog_title_complete)
                            : getString(R.string.setting_format_hard_disk_dialog_title_complete),
                    null, 100);
            // The "complete" text stays visible for one second before the dialog closes.
            // dismissAllowingStateLoss is used because the fragment state may already be saved by
            // then.
            initiateBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    formatProgressDialog.dismissAllowingStateLoss();
                    modifyActivity.initEventHandler();
                }
            }, 1000);
        } else {
            formatProgressDialog.dismiss();
            String title = !isHardDisk() ? getString(R.string.setting_format_sdcard_dialog_title_failed)
                    : getString(R.string.setting_format_hard_disk_dialog_title_failed);
            String content = !isHardDisk() ? getString(R.string.setting_format_sdcard_dialog_content_failed)
                    : getString(R.string.setting_format_hard_disk_dialog_content_failed);
            TipsDialog.newInstance(title, content, false, false)
                    .setButton(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int action, TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show(getParentFragmentManager(), TAG);
        }
        // Storage info is reloaded after either outcome, so the status shows the card as it is
        // after the format.
        requestStorageInfos();
    }

    private void requestStorageAssistantInfo(boolean showLoading) {
        assistantRequestId = appContext.devReqLoadStorageAssistantInfo(device.getDeviceID(), listType, channelId);
        // Only ids above 0 count as a sent request. Any other value is shown as an error code.
        if (assistantRequestId > 0) {
            if (showLoading) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(assistantRequestId));
        }
    }

    /**
     * Formats bytes with one decimal in binary units, capped at G, so terabyte sizes still show in
     * G. Zero or negative sizes give the abnormal-capacity text. Subtracting 0.05 before %.1f
     * rounding makes values tend to round down instead of up. Example: 2038 bytes is 1.990 K,
     * minus 0.05 gives 1.940, shown as "1.9K" rather than "2.0K". Byte values are not adjusted.
     */
    public static String formatSize(long size) {
        int index = 0;
        float tempSize = size;
        if (tempSize <= 0) {
            return IPCApplication.instance.getString(R.string.sdcard_abnormal_capacity);
        }
        while (tempSize >= 1024) {
            tempSize /= 1024;
            index++;
        }
        switch (index) {
            case 0:
                return String.format(Locale.getDefault(), "%.1f", size * 1.0f).concat("B");
            case 1:
                return String.format(Locale.getDefault(), "%.1f", size / 1024f - 0.05).concat("K");
            case 2:
                return String.format(Locale.getDefault(), "%.1f", size / (1024f * 1024f) - 0.05).concat("M");
            case 3:
                return String.format(Locale.getDefault(), "%.1f", size / (1024f * 1024f * 1024f) - 0.05).concat("G");
            default:
                return String.format(Locale.getDefault(), "%.1f", size / (1024f * 1024f * 1024f) - 0.05).concat("G");
        }
    }
}
