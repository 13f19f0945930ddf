/*
 * Checks that a camera the fake cloud reports on the phone's LAN shows up in the add page's
 * discovered list. It is added with its own password, the flow ends on a success page naming it,
 * and it then appears in the device list after a forced refresh.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.device.add.password.AddAutoDiscoverDevPwdActivity;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddSuccessCloudTipActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddOnLanTest {

    @Test
    public void aCameraFoundOnTheLanIsAddedWithItsPasswordAndListed() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "camPass1");
        // putOnLan gives the camera an address, and the discovered row is found below by that
        // address text.
        DeviceSteps.sdk().putOnLan("ABCDE123412341234", "192.0.2.10");

        tap(main.findViewById(R.id.devicelist_title_bar_right_iv));
        Activity entrance = AppStart.follow(main);
        View found = texts(entrance.findViewById(R.id.fragment_device_auto_discover_recyclerview), "192.0.2.10").get(0);
        // The add button is looked up in the direct parent of the address text, so it must sit in
        // the same row layout as that text.
        tap(((View) found.getParent()).findViewById(R.id.device_add_list_btn));

        Activity passwordPage = AppStart.follow(entrance);
        assertEquals(AddAutoDiscoverDevPwdActivity.class, passwordPage.getClass());
        ((TPCommonEditTextCombine) passwordPage.findViewById(R.id.device_add_password_enter_edt))
                .getClearEditText().setText("camPass1");
        tap(passwordPage.findViewById(R.id.title_bar_right_tv));

        Activity success = AppStart.follow(passwordPage);
        assertEquals(DeviceAddSuccessCloudTipActivity.class, success.getClass());
        assertTrue(((TextView) success.findViewById(R.id.success_tip_tv)).getText().toString().contains("Porch"));
        tap(success.findViewById(R.id.device_add_finish_btn));
        // Finishing asks the cloud for the free trial, ticked on the page, then goes back to the add page; from
        // there the person goes back to the list.
        Steps.idle();
        // Checked by class name on the success page's next started intent, without following it to
        // that page.
        assertEquals(DeviceAddEntranceActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        // Three seconds of main-looper time let the forced refresh finish before the list is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, texts(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch").size());
    }

    /**
     * Returns every view under root whose text contains the given text, ignoring case. The list is
     * empty when nothing matches, and get(0) on it then throws.
     */
    private static ArrayList<View> texts(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
