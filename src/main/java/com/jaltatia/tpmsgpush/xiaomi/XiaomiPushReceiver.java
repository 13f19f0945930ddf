package com.jaltatia.tpmsgpush.xiaomi;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;

import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.n;
import com.xiaomi.mipush.sdk.o;

import java.util.List;

public class XiaomiPushReceiver extends PushMessageReceiver {
    private static final String TAG = XiaomiPushReceiver.class.getSimpleName();

    @Override
    public void a(Context context, o xMPushMessage) {
        super.a(context, xMPushMessage);
        Log.d(TAG, "onNotificationMessageArrived() message=" + xMPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(xMPushMessage.g());
        builder.setTitle(xMPushMessage.i());
        builder.setContent(xMPushMessage.d());
        builder.setDescription(xMPushMessage.c());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setExtras(xMPushMessage.e());
        PushDispatcher.dispatchNotificationReceived(context, builder.build());
    }

    @Override
    public void b(Context context, o xMPushMessage) {
        super.b(context, xMPushMessage);
        Log.d(TAG, "onNotificationMessageClicked() message=" + xMPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(xMPushMessage.g());
        builder.setTitle(xMPushMessage.i());
        builder.setContent(xMPushMessage.d());
        builder.setDescription(xMPushMessage.c());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setExtras(xMPushMessage.e());
        PushDispatcher.dispatchNotificationClicked(context, builder.build());
    }

    @Override
    public void d(Context context, o xMPushMessage) {
        super.d(context, xMPushMessage);
        Log.d(TAG, "onReceivePassThroughMessage()");

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setContent(xMPushMessage.d());
        builder.setDescription(xMPushMessage.c());
        builder.setBrand(TPMobilePhoneBrand.Xiaomi);
        builder.setExtras(xMPushMessage.e());
        PushDispatcher.dispatchMessageReceived(context, builder.build());
    }

    @Override
    public void a(Context context, n message) {
        super.a(context, message);
        Log.d(TAG, "onCommandResult() message=" + message);

        String command = message.b();
        List<String> arguments = message.c();

        String secondArg = null;
        String firstArg = null;
        if (arguments != null && arguments.size() > 0) {
            firstArg = arguments.get(0);
        }
        if (arguments != null && arguments.size() > 1) {
            secondArg = arguments.get(1);
        }

        String logText = "";
        long errorCode = message.e();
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
            builder.setReason(message.d());
            builder.setBrand(TPMobilePhoneBrand.Xiaomi);
            PushDispatcher.dispatchCommandResult(context, builder.build());
        }

        Log.d(TAG, logText);
    }

    @Override
    public void b(Context context, n message) {
        super.b(context, message);
        Log.d(TAG, "onReceiveRegisterResult() message=" + message);

        String command = message.b();
        List<String> arguments = message.c();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.e() == 0L) {

                TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
                builder.setContent(cmdArg1);
                builder.setBrand(TPMobilePhoneBrand.Xiaomi);
                PushDispatcher.dispatchTokenReceived(context, builder.build());
            }
        }
    }
}
