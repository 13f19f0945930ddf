package com.jaltatia.tpmsgpush.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import base.common.msgpush.config.AppConfig;

import com.jaltatia.tpmsgpush.bean.PushKeyValue;
import com.jaltatia.tpmsgpush.bean.PushProvider;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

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
        return appInfo != null && !TextUtils.isEmpty(appInfo.getKey()) && !TextUtils.isEmpty(appInfo.getValue());
    }

    @Override
    public String getName() {
        return TPMobilePhoneBrand.Xiaomi.name();
    }

    @Override
    public void register() {
        super.register();
        MiPushClient.registerPush(context, appInfo.getKey(), appInfo.getValue());
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }

            @Override
            public void log(String tag, Throwable throwable) {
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
        MiPushClient.setAlias(context, alias, null);
    }

    @Override
    public void unregister() {
        super.unregister();
        MiPushClient.unregisterPush(context);
    }

    @Override
    public void unsetAlias(String alias) {
        super.unsetAlias(alias);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        MiPushClient.unsetAlias(context, alias, null);
    }

    @Override
    public void subscribeTopic(String targetTopic) {
        super.subscribeTopic(targetTopic);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        MiPushClient.subscribe(context, targetTopic, null);
    }

    @Override
    public void unsubscribeTopic(String targetTopic) {
        super.unsubscribeTopic(targetTopic);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        MiPushClient.unsubscribe(context, targetTopic, null);
    }

    @Override
    public void setAccount(String account) {
        super.setAccount(account);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        MiPushClient.setUserAccount(context, account, null);

    }

    @Override
    public void unsetAccount(String account) {
        super.unsetAccount(account);
        if (AppConfig.isEmpty(new String[]{})) {
            return;
        }
        MiPushClient.unsetUserAccount(context, account, null);
    }

}
