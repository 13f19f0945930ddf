package com.jaltatia.ipc.producer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the bottom-tab setup of the main screen as parallel arrays indexed by configuration
 * position; each entry maps to a fixed tab slot through CONFIG_TAB.
 */
public class BaseMainProducer {

    /**
     * Slots 0 to 4 are reserved in mTabs; CONFIG_TAB values must stay below this or initTab throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int TAB_NUM = 5;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MainProducer INSTANCE;

    public TabItem[] getTabs() {
        return mTabs;
    }

    protected TabItem[] mTabs;

    /**
     * Pairs a tab's icon and label, switching both between active and inactive looks together.
     */
    final public class TabItem {

        private final static int sActiveColorID = R.color.devicelist_tab_active;
        private final static int sInActiveColorID = R.color.black_80;

        private ImageView mIv;
        private TextView mTv;
        private int mActiveResID;
        private int mInactiveResID;

        public TabItem(ImageView iv, TextView tv) {
            mIv = iv;
            mTv = tv;
        }

        /**
         * Shows the inactive icon right away, so every tab starts unselected until setActive(true)
         * is called.
         */
        public TabItem(ImageView iv, TextView tv, int activeResID, int inactiveResID) {
            mIv = iv;
            mTv = tv;
            mActiveResID = activeResID;
            mInactiveResID = inactiveResID;
            mIv.setImageResource(mInactiveResID);
        }

        public void setActive(boolean active) {
            mIv.setImageResource(active ? mActiveResID : mInactiveResID);
            mTv.setTextColor(IPCApplication.instance.getResources()
                    .getColor(active ? sActiveColorID : sInActiveColorID));
        }
    }

    /**
     * Lazily creates the single MainProducer; the second null check inside the lock stops two
     * threads from each building one.
     */
    public static MainProducer getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseMainProducer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MainProducer();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reads the brand string at construction, so IPCApplication.instance must already be set when
     * getInstance is first called.
     */
    protected BaseMainProducer() {
        if ("fast".equalsIgnoreCase(IPCApplication.instance.getString(R.string.brand_type_tplink))){
            // Only the "fast" brand gets the discover tab, at slot 2; the other brand leaves slot
            // 2 empty in mTabs.
            CONFIG_TAB = new int[]{
                    0, 1, 3, 2
            };
            // All five arrays are parallel: entry i in each describes the same tab, so they must
            // keep equal length and order.
            CONFIG_STAB = new String[]{
                    "device_list",
                    "message",
                    "mine",
                    "discover"
            };
            CONFIG_SFRAGMENT = new String[]{
                    "com.jaltatia.ipc.ui.devicelist.DeviceListFragment",
                    "com.jaltatia.ipc.ui.message.MessageFragment",
                    "com.jaltatia.ipc.ui.mine.MineFragment",
                    "com.jaltatia.tpdiscover.DiscoverFragment"
            };
            CONFIG_ACTIVE_DRAWABLE = new int[]{
                    R.drawable.main_tab_device_list_active,
                    R.drawable.main_tab_message_active,
                    R.drawable.main_tab_mine_active,
                    R.drawable.main_tab_discover_active
            };
            CONFIG_INACTIVE_DRAWABLE = new int[]{
                    R.drawable.main_tab_device_list_inactive,
                    R.drawable.main_tab_message_inactive,
                    R.drawable.main_tab_mine_inactive,
                    R.drawable.main_tab_discover_inactive
            };
        }else {
            CONFIG_TAB = new int[]{
                    0, 1, 3
            };
            CONFIG_STAB = new String[]{
                    "device_list",
                    "message",
                    "mine"
            };
            CONFIG_SFRAGMENT = new String[]{
                    "com.jaltatia.ipc.ui.devicelist.DeviceListFragment",
                    "com.jaltatia.ipc.ui.message.MessageFragment",
                    "com.jaltatia.ipc.ui.mine.MineFragment"
            };
            CONFIG_ACTIVE_DRAWABLE = new int[]{
                    R.drawable.main_tab_device_list_active,
                    R.drawable.main_tab_message_active,
                    R.drawable.main_tab_mine_active
            };
            CONFIG_INACTIVE_DRAWABLE = new int[]{
                    R.drawable.main_tab_device_list_inactive,
                    R.drawable.main_tab_message_inactive,
                    R.drawable.main_tab_mine_inactive
            };
        }
        // Sized for every slot rather than the configured count, because CONFIG_TAB values are
        // used directly as indexes.
        mTabs = new TabItem[TAB_NUM];
    }

    private int[] CONFIG_TAB;
    private String[] CONFIG_STAB;
    private String[] CONFIG_SFRAGMENT;
    private int[] CONFIG_ACTIVE_DRAWABLE;
    private int[] CONFIG_INACTIVE_DRAWABLE;

    protected String[] getConfigureSTab() {
        return CONFIG_STAB;
    }

    protected String[] getConfigureSFragment() {
        return CONFIG_SFRAGMENT;
    }

    protected int[] getConfigureTab() {
        return CONFIG_TAB;
    }

    protected int[] getActiveDrawable() {
        return CONFIG_ACTIVE_DRAWABLE;
    }

    protected int[] getInactiveDrawable() {
        return CONFIG_INACTIVE_DRAWABLE;
    }

    protected final static String PACKAGE_NAME = "com.jaltatia.ipc";

    /**
     * Builds an id name such as "main_activity_tab_message_iv"; any class other than ImageView or
     * TextView maps to the "_layout" suffix.
     */
    private int getViewId(String tab, Class<?> tClass) {
        StringBuilder initResId = new StringBuilder("main_activity_tab_" + tab);
        if (tClass.getSimpleName().equals(ImageView.class.getSimpleName())) {
            initResId.append("_iv");
        } else if (tClass.getSimpleName().equals(TextView.class.getSimpleName())) {
            initResId.append("_tv");
        } else {
            initResId.append("_layout");
        }
        // getIdentifier returns 0 when no resource of that name exists, and findViewById(0) then
        // yields null.
        return IPCApplication.instance.getResources()
                .getIdentifier(initResId.toString(), "id", IPCApplication.instance.getPackageName());
    }

    /**
     * Derives a name like "main_tab_mine_active"; returns 0 when the drawable is missing.
     */
    private int getDrawableResource(String tab, boolean active) {
        StringBuilder drawable = new StringBuilder("main_tab_" + tab + (active ? "_active" : "_inactive"));
        return IPCApplication.instance.getResources().getIdentifier(drawable.toString(), "drawable", IPCApplication.instance.getPackageName());
    }

    /**
     * Does nothing for any activity other than MainActivity; that activity must implement
     * View.OnClickListener or the cast below throws.
     */
    public void initTab(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        int[] configureTab = getConfigureTab();
        for (int index = 0; index < configureTab.length; index++) {
            int tabIndex = configureTab[index];
            String tab = getConfigureSTab()[index];
            // Position index selects names and drawables, while tabIndex selects the slot, e.g.
            // index 2 ("mine") fills mTabs[3].
            mTabs[tabIndex] = new TabItem((ImageView) activity.findViewById(getViewId(tab, ImageView.class)),
                    (TextView) activity.findViewById(getViewId(tab, TextView.class)),
                    getActiveDrawable()[index], getInactiveDrawable()[index]);
            ViewGroup group = (ViewGroup) activity.findViewById(getViewId(tab, ViewGroup.class));
            // Tab layouts are shown here, so a tab left out of the configuration keeps its
            // layout's initial visibility.
            group.setVisibility(View.VISIBLE);
            group.setOnClickListener((View.OnClickListener) activity);
        }
    }

    /**
     * Looks up the slot in CONFIG_TAB and instantiates the matching class reflectively; returns
     * null for an unconfigured slot or any reflection failure.
     */
    public Fragment buildFragment(int tab) {
        Fragment fragment = null;
        try {
            String[] sFragments = getConfigureSFragment();
            for (int i = 0; i < sFragments.length; i++) {
                if (getConfigureTab()[i] == tab) {
                    // each tab fragment is created through its static newInstance()
                    Class<?> clazz = Class.forName(getConfigureSFragment()[i]);
                    Method method = clazz.getMethod("newInstance");
                    // The receiver argument is ignored for a static method, so passing the class
                    // object works.
                    fragment = (Fragment) method.invoke(clazz);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public void refreshFragmentView(BaseActivity activity, String fragmentTag, int delay) {
        refreshFragmentView(activity, fragmentTag, delay, false);
    }

    public void triggerRefreshFragmentView(BaseActivity activity, String fragmentTag) {
        triggerRefreshFragmentView(activity, fragmentTag, false);
    }

    /**
     * A zero delay refreshes the device list at once; any other delay only marks it for a later
     * refresh.
     */
    public void refreshFragmentView(BaseActivity activity, String fragmentTag, int delay, boolean isRefresh) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment requestFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (requestFragment == null) {
            return;
        }
        // Compared by reference, so only the interned literal, such as the values from
        // getTabFragmentString, matches; an equal string built at runtime falls through.
        if (fragmentTag == "devicelist") {
            DeviceListFragment fragment = (DeviceListFragment) requestFragment;
            if (delay == 0) {
                fragment.refreshDeviceListImmediately();
            } else {
                triggerRefreshFragmentView(activity, fragmentTag);
            }
        } else if (fragmentTag == "message") {
            MessageFragment fragment = (MessageFragment) requestFragment;
            // Hidden message fragments are skipped and do not get this update.
            if (fragment.isVisible()) {
                fragment.updateView(isRefresh);
            }
        }
    }

    /**
     * Sets a flag in the fragment's arguments for it to read later; a fragment created without
     * arguments throws NullPointerException here.
     */
    public void triggerRefreshFragmentView(BaseActivity activity, String fragmentTag, boolean dismissMenu) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment requestFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (requestFragment == null) {
            return;
        }
        requestFragment.getArguments().putBoolean("setting_need_refresh", true);
        if (dismissMenu && requestFragment instanceof DeviceListFragment) {
            ((DeviceListFragment) requestFragment).dismissMoreMenu();
        }
    }

    @Nullable
    public String getTabFragmentString(int tab) {
        // tab indices as used in CONFIG_TAB
        switch (tab) {
            case 0:
                return "devicelist";
            case 1:
                return "message";
            case 3:
                return "mine";
            case 2:
                return "discover";
            default:
                break;
        }
        return null;
    }
}
