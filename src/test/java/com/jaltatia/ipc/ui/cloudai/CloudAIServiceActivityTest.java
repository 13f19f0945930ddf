/*
 * Tests of the AI service page, always opened from a service message in the message tab. The first
 * test finds the page offering a trial, and its illustration link opening the cloud service
 * agreement. A plan of the camera is then put, and a reopened page offers to continue it. Buying
 * again through the shop ends on a result page with its failure layout shown, and the order keeps
 * the plan's product type. The second test starts a trial from the page. The app leads through the
 * device setting steps, where a push time plan is added and Finish returns to the page, which then
 * shows the trial in use.
 */
package com.jaltatia.ipc.ui.cloudai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.deviceSetting.SettingTimePlanListFragment;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceAgreementActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;
import com.jaltatia.ipc.ui.message.MessageSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudAIServiceActivityTest {

    @Test
    public void theAIServiceOpensFromItsServiceMessageOffersATrialAndAPlanRenewedStaysUnpaid() throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        // Sent after the message tab is open. The same message is opened again later for the
        // second half of the test.
        DeviceSteps.sdk().cloudSendsServiceMessage("AI assistant", "Try the AI assistant", 22,
                DeviceSteps.sdk().deviceIdOf(CloudSteps.CAMERA), 0);
        Activity service = MessageSteps.openFirstServiceMessage(main);
        assertEquals(CloudAIServiceActivity.class, service.getClass());
        // With no plan and no trial yet, the operate button offers to try.
        assertEquals(service.getString(R.string.cloud_ai_service_try), operate(service));

        tap(service.findViewById(R.id.service_illustrate_tv));
        assertEquals(CloudServiceAgreementActivity.class, AppStart.follow(service).getClass());

        // Once a plan of the camera ran out, the page renews it on the shop page.
        service.finish();
        DeviceSteps.sdk().putCloudPlan(CloudSteps.CAMERA, 0, 5, "AI assistant, 1 month", 0, 0);
        service = MessageSteps.openFirstServiceMessage(main);
        assertEquals(service.getString(R.string.service_meal_operate_continue), operate(service));
        Activity result = CloudSteps.buyWithAlipay(service, 104, "AI assistant, 1 year", 99);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail_layout).getVisibility());
        // The latest order carries product type 5, the value passed to putCloudPlan above.
        assertEquals(5, CloudSteps.app().cloudStorageGetLatestOrder().getProductType());
    }

    @Test
    public void tryOpensTheTrialTheCloudOffersThenThePushStepsSaveATimePlanAndThePageShowsTheTrialInUse() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // a camera that takes up to four push time plans, as it reports
        SettingSteps.set(DeviceSteps.sdk().putCamera(CloudSteps.CAMERA, "Porch", "camPass1"),
                "mAIAssistantMsgPushPlanMaxNum", 4);
        main = DeviceSteps.addById(main, CloudSteps.CAMERA, "camPass1");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        // The trial is offered before the message is sent, so the page opened from the message
        // finds it.
        DeviceSteps.sdk().cloudOffersTrial(5, "AI assistant, 15-day trial", 15, 0);
        DeviceSteps.sdk().cloudSendsServiceMessage("AI assistant", "Try the AI assistant", 22,
                DeviceSteps.sdk().deviceIdOf(CloudSteps.CAMERA), 0);
        Activity service = MessageSteps.openFirstServiceMessage(main);
        tap(service.findViewById(R.id.service_operate_tv));

        Activity setting = AppStart.follow(service);
        assertEquals(DeviceSettingModifyActivity.class, setting.getClass());
        // The setting screen is opened with this modify tag. Only the value is checked.
        assertEquals(206, setting.getIntent().getIntExtra("setting_device_modify_tag", 0));

        // Skip the phone number: the time plan list follows, as a step with its Finish button
        tap(((DeviceSettingModifyActivity) setting).getTitleBar().getLeftTv());
        Activity plans = DeviceSteps.next(setting);
        assertTrue(SettingSteps.page(plans) instanceof SettingTimePlanListFragment);
        // On this step the right title text reads Finish, not the usual save label.
        TextView finish = (TextView) ((DeviceSettingModifyActivity) plans).getTitleBar().getRightText();
        assertEquals(plans.getString(R.string.common_finish), finish.getText().toString());
        // open starts the plan editor. Its right title text saves the plan, and returnTo brings
        // the result back, so the list then holds one plan.
        Activity edit = SettingSteps.open(plans, R.id.setting_time_plan_add_btn);
        tap(((DeviceSettingModifyActivity) edit).getTitleBar().getRightText());
        Steps.idle();
        SettingSteps.returnTo(plans, edit);
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.setting_time_plan_rv)).getAdapter().getItemCount());
        tap(finish);
        // Finish starts CloudAIServiceActivity with an intent rather than returning a result. The
        // test hands that intent to the existing service page through onNewIntent instead of
        // starting a second page.
        Intent back = shadowOf(plans).getNextStartedActivity();
        assertEquals(CloudAIServiceActivity.class.getName(), back.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(service, back);
        Steps.idle();
        // the camera keeps the plan the step added
        assertEquals(1, CloudSteps.app().devGetAIAssistantMsgPushPlanList(
                DeviceSteps.sdk().deviceIdOf(CloudSteps.CAMERA), ((DeviceSettingModifyActivity) plans).getChannelId(), 0).size());
        assertEquals(service.getString(R.string.service_operate_extend), operate(service));
        assertEquals("AI assistant, 15-day trial", text(service, R.id.cloud_service_meal_name));
        assertEquals(service.getString(R.string.service_meal_state_trying), text(service, R.id.cloud_service_meal_state));
        // 15 matches the days passed to cloudOffersTrial.
        assertEquals("15", text(service, R.id.cloud_meal_time_number));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Text of the page's main operate button, whose label changes with the plan state.
     */
    private static String operate(Activity service) {
        return text(service, R.id.service_operate_tv);
    }
}
