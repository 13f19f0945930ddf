/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings II: the Setting[A-F] screens (part 7).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps the clients connected to each device (only a test's clientConnects puts one there) and
 * a recorder's message push per channel (on or off, its time plan) on the added device's bean.
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.PlanBean;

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

    // ---- message push of a device or of a recorder's channel ----

    /** Push on or off for a channel of the device (channelId -1: the device itself). */
    @Implementation
    protected int devReqSetMessagePushNative(long pointer, long deviceId, final int on, final int channelId,
                                             int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                ChannelBean channel = device.getChannelBeanByID(channelId);
                setField(channel != null ? channel : device, channel != null ? "mChannelMessagePushStatus"
                        : "mMessagePushStatus", on == 1);
            }
        });
    }

    /** The message push plan of each device ("id/push"), read back by SettingGtoZMoreSdk. */
    protected final HashMap<String, PlanBean> pushPlans = new HashMap<>();

    /** A device's or a recorder channel's push time plan. */
    @Implementation
    protected int devReqSetMessagePushPlanNative(long pointer, final PlanBean plan, final long deviceId, int listType,
                                                 final int channelId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                ChannelBean channel = device.getChannelBeanByID(channelId);
                if (channel != null) {
                    setField(channel, "mChannelMsgPushPlan", copy(plan, PlanBean.CREATOR));
                }
                pushPlans.put(deviceId + "/push", copy(plan, PlanBean.CREATOR));
            }
        });
    }

    /** The same plan (and push on) for several channels, in the arrays' order as the app hands them. */
    @Implementation
    protected int devReqSetMessagePushPlanForChannelsNative(long pointer, long deviceId, final int[] startHours,
                                                            final int[] startMins, final int[] endHours,
                                                            final int[] endMins, final int[] weekdays,
                                                            final int[] planEnables, int listType,
                                                            final int[] pushEnables, final int[] channelIds,
                                                            final int count) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    ChannelBean channel = device.getChannelBeanByID(channelIds[i]);
                    setField(channel, "mChannelMessagePushStatus", pushEnables[i] == 1);
                    setField(channel, "mChannelMsgPushPlan", new PlanBean(startHours[i], startMins[i], endHours[i],
                            endMins[i], weekdays[i], planEnables[i]));
                }
            }
        });
    }
}
