package com.jaltatia.tpmsgpush.xiaomi;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;

import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class XiaomiPushReceiver extends PushMessageReceiver {
    private static final String TAG = XiaomiPushReceiver.class.getSimpleName();

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage xMPushMessage) {
        super.onNotificationMessageArrived(context, xMPushMessage);
        Log.d(TAG, "onNotificationMessageArrived() message=" + xMPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(xMPushMessage.getMessageId());
        builder.setTitle(xMPushMessage.getTitle());
        builder.setContent(xMPushMessage.getContent());
        builder.setDescription(xMPushMessage.getDescription());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setKeyValue(xMPushMessage.getExtra());
        PushDispatcher.dispatchNotificationReceived(context, builder.build());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage xMPushMessage) {
        super.onNotificationMessageClicked(context, xMPushMessage);
        Log.d(TAG, "onNotificationMessageClicked() message=" + xMPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(xMPushMessage.getMessageId());
        builder.setTitle(xMPushMessage.getTitle());
        builder.setContent(xMPushMessage.getContent());
        builder.setDescription(xMPushMessage.getDescription());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setKeyValue(xMPushMessage.getExtra());
        PushDispatcher.dispatchNotificationClicked(context, builder.build());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage xMPushMessage) {
        super.onReceivePassThroughMessage(context, xMPushMessage);
        Log.d(TAG, "onReceivePassThroughMessage()");

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setContent(xMPushMessage.getContent());
        builder.setDescription(xMPushMessage.getDescription());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setKeyValue(xMPushMessage.getExtra());
        PushDispatcher.dispatchMessageReceived(context, builder.build());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.d(TAG, "onCommandResult() message=" + message);

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        String secondArg = null;
        String firstArg = null;
        if (arguments != null && arguments.size() > 0) {
            firstArg = arguments.get(0);
        }
        if (arguments != null && arguments.size() > 1) {
            secondArg = arguments.get(1);
        }

        String logText = "";
        long errorCode = message.getResultCode();
        String commandName = "";

        if ("register".equals(command)) {
            commandName = "register";
            if (errorCode == 0L) {
                logText = "register success:" + firstArg;
            }
        } else if ("set-alias".equals(command)) {
            commandName = "set-alias";
            if (errorCode == 0L) {
                logText = "set alias success:" + firstArg;
            }
        } else if ("unset-alias".equals(command)) {
            commandName = "unset-alias";
            if (errorCode == 0L) {
                logText = "unset alias success:" + firstArg;
            }
        } else if ("subscribe-topic".equals(command)) {
            commandName = "subscribe-topic";
            if (errorCode == 0L) {
                logText = "sub topic success:" + firstArg;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            commandName = "unsubscibe-topic";
            if (errorCode == 0L) {
                logText = "unsub topic success:" + firstArg;
            }
        } else if ("accept-time".equals(command)) {
            commandName = "accept-time";
            if (errorCode == 0L) {
                logText = "accept time:" + firstArg + "" + secondArg;
            }
        }

        if (!commandName.isEmpty()) {
            TPCommandMsg.Builder builder = new TPCommandMsg.Builder();
            builder.setCommand(commandName);
            builder.setResultCode(errorCode != 0L ? -1L : 0L);
            builder.setArgument(firstArg);
            builder.setReason(message.getReason());
            builder.setBrand(TPMobilePhoneBrand.Xiaomi);
            PushDispatcher.dispatchCommandResult(context, builder.build());
        }

        Log.d(TAG, logText);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.d(TAG, "onReceiveRegisterResult() message=" + message);

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {

                TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
                builder.setContent(cmdArg1);
                builder.setBrand(TPMobilePhoneBrand.Xiaomi);
                PushDispatcher.dispatchTokenReceived(context, builder.build());
            }
        }
    }
}
