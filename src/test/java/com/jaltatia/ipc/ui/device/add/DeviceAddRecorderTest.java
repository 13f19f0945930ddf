package com.jaltatia.ipc.ui.device.add;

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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddRecorderTest {

    @Test
    public void aRecorderAddedByItsIdShowsItsChannelsInTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addRecorder(main, "NVRAB123412341234", "Shop", "nvrPass1", 2);

        View pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        ArrayList<View> rows = new ArrayList<>();
        pager.findViewsWithText(rows, "Shop", View.FIND_VIEWS_WITH_TEXT);
        // The recorder's row and a cover for each of its channels.
        assertEquals(3, rows.size());
        assertEquals("Shop 2", ((TextView) rows.get(2)).getText().toString());
    }

    @Test
    public void aRecorderIdEnteredForTheLocalListShowsTheLocalRecorderTip() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putRecorder("NVRAB123412341234", "Shop", "nvrPass1", 2);
        main.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        Steps.idle();
        main.findViewById(R.id.mine_menu_lan_layout).performClick();
        Activity localDevices = AppStart.follow(main);
        localDevices.findViewById(R.id.title_bar_right_iv).performClick();
        Activity scanner = DeviceSteps.openScannerFromAddPage(AppStart.follow(localDevices));
        scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv).performClick();
        Activity idInput = AppStart.follow(scanner);

        DeviceSteps.enterId(idInput, "NVRAB123412341234");
        idInput.findViewById(R.id.device_id_input_confirm_btn).performClick();
        assertEquals(DeviceAddNVRLocalTipActivity.class, DeviceSteps.next(idInput).getClass());
    }
}
