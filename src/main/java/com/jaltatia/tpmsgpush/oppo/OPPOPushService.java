package com.jaltatia.tpmsgpush.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import base.common.msgpush.config.AppConfig;
import base.common.msgpush.dispatch.PushDispatcher;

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
        Log.d(TAG, "getAppId:" + appInfo.getAppId() +
                ", getAppKey():" + appInfo.getAppKey() + ", isEnabled():" + isAvailable());
    }

    @Override
    public String getName() {
        return TPMobilePhoneBrand.Oppo.name();
    }

    @Override
    public boolean isAvailable() {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppKey());
    }

    @Override
    public void register() {
        super.register();

        b.e.b.a.a_2.a(context, appInfo.getAppId(), appInfo.getAppKey(), callback);
        b.e.b.a.a_2.b();
    }

    @Override
    public void unregister() {
        super.unregister();
        b.e.b.a.a_2.c();
    }

    private b.e.b.a.b.a_2 callback = new b.e.b.a.b.a_2() {
        @Override
        public void a(int code) {
            if (code == 0) {
                Log.d(TAG, "unregister successfully, code=" + code);
            } else {
                Log.d(TAG, "unregister failed, code=" + code);
            }
        }

        @Override
        public void b(int code, String registerId) {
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
        public void a(int code, int status) {
            if (code == 0 && status == 0) {
                Log.d(TAG, "notification status ok, code=" + code + ",status=" + status);
            } else {
                Log.d(TAG, "notification status error, code=" + code + ",status=" + status);
            }
        }

        @Override
        public void a(int code, String result) {
            Log.d(TAG, "SetPushTime, code=" + code + ",result:" + result);
        }

        @Override
        public void b(int code, int status) {
            if (code == 0 && status == 0) {
                Log.d(TAG, "Push status is ok, code=" + code + ",status=" + status);
            } else {
                Log.d(TAG, "Push status has error, code=" + code + ",status=" + status);
            }
        }
    };

    public static boolean enable(Context context) {
        b.e.b.a.a_2.a(context, true);
        return b.e.b.a.a_2.a();
    }
}
