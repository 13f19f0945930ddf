/*
 * Covers the device pages reached from settings: the about page with model and MAC, the count and
 * list of connected clients, moving a device into a group, and a local recorder's port. Tests
 * reach each page the way a user would, from the device list, from its picture mode, or from the
 * local devices of the Mine tab, and they assert on the texts the pages show. The helpers
 * openSettings, right and texts are package-visible and used by other tests here. texts lays a
 * view tree out before searching it, because a list that has not been laid out has no rows yet.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About the device: its info and group, its connected clients. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutDeviceTest {

    @Test
    public void aRecordersChannelTellsItsModelAndMac() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // One recorder with one channel; its channel 0 bean is taken before the recorder is added
        // so that it can be changed first.
        com.jaltatia.ipc.bean.ChannelBean channel = DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 1)
                .getChannelBeanByID(0);
        // a camera of the brand on channel 0
        for (String[] field : new String[][]{{"mManufacturers", "FAST"}, {"mDeviceModel", "FC-200"}, {"mMac", "AA-BB-CC-00-11-33"}}) {
            // The private fields are set by reflection, so the values are in place when the app
            // reads the channel while adding the recorder.
            org.robolectric.util.ReflectionHelpers.setField(channel, field[0], field[1]);
        }
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        // the list in picture mode, the recorder's row opened: its channel's row and its settings
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picture_mode_layout));
        Steps.idle();
        tap(com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Yard"));
        Steps.idle();
        // The channel row is named by the recorder's name plus its number, here "Yard 1", and its
        // setting layout opens the more menu that holds the settings item.
        tap(com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Yard 1")
                .findViewById(R.id.devicelist_list_item_setting_layout));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout));
        Activity settings = AppStart.follow(main);

        Activity about = SettingSteps.open(settings, R.id.setting_about_device_item);
        // The channel's about page shows the model and MAC that were set on the channel bean, not
        // values from the recorder itself.
        assertEquals("FC-200", ((TextView) about.findViewById(R.id.device_model_tv)).getText().toString());
        assertEquals("AA-BB-CC-00-11-33", ((TextView) about.findViewById(R.id.device_mac_address_tv)).getText().toString());
    }

    @Test
    public void theDevicesInfoItsClientsAndItsNewGroupAreShown() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mIsSupportClientConnectionInfo");
        SettingSteps.set(camera, "mModelWithHWVersion", "FC-100 1.0");
        SettingSteps.set(camera, "mMac", "AA-BB-CC-00-11-22");
        SettingSteps.set(camera, "mIP", "10.0.2.30");
        SettingSteps.set(camera, "mUserName", "admin");
        // One client connects before login, so the count is already there when settings first
        // opens.
        DeviceSteps.sdk().clientConnects(SettingSteps.CAMERA, 1, "10.0.2.20", "Pixel", "Southport");
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        Steps.addGroup(main, "Garden");
        DeviceSettingActivity settings = openSettings(DeviceSteps.addById(main, SettingSteps.CAMERA, "camPass1"));

        // the connected clients: their number on the settings, the client on its page
        assertEquals("1", right(settings.findViewById(R.id.setting_client_item)));
        Activity clients = SettingSteps.open(settings, R.id.setting_client_item);
        assertTrue(SettingSteps.page(clients) instanceof SettingConnectingClientInfoFragment);
        // texts matches by substring, so this counts the rows whose text contains the client's
        // address.
        assertEquals(1, texts(clients.findViewById(R.id.setting_connecting_client_list), "10.0.2.20").size());
        // The client page is finished so that the next page is opened from settings.
        clients.finish();

        Activity about = SettingSteps.open(settings, R.id.setting_about_device_item);
        assertTrue(SettingSteps.page(about) instanceof SettingAboutDeviceFragment);
        // The about page shows the model with its hardware version exactly as set, while the info
        // page below shows only "FC-100".
        assertEquals("FC-100 1.0", ((TextView) about.findViewById(R.id.device_model_tv)).getText().toString());
        assertEquals("AA-BB-CC-00-11-22", ((TextView) about.findViewById(R.id.device_mac_address_tv)).getText().toString());
        about.finish();

        // the info page: the device moves to the group Garden
        Activity info = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        assertTrue(SettingSteps.page(info) instanceof SettingDeviceInfoFragment);
        assertEquals("FC-100", right(info.findViewById(R.id.setting_device_model_item)));
        Activity group = SettingSteps.open(info, R.id.setting_device_group_category_item);
        assertTrue(SettingSteps.page(group) instanceof SettingChangeDeviceGroupCategoryFragment);
        View garden = texts(group.findViewById(R.id.setting_device_group_name_rv), "Garden").get(0);
        // The tap goes to the row, which is the parent of the matched text view, rather than to
        // the text itself.
        tap(((View) garden.getParent()));
        Steps.idle();
        group.finish();
        SettingSteps.returnTo(info, group);
        // Both the info page after returning and a fresh info page opened from settings must show
        // the new group, which proves the move was stored and not only drawn.
        assertEquals("Garden", right(info.findViewById(R.id.setting_device_group_category_item)));
        info.finish();
        Activity again = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        assertEquals("Garden", right(again.findViewById(R.id.setting_device_group_category_item)));
    }

    @Test
    public void aLocalRecordersPortIsChangedOnItsAboutPageAndAnEmptyOneIsNotTaken() throws Exception {
        // Starts from the main tabs with no device yet, and opens the local devices page of the
        // Mine tab.
        Activity main = com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs();
        com.jaltatia.ipc.ui.account.AccountSteps.openMine(main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity local = AppStart.follow(main);
        // The recorder is put on the LAN only now, so the discovery page opened next finds it.
        DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 1);
        DeviceSteps.sdk().putOnLan(SettingSteps.RECORDER, "192.0.2.20");
        tap(local.findViewById(R.id.title_bar_right_iv));
        Activity entrance = AppStart.follow(local);
        View found = texts(entrance.findViewById(R.id.fragment_device_auto_discover_recyclerview), "192.0.2.20").get(0);
        // The add button sits in the same row as the matched address text.
        tap(((View) found.getParent()).findViewById(R.id.device_add_list_btn));
        Activity password = AppStart.follow(entrance);
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) password.findViewById(R.id.device_add_password_enter_edt))
                .getClearEditText().setText("nvrPass1");
        tap(password.findViewById(R.id.title_bar_right_tv));
        Activity success = AppStart.follow(password);
        tap(success.findViewById(R.id.device_add_finish_btn));
        // The page after the success page leads back to the local list.
        AppStart.back(AppStart.follow(success), local);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) local.findViewById(R.id.mine_local_device_refresh_layout)).autoRefresh();
        // After the pull to refresh, three seconds of main-looper time pass so that the refresh's
        // delayed work finishes before the row's more icon is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        tap(local.findViewById(R.id.local_device_list_item_more_iv));
        Activity overview = AppStart.follow(local);
        Activity settings = SettingSteps.open(overview, R.id.title_bar_right_iv);
        Activity about = SettingSteps.open(settings, R.id.setting_about_recorder_item);
        Steps.idle();
        tap(about.findViewById(R.id.port_relativeLayout));
        // the dialog opens the keyboard after 300 ms
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View dialog = ((androidx.fragment.app.FragmentActivity) about).getSupportFragmentManager()
                .findFragmentByTag("SettingAboutDeviceFragment").getView();
        com.jaltatia.ipc.common.TPCommonEditTextCombine port = dialog.findViewById(R.id.dialog_modify_edit_text);
        // Typing a digit and then clearing it takes the field through a real change to empty,
        // rather than leaving it untouched.
        port.getClearEditText().setText("8");
        port.getClearEditText().setText("");
        tap(dialog.findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        // no port: the dialog stays, the page keeps the port
        assertTrue(((androidx.fragment.app.FragmentActivity) about).getSupportFragmentManager()
                .findFragmentByTag("SettingAboutDeviceFragment").isAdded());
        TextView shown = about.findViewById(R.id.device_port_number_tv);
        // The page still shows the recorder's port of "0".
        assertEquals("0", shown.getText().toString());

        port.getClearEditText().setText("8080");
        tap(dialog.findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        // A valid port is taken, and the page shows it once the dialog is confirmed.
        assertEquals("8080", shown.getText().toString());
    }

    /** Opens the settings of the one device in the list, from its more menu. */
    static DeviceSettingActivity openSettings(Activity main) throws Exception {
        // Taps the setting icon of the list's device; with more than one device, findViewById
        // would return the first match.
        tap(main.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        // The more menu is the popup window opened last.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout));
        return (DeviceSettingActivity) AppStart.follow(main);
    }

    /**
     * Reads the right-hand text of a setting item row.
     */
    static String right(View item) {
        return ((TextView) item.findViewById(R.id.item_right_tv)).getText().toString();
    }

    static ArrayList<View> texts(View root, String text) {
        // Measures the tree and lays it out at 1080 by 1920 so that a RecyclerView creates its
        // visible rows; a list that has not been laid out would give no matches.
        root.measure(0, 0);
        root.layout(0, 0, 1080, 1920);
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text views whose text contains the given string, ignoring
        // case, so "Yard" would also match "Yard 1".
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
