package com.jaltatia.ipc.msgpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.device.Logger;

import androidx.core.content.ContextCompat;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.service.PushService;
import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;
import com.jaltatia.tpmsgpush.receiver.TPBasePushReceiver;

/**
 * Receives push callbacks: a message is handed to the push service, which shows it as a
 * notification, and a tap on a notification that the phone maker's service showed opens its screen
 * through the push service; a new push token is uploaded while a user is logged in. retryCount and
 * handler are shared by every pending retry on this instance.
 */
public class TPMsgPushReceiver extends TPBasePushReceiver {

    static final String TAG = TPMsgPushReceiver.class.getSimpleName();

    int retryCount;

    Handler handler;


    @Override
    public void onReceivePassThroughMessage(Context context, TPPushMsgInfo msg) {
        Logger.log(TAG, "onReceivePassThroughMessage, msg = " + msg);
        if (msg != null) {
            startPushService(context, msg, false);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, TPPushMsgInfo msg) {
        Logger.log(TAG, "onNotificationMessageArrived, msg = " + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, TPPushMsgInfo msg) {
        Logger.log(TAG, "onNotificationMessageClicked, msg = " + msg);
        if (msg != null) {
            startPushService(context, msg, true);
        }
    }

    @Override
    public void onReceiveToken(Context context, TPPushMsgInfo msg) {
        Logger.log(TAG, "onReceiveToken, msg = " + msg);
        // A null message, brand or token, or an empty token, returns before any upload and leaves
        // retryCount untouched.
        if (msg == null || msg.getPhoneBrand() == null || msg.getToken() == null || msg.getToken().isEmpty()) {
            return;
        }
        // Reset before the upload so failure callbacks count from zero for this token; a new token
        // also restarts the count for retries already queued.
        handler = new Handler(Looper.getMainLooper());
        retryCount = 0;
        // With no user logged in, the token is not uploaded from here.
        if (IPCApplication.instance.isUserLoggedIn()) {
            // Xiaomi devices are reported to the server as "MI"
            String brand = msg.getPhoneBrand().getBrandId() == TPMobilePhoneBrand.Xiaomi.getBrandId() ? "MI" : msg.getPhoneBrand().getBrandName();
            uploadPushToken(brand, msg.getToken());
        }
    }

    @Override
    public void onCommandResult(Context context, TPCommandMsg command) {
        Logger.log(TAG, "onCommandResult, command = " + command);
    }




    /**
     * The push service shows the message as its notification or, when clicked is true, handles it
     * as a tap on its notification.
     */
    private void startPushService(Context context, TPPushMsgInfo msg, boolean clicked) {
        PushMsgBean pushBean = new PushMsgBean();
        pushBean.mPushTitle = msg.getTitle();
        pushBean.mPushMsg = msg.getContent();
        Intent intent = new Intent(context, PushService.class);
        intent.putExtra("notification", clicked);
        intent.putExtra("push_bean", pushBean);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Also called again by RetryUploadRunnable with the same brand and token after each failure.
     */
    void uploadPushToken(String deviceBrand, String token) {
        RequestChain rc = new RequestChain();
        rc.addAppRequest();
        rc.setCallback(new TokenUploadCallback(this, deviceBrand, token));
        rc.dispatchTaskId(IPCApplication.instance.getAppContext().cloudReqPostAppInfo(deviceBrand, token));
    }


}
