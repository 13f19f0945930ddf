package com.jaltatia.ipc.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.device.Logger;

/**
 * Job used to restart PushService after it is destroyed. JobIntentService runs that restart as
 * scheduled work.
 */
public class TPJobIntentService extends JobIntentService {
    public static final String TAG = TPJobIntentService.class.getSimpleName();

    public static void enqueue(Context context, @NonNull Intent work) {
        // The job id must stay fixed for this class across calls.
        enqueueWork(context, TPJobIntentService.class, 10111, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Logger.d(TAG, "onHandleWork: ");
        //start service with 8.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From O onward, a background start must use startForegroundService. PushService
            // satisfies that by calling startForeground in onStartCommand.
            startForegroundService(new Intent(getApplicationContext(), PushService.class));
        } else {
            startService(new Intent(getApplicationContext(), PushService.class));
        }
    }
}
