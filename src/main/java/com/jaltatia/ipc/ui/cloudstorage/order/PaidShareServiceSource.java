package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Service list source for paid share services on one device channel; negative channels map to 0,
 * and start is not supported.
 */
public class PaidShareServiceSource implements ServiceListSource {
    private IPCAppContext appContext;

    private String deviceId;
    private int channelId;

    public PaidShareServiceSource(IPCAppContext appContext, String deviceId, int channelId) {
        this.appContext = appContext;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public int requestServiceList(boolean isAdd) {
        return appContext.paidShareReqGetServiceList(deviceId, channelId < 0 ? 0 : channelId, isAdd);
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.paidShareGetServiceInfos(deviceId, channelId < 0 ? 0 : channelId);
    }

    @Override
    public int startService(String serviceId) {
        return -1;
    }
}
