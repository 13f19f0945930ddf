// Stand-in for Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (not served by any
// registry): the members the app calls. onReceive hands the delivered message to the callbacks the
// way the SDK does: "message_type" 1 carries a MiPushMessage under "key_message", 2 a register
// result and 3 a command result, each a MiPushCommandMessage under "key_command".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String MESSAGE_TYPE = "message_type";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";
    public static final int MESSAGE_TYPE_MESSAGE = 1;
    public static final int MESSAGE_TYPE_REG_RESULT = 2;
    public static final int MESSAGE_TYPE_COMMAND = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(MESSAGE_TYPE, 0)) {
            case MESSAGE_TYPE_MESSAGE:
                MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
                if (message == null) {
                    return;
                }
                if (message.getPassThrough() == 1) {
                    onReceivePassThroughMessage(context, message);
                } else if (message.isArrivedMessage()) {
                    onNotificationMessageArrived(context, message);
                } else {
                    onNotificationMessageClicked(context, message);
                }
                break;
            case MESSAGE_TYPE_REG_RESULT:
                MiPushCommandMessage regResult = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
                if (regResult != null) {
                    onReceiveRegisterResult(context, regResult);
                    onCommandResult(context, regResult);
                }
                break;
            case MESSAGE_TYPE_COMMAND:
                MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
                if (command != null) {
                    onCommandResult(context, command);
                }
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
