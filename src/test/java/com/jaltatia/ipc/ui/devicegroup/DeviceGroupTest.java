/*
 * Exercises device groups from the device list. The tests add a camera to an empty group, and
 * switch the shown group's protect mode with a batch lens mask setting. They also rename a group,
 * move a camera, and delete a group while handing its cameras to another. Each test logs in, adds
 * the camera Porch and usually a group Garden, then works through popups and pages reached from
 * the list. Results are checked on the list's ViewPager, one page per group, through currentPage
 * and texts, or on the app context's device bean. Many steps idle the main looper for fake seconds
 * so that delayed posts and refreshes finish before the checks.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceGroupTest {

    @Test
    public void aCameraChosenForAnEmptyGroupMovesToItsPage() throws Exception {
        Activity main = DeviceSteps.addCamera(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                "ABCDE123412341234", "Porch", "");
        Steps.addGroup(main, "Garden");
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        // Page 1 is the group just added; it has no cameras yet, so it shows the empty view with
        // its add-device link.
        pager.setCurrentItem(1, false);
        Steps.idle();

        tap(currentPage(pager).findViewById(R.id.devicelist_empty_view_online_group_add_device_tv));
        // The intent is taken before follow so that it can be fed back to receiveResult;
        // Robolectric does not deliver the chosen page's result to the device list by itself.
        Intent select = shadowOf(main).peekNextStartedActivity();
        Activity selectPage = AppStart.follow(main);
        assertEquals(GroupSelectCameraActivity.class, selectPage.getClass());
        tap(withText(selectPage.findViewById(R.id.devicegroup_group_camera_list), "Porch"));
        tap(selectPage.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // The select page's result code is delivered with null data, so the device list must act
        // on the code alone.
        shadowOf(main).receiveResult(select, shadowOf(selectPage).getResultCode(), null);
        Steps.idle();

        pager.setCurrentItem(1, false);
        Steps.idle();
        // Porch shown under page 1 and no longer on page 0 means the camera was moved into the
        // chosen group.
        assertEquals(1, texts(currentPage(pager), "Porch").size());
        pager.setCurrentItem(0, false);
        Steps.idle();
        assertEquals(0, texts(currentPage(pager), "Porch").size());
    }

    @Test
    public void theGroupsProtectModeAndItsBatchSettingAreKept() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // Lens mask support is set on the fake camera before addById, so the added device has it.
        ReflectionHelpers.setField(DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", ""),
                "mIsSupportLensMask", true);
        main = DeviceSteps.addById(main, "ABCDE123412341234", "");

        // The more tool menu switches the shown group to away; the page says so.
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        // The protect mode item sits in the more-tool popup, which is read through Robolectric's
        // latest popup window.
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.protect_mode_layout));
        Steps.idle();
        TextView modeToast = main.findViewById(R.id.fragment_devicelist_protection_mode_change_toast);
        assertEquals(main.getString(R.string.devicelist_protect_mode_outdoors), modeToast.getText().toString());

        // The group's settings open on the away scene; all its cameras get the lens mask on.
        tap(main.findViewById(R.id.devicelist_group_name_more_iv));
        Steps.idle();
        RecyclerView groupList = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_more_popup_window_setting_list);
        tap(groupList.getChildAt(0).findViewById(R.id.group_more_edit_iv));
        Activity protectMode = AppStart.follow(main);
        // The away indicator being visible shows that the group page opened on the mode the list
        // has just switched to.
        assertEquals(View.VISIBLE, protectMode.findViewById(R.id.devicegroup_outgoing_mode_indicate).getVisibility());
        tap(protectMode.findViewById(R.id.devicegroup_mode_batch_setting));
        Steps.idle();
        View batch = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        tap(batch.findViewById(R.id.batch_len_mask_item).findViewById(R.id.item_right_switch));
        tap(batch.findViewById(R.id.batch_complete));
        // Two seconds of fake main-looper time let the batch change reach the device before its
        // bean is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId("ABCDE123412341234"), 0).getLenMaskConfig(2));
    }

    @Test
    public void aGroupRenamedOnItsPageAndACameraMovedToAnotherGroupShowInTheList() throws Exception {
        Activity main = DeviceSteps.addCamera(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                "ABCDE123412341234", "Porch", "");
        Steps.addGroup(main, "Garden");
        Activity groupPage = openGroupPage(main, 0);

        // A name another group has is refused with the code's message; a new one is kept.
        assertEquals(main.getString(R.string.devicelist_group_name_existed), rename(groupPage, "Garden"));
        rename(groupPage, "Home");
        assertEquals("Home", ((TextView) groupPage.findViewById(R.id.devicegroup_group_name_entry)).getText().toString());

        // withText climbs from the Porch text up to its row, and the row's move icon opens a popup
        // listing the other groups.
        tap(withText(groupPage.findViewById(R.id.devicegroup_camera_list), "Porch")
                .findViewById(R.id.devicegroup_move_image));
        Steps.idle();
        tap(withText(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.device_group_move_other_group_rv), "Garden"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, texts(groupPage.findViewById(R.id.devicegroup_camera_list), "Porch").size());

        groupPage.finish();
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        // autoRefresh plus three seconds of fake time reload the device list, so the new name and
        // the moved camera are read after a reload, not from stale rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, texts(main.findViewById(R.id.fragment_devicelist_group_recyclerview), "Home").size());
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        pager.setCurrentItem(1, false);
        Steps.idle();
        assertEquals(1, texts(currentPage(pager), "Porch").size());
    }

    @Test
    public void aGroupDeletedOnItsPageHandsItsCamerasToTheChosenGroup() throws Exception {
        Activity main = DeviceSteps.addCamera(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                "ABCDE123412341234", "Porch", "");
        Steps.addGroup(main, "Garden");
        Activity groupPage = openGroupPage(main, 0);

        tap(groupPage.findViewById(R.id.devicegroup_delete_group_entry));
        Steps.idle();
        tap(withText(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.device_group_move_other_group_rv), "Garden"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(groupPage.isFinishing());

        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        // A single page left in the pager means the deleted group's page is gone and only Garden
        // remains.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, texts(main.findViewById(R.id.fragment_devicelist_group_recyclerview), "Garden").size());
        assertEquals(1, texts(currentPage(pager), "Porch").size());
    }

    /** The group menu's settings icon of the group at this place opens the group's page. */
    private static Activity openGroupPage(Activity main, int index) throws Exception {
        // The group more icon shows a popup list of groups; the edit icon in the row at index
        // opens that group's page, which AppStart.follow returns.
        tap(main.findViewById(R.id.devicelist_group_name_more_iv));
        Steps.idle();
        RecyclerView groupList = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_more_popup_window_setting_list);
        // getChildAt counts laid-out rows, so index is a visible position and must fall within the
        // rows the popup shows.
        tap(groupList.getChildAt(index).findViewById(R.id.group_more_edit_iv));
        return AppStart.follow(main);
    }

    /** Renames the group on its page; returns the toast shown then, or null. */
    private static String rename(Activity groupPage, String name) {
        // Clearing toasts first makes getLatestToast return null when this rename shows none, and
        // that is when null is returned.
        ShadowToast.reset();
        tap(groupPage.findViewById(R.id.devicegroup_group_name_entry));
        Steps.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found inside its window's decor view and filled, then the
        // positive button applies the name.
        Steps.findEditText(dialog.getWindow().getDecorView()).setText(name);
        tap(dialog.getButton(Dialog.BUTTON_POSITIVE));
        Steps.idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from dialog_toast_tv inside that view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    /** The page of the pager that shows its current group. */
    static View currentPage(ViewPager pager) {
        // ViewPager keeps pages beside the current one as children too, and child order need not
        // follow page order. So each child's LayoutParams position, a field read by reflection, is
        // compared with the current item; an AssertionError follows if that page is not built.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    static ArrayList<View> texts(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches text that contains the word, ignoring case, so a count also
        // takes in longer texts that include it.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** The list row that shows this text. */
    static View withText(View root, String text) {
        // Starts at the first view showing the text, and get(0) throws if there is none; it climbs
        // until the parent is a RecyclerView, so the text must lie inside a RecyclerView row or
        // the climb leaves the view tree and throws.
        View view = texts(root, text).get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
