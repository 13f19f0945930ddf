package com.jaltatia.tpmsgpush.vivo;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;

import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = VIVOPushReceiver.class.getSimpleName();

    // Receives the registration id
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d(TAG, "onReceiveRegId() regId=" + regId);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setContent(regId);
        builder.setBrand(TPMobilePhoneBrand.Vivo);
        PushDispatcher.dispatchTokenReceived(context, builder.build());
    }

    // Called when a notification is clicked
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage vivoPushMessage) {
        Log.d(TAG, "onNotificationMessageClicked() message=" + vivoPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setMessageId(String.valueOf(vivoPushMessage.getMsgId()));
        builder.setTitle(vivoPushMessage.getTitle());
        builder.setContent(vivoPushMessage.getContent());
        builder.setDescription(vivoPushMessage.getSkipContent());
        builder.setKeyValue(vivoPushMessage.getParams());
        builder.setBrand(TPMobilePhoneBrand.Vivo);
        PushDispatcher.dispatchNotificationClicked(context, builder.build());
    }

}
