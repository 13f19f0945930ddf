package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByWifiTest {

    @Test
    public void aCameraNotOnTheNetworkJoinsTheWifiAndIsAdded() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        DeviceSteps.phoneOnWifi("Home");

        Activity wifiSteps = idEntered(main);
        assertEquals(AddDeviceBySmartConfigActivity.class, wifiSteps.getClass());

        wifiSteps.findViewById(R.id.choose_wireless_connect_layout).performClick();
        Steps.idle();
        wifiSteps.findViewById(R.id.device_add_smartconfig_one_ok_btn).performClick();
        Steps.idle();
        ((EditText) wifiSteps.findViewById(R.id.device_add_smartconfig_two_network_et)).setText("Home");
        ((TPCommonEditTextCombine) wifiSteps.findViewById(R.id.smartconfig_two_choose_pwd_edt)).getClearEditText().setText("wifiPass1");
        wifiSteps.findViewById(R.id.smartconfig_two_next_step_btn).performClick();
        Activity voice = DeviceSteps.next(wifiSteps);
        assertEquals(DeviceAddVoiceConfigActivity.class, voice.getClass());
        voice.findViewById(R.id.device_add_voice_config_confirm_btn).performClick();

        main = AppStart.follow(voice);
        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void aWiredCameraIsAddedOnceItsCableIsInAndTheFailurePageHelpsBefore() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);
        Activity wiredSteps = idEntered(main);
        wiredSteps.findViewById(R.id.choose_wired_connect_layout).performClick();
        Steps.idle();
        wiredSteps.findViewById(R.id.device_add_wired_step_one_ok_btn).performClick();
        Steps.idle();

        // The cable is not in yet: the page says the camera is not connected.
        wiredSteps.findViewById(R.id.device_add_wired_step_two_ok_btn).performClick();
        Steps.idle();
        assertEquals(View.VISIBLE, wiredSteps.findViewById(R.id.device_add_wired_two_error_layout).getVisibility());
        wiredSteps.findViewById(R.id.device_add_wired_error_tips_tv).performClick();
        Steps.idle();
        assertNotNull(wiredSteps.findViewById(R.id.device_add_wired_net_failure_help_tv));
        wiredSteps.onBackPressed();
        Steps.idle();

        DeviceSteps.sdk().setOnline("ABCDE123412341234", true);
        wiredSteps.findViewById(R.id.device_add_wired_step_two_ok_btn).performClick();
        main = AppStart.follow(wiredSteps);
        ArrayList<View> rows = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void theByTypePageOpensTheWifiOnboardingAndTheWiredAdd() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        Activity scanner = DeviceSteps.openScanner(main);
        scanner.findViewById(R.id.device_add_no_qrcode_btn).performClick();
        Activity byType = AppStart.follow(scanner);
        assertEquals(DeviceAddByTypeActivity.class, byType.getClass());

        byType.findViewById(R.id.device_add_by_type_ipc_wireless_layout).performClick();
        assertEquals(OnBoardingActivity.class, DeviceSteps.next(byType).getClass());
        byType.findViewById(R.id.device_add_by_type_ipc_wired_layout).performClick();
        assertEquals(DeviceAddEntranceActivity.class, DeviceSteps.next(byType).getClass());
    }

    /** The ID of the camera put in the world entered on the ID page; the page reached next. */
    private static Activity idEntered(Activity main) throws Exception {
        Activity scanner = DeviceSteps.openScanner(main);
        scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv).performClick();
        Activity idInput = AppStart.follow(scanner);
        DeviceSteps.enterId(idInput, "ABCDE123412341234");
        idInput.findViewById(R.id.device_id_input_confirm_btn).performClick();
        return DeviceSteps.next(idInput);
    }
}
