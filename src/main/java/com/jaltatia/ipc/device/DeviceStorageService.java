package com.jaltatia.ipc.device;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;

import java.util.ArrayList;

/**
 * Device storage, upgrade and thumbnail operations; init must be called first.
 */
public interface DeviceStorageService {
    void init();

    /**
     * Returns the request result, or -1 when the device has no first storage entry.
     */
    int formatSdCard(long devId, int channelID, int listType);

    void upgradeDevice(long devId, int channelID, int listType);

    boolean shouldAlertUpgrade(long devId, int channelID);

    DeviceBean getDeviceBeanById(long devId, int channelID, int listType);

    DeviceBean getDeviceBeanByCloudId(String cloudDeviceId, int channelID, int listType);

    void setListType(int listType);

    ArrayList<DeviceStorageInfo> getStorageInfos(long devID, int channelID, int listType);

    int getSdInfos(long devId, int channelID);

    String getCachedVideoThumb(String thumb);

    int loadThumb(String thumb);
}
