/*
 * Drives the app under Robolectric to add a camera through its own access point. In the first case
 * the camera's access point is listed from the phone's scan, the phone joins it, and the home
 * network and its password are chosen; the camera then ends up on the device list. The second case
 * presses back just as the phone joins. The fake Wi-Fi world is the shadowed WifiManager plus the
 * app's broadcast receivers: joinWhenAsked plays the system's part of a connection, and until
 * pumps the main looper while WifiConnector works on its own thread.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.ui.main.MainActivity;

import app.device.WifiConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddBySoftApTest {

    /** The Wi-Fi connector keeps the app it met first; each test is a new start of the app, as a new process would be. */
    @After
    public void newProcess() {
        // JUnit runs this after each test, pass or fail, so a failing case cannot leave the
        // connector bound for the next one.
        WifiConnector.release();
    }

    @Test
    public void aResetCameraIsOnboardedThroughItsAccessPointAndListed() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        // The camera starts offline, and its access point is opened under the same name the
        // phone's scan reports below.
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        DeviceSteps.sdk().openAccessPoint("ABCDE123412341234", "FAST_IPC_1234");
        // The home network and its password are registered in the fake SDK; the same password is
        // typed into the dialog further down.
        DeviceSteps.sdk().wifiNetwork("Home", "wifiPass1");
        DeviceSteps.phoneOnWifi("Home");
        // The home network advertises WPA2-PSK and the camera's access point only [ESS], with no
        // security. The values -50 and -40 are signal levels in dBm and 2437 is the frequency in
        // MHz, as ScanResult takes them.
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("FAST_IPC_1234", "02:00:00:00:00:02", "[ESS]", -40, 2437)));

        // Path to the onboarding: scanner, its no-QR-code button, the by-type page, then the
        // wireless camera choice.
        Activity scanner = DeviceSteps.openScanner(main);
        tap(scanner.findViewById(R.id.device_add_no_qrcode_btn));
        Activity byType = AppStart.follow(scanner);
        tap(byType.findViewById(R.id.device_add_by_type_ipc_wireless_layout));
        Activity onboarding = DeviceSteps.next(byType);
        assertEquals(OnBoardingActivity.class, onboarding.getClass());

        // The camera's access point is listed; the phone joins it when the app asks.
        RecyclerView accessPoints = onboarding.findViewById(R.id.fragment_onboarding_auto_scan_recyclerview);
        // The list fills only after the connector's scan has run on its thread, so this polls
        // instead of idling once.
        until(() -> accessPoints.getChildCount() > 0);
        // Tapping the first row's button makes the app enable the camera's access point and wait
        // for it, which is what joinWhenAsked waits for before joining.
        tap(accessPoints.getChildAt(0).findViewById(R.id.device_add_list_btn));
        joinWhenAsked();

        // The networks the camera hears: the home network, with its password.
        until(() -> onboarding.findViewById(R.id.fragment_onboarding_select_wifi_recyclerview) != null
                && ((RecyclerView) onboarding.findViewById(R.id.fragment_onboarding_select_wifi_recyclerview))
                .getChildCount() > 1);
        // Looked up again after the wait, because this recycler exists only once the select-Wi-Fi
        // page is shown.
        RecyclerView networks = onboarding.findViewById(R.id.fragment_onboarding_select_wifi_recyclerview);
        // The network's row shows its signal.
        assertNotNull(((ImageView) networks.getChildAt(0).findViewById(R.id.device_add_onboarding_wifi_item_iv)).getDrawable());
        tap(networks.getChildAt(0).findViewById(R.id.device_add_onboarding_wifi_select_layout));
        // One second of looper time lets the password dialog's fragment transaction commit before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommonWithPicEditTextDialog password = null;
        // The last CommonWithPicEditTextDialog among the activity's fragments is used; if none is
        // shown, password stays null and the test fails at the setText below.
        for (Fragment fragment : ((FragmentActivity) onboarding).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonWithPicEditTextDialog) {
                password = (CommonWithPicEditTextDialog) fragment;
            }
        }
        password.getEditTextCombine().getClearEditText().setText("wifiPass1");
        tap(password.getDialog().findViewById(R.id.dialog_with_elements_confirm_btn));
        Activity adding = DeviceSteps.next(onboarding);
        assertEquals(SoftApAddingActivity.class, adding.getClass());

        // The camera joins the home network; the phone goes back to it and finds and adds the camera.
        joinWhenAsked();
        main = AppStart.follow(adding);
        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views under the pager that show "Porch"; exactly one
        // means the camera is listed once.
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void backJustAsThePhoneJoinsTheCamerasAccessPointClosesTheOnboarding() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // Unlike the first case, the camera is not set offline and no home network is registered,
        // and only the access point is scanned, since this flow stops at the join.
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().openAccessPoint("ABCDE123412341234", "FAST_IPC_1234");
        DeviceSteps.phoneOnWifi("Home");
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("FAST_IPC_1234", "02:00:00:00:00:02", "[ESS]", -40, 2437)));
        Activity scanner = DeviceSteps.openScanner(main);
        tap(scanner.findViewById(R.id.device_add_no_qrcode_btn));
        Activity byType = AppStart.follow(scanner);
        tap(byType.findViewById(R.id.device_add_by_type_ipc_wireless_layout));
        Activity onboarding = DeviceSteps.next(byType);
        RecyclerView accessPoints = onboarding.findViewById(R.id.fragment_onboarding_auto_scan_recyclerview);
        until(() -> accessPoints.getChildCount() > 0);
        tap(accessPoints.getChildAt(0).findViewById(R.id.device_add_list_btn));

        // The person presses back the moment the phone has joined, and the phone destroys the screen.
        WifiConnector.getInstance(onboarding).addListener(new WifiConnector.EventListener() {
            @Override
            public void onEventMainThread(WifiConnector.Event event) {
                // The listener is added after the tap but before joinWhenAsked broadcasts, so it
                // sees the event with msgId 1. It removes itself first so it acts only once.
                if (event.msgId == 1) {
                    WifiConnector.getInstance(onboarding).removeListener(this);
                    onboarding.onBackPressed();
                    // Back alone only asks the screen to finish; destroying it here tears it down
                    // while its delayed work is still queued.
                    Steps.destroy(onboarding);
                }
            }
        });
        joinWhenAsked();
        // The idle that follows runs the screen's delayed check on the destroyed activity; the
        // test has no later assertion and passes only if nothing throws.
        until(onboarding::isDestroyed);
        // The screen's check of the joined network comes half a second after the join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Robolectric's shadowed WifiManager holds the scan results, configured networks and
     * connection info that the helpers set and read.
     */
    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WifiConnector scans and connects on its own thread and waits there for the system's
     * broadcasts, which Robolectric delivers on the main looper: run the main looper until the
     * condition holds.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 4000 rounds, each advancing the looper clock 100 ms and sleeping 10 ms so the
        // connector's thread can run. That is at most 400 s of looper time and about 40 s of real
        // sleep; a condition already true costs no round.
        for (int i = 0; i < 4000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checked once more so that a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** Once the app enabled a network and waits for it, the phone joins it, as the system does. */
    private static void joinWhenAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent supplicant = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The app's receiver for supplicant-state changes is the sign that it is waiting; joining
        // before that receiver is registered would broadcast to no one.
        until(() -> shadowOf(app).getReceiversForIntent(supplicant).size() > 0);
        // The pair's first element is the ID of the network the app last enabled.
        int networkId = shadowOf(wifi()).getLastEnabledNetwork().first;
        String ssid = null;
        // Configured SSIDs are kept in quotes, so "\"FAST_IPC_1234\"" becomes FAST_IPC_1234; if no
        // configuration has the ID, ssid stays null.
        for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
            if (config.networkId == networkId) {
                ssid = config.SSID.replace("\"", "");
            }
        }
        // The connection info is set before the broadcast, so receivers that read
        // getConnectionInfo see the joined SSID, an address and a completed supplicant state.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 2, 10}));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi()).setConnectionInfo(info);
        // A connected, available Wi-Fi NetworkInfo with subtype 0, carried as the broadcast's
        // EXTRA_NETWORK_INFO.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
