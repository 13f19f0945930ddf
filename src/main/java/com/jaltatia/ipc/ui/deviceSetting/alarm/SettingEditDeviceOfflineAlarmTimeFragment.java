package com.jaltatia.ipc.ui.deviceSetting.alarm;

import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.SettingBaseEditTimePlanFragment;

/**
 * Edits one offline-alarm time plan picked by index from the bean passed in the arguments, and
 * saves the whole bean to the cloud.
 */
public class SettingEditDeviceOfflineAlarmTimeFragment extends SettingBaseEditTimePlanFragment {

    private DeviceOfflineAlarmBean alarmBean;
    private int requestId;
    private int planPosition;

    @Override
    protected void savePlan() {
        // The full bean, with this plan edited in place, is sent; the list screen reloads from the
        // cache after this screen closes.
        requestId = appContext.cloudReqChangeOfflineMsgConfig(device.getCloudDeviceID(), alarmBean);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        appContext.registerEventListener(eventHandler);
        alarmBean = getArguments().getParcelable("setting_device_offline_alarm");
        planPosition = getArguments().getInt("setting_device_offline_alarm_time_position");
        // planBean is a reference into alarmBean's list, so edits made by the base class change
        // the bean that savePlan sends.
        planBean = alarmBean.getTimePlans().get(planPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(eventHandler);
    }

    IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    setRefreshResult();
                    // The screen is closed only after the server confirms; on failure it stays
                    // open so the user can retry.
                    modifyActivity.finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }

        }
    };
}
