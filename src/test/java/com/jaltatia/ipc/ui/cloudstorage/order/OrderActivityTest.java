/*
 * Tests the cloud storage order list through CloudSteps. Each test buys the offered plan through
 * the shop page, which leaves an unpaid result, and follows its failure button to OrderActivity.
 * The first test reads the new order in the to-pay tab and tries both pay buttons. It then cancels
 * the order from its detail page and deletes it from the cancelled tab until the app has no
 * orders. The second test sets a German default locale and checks that the cents read "90" on the
 * list, in the pay dialog and on the detail page.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Test
    public void theOrderCreatedIsListedToPayStaysUnpaidAndIsCancelledThenDeleted() throws Exception {
        Activity result = CloudSteps.buyWithAlipay(CloudSteps.openCloudStorage());
        tap(result.findViewById(R.id.pay_fail_operate_btn));
        Activity orders = AppStart.follow(result);
        assertEquals(OrderActivity.class, orders.getClass());
        RecyclerView toPay = CloudSteps.orderList(orders, OrderPayingFragment.class);
        // Only content items are counted, so the load-more footer does not turn this 1 into 2.
        assertEquals(1, count(toPay));
        // The order is the plan the shop offers, at its price.
        View order = toPay.getChildAt(0);
        assertEquals(CloudSteps.PLAN, ((TextView) order.findViewById(R.id.order_meal_name_tv)).getText().toString());
        // For the price 9.9 the whole and cent parts are shown apart, "9" formatted through
        // order_money_int and "90"; joining them with "." checks both at once.
        assertEquals(orders.getString(R.string.order_money_int, "9") + ".90",
                ((TextView) order.findViewById(R.id.order_money_mount_int_tv)).getText().toString() + "."
                        + ((TextView) order.findViewById(R.id.order_money_mount_dec_tv)).getText().toString());

        // Paying from the list: WeChat is not installed, Alipay answers unpaid.
        tap(toPay.getChildAt(0).findViewById(R.id.order_pay_btn));
        Steps.idle();
        tap(payDialog(orders).getView().findViewById(R.id.wechat_pay_btn));
        Steps.idle();
        // With WeChat absent the app shows a tips dialog titled wechat_not_install, and the order
        // stays in the list to be paid again.
        assertEquals(orders.getString(R.string.wechat_not_install), CloudSteps.tipsTitle(orders));
        tap(toPay.getChildAt(0).findViewById(R.id.order_pay_btn));
        Steps.idle();
        tap(payDialog(orders).getView().findViewById(R.id.alipay_btn));
        Activity unpaid = CloudSteps.followPayAnswer(orders);
        assertEquals(MealPayResultActivity.class, unpaid.getClass());
        // The failure layout showing means the order stayed unpaid, so it is still in the to-pay
        // list for the detail steps below.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_fail_layout).getVisibility());

        tap(toPay.getChildAt(0));
        Activity detail = AppStart.follow(orders);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        tap(detail.findViewById(R.id.order_cancel_btn));
        Steps.idle();
        CloudSteps.confirmTips(detail);
        // Confirming the cancel in the tips dialog closes the detail page.
        assertEquals(true, detail.isFinishing());

        tap(orders.findViewById(R.id.order_cancel_layout));
        Steps.idle();
        RecyclerView cancelled = CloudSteps.orderList(orders, OrderCancelFragment.class);
        assertEquals(1, count(cancelled));
        tap(cancelled.getChildAt(0));
        detail = AppStart.follow(orders);
        tap(detail.findViewById(R.id.order_delete_btn));
        Steps.idle();
        CloudSteps.confirmTips(detail);
        // Read from the app context instead of the screen: after the delete the app holds no
        // orders at all.
        assertEquals(0, CloudSteps.app().cloudStorageGetOrderList().size());
    }

    @Test
    public void anOrderToPayShowsItsCentsWhereTheDecimalMarkIsAComma() throws Exception {
        Activity result = CloudSteps.buyWithAlipay(CloudSteps.openCloudStorage());
        Locale before = Locale.getDefault();
        // Germany uses a comma as the decimal mark (9,90), yet the cents must still come out as
        // "90" in each place.
        Locale.setDefault(Locale.GERMANY);
        try {
            tap(result.findViewById(R.id.pay_fail_operate_btn));
            Activity orders = AppStart.follow(result);
            RecyclerView toPay = CloudSteps.orderList(orders, OrderPayingFragment.class);
            assertEquals("90", ((TextView) toPay.getChildAt(0).findViewById(R.id.order_money_mount_dec_tv)).getText().toString());
            tap(toPay.getChildAt(0).findViewById(R.id.order_pay_btn));
            Steps.idle();
            assertEquals("90", ((TextView) payDialog(orders).getView().findViewById(R.id.order_num_dec_tv)).getText().toString());
            payDialog(orders).dismiss();
            Steps.idle();
            tap(toPay.getChildAt(0));
            Activity detail = AppStart.follow(orders);
            assertEquals("90", ((TextView) detail.findViewById(R.id.order_money_mount_dec_tv)).getText().toString());
        } finally {
            // The default locale is process-wide, so it is put back even when an assertion in the
            // block fails.
            Locale.setDefault(before);
        }
    }

    /** The orders a list shows (the list also holds its load-more footer). */
    private static int count(RecyclerView list) {
        return ((TPRecyclerViewAdapter<?>) list.getAdapter()).getContentItemCount();
    }

    private static DialogFragment payDialog(Activity activity) {
        // Returns the first OrderPayDialog among the activity's fragments; without one the test
        // fails with an assertion, not a null.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderPayDialog) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no pay dialog");
    }
}
