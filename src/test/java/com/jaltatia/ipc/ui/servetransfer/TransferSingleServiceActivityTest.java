/*
 * Moves a plan that waits to be used from one camera to another camera of the same account, then
 * checks both cameras' service lists. Two plans are put on the first camera so that one of them
 * waits. The unused count opens that list, and the first row's transfer entrance opens the camera
 * picker.
 */
package com.jaltatia.ipc.ui.servetransfer;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class TransferSingleServiceActivityTest {

    @Test
    public void aWaitingPlanMovesToAnotherCameraOfTheAccount() throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        main = DeviceSteps.addCamera(main, "FGHIJ567856785678", "Garage", "camPass2");
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "7-day recordings, 1 month", 30, 7);
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "30-day recordings, 1 year", 365, 30);
        Activity service = CloudSteps.openCloudStorage(main);
        tap(service.findViewById(R.id.cloud_meal_unuse_number));
        Activity plans = AppStart.follow(service);
        RecyclerView waiting = plans.findViewById(R.id.meal_list_recyclerview);

        tap(waiting.getChildAt(0).findViewById(R.id.meal_list_transfer_entrance_tv));
        Activity transfer = AppStart.follow(plans);
        assertEquals(TransferSingleServiceActivity.class, transfer.getClass());
        ListView targets = transfer.findViewById(R.id.serve_transfer_lv);
        // Only the second camera is offered; the camera that already holds the plan is left out of
        // the targets.
        assertEquals(1, targets.getAdapter().getCount());
        assertEquals("Garage", targets.getAdapter().getItem(0));

        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        AppStart.follow(transfer);
        // The transfer page closes itself after the move, and each camera then reports one service
        // info where the first camera had two plans before.
        assertEquals(true, transfer.isFinishing());
        assertEquals(1, CloudSteps.app().cloudStorageGetServiceInfos("FGHIJ567856785678", 0).size());
        assertEquals(1, CloudSteps.app().cloudStorageGetServiceInfos(CloudSteps.CAMERA, 0).size());
    }
}
