package com.jaltatia.tpmsgpush.meizu;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;
import base.common.msgpush.config.AppConfig;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public class MeiZuPushReceiver extends MzPushMessageReceiver {
    private static final String TAG = MeiZuPushReceiver.class.getSimpleName();

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);

        Log.d(TAG, "onNotificationMessageArrived() message=" + mzPushMessage);


        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();

        builder.setNotifyId(mzPushMessage.getNotifyId());
        builder.setTitle(mzPushMessage.getTitle());
        builder.setContent(mzPushMessage.getContent());
        builder.setExtraMsg(mzPushMessage.getTaskId());
        builder.setBrand(TPMobilePhoneBrand.Meizu);

        String selfDefinedContentString = mzPushMessage.getSelfDefineContentString();
        builder.setKeyValue(AppConfig.parseKeyValue(selfDefinedContentString));

        TPPushMsgInfo tpMsg = builder.build();

        PushDispatcher.dispatchNotificationArrived(context, tpMsg);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.d(TAG, "onNotificationClicked() message=" + mzPushMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setNotifyId(mzPushMessage.getNotifyId());
        builder.setTitle(mzPushMessage.getTitle());
        builder.setContent(mzPushMessage.getContent());
        builder.setExtraMsg(mzPushMessage.getTaskId());
        builder.setBrand(TPMobilePhoneBrand.Meizu);

        String push = mzPushMessage.getSelfDefineContentString();
        builder.setKeyValue(AppConfig.parseKeyValue(push));

        TPPushMsgInfo tpMsg = builder.build();

        PushDispatcher.dispatchNotificationClicked(context, tpMsg);
    }


    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.d(TAG, "onPushStatus() message=" + pushSwitchStatus);
    }


    @Override
    @Deprecated
    public void onRegister(Context context, String token) {
        Log.d(TAG, "onRegister() token=" + token);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.d(TAG, "onRegisterStatus() message=" + registerStatus);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setBrand(TPMobilePhoneBrand.Meizu);
        builder.setContent(registerStatus.getPushId());

        TPPushMsgInfo tpMsg = builder.build();

        PushDispatcher.dispatchTokenReceived(context, tpMsg);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.d(TAG, "onSubAliasStatus() message=" + subAliasStatus);

        TPCommandMsg.Builder builder = new TPCommandMsg.Builder();
        builder.setCommand("set-alias");
        builder.setResultCode(subAliasStatus.getCode().equals("200") ? 0L : -1L);
        builder.setBrand(TPMobilePhoneBrand.Meizu);
        builder.setReason(subAliasStatus.message);
        builder.setPushId(subAliasStatus.getPushId());

        TPCommandMsg tpMsg = builder.build();

        PushDispatcher.dispatchCommandResult(context, tpMsg);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.d(TAG, "onSubTagsStatus() message=" + subTagsStatus);


        TPCommandMsg.Builder builder = new TPCommandMsg.Builder();
        builder.setCommand("subscribe-topic");
        builder.setResultCode(subTagsStatus.getCode().equals("200") ? 0L : -1L);
        builder.setBrand(TPMobilePhoneBrand.Meizu);
        builder.setReason(subTagsStatus.message);
        builder.setPushId(subTagsStatus.getPushId());

        TPCommandMsg tpMsg = builder.build();

        PushDispatcher.dispatchCommandResult(context, tpMsg);
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean result) {
        Log.d(TAG, "onRegister() result=" + result);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.d(TAG, "onUnRegisterStatus() message=" + unRegisterStatus);
    }

}
