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
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient for the cloud storage order page; same bridge and purchase flow as the AI client,
 * with a URL that can be overridden by router configuration.
 */
public class CloudStorageOrderWebViewClient extends WebViewClient {
    private static final String TAG = CloudStorageOrderWebViewClient.class.getName();

    private WebView webView;
    private IPCAppContext appContext;
    private BaseActivity activity;
    private CloudStorageServiceInfo serviceInfo;

    private PurchaseListener purchaseListener;
    private ErrorListener errorListener;

    private String deviceType;

    public OrderCreator orderCreator = new OrderCreator() {

        @Override
        public int createOrder(CloudStorageOrderBean orderBean) {
            return appContext.cloudStorageReqCreateOrder(orderBean);
        }
    };

    public CloudStorageOrderWebViewClient(WebView webView, IPCAppContext appContext, BaseActivity activity, PurchaseListener
            listener,
                                          ErrorListener errorListener, CloudStorageServiceInfo serviceInfo, String deviceType) {
        this.webView = webView;
        this.appContext = appContext;
        this.deviceType = deviceType;
        this.activity = activity;
        // deviceType and activity must be set before this call because buildOrderUrl reads both.
        this.webView.loadUrl(buildOrderUrl());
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
        // Code 0 with a null message signals that the page finished loading.
        errorListener.onError(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        // Below API 23 only this callback reports errors; from 23 the WebResourceRequest overload
        // does.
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
                // Query values are taken by position in the order _pay writes them: 0 payType, 1
                // itemId, 3 deviceType. The amount at index 2 is dropped and 1 is passed instead.
                Object[] keys = url.getQueryParameterNames().toArray();
                int payType = Integer.valueOf(url.getQueryParameter((String) keys[0]));
                if (appContext.appIsLogin()) {
                    HashMap<String, String> buildMap = new HashMap<>();
                    if (activity instanceof MealSelectActivity) {
                        buildMap.put("dety", appContext.devGetDeviceBeanById(((MealSelectActivity) activity).getSelectedDeviceId(), 0)
                            .getType() == 0 ? "ipc" : "nvr");
                    }
                    buildMap.put("enid", AppPreferences.getString(activity, "cloud_storage_entrance_event", ""));

                    DataRecordUtils.trackPayClick(activity, activity.getString(R.string.service_selection),
                            appContext.getUsername(),
                            payType, buildMap);
                }
                int itemId = Integer.valueOf(url.getQueryParameter((String) keys[1]));
                String queryDeviceType = url.getQueryParameter((String) keys[3]);
                // A confirmation dialog is shown when state is not 3 and more than 365 days
                // remain.
                if (serviceInfo.getState() != 3 &&
                        serviceInfo.getRemainDay() > 365) {
                    showBuyDialog(payType, itemId, queryDeviceType);
                    return true;
                }
                purchaseListener.onPurchase(payType, itemId, 1, queryDeviceType);
                return true;

            } else if (url.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.start(activity, 1);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, uri);
    }

    private String buildOrderUrl() {
        // The timestamp changes on every build, which gives each load a distinct URL.
        String query = "?timestamp=" + String.valueOf(IpcUtils.getChinaCalendar().getTimeInMillis()) +
                "&deviceType=" + deviceType;

        String path = "/pages/order.html";
        // The "fast" brand string selects a different order page.
        if ("fast".equalsIgnoreCase(activity.getString(R.string.brand_type_tplink))) {
            path = "/pages/order-type-2.html";
        }

        String url = appContext.cloudStorageGetShopUrl() + path + query;

        // A remote router entry with "base_url" replaces shop URL and path, keeping only the
        // query. The local map is consulted only when the remote map lacks the key, not when the
        // key exists without base_url.
        Map<String, RouterBean> cloudRouter = RouterConfigCache.getInstance().getCloudRouterMap();
        if (cloudRouter != null && cloudRouter.containsKey("purchase_cloud_storage")) {
            RouterBean routerBean = cloudRouter.get("purchase_cloud_storage");
            if (routerBean.getParams() != null && routerBean.getParams().containsKey("base_url")) {
                url = (String) routerBean.getParams().get("base_url") + query;
                RouterConfigCache.getInstance().addTrackInfo(routerBean);
            }
        } else {
            Map<String, RouterBean> localCloudRouter = RouterConfigCache.getInstance().getLocalRouterMap();
            if (localCloudRouter != null && localCloudRouter.containsKey("purchase_cloud_storage")
                    && localCloudRouter.get("purchase_cloud_storage").getParams() != null && localCloudRouter.get
                    ("purchase_cloud_storage").getParams().containsKey("base_url")) {
                url = (String) localCloudRouter.get("purchase_cloud_storage").getParams().get("base_url") + query;
                RouterConfigCache.getInstance().addTrackInfo(localCloudRouter.get("purchase_cloud_storage"));
            }
        }
        return url;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Error code -2 does not show the fail layout here, but main-frame errors are still
        // reported to the listener.
        if (request.isForMainFrame() && error.getErrorCode() != -2) {
            ((MealSelectActivity) activity).showFailLayout();
        }
        if (request.isForMainFrame()) {
            // 在这里更新WebView界面
            errorListener.onError(error.getErrorCode(), error.getDescription().toString());
        }
    }

    /**
     * Asks the user to confirm the purchase; button 2 confirms, button 1 cancels.
     */
    private void showBuyDialog(int payType, int itemId, String queryDeviceType) {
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
                            purchaseListener.onPurchase(payType, itemId, 1, queryDeviceType);
                        }
                    }
                })
                .show(activity.getSupportFragmentManager(), TAG);
    }
}
