package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadSettingActivityTest {

    @Test
    public void theUploadServiceIsPausedAndTheUpgradeIsIntroduced() throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 0, "7-day recordings, 1 month", 30, 7);
        Activity service = CloudSteps.openCloudStorage(main);
        tap(service.findViewById(R.id.cloud_service_setting_iv));
        Activity settings = AppStart.follow(service);
        assertEquals(VideoUploadSettingActivity.class, settings.getClass());

        tap(settings.findViewById(R.id.video_upload_setting_switch));
        Steps.idle();
        assertEquals(2, CloudSteps.app().cloudStorageGetCurServiceInfo(CloudSteps.CAMERA, 0).getState());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.cloud_service_setting_upgrade_period_layout).getVisibility());
        tap(settings.findViewById(R.id.cloud_service_setting_upgrade_item));
        Activity upgrade = AppStart.follow(settings);
        assertEquals(MealSelectActivity.class, upgrade.getClass());
        tap(upgrade.findViewById(R.id.title_bar_right_iv));
        assertEquals(CloudServiceUpgradeIntroductionActivity.class, AppStart.follow(upgrade).getClass());
    }
}
