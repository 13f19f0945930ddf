package com.jaltatia.ipc.ui.devicelist;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of device and group data; accountId and the ownership flags choose which account's
 * devices are returned.
 */
public interface DeviceDataSource {

    public ArrayList<DeviceBean> devGetDeviceList(int accountId);

    public DeviceBean devGetDeviceBeanById(long deviceId, int accountId);

    public int devReqLoadList(int ownFlag, boolean restore, String ownerId);

    public List<GroupBean> devGetGroupList();

    public ArrayList<DeviceBean> devGetGroupDeviceListForMainActivity(String groupId);

    public DeviceBean devGetGroupDevice(String groupId, String devId, boolean bShare);
}
