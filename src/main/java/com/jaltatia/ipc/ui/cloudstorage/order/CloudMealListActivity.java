package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEvent;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEventHandler;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPRecycleViewLoadMore;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.WrapContentableSwipeRefreshLayout;
import com.jaltatia.ipc.ui.servetransfer.TransferSingleServiceActivity;
import com.jaltatia.ipc.util.IpcUtils;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the service plans of one device channel, lets the user start a plan or transfer one to
 * another device, and reloads through refresh and load-more.
 */
public class CloudMealListActivity extends BaseActivity implements MealListAdapter.MealItemListener, SwipeRefreshLayout.OnRefreshListener, TPRecycleViewLoadMore.LoadMoreListener {
    private static final String TAG = CloudMealListActivity.class.getName();

    private ArrayList<CloudStorageServiceInfo> mealList;
    private CloudStorageServiceInfo currentService;
    private long deviceId;
    private String deviceCloudId;
    private int channelId;
    private boolean hasScrolled;
    private CloudStorageServiceInfo selectedService;

    private ConstraintLayout contentLayout;
    private WrapContentableSwipeRefreshLayout refreshLayout;
    private TPRecycleViewLoadMore recyclerView;
    private LinearLayoutManager layoutManager;
    private MealListAdapter adapter;
    private int useRequestId;
    private int refreshRequestId;
    private int loadMoreRequestId;
    private int transferRequestId;
    private SparseIntArray productImageMap;
    TextView nameText;
    TextView timeoutText;
    ImageView coverImage;
    private View leftCircleView;
    private View rightCircleView;
    private String transferDeviceAlias;
    private int transferableNum;
    private boolean refreshing;
    private ServiceListSource mealProvider;
    private int serviceType;
    private int selectedIndex;

    private AppEventHandler appEventHandler = new AppEventHandler() {
        @Override
        public void onEventMainThread(AppEvent event) {
            // Responses are matched by the request id each call returned; an event matching none
            // of them is ignored.
            if (event.id == useRequestId) {
                handleUseResult(event);
            } else if (event.id == refreshRequestId) {
                handleRefreshResult(event);
            } else if (event.id == loadMoreRequestId) {
                handleLoadMoreResult(event);
            } else if (event.id == transferRequestId) {
                handleTransferResult(event);
            }
        }
    };

    @Override
    public void onDataChanged() {
        refreshLayout.requestLayout();
    }

    private void handleTransferResult(AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // selectedIndex is the position from the last transfer tap; the list is read again
            // here, when the response arrives.
            CloudStorageServiceInfo cloudStorageServiceInfo = mealList.get(selectedIndex);
            if (cloudStorageServiceInfo != null) {
                TransferSingleServiceActivity.launch(this, serviceType, deviceId, channelId, cloudStorageServiceInfo.getServiceID(), cloudStorageServiceInfo.getProductName());

            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleLoadMoreResult(AppEvent event) {
        finishLoadMore();
        if (event.param0 == 0) {
            applyMealList();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleRefreshResult(AppEvent event) {
        // The first load shows a loading dialog, a pull-to-refresh shows the swipe spinner; only
        // the one that was shown is closed.
        if (!refreshing) {
            dismissLoading();
        } else {
            finishRefresh();
        }
        if (event.param0 == 0) {
            showContent();
            applyMealList();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleUseResult(AppEvent event) {
        if (event.param0 == 0) {
            // After a plan is started, the list is reloaded; the loading dialog stays until the
            // refresh result closes it.
            refreshMeals();
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public void onPreFuncClick(final int position) {
        selectedService = mealList.get(position);
        showUseConfirmDialog();
    }

    @Override
    public void onTransferEntranceClick(int position) {
        selectedIndex = position;
        requestTransferTargets();
    }

    private void refreshMeals() {
        // true asks for the list from the start, false for the next page; a negative id is an
        // error code rather than a request.
        refreshRequestId = mealProvider.requestServiceList(true);
        if (refreshRequestId < 0) {
            if (!refreshing) {
                dismissLoading();
            } else {
                finishRefresh();
            }
            showToast(appContext.getErrorMessage(refreshRequestId));
        } else if (refreshing) {
            // The list is disabled while a swipe refresh is pending so it cannot start load-more
            // at the same time.
            recyclerView.setEnabled(false);
        }
    }

    private void loadMoreMeals() {
        loadMoreRequestId = mealProvider.requestServiceList(false);
        if (loadMoreRequestId < 0) {
            finishLoadMore();
            showToast(appContext.getErrorMessage(loadMoreRequestId));
        }
    }

    private void initData() {
        mealList = getIntent().getParcelableArrayListExtra("meal_list");
        deviceId = getIntent().getLongExtra("extra_device_id", 0);
        // The device comes by numeric id from start, or as a string under the same key from
        // startForTransfer; there the long read gives 0, so the string form is used.
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, 0);
        if (deviceId == 0 || device == null) {
            deviceCloudId = getIntent().getStringExtra("extra_device_id");
            appContext.devGetDeviceBeanByCloudId(deviceCloudId, 0);
        } else {
            deviceCloudId = device.getCloudDeviceID();
        }
        transferDeviceAlias = getIntent().getStringExtra("extra_serve_transfer_dev_alias");
        transferableNum = getIntent().getIntExtra("extra_serve_transferable_num", 0);
        // serviceType is read in onCreate before this runs, so the adapter and provider get the
        // right kind.
        adapter = new MealListAdapter(this, mealList, this, serviceType);
        appContext.registerEventListener(appEventHandler);
        // Maps product ids to cover images for the header; ids not listed fall back to the default
        // image in updateHeader.
        productImageMap = new SparseIntArray();
        productImageMap.append(57, R.drawable.prodcut_7_year_m_round);
        productImageMap.append(58, R.drawable.prodcut_7_halfyear_m_round);
        productImageMap.append(59, R.drawable.prodcut_7_month_m_round);
        productImageMap.append(60, R.drawable.prodcut_30_year_m_round);
        productImageMap.append(61, R.drawable.prodcut_30_halfyear_m_round);
        productImageMap.append(62, R.drawable.prodcut_30_month_m_round);
        productImageMap.append(69, R.drawable.prodcut_90_year_m_round);
        productImageMap.append(70, R.drawable.prodcut_90_halfyear_m_round);
        productImageMap.append(71, R.drawable.prodcut_180_year_m_round);
        productImageMap.append(72, R.drawable.prodcut_180_halfyear_m_round);
        productImageMap.append(73, R.drawable.prodcut_360_year_m_round);
        productImageMap.append(74, R.drawable.prodcut_360_halfyear_m_round);

        productImageMap.append(63, R.drawable.product_10_m_round);
        productImageMap.append(64, R.drawable.product_20_m_round);
        productImageMap.append(65, R.drawable.product_40_m_round);
        productImageMap.append(66, R.drawable.product_60_m_round);
        productImageMap.append(67, R.drawable.product_80_m_round);
        productImageMap.append(68, R.drawable.product_100_m_round);

        productImageMap.append(75, R.drawable.product_company_a_m_round);
        productImageMap.append(76, R.drawable.product_company_b_m_round);
        productImageMap.append(77, R.drawable.product_company_c_m_round);
        productImageMap.append(78, R.drawable.product_company_d_m_round);

        productImageMap.append(79, R.drawable.prodcut_7_2year_m_round);
        productImageMap.append(80, R.drawable.prodcut_30_2year_m_round);
        productImageMap.append(104, R.drawable.prodcut_ai_m);
        productImageMap.append(105, R.drawable.prodcut_ai_m);
        productImageMap.append(106, R.drawable.prodcut_ai_m);

        refreshing = false;
        // Only types 0, 1, 3 and 5 get a provider; any other type leaves mealProvider null, and
        // refreshMeals would then throw.
        switch (serviceType) {
            case 5:
                mealProvider = new AiServiceSource(appContext, deviceCloudId, channelId);
                break;
            case 1:
                mealProvider = new PaidShareServiceSource(appContext, deviceCloudId, channelId);
                break;
            case 3:
                mealProvider = new CompanyServiceSource(appContext);
                break;
            case 0:
                mealProvider = new CloudStorageServiceSource(appContext, deviceCloudId, channelId);
                break;
        }
    }


    private void initViews() {
        TitleBar titleBar = findViewById(R.id.cloud_meal_activity_titlebar);
        titleBar.setLeftBackIcon(R.drawable.device_add_qrcode_back, this);
        titleBar.setCenterText(getString(R.string.meal_to_use), getResources().getColor(R.color.white));
        titleBar.setDividerBackground(View.GONE);
        leftCircleView = findViewById(R.id.left_circle_view);
        rightCircleView = findViewById(R.id.right_circle_view);
        switch (serviceType) {
            case 5:
                getWindow().setBackgroundDrawableResource(R.color.cloud_ai_meal_list_background);
                titleBar.setBarBackgroundColor(getResources().getColor(R.color.cloud_ai_meal_list_background));
                leftCircleView.setBackgroundResource(R.drawable.shape_cloud_ai_meal_list_circle);
                rightCircleView.setBackgroundResource(R.drawable.shape_cloud_ai_meal_list_circle);
                break;
            case 1:
                getWindow().setBackgroundDrawableResource(R.color.paid_share_meal_list_background);
                titleBar.setBarBackgroundColor(getResources().getColor(R.color.paid_share_meal_list_background));
                leftCircleView.setBackgroundResource(R.drawable.shape_paid_share_list_circle);
                rightCircleView.setBackgroundResource(R.drawable.shape_paid_share_list_circle);
                break;
            case 3:
                getWindow().setBackgroundDrawableResource(R.color.business_share_meal_list_background);
                titleBar.setBarBackgroundColor(getResources().getColor(R.color.business_share_meal_list_background));
                leftCircleView.setBackgroundResource(R.drawable.shape_business_share_list_circle);
                rightCircleView.setBackgroundResource(R.drawable.shape_business_share_list_circle);
                break;
            case 0:
            default:
                getWindow().setBackgroundDrawableResource(R.color.cloud_meal_select_background);
                titleBar.setBarBackgroundColor(getResources().getColor(R.color.cloud_meal_select_background));
                leftCircleView.setBackgroundResource(R.drawable.shape_cloud_meal_list_circle);
                rightCircleView.setBackgroundResource(R.drawable.shape_cloud_meal_list_circle);

        }
        contentLayout = findViewById(R.id.content_layout);
        refreshLayout = findViewById(R.id.meal_list_swiperefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.meal_list_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullLoadEnable(false);
        recyclerView.setRecyclerListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        // On the first layout with more than one item fully shown, load-more is enabled only if
        // the list holds more items than fit; hasScrolled keeps this from running again until
        // applyMealList resets it.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int visibleCount = lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition + 1;
                if (visibleCount > 1){
                    if (!hasScrolled) {
                        if (visibleCount < mealList.size()) {
                            recyclerView.setPullLoadEnable(true);
                        } else {
                            recyclerView.setPullLoadEnable(false);
                        }
                    }
                    hasScrolled = true;
                }
            }
        });
        nameText = findViewById(R.id.meal_name_tv);
        timeoutText = findViewById(R.id.meal_time_out_tv);
        coverImage = findViewById(R.id.meal_cover_iv);
        updateHeader();
    }

    private void finishLoadMore() {
        // Swipe refresh was disabled when load-more began; enabling it again here keeps the two
        // from running together.
        refreshLayout.setEnabled(true);
        recyclerView.stopLoading();
    }

    private void finishRefresh() {
        refreshing = false;
        recyclerView.setEnabled(true);
        refreshLayout.setRefreshing(false);
    }

    private void requestTransferTargets() {
        ArrayList<DeviceBean> deviceBeans = appContext.devGetDeviceList(0);
        if (deviceBeans == null) {
            return;
        }
        List<String> deviceIds = new ArrayList<>();
        List<Integer> channelIds = new ArrayList<>();
        boolean forAiService = serviceType == 5;
        boolean forCloudService = serviceType == 0;
        // Skips devices shared from others or not bound, and devices lacking the feature of this
        // service type; other service types never yield targets.
        for (int i = 0; i < deviceBeans.size(); i++) {
            DeviceBean deviceBean = deviceBeans.get(i);
            if (deviceBean.isOthers() || !deviceBean.isBind()) {
                continue;
            }
            if (!((forAiService && deviceBean.isSupportAIAssistant()) || (forCloudService && deviceBean.isSupportCloudStorage()))) {
                continue;
            }
            // Single-channel devices use channel 0 and are skipped if they are the current device;
            // NVR and multi-sensor devices add every channel except the current one.
            if (!deviceBean.isNVR() && !deviceBean.isSupportMultiSensor()) {
                if (!deviceCloudId.equals(deviceBean.getCloudDeviceID())) {
                    channelIds.add(0);
                    deviceIds.add(deviceBean.getCloudDeviceID());
                }
            } else {
                for (int j = 0; j < deviceBean.getChannelListSize(); j++) {
                    if (!deviceCloudId.equals(deviceBean.getCloudDeviceID())
                            || channelId != deviceBean.getChannelItem(j).getChannelID()) {
                        deviceIds.add(deviceBean.getCloudDeviceID());
                        channelIds.add(deviceBean.getChannelItem(j).getChannelID());
                    }
                }
            }
        }
        if (deviceIds.isEmpty()) {
            showToast(getString(R.string.service_meal_transfer_no_targets));
            return;
        }

        int[] channelIdsArr = new int[channelIds.size()];
        for (int i = 0; i < channelIds.size(); i++) {
            channelIdsArr[i] = channelIds.get(i);
        }


        transferRequestId = appContext.cloudReqGetTransferAvailableTargetDevices(deviceIds, channelIdsArr, deviceIds.size(), serviceType, true);
        // Only a positive id shows loading; zero and negatives are treated as errors.
        if (transferRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(transferRequestId));
        }
    }

    private void showContent() {
        if (contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }

    }

    private void showUseConfirmDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.device_add_cloud_order_fun), null, false, false)
                .setButton(2, getString(R.string.cloud_service_func))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonTag, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        if (buttonTag == 2) {
                            requestUseMeal(selectedService);
                        }
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    private void updateHeader() {
        // In transfer mode the header shows the source device and how many plans can move, in
        // place of the current plan.
        if (transferDeviceAlias != null && transferableNum > 0) {
            nameText.setText(transferDeviceAlias);
            timeoutText.setText(String.format(getString(R.string.serve_transfer_usable_meals_num_format), transferableNum));
            coverImage.setImageResource(R.drawable.transferable_ipc_offline);
            findViewById(R.id.meal_in_using_tv).setVisibility(View.GONE);
            return;
        }
        if (currentService == null) {
            return;
        }
        if (serviceType == 5) {
            nameText.setText(getString(R.string.cloud_ai_service_product_name, currentService.getProductName()));
        } else {
            nameText.setText(currentService.getProductName());
        }
        timeoutText.setText(getString(R.string.service_meal_timeout_time,
                DeviceUtils.formatDate(IpcUtils.createChinaDateFormat(getString(R.string.playback_date_formatter)), currentService.getEndTimeStamp())));
        // Unknown product ids fall back to the default cover image.
        coverImage.setImageResource(productImageMap.get(currentService.getProductID(), R.drawable.product_default_m_round));
    }

    private void applyMealList() {
        // Reset so the layout listener re-decides whether load-more is enabled for the new list.
        hasScrolled = false;
        // The list is rebuilt in place because the adapter holds this same object.
        mealList.clear();
        List<CloudStorageServiceInfo> serviceInfoList = mealProvider.getServiceInfos();
        for (CloudStorageServiceInfo cloudStorageServiceInfo : serviceInfoList) {
            if (cloudStorageServiceInfo.isCurrent()) {
                // If several services are marked current, the last one in the list wins.
                currentService = cloudStorageServiceInfo;
            }
            // page type 1 lists every service, otherwise only services in state 4
            if (getIntent().getIntExtra("page_type", 0) == 1) {
                mealList.add(cloudStorageServiceInfo);
            } else {
                if (cloudStorageServiceInfo.getState() == 4) {
                    mealList.add(cloudStorageServiceInfo);
                }
            }

        }
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    @Override
    @ColorRes
    protected int getBackgroundColorRes() {
        switch (serviceType) {
            case 5:
                return R.color.cloud_ai_meal_list_background;
            case 1:
                return R.color.paid_share_meal_list_background;
            case 3:
                return R.color.business_share_meal_list_background;
            case 0:
            default:
                return R.color.cloud_meal_select_background;
        }
    }

    public int getPageType() {
        return getIntent().getIntExtra("page_type", 0);
    }

    public CloudStorageServiceInfo getCurrentService() {
        return currentService;
    }

    @Override
    public void onLoadMore() {
        refreshLayout.setEnabled(false);
        loadMoreMeals();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    public static void start(Activity activity, ArrayList<CloudStorageServiceInfo> serviceInfos, long deviceId, int channelId, int serviceType) {
        Intent intent = new Intent(activity, CloudMealListActivity.class);
        intent.putExtra("meal_list", serviceInfos);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }


    /**
     * Sets page_type 1, so every service is listed, and passes the device id as a string.
     */
    public static void startForTransfer(Activity activity, ArrayList<CloudStorageServiceInfo> cloudStorageServiceInfos, int transferableNum, String ipcAlias, String id, int channelId, int cloudServiceType) {
        Intent intent = new Intent(activity, CloudMealListActivity.class);
        intent.putExtra("meal_list", cloudStorageServiceInfos);
        intent.putExtra("page_type", 1);
        intent.putExtra("extra_serve_transferable_num", transferableNum);
        intent.putExtra("extra_serve_transfer_dev_alias", ipcAlias);
        intent.putExtra("extra_device_id", id);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", cloudServiceType);
        activity.startActivity(intent);
    }


    private void requestUseMeal(CloudStorageServiceInfo item) {
        useRequestId = mealProvider.startService(item.getServiceID());
        if (useRequestId < 0) {
            showToast(appContext.getErrorMessage(useRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because getBackgroundColorRes depends on serviceType and may
        // be called from the base class.
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_meal_list);
        initData();
        initViews();
        showLoading("");
        refreshMeals();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        refreshMeals();
        // Load-more stays off until the layout listener enables it again after the new list is
        // laid out.
        recyclerView.setPullLoadEnable(false);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }
}
