package com.jaltatia.ipc.ui.cloudstorage.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MealPayWebViewClient extends WebViewClient {
    private IPCAppContext appContext;
    private ErrorListener pageListener;
    private Activity activity;
    private PurchaseListener orderHandler;

    public OrderCreator orderCallback = new OrderCreator() {
        @Override
        public int createOrder(CloudStorageOrderBean bean) {
            return appContext.paidShareReqCreateOrder(bean);
        }
    };


    public MealPayWebViewClient(WebView webView, IPCAppContext appContext, Activity activity, PurchaseListener orderHandler, ErrorListener pageListener, int productId) {
        this.appContext = appContext;
        this.orderHandler = orderHandler;
        this.activity = activity;
        this.pageListener = pageListener;
        webView.loadUrl(buildMenuUrl(productId));
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        String javascript = "javascript:var android = window.android = {" +
                " pay : _pay," +
                " openAgreement : _openAgreement, " +
                "toast : _toast" +
                " }; "
                + "function _pay(message) { console.log(message);" +
                "   window.location.href       = " +
                // 例如: js://webview?arg1=xxx&arg2=xxx"
                "\"js://webview?arg1=\" + message.payType + \"&arg2=\" + message.itemId + \"&arg3=\" + message.amount;"
                + "} "
                + "function _openAgreement()  {"
                + "window.location.href       = \"js://agreement\""
                + "} "
                + "function _toast(message)  {"
                + "window.location.href       = \"js://toast?arg1=\" + message.toastName + \"&arg2=\" + message.toastText;"
                + "}";
        //调用实时拼接的javascript代码
        view.loadUrl(javascript);
        // Reports a zero code and null description after each page load, which the listener
        // receives as the no-error case.
        pageListener.onError(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        // Below API 23 this is the only error callback; from API 23 on, the WebResourceRequest
        // overload reports main-frame errors, so reporting here too would double them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pageListener.onError(errorCode, description);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals("js")) {//解析scheme协议
            if (uri.getAuthority().equals("webview")) {
                Set<String> collection = uri.getQueryParameterNames();
                Object[] objects = collection.toArray();
                // Parameters are read by the position of getQueryParameterNames(), not by name, so
                // the page must send arg1, arg2, arg3 in that order. A missing parameter throws
                // out of bounds, and a non-numeric value throws NumberFormatException.
                int payType = Integer.valueOf(uri.getQueryParameter((String) objects[0]));
                // The analytics event is recorded only for a logged-in user; the purchase goes
                // ahead either way.
                if (appContext.appIsLogin()) {
                    HashMap<String, String> map = new HashMap<>();
                    if (activity instanceof MealSelectActivity) {
                        // Device type 0 is tagged "ipc" and any other type "nvr". This needs a
                        // device bean for the activity's device id, or the call throws.
                        map.put("dety", appContext.devGetDeviceBeanById(((MealSelectActivity) activity).getSelectedDeviceId(), 0).getType() == 0 ? "ipc" : "nvr");
                    }
                    map.put("enid", AppPreferences.getString(activity, "share_pay_entrance_event", ""));
                    DataRecordUtils.trackPayClick(activity, activity.getString(R.string.share_meal_select_page), appContext.getUsername(), payType, map);
                }
                int itemId = Integer.valueOf(uri.getQueryParameter((String) objects[1]));
                int amount = Integer.valueOf(uri.getQueryParameter((String) objects[2]));
                // The bridge URL was consumed here and is never loaded; payment is left to
                // orderHandler.
                orderHandler.onPurchase(payType, itemId, amount, null);
                return true;
            } else if (uri.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.start(activity, 3);
                return true;
            } else if (uri.getAuthority().equals("toast")) {
                Set<String> collection = uri.getQueryParameterNames();
                Object[] objects = collection.toArray();
                // Uses the second parameter (toastText) as the message; the first (toastName) is
                // not read.
                String toast = uri.getQueryParameter((String) objects[1]);
                ((BaseActivity) activity).showToast(toast);
                return true;
            }
        }
        // Non-js URLs and js URLs with an unknown authority fall through to the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    private String buildMenuUrl(int productID) {
        // The timespan value changes the URL on each call, for example
        // "?timespan=1700000000000&productId=5".
        String pathAndQuery = "?timespan=" + IpcUtils.getChinaCalendar().getTimeInMillis() + "&productId=" + productID;
        String url = appContext.cloudStorageGetShopUrl() + "/paidshare/menulist" + pathAndQuery;
        Map<String, RouterBean> mapCloud = RouterConfigCache.getInstance().getCloudRouterMap();
        // A cloud route for "purchase_paid_share" takes precedence. If the cloud map holds the key
        // but has no base_url, the shop URL is kept and the local map is not consulted.
        if (mapCloud != null && mapCloud.containsKey("purchase_paid_share")) {
            RouterBean bean = mapCloud.get("purchase_paid_share");
            if (bean.getParams() != null && bean.getParams().containsKey("base_url")) {
                // base_url replaces the shop URL together with the "/paidshare/menulist" path, so
                // the configured URL must already contain the path.
                url = (String) bean.getParams().get("base_url") + pathAndQuery;
                RouterConfigCache.getInstance().addTrackInfo(bean);
            }
        } else {
            Map<String, RouterBean> mapLocal = RouterConfigCache.getInstance().getLocalRouterMap();
            if (mapLocal != null && mapLocal.containsKey("purchase_paid_share") && mapLocal.get("purchase_paid_share").getParams() != null && mapLocal.get("purchase_paid_share").getParams().containsKey("base_url")) {
                url = (String) mapLocal.get("purchase_paid_share").getParams().get("base_url") + pathAndQuery;
                RouterConfigCache.getInstance().addTrackInfo(mapLocal.get("purchase_paid_share"));
            }
        }
        return url;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures show the fail layout and reach the listener.
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            pageListener.onError(error.getErrorCode(), error.getDescription().toString());
        }
    }
}
