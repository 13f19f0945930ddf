/*
 * Drives the app's push handling end to end under Robolectric. Messages and tokens are fed to each
 * phone maker's receiver: some receivers are built as services, others are reached by broadcast.
 * runStartedServices then acts as the host, running PushService for every start intent the app
 * queued. notifications() and notificationTexts() read what the app posted, and AppStart.follow
 * and the shadow application show which screen each tap opens. The pushService controller and
 * startId persist through a test, so every start reaches one service instance with rising start
 * ids.
 */
package com.jaltatia.ipc.msgpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.core.IPCAppContextJNI;
import com.jaltatia.ipc.service.PushService;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageFragment;
import com.jaltatia.tpmsgpush.huawei.HuaWeiPushReceiver;
import com.jaltatia.tpmsgpush.oppo.OPPOPushReceiverForLevelQ;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes from the phone makers' push services, handed to the app's dispatch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created on the first PushService start and reused after that, so later starts reach the same
     * instance, as on a device.
     */
    private ServiceController<PushService> pushService;
    /**
     * Incremented before each startCommand, so the first start gets id 1.
     */
    private int startId;

    @Test
    public void eachMakersMessageShowsAsANotificationWhoseTapOpensTheMessages() throws Exception {
        // main is the screen the first notification tap is followed from.
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // Consumes the service starts that login queued, so later checks see only what the pushes
        // cause.
        runStartedServices();

        Intent huawei = new Intent().putExtra("message_type", "received_message")
                .putExtra("title", "Front door").putExtra("body", "Motion at the front door");
        // startCommand(0, 1) makes the receiver handle the intent once; the extras mark it as a
        // received message with a title and body.
        Robolectric.buildService(HuaWeiPushReceiver.class, huawei).create().startCommand(0, 1);
        Intent oppo = new Intent().putExtra("title", "Garage").putExtra("content", "Person in the garage");
        Robolectric.buildService(OPPOPushReceiverForLevelQ.class, oppo).create().startCommand(0, 1);
        MiPushMessage xiaomi = new MiPushMessage();
        xiaomi.setPassThrough(1);
        xiaomi.setContent("Sound in the nursery");
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message_type", 1).putExtra("key_message", xiaomi));
        // Idling delivers the broadcasts and lets any service starts they cause be queued before
        // they are run.
        Steps.idle();
        runStartedServices();
        // Compared as sets because the order in which notifications are posted is not part of the
        // expectation.
        assertEquals(Set.of("Motion at the front door", "Person in the garage", "Sound in the nursery"),
                new HashSet<>(notificationTexts()));

        // notifications() and notificationTexts() walk the same filtered list, so the index found
        // by text picks the matching notification to tap.
        notifications().get(notificationTexts().indexOf("Motion at the front door")).contentIntent.send();
        runStartedServices();
        // The tap is expected to land on MainActivity showing MessageFragment.
        Activity messages = AppStart.follow(main);
        assertTrue(((MainActivity) messages).getCurrentFragment() instanceof MessageFragment);

        UPSNotificationMessage vivo = new UPSNotificationMessage();
        vivo.setContent("Motion at the back door");
        // A click reported while the app runs is expected to open a fresh MainActivity (not the
        // same instance) that is still on the messages tab.
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("method", "onNotificationMessageClicked").putExtra("notification_message", vivo));
        Steps.idle();
        runStartedServices();
        Activity again = AppStart.follow(messages);
        assertNotSame(messages, again);
        assertTrue(((MainActivity) again).getCurrentFragment() instanceof MessageFragment);

        // With the app's process gone, a tap starts the app through its boot screen with the message.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        MzPushMessage meizu = new MzPushMessage();
        meizu.setContent("Motion in the hall");
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName())
                .putExtra("method", "notification_clicked").putExtra("push_message", meizu));
        Steps.idle();
        runStartedServices();
        // With no process listed, the click is expected to start AppBootActivity carrying the
        // message as a PushMsgBean under "push_bean", not MainActivity.
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(AppBootActivity.class.getName(), boot.getComponent().getClassName());
        assertEquals("Motion in the hall", ((PushMsgBean) boot.getSerializableExtra("push_bean")).mPushMsg);
        // The boot screen logs in with the saved login and opens the messages tab, as the message routes.
        Activity landed = AppStart.follow(Robolectric.buildActivity(AppBootActivity.class, boot).setup().get());
        assertTrue(((MainActivity) landed).getCurrentFragment() instanceof MessageFragment);
    }

    @Test
    public void theTokenAMakerReportsReachesTheCloudOnceLoggedIn() throws Exception {
        // The shadow of the app context is where the test reads the push tokens the app reported,
        // keyed by maker name.
        IPCAppContextJNI sdk = Shadow.extract(IPCApplication.instance.getAppContext());
        reportHuaweiToken("huawei-token-1");
        // A token reported while logged out has not reached the cloud.
        assertNull(sdk.getPushToken("HUAWEI"));

        Steps.loginFromTheDeviceList("13800000000", "secret123");
        reportHuaweiToken("huawei-token-2");
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("method", "onReceiveRegId").putExtra("reg_id", "vivo-token"));
        Steps.idle();
        // After login the cloud holds the token reported after login, and the vivo token sent by
        // broadcast is stored under its own key.
        assertEquals("huawei-token-2", sdk.getPushToken("HUAWEI"));
        assertEquals("vivo-token", sdk.getPushToken("VIVO"));
    }

    /**
     * Delivers a new-token message to the Huawei receiver service, then idles so the app finishes
     * handling it before any assertion.
     */
    private void reportHuaweiToken(String token) {
        Intent intent = new Intent().putExtra("message_type", "new_token").putExtra("device_token", token);
        Robolectric.buildService(HuaWeiPushReceiver.class, intent).create().startCommand(0, 1);
        Steps.idle();
    }

    /** The host's part: runs the push service with each start the app asked for. */
    private void runStartedServices() {
        // Idling first lets pending main-thread work queue its service starts.
        Steps.idle();
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty; starts of other services are discarded.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushService.class.getName().equals(intent.getComponent().getClassName())) {
                if (pushService == null) {
                    // The controller is built from the first intent; after that, withIntent swaps
                    // in each new start intent.
                    pushService = Robolectric.buildService(PushService.class, intent).create();
                }
                pushService.withIntent(intent).startCommand(0, ++startId);
            }
        }
        // Lets the work that onStartCommand posted run before the caller asserts.
        Steps.idle();
    }

    /**
     * Notifications without a content intent are left out, so only tappable ones are counted and
     * indexed.
     */
    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentIntent != null) {
                shown.add(notification);
            }
        }
        return shown;
    }

    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications()) {
            // A notification without EXTRA_TEXT adds null, which keeps indexes aligned with
            // notifications().
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }
}
