package com.jaltatia.ipc.device;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;

import java.util.ArrayList;

/**
 * Front for DeviceStorageService; call init before any other method.
 */
public class DeviceStorageServiceHolder {
    private DeviceStorageService mService;

    private static volatile DeviceStorageServiceHolder mInstance;

    private DeviceStorageServiceHolder() {
    }

    public static DeviceStorageServiceHolder getInstance() {
        if (mInstance == null) {
            synchronized (DeviceStorageServiceHolder.class) {
                if (mInstance == null) {
                    mInstance = new DeviceStorageServiceHolder();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Reuses the implementation singleton, so repeated init only refreshes its app context.
        mService = DeviceStorageServiceImpl.getInstance();
        mService.init();
    }

    public int formatSdCard(long devId, int channelID, int listType) {
        return mService.formatSdCard(devId, channelID, listType);
    }

    public void upgradeDevice(long devId, int channelID, int listType) {
        mService.upgradeDevice(devId, channelID, listType);
    }

    public boolean shouldAlertUpgrade(long devId, int channelID) {
        return mService.shouldAlertUpgrade(devId, channelID);
    }

    /**
     * Shortcut that passes list type -1 instead of one chosen by the caller.
     */
    public DeviceBean getDeviceBean(long devId, int channelID) {
        return mService.getDeviceBeanById(devId, channelID, -1);
    }

    public DeviceBean getDeviceBeanById(long devId, int channelID, int listType) {
        return mService.getDeviceBeanById(devId, channelID, listType);
    }

    public DeviceBean getDeviceBeanByCloudId(String cloudDeviceId, int channelID) {
        // Also passes list type -1, like getDeviceBean.
        return mService.getDeviceBeanByCloudId(cloudDeviceId, channelID, -1);
    }

    public void setListType(int listType) {
        mService.setListType(listType);
    }

    public String getCachedVideoThumb(String videoThumb) {
        return mService.getCachedVideoThumb(videoThumb);
    }

    public ArrayList<DeviceStorageInfo> getStorageInfos(long devID, int channelID, int listType) {
        return mService.getStorageInfos(devID, channelID, listType);
    }

    public int getSdInfos(long devId, int channelID) {
        return mService.getSdInfos(devId, channelID);
    }

    public int loadThumb(String thumb) {
        return mService.loadThumb(thumb);
    }
}
