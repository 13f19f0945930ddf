// Stand-in for vivo push SDK's com.vivo.push.sdk.OpenClientPushMessageReceiver (not served by any
// registry): the callbacks the app overrides. onReceive hands the broadcast to them: "method"
// "onReceiveRegId" carries the id under "reg_id", "onNotificationMessageClicked" an
// UPSNotificationMessage under "notification_message".
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("onReceiveRegId".equals(method)) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        } else if ("onNotificationMessageClicked".equals(method)) {
            UPSNotificationMessage message = (UPSNotificationMessage) intent.getSerializableExtra("notification_message");
            if (message != null) {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
