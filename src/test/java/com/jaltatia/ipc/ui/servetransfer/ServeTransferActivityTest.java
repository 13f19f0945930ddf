/*
 * Checks that once the account's own camera has a cloud plan that ran out, the plans held by a
 * camera no longer in the account are offered for transfer, and that choosing one opens its plan
 * list. The path runs from the cloud storage page through its continue button to the plans page,
 * then through that page's title bar right button to the transfer list.
 */
package com.jaltatia.ipc.ui.servetransfer;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudMealListActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class ServeTransferActivityTest {

    @Test
    public void thePlansOfACameraNoLongerInTheAccountAreOfferedWhenThePlanRanOut() throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        // Both plans are put on the sdk before the cloud storage page opens, so the page reads
        // them as it loads.
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "7-day recordings, 1 month", 0, 7);
        DeviceSteps.sdk().putCloudPlan("KLMNO901290129012", 0, 0, "30-day recordings, 1 year", 365, 30);
        Activity service = CloudSteps.openCloudStorage(main);
        assertEquals(service.getString(R.string.service_meal_operate_continue),
                ((TextView) service.findViewById(R.id.service_operate_tv)).getText().toString());
        tap(service.findViewById(R.id.service_operate_tv));
        Activity meals = AppStart.follow(service);
        Steps.idle();
        tap(meals.findViewById(R.id.title_bar_right_tv));
        Activity transfer = AppStart.follow(meals);
        assertEquals(ServeTransferActivity.class, transfer.getClass());
        ListView held = transfer.findViewById(R.id.serve_transfer_lv);
        assertEquals(1, held.getAdapter().getCount());
        assertEquals("KLMNO901290129012", held.getAdapter().getItem(0));

        // The item view comes from getView with no convertView and is never attached;
        // performItemClick only hands it, with position 0 and id 0, to the list's click listener.
        held.performItemClick(held.getAdapter().getView(0, null, held), 0, 0);
        Activity plans = AppStart.follow(transfer);
        assertEquals(CloudMealListActivity.class, plans.getClass());
        assertEquals("KLMNO901290129012", ((TextView) plans.findViewById(R.id.meal_name_tv)).getText().toString());
    }
}
