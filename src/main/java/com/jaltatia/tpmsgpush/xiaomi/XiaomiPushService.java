package com.jaltatia.tpmsgpush.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import base.common.msgpush.config.AppConfig;

import com.jaltatia.tpmsgpush.bean.PushKeyValue;
import com.jaltatia.tpmsgpush.bean.PushProvider;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.l;

public class XiaomiPushService extends PushProvider {

    private static final String TAG = "";

    private PushKeyValue appInfo;

    private Context context;

    public XiaomiPushService(Context context) {
        this.context = context;
        appInfo = AppConfig.getPushKeyValue(context, TPMobilePhoneBrand.Xiaomi);
    }

    @Override
    public boolean isAvailable() {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppKey());
    }

    @Override
    public String getName() {
        return TPMobilePhoneBrand.Xiaomi.name();
    }

    @Override
    public void register() {
        super.register();
        l.c(context, appInfo.getAppId(), appInfo.getAppKey());
        f.a(context, new b.j.a.a.a.a_2() {
            @Override
            public void a(String content) {
                Log.d(TAG, content);
            }

            @Override
            public void a(String tag, Throwable throwable) {
                Log.e(tag, throwable.toString());
            }
        });
    }

    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.g(context, alias, null);
    }

    @Override
    public void unregister() {
        super.unregister();
        l.G(context);
    }

    @Override
    public void unsetAlias(String alias) {
        super.unsetAlias(alias);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.e(context, alias, null);
    }

    @Override
    public void subscribeTopic(String targetTopic) {
        super.subscribeTopic(targetTopic);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.i(context, targetTopic, null);
    }

    @Override
    public void unsubscribeTopic(String targetTopic) {
        super.unsubscribeTopic(targetTopic);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.h(context, targetTopic, null);
    }

    @Override
    public void setAccount(String account) {
        super.setAccount(account);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.d(context, account, null);

    }

    @Override
    public void unsetAccount(String account) {
        super.unsetAccount(account);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        l.f(context, account, null);
    }

}
