/*
 * Drives the share-service screen end to end under Robolectric. Each test logs in with its own
 * account and adds the same camera through the device SDK helpers. It then reaches
 * ShareServiceActivity either from the device list's item menu or from a cloud service message.
 * Plans, offers and company-share state are put into the SDK before the screen opens. Assertions
 * follow taps into the shop, the payment result or the business-device list, and check the app's
 * stored service state afterwards.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;
import com.jaltatia.ipc.ui.cloudstorage.order.MealSelectActivity;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.ui.message.MessageSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceActivityTest {

    @Test
    public void theShareServiceOfACameraOpensFromItsMenuInTheDeviceListAndItsPlanStaysUnpaid() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000031", "secret123");
        main = DeviceSteps.addCamera(main, ShareMainActivityTest.CAMERA, "Door", "");
        Activity service = openShareService(main);
        assertEquals(ShareServiceActivity.class, service.getClass());
        // With no plan bought, the operate label is visible and offers the upgrade.
        assertEquals(View.VISIBLE, service.findViewById(R.id.service_operate_tv).getVisibility());
        assertEquals(service.getString(R.string.paid_share_upgrade),
                ((TextView) service.findViewById(R.id.service_operate_tv)).getText().toString());

        // Buying the share plan: the shop page, a plan, the payment that stays unpaid.
        Activity result = CloudSteps.buyWithAlipay(service, 68, "Share, 1 year", 99);
        // The payment is left unpaid, so the result page shows its failure layout.
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail_layout).getVisibility());
        // The unpaid order must not change the camera's service: looked up by the camera's cloud
        // device ID, it is still in the not-on-probation state.
        assertEquals(CloudStorageServiceInfo.SERVICE_STATE_UNPROBATION, IPCApplication.instance.getAppContext()
                .paidShareGetCurServiceInfo(DeviceSteps.sdk().worldDevice(ShareMainActivityTest.CAMERA).getCloudDeviceID(), 0).getState());
    }

    @Test
    public void theBusinessShareOpensFromItsServiceMessageAndShowsTheServiceNotBought() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000032", "secret123");
        main = DeviceSteps.addCamera(main, ShareMainActivityTest.CAMERA, "Door", "");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        // The message is sent only after the message tab is open and idle, so the first service
        // message row is this one.
        DeviceSteps.sdk().cloudSendsServiceMessage("Business share", "Share devices with your company", 16, 0L, -1);
        Activity service = MessageSteps.openFirstServiceMessage(main);
        assertEquals(ShareServiceActivity.class, service.getClass());
        // The devices it could take: the account's camera.
        tap(service.findViewById(R.id.share_device_info_add_btn));
        Activity candidates = AppStart.follow(service);
        assertNotNull(ListSteps.row(candidates.findViewById(R.id.share_business_device_add_rv), "Door"));
        // The candidate list is finished and the test returns to the service screen itself, so the
        // next tap acts on that screen.
        candidates.finish();
        AppStart.back(candidates, service);

        // The company's devices: none, and a service nobody bought takes none.
        tap(service.findViewById(R.id.share_service_device_list_layout));
        Activity devices = AppStart.follow(service);
        assertEquals(ShareBusinessDeviceActivity.class, devices.getClass());
        assertEquals(View.VISIBLE, devices.findViewById(R.id.share_business_device_no_device_layout).getVisibility());
        tap(devices.findViewById(R.id.share_business_device_add_btn));
        Steps.idle();
        // With no service bought, adding a device is refused by a dialog titled with the maximum
        // device count.
        assertEquals(devices.getString(R.string.business_share_device_max_count),
                dialogTitle(devices, ShareBusinessDeviceActivity.class.getName()));
    }

    @Test
    public void extendingTheShareServiceOpensTheShopAtTheCamerasPlan() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000033", "secret123");
        main = DeviceSteps.addCamera(main, ShareMainActivityTest.CAMERA, "Door", "");
        // The camera already holds a plan named "Share, 1 year", and the cloud offers product 70
        // under the same name. The shop is therefore expected to open with 70 as its product ID
        // extra.
        DeviceSteps.sdk().putCloudPlan(ShareMainActivityTest.CAMERA, 0, 1, "Share, 1 year", 200, 0);
        DeviceSteps.sdk().cloudOffersPlan(70, "Share, 1 year", 99);
        Activity service = openShareService(main);

        // The plan the camera holds is the one the shop opens at, as the cloud answers its latest service.
        tap(service.findViewById(R.id.service_operate_tv));
        Activity shop = AppStart.follow(service);
        assertEquals(MealSelectActivity.class, shop.getClass());
        assertEquals(70, shop.getIntent().getIntExtra("extra_product_id", 0));
    }

    @Test
    public void buyingTheShareWhileTheCompanyShareListFailedOpensTheShop() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000035", "secret123");
        main = DeviceSteps.addCamera(main, ShareMainActivityTest.CAMERA, "Door", "");
        // A bought company share is combined with a failing company device list; tapping the
        // operate label must still reach the shop.
        DeviceSteps.sdk().companyShareBought(5);
        DeviceSteps.sdk().cloudRefusesCompanyShareDevices();
        Activity service = openShareService(main);

        tap(service.findViewById(R.id.service_operate_tv));
        assertEquals(MealSelectActivity.class, AppStart.follow(service).getClass());
    }

    /** The share service of the list's camera, from its menu in the device list. */
    private static Activity openShareService(Activity main) throws Exception {
        // The settings icon on the list row opens a popup window, and Robolectric's latest popup
        // is where the share entry is found.
        tap(main.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_share_layout));
        return AppStart.follow(main);
    }
}
