package com.jaltatia.ipc.msgpush;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.common.event.EventCallback;

/**
 * On failure, schedules another upload after 5 s. RetryUploadRunnable increments the count first,
 * so at most 10 retries (11 uploads, about 50 s of delays) are made.
 */
class TokenUploadCallback implements EventCallback {

    TokenUploadCallback(TPMsgPushReceiver receiver, String deviceBrand, String token) {
        this.receiver = receiver;
        this.brand = deviceBrand;
        this.token = token;

    }
    final TPMsgPushReceiver receiver;
    final String brand;
    final String token;


    @Override
    public void onTaskIdReceived(int taskId) {

    }

    @Override
    public void onFailure(BaseEvent event) {
        Log.d(TPMsgPushReceiver.TAG, "upload token retry times = " + receiver.retryCount);
        if (receiver.retryCount >= 10) {
            // retry limit reached, give up
            return;
        }
        Log.d(TPMsgPushReceiver.TAG, "upload push token to server failed, just retry after 5s");
        // Creates a main-looper handler if uploadPushToken ran without onReceiveToken setting one.
        if (receiver.handler == null) {
            receiver.handler = new Handler(Looper.getMainLooper());
        }
        receiver.handler.postDelayed(new RetryUploadRunnable(this), 5000L);
    }

    @Override
    public void onSuccess(BaseEvent event) {
        Log.d(TPMsgPushReceiver.TAG, "upload push token to server success");
    }
}
