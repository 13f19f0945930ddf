package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonServiceCardLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.WrapContentHeightViewPager;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudMealListActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceAgreementActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.MealSelectActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.OrderActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareServiceActivity extends BaseActivity implements TPCommonServiceCardLayout.CardActionListener, ShareBusinessDeviceAdapter.ItemClickListener {

    private static final String TAG = ShareServiceActivity.class.getName();
    private static final int REQUEST_RELOAD_KEY = 822;
    private static final int REQUEST_CODE_TRANSFER = 821;
    private static final int REQUEST_CODE_TIME_COMPONENT_TRANSFER = 823;
    private static final int RESULT_CODE_DEVICE_SHARE_REFRESH = 1;
    private static final String SHOW_EXPIRED_INFO = "show_expired_info";
    private static final String EXTRA_KEY_SERVICE_TYPE = "extra_service_type";
    private long deviceId;
    private int channelId;
    private DeviceBean device;
    private boolean showExpiredInfo;
    private boolean needsReload;

    TitleBar titleBar;

    private WrapContentHeightViewPager mealPager;

    private View centerLayout;
    private TextView privilegeTv;
    private TextView introduceTv;

    private View adLayout;
    private View paidShareAdLayout;
    private View businessShareAdLayout;

    NestedScrollView scrollView;
    TextView operateTv;

    private View buyWayLayout;
    private View buyWayGuideLayout;
    private ImageView buyWayGuideIv;

    //current device process if needed
    private CardView currentDeviceLayout;
    private View deviceDivider;
    private ImageView deviceCoverIv;
    private TextView currentDeviceTv;
    private TextView deviceNameTv;
    private TextView shareStatusTv;
    private Button addDeviceBtn;

    //device list process
    private CardView deviceListLayout;
    private View deviceContentLayout;
    private TextView deviceInfoTitleTv;
    private TextView deviceInfoAddTv;
    private Button businessShareAddBtn;
    private ImageView businessMoreIv;
    private RecyclerView deviceRecyclerView;

    // multiple intro images process
    ImageView paidShareIntroImage1;
    ImageView paidShareIntroImage2;
    ImageView paidShareIntroImage3;
    ImageView paidShareIntroImage4;
    ImageView paidShareIntroImage5;
    ImageView paidShareIntroImage6;
    ImageView paidShareIntroImage7;
    ImageView paidShareIntroImage8;
    ImageView paidShareIntroImage9;
    ImageView paidShareIntroImage10;
    ImageView paidShareIntroImage11;
    ImageView paidShareIntroImage12;
    ImageView paidShareIntroImage13;
    ImageView paidShareIntroImage14;
    ImageView paidShareIntroImage15;
    ImageView businessShareIntroImage1;
    ImageView businessShareIntroImage2;
    ImageView businessShareIntroImage3;
    ImageView businessShareIntroImage4;
    ImageView businessShareIntroImage5;
    ImageView businessShareIntroImage6;

    // service card layouts
    private CardPagerAdapter cardPagerAdapter;
    TPCommonServiceCardLayout paidServiceCard;
    TPCommonServiceCardLayout businessServiceCard;
    private List<View> cardViews = new ArrayList<>();
    private ArrayList<BusinessShareDeviceBean> businessShareDevices;
    private ShareBusinessDeviceAdapter deviceAdapter;

    private int serviceType;

    //service info
    private CloudStorageServiceInfo paidServiceInfo;
    private CloudStorageServiceInfo businessServiceInfo;
    private int defaultMealId;

    private int paidServiceInfoEventId;
    private int businessServiceEventId;
    private int paidShareLoadEventId;
    private int validDevicesEventId;
    private int addDeviceEventId;
    private int removeDeviceEventId;
    private int latestServiceInfoEventId;

    // for fixing the position of vp in scroll view
    private boolean scrollReset;
    // whether the second service card has already been added
    private boolean cardsRebuilt;
    // page index of each card
    private int businessPageIndex;
    private int paidPageIndex;

    // toggle the current device card
    private boolean paidCardVisible;
    // toggle the device list card
    private boolean businessListVisible;

    // toolbar transparent flag
    private boolean titleBarLightMode;

    // show the buy way guide once the scroll reaches it
    private boolean pendingGuideAnimation;

    /**
     * Responses are matched by the request id returned from each appContext request. An id of any
     * other event is ignored. Each id field holds only the most recent request of its kind.
     */
    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == paidServiceInfoEventId) {
                onPaidServiceInfoEvent(event);
            } else if (event.id == businessServiceEventId) {
                onBusinessServiceInfoEvent(event);
            } else if (event.id == paidShareLoadEventId) {
                onPaidShareLoadEvent(event);
            } else if (event.id == latestServiceInfoEventId) {
                onLatestServiceInfoEvent(event);
            } else if (event.id == validDevicesEventId) {
                onValidDevicesEvent(event);
            } else if (event.id == addDeviceEventId) {
                onAddDeviceEvent(event);
            } else if (event.id == removeDeviceEventId) {
                onRemoveDeviceEvent(event);
            }
        }
    };

    private void initIntentArgs() {

        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        serviceType = getIntent().getIntExtra(EXTRA_KEY_SERVICE_TYPE, -1);
        device = appContext.devGetDeviceBeanById(deviceId, 0);

        if (serviceType == -1) {
            // When the caller gives no type, the device's company-share membership decides it: 3
            // if the device is in the company share, and 1 otherwise. device is used here
            // unchecked, so extra_device_id must resolve to a device bean.
            serviceType = appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId) ?
                3 : 1;
        }
        // The listener is registered before any request is issued in onCreate, so no response
        // event can be missed. It is unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);

        showExpiredInfo = getIntent().getBooleanExtra(SHOW_EXPIRED_INFO, false);
        // This is the starting meal id passed to MealSelectActivity until onLatestServiceInfoEvent
        // replaces it with the server value.
        defaultMealId = 68;
        needsReload = false;
        businessPageIndex = -1;
        paidPageIndex = -1;
        cardsRebuilt = false;
        scrollReset = false;
    }

    private void initTitleBar() {

        titleBar = findViewById(R.id.cloud_service_activity_titlebar);
        updateTitleBarStyle(true);
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        titleBar.getRightText().setTag(getString(R.string.operands_orders));

    }

    private void initMealPager() {

        findViewById(R.id.cloud_service_meal_layout);

        mealPager = findViewById(R.id.cloud_service_meal_vp);

        if (serviceType == 3) {
            setupBusinessServiceCard();
        } else {
            setupPaidServiceCard();
        }
        mealPager.setPageMargin(DeviceUtils.dpToPx(8, this));
        cardPagerAdapter = new CardPagerAdapter(cardViews);
        mealPager.setAdapter(cardPagerAdapter);
        mealPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A page change rearms the one-time top-snap in the scroll listener.
                scrollReset = false;
                // Indices of -1 never match, so a page whose card was never added changes nothing
                // here.
                if (position == businessPageIndex) {
                    serviceType = 3;
                    if (businessServiceInfo != null) {
                        updateBusinessServiceCard(businessServiceInfo.getState(), false);
                    }
                } else if (position == paidPageIndex) {
                    serviceType = 1;
                    if (paidServiceInfo != null) {
                        updatePaidServiceCard(paidServiceInfo.getState(), false);
                    }
                }
                updateTitleBarStyle(true);
                updateTitleAndIntro();
            }
        });
    }

    private void initCurrentDeviceViews() {

        deviceDivider = findViewById(R.id.share_device_divider);
        deviceCoverIv = findViewById(R.id.share_device_cover_iv);
        currentDeviceTv = findViewById(R.id.share_device_current_device_tv);
        deviceNameTv = findViewById(R.id.share_device_name_tv);
        shareStatusTv = findViewById(R.id.share_device_share_status_tv);
        addDeviceBtn = findViewById(R.id.share_device_add_btn);
        addDeviceBtn.setOnClickListener(this);

        // Multi-channel devices (an NVR or a multi-sensor device) are labeled by channel name, and
        // all others by alias.
        deviceNameTv.setText((device.isNVR() || device.isSupportMultiSensor()) ? IpcUtils.getChannelDisplayName(device,channelId) : device.getAlias());
        currentDeviceTv.setVisibility(View.VISIBLE);
        deviceDivider.setVisibility(View.GONE);
        BitmapUtils.loadDeviceCover(this, device, channelId, deviceCoverIv);
        String shareStatus = device.getShareStatusString();
        // The status label is shown only when the device's share-status text equals the
        // social-sharing string.
        if (!TextUtils.isEmpty(shareStatus) && TextUtils.equals(shareStatus, getString(R.string.share_detail_social_sharing))) {
            shareStatusTv.setVisibility(View.VISIBLE);
        } else {
            shareStatusTv.setVisibility(View.GONE);
        }
    }

    private void initDeviceListViews() {

        deviceContentLayout = findViewById(R.id.share_service_device_content_layout);
        findViewById(R.id.share_service_device_info_layout);
        deviceInfoTitleTv = findViewById(R.id.share_service_device_info_title_tv);
        deviceInfoAddTv = findViewById(R.id.share_service_device_info_add_tv);
        businessShareAddBtn = findViewById(R.id.share_device_info_add_btn);
        businessMoreIv = findViewById(R.id.share_service_device_more_iv);
        businessShareAddBtn.setOnClickListener(this);

        deviceAdapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        deviceAdapter.setCurrentDevice(deviceId, channelId);
        deviceAdapter.setItemClickListener(this);
        // setMode(1) is applied before the adapter is attached.
        deviceAdapter.setMode(1);
        deviceRecyclerView = findViewById(R.id.share_service_device_rv);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the NestedScrollView, so its own nested scrolling is disabled and
        // the outer view scrolls it.
        deviceRecyclerView.setNestedScrollingEnabled(false);
        deviceRecyclerView.setAdapter(deviceAdapter);
    }

    private void initCenterViews() {

        scrollView = findViewById(R.id.cloud_service_scrollView);
        centerLayout = findViewById(R.id.center_layout);
        privilegeTv = findViewById(R.id.cloud_service_privilege_tv);
        introduceTv = findViewById(R.id.service_illustrate_tv);
        adLayout = findViewById(R.id.cloud_storage_ad_layout);
        paidShareAdLayout = findViewById(R.id.paid_share_ad_layout);
        businessShareAdLayout = findViewById(R.id.business_share_ad_layout);

        currentDeviceLayout = findViewById(R.id.share_service_current_device_layout);
        // listen to device list layout
        deviceListLayout = findViewById(R.id.share_service_device_list_layout);
        buyWayLayout = findViewById(R.id.share_service_buy_way_layout);
        deviceListLayout.setOnClickListener(this);

        privilegeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        introduceTv.setOnClickListener(this);
        adLayout.findViewById(R.id.paid_share_ad_detail_layout).setVisibility(View.VISIBLE);
        adLayout.findViewById(R.id.cloud_storage_ad_detail_layout).setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //level center layout
            if (!scrollReset && scrollView.getScrollY() != 0) {
                scrollView.scrollTo(scrollX, 0);
                scrollReset = true;
            }
            // listen the center layout to show buy way guide
            Rect rect = new Rect();
            centerLayout.getLocalVisibleRect(rect);
            int centerHeightOffset = rect.bottom - rect.top;
            // This fires only while the bottom of the center layout's visible part lies within the
            // last 50 px of its measured height. For example, with a measured height of 1200, the
            // condition holds when visible height plus scrollY is in the range 1151..1200. The
            // pending flag is cleared before the guide is shown, so one request yields one
            // animation.
            if (centerLayout.getMeasuredHeight() >= centerHeightOffset + scrollY && centerLayout.getMeasuredHeight() - 50 < centerHeightOffset + scrollY) {
                if (pendingGuideAnimation) {
                    pendingGuideAnimation = false;
                    showBuyWayGuide();
                }
            }
        });

        operateTv = findViewById(R.id.service_operate_tv);
        operateTv.setOnClickListener(this);

        buyWayGuideLayout = findViewById(R.id.share_service_buy_way_guide_layout);
        buyWayGuideLayout.setOnClickListener(this);
        buyWayGuideIv = findViewById(R.id.share_service_buy_way_guide_iv);
        paidShareIntroImage1 = findViewById(R.id.introduce_1);
        paidShareIntroImage2 = findViewById(R.id.introduce_2);
        paidShareIntroImage3 = findViewById(R.id.introduce_3);
        paidShareIntroImage4 = findViewById(R.id.introduce_4);
        paidShareIntroImage5 = findViewById(R.id.introduce_5);
        paidShareIntroImage6 = findViewById(R.id.introduce_6);
        paidShareIntroImage7 = findViewById(R.id.introduce_7);
        paidShareIntroImage8 = findViewById(R.id.introduce_8);
        paidShareIntroImage9 = findViewById(R.id.introduce_9);
        paidShareIntroImage10 = findViewById(R.id.introduce_10);
        paidShareIntroImage11 = findViewById(R.id.introduce_11);
        paidShareIntroImage12 = findViewById(R.id.introduce_12);
        paidShareIntroImage13 = findViewById(R.id.introduce_13);
        paidShareIntroImage14 = findViewById(R.id.introduce_14);
        paidShareIntroImage15 = findViewById(R.id.introduce_15);
        businessShareIntroImage1 = findViewById(R.id.business_share_introduce_1);
        businessShareIntroImage2 = findViewById(R.id.business_share_introduce_2);
        businessShareIntroImage3 = findViewById(R.id.business_share_introduce_3);
        businessShareIntroImage4 = findViewById(R.id.business_share_introduce_4);
        businessShareIntroImage5 = findViewById(R.id.business_share_introduce_5);
        businessShareIntroImage6 = findViewById(R.id.business_share_introduce_6);

        updateTitleAndIntro();
    }

    private void initViews() {

        initTitleBar();
        initMealPager();
        initCenterViews();
    }

    private void setupImmersiveStatusBar() {
        // immersive title bar and extra intro images unless the brand string is "fast"
        if (!getString(R.string.brand_type_tplink).equalsIgnoreCase("fast")) {
            titleBar.setDividerBackground(8);
            updateTitleBarStyle(false);
            (( ConstraintLayout.LayoutParams) (titleBar.getLayoutParams())).setMargins(0, DeviceUtils.getActivityStatusBarHeight(this),
                0, 0);
            ImmersionBar immersionBar = this.immersionBar;
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();
            // This replaces the listener installed in initCenterViews, because a NestedScrollView
            // holds only one listener. From here on, the top-snap and the buy-way-guide trigger no
            // longer run on this path.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Above the status-bar height, the transparent, light-on-dark bar is kept. Past
                // it, the bar switches to the opaque white style. titleBarLightMode makes each
                // switch happen only on a transition, not on every scroll event.
                if (scrollY < DeviceUtils.getActivityStatusBarHeight(ShareServiceActivity.this)) {
                    if (!titleBarLightMode) {
                        immersionBar.transparentStatusBar();
                        immersionBar.statusBarDarkFont(false);
                        immersionBar.init();
                        updateTitleBarStyle(false);
                        titleBarLightMode = true;
                    }
                } else {
                    if (titleBarLightMode) {
                        immersionBar.statusBarColor(R.color.white);
                        immersionBar.statusBarDarkFont(true);
                        immersionBar.init();
                        updateTitleBarStyle(true);
                        titleBarLightMode = false;
                    }
                }
            });

            paidShareIntroImage10.setVisibility(View.VISIBLE);
            paidShareIntroImage11.setVisibility(View.VISIBLE);
            paidShareIntroImage12.setVisibility(View.VISIBLE);
            paidShareIntroImage13.setVisibility(View.VISIBLE);
            paidShareIntroImage14.setVisibility(View.VISIBLE);
            paidShareIntroImage15.setVisibility(View.VISIBLE);
        } else {
            paidShareIntroImage10.setVisibility(View.GONE);
            paidShareIntroImage11.setVisibility(View.GONE);
            paidShareIntroImage12.setVisibility(View.GONE);
            paidShareIntroImage13.setVisibility(View.GONE);
            paidShareIntroImage14.setVisibility(View.GONE);
            paidShareIntroImage15.setVisibility(View.GONE);
        }
    }

    private void setupPaidServiceCard() {

        paidServiceCard = new TPCommonServiceCardLayout(ShareServiceActivity.this);
        paidServiceCard.getDevNameTv().setText((device.isNVR() || device.isSupportMultiSensor()) ? IpcUtils.getChannelDisplayName(device,channelId) : device.getAlias());
        paidServiceCard.setListener(this);
        paidServiceCard.setStyle(1);
        paidServiceCard.setCurServiceInfo(paidServiceInfo);
        paidServiceCard.setShowExpiredInfo(showExpiredInfo);
        // The paid card is always inserted at the front. If a business card was already present,
        // it shifts to index 1, and businessPageIndex is updated to match.
        cardViews.add(0, paidServiceCard);
        paidPageIndex = 0;
        if (cardViews.size() > 1) {
            businessPageIndex = 1;
        }
    }

    private void setupBusinessServiceCard() {
        businessServiceCard = new TPCommonServiceCardLayout(ShareServiceActivity.this);
        businessServiceCard.getDevNameTv().setText(appContext.getUsername());
        businessServiceCard.setListener(this);
        businessServiceCard.setStyle(3);
        businessServiceCard.setCurServiceInfo(businessServiceInfo);
        businessServiceCard.setShowExpiredInfo(true);
        // The business card is added to the pager only when the brand string equals "fast".
        // Otherwise businessPageIndex keeps its earlier value (-1 after initIntentArgs), and
        // onPageSelected never selects the business branch.
        if ("fast".toLowerCase().equals(getString(R.string.brand_type_tplink))) {
            cardViews.add(businessServiceCard);
            // The index depends on whether the paid card was added first: either 0 when the
            // business card is alone, or 1 when it follows the paid card.
            if (cardViews.size() == 1) {
                businessPageIndex = 0;
            } else {
                businessPageIndex = 1;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_device_add_btn:
                addDeviceToCompanyShare();
                break;
            case R.id.share_device_info_add_btn:
                ShareBusinessDeviceAddActivity.launch(this, deviceId, channelId, businessServiceInfo.getDeviceNum());
                break;
            case R.id.share_service_buy_way_guide_layout:
                buyWayGuideLayout.setVisibility(View.GONE);
                break;
            case R.id.service_operate_tv:
                onServiceOperate();
                break;
            case R.id.service_illustrate_tv:
                CloudServiceAgreementActivity.start(this, 4);
                break;
            case R.id.share_service_device_list_layout:
                ShareBusinessDeviceActivity.launch(this, deviceId, channelId, businessServiceInfo);
                break;
            case R.id.title_bar_right_tv:
                OrderActivity.launch(this, 0, 1);
                break;
            case R.id.title_bar_left_back_iv:
                // The back icon reports RESULT_CODE_DEVICE_SHARE_REFRESH so a caller started for
                // result can refresh its share state.
                setResult(RESULT_CODE_DEVICE_SHARE_REFRESH);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent arguments must be read first, because the device and serviceType decide which
        // card the views build.
        initIntentArgs();
        setContentView(R.layout.activity_share_service);
        initViews();
        requestServiceInfo();
        // This runs after initViews, so its scroll listener replaces the one set in
        // initCenterViews.
        setupImmersiveStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance (single-top) triggers a full reload with the
        // blocking loading dialog. It becomes the current intent, so onResume sees its transfer
        // flag, and its service type picks the card the reload rebuilds; the device stays.
        setIntent(intent);
        serviceType = intent.getIntExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        needsReload = true;
        refreshAllData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from either of these requests reloads both services, since the purchase or
        // transfer may have changed them.
        if ((requestCode == REQUEST_RELOAD_KEY || requestCode == REQUEST_CODE_TRANSFER)) {
            needsReload = true;
            refreshAllData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appContext.appIsLogin()) {
            HashMap<String, String> trackerMap = new HashMap<>();
            trackerMap.put("dety", getDeviceTypeString());
            trackerMap.put("enid", AppPreferences.getPreferenceString(this, "share_pay_entrance_event", ""));
            DataRecordUtils.trackPageShow(DataRecordUtils.getPageName(this), this, appContext.getUsername(), trackerMap);
        }

        // The transfer toast is shown only once. The extra is cleared on the current intent so
        // later resumes do not repeat it.
        if (getIntent().getBooleanExtra("serve_trans", false)) {
            getIntent().putExtra("serve_trans", false);
            showToast(getString(R.string.serve_transfer_succeed));
        }

        paidShareIntroImage1.setImageResource(R.drawable.paid_share_introduce_1);
        // load the remaining intro images slightly later
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paidShareIntroImage2.setImageResource(R.drawable.paid_share_introduce_2);
                paidShareIntroImage3.setImageResource(R.drawable.paid_share_introduce_3);
                paidShareIntroImage4.setImageResource(R.drawable.paid_share_introduce_4);
                paidShareIntroImage5.setImageResource(R.drawable.paid_share_introduce_5);
                paidShareIntroImage6.setImageResource(R.drawable.paid_share_introduce_6);
                paidShareIntroImage7.setImageResource(R.drawable.paid_share_introduce_7);
                paidShareIntroImage8.setImageResource(R.drawable.paid_share_introduce_8);
                paidShareIntroImage9.setImageResource(R.drawable.paid_share_introduce_9);
                if (getString(R.string.brand_type_tplink).equalsIgnoreCase("fast")) {
                    businessShareIntroImage1.setImageResource(R.drawable.business_share_introduce_00);
                    businessShareIntroImage2.setImageResource(R.drawable.business_share_introduce_01);
                    businessShareIntroImage3.setImageResource(R.drawable.business_share_introduce_02);
                    businessShareIntroImage4.setImageResource(R.drawable.business_share_introduce_03);
                    businessShareIntroImage5.setImageResource(R.drawable.business_share_introduce_04);
                    businessShareIntroImage6.setImageResource(R.drawable.business_share_introduce_05);
                } else {
                    paidShareIntroImage10.setImageResource(R.drawable.paid_share_introduce_10);
                    if (getString(R.string.brand_type_mercury).equalsIgnoreCase("fast")) {
                        paidShareIntroImage11.setImageResource(R.drawable.paid_share_introduce_11);
                        paidShareIntroImage12.setImageResource(R.drawable.paid_share_introduce_12);
                        paidShareIntroImage13.setImageResource(R.drawable.paid_share_introduce_13);
                        paidShareIntroImage14.setImageResource(R.drawable.paid_share_introduce_14);
                        paidShareIntroImage15.setImageResource(R.drawable.paid_share_introduce_15);
                    }
                }
            }
        }, 32);
    }

    public String getDeviceTypeString() {
        // Type 0 is reported as "ipc", and every other type as "nvr".
        return device == null || device.getType() == 0 ? "ipc" : "nvr";
    }

    @Override
    public void onOperateClick() {

        onServiceOperate();
    }

    @Override
    public void onTimeLeftClick() {

    }

    @Override
    public void onEnableClick() {

        if (serviceType == 3) {
            updateBuyWayImage();
        } else {
            // Upgrading from the card requires at least one whole remaining day as computed by
            // getRemainingDays. Otherwise the user is offered a purchase through onServiceOperate
            // instead.
            if (getRemainingDays() >= 1L) {
                MealSelectActivity.launch(this, device.getDeviceID(), channelId, 2);
            } else {
                TipsDialog.newInstance(getString(R.string.paid_share_upgrade_time_not_sufficient), null, false, false)
                        .setButton(1, getString(R.string.common_cancel))
                        .setButtonText(2, getString(R.string.paid_share_upgrade_buy),
                                R.color.theme_highlight_on_bright_bg)
                        .setButtonClickListener((buttonIFD, tipsDialog) -> {
                            if (buttonIFD == 2) {
                                onServiceOperate();
                            }
                            tipsDialog.dismiss();
                        })
                        .show(getSupportFragmentManager(), TAG);
            }
        }
    }

    @Override
    public void onUnuseClick() {

        HashMap<String, String> map = new HashMap<>();
        DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_products), getString(R.string.action_click), appContext.getUsername(), this, map);
        CloudMealListActivity.start(this, new ArrayList<CloudStorageServiceInfo>(), deviceId, channelId, serviceType);
    }

    @Override
    public void onRefreshClick() {

        refreshAllData();
    }

    @Override
    public void onSettingClick() {

    }

    @Override
    public void onItemClick(int position) {
        ShareBusinessDeviceActivity.launch(this, deviceId, channelId, businessServiceInfo);
    }

    /**
     * This starter does not pass a service type, so initIntentArgs derives it from company-share
     * membership.
     */
    public static void start(Activity activity, long deviceId, int channelId, boolean showExpiredInfo) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(SHOW_EXPIRED_INFO, showExpiredInfo);
        activity.startActivity(intent);
    }

    public static void startWithServiceType(Activity activity, long deviceId, int channelId, int serviceType, boolean showExpiredInfo) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        intent.putExtra(SHOW_EXPIRED_INFO, showExpiredInfo);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, long deviceId, int channelId, int serviceType, boolean showExpiredInfo) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        intent.putExtra(SHOW_EXPIRED_INFO, showExpiredInfo);
        activity.startActivityForResult(intent, REQUEST_CODE_TIME_COMPONENT_TRANSFER);
    }

    /**
     * This starter passes no device id, so the device lookup in initIntentArgs gets id 0.
     */
    public static void startForResultByType(Activity activity, int serviceType) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        activity.startActivityForResult(intent, REQUEST_CODE_TIME_COMPONENT_TRANSFER);
    }

    public static void startByType(Activity activity, int serviceType) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        activity.startActivity(intent);
    }

    /**
     * The "serve_trans" flag makes onResume show the transfer-succeeded toast once.
     */
    public static void startTransferred(Activity activity, int serviceType) {

        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_KEY_SERVICE_TYPE, serviceType);
        intent.putExtra("serve_trans", true);
        activity.startActivity(intent);
    }

    private void onPaidServiceInfoEvent(IPCAppEvent event) {

        // When needsReload is set, the request showed a blocking loading dialog instead of the
        // card's own loading state, so that dialog is closed here.
        if (needsReload) {
            dismissLoading();
            needsReload = false;
        }

        // param0 == 0 marks success. Any other value shows the card's failure state and hides the
        // operate button.
        if (event.param0 == 0) {
            requestLatestServiceInfo();
            operateTv.setVisibility(View.VISIBLE);
            paidServiceCard.setLoadState(2);
            // A negative channelId, meaning no channel was passed, is queried as channel 0, the
            // same as in the request.
            paidServiceInfo = appContext.paidShareGetCurServiceInfo(device.getCloudDeviceID(), channelId >= 0 ? channelId
                : 0);
            updatePaidServiceCard(paidServiceInfo.getState(), cardsRebuilt);
            // The second card is added only once per request cycle. cardsRebuilt is reset in
            // requestServiceInfo, and it also makes later updates touch only the card (justCard)
            // instead of the title and operate text.
            if (!cardsRebuilt && (paidServiceInfo.getState() == 3 ||
                    paidServiceInfo.getState() == 5 ||
                    paidServiceInfo.getState() == 0)) {
                cardsRebuilt = true;
                setupBusinessServiceCard();
                cardPagerAdapter.notifyDataSetChanged();
                requestBusinessShareService();
            }
        } else {
            paidServiceCard.setLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    /**
     * After a successful load, the service info is fetched again with needsReload set, so the
     * follow-up request uses the loading dialog.
     */
    private void onPaidShareLoadEvent(IPCAppEvent event) {

        dismissLoading();
        if (event.param0 == 0) {
            needsReload = true;
            requestPaidShareServiceInfo();
        } else {
            paidServiceCard.setLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    private void onBusinessServiceInfoEvent(IPCAppEvent event) {

        if (needsReload) {
            dismissLoading();
            needsReload = false;
        }

        if (event.param0 == 0) {
            operateTv.setVisibility(View.VISIBLE);
            businessServiceCard.setLoadState(2);
            businessServiceInfo = appContext.cloudStorageGetCurrentCompanyShareService();
            updateBusinessServiceCard(businessServiceInfo.getState(), cardsRebuilt);
            // This needs a real device (deviceId != 0). The paid card is added when the business
            // service has state 3 or the device is not in the company share. After it is added,
            // the pager stays on the business page even though the paid card is inserted at index
            // 0.
            if (!cardsRebuilt && deviceId != 0 && (businessServiceInfo.getState() == 3 ||
                    !appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId))) {
                cardsRebuilt = true;
                setupPaidServiceCard();
                cardPagerAdapter.notifyDataSetChanged();
                // setupPaidServiceCard has just moved the business card to index 1, so the
                // business index is reselected. Otherwise the pager would show the newly inserted
                // paid card.
                mealPager.setCurrentItem(businessPageIndex);
                requestPaidShareServiceInfo();
            }
            // The device views are bound only after a successful business-info response, because
            // they depend on businessServiceInfo and the valid-device list that follows.
            if (device != null) {
                initCurrentDeviceViews();
            }
            initDeviceListViews();
            requestValidDevices();
        } else {
            businessServiceCard.setLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    private void onAddDeviceEvent(IPCAppEvent event) {

        dismissLoading();
        if (event.param0 == 0) {
            // After a successful add, the page switches to the business service and reloads
            // everything.
            serviceType = 3;
            needsReload = true;
            refreshAllData();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onRemoveDeviceEvent(IPCAppEvent event) {

        dismissLoading();
        if (event.param0 == 0) {
            // After a successful removal, the page switches to the paid service, reloads, and
            // opens meal selection with the current default meal id.
            serviceType = 1;
            needsReload = true;
            refreshAllData();
            MealSelectActivity.launchWithProduct(this, device.getDeviceID(), channelId, 1, defaultMealId);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onValidDevicesEvent(IPCAppEvent event) {

        dismissLoading();
        if (event.param0 == 0) {
            // Both calls read businessServiceInfo, so this response must follow a successful
            // business-info response, which is the only place requestValidDevices is called.
            updatePaidCardVisibility();
            updateBusinessViews();
        } else {
            deviceListLayout.setVisibility(View.GONE);
            businessListVisible = false;
        }
    }

    private void onLatestServiceInfoEvent(IPCAppEvent event) {

        if (event.param0 == 0) {
            defaultMealId = event.param1;
        }
    }

    private void onServiceOperate() {

        recordPayEntranceEvent();

        if (serviceType == 3) {
            updateBuyWayImage();
        } else {
            // Any state other than 1 leads to the company-share choices below. State 1 goes
            // straight to meal selection.
            if (paidServiceInfo.getState() != 1) {
                // A device already in the company share must be removed from it before joining
                // this service. The dialog confirms that, and button 2 performs the removal.
                if (appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId)) {
                    TipsDialog.newInstance(getString(R.string.business_share_join_video_share_remove_business), null, false, false)
                            .setButton(1, getString(R.string.common_cancel))
                            .setButtonText(2, getString(R.string.share_service_continue_join),
                                    R.color.theme_highlight_on_bright_bg)
                            .setButtonClickListener((buttonIFD, tipsDialog) -> {
                                if (buttonIFD == 2) {
                                    removeDeviceFromCompanyShare();
                                }
                                tipsDialog.dismiss();
                            })
                            .show(getSupportFragmentManager(), TAG);
                } else {
                    // Joining the company share is offered only while the business service has
                    // state 1 and has a free device slot. businessShareDevices is filled only by
                    // updateBusinessViews in its default branch, so it is still null when no
                    // valid-devices request has succeeded.
                    if (businessServiceInfo != null && businessServiceInfo.getState() == 1 && businessShareDevices != null
                            && businessShareDevices.size() < businessServiceInfo.getDeviceNum()) {
                        TipsDialog.newInstance(getString(R.string.business_share_join_business_content), null, false, false)
                                .setButton(1, getString(R.string.business_share_not_join_business))
                                .setButtonText(2, getString(R.string.business_share_join_business),
                                        R.color.theme_highlight_on_bright_bg)
                                .setButtonClickListener((buttonIFD, tipsDialog) -> {
                                    if (buttonIFD == 2) {
                                        addDeviceToCompanyShare();
                                    } else if (buttonIFD == 1) {
                                        MealSelectActivity.launchWithProduct(this, device.getDeviceID(), channelId, 1, defaultMealId);
                                    }
                                    tipsDialog.dismiss();
                                })
                                .show(getSupportFragmentManager(), TAG);
                    } else {
                        MealSelectActivity.launchWithProduct(this, device.getDeviceID(), channelId, 1, defaultMealId);
                    }
                }
            } else {
                MealSelectActivity.launchWithProduct(this, device.getDeviceID(), channelId, 1, defaultMealId);
            }
        }
    }

    private void updateBuyWayImage() {
        // The guide image follows the business state. Values 5 and any unknown value share the
        // first image.
        switch (businessServiceInfo.getState()) {
            case 1:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase2);
                break;
            case 3:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase3);
                break;
            case 5:
            default:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase1);
        }
        Rect rect = new Rect();
        centerLayout.getLocalVisibleRect(rect);
        int centerHeightOffset = rect.bottom - rect.top;
        // This exact match means the bottom of the center layout is already reached, so the guide
        // is shown at once. Otherwise the guide is deferred until the scroll listener sees the
        // target range.
        if ((centerLayout.getMeasuredHeight() == centerHeightOffset + scrollView.getScrollY())) {
            showBuyWayGuide();
        } else {
            pendingGuideAnimation =  true;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // scrollReset is set before scrolling so that the top-snap in the scroll
                    // listener does not undo this programmatic scroll to the buy-way section.
                    scrollReset = true;
                    scrollView.scrollTo(scrollView.getScrollX(), centerLayout.getMeasuredHeight());
                }
            });
        }
    }

    private void showBuyWayGuide() {

        Rect rect = new Rect();
        buyWayLayout.getGlobalVisibleRect(rect);
        // The guide's bottom margin is the distance from the buy-way section's top to the screen
        // bottom, plus 8 dp. For example, a 2000 px screen with the section at top 1500 gives 500
        // px + 8 dp, which puts the guide just above the section.
        int graveHeight = DeviceUtils.getScreenSize(this)[1] - rect.top;
        (( ConstraintLayout.LayoutParams) (buyWayGuideIv.getLayoutParams())).bottomMargin = graveHeight + DeviceUtils
                .dpToPx(8, this);
        buyWayGuideIv.requestLayout();
        buyWayGuideLayout.setVisibility(View.VISIBLE);

        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        buyWayGuideLayout.startAnimation(animation);
    }

    private void recordPayEntranceEvent() {

        HashMap<String, String> map = new HashMap<>();
        map.put("dety", getDeviceTypeString());
        map.put("enid", AppPreferences.getPreferenceString(this, "share_pay_entrance_event", ""));
        String page = DataRecordUtils.getPageName(this);
        // The event is recorded only when the page has a non-empty name. The key is built as page
        // + "." + pay operand + "." + click action.
        if (page != null && !page.isEmpty()) {
            DataRecordUtils.trackActivityEvent(page.concat(".").concat(getString(R.string.operands_pay)) +
                    ".".concat(getString(R.string.action_click)), appContext.getUsername(), this, map);
        }
    }

    private void requestServiceInfo() {

        // This allows the service-info events to add the other card once more after a refresh.
        cardsRebuilt = false;
        if (serviceType == 3) {
            requestBusinessShareService();
        } else {
            requestPaidShareServiceInfo();
        }
    }

    private void requestPaidShareServiceInfo() {

        paidServiceInfoEventId = appContext.paidShareReqGetServiceInfo(device.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
        // A negative id means the request was not sent. In that case the card shows its failure
        // state, and no response event will arrive.
        if (paidServiceInfoEventId < 0) {
            paidServiceCard.setLoadState(1);
        } else {
            // A reload shows a blocking dialog. A first load shows the card's in-card loading
            // state and hides the operate button until the response.
            if (needsReload) {
                showLoading(null);
            } else {
                paidServiceCard.setLoadState(0);
                operateTv.setVisibility(View.GONE);
            }
        }
    }

    private void requestBusinessShareService() {

        businessServiceEventId = appContext.cloudStorageReqGetCurrentCompanyShareService();
        if (businessServiceEventId < 0) {
            businessServiceCard.setLoadState(1);
        } else {
            if (needsReload) {
                showLoading(null);
            } else {
                businessServiceCard.setLoadState(0);
                operateTv.setVisibility(View.GONE);
            }
        }
    }

    private void requestLatestServiceInfo() {

        // The response only updates defaultMealId. A failed request leaves the earlier value in
        // place.
        latestServiceInfoEventId = appContext.cloudStorageReqGetLatestServiceInfo(device.getCloudDeviceID(),
                channelId >= 0 ? channelId : 0);
    }

    private void requestValidDevices() {

        validDevicesEventId = appContext.cloudStorageReqGetValidDevicesOfCompanyShare();
        // A negative id is treated as an error code and shown to the user.
        if (validDevicesEventId < 0) {
            showToast(appContext.getErrorMessage(validDevicesEventId));
        } else {
            showLoading(null);
        }
    }

    private void addDeviceToCompanyShare() {

        // Adding is refused when the company share already holds its device limit.
        if (businessShareDevices.size() >= businessServiceInfo.getDeviceNum()) {
            TipsDialog.newInstance(getString(R.string.business_share_device_max_count),
                    null, false, false)
                    .setButtonText(2, getString(R.string.common_known),
                            R.color.theme_highlight_on_bright_bg)
                    .setButtonClickListener((buttonIFD, tipsDialog) -> tipsDialog.dismiss())
                    .show(getSupportFragmentManager(), TAG);
            return;
        }
        ArrayList<BusinessShareDeviceBean> devices = new ArrayList<>();
        // Only the current device and channel are added. The count passed equals the list size,
        // which is 1.
        devices.add(new BusinessShareDeviceBean(device.getCloudDeviceID(), deviceId, channelId));
        addDeviceEventId = appContext.cloudStorageReqAddValidDevicesInCompanyShare(devices, devices.size());
        if (addDeviceEventId < 0) {
            showToast(appContext.getErrorMessage(addDeviceEventId));
        } else {
            showLoading(null);
        }
    }

    private void removeDeviceFromCompanyShare() {

        ArrayList<BusinessShareDeviceBean> devices = new ArrayList<>();
        devices.add(new BusinessShareDeviceBean(device.getCloudDeviceID(), deviceId, channelId));
        removeDeviceEventId = appContext.cloudStorageReqDeleteValidDevicesInCompanyShare(devices, devices.size());
        if (removeDeviceEventId < 0) {
            showToast(appContext.getErrorMessage(removeDeviceEventId));
        } else {
            showLoading(null);
        }
    }

    private long getRemainingDays() {
        if (serviceType == 3) {
            // Both branches compute the same thing for the selected service: (end stamp in seconds
            // − (service end stamp in seconds − remaining time)) divided by 86400, with integer
            // division. For example, an end stamp of 864000000 ms (864000 s), a service end stamp
            // of 432000000 ms (432000 s) and a remaining time of 0 give 864000 − 432000 = 432000
            // s, which is 5 days. A partial day is truncated toward zero, so anything under 86400
            // s yields 0.
            return (businessServiceInfo.getEndTimeStamp() / 1000 - (businessServiceInfo.getServiceEndTimeStamp() / 1000 - businessServiceInfo.getRemainTime())) / (60 * 60 * 24);
        }
        return (paidServiceInfo.getEndTimeStamp() / 1000 - (paidServiceInfo.getServiceEndTimeStamp() / 1000 - paidServiceInfo.getRemainTime())) / (60 * 60 * 24);
    }

    private void updatePaidCardVisibility() {

        // The current-device card applies only to a real device that is not in the company share
        // while the business service has state 1. paidCardVisible keeps the decision so
        // updateTitleAndIntro can restore it on page changes.
        if (deviceId != 0 && !appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId)
                && businessServiceInfo.getState() == 1) {
            // The card is shown now only if the business page is on screen. Otherwise it stays
            // hidden until onPageSelected calls updateTitleAndIntro.
            currentDeviceLayout.setVisibility(mealPager.getCurrentItem() == businessPageIndex ? View.VISIBLE : View.GONE);
            paidCardVisible = true;
        } else {
            currentDeviceLayout.setVisibility(View.GONE);
            paidCardVisible = false;
        }
    }

    private void updateBusinessViews() {

        businessListVisible = true;
        switch (businessServiceInfo.getState()) {
            case 5:
                businessListVisible = false;
                deviceListLayout.setVisibility(View.GONE);
                break;
            case 3:
                deviceListLayout.setVisibility(mealPager.getCurrentItem() == businessPageIndex ? View.VISIBLE : View.GONE);
                deviceInfoTitleTv.setText(R.string.share_service_device_manage);
                ViewUtils.setViewsVisibility(View.GONE, businessShareAddBtn, deviceInfoAddTv, deviceContentLayout);
                businessMoreIv.setVisibility(View.VISIBLE);
                break;
            default:
                deviceListLayout.setVisibility(mealPager.getCurrentItem() == businessPageIndex ? View.VISIBLE : View.GONE);
                businessShareDevices = appContext.devGetBusinessValidDeviceList();
                // The current device is moved to the front so it appears among the first rows
                // shown.
                BusinessShareHelper.moveDeviceToFront(businessShareDevices, deviceId, channelId);
                if (businessShareDevices == null || businessShareDevices.isEmpty()) {
                    deviceInfoTitleTv.setText(R.string.share_service_device_info_default);
                    ViewUtils.setViewsVisibility(View.GONE, businessMoreIv, deviceInfoAddTv, deviceContentLayout);
                    businessShareAddBtn.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.setViewsVisibility(View.VISIBLE, businessMoreIv, deviceInfoAddTv, deviceContentLayout);
                    businessShareAddBtn.setVisibility(View.GONE);
                    deviceInfoTitleTv.setText(getString(R.string.share_service_device_info, businessShareDevices.size()));
                    // The add hint shows the free slots as the limit minus the devices in use. For
                    // example, a limit of 10 with 3 devices shows 7.
                    deviceInfoAddTv.setText(getString(R.string.share_service_device_info_add, businessServiceInfo.getDeviceNum() - businessShareDevices.size()));
                    // At most four devices are shown inline. The full list opens from the list
                    // layout's click.
                    if (businessShareDevices.size() < 4) {
                        deviceAdapter.setItems(businessShareDevices);
                    } else {
                        deviceAdapter.setItems(businessShareDevices.subList(0, 4));
                    }
                }
                break;
        }
        // The gap above the list depends on whether the current-device card sits above it: 6 dp
        // when the card is gone, and 24 dp when it is visible.
        if (deviceListLayout.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams lp = ( ConstraintLayout.LayoutParams) deviceListLayout.getLayoutParams();
            if (currentDeviceLayout.getVisibility() == View.GONE) {
                lp.topMargin = DeviceUtils.dpToPx(6, this);
            } else {
                lp.topMargin = DeviceUtils.dpToPx(24, this);
            }
            deviceListLayout.setLayoutParams(lp);
        }
    }

    private void updateBusinessServiceCard(int state, boolean justCard) {

        businessServiceCard.setCurServiceInfo(businessServiceInfo);

        // The hint flag and the title are updated only on a full update, not on a card-only
        // refresh. The flag is cleared for state 3 and set for any other state.
        if (!justCard) {
            if (businessServiceInfo.getState() == 3) {
                if (BusinessShareHelper.isBusinessInvalidHintShown()) {
                    BusinessShareHelper.setBusinessInvalidHintShown(false);
                }
            } else {
                if (!BusinessShareHelper.isBusinessInvalidHintShown()) {
                    BusinessShareHelper.setBusinessInvalidHintShown(true);
                }
            }
            titleBar.setCenterText(getString(R.string.share_business_share));
        }
        // State 1 uses card style 0 with the extend text. States 3, 0 and 5 use style 1, and each
        // gets its own operate text. Any other state leaves the card as it is.
        switch (state) {
            case 1:
                businessServiceCard.updateCard(0, false);
                if (!justCard) {
                    operateTv.setText(R.string.service_operate_extend);
                }
                break;
            case 3:
                businessServiceCard.updateCard(1, false);
                if (!justCard) {
                    operateTv.setText(R.string.service_meal_operate_continue);
                }
                break;
            case 0:
                businessServiceCard.updateCard(1, false);
                if (!justCard) {
                    operateTv.setText(R.string.business_share_upgrade);
                }
                break;
            case 5:
                businessServiceCard.updateCard(1, false);
                if (!justCard) {
                    operateTv.setText(R.string.business_share_upgrade);
                }
                break;
            default:
                break;
        }
    }

    private void updatePaidServiceCard(int state, boolean justCard) {

        paidServiceCard.setCurServiceInfo(paidServiceInfo);
        // For any other brand, justCard is forced to false. As a result, the operate text and the
        // title are always updated even when only the card was meant to change.
        if (!"fast".toLowerCase().equals(getString(R.string.brand_type_tplink))) {
            justCard = false;
        }
        switch (state) {
            case 1: {
                paidServiceCard.updateCard(0, false);
                if (!justCard) {
                    operateTv.setText(R.string.service_operate_extend);
                    titleBar.setCenterText(getString(R.string.paid_share_privilege_title));
                }
                break;
            }
            case 3:
                paidServiceCard.updateCard(1, false);
                if (!justCard) {
                    // For state 3, the operate text depends on whether the caller asked to show
                    // expired info.
                    operateTv.setText(showExpiredInfo ? R.string.service_meal_operate_continue : R.string.paid_share_upgrade);
                    titleBar.setCenterText(getString(R.string.paid_share_title));
                }
                break;
            case 0:
                paidServiceCard.updateCard(1, false);
                if (!justCard) {
                    operateTv.setText(R.string.paid_share_upgrade);
                    titleBar.setCenterText(getString(R.string.paid_share_title));
                }
                break;
            case 5:
                paidServiceCard.updateCard(1, false);
                if (!justCard) {
                    operateTv.setText(R.string.paid_share_upgrade);
                    titleBar.setCenterText(getString(R.string.paid_share_title));
                }
                break;
            default:
                break;
        }
    }

    private void updateTitleAndIntro() {

        // Paid (1) hides every business-only section. Business (3) shows the buy-way section and
        // restores the device cards from the last computed visibility flags.
        if (serviceType == 1) {
            privilegeTv.setText(R.string.paid_share_privilege);
            introduceTv.setText(R.string.paid_share_introduce);
            ViewUtils.setViewsVisibility(View.GONE, currentDeviceLayout, deviceListLayout, buyWayLayout, businessShareAdLayout);
            ViewUtils.setViewsVisibility(View.VISIBLE, paidShareAdLayout, adLayout);

        } else if (serviceType == 3) {
            privilegeTv.setText(R.string.business_share_privilege);
            introduceTv.setText(R.string.business_share_introduce);
            ViewUtils.setViewsVisibility(View.VISIBLE, buyWayLayout, businessShareAdLayout);
            ViewUtils.setViewsVisibility(View.GONE, paidShareAdLayout, adLayout);
            currentDeviceLayout.setVisibility(paidCardVisible ? View.VISIBLE : View.GONE);
            deviceListLayout.setVisibility(businessListVisible ? View.VISIBLE : View.GONE);

            if (deviceListLayout.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams lp = ( ConstraintLayout.LayoutParams) deviceListLayout.getLayoutParams();
                if (currentDeviceLayout.getVisibility() == View.GONE) {
                    lp.topMargin = DeviceUtils.dpToPx(6, this);
                } else {
                    lp.topMargin = DeviceUtils.dpToPx(24, this);
                }
                deviceListLayout.setLayoutParams(lp);
            }
        }
        // This runs after either branch so the introduce link is always underlined. It re-reads
        // the text just set.
        introduceTv.setText(DeviceUtils.underlineText(introduceTv.getText().toString()));
    }

    private void rebuildCards() {

        // The cards are cleared and only the one for the current serviceType is re-added. The
        // second card comes back only after its service-info event, because requestServiceInfo
        // resets cardsRebuilt.
        cardViews.clear();
        if (serviceType == 3) {
            setupBusinessServiceCard();
        } else {
            setupPaidServiceCard();
        }
        cardPagerAdapter.notifyDataSetChanged();
    }

    class CardPagerAdapter extends PagerAdapter {

        /**
         * This is the activity's own cardViews list, not a copy, so changes made through
         * setup*Card are seen after notifyDataSetChanged.
         */
        private List<View> views;

        public CardPagerAdapter(List<View> views) {

            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged. This is required because rebuildCards replaces the view
            // instances in the shared list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }

    private void refreshPages() {
        if (getString(R.string.brand_type_tplink).equalsIgnoreCase("fast")) {
            updateTitleBarStyle(true);
        }
        rebuildCards();
        updateTitleAndIntro();
    }

    private void refreshAllData() {

        // The pages must be rebuilt before the request, since the requests set the load state on
        // the newly created card instances.
        refreshPages();
        requestServiceInfo();
    }

    private void updateTitleBarStyle(boolean isLightMode) {

        // The light style gives an opaque white bar with dark text. The dark style gives a
        // transparent bar with white text over the header. In both, the business service hides the
        // orders entry, and a paid service in state 1 uses the privilege title.
        if (isLightMode) {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this).setRightTextColorAndListener(getString(R
                    .string.order), getResources().getColor(R.color.text_black_87), this).setCenterText(getString(R.string.paid_share_title),
                    getResources().getColor(R.color.text_black_87));
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.white));
            if (serviceType == 3) {
                titleBar.setCenterText(getString(R.string.share_business_share));
                titleBar.getRightText().setVisibility(View.GONE);
            } else if (paidServiceInfo != null && paidServiceInfo.getState() == 1) {
                titleBar.setCenterText(getString(R.string.paid_share_privilege_title));
            }
        } else {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, this).setCenterText(getString(R.string.paid_share_title),
                    getResources().getColor(R.color.white)).setRightTextColorAndListener(getString(R.string.order), getResources().
                    getColor(R.color.white), this);
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
            if (serviceType == 3) {
                titleBar.setCenterText(getString(R.string.share_business_share));
                titleBar.getRightText().setVisibility(View.GONE);
            } else if (paidServiceInfo != null && paidServiceInfo.getState() == 1) {
                titleBar.setCenterText(getString(R.string.paid_share_privilege_title));
            }
        }
    }
}
