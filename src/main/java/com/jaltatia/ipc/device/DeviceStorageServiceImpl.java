package com.jaltatia.ipc.device;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

public class DeviceStorageServiceImpl implements DeviceStorageService {
    /**
     * Volatile for safe double-checked lazy creation.
     */
    private static volatile DeviceStorageServiceImpl mInstance;

    private IPCAppContext mAppContext;

    private DeviceStorageServiceImpl() {
    }

    public static DeviceStorageServiceImpl getInstance() {
        if (mInstance == null) {
            synchronized (DeviceStorageServiceImpl.class) {
                if (mInstance == null) {
                    mInstance = new DeviceStorageServiceImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {
        // Every method below dereferences mAppContext, so this must run first.
        mAppContext = IPCApplication.instance.getAppContext();
    }

    @Override
    public ArrayList<DeviceStorageInfo> getStorageInfos(long devID, int channelID, int listType) {
        return mAppContext.devGetStorageInfos(devID, channelID, listType);
    }

    @Override
    public DeviceBean getDeviceBeanById(long devId, int channelID, int listType) {
        return mAppContext.devGetDeviceBeanById(devId, channelID, listType);
    }

    @Override
    public DeviceBean getDeviceBeanByCloudId(String cloudDeviceId, int channelID, int listType) {
        return mAppContext.devGetDeviceBeanByCloudId(cloudDeviceId, channelID, listType);
    }

    @Override
    public int formatSdCard(long devId, int channelID, int listType) {
        ArrayList<DeviceStorageInfo> storageInfos = getStorageInfos(devId, channelID, listType);
        // Checked first so get(0) below cannot fail on a null or empty list.
        if (!IpcUtils.hasStorageAt(storageInfos, 0)) {
            return -1;
        }
        // Only the first disk is formatted; later entries are ignored.
        String diskName = storageInfos.get(0).getDiskName();
        return mAppContext.devReqFormatSD(devId, diskName, channelID);
    }

    @Override
    public void setListType(int listType) {
        mAppContext.AppConfigSetListType(listType);
    }

    @Override
    public int getSdInfos(long devId, int channelID) {
        return mAppContext.devReqGetSDInfos(devId, channelID);
    }

    @Override
    public boolean shouldAlertUpgrade(long devId, int channelID) {
        // A negative channel id is clamped to 0, unlike the other calls here which pass it
        // unchanged.
        return mAppContext.AppConfigShouldAlertUpgrade(devId, channelID < 0 ? 0 : channelID);
    }

    @Override
    public void upgradeDevice(long devId, int channelID, int listType) {
        mAppContext.devReqUpgrade(devId, channelID, listType);
    }

    @Override
    public int loadThumb(String thumb) {
        return mAppContext.downloaderReqLoadThumb(thumb, 0);
    }

    @Override
    public String getCachedVideoThumb(String thumb) {
        return mAppContext.downloaderGetCachedVideoThumb(thumb);
    }
}
