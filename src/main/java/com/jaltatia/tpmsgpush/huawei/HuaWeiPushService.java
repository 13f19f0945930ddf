package com.jaltatia.tpmsgpush.huawei;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.jaltatia.tpmsgpush.bean.PushKeyValue;
import com.jaltatia.tpmsgpush.bean.PushProvider;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import base.common.msgpush.dispatch.PushDispatcher;
import base.common.msgpush.config.AppConfig;

public class HuaWeiPushService extends PushProvider {
    private static final String TAG = "";
    private Application application;
    private PushKeyValue pushAppInfo;

    public HuaWeiPushService(Application application) {
        this.application = application;
        this.pushAppInfo = new PushKeyValue();

        pushAppInfo.setKey(AppConfig.getConfigValue(application, ""));

        Log.d(TAG, "getAppId:" + pushAppInfo.getKey() + ", isEnabled():" + isAvailable());

        applyAutoInit(false);
    }

    private void applyAutoInit(boolean enable) {
        Log.d(TAG, "setAutoInitEnabled: " + enable);
        HmsMessaging.getInstance(application).setAutoInitEnabled(enable);
    }

    private void deleteAaid() {
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(application).deleteAAID();
                    Log.d(TAG, "delete aaid and its generation timestamp success.");
                } catch (Exception e) {
                    Log.d(TAG, "deleteAAID failed. " + e);
                }
            }
        }.start();
    }

    private void deleteToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig
                            .fromContext(application).getString("client/app_id");
                    HmsInstanceId.getInstance(application).deleteToken(appId, "");
                    Log.d(TAG, "deleteToken success.");
                } catch (ApiException e) {
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();
    }


    private void fetchAaid() {
        Task<AAIDResult> idResult =
                HmsInstanceId.getInstance(application).getAAID();
        idResult.addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
            @Override
            public void onSuccess(AAIDResult aaidResult) {
                String aaid = aaidResult.getId();
                Log.d(TAG, "getAAID success:" + aaid);
            }
        });

        idResult.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "getAAID failed:" + e);
            }
        });
    }

    /**
     * 获取token
     */
    private void fetchToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(application).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(application).getToken(appId, "");
                    Log.d(TAG, "get token:" + token);
                    if (!TextUtils.isEmpty(token)) {
                        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
                        builder.setBrand(TPMobilePhoneBrand.Huawei);
                        builder.setContent(token);

                        TPPushMsgInfo tpMsg = builder.build();

                        PushDispatcher.dispatchTokenReceived(application, tpMsg);
                    }
                } catch (ApiException e) {
                    Log.d(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }


    @Override
    public void register() {
        super.register();
        fetchAaid();
        fetchToken();
        setPushEnabled(true);
    }

    @Override
    public void unregister() {
        super.unregister();
        deleteAaid();
        deleteToken();
    }

    @Override
    public boolean isAvailable() {
        return pushAppInfo != null && !TextUtils.isEmpty(pushAppInfo.getKey());
    }


    @Override
    public void unsubscribeTopic(String topic) {
        super.unsubscribeTopic(topic);
        try {
            HmsMessaging.getInstance(application)
                    .unsubscribe(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "unsubscribe topic Complete");
                            } else {
                                Log.d(TAG, "unsubscribe topic failed: reason = " + task.getException().getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.d(TAG, "unsubscribe topic failed: exception=" + e.getMessage());
        }
    }


    @Override
    public String getName() {
        return TPMobilePhoneBrand.Huawei.name();
    }


    @Override
    public void setPushEnabled(final boolean enabled) {
        super.setPushEnabled(enabled);
        if (enabled) {
            HmsMessaging.getInstance(application).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "turnOnPush Complete");
                            } else {
                                Log.d(TAG, "turnOnPush failed reason = " + task.getException().getMessage());
                            }
                        }
                    });
        } else {
            HmsMessaging.getInstance(application).turnOffPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "turnOffPush Complete");
                            } else {
                                Log.d(TAG, "turnOffPush failed reason = " + task.getException().getMessage());
                            }
                        }
                    });
        }

    }

    @Override
    public void subscribeTopic(String topic) {
        super.subscribeTopic(topic);
        try {
            HmsMessaging.getInstance(application)
                    .subscribe(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "subscribe topic Complete");
                            } else {
                                Log.d(TAG, "subscribe topic failed: reason = " + task.getException().getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.d(TAG, "subscribe topic failed: exception=" + e.getMessage());
        }
    }

}
