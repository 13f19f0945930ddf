package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

/**
 * Toggles the cloud offline alarm for a device and shows how many time plans it has. Editing the
 * plans happens on a separate page, request 4701, and the config is re-read from the local cache
 * when that page returns.
 */
public class SettingDeviceOfflineAlarmFragment extends BaseModifyDeviceSettingInfoFragment
        implements SettingItemView.OnSettingItemClickListener, View.OnClickListener {

    SettingItemView offlineAlarmSwitch;
    RelativeLayout timePlanLayout;
    TextView timePlanCountText;

    DeviceOfflineAlarmBean alarmConfig;
    int requestId;

    @Override
    protected
    @LayoutRes
    int getLayoutId() {
        return R.layout.fragment_setting_device_offline_alarm;
    }

    /**
     * The config is read from the cache first so initView can draw it right away.
     * refreshConfig(true) then fetches from the cloud, with a loading indicator.
     */
    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        initData();
        initView(rootView);
        refreshConfig(true);
    }

    /**
     * Handles only the switch request sent by setAlarmEnabled. On success it re-reads the cached
     * config, which the request is expected to have updated.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                alarmConfig = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
                updateView();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_device_offline_alarm_title));
        titleBar.setLeftBackListener(this);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }


    private void openTimePlanPage() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 4701, null);
    }

    private void setAlarmEnabled(boolean enabled) {
        // the first enable uploads the default config, later changes only toggle the switch
        if ((alarmConfig == null || !alarmConfig.hasSetBefore()) && enabled) {
            requestId = appContext.cloudReqChangeOfflineMsgConfig(device.getCloudDeviceID(), DeviceOfflineAlarmBean.getDefault());
        } else {
            requestId = appContext.cloudReqChangeOfflineMsgButton(device.getCloudDeviceID(), enabled);
        }
        // A non-positive requestId gives no feedback here, and no loading indicator is shown.
        if (requestId > 0) {
            showLoading("");
        }
    }

    /**
     * The showLoading flag picks between the page's loading indicator (first entry) and the
     * save-button state (refresh triggered by hideProgress). On either outcome that indicator is
     * the one that gets cleared.
     */
    private void refreshConfig(boolean showLoading) {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskID) {
                if (showLoading) {
                    showLoading("");
                }
            }

            @Override
            public void onSuccess(BaseEvent event) {
                if (showLoading) {
                    dismissLoading();
                } else {
                    setSaveEnabled(false);
                }
                alarmConfig = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
                updateView();
            }

            @Override
            public void onFailure(BaseEvent event) {
                if (showLoading) {
                    dismissLoading();
                } else {
                    setSaveEnabled(false);
                }
                showToast(event.errorMsg);
            }
        });
        chain.dispatchTaskId(appContext.cloudReqGetOfflineMsgConfig(device.getCloudDeviceID()));
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        alarmConfig = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
    }

    private void initView(View v) {
        initTitleBar();
        offlineAlarmSwitch = (SettingItemView) v.findViewById(R.id.device_offline_alarm_switch_item);
        timePlanLayout = (RelativeLayout) v.findViewById(R.id.device_offline_alarm_time_select_relativeLayout);
        timePlanCountText = (TextView) v.findViewById(R.id.alarm_time_select_show_tv);
        offlineAlarmSwitch.setOnItemClickListener(this);
        ViewUtils.setOnClickListeners(this, new View[]{v.findViewById(R.id.device_offline_alarm_time_select_relativeLayout)});
        // initView assumes alarmConfig is non-null. updateView and onItemClicked tolerate null.
        offlineAlarmSwitch.setDualLineSwitch(alarmConfig.isEnable());
        if (alarmConfig.isEnable()) {
            timePlanLayout.setVisibility(View.VISIBLE);
            timePlanCountText.setText(getString(R.string.setting_msg_time_plan_count, alarmConfig.getTimePlans().size()));
        } else {
            timePlanLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void hideProgress() {
        refreshConfig(false);
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        if (settingItemView.getId() == R.id.device_offline_alarm_switch_item) {
            // A null config is treated as disabled, so a click enables the alarm. setAlarmEnabled
            // treats it as never set in that case.
            setAlarmEnabled(alarmConfig == null || !alarmConfig.isEnable());
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {

    }

    void updateView() {
        if (alarmConfig != null) {
            offlineAlarmSwitch.setSwitchChecked(alarmConfig.isEnable());
            if (alarmConfig.isEnable()) {
                timePlanLayout.setVisibility(View.VISIBLE);
                timePlanCountText.setText(getString(R.string.setting_msg_time_plan_count, alarmConfig.getTimePlans().size()));
            } else {
                timePlanLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for any result code, so the cache is re-read even if the time-plan page was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alarmConfig = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
        updateView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.device_offline_alarm_time_select_relativeLayout) {
            openTimePlanPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
