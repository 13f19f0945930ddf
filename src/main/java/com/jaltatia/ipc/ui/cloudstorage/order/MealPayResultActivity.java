package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MealPayResultActivity extends OrderBaseActivity {
    private int entry; // 0 and 1 return to the order list, other entries return to the service page.

    // 0: success, 1: failed, 2: result unknown, 3: paying.
    private int payResult;

    private ArrayList<Integer> pollResultIds;

    private int pollCount;
    private Handler handler;

    private int productType;
    private int orderListServiceType;

    private ImageView closeIcon;

    private Runnable pollRunnable;
    private boolean needRecordOnResume;

    public static MealPayResultActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPayState();
        setContentView(R.layout.activity_meal_pay_result);
        initViews();
    }

    private void initViews() {
        TextView operate = (TextView) findViewById(R.id.pay_result_operate_btn);
        operate.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg)),
                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg_prs)), null, null));
        operate.setOnClickListener(this);

        TextView pay_fail_tv = (TextView) findViewById(R.id.pay_result_tv);
        pay_fail_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView pay_delay1_tv = (TextView) findViewById(R.id.pay_delay1_tv);
        TextView pay_delay2_tv = (TextView) findViewById(R.id.pay_delay2_tv);
        pay_delay1_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pay_delay2_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        closeIcon = (ImageView) findViewById(R.id.close_page_iv);
        closeIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The failure page is recorded here, not in initPayState, because the activity was
        // launched already failed and no poll will report it.
        super.onResume();
        if (needRecordOnResume) {
            DataRecordUtils.trackPageShow(getPayResultMessage(1), this, appContext.getUsername(),
                    buildRecordParams());
            needRecordOnResume = false;
        }
        refreshResultView();
        startPolling();
    }

    private HashMap<String, String> buildRecordParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productID", order.getProductID() + "");
        return params;
    }

    /**
     * type 0 is success, 1 is failure and 2 is unknown. Any other value is reported as unknown.
     * Product type 0 and 5 have their own texts, and every other type uses the share texts.
     */
    private String getPayResultMessage(int type) {
        String message;
        if (productType == 0) {
            switch (type) {
                case 0:
                    message = getString(R.string.service_pay_success);
                    break;
                case 1:
                    message = getString(R.string.service_pay_fail_page);
                    break;
                case 2:
                    message = getString(R.string.service_pay_unknown_page);
                    break;
                default:
                    message = getString(R.string.service_pay_unknown_page);
            }
        } else if (productType == 5) {
            switch (type) {
                case 0:
                    message = getString(R.string.ai_pay_success_page);
                    break;
                case 1:
                    message = getString(R.string.cloud_ai_pay_fail_page);
                    break;
                case 2:
                    message = getString(R.string.cloud_ai_pay_unknown_page);
                    break;
                default:
                    message = getString(R.string.cloud_ai_pay_unknown_page);
            }
        } else {
            switch (type) {
                case 0:
                    message = getString(R.string.share_pay_success);
                    break;
                case 1:
                    message = getString(R.string.share_pay_fail_page);
                    break;
                case 2:
                    message = getString(R.string.share_pay_unknown_page);
                    break;
                default:
                    message = getString(R.string.share_pay_unknown_page);
            }
        }
        return message;
    }

    /**
     * The operate button does nothing in state 3. In that state refreshResultView hides it anyway.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_result_operate_btn:
                if (payResult == 0) {
                    backToService();
                } else if (payResult == 1) {
                    openOrderList();
                } else if (payResult == 2) {
                    openOrderList();
                }
                break;
            case R.id.close_page_iv:
                backToService();
                break;
            case R.id.pay_fail_operate_btn:
                openOrderList();
                break;
            // WeChat is checked for availability before the order request, and Alipay is not. The
            // result flips to paying only after the request is issued, and onResume or a pay
            // callback then restarts the poll.
            case R.id.wechat_pay_btn:
                recordPayEntrance(10);
                if (!isWechatAvailable()) {
                    return;
                }
                requestPayOrder(10);
                payResult = 3;
                break;
            case R.id.alipay_btn:
                recordPayEntrance(20);
                requestPayOrder(20);
                payResult = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Back is swallowed so the user leaves only through the result or close buttons, which route
     * to a concrete page.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Entries 0 and 1 came from the order list and go back to it. Other entries go to the service
     * page for the product type. Any product type other than 0, 5 or 1 does nothing here.
     */
    private void backToService() {
        if (entry == 0 || entry == 1) {
            // open list page.
            openOrderList();
        } else {
            switch (productType) {
                case 0:
                    CloudServiceActivity.startWithRefresh(MealPayResultActivity.this, true);
                    break;
                case 5:
                    CloudAIServiceActivity.startWithRefresh(MealPayResultActivity.this, true);
                    break;
                case 1:
                    ShareServiceActivity.startByType(MealPayResultActivity.this, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An explicit list service type takes precedence. -1, the default when the extra is absent,
     * falls back to the product type.
     */
    private void openOrderList() {
        int listType;
        if (orderListServiceType == -1) {
            listType = productType;
        } else {
            listType = orderListServiceType;
        }
        OrderActivity.launch(MealPayResultActivity.this, 1, listType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        instance = null;
    }

    /**
     * Reads the launch extras written by start(). pay_result defaults to 3 (paying) and entry
     * defaults to 2, which returns to the service page. A missing order extra makes productType
     * fail here, because order is dereferenced at once.
     */
    @Override
    protected void initPayState() {
        super.initPayState();
        order = getIntent().getParcelableExtra("order_info");
        payResult = getIntent().getIntExtra("pay_result", 3);

        handler = null;
        pollCount = 0;

        entry = getIntent().getIntExtra("entry", 2);

        // Registered before the poll can run, so replies to the first inquiry are delivered.
        appContext.registerEventListener(appEventHandler);

        // The static instance is set here and cleared in onDestroy. It is set again by each new
        // instance, so it refers to the latest one created.
        instance = this;
        pollResultIds = new ArrayList<>();
        productType = order.getProductType();
        orderListServiceType = getIntent().getIntExtra("order_list_service_type", -1);

        if (payResult == 1) {
            needRecordOnResume = true;
        }

        // Inquires the order every 2 seconds, giving up after 5 requests.
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if (payResult == 1) {
                    DataRecordUtils.trackPageShow(getPayResultMessage(1), MealPayResultActivity.this, appContext.getUsername(),
                            buildRecordParams());
                    refreshResultView();
                    pollCount = 0;
                    handler.removeCallbacks(this);
                    pollResultIds.clear();
                } else if (pollCount == 5) {
                    DataRecordUtils.trackPageShow(getPayResultMessage(2), MealPayResultActivity.this, appContext.getUsername(),
                            buildRecordParams());
                    payResult = 2;
                    refreshResultView();
                    pollCount = 0;
                    handler.removeCallbacks(this);
                    pollResultIds.clear();
                } else {
                    // A negative request id means the inquiry was not sent. It is not counted
                    // toward the five and not tracked, so repeated send failures keep the poll
                    // running past five ticks, with a toast every 2 seconds.
                    int requestId = appContext.cloudStorageReqInquireOrderById(order.getOrderID());
                    if (requestId < 0) {
                        showToast(appContext.getErrorMessage(requestId));
                    } else {
                        // Only accepted requests count. The fifth accepted inquiry is followed, 2
                        // seconds later, by the timeout branch, so the total wait is at least
                        // about 10 seconds.
                        pollCount++;
                        pollResultIds.add(requestId);
                    }
                    handler.postDelayed(this, 2000);
                }
            }
        };
    }

    @Override
    public void setResultPageType(int payResultType) {
        this.payResult = payResultType;
    }

    @Override
    public void openPayResultPending() {
        DataRecordUtils.trackPageShow(getPayResultMessage(1), this, appContext.getUsername(),
                buildRecordParams());
        payResult = 1;
        refreshResultView();
        startPolling();
    }

    @Override
    public void openPayResultFailed() {
        // A failed pay attempt returns to paying (3) and restarts the poll, because the order
        // status is confirmed by inquiry rather than taken from the pay callback.
        payResult = 3;
        refreshResultView();
        startPolling();
    }

    @Override
    public void openPayResult() {
        if (payResult == 1) {
            DataRecordUtils.trackPageShow(getPayResultMessage(1), this, appContext.getUsername(),
                    buildRecordParams());
        }
        refreshResultView();
        startPolling();
    }

    /**
     * Replies to polled inquiries are matched by request id first, so an id that is both polled
     * and the pay-order request is handled as a poll reply.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (pollResultIds.contains(event.id)) {
                handlePaidEvent(event);
            } else if (event.id == payOrderRequestId) {
                onPayOrderEvent(event);
            }
        }
    };

    /**
     * Reacts only to replies for inquiries this poll sent. A non-zero param0 or an order that is
     * not yet paid is ignored, and polling goes on until the count runs out.
     */
    private void handlePaidEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            CloudStorageOrderBean paidOrder = appContext.cloudStorageGetOrder(order.getOrderID());
            if (paidOrder.getIsPaid() == 1) {
                HashMap<String, String> params = new HashMap<>();
                params.put("dety", getDeviceType());
                params.put("enid", getEntranceEvent());
                params.put("productID", order.getProductID() + "");
                DataRecordUtils.trackPageShow(getPayResultMessage(0), this, appContext.getUsername(),
                        params);
                payResult = 0;
                pollCount = 0;
                // Stops any already-scheduled tick so the timeout branch cannot overwrite the
                // success state with "unknown".
                handler.removeCallbacks(pollRunnable);
                refreshResultView();
                pollResultIds.clear();
            }
        }
    }

    /**
     * Posts the poll only in the paying state (3). The handler is created lazily and reused, and
     * every call replaces any pending post of the runnable. onResume and the openPayResult callbacks
     * may each start one.
     */
    private void startPolling() {
        if (payResult == 3) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }

    /**
     * Every call first resets the shared views to visible and hides the fail layout, then each
     * state hides what it doesn't use. That way switching between states leaves nothing from the
     * previous one visible.
     */
    private void refreshResultView() {
        ImageView img = (ImageView) findViewById(R.id.pay_result_iv);
        TextView pay_result_tv = (TextView) findViewById(R.id.pay_result_tv);
        TextView order_type_tv = (TextView) findViewById(R.id.pay_meal_type_tv);
        TextView order_number_tv = (TextView) findViewById(R.id.pay_meal_number_tv);
        TextView order_money_tv = (TextView) findViewById(R.id.pay_meal_money_tv);
        TextView operate = (TextView) findViewById(R.id.pay_result_operate_btn);
        LinearLayout pay_result_layout = (LinearLayout) findViewById(R.id.pay_result_layout);
        LinearLayout pay_no_result_layout = (LinearLayout) findViewById(R.id.pay_no_result_layout);
        LinearLayout paying_layout = (LinearLayout) findViewById(R.id.paying_layout);

        order_type_tv.setText(getString(R.string.order_type, order.getProductName()));
        order_type_tv.setVisibility(View.VISIBLE);
        order_number_tv.setText(getString(R.string.order_number, order.getOrderID()));
        order_number_tv.setVisibility(View.VISIBLE);
        // The price is formatted with two decimals, for example 9.9 shows as "9.90" and 12 as
        // "12.00".
        order_money_tv.setText(getString(R.string.order_money, new DecimalFormat("0.00").format(
                order.getTotalPrice())));
        order_money_tv.setVisibility(View.VISIBLE);
        operate.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);

        operate.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg)),
                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg_prs)), null, null));
        operate.setTextColor(getResources().getColor(R.color.white));

        findViewById(R.id.pay_fail_layout).setVisibility(View.GONE);
        findViewById(R.id.pay_no_fail_result_layout).setVisibility(View.VISIBLE);

        switch (payResult) {
            case 0:
                pay_result_layout.setVisibility(View.VISIBLE);
                pay_no_result_layout.setVisibility(View.GONE);
                img.setImageResource(R.drawable.cloud_storage_download_status_success);
                pay_result_tv.setText(R.string.pay_success);
                operate.setText(R.string.common_finish);
                paying_layout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
                break;
            case 1:
                showPayFailView();
                break;
            case 2:
                pay_result_layout.setVisibility(View.GONE);
                pay_no_result_layout.setVisibility(View.VISIBLE);
                paying_layout.setVisibility(View.GONE);
                operate.setText(R.string.pay_to_order);
                break;
            case 3:
                pay_result_layout.setVisibility(View.GONE);
                pay_no_result_layout.setVisibility(View.GONE);
                order_type_tv.setVisibility(View.GONE);
                order_number_tv.setVisibility(View.GONE);
                order_money_tv.setVisibility(View.GONE);
                operate.setVisibility(View.GONE);
                paying_layout.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
                break;
            // An unknown state leaves the reset layout as it is: order details and the operate
            // button are visible, with no result section chosen.
            default:
        }
    }

    /**
     * The pay buttons only get click listeners once the fail view is shown, so a retry is possible
     * only from the failed state.
     */
    private void showPayFailView() {
        findViewById(R.id.pay_fail_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.pay_no_fail_result_layout).setVisibility(View.GONE);

        TextView pay_fail_tv = (TextView) findViewById(R.id.pay_fail_tv);
        pay_fail_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView pay_fail_order_name_tv = (TextView) findViewById(R.id.pay_fail_order_name_tv);
        pay_fail_order_name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pay_fail_order_name_tv.setText(order.getProductName());

        TextView pay_fail_meal_number_tv = (TextView) findViewById(R.id.pay_fail_meal_number_tv);
        pay_fail_meal_number_tv.setText(getString(R.string.order_number, order.getOrderID()));

        TextView pay_fail_meal_money_tv = (TextView) findViewById(R.id.pay_fail_meal_money_tv);
        pay_fail_meal_money_tv.setText(getString(R.string.order_money, new DecimalFormat("0.00").format(order
                .getTotalPrice())));

        View operate = findViewById(R.id.pay_fail_operate_btn);
        operate.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this),
                        DeviceUtils.dpToPx(1, this),
                        getResources().getColor(R.color.light_gray_3)),
                DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(90, this),
                        DeviceUtils.dpToPx(1, this),
                        getResources().getColor(R.color.light_gray_3_60)), null, null));

        ViewUtils.setClickListeners(MealPayResultActivity.this, new View[]{findViewById(R.id.wechat_pay_btn),
                findViewById(R.id.alipay_btn), findViewById(R.id.pay_fail_operate_btn)});
    }

    public static void start(Activity activity, CloudStorageOrderBean order, int result, int entry, int listServiceType) {
        Intent intent = new Intent(activity, MealPayResultActivity.class);
        intent.putExtra("order_info", order);
        intent.putExtra("pay_result", result);
        intent.putExtra("entry", entry);
        intent.putExtra("order_list_service_type", listServiceType);
        activity.startActivity(intent);
    }

    /**
     * An absent preference yields an empty event string.
     */
    private String getEntranceEvent() {
        String event;
        if (productType == 0) {
            event = AppPreferences.getString(this, "cloud_storage_entrance_event", "");
        } else if (productType == 5) {
            event = AppPreferences.getString(this, "cloud_ai_entrance_event", "");
        } else {
            event = AppPreferences.getString(this, "share_pay_entrance_event", "");
        }
        return event;
    }

    public String getDeviceType() {
        // Device type 0 is recorded as "ipc" and any other value as "nvr".
        return appContext.devGetDeviceBeanByCloudId(order.getDeviceID(), 0).getType() == 0 ? "ipc" : "nvr";
    }
}
