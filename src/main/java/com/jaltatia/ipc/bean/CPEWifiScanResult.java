package com.jaltatia.ipc.bean;

import com.jaltatia.foundation.bean.TPWifiScanResult;

/**
 * Scan result that adds a device name to the fields kept by TPWifiScanResult.
 */
public class CPEWifiScanResult extends TPWifiScanResult {
    public String mDeviceName;

    public CPEWifiScanResult(String ssid, String bssid, int signal, int frequency, int security, String deviceName) {
        super(ssid, bssid, signal, frequency, security);
        mDeviceName = deviceName;
    }

    @Override
    public String toString() {
        // Appends to the parent's string without a separator, so the parent output decides whether
        // a line break comes before mDeviceName.
        return super.toString() +
                "mDeviceName: " + mDeviceName + "\n";
    }
}
