/*
 * Base for the setting item lists hosted by DeviceSettingActivity. onCreate copies the host's
 * device, list type and channel index into fields, and subclasses draw their items from that
 * device in updateViews. refreshAll must fetch the device first and only then rebuild, so the
 * items never show the previous copy. Item taps go through startModifyActivity, which passes this
 * fragment along with the activity.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseFragment;

/**
 * Base of the item lists shown by DeviceSettingActivity (IPCSettingFragment, NVRSettingFragment).
 * It keeps the hosting activity, the device and its list type; updateViews rebuilds the items from
 * the device, and startModifyActivity opens the page of one item.
 */
public abstract class BaseDeviceSettingFragment extends BaseFragment {

    protected DeviceSettingActivity settingActivity;
    protected DeviceBean device;
    protected int listType;
    /**
     * Stays -1 until onCreate copies the host's channel index.
     */
    protected int channelId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the fragment may only be attached to a DeviceSettingActivity; any other
        // host throws ClassCastException here.
        settingActivity = (DeviceSettingActivity) getActivity();
        device = settingActivity.reloadDeviceBean();
        listType = settingActivity.getListType();
        channelId = settingActivity.getChannelIndex();
    }

    /** Rebuilds the items from the current state of the device. */
    protected abstract void updateViews();

    /** Reads the device again from the app context. */
    public void refreshDevice() {
        device = settingActivity.reloadDeviceBean();
    }

    /** The settings were loaded again: take the new device and rebuild the items. */
    public void refreshAll() {
        // The order matters: updateViews reads the device field, so swapping these lines would
        // rebuild from the old device.
        refreshDevice();
        updateViews();
    }

    /** The settings load ended (either way): the page's own loading stops. */
    protected void onDeviceUpdated() {
        // Only stops this fragment's loading indicator; subclasses override this to also redraw
        // after a settings load.
        dismissLoading();
    }

    /** Tells the screen that opened the settings to reload its device list. */
    protected void setRefreshResult() {
        settingActivity.setRefreshResult();
    }

    /** Binding failed because another account already holds the device. */
    protected void showBindedByOtherDialog() {
        TipsDialog.newInstance(getString(R.string.local_device_binded_by_other), getString(R.string.local_device_binded_by_other_info), true, true)
                .setButton(2, getString(R.string.common_confirm))
                .show(getParentFragmentManager(), getClass().getSimpleName());
    }

    /** Opens DeviceSettingModifyActivity with the page of the given modify tag. */
    protected void startModifyActivity(int modifyTag) {
        // List type and channel are read from the activity again, not from the copied fields, so
        // the modify page always gets the host's current values.
        DeviceSettingModifyActivity.startModifyFromDeviceSetting(getActivity(), this, device.getDeviceID(),
                settingActivity.getListType(), modifyTag, settingActivity.getChannelIndex());
    }
}
