package com.jaltatia.ipc.ui.cloudstorage.order;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.Map;

public class AiOrderWebViewClient extends WebViewClient {
    private static final String TAG = AiOrderWebViewClient.class.getName();

    private WebView webView;
    private IPCAppContext appContext;
    private BaseActivity activity;
    private PurchaseListener purchaseListener;
    private ErrorListener errorListener;
    private CloudStorageServiceInfo serviceInfo;

    public OrderCreator orderCreator = new OrderCreator() {

        @Override
        public int createOrder(CloudStorageOrderBean orderBean) {
            return appContext.cloudAIReqCreateOrder(orderBean);
        }
    };

    public AiOrderWebViewClient(WebView webView, IPCAppContext appContext, BaseActivity activity, PurchaseListener
            listener,
                                           ErrorListener errorListener, CloudStorageServiceInfo serviceInfo) {
        this.webView = webView;
        this.appContext = appContext;
        // The page starts loading before activity and the listeners are assigned, so any callback
        // that fires synchronously here would see them still null.
        this.webView.loadUrl(getAiListUrl());
        this.activity = activity;
        this.purchaseListener = listener;
        this.errorListener = errorListener;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String arg = " function _openAgreement() " +
                " {window.location.href       = " +
                "\"js://agreement\"" +
                "}";
        String exe = "javascript:" +
                "var android = window.android = { " +
                "pay : _pay, " +
                "openAgreement : _openAgreement " +
                "}; " +

                "function _pay(message) {" +
                " console.log(message);" +
                "   window.location.href       = " +
                "\"js://webview?arg1=\"" +
                " + message.payType" +
                " + \"&arg2=\"" +
                " + message.itemId" +
                " + \"&arg3=\"" +
                " + message.amount" +
                " + \"&arg4=\"" +
                " + message.deviceType" +
                ";}" + arg;
        view.loadUrl(exe);
        // Reports code 0 with a null message after every finished page, so listeners must treat 0
        // as success.
        errorListener.onError(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        // Below API 23 only this older callback reports the error; from 23 on the
        // WebResourceRequest overload does, so both overloads would otherwise notify twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //低于23的版本以下走这个方法，高于23的版本走新方法
            errorListener.onError(errorCode, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        Uri url = Uri.parse(uri);
        String scheme = url.getScheme();

        if (scheme.equals("js")) {
            if (url.getAuthority().equals("webview")) {
                // Parameters are read by position, not by name: index 0 is payType, 1 is itemId, 3
                // is deviceType, matching the arg1..arg4 order written by _pay. Index 2, the
                // amount, is ignored and 1 is always passed.
                Object[] keys = url.getQueryParameterNames().toArray();
                // Throws NumberFormatException if the page sends an undefined or non-numeric
                // payType.
                int payType = Integer.valueOf(url.getQueryParameter((String) keys[0]));
                if (appContext.appIsLogin()) {
                    HashMap<String, String> buildMap = new HashMap<>();
                    if (activity instanceof MealSelectActivity) {
                        // The device type is recorded as "ipc" when getType() is 0 and "nvr" for
                        // any other value.
                        buildMap.put("dety", appContext.devGetDeviceBeanById(((MealSelectActivity) activity).getSelectedDeviceId(), 0)
                                .getType() == 0 ? "ipc" : "nvr");
                    }
                    buildMap.put("enid", AppPreferences.getString(activity, "cloud_ai_entrance_event", ""));

                    DataRecordUtils.trackPayClick(activity, activity.getString(R.string.ai_products_page),
                            appContext.getUsername(),
                            payType, buildMap);
                }
                int itemId = Integer.valueOf(url.getQueryParameter((String) keys[1]));
                String deviceType = url.getQueryParameter((String) keys[3]);
                // Purchases ask for confirmation first when state is not 3 and more than 365 days
                // remain; otherwise they go straight through.
                if (serviceInfo.getState() != 3 &&
                        serviceInfo.getRemainDay() > 365) {
                    showBuyDialog(payType, itemId, deviceType);
                    return true;
                }
                purchaseListener.onPurchase(payType, itemId, 1, deviceType);
                return true;

            } else if (url.getAuthority().equals("agreement")) {
                // Argument 5 selects the agreement shown for this page; the cloud storage client
                // passes 1.
                CloudServiceAgreementActivity.start(activity, 5);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, uri);
    }

    private String getAiListUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(appContext.cloudStorageGetShopUrl()).append("/assistant/list");
        return sb.toString();
    }

    /**
     * Asks the user to confirm the purchase; button 2 confirms, button 1 cancels.
     */
    private void showBuyDialog(int payType, int itemId, String deviceType) {
        TipsDialog.newInstance(activity.getString(R.string.cloud_order_meal_buy_tip),
                null, false, false)
                .setButton(2, activity.getString(R.string.cloud_order_buy))
                .setButton(1,
                        activity.getString(R.string.cloud_order_not_buy))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int from, TipsDialog dialog) {
                        dialog.dismiss();
                        if (2 == from) {
                            purchaseListener.onPurchase(payType, itemId, 1, deviceType);
                        }
                    }
                })
                .show(activity.getSupportFragmentManager(), TAG);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures show the fail layout and reach the listener.
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            // 在这里更新WebView界面
            errorListener.onError(error.getErrorCode(), error.getDescription().toString());
        }
    }
}
