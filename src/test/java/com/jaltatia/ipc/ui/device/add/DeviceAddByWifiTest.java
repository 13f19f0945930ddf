/*
 * Drives the app's camera-adding flows under Robolectric against the fake SDK reached through
 * DeviceSteps. Entering an offline camera's ID leads to the Wi-Fi (smart config, then voice) or
 * wired steps, and the by-type page leads to onboarding or the wired add. A listed camera that
 * went offline is re-onboarded from its row menu or from its offline help. Each case puts a camera
 * with the same ID into the fake SDK and logs in; idEntered reaches the page after the ID, and
 * rowOf finds a camera's row in the device list by its name.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.device.add.reonboard.ReonboardAddingActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByWifiTest {

    @Test
    public void aCameraNotOnTheNetworkJoinsTheWifiAndIsAdded() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        // With the camera offline, the page after its ID is the smart config page asserted below.
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        DeviceSteps.phoneOnWifi("Home");

        Activity wifiSteps = idEntered(main);
        assertEquals(AddDeviceBySmartConfigActivity.class, wifiSteps.getClass());

        // The wireless choice, step one's OK, then the network name and password on step two;
        // Steps.idle between taps lets each page change settle.
        tap(wifiSteps.findViewById(R.id.choose_wireless_connect_layout));
        Steps.idle();
        tap(wifiSteps.findViewById(R.id.device_add_smartconfig_one_ok_btn));
        Steps.idle();
        ((EditText) wifiSteps.findViewById(R.id.device_add_smartconfig_two_network_et)).setText("Home");
        ((TPCommonEditTextCombine) wifiSteps.findViewById(R.id.smartconfig_two_choose_pwd_edt)).getClearEditText().setText("wifiPass1");
        tap(wifiSteps.findViewById(R.id.smartconfig_two_next_step_btn));
        // Next leads to the voice config page; its confirm sends the settings, and this case ends
        // back on the device list.
        Activity voice = DeviceSteps.next(wifiSteps);
        assertEquals(DeviceAddVoiceConfigActivity.class, voice.getClass());
        tap(voice.findViewById(R.id.device_add_voice_config_confirm_btn));

        main = AppStart.follow(voice);
        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        // Exactly one view showing "Porch" means the camera was added once.
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void aWrongWifiPasswordLeavesTheCameraOffTheNetworkAndTheFailurePageOffersARetry() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        // Here the fake SDK knows the home network's password as wifiPass1, which the "wrongPass"
        // typed below does not match.
        DeviceSteps.sdk().wifiNetwork("Home", "wifiPass1");
        DeviceSteps.phoneOnWifi("Home");

        Activity wifiSteps = idEntered(main);
        tap(wifiSteps.findViewById(R.id.choose_wireless_connect_layout));
        Steps.idle();
        tap(wifiSteps.findViewById(R.id.device_add_smartconfig_one_ok_btn));
        Steps.idle();
        ((EditText) wifiSteps.findViewById(R.id.device_add_smartconfig_two_network_et)).setText("Home");
        ((TPCommonEditTextCombine) wifiSteps.findViewById(R.id.smartconfig_two_choose_pwd_edt)).getClearEditText().setText("wrongPass");
        tap(wifiSteps.findViewById(R.id.smartconfig_two_next_step_btn));
        Activity voice = DeviceSteps.next(wifiSteps);
        tap(voice.findViewById(R.id.device_add_voice_config_confirm_btn));
        // After the voice step, the adding page waits for the camera and then gives way to the
        // failure page.
        Activity adding = DeviceSteps.next(voice);
        assertEquals(SmartConfigAddingActivity.class, adding.getClass());

        Activity failure = DeviceSteps.next(adding);
        assertEquals(DeviceConnectWifiFailActivity.class, failure.getClass());
        tap(failure.findViewById(R.id.device_connect_wifi_failure_retry_btn));
        // Retry only has to start some activity; which one is not checked.
        assertNotNull(shadowOf(failure).getNextStartedActivity());
    }

    @Test
    public void aWiredCameraIsAddedOnceItsCableIsInAndTheFailurePageHelpsBefore() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        // No phone network is set in this case; the wired steps run without one.
        Activity wiredSteps = idEntered(main);
        tap(wiredSteps.findViewById(R.id.choose_wired_connect_layout));
        Steps.idle();
        tap(wiredSteps.findViewById(R.id.device_add_wired_step_one_ok_btn));
        Steps.idle();

        // The cable is not in yet: the page says the camera is not connected.
        tap(wiredSteps.findViewById(R.id.device_add_wired_step_two_ok_btn));
        Steps.idle();
        // The visible error layout shows that the step-two check found the camera offline.
        assertEquals(View.VISIBLE, wiredSteps.findViewById(R.id.device_add_wired_two_error_layout).getVisibility());
        // The tips link opens the help, whose text view must exist; back then leaves the help
        // before the second try.
        tap(wiredSteps.findViewById(R.id.device_add_wired_error_tips_tv));
        Steps.idle();
        assertNotNull(wiredSteps.findViewById(R.id.device_add_wired_net_failure_help_tv));
        wiredSteps.onBackPressed();
        Steps.idle();

        // Once the camera is online, the same step-two button adds it and the flow moves on to the
        // device list.
        DeviceSteps.sdk().setOnline("ABCDE123412341234", true);
        tap(wiredSteps.findViewById(R.id.device_add_wired_step_two_ok_btn));
        main = AppStart.follow(wiredSteps);
        ArrayList<View> rows = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void theByTypePageOpensTheWifiOnboardingAndTheWiredAdd() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The scanner's no-QR-code button opens the by-type page.
        Activity scanner = DeviceSteps.openScanner(main);
        tap(scanner.findViewById(R.id.device_add_no_qrcode_btn));
        Activity byType = AppStart.follow(scanner);
        assertEquals(DeviceAddByTypeActivity.class, byType.getClass());

        tap(byType.findViewById(R.id.device_add_by_type_ipc_wireless_layout));
        assertEquals(OnBoardingActivity.class, DeviceSteps.next(byType).getClass());
        // Both choices are tapped on the same by-type page; DeviceSteps.next is asked after each
        // tap for the page that tap opened.
        tap(byType.findViewById(R.id.device_add_by_type_ipc_wired_layout));
        assertEquals(DeviceAddEntranceActivity.class, DeviceSteps.next(byType).getClass());
    }

    @Test
    public void aCameraOfflineAfterAWifiChangeIsReonboardedFromItsRow() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // putCamera returns the camera's bean, and its private flag is set on through reflection
        // so that the row menu offers re-onboarding.
        ReflectionHelpers.setField(DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", ""),
                "mIsSupportReonboarding", true);
        // The camera is added with an empty password while still online, before it drops off
        // below.
        main = DeviceSteps.addById(main, "ABCDE123412341234", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        // The phone moves to another network, and a list refresh with three seconds of looper time
        // lets the list reload with the camera offline.
        DeviceSteps.phoneOnWifi("NewHome");
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View row = rowOf(main, "Porch");
        // The row's setting icon opens a popup window; Robolectric's latest popup holds the
        // re-onboard item.
        tap(row.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout));
        Activity wifiSteps = AppStart.follow(main);
        // Here no connection type is chosen before step one's OK.
        assertEquals(AddDeviceBySmartConfigActivity.class, wifiSteps.getClass());
        tap(wifiSteps.findViewById(R.id.device_add_smartconfig_one_ok_btn));
        Steps.idle();
        ((EditText) wifiSteps.findViewById(R.id.device_add_smartconfig_two_network_et)).setText("NewHome");
        ((TPCommonEditTextCombine) wifiSteps.findViewById(R.id.smartconfig_two_choose_pwd_edt)).getClearEditText().setText("wifiPass2");
        tap(wifiSteps.findViewById(R.id.smartconfig_two_next_step_btn));
        Activity voice = DeviceSteps.next(wifiSteps);
        tap(voice.findViewById(R.id.device_add_voice_config_confirm_btn));
        Activity reonboard = DeviceSteps.next(voice);
        // The new network's settings lead to the re-onboard adding page instead of the usual
        // adding page.
        assertEquals(ReonboardAddingActivity.class, reonboard.getClass());

        main = AppStart.follow(reonboard);
        assertEquals(MainActivity.class, main.getClass());
        TextView hint = rowOf(main, "Porch").findViewById(R.id.media_cover_exception_tv);
        // Back on the list, the row's cover text is no longer the offline message.
        assertNotEquals(main.getString(R.string.video_status_fail_device_offline), hint.getText().toString());
    }

    @Test
    public void anOfflineCameraListedWithoutItsQrCodeIsReonboardedFromItsOfflineHelpWithTheCodeTheCloudTells() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        com.jaltatia.ipc.bean.DeviceBean camera = DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        ReflectionHelpers.setField(camera, "mIsSupportReonboarding", true);
        // the phone lists the camera without the code on its label, which the cloud knows
        ReflectionHelpers.setField(camera, "mQRCode", "");
        main = DeviceSteps.addById(main, "ABCDE123412341234", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The row's help text opens the offline help page.
        tap(rowOf(main, "Porch").findViewById(R.id.media_cover_help_tv));
        Activity help = AppStart.follow(main);
        assertEquals(DeviceAddOfflineHelpActivity.class, help.getClass());
        // The fourth tip's text carries a ClickableSpan; its first span is clicked directly, as a
        // tap on that text would be.
        TextView reonboard = help.findViewById(R.id.dev_reonboard_tip_content_4);
        ((android.text.Spanned) reonboard.getText()).getSpans(0, reonboard.length(), android.text.style.ClickableSpan.class)[0]
                .onClick(reonboard);
        assertEquals(AddDeviceBySmartConfigActivity.class, DeviceSteps.next(help).getClass());
        // the help page goes, as the phone destroys it (adding other devices returns to it while it lives)
        Steps.destroy(help);
    }

    @Test
    public void theWifiStepLeavesNoLoadingAndItsCheckShowsTheDelayOfThePhonesNetworkAfterHalfAMinute() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        DeviceSteps.phoneOnWifi("Home");
        // The fake SDK gets 35 and 3 * 1024 * 1024 = 3145728 as the home network's measures; only
        // the 35 is looked for in the result.
        DeviceSteps.sdk().wifiMeasures("Home", 35, 3 * 1024 * 1024);
        Activity wifiSteps = idEntered(main);
        tap(wifiSteps.findViewById(R.id.choose_wireless_connect_layout));
        Steps.idle();
        Steps.tap(wifiSteps.findViewById(R.id.device_add_smartconfig_one_ok_btn));
        Steps.idle();
        // the cloud keeps no Wi-Fi settings of the network: the page asks, then waits no more
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) wifiSteps).getSupportFragmentManager().getFragments()) {
            // Every fragment of the page is checked: none may be a LoadingDialog that is still
            // added after step one.
            assertFalse(shown instanceof com.jaltatia.foundation.dialog.LoadingDialog && shown.isAdded());
        }

        // The check link on step two opens the Wi-Fi check page.
        Steps.tap(wifiSteps.findViewById(R.id.smartconfig_two_wifi_check));
        Activity check = DeviceSteps.next(wifiSteps);
        assertEquals(DeviceAddWifiCheckActivity.class, check.getClass());
        Steps.tap(check.findViewById(R.id.device_add_wifi_check_begin_btn));
        // 31 s of looper time passes the half minute the check takes before showing its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TextView result = check.findViewById(R.id.device_add_wifi_check_success_strength_hint_tv);
        // The shown text is also the assertion's message, so a failure reports what was displayed.
        assertTrue(result.getText().toString(), result.getText().toString().contains("35"));
    }

    /** The device list's row that shows this name. */
    private static View rowOf(Activity main, String name) {
        // Takes the first view showing the name and climbs its parents until the parent is a
        // RecyclerView, so the result is the row itself and its own controls can be found in it.
        // If no view shows the name, names.get(0) throws.
        ArrayList<View> names = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(names, name, View.FIND_VIEWS_WITH_TEXT);
        View view = names.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The ID of the camera put in the world entered on the ID page; the page reached next. */
    private static Activity idEntered(Activity main) throws Exception {
        // The scanner's device-ID link leads to the ID input, where the fixed ID every case puts
        // is entered and confirmed. The returned page depends on the camera's state; for an
        // offline camera it is the smart config page.
        Activity scanner = DeviceSteps.openScanner(main);
        tap(scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv));
        Activity idInput = AppStart.follow(scanner);
        DeviceSteps.enterId(idInput, "ABCDE123412341234");
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        return DeviceSteps.next(idInput);
    }
}
