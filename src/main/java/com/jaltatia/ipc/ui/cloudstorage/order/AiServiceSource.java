package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Service list source for AI services of one device channel; a negative channel is sent as 0.
 */
public class AiServiceSource implements ServiceListSource {
    private IPCAppContext appContext;

    private String deviceId;
    private int channelId;

    public AiServiceSource(IPCAppContext appContext, String deviceId, int channelId) {
        this.appContext = appContext;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public int requestServiceList(boolean isAdd) {
        return appContext.cloudAIReqGetServiceList(deviceId, channelId < 0 ? 0 : channelId, isAdd);
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.cloudAIGetServiceInfos(deviceId, channelId < 0 ? 0 : channelId);
    }

    @Override
    public int startService(String serviceId) {
        // Starting an AI service is not supported here; -1 is returned.
        return -1;
    }
}
