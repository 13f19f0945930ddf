/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of Discover and push.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class DiscoverPushSdk extends AccountSdk {

    /** The push token the app reported for each phone maker's push service ("MI", "HUAWEI", ...). */
    private final Map<String, String> pushTokens = new HashMap<>();

    /** The app reports its push token; the cloud keeps it to reach this phone. */
    @Implementation
    protected int cloudReqPostAppInfoNative(int versionCode, String packageName, String pushBrand,
                                            String pushToken, long pointer) {
        pushTokens.put(pushBrand, pushToken);
        return answer(0);
    }

    /** The token last reported for the phone maker; null when none was. */
    public String getPushToken(String pushBrand) {
        return pushTokens.get(pushBrand);
    }
}
