package com.jaltatia.ipc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.common.CountdownTimer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.util.AppBadgeUtils;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Foreground service that turns push events from the app context into notifications or direct
 * dispatch, and restarts itself through TPJobIntentService when destroyed.
 */
public class PushService extends Service {
    private static final String TAG = PushService.class.getSimpleName();

    private int notifyCounter = 0;
    /**
     * Seeds notification ids from the clock so ids from a new process rarely collide with ones
     * still shown from an earlier run. Taking the modulo keeps the value non-negative.
     */
    private int notifyIdBase = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

    private IPCAppContext appContext;

    private int appRequestId;

    private int notificationId;

    private PushMsgBean pendingRingBean;
    /**
     * Remaining ring time in milliseconds. The countdown updates it on every tick and it drops to
     * 0 at finish. A notification click hands it over as the ring time left.
     */
    private long ringTimeMillis = 15 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the app as backgrounded before the listeners start receiving events. onDestroy
        // reverses this with exitBackground.
        IPCApplication.instance.enterBackground();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventListener);
        appContext.registerEventListener(broadcastEventListener);
        // A 15 s countdown with 1 s ticks. It must match the 15 * 1000 given to mLeftRingTime when
        // a push arrives.
        ringCountdown.configure(15 * 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order here matters. Listeners are removed and background mode is exited before a job
        // is queued that starts this service again, so a new instance begins from onCreate.
        stopForeground(true);
        Logger.d(TAG, "push service stop");
        appContext.unregisterEventListener(appEventListener);
        appContext.unregisterEventListener(broadcastEventListener);
        IPCApplication.instance.exitBackground();
        TPJobIntentService.enqueue(getApplicationContext(), new Intent());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system recreated the sticky service, so the app context may need
        // starting here. The result comes back through appEventListener matched by appRequestId.
        if (intent == null) {
            Logger.d(TAG, "push service restart by system");
            if (IPCApplication.instance.hasActivities()) {
                Logger.d(TAG, "app is alive, do not start appContext");
            } else {
                appRequestId = appContext.appReqStart(true);
                // A negative request id means the start request failed at once, so there is
                // nothing to wait for.
                if (appRequestId < 0) {
                    stopSelf();
                }
            }
        } else {
            Logger.d(TAG, "push service start by app");
            // Only intents built by the show*Notification methods carry this flag. Any other start
            // just re-enters the foreground.
            if (intent.getBooleanExtra("notification", false)) {
                PushMsgBean pushBean = (PushMsgBean) intent
                        .getSerializableExtra("push_bean");
                Logger.d(TAG, "Notification is clicked : " + pushBean.mPushMsg);
                // For a ring push (type 5), stop the countdown so it cannot post a not-answered
                // notice after the user tapped. Pass on how much ring time was left.
                if (pushBean.mPushType == 5) {
                    ringCountdown.cancel();
                    pushBean.mLeftRingTime = ringTimeMillis;
                }
                if (IpcUtils.isPackageRunning(this, "com.fast.ipc")) {
                    IPCApplication.instance.getServiceClient().dispatchPushClick(pushBean);
                } else {
                    Intent i = new Intent(getApplicationContext(), AppBootActivity.class);
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("push_bean", pushBean);
                    startActivity(i);
                }
            } else if (intent.getSerializableExtra("push_bean") != null) {
                // A message that a phone maker's push service delivered (TPMsgPushReceiver) is shown
                // as a notification.
                showNotification((PushMsgBean) intent.getSerializableExtra("push_bean"));
            }
        }
        // Runs on every start path so the service stays in the foreground, including when it was
        // launched with startForegroundService.
        startForeground(100, new NotificationCompat.Builder(getApplicationContext(), "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build());
        return START_STICKY;
    }

    private void showNotification(PushMsgBean pushMsgBean) {
        int rc = nextRequestCode();
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), PushService.class);
        intent.putExtra("notification", true);
        intent.putExtra("push_bean", pushMsgBean);
        // Each request code is unique, so FLAG_UPDATE_CURRENT does not overwrite the extras of an
        // earlier notification's PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), rc,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification notification;

        // On O and later, the channel id decides sound and importance. Below O, priority and
        // defaults are set on the notification itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext(), "message")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true).build();
        }

        AppBadgeUtils.setBadgeCount(getApplication(), appContext.getBadgeCount(), notification);
        mNotificationManager.notify(nextNotifyId(), notification);

    }

    private void showRingNotification(PushMsgBean pushMsgBean) {
        int rc = nextRequestCode();
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), PushService.class);
        intent.putExtra("notification", true);
        intent.putExtra("push_bean", pushMsgBean);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), rc,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The full-screen intent is what lets the ring notification interrupt like an incoming
        // call.
        PendingIntent fullScreen = PendingIntent.getBroadcast(this,
                0, new Intent(), 0);

        final Notification notification;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext(), "ring")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.door_bell_bell_ring_item))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(fullScreen, true)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setOngoing(true).build();

        } else {
            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.door_bell_bell_ring_item))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(fullScreen, true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .setVibrate(IPCApplication.vibrationPattern)
                    .setSound(null)
                    .setAutoCancel(true).build();
        }
        // Saves the id and bean so the countdown's onFinish can cancel this notification and post
        // the not-answered one. A second ring before finish replaces both.
        notificationId = nextNotifyId();
        pendingRingBean = pushMsgBean;
        mNotificationManager.notify(notificationId, notification);
        ringCountdown.start();
        IPCApplication.instance.playDoorbellRing();

    }

    /**
     * Posted when the ring countdown runs out with no click.
     */
    private void showNotAnswerNotification(PushMsgBean pushMsgBean) {
        int rc = nextRequestCode();
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), PushService.class);
        intent.putExtra("notification", true);
        intent.putExtra("push_bean", pushMsgBean);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), rc,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext(), "default")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.door_bell_bell_ring_not_answer_item))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.door_bell_bell_ring_not_answer_item))
                    .setContentText(pushMsgBean.mPushMsg)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setAutoCancel(true).build();
        }
        mNotificationManager.notify(nextNotifyId(), notification);

    }

    /**
     * On devices whose normalized brand is "xiaomi", the same id is returned each time, so each
     * new notification replaces the previous one. Elsewhere the id increments on every call.
     */
    private int nextNotifyId() {
        String brand = AppBadgeUtils.getDeviceBrand(getApplicationContext());
        // on xiaomi the notification id is reused
        if (brand != null && TextUtils.equals(AppBadgeUtils.normalizeBrand(brand), "xiaomi")) {
            return notifyIdBase;
        }
        return ++notifyIdBase;
    }

    private int nextRequestCode() {
        return ++notifyCounter;
    }

    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            // Only the reply to this service's own appReqStart call is handled. A nonzero param0
            // means the start failed.
            if (appRequestId == msg.id) {
                if (msg.param0 == 0) {
                    Logger.d(TAG, "start app context ok");
                } else {
                    Logger.d(TAG, "start app context failed");
                    stopSelf();
                }
            }
        }
    };

    private IPCAppEvent.AppBroadcastEventHandler broadcastEventListener = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent msg) {
            switch (msg.param0) {
                // Event 6 means a new push. The message is fetched by id and is skipped if the
                // lookup returns null or the message does not want a popup.
                case 6:
                    Logger.i(TAG, "receive push event, pushID=" + msg.param1);
                    PushMsgBean pushMsgBean = appContext.pushGetPushMsg(msg.param1);
                    if (pushMsgBean == null) {
                        Logger.d(TAG, "get push event failed!");
                    } else {
                        if (!pushMsgBean.mIsNeedPopup) {
                            Logger.d(TAG, "push event doesn't need popup!");
                        } else {
                            pushMsgBean.mLeftRingTime = 15 * 1000;
                            // A registered handler gets first chance. If one takes it, only the
                            // badge is updated and no notification is posted.
                            if (IPCApplication.instance.getServiceClient().dispatchPushMsg(pushMsgBean)) {
                                Logger.i(TAG, "push event is handled by activity");
                                AppBadgeUtils.setBadgeCount(getApplication(), appContext.getBadgeCount(), null);
                            } else {
                                Logger.i(TAG, "push event is handled by service");
                                if (pushMsgBean.mPushType == 5) {
                                    // Above P, a ring is shown as a full-screen notification. On P
                                    // and below, the ringing UI is opened directly, either by
                                    // dispatch or by launching the app with the bean.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        showRingNotification(pushMsgBean);
                                    } else {
                                        if (IpcUtils.isPackageRunning(PushService.this, "com.fast.ipc")) {
                                            pushMsgBean.mIsShowAnimation = false;
                                            IPCApplication.instance.getServiceClient().dispatchPushClick(pushMsgBean);
                                        } else {
                                            Logger.i(TAG, "app is not alive");
                                            Intent i = new Intent(getApplicationContext(), AppBootActivity.class);
                                            i.setAction(Intent.ACTION_MAIN);
                                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.putExtra("push_bean", pushMsgBean);
                                            startActivity(i);
                                        }
                                    }
                                } else {
                                    showNotification(pushMsgBean);
                                }
                            }
                        }
                    }
                    break;
                // Event 7 is logout. Every notification posted by this app is removed.
                case 7:
                    Logger.i(TAG, "app log out , cancel all notification");
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();
                    IPCApplication.instance.getServiceClient().clear();
                    break;
            }

        }
    };
    private CountdownTimer ringCountdown = new CountdownTimer() {

        @Override
        public void onTick(long millisUntilFinished) {
            ringTimeMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            ringTimeMillis = 0;
            IPCApplication.instance.releaseSoundPool();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            // pendingRingBean is set only in showRingNotification, just before the countdown
            // starts.
            pendingRingBean.mLeftRingTime = 0;
            showNotAnswerNotification(pendingRingBean);
        }
    };
}
