/*
 * Checks that the router tool, with the router not on the LAN and the phone on an ordinary Wi-Fi,
 * opens the no-Wi-Fi page, whose help tip opens from the bottom text and closes on back without
 * leaving the page. Once the router appears on the LAN and the phone joins a Wi-Fi whose name ends
 * in _CPE, resuming the page sends it to the router password page. It reuses ROUTER and backTo
 * from CpeMainStatusActivityTest.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CpeNoWifiActivityTest {

    @Test
    public void withoutTheRoutersWifiTheToolShowsTheHelpPageWhichFindsTheRouterOnceThePhoneJoinsIt() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000021", "secret123");
        DeviceSteps.sdk().putCamera(CpeMainStatusActivityTest.ROUTER, "Router", "admin123");
        DeviceSteps.phoneOnWifi("Home");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_tool_layout));
        Activity tools = AppStart.follow(main);
        tap(tools.findViewById(R.id.cpeLayout));
        Activity noWifi = AppStart.follow(tools);
        assertEquals(CpeNoWifiActivity.class, noWifi.getClass());
        assertEquals(noWifi.getString(R.string.cpe_no_wifi_tip_title),
                ((TextView) noWifi.findViewById(R.id.cpe_no_wifi_tip_title)).getText().toString());

        tap(noWifi.findViewById(R.id.cpe_no_wifi_tip_bottom_tv));
        View tip = noWifi.findViewById(R.id.cpe_no_wifi_help_tip2);
        assertEquals(View.VISIBLE, noWifi.findViewById(R.id.cpe_no_wifi_tip_layout).getVisibility());
        assertEquals(noWifi.getString(R.string.cpe_no_wifi_tip_help2),
                ((TextView) tip.findViewById(R.id.device_add_offline_help_tv)).getText().toString());
        // Back hides the tip layout and the page stays open, which the later resume relies on.
        noWifi.onBackPressed();
        assertEquals(View.GONE, noWifi.findViewById(R.id.cpe_no_wifi_tip_layout).getVisibility());

        // The person joins the router's own Wi-Fi and comes back: the page finds the router.
        DeviceSteps.sdk().putOnLan(CpeMainStatusActivityTest.ROUTER, "192.168.1.254");
        // The name is the onboarding_select_wifi string with _CPE appended; the password page
        // opens only after both this and the LAN entry above are in place.
        DeviceSteps.phoneOnWifi(noWifi.getString(R.string.onboarding_select_wifi) + "_CPE");
        CpeMainStatusActivityTest.backTo(noWifi);
        Activity login = AppStart.follow(noWifi);
        assertEquals(CpePwdSettingLoginActivity.class, login.getClass());
    }
}
