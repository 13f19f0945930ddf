/*
 * Checks the Local Devices page reached from Mine: a camera added there is listed once, a new
 * storage card in it is offered for formatting when the page opens, and the last camera watched
 * from the list comes back as the recent live view. Every test starts at the main tabs, and the
 * `withACamera` helper repeats the add steps of the first test. Cameras exist only after
 * `DeviceSteps.sdk().putCamera` has registered them, so that call has to come before the add page
 * is opened.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.jaltatia.ipc.ui.account.AccountSteps.dialog;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineLocalDeviceActivityTest {

    @Test
    public void aCameraAddedFromLocalDevicesIsListedThere() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity local = AppStart.follow(main);
        assertEquals(MineLocalDeviceActivity.class, local.getClass());
        // Before any camera is added, the page shows its empty-list hint.
        assertTrue(local.findViewById(R.id.devicelist_empty_view_online_hint_tv).isShown());

        // The camera must be registered with the SDK before the scanner looks it up by id and
        // password, or the add has nothing to find.
        DeviceSteps.sdk().putCamera("C0A8D1E2F3A4B5C6D", "Porch", "cam-pass");
        tap(local.findViewById(R.id.title_bar_right_iv));
        Activity scanner = DeviceSteps.openScannerFromAddPage(AppStart.follow(local));
        // The add returns the activity shown after it, which is expected to be the Local Devices
        // page again.
        Activity after = DeviceSteps.addByIdOnScanner(scanner, "C0A8D1E2F3A4B5C6D", "cam-pass");

        assertEquals(MineLocalDeviceActivity.class, after.getClass());
        ArrayList<View> rows = new ArrayList<>();
        // `findViewsWithText` matches text that contains "Porch", so exactly one match means the
        // camera was listed once and not duplicated by the add.
        after.getWindow().getDecorView().findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void aNewCardInALocalCameraIsOfferedForFormattingWhenThePageOpensAndFormatted() throws Exception {
        Activity main = startToTheMainTabs();
        Activity local = withACamera(main);
        long camera = DeviceSteps.deviceId("C0A8D1E2F3A4B5C6D");
        // The last argument is 32 × 2^30 bytes (32L << 30 = 34359738368); the same 1 is used again
        // below as the argument of the format tip.
        DeviceSteps.sdk().insertStorageCard(camera, 1, 0, 32L << 30);

        // The page is left and opened again from Mine, because the card is offered for formatting
        // when the page opens, and it was inserted after this page was already open.
        main = AppStart.back(local, main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        local = AppStart.follow(main);
        // The tip dialog is looked up by a tag equal to the page's simple class name.
        String tag = MineLocalDeviceActivity.class.getSimpleName();
        assertEquals(local.getString(R.string.sdcard_format_tip_content, 1), ((android.widget.TextView) dialog(local, tag)
                .getView().findViewById(R.id.dialog_tips_content_tv)).getText().toString());
        // Presses choice 2 of that tagged dialog, then advances the main looper's clock by two
        // seconds so that tasks delayed up to then run before the card status is read.
        press(local, tag, 2);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The storage info read back for the camera and the same 1 must now report status 2.
        assertEquals(2, com.jaltatia.ipc.app.IPCApplication.instance.getAppContext()
                .devGetStorageInfos(camera, 1, -1).get(0).getStatus());
    }

    @Test
    public void theCameraLastWatchedFromLocalDevicesIsOfferedAgainAsTheRecentLiveView() throws Exception {
        Activity main = startToTheMainTabs();
        Activity local = withACamera(main);
        View recent = local.findViewById(R.id.mine_local_device_recent_view);
        // The recent view is hidden until a camera has been watched.
        assertEquals(View.GONE, recent.getVisibility());

        // a long press on the row opens its live view
        ArrayList<View> rows = new ArrayList<>();
        local.findViewById(R.id.mine_local_device_refresh_layout).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The text match is a view inside the row, so the loop climbs to the RecyclerView's direct
        // child, which is the row item that takes the long press.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The live view is opened and then closed straight back to the Local Devices page.
        AppStart.back(AppStart.follow(local), local);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) local.findViewById(R.id.mine_local_device_refresh_layout)).autoRefresh();
        Steps.idle();
        tap(recent);
        Activity preview = AppStart.follow(local);
        assertEquals(com.jaltatia.ipc.ui.preview.PreviewActivity.class, preview.getClass());
        // The preview's first window (index 0) must hold the camera added above.
        assertEquals(DeviceSteps.deviceId("C0A8D1E2F3A4B5C6D"), com.jaltatia.ipc.app.IPCApplication.instance.getAppContext()
                .getPreviewWindowController().getDeviceId(0));
    }

    /** From the main tabs: Mine, Local devices, and a camera added there; the page after the add. */
    private static Activity withACamera(Activity main) throws Exception {
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity local = AppStart.follow(main);
        DeviceSteps.sdk().putCamera("C0A8D1E2F3A4B5C6D", "Porch", "cam-pass");
        tap(local.findViewById(R.id.title_bar_right_iv));
        return DeviceSteps.addByIdOnScanner(DeviceSteps.openScannerFromAddPage(AppStart.follow(local)), "C0A8D1E2F3A4B5C6D", "cam-pass");
    }
}
