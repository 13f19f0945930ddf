/*
 * Adds recorders and a camera display through the device-adding flows and checks what the device
 * list and the recorder overview then show. DeviceSteps.sdk() puts the devices in the fake cloud
 * first. The channel test walks, in order, the display overview, the discovered cameras, the
 * channel's password page, the success page and the bind password page. The bind page's result is
 * handed back to the success page by hand. typePassword serves every password page that uses the
 * same field and confirm IDs.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.device.add.password.DeviceAddChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddRecorderTest {

    @Test
    public void aRecorderAddedByItsIdShowsItsChannelsInTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The last argument gives the recorder two channels.
        main = DeviceSteps.addRecorder(main, "NVRAB123412341234", "Shop", "nvrPass1", 2);

        View pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText matches any text containing Shop, so channel covers named after the
        // recorder are counted too.
        pager.findViewsWithText(rows, "Shop", View.FIND_VIEWS_WITH_TEXT);
        // The recorder's row and a cover for each of its channels.
        assertEquals(3, rows.size());
        // Matches come in view order: the recorder row, then the covers Shop 1 and Shop 2, so
        // index 2 is the second channel's cover.
        assertEquals("Shop 2", ((TextView) rows.get(2)).getText().toString());
    }

    @Test
    public void aCameraDisplayTakesACameraOnItsLanAsAChannelAndBindsItWithItsPassword() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The display is put with no channels (last argument 0) and its mSubType set by
        // reflection. The Porch channel checked at the end can only come from the add and bind
        // below.
        ReflectionHelpers.setField(DeviceSteps.sdk().putRecorder("DISPL123412341234", "Hall screen", "dispPass1", 0), "mSubType", 3);
        main = DeviceSteps.addById(main, "DISPL123412341234", "dispPass1");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "camPass1");
        // The camera is put on the LAN only after the display is added, just before the discover
        // page is opened.
        DeviceSteps.sdk().putOnLan("ABCDE123412341234", "192.0.2.10");

        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall screen")
                .findViewById(R.id.devicelist_list_item_setting_iv));
        Activity overview = AppStart.follow(main);
        tap(overview.findViewById(R.id.add_channel_btn));
        Activity discover = AppStart.follow(overview);
        // The idle lets the discover page fill its list before the Porch row is looked up.
        Steps.idle();
        tap(DeviceListFragmentTest.rowOf(discover.findViewById(R.id.display_discover_dev_recyclerview), "Porch")
                .findViewById(R.id.device_add_list_btn));
        // The camera wants its own password.
        Activity channelPassword = DeviceSteps.next(discover);
        assertEquals(DeviceAddChannelEnterPwdActivity.class, channelPassword.getClass());
        Activity success = typePassword(channelPassword, "camPass1");
        assertEquals(DeviceAddChannelSuccessActivity.class, success.getClass());

        // Binding the channel's camera to the account asks for its password too.
        tap(success.findViewById(R.id.bind_channel_btn));
        Activity bindPassword = DeviceSteps.next(success);
        assertEquals(BindChannelEnterPwdActivity.class, bindPassword.getClass());
        typePassword(bindPassword, "camPass1");
        // The bind page's result code and intent are passed to the success page through
        // receiveResult, keyed by the bind page's own intent. The bind button is checked as gone
        // only after that and an idle.
        shadowOf(success).receiveResult(bindPassword.getIntent(), shadowOf(bindPassword).getResultCode(), shadowOf(bindPassword).getResultIntent());
        Steps.idle();
        assertEquals(View.GONE, success.findViewById(R.id.bind_channel_btn).getVisibility());

        // The display's overview lists the camera as its channel.
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall screen")
                .findViewById(R.id.devicelist_list_item_setting_iv));
        ArrayList<View> channel = new ArrayList<>();
        // The overview is reopened from the list row, and exactly one view in its channel list may
        // contain Porch.
        AppStart.follow(main).findViewById(R.id.nvr_overview_channel_rv).findViewsWithText(channel, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, channel.size());
    }

    /** Types the password on a password page and confirms; the page reached next. */
    private static Activity typePassword(Activity page, String password) throws Exception {
        ((TPCommonEditTextCombine) page.findViewById(R.id.device_add_password_enter_edt)).getClearEditText().setText(password);
        // The title bar's right text confirms. The next page is returned, and a caller that only
        // needs the side effect, as with the bind page, ignores it.
        tap(page.findViewById(R.id.title_bar_right_tv));
        return DeviceSteps.next(page);
    }

    @Test
    public void aRecorderIdEnteredForTheLocalListShowsTheLocalRecorderTip() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putRecorder("NVRAB123412341234", "Shop", "nvrPass1", 2);
        // The local list is reached from the Mine tab's LAN entry, and its add icon leads to the
        // add page from which the scanner opens.
        tap(main.findViewById(R.id.main_activity_tab_mine_layout));
        Steps.idle();
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity localDevices = AppStart.follow(main);
        tap(localDevices.findViewById(R.id.title_bar_right_iv));
        Activity scanner = DeviceSteps.openScannerFromAddPage(AppStart.follow(localDevices));
        tap(scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv));
        Activity idInput = AppStart.follow(scanner);

        DeviceSteps.enterId(idInput, "NVRAB123412341234");
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        // The recorder was only put in the fake cloud, never added, and entering its ID from the
        // local list leads to the local recorder tip page.
        assertEquals(DeviceAddNVRLocalTipActivity.class, DeviceSteps.next(idInput).getClass());
    }
}
