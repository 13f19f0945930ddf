// Stand-in for Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushClient (not served by any
// registry): the calls the app makes. There is no Xiaomi push service here, so each request is
// only logged; results come back, as with the SDK, through PushMessageReceiver broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d(TAG, "registerPush appId=" + appId);
    }

    public static void unregisterPush(Context context) {
        Log.d(TAG, "unregisterPush");
    }

    public static void setAlias(Context context, String alias, String category) {
        Log.d(TAG, "setAlias " + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Log.d(TAG, "unsetAlias " + alias);
    }

    public static void subscribe(Context context, String topic, String category) {
        Log.d(TAG, "subscribe " + topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Log.d(TAG, "unsubscribe " + topic);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        Log.d(TAG, "setUserAccount " + userAccount);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        Log.d(TAG, "unsetUserAccount " + userAccount);
    }
}
