/*
 * Collects an invoice request for one order and sends it through the app context. The title and
 * taxpayer fields are typed in, the address comes back as a delivery id through onNewIntent, and
 * submit builds a ReceiptBean from all of them. Two requests are tracked by id, adding the invoice
 * and fetching earlier invoices; their answers reach the event handler, which closes the loading
 * dialog and either moves on or shows the error text for param1. The address pages return to this
 * same instance with CLEAR_TOP and SINGLE_TOP, which keeps the order id and the typed text.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Asks for an invoice for a paid order: the invoice title (a person's name or a company with its
 * taxpayer number) and the address it is posted to. Opened from the order detail with the order
 * id; the address pages (OrderSelectAddressActivity, OrderAddAddressActivity) come back here with
 * the chosen delivery id; the history button offers the invoices asked for before
 * (InvoicesPopupWindow). After the invoice is added the receipt detail of the order is shown.
 */
public class OrderReceiptActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "receipt_order_id";
    private static final String EXTRA_DELIVERY_ID = "receipt_delivery_id";

    private String orderId;
    /**
     * -1 means no address chosen yet; updateDelivery and submit treat any negative id as none.
     */
    private int deliveryId = -1;
    /**
     * Ids of the last add and history requests, each matched against incoming event ids.
     */
    private int addRequestId;
    private int historyRequestId;

    private EditText titleEdit;
    private EditText taxpayerIdEdit;
    private TextView deliveryText;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == addRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // After a successful add the receipt detail replaces this page, so back does
                    // not return to the filled form.
                    OrderReceiptDetailActivity.start(OrderReceiptActivity.this, orderId);
                    finish();
                } else {
                    // param1 carries the error code that is turned into text.
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == historyRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // The list is read from the cache only once the fetch has succeeded.
                    showHistoryInvoices();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /**
     * Back from the address pages with the chosen address; the form below keeps what was typed.
     */
    public static void start(Activity activity, int deliveryId) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        // No order id is carried; when this page is already open below, it is brought back with
        // its order id and fields, and the address pages above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A first launch normally has no delivery extra, so the address starts as none.
        deliveryId = getIntent().getIntExtra(EXTRA_DELIVERY_ID, -1);
        appContext.registerEventListener(appEventHandler);
        setContentView(R.layout.activity_order_receipt);
        TitleBar titleBar = (TitleBar) findViewById(R.id.order_receipt_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.receipt));
        titleEdit = (EditText) findViewById(R.id.order_receipt_title_et);
        taxpayerIdEdit = (EditText) findViewById(R.id.order_receipt_taxpayer_id_et);
        deliveryText = (TextView) findViewById(R.id.order_receipt_delivery_tv);
        deliveryText.setOnClickListener(this);
        findViewById(R.id.order_receipt_submit_tv).setOnClickListener(this);
        findViewById(R.id.receipt_history_iv).setOnClickListener(this);
        // Fills the address line before any choice, showing the new address prompt when none is
        // set.
        updateDelivery();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a delivery id change it; any other intent leaves the current
        // choice.
        if (intent.hasExtra(EXTRA_DELIVERY_ID)) {
            deliveryId = intent.getIntExtra(EXTRA_DELIVERY_ID, -1);
            updateDelivery();
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.order_receipt_delivery_tv) {
            // Passes the current choice, -1 if none.
            OrderSelectAddressActivity.start(this, deliveryId);
        } else if (id == R.id.order_receipt_submit_tv) {
            submit();
        } else if (id == R.id.receipt_history_iv) {
            // The same 10 is passed here and when the list is read back in showHistoryInvoices.
            historyRequestId = appContext.cloudStorageReqGetLatestInvoices(10, 0);
            if (historyRequestId < 0) {
                // A negative request id is itself the error code passed to getErrorMessage; no
                // loading dialog is shown then.
                showToast(appContext.getErrorMessage(historyRequestId));
            } else {
                showLoading(null);
            }
        }
    }

    /** The invoices asked for before: the one picked fills in its title and taxpayer number. */
    private void showHistoryInvoices() {
        // An empty or missing list shows nothing, with no message.
        final ArrayList<ReceiptBean> receipts = appContext.cloudStorageGetLatestInvoices(10);
        if (receipts == null || receipts.isEmpty()) {
            return;
        }
        // The popup drops down below the title field; a negative position from the callback leaves
        // the fields as they are.
        new InvoicesPopupWindow(this, receipts, -1, new InvoicesPopupWindow.InvoiceSelectCallback() {
            @Override
            public void onInvoiceSelected(int position) {
                if (position >= 0) {
                    titleEdit.setText(receipts.get(position).getTitle());
                    taxpayerIdEdit.setText(receipts.get(position).getTaxpayerId());
                }
            }
        }).showAsDropDown(titleEdit, 0, 0, Gravity.BOTTOM);
    }

    private void updateDelivery() {
        // An id with no stored address is shown like no address. Example: a stored address gives
        // its name and phone, then on a second line region and street joined without a space.
        ReceiptDeliveryBean delivery = deliveryId >= 0 ? appContext.cloudStorageGetDelivery(deliveryId) : null;
        if (delivery == null) {
            deliveryText.setText(R.string.address_new);
        } else {
            deliveryText.setText(delivery.getName() + " " + delivery.getPhone() + "\n" + delivery.getRegion() + delivery.getAddress());
        }
    }

    /**
     * A title is needed and so is an address; with a taxpayer number the invoice is a company's
     * (kind 1), without one a person's (kind 0).
     */
    private void submit() {
        String title = titleEdit.getText().toString().trim();
        String taxpayerId = taxpayerIdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.order_receipt_title_empty));
            return;
        }
        // The address is looked up again at submit time, so an id whose address is no longer
        // stored is refused here.
        ReceiptDeliveryBean delivery = deliveryId >= 0 ? appContext.cloudStorageGetDelivery(deliveryId) : null;
        if (delivery == null) {
            showToast(getString(R.string.order_receipt_address_empty));
            return;
        }
        // Example: a filled title with an empty taxpayer number gives kind 0 and an empty string
        // in the slot where a company's invoice repeats the title.
        int kind = TextUtils.isEmpty(taxpayerId) ? 0 : 1;
        ReceiptBean receipt = new ReceiptBean(kind, 0, 0, title, kind == 1 ? title : "", taxpayerId,
                "", "", "", "", "", deliveryId, delivery.getName(), orderId);
        // A negative result means the request was not sent and is the error code; otherwise the
        // answer comes to the handler under this id.
        addRequestId = appContext.cloudStorageReqAddInvoice(receipt);
        if (addRequestId < 0) {
            showToast(appContext.getErrorMessage(addRequestId));
        } else {
            showLoading(null);
        }
    }
}
