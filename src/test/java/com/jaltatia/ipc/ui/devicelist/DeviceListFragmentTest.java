/*
 * Drives the device list screen under Robolectric and checks three things: the group pager, the
 * grid and list picture mode, and what a camera row's taps open. Each test logs in through the
 * shared Steps helpers and acts by tapping real views. After each tap it idles the main looper, so
 * that popups, adapter swaps and started activities exist before the assertions read them.
 * Activities a tap starts are read from the shadow's queue of started intents, and when the target
 * page itself is needed it is built from that intent. rowOf is public because the search and
 * doorbell tests also use it to find a device's list item by its shown name.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.device.add.DeviceAddOfflineHelpActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @Test
    public void aNewAccountHasOneGroupAndAnAddedGroupGetsAPageWithTheNoDeviceHint() throws Exception {
        Activity main = loginFromTheDeviceList();
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        // The cloud gives a new account its first group: one page, with the no-device hint.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.devicelist_empty_view_online_default_only).getVisibility());

        Steps.addGroup(main, "Garden");

        // Adding one group adds exactly one page, taking the count from 1 to 2.
        assertEquals(2, pager.getAdapter().getCount());
        ArrayList<View> names = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // a size of 1 means the new name shows once in the group bar.
        main.findViewById(R.id.fragment_devicelist_group_recyclerview)
                .findViewsWithText(names, "Garden", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
    }

    @Test
    public void pictureModeSwitchesTheGroupPageBetweenGridAndList() throws Exception {
        Activity main = loginFromTheDeviceList();
        Steps.addGroup(main, "Garden");
        // The test keeps this one RecyclerView reference across both switches, so the asserts show
        // that the adapter is swapped on the same view. Grid is the starting mode.
        RecyclerView page = main.findViewById(R.id.fragment_devicelist_recyclerview);
        assertTrue(page.getAdapter() instanceof DeviceGridAdapter);

        // Picture mode is a toggle: the first switch goes from grid to list, and the second comes
        // back to grid.
        switchPictureMode(main);
        assertTrue(page.getAdapter() instanceof DeviceListAdapter);
        // The empty-group hint still shows after the page changes to list mode.
        assertEquals(View.VISIBLE, page.findViewById(R.id.devicelist_empty_view_online_default_only).getVisibility());

        switchPictureMode(main);
        assertTrue(page.getAdapter() instanceof DeviceGridAdapter);
    }

    @Test
    public void pictureModeSwitchedOnTheSecondGroupAlsoSwitchesTheFirstGroupsPage() throws Exception {
        Activity main = loginFromTheDeviceList();
        Steps.addGroup(main, "Garden");
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        ArrayList<View> names = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_group_recyclerview)
                .findViewsWithText(names, "Garden", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the group's name in the group bar moves the pager to that group's page, index 1.
        tap(names.get(0));
        Steps.idle();
        assertEquals(1, pager.getCurrentItem());

        switchPictureMode(main);
        // pageViews is read from the adapter by reflection as a SparseArray keyed by page
        // position. This lets the test check page 0 while page 1 is current.
        SparseArray<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
        RecyclerView firstPage = pages.get(0).findViewById(R.id.fragment_devicelist_recyclerview);
        assertTrue(firstPage.getAdapter() instanceof DeviceListAdapter);
    }

    @Test
    public void aCameraRowOpensItsLiveViewAndItsMenuItsSettings() throws Exception {
        Activity main = DeviceSteps.addCamera(loginFromTheDeviceList(), "ABCDE123412341234", "Porch", "");
        long deviceId = DeviceSteps.deviceId("ABCDE123412341234");
        // rowOf climbs from the name text up to the RecyclerView's child, which is the whole row.
        View row = rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch");
        // at rest the pull-to-refresh header is out of sight, not over the row
        View header = ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout))
                .getRefreshHeader().getView();
        Rect headerShown = new Rect();
        Rect rowShown = new Rect();
        assertTrue(row.getGlobalVisibleRect(rowShown));
        // The check passes when the header is not on screen at all, or is on screen but does not
        // overlap the row.
        assertFalse(header.getGlobalVisibleRect(headerShown) && Rect.intersects(headerShown, rowShown));

        // Tapping the row starts the live view, with the device id as a one-element long array
        // under "extra_device_id".
        tap(row);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertArrayEquals(new long[]{deviceId}, preview.getLongArrayExtra("extra_device_id"));

        // The row's setting icon opens a popup, which is reached as the application's latest popup
        // window once the looper is idle.
        tap(row.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        View menu = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(main.getString(R.string.devicelist_listitem_more_setting),
                ((TextView) menu.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tv)).getText().toString());
        tap(menu.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Settings take the id as a single long. The default of -1 is only returned when the extra
        // is missing, and then the assert fails.
        assertEquals(deviceId, settings.getLongExtra("extra_device_id", -1));
        // the settings open for the camera (put in the world without a serial number named)
        Activity page = Robolectric.buildActivity(DeviceSettingActivity.class, settings).setup().get();
        assertEquals("Porch", ((TextView) page.findViewById(R.id.device_name_tv)).getText().toString());
    }

    @Test
    public void aCameraGoneOfflineShowsOfflineAfterAPullAndItsHelpOpens() throws Exception {
        Activity main = DeviceSteps.addCamera(loginFromTheDeviceList(), "ABCDE123412341234", "Porch", "");
        // The fake SDK marks the camera offline after it was added online, and the row should only
        // show this once a refresh has run.
        DeviceSteps.sdk().setOnline("ABCDE123412341234", false);

        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_devicelist_refresh_layout);
        // autoRefresh starts the pull-to-refresh in code, and idling for three seconds of looper
        // time lets its delayed steps run.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View row = rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch");
        TextView hint = row.findViewById(R.id.media_cover_exception_tv);
        assertEquals(main.getString(R.string.video_status_fail_device_offline), hint.getText().toString());
        tap(row.findViewById(R.id.media_cover_help_tv));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceAddOfflineHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help page opens for the camera, and the person leaves it again.
        ActivityController<DeviceAddOfflineHelpActivity> helpPage =
                Robolectric.buildActivity(DeviceAddOfflineHelpActivity.class, help).setup();
        // Taking the help page through pause, stop and destroy fails the test if any of these
        // lifecycle steps throws.
        helpPage.pause().stop().destroy();
    }

    /** The row (list item) under root that shows this device name. */
    public static View rowOf(View root, String name) {
        // All views whose text contains the name, ignoring case, are collected, and the first one
        // found is used. With no match, get(0) throws.
        ArrayList<View> names = new ArrayList<>();
        root.findViewsWithText(names, name, View.FIND_VIEWS_WITH_TEXT);
        View view = names.get(0);
        // The loop climbs parents until the parent is a RecyclerView, so the result is the item
        // view. If the text is not inside a RecyclerView, the climb ends in an exception instead
        // of returning null.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Activity loginFromTheDeviceList() throws Exception {
        // Every test in this class logs in with the same account.
        return Steps.loginFromTheDeviceList("13800000000", "secret123");
    }

    private static void switchPictureMode(Activity main) {
        // The more-tools icon in the title bar opens a popup. Its picture mode entry is tapped
        // next, and the looper is idled after each tap so that the popup exists and the switch has
        // been applied.
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout));
        Steps.idle();
    }
}
