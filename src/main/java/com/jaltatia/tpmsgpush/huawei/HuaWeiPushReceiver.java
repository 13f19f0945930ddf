package com.jaltatia.tpmsgpush.huawei;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import base.common.msgpush.dispatch.PushDispatcher;

public class HuaWeiPushReceiver extends HmsMessageService {

    private static final String TAG = HuaWeiPushReceiver.class.getSimpleName();

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);
    }

    /**
     * 处理透传消息
     *
     * @param remoteMsg 消息
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMsg) {
        super.onMessageReceived(remoteMsg);

        if (remoteMsg == null) {
            Log.d(TAG, "remoteMsg is null ");
            return;
        }
        Log.d(TAG, "remoteMsg = " + remoteMsg.toString());

        RemoteMessage.Notification notification = remoteMsg.getNotification();

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();

        if (notification != null) {
            builder.setNotifyId(notification.getNotifyId());
            builder.setTitle(notification.getTitle());
            builder.setContent(notification.getBody());
        }
        builder.setBrand(TPMobilePhoneBrand.Huawei);
        builder.setKeyValue(remoteMsg.getDataOfMap());

        TPPushMsgInfo tpMsg = builder.build();

        PushDispatcher.dispatchMessageReceived(getApplicationContext(), tpMsg);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);


        if (!TextUtils.isEmpty(token)) {

            TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
            builder.setBrand(TPMobilePhoneBrand.Huawei);
            builder.setContent(token);

            TPPushMsgInfo tpMsg = builder.build();

            PushDispatcher.dispatchTokenReceived(getApplicationContext(), tpMsg);
        }
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        Log.e(TAG, "on token error, exception = " + e);
    }
}
