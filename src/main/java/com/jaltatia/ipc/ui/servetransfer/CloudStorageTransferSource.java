package com.jaltatia.ipc.ui.servetransfer;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Same target listing as the AI assistant source, filtered on cloud storage support, sending 0
 * where that source sends 5.
 */
public class CloudStorageTransferSource implements TransferDataSource {

    private IPCAppContext appContext = IPCApplication.instance.getAppContext();

    private String sourceDeviceId;
    private String excludedCloudDeviceId;
    private int excludedChannelId;

    public CloudStorageTransferSource(String sourceId,
                                      String excludedCloudDeviceId,
                                      int excludeChannelId) {
        this.sourceDeviceId = sourceId;
        this.excludedCloudDeviceId = excludedCloudDeviceId;
        this.excludedChannelId = excludeChannelId;
    }

    @Override
    public int requestDevicePage(boolean fetchMore) {
        ArrayList<DeviceBean> devlist = appContext.devGetDeviceList(0);
        if (devlist == null) {
            return -1;
        }
        List<String> deviceIds = new ArrayList<>();
        List<Integer> channelIds = new ArrayList<>();
        for (int i = 0; i < devlist.size(); i++) {
            DeviceBean item = devlist.get(i);
            if (item.isOthers() || !item.isBind()) {
                continue;
            }
            if (!item.isSupportCloudStorage()) {
                continue;
            }
            if (item.isNVR() || item.isSupportMultiSensor()) {
                for(int j = 0; j < item.getChannelListSize(); j++){
                    // Only the excluded channel of the excluded device is skipped; its other
                    // channels remain targets.
                    if (excludedCloudDeviceId.equals(item.getCloudDeviceID())
                            && excludedChannelId == item.getChannelItem(j).getChannelID()) {
                            // 排除当前通道
                        continue;
                    }
                    deviceIds.add(item.getCloudDeviceID());
                    channelIds.add(item.getChannelItem(j).getChannelID());
                }

            } else {
                if (excludedCloudDeviceId.equals(item.getCloudDeviceID())) {
                    // 排除当前设备
                    continue;
                }
                // Channel 0 stands for a single-channel device. It is added alongside its ID so
                // both lists keep matching indexes.
                channelIds.add(0);
                deviceIds.add(item.getCloudDeviceID());
            }

        }

        int[] channelIdArray = new int[channelIds.size()];
        for (int i = 0; i < channelIds.size(); i++) {
            channelIdArray[i] = channelIds.get(i);
        }
        // A count of 0 here is where the AI assistant source sends 5; the rest of the request is
        // the same.
        return appContext.cloudReqGetTransferAvailableTargetDevices(deviceIds, channelIdArray,
                deviceIds.size(), 0, !fetchMore);
    }

    @Override
    public int requestTransfer(String sourceDeviceId, int sourceChannelId,
                               String destinationDeviceId, int destinationChannelId) {
        return appContext.cloudStorageReqTransferSingleService(this.sourceDeviceId,
                sourceDeviceId, sourceChannelId, destinationDeviceId, destinationChannelId);
    }
}
