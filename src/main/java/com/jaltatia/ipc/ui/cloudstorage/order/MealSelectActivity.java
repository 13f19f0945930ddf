package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.servetransfer.ServeTransferActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Page for choosing and buying a cloud service package shown in a WebView; serviceType selects the
 * web client, the order creator and the tracking product name.
 */
public class MealSelectActivity extends OrderBaseActivity {
    public static final String CLASS_NAME = MealSelectActivity.class.getName();

    private long deviceId;
    private int channelId;
    private int serviceType;  // 云服务的类型
    private int orderRequestId;  // 订单创建返回的requestId
    private int transferRequestId;  // 获取可转移设备的requestId
    private int recordId;
    private DeviceBean device;
    private CloudStorageServiceInfo serviceInfo;
    private WebView webView;
    private LinearLayout failLayout;
    private OrderCreator orderSubmitter = null;  // 订单提交器,根据不同的云服务类型动态设置对象
    private int productId;
    private TitleBar titleBar;
    private Map<String, String> recordParams = new HashMap<String, String>(); // 用于上报参数

    /**
     * Resolves the shop host off the main thread and stores its address under "cloudIP"; until it
     * finishes the value stays the empty string put in initPayState.
     */
    private Thread cloudIpThread = new Thread(){
        @Override
        public void run() {
            String shopUrl = appContext.cloudStorageGetShopUrl();
            // Takes the text after the last '/' of the shop URL as the host; a URL ending in '/'
            // yields an empty string here.
            String cloudIp = DeviceUtils.resolveHostAddress(shopUrl.substring(shopUrl.lastIndexOf("/")+1));
            // Writes to recordParams are guarded by the class name string so this thread and
            // endTrackEvent in recordCallback do not touch the map at once.
            synchronized (CLASS_NAME) {
                recordParams.put("cloudIP", cloudIp);
            }
        }
    };

    /**
     * One handler receives all app events; only the ids of our own outstanding order and transfer
     * requests are acted on, everything else is ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == orderRequestId) {
                handleOrderResult(event);
            } else if (event.id == transferRequestId) {
                handleTransferResult(event);
            }
        }
    };

    // 监听页面各种购买操作
    private PurchaseListener submitCallback = new PurchaseListener() {
        @Override
        public void onPurchase(int payType, int mealNumber, int time, String name) {
            orderType = payType;
            // Pay type 10 goes to WeChat Pay in handleOrderResult, so the order is not created at
            // all when WeChat Pay is unavailable.
            if (orderType == 10 && !isWechatAvailable()) return;
            submitOrder(mealNumber, time, name);
        }
    };

    // 监听页面各种状态错误
    private ErrorListener recordCallback = new ErrorListener() {
        @Override
        public void onError(int errCode, String errType) {
            // A failure reason is recorded only for a non-zero code with a type; a zero code ends
            // the event without one.
            if (errCode != 0 && errType != null) {
                recordParams.put("failedReason", errType);
            }
            // Ends the tracking event at most once: recordId is cleared afterwards, so later
            // errors and onDestroy do not report or cancel it again.
            if (recordId > 0) {
                synchronized (CLASS_NAME) {
                    DataRecordUtils.endTrackEvent(recordId, errCode, recordParams);
                }
                recordId = 0;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads serviceType and serviceInfo that are set here.
        initPayState();
        setContentView(R.layout.activity_meal_select);
        initViews();
    }

    /**
     * Asks for transferable devices with the request matching the service type; types 6 and others
     * send nothing and leave transferRequestId at 0.
     */
    private void prepareTransferRequest() {
        switch (serviceType) {
            case 0:
                transferRequestId = appContext.cloudStorageReqGetTransferedDevicesByPage(false);
                break;
            case 1:
            case 2:
                transferRequestId = appContext.paidShareReqGetTransferedDevicesByPage(false);
                break;
            case 5:
                transferRequestId = appContext.cloudAIReqGetTransferedDevicesByPage(false);
                break;
            default:
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.meal_select_titbar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        // Type 6 is the storage duration upgrade and is the only one with a help button in the
        // title bar.
        if (serviceType == 6) {
            titleBar.setCenterText(getString(R.string.cloud_service_upgrade_file_duration));
            titleBar.setRightImage(R.drawable.help_light_grey, this);
        } else {
            titleBar.setCenterText(getString(R.string.meal_select));
            titleBar.setRightImage(0,null);
        }

        // The transfer entry is only looked up for a service that is already in use, see
        // isServiceInUse.
        if (isServiceInUse()) {
            prepareTransferRequest();
        }

        webView = (WebView) findViewById(R.id.meal_select_webview);
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        cloudIpThread.start();
        // Setting the client also creates the order submitter for this service type, so
        // submitOrder depends on this call having run.
        webView.setWebViewClient(createWebViewClient(webView));
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        failLayout.setVisibility(View.GONE);
        failLayout.findViewById(R.id.refresh_iv).setOnClickListener(this);
    }

    /**
     * True when the service info has been fetched and is in state 3 or 5, or is a trial in use
     * with no packages left; never true for type 6.
     */
    private boolean isServiceInUse() {
        if (serviceType != 6
                && serviceInfo != null && serviceInfo.hasGetInfo()
                && (serviceInfo.getState() == 3 || serviceInfo.getState() == 5
                || (serviceInfo.isProbationInUse() && serviceInfo.getAvailablePackageNum() == 0))) {
            return true;
        }
        return false;
    }

    @Override
    protected void initPayState() {
        super.initPayState();
        recordParams.put("cloudIP", "");

        appContext.registerEventListener(appEventHandler);
        // A missing device id falls back to 0, and device is then dereferenced below, so callers
        // must pass a known id.
        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        device = appContext.devGetDeviceBeanById(deviceId, 0);
        // Products default to 68 when launched through launch, which does not pass a product id.
        productId = getIntent().getIntExtra("extra_product_id", 68);

        commodityType = 2;
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        String productName = "";
        // Negative channel ids, such as the default -1, are queried as channel 0.
        int channelIndex = channelId >= 0 ? channelId : 0;
        switch (serviceType) {
            case 0:
            case 6:
                serviceInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelIndex);
                productName = "Kernel.CloudStorageProduct";
                break;
            case 5:
                serviceInfo = appContext.cloudGetCurServiceInfo(device.getCloudDeviceID(), channelIndex, 5);
                productName = "Kernel.CloudAIProduct";
                break;
            default:
                serviceInfo = appContext.paidShareGetCurServiceInfo(device.getCloudDeviceID(), channelIndex);
                // Every type other than 0, 5 and 6 is treated as paid share; type 1 is purchase
                // and all others are upgrade.
                productName = serviceType == 1 ? "Kernel.ShareServiceProduct" : "Kernel.ShareUpgradeProduct";
                break;
        }
        // Returns the id that recordCallback ends or onDestroy cancels; only values above 0 are
        // treated as live.
        recordId = DataRecordUtils.beginTrackEvent(productName, appContext.getUsername());
    }

    public long getSelectedDeviceId() {
        return deviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void showFailLayout() {
        // Loads a blank page before hiding the WebView so the old content does not show when it
        // becomes visible again.
        webView.loadUrl(getString(R.string.webview_blank));
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.refresh_iv:
                failLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Retry builds a fresh client, which also replaces orderSubmitter.
                webView.setWebViewClient(createWebViewClient(webView));
                break;
            case R.id.title_bar_right_iv:
                CloudServiceUpgradeIntroductionActivity.start(this,
                        "" + appContext.cloudStorageGetShopUrl());
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);

        // Unlisted service types fall back to the cloud storage product name.
        String product = "purchase_cloud_storage";
        switch (serviceType) {
            case 0:
                product = "purchase_cloud_storage";
                break;
            case 5:
                product = "purchase_cloud_ai";
                break;
            case 1:
                product = "purchase_paid_share";
                break;
            case 6:
                product = "upgrade_cloud_storage";
                break;
            case 2:
                product = "upgrade_paid_share";
                break;
            default:
        }
        RouterConfigCache.getInstance().removeTrackInfo(product);
        // An event still open here was never ended by an error callback, so it is cancelled
        // instead of reported.
        if (recordId > 0) {
            DataRecordUtils.cancelTrackEvents(recordId);
        }
    }

    public String getDeviceType() {
        return device.getType() == 0 ? "ipc" : "nvr";
    }

    private void handleOrderResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            order = appContext.cloudStorageGetLatestOrder();
            switch (orderType) {
                case 10:
                    startWechatPay(order);
                    break;
                case 20:
                    startAliPay(order, this, payHandler);
                    break;
                default:
                    break;
            }
        } else if (event.param0 == -10 && event.lparam == -82118L) {
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            showToast(getString(R.string.order_commit_fail));
        }
    }

    private void handleTransferResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // Service state is checked again because it may have changed while the request was
            // pending.
            if (isServiceInUse() && appContext.cloudStorageGetTransferDevices().size() > 0) {
                titleBar.setRightTextColorAndListener(getString(R.string.serve_transfer_name),
                        getResources().getColor(R.color.black_80), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServeTransferActivity.launch(MealSelectActivity.this,
                                        serviceType == 0 || serviceType == 5 ? serviceType : 1,
                                        deviceId, channelId);
                            }
                        });
            }
        } else {
            titleBar.setRightText("");
        }
    }

    private WebViewClient createWebViewClient(WebView view) {
        WebViewClient webViewClient = null;
        // Returns null for types with no case, leaving orderSubmitter unchanged.
        switch (serviceType) {
            case 0:
                CloudStorageOrderWebViewClient cloudStorageClient = new CloudStorageOrderWebViewClient(view, appContext, this,
                        submitCallback, recordCallback, serviceInfo,
                        device.isSupportMultiSensor() ? "binocular" : "other");
                webViewClient = cloudStorageClient;
                orderSubmitter = cloudStorageClient.orderCreator;
                break;
            case 5:
                AiOrderWebViewClient aiOrderClient = new AiOrderWebViewClient(view, appContext, this,
                        submitCallback, recordCallback, serviceInfo);
                webViewClient = aiOrderClient;
                orderSubmitter = aiOrderClient.orderCreator;
                break;
            case 1:
                MealPayWebViewClient shareMealClient = new MealPayWebViewClient(view, appContext, this,
                        submitCallback, recordCallback, productId);
                webViewClient = shareMealClient;
                orderSubmitter = shareMealClient.orderCallback;
                break;
            case 6:
            case 2:
                UpgradeWebViewClient upgradeClient = new UpgradeWebViewClient(view, appContext, serviceInfo, this,
                        serviceType, submitCallback, recordCallback);
                webViewClient = upgradeClient;
                orderSubmitter = upgradeClient.orderCallback;
                break;
            default:
        }
        return webViewClient;
    }

    private void submitOrder(int mealNumber, int time, String name) {

        // NVRs and multi-sensor devices use the channel's display name, others the device alias.
        String deviceAlias = device.isNVR() || device.isSupportMultiSensor()
                ? IpcUtils.getChannelDisplayName(device, channelId) : device.getAlias();
        CloudStorageOrderBean tempOrder = new CloudStorageOrderBean(0,
                orderType, 0.0, 0L,
                "", device.getCloudDeviceID(), channelId >= 0 ? channelId : 0,
                deviceAlias,
                mealNumber, "",
                0, 0, time, "",
                "", "", "", "",
                "", "", "", "",
                "", 0);
        // 多目设备按设备提交,并带上全部通道
        if (TextUtils.equals(name, "binocular")) {
            tempOrder.setDeviceAlias(device.getAlias());
            if (device.getChannelList() != null && device.getChannelList().size() > 0) {
                int[] channels = new int[device.getChannelList().size()];
                for (int i = 0; i < device.getChannelList().size(); ++i) {
                    int id = device.getChannelList().get(i).getChannelID();
                    channels[i] = id >= 0 ? id : 0;
                }
                tempOrder.setChannelIDs(channels);
            }
        }
        // A positive id means the request was queued and its result will arrive in
        // appEventHandler; otherwise the value is an error code for the toast.
        orderRequestId = orderSubmitter.createOrder(tempOrder);
        if (orderRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(orderRequestId));
        }
    }

    public static void launch(Activity activity, long id, int channelId, int serviceType) {
        Intent intent = new Intent(activity, MealSelectActivity.class);
        intent.putExtra("extra_device_id", id);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }

    public static void launchWithProduct(Activity activity, long id, int channelId, int serviceType, int productId) {
        Intent intent = new Intent(activity, MealSelectActivity.class);
        intent.putExtra("extra_device_id", id);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra("extra_product_id", productId);
        activity.startActivity(intent);
    }

}
