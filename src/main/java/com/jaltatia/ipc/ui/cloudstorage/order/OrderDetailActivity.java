package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This shows one order found by its id. Pay and cancel appear only for OrderPay, amount, pay way
 * and receipt only for OrderFinish, and delete for everything except OrderPay.
 */
public class OrderDetailActivity extends OrderBaseActivity {
    public static final String TAG = OrderDetailActivity.class.getName();
    private TextView receiptButton;
    private SparseIntArray productImages;

    /**
     * Events are routed by request id. Ids not issued here are ignored.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == deleteRequestId) {
                onDeleteResult(event);
            } else if (event.id == cancelRequestId) {
                onCancelResult(event);
            } else if (event.id == payOrderRequestId) {
                onPayOrderEvent(event);
            }
        }
    };
    private int deleteRequestId;
    private int cancelRequestId;
    private boolean hasReceipt;


    /**
     * State 160 is sent for cancel. It is the same value the cancelled tab uses as its
     * requestType.
     */
    private void requestCancelOrder() {
        ArrayList<CloudStorageOrderBean> orderList = new ArrayList<>();
        orderList.add(order);
        cancelRequestId = appContext.cloudStorageReqUpdateOrdersState(orderList, 160);
        if (cancelRequestId < 0) {
            showToast(appContext.getErrorMessage(cancelRequestId));
        } else {
            showLoading(null);
        }
    }

    private void requestDeleteOrder() {
        ArrayList<CloudStorageOrderBean> orderList = new ArrayList<>();
        orderList.add(order);
        deleteRequestId = appContext.cloudStorageReqUpdateOrdersState(orderList, 140);
        if (deleteRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteRequestId));
        } else {
            showLoading(null);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.order_detail_ipc_tv)).setText(order.getDeviceAlias());
        ImageView mImageView = (ImageView) findViewById(R.id.order_meal_iv);
        // A product id with no entry falls back to the default picture.
        mImageView.setImageResource(productImages.get(order.getProductID(), R.drawable.product_default_square));
        ((TextView) findViewById(R.id.order_meal_name_tv)).setText(order.getProductName());
        ((TextView) findViewById(R.id.order_meal_number_tv)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.order_meal_money_layout)).setVisibility(View.GONE);
        findViewById(R.id.order_detail_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.order_detail_item_number_tv)).setText(getString(R.string.order_number, order.getOrderID()));
        //订单支付时间
        TextView payTime = (TextView) findViewById(R.id.order_detail_item_time_tv);
        // The price always has two decimals, e.g. 12.5 becomes "12.50". The detail below takes the
        // last two digits from this string, giving "50".
        String money = new DecimalFormat("0.00").format(order.getTotalPrice());
        payTime.setText(getString(R.string.order_pay_time, DeviceUtils.formatDate(IpcUtils.createChinaDateFormat(getString(R.string.chart_heatmap_osd_format)), order.getCreateTime())));

        //订单金额
        TextView totalPrice = (TextView) findViewById(R.id.order_detail_item_money_tv);
        totalPrice.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish ? View.VISIBLE : View.GONE);
        totalPrice.setText(getString(R.string.order_money, money));
        //订单支付方式
        TextView payWay = (TextView) findViewById(R.id.order_detail_item_pay_way_tv);
        payWay.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish ? View.VISIBLE : View.GONE);
        // Pay type 10 shows WeChat, and any other value shows Alipay.
        payWay.setText(getString(R.string.order_pay_type, order.getPayType() == 10 ? getString(R.string.order_pay_type_wechat) : getString(R.string.order_pay_type_alipay)));
        //待支付
        LinearLayout toBePay = (LinearLayout) findViewById(R.id.order_money_layout);
        TextView money_tv = (TextView) findViewById(R.id.order_money_mount_tv);
        money_tv.setTextColor(getResources().getColor(R.color.service_pay_normal));
        toBePay.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);
        money_tv.setText(R.string.order_money_only);
        ((TextView) findViewById(R.id.order_money_mount_int_tv)).setText(getString(R.string.order_money_int, String.valueOf((int) order.getTotalPrice())));
        ((TextView) findViewById(R.id.order_money_mount_dec_tv)).setText(money.substring(money.length() - 2));

        ((TextView) findViewById(R.id.cancel_time_tv)).setVisibility(View.GONE);

        TextView pay = (TextView) findViewById(R.id.order_pay_btn);
        pay.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(this);
        pay.setBackground(DeviceUtils.createSelector(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(90, this), getResources().getColor(R.color.service_pay_normal)), DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(90, this), getResources().getColor(R.color.service_pay_press)), null, null));

        TextView cancel = (TextView) findViewById(R.id.order_cancel_btn);
        cancel.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
        cancel.setBackground(DeviceUtils.createSelector(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)), DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)), null, null));

        TextView delete = (TextView) findViewById(R.id.order_delete_btn);
        delete.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(this);
        delete.setBackground(DeviceUtils.createSelector(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)), DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)), null, null));

        receiptButton = (TextView) findViewById(R.id.order_receipt_btn);
        receiptButton.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish ? View.VISIBLE : View.GONE);
        receiptButton.setOnClickListener(this);
        receiptButton.setBackground(DeviceUtils.createSelector(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)), DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)), null, null));
        receiptButton.setText(hasReceipt ? R.string.receipt_info : R.string.receipt);

        //标题
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.order_detail_title);
        mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        mTitleBar.setCenterText(getString(R.string.order_detail));

    }

    /**
     * type comes from order.getProductType(). Unlisted values fall back to the plain order title.
     */
    public String getDetailPageTitle() {
        switch (type) {
            case 0:
                return getString(R.string.order_detail_page);
            case 1:
                return getString(R.string.share_order_detail_page);
            case 5://ai插件
                return getString(R.string.cloud_ai_order_detail_page);
            default://默认其他
                return getString(R.string.order_detail_page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order and productImages must be loaded before initViews uses them.
        initPayState();
        setContentView(R.layout.activity_order_detail);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This is reached through backTo (CLEAR_TOP | SINGLE_TOP). A return here is taken to mean
        // a receipt now exists.
        hasReceipt = true;
        receiptButton.setText(R.string.receipt_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    protected void initPayState() {
        super.initPayState();
        // The order is looked up by the id passed in start. If the lookup returns null, the next
        // line throws.
        order = appContext.cloudStorageGetOrder(getIntent().getStringExtra("intent_order"));
        type = order.getProductType();
        productImages = new SparseIntArray();
        productImages.append(57, R.drawable.prodcut_7_year_m_squre);
        productImages.append(58, R.drawable.prodcut_7_halfyear_m_squre);
        productImages.append(59, R.drawable.prodcut_7_month_m_squre);
        productImages.append(60, R.drawable.prodcut_30_year_m_squre);
        productImages.append(61, R.drawable.prodcut_30_halfyear_m_squre);
        productImages.append(62, R.drawable.prodcut_30_month_m_squre);
        productImages.append(69, R.drawable.prodcut_90_year_m_squre);
        productImages.append(70, R.drawable.prodcut_90_halfyear_m_squre);
        productImages.append(71, R.drawable.prodcut_180_year_m_squre);
        productImages.append(72, R.drawable.prodcut_180_halfyear_m_squre);
        productImages.append(73, R.drawable.prodcut_360_year_m_squre);
        productImages.append(74, R.drawable.prodcut_360_halfyear_m_squre);
        productImages.append(63, R.drawable.product_10_square);
        productImages.append(64, R.drawable.product_20_square);
        productImages.append(65, R.drawable.product_40_square);
        productImages.append(66, R.drawable.product_60_square);
        productImages.append(67, R.drawable.product_80_square);
        productImages.append(68, R.drawable.product_100_square);
        productImages.append(79, R.drawable.prodcut_7_2year_m_square);
        productImages.append(80, R.drawable.prodcut_30_2year_m_squre);
        productImages.append(104, R.drawable.prodcut_ai_m_square);
        productImages.append(105, R.drawable.prodcut_ai_m_square);
        productImages.append(106, R.drawable.prodcut_ai_m_square);
        productImages.append(108, R.drawable.product_update);
        appContext.registerEventListener(eventHandler);

        source = 1;//1为订单详情
        hasReceipt = order.getIsInvoiceRequested() == 1;

        // This is passed back to callers as resultCode. It comes from the list's service type, or
        // 0 if that is absent.
        resultCode = getIntent().getIntExtra("order_list_service_type", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_pay_btn://支付
                OrderBaseActivity.showPayDialog(this, order, this);
                break;
            case R.id.order_cancel_btn://取消订单
                TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.order_cancel_tip), null, false, false).setButton(2, getString(R.string.common_confirm)).setButton(1, getString(R.string.common_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int action, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        if (action == 2) {
                            requestCancelOrder();
                        }
                    }
                });
                tipsDialog.show(getSupportFragmentManager(), TAG);
                break;
            case R.id.order_delete_btn://删除订单
                tipsDialog = TipsDialog.newInstance(getString(R.string.order_delete_tip), null, false, false).setButtonText(2, getString(R.string.common_delete), R.color.red).setButton(1, getString(R.string.common_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int action, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        if (action == 2) {
                            requestDeleteOrder();
                        }
                    }
                });
                tipsDialog.show(getSupportFragmentManager(), TAG);
                break;
            case R.id.order_receipt_btn://发票
                if (!hasReceipt) {
                    OrderReceiptActivity.start(this, order.getOrderID());
                } else {
                    // The receipt is opened through a request only when the brand string equals
                    // "fast", ignoring case. Other brands go straight to the receipt detail
                    // screen.
                    if (!"fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                        OrderReceiptDetailActivity.start(this, order.getOrderID());
                    } else {
                        openReceipt();
                    }
                }
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            default:

        }
    }

    /**
     * This fetches the invoice for this order only. An empty result does nothing. A receipt with
     * kind 1, state 2 and a non-empty URL opens in a browser, and anything else opens the detail
     * screen.
     */
    private void openReceipt() {
        final ArrayList<String> orderIds = new ArrayList<>();
        orderIds.add(order.getOrderID());
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                ArrayList<ReceiptBean> receipts = appContext.cloudStorageGetInvoices(orderIds);
                if (receipts == null || receipts.size() == 0) {
                    return;
                }

                ReceiptBean receipt = receipts.get(0);

                if (receipt.getKind() == 1 && receipt.getState() == 2 && !TextUtils.isEmpty(receipt.getInvoiceUrl())) {
                    Uri uri = Uri.parse(receipt.getInvoiceUrl());
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(browserIntent);
                } else {
                    OrderReceiptDetailActivity.start(OrderDetailActivity.this, order.getOrderID());
                }
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        // The callback is set before the task id is dispatched, so the loading indicator and
        // result reach this callback.
        requestChain.dispatchTaskId(appContext.cloudStorageReqGetInvoices(orderIds));
    }

    public static void start(Activity activity, String orderID, int serviceType) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("intent_order", orderID);
        intent.putExtra("order_list_service_type", serviceType);
        // Request code 1602 lets the caller read the result set by cancel (70201) or delete
        // (70101).
        activity.startActivityForResult(intent, 1602);
    }

    public static void backTo(Activity activity) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both 70401 (already exists) and 70402 switch the button to "receipt info". Only 70401
        // also shows the toast.
        if (requestCode == 1604) {
            if (resultCode == 70401) {
                hasReceipt = true;
                receiptButton.setText(R.string.receipt_info);
                showToast(getString(R.string.receipt_already_exist));
            } else if (resultCode == 70402) {
                hasReceipt = true;
                receiptButton.setText(R.string.receipt_info);
            }
        }
    }

    private void onCancelResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            setResult(70201);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            setResult(70101);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }
}
