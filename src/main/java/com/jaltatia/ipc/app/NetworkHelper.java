/*
 * Maps the device's current connection to the app context's numeric network codes. It holds the
 * application context when there is one, so keeping a helper does not keep an Activity alive;
 * otherwise it holds the context it was given.
 */
package com.jaltatia.ipc.app;

import android.content.Context;

import app.device.DeviceUtils;

import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Tells the current network type with the app context's codes: 0 none, 1 other, 2 wifi, 3 2G,
 * 4 3G, 5 4G.
 */
public class NetworkHelper {

    private final Context context;

    public NetworkHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int getNetworkType() {
        // DeviceUtils names the connection, and IPCAppContext turns that name into a code.
        return IPCAppContext.getNetworkTypeByName(DeviceUtils.getNetworkType(context, false));
    }
}
