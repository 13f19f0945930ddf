package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByIdTest {

    @Test
    public void aCameraAddedByItsIdAndPasswordHasItsRowInTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "camPass1");

        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        // The device was added with the password typed on the password page.
        assertEquals("camPass1", IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId("ABCDE123412341234"), 0).getPassword());
    }
}
