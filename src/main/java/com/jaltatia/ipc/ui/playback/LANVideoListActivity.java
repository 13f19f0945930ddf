package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.common.BaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class LANVideoListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, LANVideoListFragment.SelectionListener {

    public final static String TAG = LANVideoListActivity.class.getSimpleName();

    private TabLayout tabLayout;
    private ViewPager videoViewPager;

    private TextView selectAllTv;
    private TextView cancelTv;

    private TextView selectedFilesTv;
    private TextView remainStorageTv;
    private TextView downloadTv;

    private View loadingLayout;
    private View loadFailLayout;
    private View loadSuccessLayout;

    private View downloadLayout;

    private TextView loadFailTv;

    private long deviceId;
    private int channelId;
    private long startTime;
    private long endTime;

    private long freeSpace = 0L;
    private int selectedSize = 0;

    private List<PlaybackSearchVideoItemInfo> allVideos = new ArrayList<>();
    private List<PlaybackSearchVideoItemInfo> timingVideos = new ArrayList<>();
    private List<PlaybackSearchVideoItemInfo> motionVideos = new ArrayList<>();

    private Set<PlaybackSearchVideoItemInfo> selectedItems = new HashSet<>();

    private int requestId;

    private List<LANVideoListFragment> fragments = new ArrayList<>();

    private int listType;

    private int fishEyeMode;
    private int fishInstallMode;

    private IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent albumEvent) {
            // Events for earlier or unrelated requests are ignored. Only a reply to the request
            // stored by requestMediaList updates the screen.
            if (requestId != albumEvent.id) {
                return;
            }

            // view states: 0 loading, 1 failed, 2 success, 3 empty
            if (albumEvent.param0 == 0) {
                // A negative channel id is sent as channel 0, matching the value used in the
                // request.
                allVideos = appContext.albumGetMediaListForChannel(deviceId, listType, channelId < 0 ? 0 : channelId);
                if (allVideos.size() > 0) {
                    // The list can be non-empty before filtering and empty after it, and this
                    // still shows the success state with no items.
                    removeOutOfRangeVideos();
                    updateViewState(2);
                    setupTabs();
                } else {
                    updateViewState(3);
                }
            } else {
                updateViewState(1);
            }
        }
    };


    public static void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // This reads a private field of TabLayout by reflection. If the field is not found,
            // tabStrip stays null and the next line throws.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted with the system display metrics. For example, 12dip at density
        // 3.0 gives 36px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab take an equal share of the strip, with the
            // given margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_video_list);

        // The listener is registered before the request is sent so that the reply cannot be
        // missed. It is removed in onDestroy.
        appContext.registerEventListener(albumEventHandler);

        deviceId = getIntent().getLongExtra("device_id", 0L);
        channelId = getIntent().getIntExtra("channel_id", 0);

        startTime = getIntent().getLongExtra("start_time", 0L);
        endTime = getIntent().getLongExtra("end_time", 0L);

        listType = getIntent().getIntExtra("extra_list_type", -1);

        fishEyeMode = getIntent().getIntExtra("extra_fish_eye_mode", 4);
        fishInstallMode = getIntent().getIntExtra("extra_fish_install_mode", 0);

        freeSpace = new File(StoragePaths.CAMERA_DIR).getFreeSpace();

        initViews();
        requestMediaList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(albumEventHandler);
    }

    private void initViews() {

        tabLayout = findViewById(R.id.tab_layout);
        videoViewPager = findViewById(R.id.video_view_pager);

        selectAllTv = findViewById(R.id.select_all_tv);
        cancelTv = findViewById(R.id.cancel_tv);

        selectedFilesTv = findViewById(R.id.selected_files_tv);
        remainStorageTv = findViewById(R.id.remain_storage_tv);
        downloadTv = findViewById(R.id.download_tv);

        loadingLayout = findViewById(R.id.loading_layout);
        loadFailLayout = findViewById(R.id.load_fail_layout);
        loadSuccessLayout = findViewById(R.id.load_success_layout);

        loadFailTv = findViewById(R.id.load_fail_tv);

        downloadLayout = findViewById(R.id.download_layout);

        selectAllTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);

        downloadTv.setEnabled(false);

        showSelectedSummary(DeviceUtils.formatBytes(selectedSize * 8L));
    }

    private void setupTabs() {

        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);

        // item types: 1 timing, 2 motion; NVR items carry them as bit flags
        for (PlaybackSearchVideoItemInfo itemInfo : allVideos) {

            // A non-NVR item matches only its exact type. An NVR item can set both bits and then
            // appears in both the timing and motion lists.
            if (itemInfo.getType() == 1
                    || (deviceBean.isNVR() && (itemInfo.getType() & 1) > 0)) {
                timingVideos.add(itemInfo);
            }

            if (itemInfo.getType() == 2
                    || (deviceBean.isNVR() && (itemInfo.getType() & 2) > 0)) {
                motionVideos.add(itemInfo);
            }
        }

        // Existing tabs and pages are cleared first so that a retry does not duplicate them. The
        // timing and motion lists are cleared in requestMediaList before each new query.
        tabLayout.removeAllTabs();
        fragments.clear();


        if (timingVideos.size() > 0) {
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(LANVideoListFragment.newInstance((ArrayList) timingVideos, 1)
                    .setTitle(getString(R.string.video_download_type_timing)).setSelectionListener(this));
        }

        if (motionVideos.size() > 0) {
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(LANVideoListFragment.newInstance((ArrayList) motionVideos, 2)
                    .setTitle(getString(R.string.video_download_type_motion)).setSelectionListener(this));
        }

        // With one category there is no tab strip and no "all" page. With two, the "all" page is
        // put at index 0 in both the tabs and the fragments so their positions stay aligned.
        if (tabLayout.getTabCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.addTab(tabLayout.newTab(), 0);
            fragments.add(0, LANVideoListFragment.newInstance((ArrayList) allVideos, 0)
                    .setTitle(getString(R.string.video_download_type_all)).setSelectionListener(this));
        }

        videoViewPager.setOffscreenPageLimit(2);
        videoViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getTitle();
            }
        });

        // The tabs are bound after the adapter is set so that they take their titles from
        // getPageTitle.
        tabLayout.setupWithViewPager(videoViewPager, false);
        tabLayout.addOnTabSelectedListener(this);
        setTabPadding(tabLayout, 12, 12);
    }

    /**
     * 移除不在查询时间段内的文件
     */
    private void removeOutOfRangeVideos() {
        for (ListIterator<PlaybackSearchVideoItemInfo> iterator = allVideos.listIterator(); iterator.hasNext(); ) {
            // Item start times are in seconds, while startTime and endTime are in milliseconds.
            // For example, 1700 s becomes 1700000 ms. Both bounds are inclusive.
            long time = iterator.next().getStartTime() * 1000L;
            if (time < startTime || time > endTime) {
                iterator.remove();
            }
        }
    }

    private void requestMediaList() {
        allVideos.clear();
        motionVideos.clear();
        timingVideos.clear();
        // The query sends seconds, so the millisecond bounds are divided by 1000. The returned id
        // is kept so that only the matching reply is handled.
        requestId = appContext.albumReqInquireMediaList(deviceId, listType, startTime / 1000, endTime / 1000,
                new int[]{channelId < 0 ? 0 : channelId},
                new int[]{1, 2},
                new int[]{0}
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_tv:

                // The total is compared against free space read once in onCreate, not at the time
                // of the click.
                long sizeSum = 0;
                for (PlaybackSearchVideoItemInfo itemInfo : allVideos) {
                    sizeSum += itemInfo.getSize();
                }

                if (sizeSum > freeSpace) {
                    TipsDialog.newInstance(getString(R.string.video_download_cannot_downlaod_al), null, true, true)
                            .setButton(2, getString(R.string.common_confirm))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int status, TipsDialog tipsDialog) {
                                    tipsDialog.dismiss();
                                }
                            }).show(getSupportFragmentManager(), TAG);
                } else {
                    // Select-all always sends the full list, whichever tab is showing.
                    LANVideoDownloadActivity.launch(this, deviceId, channelId, (ArrayList<PlaybackSearchVideoItemInfo>) allVideos, 0, listType, fishInstallMode, fishEyeMode);
                }
                break;

            case R.id.download_tv:
                // HashSet has no order, so the selection is copied and sorted to give the download
                // screen a stable order based on the items' natural ordering.
                List<PlaybackSearchVideoItemInfo> sortedItems = new ArrayList(selectedItems);
                Collections.sort(sortedItems);
                LANVideoDownloadActivity.launch(this, deviceId, channelId, (ArrayList<PlaybackSearchVideoItemInfo>) sortedItems, 0, listType, fishInstallMode, fishEyeMode);
                // The selection is cleared in this activity and in every fragment so they stay in
                // sync after the download starts.
                selectedItems.clear();
                updateSelectionInfo();
                for (LANVideoListFragment fragment : fragments) {
                    fragment.clearSelection();
                }
                break;

            case R.id.load_fail_layout:
                // Tapping the failure or empty view shows the loading state again and sends a new
                // request, which gets a new id.
                updateViewState(0);
                requestMediaList();
                break;
            case R.id.cancel_tv:
                finish();
                break;
            default:
                Log.e(TAG, "default process");
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * State 0 is loading, 1 is failed, 2 is success and 3 is empty. Failed and empty share one
     * layout and differ only in the text shown.
     */
    private void updateViewState(int state) {
        loadSuccessLayout.setVisibility(state == 2 ? View.VISIBLE : View.GONE);

        loadingLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);

        loadFailLayout.setVisibility(state == 1
                || state == 3 ? View.VISIBLE : View.GONE);

        // Select-all can only be used when the list loaded and has items.
        selectAllTv.setEnabled(state == 2 && allVideos.size() > 0);
        loadFailTv.setText(state == 3 ? R.string.LAN_video_empty_files : R.string.LAN_video_get_files_failed);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.lan_video_activity_bottom_out);
    }

    public void showSelectedSummary(String totalSize) {
        int fileNum = selectedItems.size();
        int fixLength = 3;
        // The highlight span covers the file count only, and it starts at character 3. This relies
        // on the formatted string putting the count at index 3. For example, with 12 files the
        // span covers characters 3 to 5.
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.LAN_video_selected_files_detail), fileNum, totalSize));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg)),
                fixLength, String.valueOf(fileNum).length() + fixLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        selectedFilesTv.setText(spannableString);
    }

    public static void start(Activity activity, long deviceId, int channelId, long startTime, long endTime, int listType, int fishInstallMode, int fishEyeMode) {
        Intent intent = new Intent(activity, LANVideoListActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_fish_install_mode", fishInstallMode);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lan_video_activity_bottom_in, 0);
    }

    @Override
    public void onItemSelected(PlaybackSearchVideoItemInfo item, boolean selected, int itemType) {

        if (selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }

        // sync the selection to the other tabs showing this item (type 0 lists all items)
        for (LANVideoListFragment fragment : fragments) {
            // The tab showing all items has data type 0, so it mirrors every change. The check
            // against the item's own type compares the raw value, so NVR items that carry both
            // flags will not match the timing or motion tabs here.
            if (item.getType() == fragment.getDataType() || fragment.getDataType() == 0) {
                // The tab that reported the change has already updated itself, so only the other
                // tabs are told.
                if (itemType != fragment.getDataType()) {
                    fragment.setItemSelected(item, selected);
                }
            }
        }

        updateSelectionInfo();
    }

    private void updateSelectionInfo() {

        // The total is rebuilt from scratch on every change rather than adjusted step by step.
        long selectedSize = 0;

        for (PlaybackSearchVideoItemInfo itemInfo : selectedItems) {
            selectedSize += itemInfo.getSize();
        }

        // The byte total is passed to the formatter as the raw size sum.
        showSelectedSummary(DeviceUtils.formatBytes(selectedSize));
        remainStorageTv.setVisibility(selectedSize > freeSpace ? View.VISIBLE : View.GONE);
        // Download stays off for an empty selection and also when the selection equals or exceeds
        // free space. The warning appears only when it strictly exceeds free space.
        downloadTv.setEnabled(selectedSize > 0 && selectedSize < freeSpace);
        downloadLayout.setVisibility(selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
