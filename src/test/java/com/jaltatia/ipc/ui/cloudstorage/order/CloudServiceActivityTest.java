package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceActivityTest {

    @Test
    public void aPlanBoughtWithAlipayStaysUnpaidAndThePayResultSaysSo() throws Exception {
        Activity service = CloudSteps.openCloudStorage();
        assertEquals(View.VISIBLE, service.findViewById(R.id.service_operate_tv).getVisibility());
        assertEquals(service.getString(R.string.cloud_order_buy),
                ((TextView) service.findViewById(R.id.service_operate_tv)).getText().toString());

        tap(service.findViewById(R.id.service_illustrate_tv));
        assertEquals(CloudServiceAgreementActivity.class, AppStart.follow(service).getClass());

        // The red packet leads to the plans too.
        tap(service.findViewById(R.id.red_packet_iv));
        Steps.idle();
        DialogFragment redPacket = (DialogFragment) ((FragmentActivity) service).getSupportFragmentManager()
                .findFragmentByTag(CloudServiceActivity.class.getName());
        tap(redPacket.getDialog().findViewById(R.id.use_iv));
        assertEquals(MealSelectActivity.class, AppStart.follow(service).getClass());

        Activity result = CloudSteps.buyWithAlipay(service);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail_layout).getVisibility());
        String orderId = CloudSteps.app().cloudStorageGetLatestOrder().getOrderID();
        assertEquals(result.getString(R.string.order_number, orderId),
                ((TextView) result.findViewById(R.id.pay_fail_meal_number_tv)).getText().toString());
        assertEquals(0, CloudSteps.app().cloudStorageGetOrder(orderId).getIsPaid());
    }
}
