/*
 * Walks a paid order to its receipt page and checks the receipt form. A missing title or address
 * is refused with a toast, a new delivery address is added through the address pages and their
 * district picker, and the receipt is submitted. A second paid order can then take its title and
 * taxpayer number from the invoice history. receiptOfPaidOrder makes each paid order the same way.
 * type fills fields and pick taps picker rows. dialog finds dialog fragments, and backTo hands the
 * address page's CLEAR_TOP intent back to the waiting receipt page. The app context is read to
 * confirm that addresses, orders and the invoice flag were stored.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class OrderReceiptActivityTest {

    @Test
    public void aReceiptIsAskedForAPaidOrderWithAnAddressAddedBothAreShownAgainAndOfferedForTheNext() throws Exception {
        Activity service = CloudSteps.openCloudStorage();
        // The order ID is read now, while this order is still the latest one in the app context.
        Activity receipt = receiptOfPaidOrder(service);
        String orderId = CloudSteps.app().cloudStorageGetLatestOrder().getOrderID();

        // With every field empty, the title is the first thing refused.
        tap(receipt.findViewById(R.id.order_receipt_submit_tv));
        assertEquals(receipt.getString(R.string.order_receipt_title_empty), CloudSteps.toastText());
        ((EditText) receipt.findViewById(R.id.order_receipt_title_et)).setText("Lake Shop");
        ((EditText) receipt.findViewById(R.id.order_receipt_taxpayer_id_et)).setText("91330100123456789X");
        // With title and taxpayer ID filled, the missing address is the next refusal.
        tap(receipt.findViewById(R.id.order_receipt_submit_tv));
        assertEquals(receipt.getString(R.string.order_receipt_address_empty), CloudSteps.toastText());

        tap(receipt.findViewById(R.id.order_receipt_delivery_tv));
        Activity addresses = AppStart.follow(receipt);
        assertEquals(OrderSelectAddressActivity.class, addresses.getClass());
        tap(addresses.findViewById(R.id.title_bar_right_tv));
        Activity newAddress = AppStart.follow(addresses);
        assertEquals(OrderAddAddressActivity.class, newAddress.getClass());
        type(newAddress, R.id.add_address_name_tv, "Jane");
        type(newAddress, R.id.add_address_phone_number_tv, "13800000000");
        // The detailed address is empty: saving is refused.
        tap(newAddress.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // No address is stored after the refused save.
        assertEquals(0, CloudSteps.app().cloudStorageGetDeliveryList().size());

        type(newAddress, R.id.add_address_tv, "1 Lake Road");
        tap(newAddress.findViewById(R.id.add_address_district_layout));
        Steps.idle();
        // The district picker is a dialog fragment. Each pick taps a row on its current page, and
        // the three picks fill the district text in order.
        View picker = dialog(newAddress, AddressPickerDialog.class).getView();
        pick(picker, "Zhejiang");
        pick(picker, "Hangzhou");
        pick(picker, "Xihu");
        // The district text joins the three picks with no separator.
        assertEquals("ZhejiangHangzhouXihu", ((TextView) newAddress.findViewById(R.id.add_address_district_tv)).getText().toString());
        tap(newAddress.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // Saving starts the receipt page again with CLEAR_TOP and SINGLE_TOP. backTo delivers that
        // intent to the existing receipt page rather than a new one.
        backTo(newAddress, receipt);
        // The text is name and phone with a space between them, then a line break, the district
        // and the detailed address.
        assertEquals("Jane 13800000000\nZhejiangHangzhouXihu1 Lake Road",
                ((TextView) receipt.findViewById(R.id.order_receipt_delivery_tv)).getText().toString());

        tap(receipt.findViewById(R.id.order_receipt_submit_tv));
        Activity shown = AppStart.follow(receipt);
        assertEquals(OrderReceiptDetailActivity.class, shown.getClass());
        assertEquals("ZhejiangHangzhouXihu1 Lake Road", ((TextView) shown.findViewById(R.id.receipt_delivery_address_detail_tv)).getText().toString());
        // Back on the order: its receipt is there to be shown again.
        assertEquals(1, CloudSteps.app().cloudStorageGetOrder(orderId).getIsInvoiceRequested());
        tap(receipt.findViewById(R.id.order_receipt_delivery_tv));
        addresses = AppStart.follow(receipt);
        RecyclerView list = addresses.findViewById(R.id.address_list_view);
        // The saved address is listed once, ready for the next receipt.
        assertEquals(1, list.getAdapter().getItemCount());

        // The next paid order's receipt takes its title from the invoices asked for before.
        receipt = receiptOfPaidOrder(service);
        tap(receipt.findViewById(R.id.receipt_history_iv));
        Steps.idle();
        // The history list opens as a popup window, taken from the application's shadow.
        RecyclerView before = shadowOf(receipt.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.order_history_invoices_rv);
        tap(before.getChildAt(0));
        // The main looper is idled for a second so that picking a history entry can fill the title
        // and taxpayer fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Lake Shop", ((EditText) receipt.findViewById(R.id.order_receipt_title_et)).getText().toString());
        assertEquals("91330100123456789X", ((EditText) receipt.findViewById(R.id.order_receipt_taxpayer_id_et)).getText().toString());
    }

    /**
     * From the cloud page: a plan bought with Alipay (unpaid), then paid at the counter, say, as
     * only a test's call makes an order paid; the order list's finished tab, the order, its
     * receipt page.
     */
    private static Activity receiptOfPaidOrder(Activity service) throws Exception {
        Activity result = CloudSteps.buyWithAlipay(service);
        // orderPaidElsewhere marks the latest order paid, so the order appears in the finished tab
        // rather than the to-pay tab.
        DeviceSteps.sdk().orderPaidElsewhere(CloudSteps.app().cloudStorageGetLatestOrder().getOrderID());
        tap(result.findViewById(R.id.pay_fail_operate_btn));
        Activity orders = AppStart.follow(result);
        // The finished tab must be tapped and the looper idled before its fragment's list can be
        // read.
        tap(orders.findViewById(R.id.order_finish_layout));
        Steps.idle();
        // Opens the first finished order's detail page, whose receipt button leads to the receipt
        // page.
        tap(CloudSteps.orderList(orders, OrderFinishFragment.class).getChildAt(0));
        Activity detail = AppStart.follow(orders);
        tap(detail.findViewById(R.id.order_receipt_btn));
        Activity receipt = AppStart.follow(detail);
        assertEquals(OrderReceiptActivity.class, receipt.getClass());
        return receipt;
    }

    /** The page opened again with CLEAR_TOP and SINGLE_TOP gets the intent, as the system hands it. */
    private static void backTo(Activity from, Activity existing) {
        // The intent is taken from the page that started it and must target the existing page's
        // class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(existing.getClass().getName(), intent.getComponent().getClassName());
        // callActivityOnNewIntent calls onNewIntent on the existing page with that intent, so no
        // new page is created.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(existing, intent);
        Steps.idle();
    }

    /**
     * Address fields are TPCommonEditTextCombine views, and the text goes into their inner
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TPCommonEditTextCombine) activity.findViewById(id)).getClearEditText().setText(text);
    }

    /** Taps the row of the address picker's current page that reads the text. */
    private static void pick(View picker, String text) {
        ArrayList<View> found = new ArrayList<>();
        picker.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the text as its message if no view on the picker shows it.
        assertTrue(text, !found.isEmpty());
        View row = found.get(0);
        // findViewsWithText matches a text view inside the row. The loop climbs from that match
        // until its parent is a RecyclerView, which makes the current view the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        Steps.idle();
    }

    /**
     * Returns the first fragment of the given type, cast to DialogFragment, with no visibility
     * check.
     */
    private static DialogFragment dialog(Activity activity, Class<?> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no " + type);
    }
}
