/*
 * Tests the router settings pages reached from Mine's tools. routerLogin puts a router with its
 * own password on the fake SDK's LAN, puts the phone on its Wi-Fi and walks to
 * CpePwdSettingLoginActivity; logIn types a password, confirms and returns the next screen. The
 * tests run the fast setting and then edit the name, IP, safety distance and password on the
 * status page. They also check a wrong password's toast, set a first password on a router without
 * one, and keep the scan list usable after failed SDK calls. ROUTER, routerLogin, logIn and backTo
 * are package-private statics that other tests in this package can reuse.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.share.ListSteps;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CpeMainStatusActivityTest {

    /**
     * Serial of the router in the fake SDK; putCamera, putOnLan and setOnline are all keyed on it.
     */
    static final String ROUTER = "ROUTE123412341234";

    static Activity routerLogin() throws Exception {
        // admin123 is the password the tests then log in with.
        return routerLogin("admin123");
    }

    /**
     * A router with this password of its own ("" none) on the phone's network (the phone on its
     * Wi-Fi); Mine, the tools, the router entry: the app finds it and asks for its password, or
     * for a first one. Returns the password page.
     */
    static Activity routerLogin(String routerPassword) throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000020", "secret123");
        DeviceSteps.sdk().putCamera(ROUTER, "Router", routerPassword);
        DeviceSteps.sdk().putOnLan(ROUTER, "192.168.1.254");
        DeviceSteps.phoneOnWifi("Router-AP");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_tool_layout));
        Activity tools = AppStart.follow(main);
        tap(tools.findViewById(R.id.cpeLayout));
        Activity login = AppStart.follow(tools);
        assertEquals(CpePwdSettingLoginActivity.class, login.getClass());
        return login;
    }

    static Activity logIn(Activity login, String password) throws Exception {
        ((TPCommonEditTextCombine) login.findViewById(R.id.cpe_pwd_setting_pwd_edt)).getClearEditText().setText(password);
        tap(login.findViewById(R.id.cpe_pwd_setting_confirm_btn));
        // Returns the screen the confirm opened; callers check its class, or the toast for a wrong
        // password.
        return AppStart.follow(login);
    }

    @Test
    public void aRouterSetUpByTheFastSettingShowsItsStatusAndKeepsItsNewName() throws Exception {
        Activity login = routerLogin();
        // Makes an "Uplink" network visible to the router so the scan list has a row to pick.
        DeviceSteps.sdk().wifiNearRouter("Uplink", "02:00:00:00:00:10", 84);
        Activity fast = logIn(login, "admin123");
        assertEquals(CpeFastSettingActivity.class, fast.getClass());
        tap(fast.findViewById(R.id.cpe_start_scan_tv));
        Activity scan = AppStart.follow(fast);
        RecyclerView networks = scan.findViewById(R.id.cpe_fast_setting_scan_wifi_list_view);
        // Picking a network runs the fast setting, which leads to the result page checked next.
        tap(ListSteps.row(networks, "Uplink"));
        Activity result = AppStart.follow(scan);
        assertEquals(CpeFastSettingResultActivity.class, result.getClass());
        tap(result.findViewById(R.id.cpe_fast_setting_result_bottom_tv));
        Activity status = AppStart.follow(result);
        assertEquals(CpeMainStatusActivity.class, status.getClass());
        // These are the name given by putCamera, the LAN address given by putOnLan and the name of
        // the network picked.
        assertEquals("Router", text(status, R.id.cpe_name_tv));
        assertEquals("192.168.1.254", text(status, R.id.cpe_ip_tv));
        assertEquals("Uplink", text(status, R.id.cpe_router_ssid_tv));

        tap(status.findViewById(R.id.cpe_name_layout));
        Activity name = AppStart.follow(status);
        ((TPCommonEditTextCombine) name.findViewById(R.id.cpe_modify_name_tv)).getClearEditText().setText("Roof");
        tap(name.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // backTo brings the status page to the front again before its name is read.
        backTo(status);
        assertEquals("Roof", text(status, R.id.cpe_name_tv));

        tap(status.findViewById(R.id.cpe_distance_ip_next_layout));
        Activity ip = AppStart.follow(status);
        ((TPCommonEditTextCombine) ip.findViewById(R.id.cpe_modify_ip_tv)).getClearEditText().setText("192.168.1.200");
        tap(ip.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // The IP page finishing after the title-bar tap is the sign the new address was taken.
        assertTrue(ip.isFinishing());
        backTo(status);
        assertEquals("192.168.1.200", text(status, R.id.cpe_ip_tv));

        tap(status.findViewById(R.id.cpe_safety_distance_next_layout));
        Activity distance = AppStart.follow(status);
        tap(distance.findViewById(R.id.cpe_install_manual_set_layout));
        ((TPCommonEditTextCombine) distance.findViewById(R.id.cpe_modify_manual_set_edt)).getClearEditText().setText("300");
        tap(distance.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(distance.isFinishing());
        backTo(status);
        // The 300 typed as a manual distance must appear on the status page.
        assertEquals("300", text(status, R.id.cpe_safety_distance_tv));

        tap(status.findViewById(R.id.title_bar_right_tv));
        Activity password = AppStart.follow(status);
        ((TPCommonEditTextCombine) password.findViewById(R.id.cpe_original_pwd_edt)).getClearEditText().setText("admin123");
        ((TPCommonEditTextCombine) password.findViewById(R.id.cpe_new_pwd_edt)).getClearEditText().setText("admin456");
        tap(password.findViewById(R.id.cpe_modify_pwd_confirm_btn));
        Steps.idle();
        // The router took the new password: the page logged in with it and closed.
        assertTrue(password.isFinishing());
    }

    @Test
    public void aWrongRouterPasswordIsRefusedWithTheSdkMessage() throws Exception {
        Activity login = routerLogin();
        // The router's password is admin123, so "wrong" is refused and the SDK's message appears
        // as the toast.
        logIn(login, "wrong");
        assertEquals("Incorrect account or password.", toast());
    }

    @Test
    public void aRouterWithoutAPasswordTakesTheFirstOneAndIsLoggedInWithIt() throws Exception {
        Activity first = routerLogin("");
        // With no router password the page is titled for setting one, and the typed password then
        // leads straight to the fast setting.
        assertEquals(first.getString(R.string.cpe_pwd_setting), text(first, R.id.title_bar_center_tv));
        ((TPCommonEditTextCombine) first.findViewById(R.id.cpe_pwd_setting_pwd_edt)).getClearEditText().setText("first123");
        tap(first.findViewById(R.id.cpe_pwd_setting_confirm_btn));
        assertEquals(CpeFastSettingActivity.class, AppStart.follow(first).getClass());
    }

    @Test
    public void theRoutersNetworkListStaysUsableAfterAFailedStopAfterTheResultPageAndAfterAFailedAdd() throws Exception {
        Activity login = routerLogin();
        DeviceSteps.sdk().wifiNearRouter("Uplink", "02:00:00:00:00:10", 84);
        Activity fast = logIn(login, "admin123");
        tap(fast.findViewById(R.id.cpe_start_scan_tv));
        BaseActivity scan = (BaseActivity) AppStart.follow(fast);
        RecyclerView networks = scan.findViewById(R.id.cpe_fast_setting_scan_wifi_list_view);
        // The router is not at its address when its scan is to stop.
        DeviceSteps.sdk().putOnLan(ROUTER, "192.168.1.7");
        tap(ListSteps.row(networks, "Uplink"));
        Steps.idle();
        assertFalse(scan.isLoading());

        // Back at its address it joins the network; the person comes back from the result.
        DeviceSteps.sdk().putOnLan(ROUTER, "192.168.1.254");
        tap(ListSteps.row(networks, "Uplink"));
        Activity result = AppStart.follow(scan);
        assertEquals(CpeFastSettingResultActivity.class, result.getClass());
        // back must return the same scan instance, so the list and the loading flag checked next
        // belong to the page left.
        assertEquals(scan, AppStart.back(result, scan));
        assertFalse(scan.isLoading());

        // The router goes offline before the person steps out: adding it fails.
        DeviceSteps.sdk().setOnline(ROUTER, false);
        // The title bar's right button adds the router; with it offline that fails, and the page
        // again must not be left loading.
        tap(scan.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertFalse(scan.isLoading());
        // Back online, the router joins the network the person picks then.
        DeviceSteps.sdk().setOnline(ROUTER, true);
        tap(ListSteps.row(networks, "Uplink"));
        assertEquals(CpeFastSettingResultActivity.class, AppStart.follow(scan).getClass());
    }

    /** The screen on top closed: the one below comes back to the front (paused, then resumed). */
    static void backTo(Activity below) {
        // The status checks after each edit rely on the page below having gone through onPause and
        // then onResume, driven by hand here.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        Steps.idle();
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or one of its subclasses.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
