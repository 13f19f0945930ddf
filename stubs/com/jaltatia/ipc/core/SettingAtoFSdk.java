/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings II: the Setting[A-F] screens (part 7).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps the clients connected to each device (only a test's clientConnects puts one there).
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.DeviceClientConnectionBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingAtoFSdk extends DeviceSettingSdk {

    /** The clients (other phones, players) connected to each device, by device id. */
    private final HashMap<Long, ArrayList<DeviceClientConnectionBean>> clients = new HashMap<>();

    // ---- connected clients ----

    /** A test's call: a client connects to the device with this ID (connect type 0 local, 1 remote). */
    public void clientConnects(String id, int connectType, String ip, String model, String location) {
        clientsOf(deviceIdOf(id)).add(new DeviceClientConnectionBean(connectType, ip, model, location));
    }

    private ArrayList<DeviceClientConnectionBean> clientsOf(long deviceId) {
        ArrayList<DeviceClientConnectionBean> found = clients.get(deviceId);
        if (found == null) {
            found = new ArrayList<>();
            clients.put(deviceId, found);
        }
        return found;
    }

    /** Answers with the number of connected clients in the event's code. */
    @Implementation
    protected int devReqGetNumOfClientConnectionInfosNative(long pointer, long deviceId, int channelId) {
        return answer(0, clientsOf(deviceId).size(), 0L, new byte[0]);
    }

    @Implementation
    protected int devReqGetClientConnectionInfosNative(long pointer, long deviceId, int channelId) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long pointer, long deviceId,
                                                                                    int channelId) {
        return new ArrayList<>(clientsOf(deviceId));
    }
}
