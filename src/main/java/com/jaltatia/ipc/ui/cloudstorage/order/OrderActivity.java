package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Order list with three tabs, finished, unpaid and cancelled, backed by a ViewPager whose page
 * indices equal the tab indices.
 */
public class OrderActivity extends OrderBaseActivity {
    public static final String TAG = OrderActivity.class.getSimpleName();

    private TabView[] tabViews;
    int activeTab;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TabListener[] tabListeners;
    private boolean pendingRefresh;
    private int serviceType;

    /**
     * Implemented by each tab's fragment and registered through setTabListener under its tab
     * index.
     */
    public interface TabListener {
        void onTabActivated();

        void onRefresh();
    }

    private final class TabView {
        private TextView titleView;
        private ImageView divider;

        public TabView(ImageView divider, TextView titleView) {
            this.divider = divider;
            this.titleView = titleView;
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        private void setSelected(boolean selected) {
            divider.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            titleView.setTextColor(getResources().getColor(selected ? R.color.black :
                    R.color.black_60));
        }
    }

    @Nullable
    private Fragment createFragment(int type) {
        switch (type) {
            case 0:
                return OrderFinishFragment.newInstance();
            case 1:
                return OrderPayingFragment.newInstance();
            case 2:
                return OrderCancelFragment.newInstance();
            default:
                return null;
        }
    }

    @Nullable
    private String getTabTag(int index) {
        switch (index) {
            case 0:
                return "order_finish";
            case 1:
                return "order_paying";
            case 2:
                return "order_cancel";
            default:
                return null;
        }
    }

    /**
     * Valid indices are 0 to 2, matching getTabTag; reselecting the active tab does nothing.
     */
    private void setActiveTab(int index) {
        String tag = getTabTag(index);
        if (index < 0 || TextUtils.isEmpty(tag)) {
            Logger.error(TAG, "Invalid set active tab " + index + " , current mode is "
                    + activeTab);
            return;
        }
        if (activeTab == index) {
            return;
        }
        int oldIndex = activeTab;
        activeTab = index;
        // activeTab is -1 before the first selection, when no tab needs to be cleared.
        if (oldIndex != -1) {
            tabViews[oldIndex].setSelected(false);
        }
        tabViews[index].setSelected(true);
        viewPager.setCurrentItem(index);
        // A fragment that has not registered yet cannot be told it is active, so the refresh is
        // flagged for it to pick up through isPendingRefresh.
        if (tabListeners[activeTab] != null) {
            tabListeners[activeTab].onTabActivated();
        } else {
            pendingRefresh = true;
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.order_activity_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.order));
        tabViews[0] = new TabView((ImageView) findViewById(R.id.order_tab_finish_divider_iv),
                (TextView) findViewById(R.id.order_activity_tab_finish_tv));
        tabViews[1] =
                new TabView((ImageView) findViewById(R.id.order_tab_paying_divider_iv),
                        (TextView) findViewById(R.id.order_activity_tab_paying_tv));
        tabViews[2] =
                new TabView((ImageView) findViewById(R.id.order_tab_cancel_divider_iv),
                        (TextView) findViewById(R.id.order_activity_tab_cancel_tv));
        findViewById(R.id.order_finish_layout).setOnClickListener(this);
        findViewById(R.id.order_paying_layout).setOnClickListener(this);
        findViewById(R.id.order_cancel_layout).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.order_viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setActiveTab(0);
                        break;
                    case 1:
                        setActiveTab(1);
                        // Showing the unpaid tab is tracked as a page view only for types 0, 5 and
                        // 1.
                        String pageName = null;
                        switch (serviceType) {
                            case 0:
                                pageName = getString(R.string.unpay_orders_page);
                                break;
                            case 5:
                                pageName = getString(R.string.cloud_ai_unpay_orders_page);
                                break;
                            case 1:
                                pageName = getString(R.string.share_unpay_orders_page);
                                break;
                            default:
                        }
                        if (pageName != null) {
                            HashMap<String, String> params = new HashMap<>();
                            DataRecordUtils.trackPageShow(
                                    pageName,
                                    OrderActivity.this, appContext.getUsername(),
                                    params);
                        }
                        break;
                    case 2:
                        setActiveTab(2);
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The initial tab comes from the order_type extra, so orderType must be 0 to 2.
        setActiveTab(orderType);
    }

    @Override
    protected void initPayState() {
        super.initPayState();

        orderType = getIntent().getIntExtra("order_type", 0);
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        orderServiceType = serviceType;
        // Sizes of tabViews, fragments and tabListeners must stay equal to the three tabs.
        tabViews = new TabView[3];

        activeTab = -1;
        fragments = new ArrayList<>();
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));

        commodityType = 0;
        tabListeners = new TabListener[3];
    }

    public CloudStorageOrderBean.OrderType getOrderType() {
        switch (orderType) {
            case 0:
                return CloudStorageOrderBean.OrderType.OrderFinish;
            case 1:
                return CloudStorageOrderBean.OrderType.OrderPay;
            case 2:
                return CloudStorageOrderBean.OrderType.OrderCancel;
            default:
                return CloudStorageOrderBean.OrderType.OrderFinish;
        }
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1602) {
            // Both results refresh the current tab; only 70101 also reports a deletion. The
            // current tab's listener must already be registered.
            if (resultCode == 70101) {
                showToast(getString(R.string.order_delete_success));
                tabListeners[activeTab].onRefresh();
            } else if (resultCode == 70201) {
                tabListeners[activeTab].onRefresh();
            }
        }
    }

    /**
     * Does not call super, so back goes to the service page for types 0, 5, 1 and 3 and does
     * nothing for any other type.
     */
    @Override
    public void onBackPressed() {
        switch (serviceType) {
            case 0:
                CloudServiceActivity.startWithRefresh(this, true);
                break;
            case 5:
                CloudAIServiceActivity.startWithRefresh(this, true);
                break;
            case 1:
                ShareServiceActivity.startByType(OrderActivity.this, 1);
                break;
            case 3:
                ShareServiceActivity.startByType(OrderActivity.this, 3);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.order_finish_layout:
                setActiveTab(0);
                break;
            case R.id.order_paying_layout:
                setActiveTab(1);
                break;
            case R.id.order_cancel_layout:
                setActiveTab(2);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPayState();
        setContentView(R.layout.activity_order);
        initViews();
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void setTabListener(int index, TabListener listener) {
        this.tabListeners[index] = listener;
    }

    public static void launch(Activity activity, int orderType, int serviceType) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }
}
