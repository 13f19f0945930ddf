package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.ProgressButton;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.SimpleDateFormat;

/**
 * 定时重启
 */
public class SettingRebootFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private int rebootRequestId;
    private int infoRequestId;
    private int timingRequestId;

    private RelativeLayout rebootTimeLayout;
    private RelativeLayout rebootDateLayout;
    private LinearLayout rebootTimeSettingLayout;
    private LinearLayout rebootCompleteLayout;
    private TextView rebootTimeTv;
    private TextView repeatDateTv;
    private TextView rebootHintTv;
    private ProgressButton rebootProgressButton;
    private RelativeLayout autoRebootLayout;
    private AnimationSwitch autoRebootSwitch;

    @SuppressWarnings("FieldCanBeLocal")
    private RebootInfoBean rebootInfo;

    private boolean supportTimingReboot;

    /**
     * 重启标志
     */
    private boolean rebooting;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_reboot;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    private void setupTitleBar() {
        int rid = R.string.setting_reboot_recorder_main_title;
        switch (device.getSubType()) {
            case 1://录像机
                // A channelId of -1 selects the device-level title. Channel views keep the
                // default recorder title.
                if (channelId == -1) {
                    rid = R.string.setting_reboot_nvr_recorder_main_title;
                }
                break;
            case 4://智能门铃
                rid = R.string.setting_reboot_doorbell_recorder_main_title;
                break;
            case 3:
                if (channelId == -1) {
                    rid = R.string.camera_display_reboot;
                }
                break;
            case 5:
                rid = R.string.setting_reboot_solar_controller_main_title;
                break;
            default:
                rid = R.string.setting_reboot_recorder_main_title;
        }
        titleBar.setCenterText(getString(rid));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void showRebootConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.device_setting_reboot_warning_dialog_text), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.device_setting_reboot_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        switch (button) {
                            case 1:
                                break;
                            case 2:
                                rebootDevice();
                                break;
                        }
                        // The dialog is dismissed for every button. Only button 2 starts a reboot.
                        dialog.dismiss();
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    private void showTimePicker() {
        String[] inputArray = rebootInfo.getTime().split(":");

        int[] timeArray = new int[3];

        // The stored time is split on ":" into hour, minute and second. Any part that is missing
        // or empty becomes 0, so "3:30" opens the picker at 3:30:00.
        for (int i = 0; i < 3; i++) {
            if (inputArray.length > i && !TextUtils.isEmpty(inputArray[i])) {
                timeArray[i] = Integer.parseInt(inputArray[i]);
            } else {
                timeArray[i] = 0;
            }
        }
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(modifyActivity);
        builder.addColumn(TimePickerDialog.TYPE_HOUR, timeArray[0], true, true);
        builder.addColumn(TimePickerDialog.TYPE_MINUTE, timeArray[1], true, true);
        builder.addColumn(TimePickerDialog.TYPE_SECOND, timeArray[2], true, true);
        builder.setTitle(getString(R.string.setting_reboot_recorder_reboot_time));
        builder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onTimeSelected(String... times) {
                // If the chosen time is unchanged, no request is sent.
                if ((times[0] + ":" + times[1] + ":" + times[2]).equals(rebootInfo.getTime())) {
                    return;
                }

                rebootInfo.setTime(times[0] + ":" + times[1] + ":" + times[2]);
                sendTimingRebootRequest();
            }
        });
        builder.build().show();
    }

    private void sendTimingRebootRequest() {
        timingRequestId = appContext.devReqTimingReboot(device.getDeviceID(), rebootInfo, listType, channelId);
        // A negative request ID means the request was never sent. The local copy, which was
        // already edited by the caller, is reloaded so that the switch and rows go back to the
        // device's stored values.
        if (timingRequestId < 0) {
            rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
            showToast(appContext.getErrorMessage(timingRequestId));
        } else {
            showLoading("");
        }
        autoRebootSwitch.animateSwitch(rebootInfo.isEnabled());
        refreshRebootViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    private void refreshRebootViews() {
        rebootTimeSettingLayout.setVisibility(rebootInfo.isEnabled() ? View.VISIBLE : View.GONE);
        if (rebootInfo.isEnabled()) {
            rebootTimeTv.setText(rebootInfo.getTime());
            repeatDateTv.setText(rebootInfo.getDayString());
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        channelId = modifyActivity.getChannelId();
        listType = modifyActivity.getListType();
        rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
        int day = rebootInfo.getDay();
        boolean enabled = rebootInfo.getEnabled() == 1;
        String time = rebootInfo.getTime();
        Logger.log(TAG, rebootInfo.toString());
        // When channelId is 0 or more, that channel's support flag is checked. A negative channelId
        // means the device as a whole is checked.
        supportTimingReboot = ((channelId >= 0) && device.getChannelBeanByID(channelId).isSupportTimingReboot()) ||
                ((channelId < 0) && device.isSupportTimingReboot());

        // This runs before initView. The loading dialog is shown only on this first request; the
        // refresh in hideProgress passes false.
        requestTimingRebootInfo(true);
    }

    private void initView(View rootView) {
        setupTitleBar();
        if (!supportTimingReboot) {
            autoRebootLayout = (RelativeLayout) rootView.findViewById(R.id.auto_reboot_relativeLayout);
            autoRebootLayout.setVisibility(View.GONE);
        }
        autoRebootSwitch = (AnimationSwitch) rootView.findViewById(R.id.setting_auto_reboot_switch);
        autoRebootSwitch.setOnClickListener(this);
        autoRebootSwitch.setCheckedDelayed(rebootInfo.isEnabled());
        rebootTimeSettingLayout = (LinearLayout) rootView.findViewById(R.id.reboot_time_setting_linearLayout);
        rebootTimeSettingLayout.setVisibility(rebootInfo.isEnabled() ? View.VISIBLE : View.GONE);
        rebootTimeLayout = (RelativeLayout) rootView.findViewById(R.id.reboot_time_relativeLayout);
        rebootTimeLayout.setOnClickListener(this);
        rebootDateLayout = (RelativeLayout) rootView.findViewById(R.id.reboot_date_relativeLayout);
        rebootDateLayout.setOnClickListener(this);
        rebootTimeTv = (TextView) rootView.findViewById(R.id.reboot_time_show_tv);
        repeatDateTv = (TextView) rootView.findViewById(R.id.repeat_date_show_tv);
        rebootProgressButton = (ProgressButton) rootView.findViewById(R.id.reboot_progress_button);
        rebootProgressButton.setOnClickListener(this);
        rebootCompleteLayout = (LinearLayout) rootView.findViewById(R.id.setting_reboot_complete);
        rebootHintTv = (TextView) rootView.findViewById(R.id.reboot_hint_tv);
        refreshRebootViews();

        rebootHintTv.setText(device.isSupportTimingReboot() ? getString(R.string.device_setting_reboot_you_can_try) : "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Replies are matched to the request that was last issued. Events with any other ID are
        // ignored here.
        if (rebootRequestId == event.id) {
            dismissLoading();
            switch (event.param0) {
                case 0://重启设备成功
                // 143 is treated the same as 0, as a completed reboot.
                case 143:
                    rebooting = false;
                    // The bar fills to 100 over 1000 ms. The first delayed step runs when the fill
                    // is done and shows the completion state. The second, at 2000 ms, restores the
                    // idle button.
                    rebootProgressButton.animateProgress(100, 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rebootProgressButton.resetProgress();
                            rebootProgressButton.setText("");
                            rebootCompleteLayout.setVisibility(View.VISIBLE);
                            // The schedule is re-read after the reboot so the rows match the
                            // device.
                            rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
                            showRebootSuccessHint();
                            refreshRebootViews();
                        }
                    }, 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rebootCompleteLayout.setVisibility(View.GONE);
                            rebootProgressButton.setActiveColor(R.color.setting_reboot_immediately_btn_color);
                            rebootProgressButton.setText(getString(R.string.device_setting_reboot_button_text));
                        }
                    }, 2000);
                    break;
                case 141://正在重启
                    // While this flag is set, onClick ignores every click. It is cleared by the
                    // success and failure replies.
                    rebooting = true;
                    rebootCompleteLayout.setVisibility(View.GONE);
                    rebootProgressButton.setActiveColor(R.color.common_btn_progress_active_color);
                    rebootProgressButton.setText("");
                    rebootProgressButton.setProgressManually(0);
                    rebootProgressButton.setProgressFormat(getString(R.string.device_setting_reboot_progress_button_text));
                    // The bar advances over 90 seconds while the reply that ends the reboot is
                    // awaited.
                    rebootProgressButton.animateProgress(100, 90 * 1000);

                    rebootHintTv.setVisibility(View.GONE);
                    break;
                default:
                    rebooting = false;
                    showToast(appContext.getErrorMessage(event.param1));
                    Logger.log(TAG, appContext.getErrorMessage(event.param1));
                    rebootCompleteLayout.setVisibility(View.GONE);
                    rebootProgressButton.resetProgress();
                    rebootProgressButton.setText(getString(R.string.device_setting_reboot_button_text));
                    rebootProgressButton.setActiveColor(R.color.setting_reboot_immediately_btn_color);
                    showRebootSuccessHint();
            }
        } else if (timingRequestId == event.id) {
            dismissLoading();
            rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
            autoRebootSwitch.animateSwitch(rebootInfo.isEnabled());
            refreshRebootViews();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (infoRequestId == event.id) {
            // The save action stays off after every info reply, because changes are sent as soon
            // as they are made and nothing is left to save.
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 == 0) {
                rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
                refreshRebootViews();
                // The switch animation is delayed 200 ms, presumably to let the refreshed layout
                // settle first.
                titleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoRebootSwitch.animateSwitch(rebootInfo.isEnabled());
                    }
                }, 200);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    protected void showRebootSuccessHint() {
        String timeFormat = getString(R.string.device_setting_reboot_success_hint_time_format);
        SimpleDateFormat format = IpcUtils.createChinaDateFormat(timeFormat);

        String dateStr = format.format(IpcUtils.getChinaCalendar().getTime());
        String hintStr = getString(R.string.device_setting_reboot_success_hint, dateStr);
        rebootHintTv.setText(hintStr);
        rebootHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        requestTimingRebootInfo(false);
    }

    protected void rebootDevice() {
        rebootRequestId = appContext.devReqReboot(device.getDeviceID(), listType, channelId);
        if (rebootRequestId < 0) {
            showToast(appContext.getErrorMessage(rebootRequestId));
        } else {
            showLoading("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            rebootInfo = appContext.devGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
            refreshRebootViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (rebooting) {
            Logger.log(TAG, "cannot perform click when rebooting");
            return;
        }
        switch (v.getId()) {
            case R.id.setting_auto_reboot_switch:
                // The switch flips the local copy first. If the request cannot be sent,
                // sendTimingRebootRequest restores the stored value.
                rebootInfo.setEnabled(!rebootInfo.isEnabled());
                sendTimingRebootRequest();
                break;
            case R.id.reboot_time_relativeLayout:
                showTimePicker();
                break;
            case R.id.reboot_date_relativeLayout:
                Bundle rebootBundle = new Bundle();
                // The repeat screen returns its result through onActivityResult with result code
                // 1. The reboot info is then read again instead of being taken from the extra.
                rebootBundle.putInt("setting_device_setting_repeat_mode", rebootInfo.getDay());
                DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId,
                        listType, 1301, rebootBundle);
                break;
            case R.id.reboot_progress_button:
                showRebootConfirmDialog();
                break;
        }
    }

    private void requestTimingRebootInfo(boolean showLoadingDialog) {
        if (supportTimingReboot) {
            infoRequestId = appContext.devReqGetTimingRebootInfo(device.getDeviceID(), listType, channelId);
            // Only positive IDs count as issued. A zero or negative ID is treated as an error code
            // and shown as a toast.
            if (infoRequestId > 0) {
                if (showLoadingDialog) {
                    showLoading(null);
                }
            } else {
                setSaveEnabled(false);
                showToast(appContext.getErrorMessage(infoRequestId));
            }
        }
    }
}
