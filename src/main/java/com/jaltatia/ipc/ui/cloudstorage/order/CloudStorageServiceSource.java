package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Service list source for cloud storage of one device channel. It is the only source here that can
 * start a service; negative channels map to 0.
 */
public class CloudStorageServiceSource implements ServiceListSource {
    private IPCAppContext appContext;

    private String deviceId;
    private int channelId;

    public CloudStorageServiceSource(IPCAppContext appContext, String deviceId, int channelId) {
        this.appContext = appContext;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public int startService(String serviceId) {
        return appContext.cloudStorageReqStartService(deviceId, channelId < 0 ? 0 : channelId, serviceId);
    }

    @Override
    public int requestServiceList(boolean isAdd) {
        return appContext.cloudStorageReqGetServiceList(deviceId, channelId < 0 ? 0 : channelId, isAdd);
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.cloudStorageGetServiceInfos(deviceId, channelId < 0 ? 0 : channelId);
    }
}
