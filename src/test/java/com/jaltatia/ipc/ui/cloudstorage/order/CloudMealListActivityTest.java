/*
 * Checks that a camera holding two cloud plans shows the first as in use and the second as
 * waiting, and that the waiting plan can be put in use. The plans are put through
 * DeviceSteps.sdk() before the cloud storage page opens. The test then follows the waiting count
 * to CloudMealListActivity, tries a transfer and confirms the tips dialog to start the waiting
 * plan.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CloudMealListActivityTest {

    @Test
    public void aWaitingPlanIsListedAndPutInUse() throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        // The first plan put becomes the one in use and the second waits, as the name and list
        // checks below expect.
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "7-day recordings, 1 month", 30, 7);
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "30-day recordings, 1 year", 365, 30);
        Activity service = CloudSteps.openCloudStorage(main);
        assertEquals(service.getString(R.string.service_operate_extend),
                ((TextView) service.findViewById(R.id.service_operate_tv)).getText().toString());
        // The waiting count reads 1, since only the second plan waits.
        assertEquals("1", ((TextView) service.findViewById(R.id.cloud_meal_unuse_number)).getText().toString());

        tap(service.findViewById(R.id.cloud_meal_unuse_number));
        Activity plans = AppStart.follow(service);
        assertEquals(CloudMealListActivity.class, plans.getClass());
        assertEquals("7-day recordings, 1 month", ((TextView) plans.findViewById(R.id.meal_name_tv)).getText().toString());
        RecyclerView waiting = plans.findViewById(R.id.meal_list_recyclerview);
        // getContentItemCount counts plans only and leaves out the list's footer.
        assertEquals(1, ((TPRecyclerViewAdapter<?>) waiting.getAdapter()).getContentItemCount());
        View plan = waiting.getChildAt(0);
        assertEquals("30-day recordings, 1 year", ((TextView) plan.findViewById(R.id.meal_list_name_tv)).getText().toString());

        // No other camera in the account can take the plan.
        tap(plan.findViewById(R.id.meal_list_transfer_entrance_tv));
        // With CAMERA the only camera in the account, the transfer tap ends in a toast with the
        // no-targets text.
        assertEquals(plans.getString(R.string.service_meal_transfer_no_targets), CloudSteps.toastText());

        tap(plan.findViewById(R.id.meal_list_pre_func_tv));
        Steps.idle();
        // confirmTips presses confirm on the visible TipsDialog. Afterwards the waiting plan is
        // named as the one in use and the waiting list is empty.
        CloudSteps.confirmTips(plans);
        assertEquals("30-day recordings, 1 year", ((TextView) plans.findViewById(R.id.meal_name_tv)).getText().toString());
        assertEquals(0, ((TPRecyclerViewAdapter<?>) waiting.getAdapter()).getContentItemCount());
    }
}
