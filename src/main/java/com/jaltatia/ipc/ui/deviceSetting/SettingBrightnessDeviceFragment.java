package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.CustomSeekBar;

import java.util.ArrayList;

/**
 * Sets the display brightness in five seek bar levels.
 */
public class SettingBrightnessDeviceFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * The list is static and filled again by each initData call, so the last fragment to load it
     * sets the values for all instances.
     */
    private static ArrayList<String> levelOptions;

    private CustomSeekBar brightnessSeekBar;

    private long deviceId;
    private int displayListType;

    private IPCDisplayConfigInfo displayConfig;

    private int requestId;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_display_brightness));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyActivity.finish();
            }
        });
    }

    private void refreshBrightness() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, displayListType);
        // Each seek bar level stands for 20 brightness units
        brightnessSeekBar.setChecked(levelOptions.indexOf("" + displayConfig.getBrightness() / 20));
    }

    private void onDisplayConfigEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshBrightness();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initSeekBar(View view) {
        brightnessSeekBar = (CustomSeekBar) view.findViewById(R.id.brightness_seekbar);
        brightnessSeekBar.setItems(levelOptions);
        brightnessSeekBar.setResponseOnTouch(new CustomSeekBar.OnValueSelectListener() {
            @Override
            public void onValueSelect(int index, String value) {
                // Level strings map back to brightness by multiplying by 20, so "4" sends 80.
                int brightness = Integer.parseInt(value) * 20;
                setBrightness(brightness);
            }
        });
    }

    private void initData() {
        DeviceSettingModifyActivity settingModifyActivity = (DeviceSettingModifyActivity) getActivity();
        deviceId = settingModifyActivity.getDeviceBean().getDeviceID();
        displayListType = settingModifyActivity.getListType();
        levelOptions = new ArrayList<>();
        levelOptions.add("1");
        levelOptions.add("2");
        levelOptions.add("3");
        levelOptions.add("4");
        levelOptions.add("5");
    }

    private void initView(View rootView) {
        initTitleBar();
        initSeekBar(rootView);
        refreshBrightness();
    }

    private void setBrightness(int brightness) {
        // The current stretch mode is sent again unchanged, so only the brightness changes;
        // displayConfig must be loaded first by refreshBrightness.
        requestId = appContext.devReqSetDisplayScreenParam(deviceId, displayListType, brightness, displayConfig.getStretchMode());
        // Only a negative id is treated as an error here; zero still shows the loading indicator.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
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
        if (event.id == requestId) {
            onDisplayConfigEvent(event);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_brightness_fragment;
    }
}
