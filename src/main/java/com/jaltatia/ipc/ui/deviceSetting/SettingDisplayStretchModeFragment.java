package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;

/**
 * Chooses between horizontal and vertical stretch, using the fish-eye request on devices that
 * support fish-eye config and the screen parameter request on others.
 */
public class SettingDisplayStretchModeFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener{

    private long deviceId;

    private int displayListType;

    private IPCDisplayConfigInfo displayConfig;

    private SettingItemView horizonItem;

    private SettingItemView verticalItem;

    private int requestId;

    /**
     * A second listener registered in initData, so a matching reply may reach handleResult through
     * both this handler and onAppEvent.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId){
                handleResult(event);
            }
        }
    };

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_diaplay_stretchmode;
    }

    @Override
    public void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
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
        if (event.id == requestId){
            handleResult(event);
        }
    }

    private void handleResult(IPCAppEvent.AppEvent event){
        dismissLoading();
        if (event.param0 == 0) {
            refreshChecks();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        displayListType = activity.getListType();
        appContext.registerEventListener(eventHandler);
        // channelId is passed to the fish-eye get and set calls.
        channelId = activity.getChannelId();
    }

    private void initView(View rootView) {
        setupTitleBar();
        initHorizonItem(rootView);
        initVerticalItem(rootView);
        refreshChecks();
    }

    private void setupTitleBar() {
        titleBar.setCenterText(device.isSupportSetFishEyeConfig() ?
                getString(R.string.camera_display_set_fishEye) : getString(R.string.setting_display_stretch_mode));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void setFishEyeStretch(int stretchMode) {
        requestId = appContext.devReqSetDisplayFishEyeConfig(
                deviceId, displayListType, channelId, stretchMode);
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        }else {
            showLoading(null);
        }
    }

    private void setScreenStretch(int stretchMode) {
        // The brightness is resent unchanged from the last loaded config so that only the stretch
        // mode changes; displayConfig is loaded in refreshChecks only on devices without fish-eye
        // support, which are also the only ones that take this path.
        requestId = appContext.devReqSetDisplayScreenParam(
                deviceId,
                displayListType,
                displayConfig.getBrightness(),
                stretchMode);

        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        }else {
            showLoading(null);
        }

    }
    private void refreshChecks() {

        // Screen stretch mode 0 and fish-eye type 5 are shown as vertical
        boolean verticalSelected;
        if (!device.isSupportSetFishEyeConfig()) {
            displayConfig = appContext.devGetDisplayConfig(deviceId, displayListType);
            verticalSelected = displayConfig.getStretchMode() == 0;
        } else {
            verticalSelected = appContext.devGetDisplayFishEyeType(device.getDeviceID(), displayListType, channelId) == 5;
        }

        // Only one of the two items shows the check at a time.
        horizonItem.setArrowIcon(verticalSelected ? 0 : R.drawable.check_light_nor);
        verticalItem.setArrowIcon(verticalSelected ? R.drawable.check_light_nor : 0);
    }

    private void initHorizonItem(View rootView) {
        horizonItem = rootView.findViewById(R.id.stretch_horizon_item);
        horizonItem.setOnItemClickListener(this).setArrowIcon(0)
                .setItemEnabled(true).setVisibility(View.VISIBLE);

    }

    private void initVerticalItem(View rootView) {
        verticalItem = rootView.findViewById(R.id.stretch_vertical_item);
        verticalItem.setOnItemClickListener(this).setArrowIcon(0)
                .setItemEnabled(true).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(SettingItemView itemView) {
        switch (itemView.getId()) {
            case R.id.stretch_horizon_item:
                if (device.isSupportSetFishEyeConfig()) {
                    // Fish-eye type 4 is sent for horizontal and 5 for vertical; refreshChecks
                    // treats every value other than 5 as horizontal.
                    setFishEyeStretch(4);
                } else {
                    // Screen stretch mode 1 is sent for horizontal and 0 for vertical, matching
                    // refreshChecks.
                    setScreenStretch(1);
                }
                break;
            case R.id.stretch_vertical_item:
                if (device.isSupportSetFishEyeConfig()) {
                    setFishEyeStretch(5);
                } else {
                    setScreenStretch(0);
                }
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {
    }

}
