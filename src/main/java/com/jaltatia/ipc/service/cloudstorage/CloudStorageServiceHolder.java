package com.jaltatia.ipc.service.cloudstorage;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;

/**
 * Lazily created front for CloudStorageService; init must run before getCurServiceInfo.
 */
public class CloudStorageServiceHolder {

    private CloudStorageService mService;

    private static volatile CloudStorageServiceHolder mInstance;

    private CloudStorageServiceHolder() {
    }

    public static CloudStorageServiceHolder getInstance() {
        if (mInstance == null) {
            synchronized (CloudStorageServiceHolder.class) {
                if (mInstance == null) {
                    mInstance = new CloudStorageServiceHolder();
                }
            }
        }
        return mInstance;
    }

    /**
     * Binds the singleton implementation and initialises it; calling again reuses the same
     * instance.
     */
    public void init() {
        mService = CloudStorageServiceImpl.getInstance();
        mService.init();
    }

    public CloudStorageServiceInfo getCurServiceInfo(String cloudDeviceId, int channelID) {
        // Throws NullPointerException if init has not run, since mService is only set there.
        return mService.getCurServiceInfo(cloudDeviceId, channelID);
    }


}
