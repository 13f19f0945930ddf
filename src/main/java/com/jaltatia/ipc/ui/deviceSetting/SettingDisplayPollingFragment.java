package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.PickerDialog;

import java.util.ArrayList;

/**
 * Lets the user turn display polling on or off and pick an interval of 5 to 60 seconds, sending
 * each change to the device and reloading the stored config when it succeeds.
 */
public class SettingDisplayPollingFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private long deviceId;
    private int displayListType;
    IPCDisplayConfigInfo displayConfig;
    private boolean pollingEnabled;


    private ImageView pollingOffIcon;
    private ImageView pollingOnIcon;
    private ConstraintLayout intervalSetLayout;
    private TextView intervalTv;

    private int requestId;

    private int pollingInterval;


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_display_polling_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the reply to this fragment's latest request is handled, so events from other
        // requests leave the loading state and the views unchanged.
        if (event.id == requestId){
            dismissLoading();
            handleEvent(event);
        }
    }

    private void handleEvent(IPCAppEvent.AppEvent event){
        // On success the values are read back from the device config instead of trusting the
        // requested ones, so the views show what the device stored.
        if (event.param0 == 0) {
            loadConfig();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.polling_off_layout:
                // Tapping the option that is already selected sends no request.
                if (pollingEnabled) {
                    // The current interval goes with the switch so turning polling off or on keeps
                    // the interval.
                    requestPollingSetting(false, pollingInterval);
                }
                break;
            case R.id.polling_on_layout:
                if (!pollingEnabled) {
                    requestPollingSetting(true, pollingInterval);
                }
                break;
            case R.id.interval_set_layout:
                showIntervalPicker();
                break;
        }
    }

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        displayListType = activity.getListType();

    }

    private void initView(View rootView) {
        setupTitleBar();
        pollingOffIcon = rootView.findViewById(R.id.polling_off_select_iv);
        rootView.findViewById(R.id.polling_off_layout).setOnClickListener(this);
        pollingOnIcon = rootView.findViewById(R.id.polling_on_select_iv);
        rootView.findViewById(R.id.polling_on_layout).setOnClickListener(this);
        intervalSetLayout = rootView.findViewById(R.id.interval_set_layout);
        intervalSetLayout.setOnClickListener(this);
        intervalTv = rootView.findViewById(R.id.interval_tv);
        loadConfig();
    }

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_display_polling_config));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void requestPollingSetting(boolean enabled, int interval) {
        requestId = appContext.devReqSetDisplayPollingConfig(deviceId, displayListType, enabled, interval);
        // A negative id means the request was never sent, and that id also serves as the error
        // code to show.
        if (requestId < 0 ) {
            showToast(appContext.getErrorMessage(requestId));
        }else {
            showLoading(null);
        }
    }

    private void showIntervalPicker() {
        ArrayList<String> intervalList = new ArrayList<>();
        // The choices are 5 to 60 inclusive, 56 entries, matching the range loadConfig accepts.
        for (int i = 5; i <= 60; i++) {
            intervalList.add(String.valueOf(i));
        }
        PickerDialog.Builder builder = new PickerDialog.Builder(getActivity());
        // pollingInterval is always in 5..60, so indexOf finds it; for 5 the starting index is 0.
        builder.setItems(intervalList, false, intervalList.indexOf(String.valueOf(pollingInterval)));
        builder.setTitle(getString(R.string.setting_display_polling_interval));
        builder.setUnit(getString(R.string.setting_time_sec));
        builder.setListener(new PickerDialog.PickerListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String selectedString) {

                        try {
                            Integer interval = Integer.valueOf(selectedString);
                            // Choosing an interval also turns polling on, since the interval row
                            // is only visible while polling is enabled.
                            requestPollingSetting(true, interval);
                        } catch (Exception e) {
                            Logger.log(TAG, "Polling Interval Is Not Right Int Number Format");
                        }
                    }
                });
        builder.build().show();
    }

    private void loadConfig() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, displayListType);

        pollingEnabled = (displayConfig.getPollingEnable() == 1);
        // A stored interval outside 5..60 shows as 5, for example 0 or 120 become 5, so the picker
        // always has a matching entry.
        if (displayConfig.getPollingInterval() < 5 || displayConfig.getPollingInterval() > 60) {
            pollingInterval = 5;
        } else {
            pollingInterval = displayConfig.getPollingInterval();
        }
        updateViews();
    }

    private void updateViews() {
        pollingOffIcon.setVisibility(pollingEnabled ? View.GONE : View.VISIBLE);
        pollingOnIcon.setVisibility(pollingEnabled ? View.VISIBLE : View.GONE);
        // The interval row is hidden while polling is off.
        intervalSetLayout.setVisibility(pollingEnabled ? View.VISIBLE : View.GONE);

        intervalTv.setText(getString(R.string.setting_display_polling_interval_time,
                pollingInterval));
    }
}
