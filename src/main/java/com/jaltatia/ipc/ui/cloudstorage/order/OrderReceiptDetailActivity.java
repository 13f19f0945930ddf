package com.jaltatia.ipc.ui.cloudstorage.order;

import android.net.Uri;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;

import java.util.ArrayList;

/**
 * Shows the invoice for one order, fetched asynchronously by order id and bound once the matching
 * app event arrives.
 */
public class OrderReceiptDetailActivity extends BaseActivity {

    private static final String ORDER_ID = "order_id";

    private TextView stateTv;
    private TextView deliveryTv;
    private TextView copyTv;
    private TextView helpTipTv;
    private TextView typeTv;
    private LinearLayout companyLayout;
    private TextView companyTv;
    private TextView companyInfoTv;
    private TextView numberTv;
    private LinearLayout addressLayout;
    private TextView addressTv;
    private TextView addressInfoTv;
    private TextView phoneNumberTv;
    private LinearLayout bankLayout;
    private TextView bankTv;
    private TextView bankInfoTv;
    private LinearLayout bankNumberLayout;
    private TextView bankNumberTv;
    private TextView bankNumberInfoTv;
    private TextView deliveryAddressNameTv;
    private TextView deliveryAddressPhoneNumberTv;
    private TextView deliveryAddressDetailTv;
    private TextView sendTipTv;
    private LinearLayout loadingView;
    private LinearLayout failLayout;
    private ConstraintLayout stateLayout;
    private ConstraintLayout detailLayout;

    private String orderId;
    private String deliveryOrderId;
    private int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView so the order id is read and the event listener is
        // registered before initViews fires the first request.
        initData();
        setContentView(R.layout.activity_order_receipt_detail_avtivity);
        initViews();
    }

    // state: 0 loading, -1 failed, 1 loaded
    private void showState(int state) {
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        failLayout.setVisibility(state == -1 ? View.VISIBLE : View.GONE);
        stateLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        detailLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        sendTipTv.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the delivery tracking id saved by bindReceipt; the copy button is only visible once
     * the receipt is issued, which is when that id is set.
     */
    private void copyDeliveryNumber() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(copyTv.getText(), deliveryOrderId);
        cmb.setPrimaryClip(clipData);
        showToast(getString(R.string.receipt_deliver_copy_success));
    }

    private void initData() {
        orderId = getIntent().getStringExtra(ORDER_ID);
        // Paired with the unregister in onDestroy; without it the activity would stay referenced
        // after closing.
        appContext.registerEventListener(eventHandler);
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.receipt_detail_titlebar);
        titleBar.setCenterText(getString(R.string.receipt));
        titleBar.setLeftBackListener(this);
    }

    private void initViews() {
        initTitleBar();
        stateTv = findViewById(R.id.receipt_state_tv);
        deliveryTv = findViewById(R.id.receipt_delivery_tv);
        copyTv = findViewById(R.id.receipt_copy_tv);
        helpTipTv = findViewById(R.id.receipt_help_tip_tv);
        typeTv = findViewById(R.id.receipt_type_tv);
        companyLayout = findViewById(R.id.receipt_company_layout);
        companyTv = findViewById(R.id.receipt_company_tv);
        companyInfoTv = findViewById(R.id.receipt_company_info_tv);
        numberTv = findViewById(R.id.receipt_number_tv);
        addressLayout = findViewById(R.id.receipt_address_layout);
        addressTv = findViewById(R.id.receipt_address_tv);
        addressInfoTv = findViewById(R.id.receipt_address_info_tv);
        phoneNumberTv = findViewById(R.id.receipt_phone_number_tv);
        bankLayout = findViewById(R.id.receipt_bank_layout);
        bankTv = findViewById(R.id.receipt_bank_tv);
        bankInfoTv = findViewById(R.id.receipt_bank_info_tv);
        bankNumberLayout = findViewById(R.id.receipt_bank_number_layout);
        bankNumberTv = findViewById(R.id.receipt_bank_number_tv);
        bankNumberInfoTv = findViewById(R.id.receipt_bank_number_info_tv);
        deliveryAddressNameTv = findViewById(R.id.receipt_delivery_address_name_tv);
        deliveryAddressPhoneNumberTv = findViewById(R.id.receipt_delivery_address_phone_number_tv);
        deliveryAddressDetailTv = findViewById(R.id.receipt_delivery_address_detail_tv);
        sendTipTv = findViewById(R.id.receipt_send_tip);
        loadingView = findViewById(R.id.loading_view);
        failLayout = findViewById(R.id.fail_layout);
        stateLayout = findViewById(R.id.receipt_state_layout);
        detailLayout = findViewById(R.id.receipt_detail_layout);
        findViewById(R.id.refresh_iv).setOnClickListener(this);
        copyTv.setOnClickListener(this);
        helpTipTv.setOnClickListener(this);
        requestInvoices();
    }

    /**
     * Events for other requests are ignored by comparing against the latest requestId, so a
     * refresh makes any reply to an earlier request be dropped.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                onAppEvent(event);
            }
        }
    };

    /**
     * A negative request id means the request was not sent, so the failed view with its refresh
     * button is shown instead of a spinner that would never end.
     */
    private void requestInvoices() {
        ArrayList<String> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        requestId = appContext.cloudStorageReqGetInvoices(orderIds);
        if (requestId < 0) {
            showState(-1);
        } else {
            showState(0);
        }
    }

    private void showHelpDialog() {
        final CustomLayoutDialog helpDialog = CustomLayoutDialog.newInstance();
        helpDialog.setLayoutId(R.layout.view_constract_help)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
                        holder.setOnClickListener(R.id.constract_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helpDialog.dismiss();
                                // 前往拨打电话
                                dialPhone(getString(R.string.tel_hotline));
                            }
                        });
                        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helpDialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.3f).setShowBottom(true).showDialog(getSupportFragmentManager());
    }

    /**
     * param0 of 0 means success; the invoices are then read from the app context cache with the
     * same single-order list, and only the first result is bound.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            showState(1);
            ArrayList<String> orderIds = new ArrayList<>();
            orderIds.add(orderId);
            ArrayList<ReceiptBean> receipts = appContext.cloudStorageGetInvoices(orderIds);
            // A null or empty result still leaves the loaded layout visible with whatever the
            // views held before.
            if (receipts != null && receipts.size() != 0) {
                bindReceipt(receipts.get(0));
            }
        } else {
            showState(-1);
        }
    }

    /**
     * Opens the phone's dialer with the number filled in; the user places the call.
     */
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the order detail screen via backTo instead of popping this
        // activity.
        OrderDetailActivity.backTo(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.refresh_iv:
                requestInvoices();
                break;
            case R.id.receipt_copy_tv:
                copyDeliveryNumber();
                break;
            case R.id.receipt_help_tip_tv:
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Kind 1 is an ordinary invoice (person or company by invoice type 1); any other kind is
     * treated as the pro layout showing address, phone and bank rows.
     */
    private void bindReceipt(ReceiptBean receipt) {
        int state = receipt.getState();
        // state 2 means the receipt has been issued
        boolean stateNo = state != 2;
        stateTv.setText(stateNo ? R.string.receipt_state_no : R.string.receipt_state_yes);
        copyTv.setVisibility(stateNo ? View.GONE : View.VISIBLE);
        deliveryTv.setVisibility(stateNo ? View.GONE : View.VISIBLE);
        deliveryTv.setText(receipt.getDeliveryName() + " " + receipt.getDeliveryOrderId());
        deliveryOrderId = receipt.getDeliveryOrderId();
        helpTipTv.setVisibility(stateNo ? View.GONE : View.VISIBLE);
        // The send tip is the reverse of the delivery rows: visible while the receipt is not yet
        // issued, hidden once it is.
        sendTipTv.setVisibility(stateNo ? View.VISIBLE : View.GONE);
        boolean pro = false;
        boolean person = false;
        String type;
        if (receipt.getKind() == 1) {
            person = receipt.getInvoiceType() == 1;
            type = getString(R.string.receipt_detail_type,
                    getString(person ? R.string.receipt_detail_type_person : R.string.receipt_detail_type_company));
        } else {
            pro = true;
            type = getString(R.string.receipt_detail_type, getString(R.string.receipt_detail_type_pro));
        }
        typeTv.setText(type);
        // Company name and taxpayer number are hidden only for a personal ordinary invoice; a pro
        // invoice shows the company field, others show the title.
        companyLayout.setVisibility(!pro && person ? View.GONE : View.VISIBLE);
        companyTv.setText(pro ? R.string.receipt_detail_company_pro : R.string.receipt_detail_company);
        companyInfoTv.setText(pro ? receipt.getCompany() : receipt.getTitle());
        numberTv.setVisibility(!pro && person ? View.GONE : View.VISIBLE);
        numberTv.setText(getString(R.string.receipt_detail_number, receipt.getTaxpayerId()));
        addressLayout.setVisibility(pro ? View.VISIBLE : View.GONE);
        addressTv.setText(getString(R.string.receipt_detail_address));
        addressInfoTv.setText(receipt.getAddress());
        phoneNumberTv.setVisibility(pro ? View.VISIBLE : View.GONE);
        phoneNumberTv.setText(getString(R.string.receipt_detail_phone_number, receipt.getPhone()));
        bankLayout.setVisibility(pro ? View.VISIBLE : View.GONE);
        bankTv.setText(getString(R.string.receipt_detail_bank));
        bankInfoTv.setText(receipt.getBankName());
        bankNumberLayout.setVisibility(pro ? View.VISIBLE : View.GONE);
        bankNumberTv.setText(getString(R.string.receipt_detail_bank_num));
        bankNumberInfoTv.setText(receipt.getBankAccount());
        // The delivery address is looked up separately by delivery id and used without a null
        // check.
        ReceiptDeliveryBean deliveryBean = appContext.cloudStorageGetDelivery(receipt.getDeliveryId());
        deliveryAddressNameTv.setText(deliveryBean.getName());
        deliveryAddressPhoneNumberTv.setText(deliveryBean.getPhone());
        // Region and address are joined with no separator.
        deliveryAddressDetailTv.setText(deliveryBean.getRegion() + deliveryBean.getAddress());
    }

    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReceiptDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }
}
