// Stand-in for OPPO (HeyTap) push SDK's com.heytap.msp.push.HeytapPushManager (not served by any
// registry): the calls the app makes. This host has no OPPO push service: push is not supported
// and a registration gets no id.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    private static final String TAG = "HeytapPushManager";

    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
        Log.d(TAG, "init debug=" + debug);
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        // The callback is only stored and onRegister is never called in this stub. The HeyTap SDK
        // reports the registration result through this callback.
        callback = resultService;
        Log.d(TAG, "register appKey=" + appKey);
    }

    public static void unRegister() {
        Log.d(TAG, "unRegister");
    }

    public static void requestNotificationPermission() {
        Log.d(TAG, "requestNotificationPermission");
    }
}
