package com.jaltatia.ipc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FirmwareUpgradeConfigBean implements Serializable {

    @SerializedName("deviceList")
    private List<DeviceBeanForFirmwareUpgrade> mDeviceList;

    public FirmwareUpgradeConfigBean() {

    }

    /**
     * A device matches when the model is equal; a null hardware or firmware version on the listed
     * entry acts as a wildcard for that field.
     */
    public boolean constainsDevice(DeviceBeanForFirmwareUpgrade device) {
        if (mDeviceList == null || device == null)
            return false;
        for (DeviceBeanForFirmwareUpgrade deviceBean : mDeviceList) {
            // A listed entry with a null model never matches.
            if (deviceBean.getDeviceModel() != null && deviceBean.getDeviceModel().equals(device.getDeviceModel())) {
                if (deviceBean.getHardwareVersion() == null || deviceBean.getHardwareVersion().equals(device.getHardwareVersion())) {
                    if (deviceBean.getFirmwareVersion() == null || deviceBean.getFirmwareVersion().equals(device.getFirmwareVersion())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
