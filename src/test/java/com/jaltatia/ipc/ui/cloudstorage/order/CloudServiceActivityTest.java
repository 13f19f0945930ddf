/*
 * Two Robolectric tests of the cloud storage page. The first opens the page for a camera without a
 * plan, visits the agreement and the red packet's way to the plans, then buys with Alipay and
 * checks that both the pay result and the stored order stay unpaid. The second logs in, has the
 * cloud offer a free trial, and adds a camera found on the LAN with the trial box ticked. It then
 * refreshes the device list and checks that the page shows the trial in use.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceActivityTest {

    @Test
    public void aPlanBoughtWithAlipayStaysUnpaidAndThePayResultSaysSo() throws Exception {
        Activity service = CloudSteps.openCloudStorage();
        assertEquals(View.VISIBLE, service.findViewById(R.id.service_operate_tv).getVisibility());
        // With no plan the operate button reads buy. Once a plan is held it reads extend, as the
        // second test checks.
        assertEquals(service.getString(R.string.cloud_order_buy),
                ((TextView) service.findViewById(R.id.service_operate_tv)).getText().toString());

        tap(service.findViewById(R.id.service_illustrate_tv));
        assertEquals(CloudServiceAgreementActivity.class, AppStart.follow(service).getClass());

        // The red packet leads to the plans too.
        tap(service.findViewById(R.id.red_packet_iv));
        Steps.idle();
        // The red packet dialog is found by the tag it is shown under, which is the activity's
        // class name.
        DialogFragment redPacket = (DialogFragment) ((FragmentActivity) service).getSupportFragmentManager()
                .findFragmentByTag(CloudServiceActivity.class.getName());
        tap(redPacket.getDialog().findViewById(R.id.use_iv));
        assertEquals(MealSelectActivity.class, AppStart.follow(service).getClass());

        // buyWithAlipay starts from the service page's own operate button, not from the page the
        // red packet opened.
        Activity result = CloudSteps.buyWithAlipay(service);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail_layout).getVisibility());
        // The pay result must show the number of the latest order stored in the app context. That
        // order is then read back by ID, and getIsPaid must still be 0.
        String orderId = CloudSteps.app().cloudStorageGetLatestOrder().getOrderID();
        assertEquals(result.getString(R.string.order_number, orderId),
                ((TextView) result.findViewById(R.id.pay_fail_meal_number_tv)).getText().toString());
        assertEquals(0, CloudSteps.app().cloudStorageGetOrder(orderId).getIsPaid());
    }

    @Test
    public void aCameraAddedWithTheFreeTrialTickedHoldsTheTrialTheCloudOffers() throws Exception {
        // The camera is added through LAN discovery rather than CloudSteps.loginWithCamera, so the
        // trial offer is already in place when the camera is added.
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().cloudOffersTrial(0, "Cloud storage trial, 1 month", 30, 7);
        DeviceSteps.sdk().putCamera(CloudSteps.CAMERA, "Porch", "");
        DeviceSteps.sdk().putOnLan(CloudSteps.CAMERA, "192.0.2.10");
        tap(main.findViewById(R.id.devicelist_title_bar_right_iv));
        Activity entrance = AppStart.follow(main);
        ArrayList<View> found = new ArrayList<>();
        entrance.findViewById(R.id.fragment_device_auto_discover_recyclerview).findViewsWithText(found, "192.0.2.10",
                View.FIND_VIEWS_WITH_TEXT);
        // The matched view is a text inside the row, and its parent holds the add button.
        tap(((View) found.get(0).getParent()).findViewById(R.id.device_add_list_btn));
        Activity success = AppStart.follow(entrance);
        // The free trial box is already ticked and is left that way.
        assertTrue(((CheckBox) success.findViewById(R.id.auto_open_checkBox)).isChecked());
        tap(success.findViewById(R.id.device_add_finish_btn));

        // Back on the device list, pulled to refresh: the camera's cloud storage is the trial in use.
        main = AppStart.back(AppStart.follow(success), main);
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_devicelist_refresh_layout)).autoRefresh();
        // autoRefresh runs on the main looper, and idling it for 3 seconds lets the refresh run to
        // its end before the cloud storage page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity service = CloudSteps.openCloudStorage(main);
        assertEquals(service.getString(R.string.service_operate_extend), text(service, R.id.service_operate_tv));
        // The product name takes "7", the same 7 that was passed to cloudOffersTrial.
        assertEquals(service.getString(R.string.preview_cloud_storage_product_name, "7"),
                text(service, R.id.cloud_service_meal_name));
        assertEquals(service.getString(R.string.service_meal_state_trying), text(service, R.id.cloud_service_meal_state));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
