package com.jaltatia.tpmsgpush.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import base.common.msgpush.config.AppConfig;
import base.common.msgpush.dispatch.PushDispatcher;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import com.jaltatia.tpmsgpush.bean.PushKeyValue;
import com.jaltatia.tpmsgpush.bean.PushProvider;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public class OPPOPushService extends PushProvider {

    private static final String TAG = "";

    private PushKeyValue appInfo;

    private Context context;

    public OPPOPushService(Context context) {
        this.context = context;
        appInfo = AppConfig.getPushKeyValue(context, TPMobilePhoneBrand.Oppo);
        Log.d(TAG, "getAppId:" + appInfo.getKey() +
                ", getAppKey():" + appInfo.getValue() + ", isEnabled():" + isAvailable());
    }

    @Override
    public String getName() {
        return TPMobilePhoneBrand.Oppo.name();
    }

    @Override
    public boolean isAvailable() {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getKey()) && !TextUtils.isEmpty(appInfo.getValue());
    }

    @Override
    public void register() {
        super.register();

        HeytapPushManager.register(context, appInfo.getKey(), appInfo.getValue(), callback);
        HeytapPushManager.requestNotificationPermission();
    }

    @Override
    public void unregister() {
        super.unregister();
        HeytapPushManager.unRegister();
    }

    private ICallBackResultService callback = new ICallBackResultService() {
        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                Log.d(TAG, "unregister successfully, code=" + code);
            } else {
                Log.d(TAG, "unregister failed, code=" + code);
            }
        }

        @Override
        public void onRegister(int code, String registerId) {
            if (code == 0) {
                Log.d(TAG, "register successfully, registerId:" + registerId);

                TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
                builder.setBrand(TPMobilePhoneBrand.Oppo);
                builder.setContent(registerId);
                TPPushMsgInfo msgInfo = builder.build();
                PushDispatcher.dispatchTokenReceived(context, msgInfo);

            } else {
                Log.d(TAG, "register failed, code=" + code + ",msg=" + registerId);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Log.d(TAG, "notification status ok, code=" + code + ",status=" + status);
            } else {
                Log.d(TAG, "notification status error, code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            Log.d(TAG, "SetPushTime, code=" + code + ",result:" + result);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Log.d(TAG, "Push status is ok, code=" + code + ",status=" + status);
            } else {
                Log.d(TAG, "Push status has error, code=" + code + ",status=" + status);
            }
        }
    };

    public static boolean enable(Context context) {
        HeytapPushManager.init(context, true);
        return HeytapPushManager.isSupportPush();
    }
}
