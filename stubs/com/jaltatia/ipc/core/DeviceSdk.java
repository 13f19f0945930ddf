/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of the device model: devices, channels and groups (part 4), read by every other part.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;

import java.util.ArrayList;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class DeviceSdk extends DiscoverPushSdk {

    private final ArrayList<GroupBean> groups = new ArrayList<>();

    /** The device list load answers at once. */
    @Implementation
    protected int devReqLoadListNative(long pointer, String ip, int listType, boolean retry, String owner) {
        return answer(0);
    }

    /** The account's groups are the ones the app added. */
    @Implementation
    protected int cloudReqAddDeviceGroupNative(String name, long pointer) {
        groups.add(new GroupBean(String.valueOf(groups.size() + 1), name, 1, 0, false));
        return answer(0);
    }

    @Implementation
    protected ArrayList<GroupBean> devGetGroupListNative(long pointer) {
        return new ArrayList<>(groups);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListNative(long pointer, String groupId) {
        return new ArrayList<>();
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListNative(long pointer, int listType) {
        return new ArrayList<>();
    }
}
