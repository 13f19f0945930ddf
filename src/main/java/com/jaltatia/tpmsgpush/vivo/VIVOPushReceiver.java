package com.jaltatia.tpmsgpush.vivo;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;
import b.i.b.r.c_2;

import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = VIVOPushReceiver.class.getSimpleName();

    // Receives the registration id
    @Override
    public void a(Context context, String regId) {
        Log.d(TAG, "onReceiveRegId() regId=" + regId);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setContent(regId);
        builder.setBrand(TPMobilePhoneBrand.Vivo);
        PushDispatcher.dispatchTokenReceived(context, builder.build());
    }

    // Called when a notification is clicked
    @Override
    public void b(Context context, c_2 vivoPushMessage) {
        Log.d(TAG, "onNotificationMessageClicked() message=" + vivoPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(vivoPushMessage.f());
        builder.setTitle(vivoPushMessage.m());
        builder.setContent(vivoPushMessage.c());
        builder.setDescription(vivoPushMessage.j());
        builder.setExtras(vivoPushMessage.h());
        builder.setBrand(TPMobilePhoneBrand.Vivo);
        PushDispatcher.dispatchNotificationClicked(context, builder.build());
    }

}
