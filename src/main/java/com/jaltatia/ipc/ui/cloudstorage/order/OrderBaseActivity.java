package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fast.ipc.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared payment flow for order screens. Subclasses set order, source and type before paying.
 */
public class OrderBaseActivity extends BaseActivity implements OrderPayDialog.PayActionListener {
    private static final String TAG = OrderBaseActivity.class.getName();
    public CloudStorageOrderBean order;
    public int source;
    public int payOrderRequestId;
    public int payType;
    /**
     * Static reference that is set in initPayState() and cleared in onDestroy().
     */
    public static OrderBaseActivity instance = null;
    public int resultCode = -1;
    private int resultPageType;
    private boolean payStarted = false;
    public int type;
    // The order pages keep these here: the order list tab or pay type in orderType, the service
    // type the orders belong to, and the kind of goods (0 service, 2 upgrade) being bought.
    public int orderType;
    public int orderServiceType;
    public int commodityType;
    /**
     * paytype 10 is WeChat and 20 is Alipay. onPayOrderEvent() uses payType to choose the payment
     * SDK.
     */
    public void requestPayOrder(int paytype) {
        payOrderRequestId = appContext.cloudStorageReqPayOrder(order.getOrderID(), paytype);
        payType = paytype;
        if (payOrderRequestId < 0) {
            showToast(appContext.getErrorMessage(payOrderRequestId));
        } else {
            showLoading(null);
        }
    }
    /**
     * Records the click only when logged in. The entrance event key depends on product type: 0, 5,
     * or any other.
     */
    public void recordPayEntrance(int type) {
        if (IPCApplication.instance.getAppContext().appIsLogin()) {
            String enid = "";
            String title = "";
            if (order.getProductType() == 0) {
                enid = AppPreferences.getString(this, "cloud_storage_entrance_event", "");
                title = getString(R.string.service_selection);
            } else if (order.getProductType() == 5) {
                enid = AppPreferences.getString(this, "cloud_ai_entrance_event", "");
                title = getString(R.string.ai_products_page);
            }
            else {
                enid = AppPreferences.getString(this, "share_pay_entrance_event", "");
                title = getString(R.string.share_meal_select_page);
            }
            HashMap<String, String> attr = new HashMap<>();
            // A device type of 0 is reported as "ipc"; any other type is reported as "nvr".
            String dety = IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(order.getDeviceID(), 0).getType() == 0 ? "ipc" : "nvr";
            attr.put("dety", dety);
            attr.put("enid", enid);
            DataRecordUtils.trackPayClick(this, title, IPCApplication.instance.getAppContext().getUsername(), type, attr);
        }
    }

    public void setResultPageType(int resultPageType) {
        this.resultPageType = resultPageType;
    }

    @Override
    public void onProtocolClick() {
        int protocolType;
        // Maps type to protocol type: 0 gives 1, 5 gives 5, and anything else gives 3.
        if (type == 0) {
            protocolType = 1;
        } else if (type == 5) {
            protocolType = 5;
        } else {
            protocolType = 3;
        }
        CloudServiceAgreementActivity.start(this, protocolType);
    }

    public void openPayResultPending() {
        MealPayResultActivity.start(this, order, 1, source, resultCode);
    }

    public void openPayResultFailed() {
        MealPayResultActivity.start(this, order, 3, source, resultCode);
    }


    protected void initPayState() {
        instance = this;
        // Uses result page type 3 until setResultPageType() changes it.
        resultPageType = 3;
    }

    public boolean isWechatAvailable() {
        boolean available = IpcUtils.isWeChatInstalled();
        if (!available) {
            TipsDialog dialog = TipsDialog.newInstance(getString(R.string.wechat_not_install),
                    null,
                    false, false)
                    .setButton(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int button, TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            dialog.show(getSupportFragmentManager(), TAG);
        }
        return available;
    }


    @Override
    public void onWechatPay() {
        //weChat pay, type: 10
        recordPayEntrance(10);
        if (isWechatAvailable()) {
            requestPayOrder(10);
        }
    }

    public void openPayResult() {
        MealPayResultActivity.start(this, order, resultPageType, source, resultCode);
    }


    public void startWechatPay(CloudStorageOrderBean order) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = order.getPartnerID();
        req.prepayId = order.getPrePayID();
        req.packageValue = order.getPackage();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = String.valueOf(order.getTimeStamp());
        req.sign = order.getSign();
        IPCApplication.instance.getWxApi().sendReq(req);
        payStarted = true;
    }

    public void onPayOrderEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // The order is reloaded after a successful pay request, since the payment SDKs read
            // their parameters from it.
            order = appContext.cloudStorageGetOrder(order.getOrderID());
            if (payType == 10) {
                //微信支付
                startWechatPay(order);
            } else if (payType == 20) {
                //支付宝支付
                startAliPay(order, this, payHandler);
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat result is not delivered here. On the first resume after sendReq, the result
        // page opens once, and the flag is cleared so it does not open again.
        if (payStarted && payType == 10) {
            openPayResult();
            payStarted = false;
        }
    }

    @Override
    public void onAlipayPay() {
        //AliPay, type: 20
        recordPayEntrance(20);
        requestPayOrder(20);
    }


    /**
     * payV2 blocks, so it runs on a new thread. Its result map is posted to handler as what = 1.
     */
    public void startAliPay(CloudStorageOrderBean order, Activity activity, Handler handler) {
        String encoding = order.getCharSet();
        String unsign = "app_id=" +
                urlEncode(order.getAppID(), encoding) +
                "&method=" +
                "alipay.trade.app.pay" +
                "&sign_type=" +
                urlEncode(order.getSignType(), encoding) +
                "&biz_content=" +
                urlEncode(order.getBizContent(), encoding) +
                "&charset=" +
                urlEncode(order.getCharSet(), encoding) +
                "&version=1.0&notify_url=" +
                urlEncode(appContext.cloudStorageGetAliNotifyUrl(),
                        encoding)
                +
                "&sign=" +
                order.getSign() +
                "&timestamp=" +
                urlEncode(order.getTimeStamp(), encoding);
        final String payInfo = unsign;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        payStarted = true;
    }

    /**
     * Always encodes as UTF-8, whatever charset is passed. If encoding throws, the raw content is
     * returned.
     */
    private static String urlEncode(String content, String charset) {
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    public Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    final String resultStatus = payResult.resultStatus;
                    // The result page opens 300 ms after the Alipay result arrives.
                    payHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Statuses 9000, 8000 and 6004 open result page type 3. Every other
                            // status, including null, opens type 1.
                            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                                openPayResultFailed();
                            } else {
                                openPayResultPending();
                            }
                        }
                    }, 300);
                    break;
                default:
                    break;
            }
        }
    };

    public static class PayResult {
        public String resultStatus;

        public String resultMessage;

        /**
         * A null map leaves resultStatus and resultMessage null. "memo" is read but not kept.
         */
        public PayResult(Map<String, String> rawResult) {

            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    resultMessage = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    String memo = rawResult.get(key);
                }
            }
        }
    }


    /**
     * Static, so any BaseActivity can show the pay dialog with its own listener.
     */
    public static void showPayDialog(BaseActivity activity, CloudStorageOrderBean order, OrderPayDialog.PayActionListener listener) {
        OrderPayDialog payDialog = new OrderPayDialog();
        payDialog.setOrder(order);
        payDialog.setListener(listener);
        payDialog.setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(activity.getSupportFragmentManager());
    }

}
