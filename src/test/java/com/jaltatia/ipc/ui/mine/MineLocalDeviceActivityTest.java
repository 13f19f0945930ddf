package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class MineLocalDeviceActivityTest {

    @Test
    public void aCameraAddedFromLocalDevicesIsListedThere() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity local = AppStart.follow(main);
        assertEquals(MineLocalDeviceActivity.class, local.getClass());
        assertTrue(local.findViewById(R.id.devicelist_empty_view_online_hint_tv).isShown());

        DeviceSteps.sdk().putCamera("C0A8D1E2F3A4B5C6D", "Porch", "cam-pass");
        tap(local.findViewById(R.id.title_bar_right_iv));
        Activity scanner = DeviceSteps.openScannerFromAddPage(AppStart.follow(local));
        Activity after = DeviceSteps.addByIdOnScanner(scanner, "C0A8D1E2F3A4B5C6D", "cam-pass");

        assertEquals(MineLocalDeviceActivity.class, after.getClass());
        ArrayList<View> rows = new ArrayList<>();
        after.getWindow().getDecorView().findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }
}
