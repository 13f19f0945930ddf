package com.jaltatia.ipc.service.cloudstorage;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

public class CloudStorageServiceImpl implements CloudStorageService {

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built object.
     */
    private static volatile CloudStorageServiceImpl mInstance;

    private IPCAppContext mAppContext;

    private CloudStorageServiceImpl() {
    }

    public static CloudStorageServiceImpl getInstance() {
        if (mInstance == null) {
            synchronized (CloudStorageServiceImpl.class) {
                if (mInstance == null) {
                    mInstance = new CloudStorageServiceImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {
        // Until init runs, mAppContext is null and getCurServiceInfo throws.
        mAppContext = IPCApplication.instance.getAppContext();
    }

    @Override
    public CloudStorageServiceInfo getCurServiceInfo(String cloudDeviceId, int channelID) {
        // A negative channel id is clamped to 0, so -1 and 0 ask for the same channel.
        return mAppContext.cloudStorageGetCurServiceInfo(cloudDeviceId, channelID < 0 ? 0 : channelID);
    }
}
