/*
 * Drives the cloud-storage flow for one camera through Robolectric: log in with a camera that has
 * a plan, open its cloud service page, then its upload settings. Turning the upload switch is
 * checked against the service state the app reports, and the upgrade entry then leads to plan
 * selection and a shop payment that ends on the failure layout while an order is recorded. The
 * steps must run in this order because each page is reached with AppStart.follow from the page
 * before it.
 */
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
        // Runs pending work so the state read next reflects the tap on the switch.
        Steps.idle();
        assertEquals(2, CloudSteps.app().cloudStorageGetCurServiceInfo(CloudSteps.CAMERA, 0).getState());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.cloud_service_setting_upgrade_period_layout).getVisibility());
        tap(settings.findViewById(R.id.cloud_service_setting_upgrade_item));
        Activity upgrade = AppStart.follow(settings);
        assertEquals(MealSelectActivity.class, upgrade.getClass());
        // The upgrade the shop offers, paid with Alipay, is an unpaid upgrade order.
        DeviceSteps.sdk().cloudOffersPlan(90, "Upgrade to 30-day recordings", 20);
        // The shop link carries the same two numbers, 20 and 90, that were given to
        // cloudOffersPlan above.
        Activity result = CloudSteps.payOnShop(upgrade, "js://webview?arg1=20&arg2=90");
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail_layout).getVisibility());
        assertEquals("Upgrade to 30-day recordings", CloudSteps.app().cloudStorageGetLatestOrder().getProductName());
        assertEquals(6, CloudSteps.app().cloudStorageGetLatestOrder().getProductType());
        tap(upgrade.findViewById(R.id.title_bar_right_iv));
        assertEquals(CloudServiceUpgradeIntroductionActivity.class, AppStart.follow(upgrade).getClass());
    }
}
