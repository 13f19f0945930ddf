/*
 * Adds devices through the app's screens for tests. Each add first puts the device into the shadow
 * of the app context, so the app's queries find it. It then walks from the device list's add
 * button to the ID input, the adding page and, if one is asked for, the password page.
 * AppStart.follow opens everything started in a chain, while next opens just one screen.
 * phoneOnWifi and deviceId set up and read that world for other tests.
 */
package com.jaltatia.ipc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.core.IPCAppContextJNI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetAddress;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/**
 * Adding devices through the app's own screens, shared by the tests of every screen. The caller logs
 * in first (Steps.loginFromTheDeviceList) and passes the main activity it got; each step returns
 * the main activity showing the device list with the new row.
 */
public final class DeviceSteps {

    private DeviceSteps() {
    }

    /** The SDK stand-in of this test: put devices in the world, find their ids. */
    public static IPCAppContextJNI sdk() {
        // Shadow.extract returns the Robolectric shadow bound to the application's app context
        // object, which holds the devices the tests put in.
        return (IPCAppContextJNI) Shadow.extract(IPCApplication.instance.getAppContext());
    }

    /** Puts an online camera with this 17-character ID in the world and adds it by its ID. */
    public static Activity addCamera(Activity main, String id, String name, String password) throws Exception {
        sdk().putCamera(id, name, password);
        return addById(main, id, password);
    }

    /** Puts an online recorder with channels 0..channels - 1 in the world and adds it by its ID. */
    public static Activity addRecorder(Activity main, String id, String name, String password, int channels)
            throws Exception {
        sdk().putRecorder(id, name, password, channels);
        return addById(main, id, password);
    }

    /**
     * Adds a device that the test already put in the world (sdk().putDevice / putCamera with
     * capabilities set on the returned bean): the device list's add button, the QR code page, the
     * ID input, the status query, the adding page and, for a device with a password, the password
     * page.
     */
    public static Activity addById(Activity main, String id, String password) throws Exception {
        return addByIdOnScanner(openScanner(main), id, password);
    }

    /** From the QR code page on, as {@link #addById}: the ID input, the adding and password pages. */
    public static Activity addByIdOnScanner(Activity scanner, String id, String password) throws Exception {
        tap(scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv));
        // follow keeps opening until nothing more is started, which lands on the ID input page.
        Activity idInput = AppStart.follow(scanner);
        enterId(idInput, id);
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        // next opens just the adding page, so any password page it starts stays pending for
        // enterPasswordIfAsked to inspect.
        Activity adding = next(idInput);
        return enterPasswordIfAsked(adding, password);
    }

    /** From the device list: the add button, then the QR code icon of the add page. */
    public static Activity openScanner(Activity main) throws Exception {
        tap(main.findViewById(R.id.devicelist_title_bar_right_iv));
        return openScannerFromAddPage(AppStart.follow(main));
    }

    /** The QR code icon of the add page (the entrance) opens the scanner. */
    public static Activity openScannerFromAddPage(Activity entrance) throws Exception {
        // The host's media player plays the scanner's beep sound like any short sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        tap(entrance.findViewById(R.id.title_bar_second_right_iv));
        return AppStart.follow(entrance);
    }

    /** Types the ID into the four boxes of the ID input page (5, 4, 4 and 4 characters). */
    public static void enterId(Activity idInput, String id) {
        int[] boxes = {R.id.device_add_id_input_1st_edt, R.id.device_add_id_input_2nd_edt,
                R.id.device_add_id_input_3rd_edt, R.id.device_add_id_input_4th_edt};
        int start = 0;
        for (int i = 0; i < boxes.length && start < id.length(); i++) {
            // The first box takes 5 characters and the others 4, so a 17-character ID fills 0..5,
            // 5..9, 9..13 and 13..17. A shorter ID stops at the box where it runs out, and
            // characters past 17 are never typed.
            int end = Math.min(id.length(), start + (i == 0 ? 5 : 4));
            ((EditText) idInput.findViewById(boxes[i])).setText(id.substring(start, end));
            start = end;
        }
    }

    /**
     * When the adding page opened the password page, types the password and confirms; the page's
     * answer goes back to the adding page, as the system hands it back. Returns the screen reached
     * then: the main activity, or the password page again when the device refused the password.
     */
    public static Activity enterPasswordIfAsked(Activity adding, String password) throws Exception {
        // peek leaves the intent queued, so AppStart.follow can still open it when it is not the
        // password page.
        Intent asked = shadowOf(adding).peekNextStartedActivity();
        if (asked == null || !asked.getComponent().getClassName().endsWith("EnterPwdActivity")) {
            return AppStart.follow(adding);
        }
        // next takes the queued intent off the queue and opens the password page.
        Activity passwordPage = next(adding);
        ((TPCommonEditTextCombine) passwordPage.findViewById(R.id.device_add_password_enter_edt))
                .getClearEditText().setText(password);
        tap(passwordPage.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // A page that did not finish is returned as it is, and no result reaches the adding page.
        if (!passwordPage.isFinishing()) {
            return passwordPage;
        }
        // The result is handed back by hand with the very intent the adding page started, so the
        // adding page's result handling runs before follow moves on.
        shadowOf(adding).receiveResult(asked, shadowOf(passwordPage).getResultCode(),
                shadowOf(passwordPage).getResultIntent());
        return AppStart.follow(adding);
    }

    /** Runs the main thread for a while and opens the one activity that the current one started. */
    public static Activity next(Activity current) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(current).getNextStartedActivity();
        // When nothing was started within three seconds, the current activity itself is returned.
        return started == null ? current : AppStart.open(started);
    }

    /** The phone is on this Wi-Fi network (2.4 GHz), with an address on it, as the system reports. */
    public static void phoneOnWifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected network of type TYPE_WIFI to the ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 2, 10}));
        // 2437 MHz is channel 6 of the 2.4 GHz band.
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The id (long) of the device with this ID, as the app's lists and pages pass it. */
    public static long deviceId(String id) {
        // Looks up the long id in the shadow by the device's ID string.
        return sdk().deviceIdOf(id);
    }
}
