package com.jaltatia.ipc.ui.servetransfer;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the AI assistant service for transfer, listing the bound devices and channels that can
 * receive it, minus the one it is moving from.
 */
public class AiAssistantTransferSource implements TransferDataSource{
    private IPCAppContext appContext = IPCApplication.instance.getAppContext();
    private String sourceDeviceId;
    private String excludedCloudDeviceId;
    private int excludedChannelId;

    public AiAssistantTransferSource(String sourceId,
                                          String excludedCloudDeviceId,
                                          int excludeChannelId) {
        this.sourceDeviceId = sourceId;
        this.excludedCloudDeviceId = excludedCloudDeviceId;
        this.excludedChannelId = excludeChannelId;
    }

    @Override
    public int requestDevicePage(boolean fetchMore) {
        // A null list makes the method return -1 and sends no cloud request.
        ArrayList<DeviceBean> devlist = appContext.devGetDeviceList(0);
        if (devlist == null) {
            return -1;
        }
        List<String> deviceIds = new ArrayList<>();
        List<Integer> channelIds = new ArrayList<>();
        for (int i = 0; i < devlist.size(); i++) {
            DeviceBean item = devlist.get(i);
            // Shared and unbound devices are never offered as targets.
            if (item.isOthers() || !item.isBind()) {
                continue;
            }
            if (!item.isSupportAIAssistant()) {
                continue;
            }
            // Multi-channel devices give one entry per channel, so the same cloud ID may appear
            // several times, each with its own channel ID.
            if (item.isNVR() || item.isSupportMultiSensor()) {
                for(int j = 0; j < item.getChannelListSize(); j++){
                    // Only the one channel matching both the excluded device and channel is
                    // dropped; other channels of that device stay.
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
                // Single-channel devices are sent with channel 0. Both lists are filled in step,
                // so index i of each names one target.
                channelIds.add(0);
                deviceIds.add(item.getCloudDeviceID());
            }

        }

        // The request takes a primitive array, so the boxed channel list is copied across in the
        // same order.
        int[] channelIdArray = new int[channelIds.size()];
        for (int i = 0; i < channelIds.size(); i++) {
            channelIdArray[i] = channelIds.get(i);
        }
        // Passing !fetchMore means a fresh request starts from the first page, and a fetch-more
        // request continues from the last.
        return appContext.cloudReqGetTransferAvailableTargetDevices(deviceIds, channelIdArray,
                deviceIds.size(), 5, !fetchMore);
    }

    @Override
    public int requestTransfer(String targetDeviceId, int targetChannelId,
                               String destinationDeviceId, int destinationChannelId) {
        return appContext.aiAssistantReqTransferSingleService(sourceDeviceId,
                targetDeviceId, targetChannelId, destinationDeviceId, destinationChannelId);
    }
}
