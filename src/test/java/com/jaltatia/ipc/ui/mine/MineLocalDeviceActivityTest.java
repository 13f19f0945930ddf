package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineLocalDeviceActivityTest {

    @Test
    public void localDevicesTellThatNoCameraIsOnTheLocalNetwork() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        main.findViewById(R.id.mine_menu_lan_layout).performClick();
        Activity local = AppStart.follow(main);

        assertEquals(MineLocalDeviceActivity.class, local.getClass());
        View hint = local.findViewById(R.id.devicelist_empty_view_online_hint_tv);
        assertTrue(hint.isShown());
    }
}
