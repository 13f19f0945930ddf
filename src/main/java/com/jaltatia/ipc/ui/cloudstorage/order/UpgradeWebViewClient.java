package com.jaltatia.ipc.ui.cloudstorage.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Map;
import java.util.Set;

public class UpgradeWebViewClient extends WebViewClient {
    private IPCAppContext appContext;
    private PurchaseListener orderHandler;
    private Activity activity;
    private ErrorListener pageListener;
    private int upgradeType;
    private CloudStorageServiceInfo serviceInfo;

    /**
     * upgradeType 2 upgrades a paid-share service and any other value a cloud-storage service,
     * both keyed by the current service id.
     */
    public OrderCreator orderCallback = new OrderCreator() {
        @Override
        public int createOrder(CloudStorageOrderBean bean) {
            if (upgradeType == 2) {
                return appContext.paidShareReqUpgradeService(bean, serviceInfo.getServiceID());
            }else {
                return appContext.cloudStorageReqUpgradeService(bean, serviceInfo.getServiceID());
            }
        }
    };

    public UpgradeWebViewClient(WebView webView, IPCAppContext appContext, CloudStorageServiceInfo serviceInfo, Activity activity, int upgradeType, PurchaseListener orderHandler, ErrorListener pageListener) {
        this.appContext = appContext;
        this.serviceInfo = serviceInfo;
        this.activity = activity;
        this.upgradeType = upgradeType;
        this.orderHandler = orderHandler;
        this.pageListener = pageListener;
        webView.loadUrl(buildMenuUrl());
    }

    private String getMenuPath(){
        if (upgradeType == 2) {
            // The same upgradeType 2 switch also picks the config key, query and agreement type,
            // so all four must change together.
            return  "/paidshare/upgrademenulist";
        }else {
            return "/cloudstorage/upgrade";
        }

    }


    private String buildMenuUrl() {
        String pathAndQuery = buildQuery();
        String url = appContext.cloudStorageGetShopUrl() + getMenuPath() + pathAndQuery;
        Map<String, RouterBean> map = RouterConfigCache.getInstance().getCloudRouterMap();
        // The cloud router entry wins. If the cloud map has the key but the entry lacks base_url,
        // the default URL stays and the local map is skipped.
        if (map != null && map.containsKey(getConfigKey())) {
            RouterBean bean = map.get(getConfigKey());
            if (bean != null && bean.getParams() != null && bean.getParams().containsKey("base_url")) {
                // The configured base_url replaces both the shop URL and the menu path, and only
                // the query is appended.
                url = (String) bean.getParams().get("base_url") + pathAndQuery;
                RouterConfigCache.getInstance().addTrackInfo(bean);
            }
        } else {
            Map<String, RouterBean> mapLocal = RouterConfigCache.getInstance().getLocalRouterMap();
            if (mapLocal != null && mapLocal.containsKey(getConfigKey()) ) {
                RouterBean bean = mapLocal.get(getConfigKey());
                if (bean != null && bean.getParams() != null && bean.getParams().containsKey("base_url")) {
                    url = (String) mapLocal.get(getConfigKey()).getParams().get("base_url") + pathAndQuery;
                    RouterConfigCache.getInstance().addTrackInfo(mapLocal.get(getConfigKey()));
                }
            }
        }
        return url;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        // Unlike the meal page, this pay call sends only payType and itemId; there is no toast
        // bridge.
        String javascript = "javascript:var android = window.android = {"
                + " pay : _pay,"
                + " openAgreement : _openAgreement"
                + " }; "
                + "function _pay(message) {"
                + " console.log(message);"
                + "   window.location.href       = "
                + "\"js://webview?arg1=\" + message.payType + \"&arg2=\" + message.itemId;"
                + "} "
                + "function _openAgreement()  {"
                + "window.location.href       = \"js://agreement\""
                + "}";
        //调用实时拼接的javascript代码
        view.loadUrl(javascript);
        // Signals a successful load with code 0 and a null description.
        pageListener.onError(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        // Before API 23 this overload is the only error report; later versions use the
        // request-based overload below, which filters to the main frame.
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
                // Arguments are taken by the position of the query parameter names, so the page
                // must keep the arg1/arg2 order. A missing or non-numeric value throws.
                int payType = Integer.valueOf(uri.getQueryParameter((String) objects[0]));
                int itemId = Integer.valueOf(uri.getQueryParameter((String) objects[1]));
                // Upgrades always pass an amount of 1.
                orderHandler.onPurchase(payType, itemId, 1 , null);
                return true;
            } else if (uri.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.start(activity, getServiceType());
                return true;

            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            pageListener.onError(error.getErrorCode(), error.getDescription().toString());
        }
    }

    private int getServiceType() {
        int serviceType;
        // Agreement type 3 is for paid share and 1 for cloud storage, which matches the 3 used by
        // the meal page.
        if (upgradeType == 2) {
            serviceType = 3;
        } else {
            serviceType = 1;
        }
        return serviceType;
    }

    private String buildQuery() {
        // In the paid-share branch the time is appended as a bare value with no parameter name,
        // for example "&1700000000000".
        return upgradeType == 2 ?
                        "?upgradeProductId=" + serviceInfo.getProductID()
                        + "&endTimestamp=" + serviceInfo.getEndTimeStamp()
                        + "&" + IpcUtils.getChinaCalendar().getTimeInMillis()

                :"?timespan=" + IpcUtils.getChinaCalendar().getTimeInMillis()
                        + "&productId=" + serviceInfo.getProductID()
                        + "&endTimestamp=" + serviceInfo.getEndTimeStamp();
    }

    public String getConfigKey() {
        if (upgradeType == 2) {
            return "upgrade_paid_share";
        } else {
            return "upgrade_cloud_storage";
        }
    }
}
