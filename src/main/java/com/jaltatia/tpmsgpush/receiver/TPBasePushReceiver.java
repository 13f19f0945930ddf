package com.jaltatia.tpmsgpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import base.common.msgpush.dispatch.IntentUtils;

import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public abstract class TPBasePushReceiver extends BroadcastReceiver implements PushEventListener {

    private static final String TAG = TPBasePushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Parcelable msg = IntentUtils.getPushMessage(intent);

        if ("com.jaltatia.tpmsgpush.ACTION_RECEIVE_COMMAND_RESULT".equals(action)) {
            onCommandResult(context, (TPCommandMsg) msg);

        } else if ("com.jaltatia.tpmsgpush.ACTION_RECEIVE_NOTIFICATION".equals(action)) {
            onNotificationMessageArrived(context, (TPPushMsgInfo) msg);

        } else if ("com.jaltatia.tpmsgpush.ACTION_RECEIVE_NOTIFICATION_CLICK".equals(action)) {
            onNotificationMessageClicked(context, (TPPushMsgInfo) msg);

        } else if ("com.jaltatia.tpmsgpush.ACTION_RECEIVE_MESSAGE".equals(action)) {
            onReceivePassThroughMessage(context, (TPPushMsgInfo) msg);

        } else if ("com.jaltatia.tpmsgpush.ACTION_RECEIVE_TOKEN".equals(action)) {
            onReceiveToken(context, (TPPushMsgInfo) msg);
        }
        Log.d(TAG, String.format("", action, String.valueOf(msg)));
    }

}
