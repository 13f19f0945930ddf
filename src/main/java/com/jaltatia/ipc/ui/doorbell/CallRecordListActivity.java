package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CallRecordGroupBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.ui.message.MessageDetailActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallRecordListActivity extends BaseActivity implements CallRecordAdapter.OnRecordActionListener {
    private static final String TAG = CallRecordListActivity.class.getSimpleName();

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";

    private DeviceBean device;
    private int channelId;
    private ArrayList<CallRecordBean> records;
    private TitleBar titleBar;
    private View notifyTipLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CallRecordAdapter adapter;
    private CallRecordFloatingHeader stickyHeader;
    private List<CallRecordGroupBean> groups; // 按天日期分组的集合

    /* 已经绑定的，可见位置，用于滚动时复用 */
    private ArrayList<Integer> boundPositions = new ArrayList<>();

    private ViewProducer emptyViewProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_call_record_list_empty_view, parent, false);
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new DefaultEmptyViewHolder(emptyView);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {

        }
    };

    private void initIntentData() {
        long deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, 0);
        device = appContext.devGetDeviceBeanById(deviceId, 0);
        records = appContext.cloudGetRingHistoryList();
        buildGroups(true);
    }

    private int clearRequestId;
    private IPCAppEvent.AppEventHandler eventHandler;

    private void initEventHandler() {
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // The clear-all result arrives on the same event stream as cover downloads. The
                // request id tells the two apart.
                if (clearRequestId == event.id) {
                    dismissLoading();
                    if (event.param0 == 0) {
                        reloadRecords();
                        showToast(getString(R.string.door_bell_call_record_already_clear_tips));
                    } else {
                        showToast(appContext.getErrorMessage(clearRequestId));
                    }
                    clearRequestId = 0;
                } else {
                    // Visible child indices are assumed to run from 0 to count-1. Only attached
                    // rows can receive a downloaded cover.
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int count = lastVisiblePosition - firstVisiblePosition + 1;
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        int requestId = 0;
                        // Rows without a stored id, such as titles or rows bound while scrolling,
                        // default to 0 and only match event id 0.
                        if (view.getTag(R.id.message_list_item_cover_request_id) != null) {
                            requestId = (Integer) view.getTag(R.id.message_list_item_cover_request_id);
                        }

                        if (event.id == requestId) {
                            Logger.d(TAG, "onImageLoadComplete: requestId = " + requestId
                                    + "; event.param0 = " + event.param0
                                    + "; event.param1 = " + event.param1 + ", lparam: " + event.lparam);

                            CallRecordAdapter.CallRecordItemViewHolder holder =
                                    (CallRecordAdapter.CallRecordItemViewHolder) recyclerView.getChildViewHolder(view);
                            // 5: download succeeded, 6: download failed
                            if (event.param0 == 5) {
                                // On success the event buffer carries the local file path.
                                String filePath = new String(event.buffer);
                                adapter.showLoadedImage(holder, filePath);
                            } else if (event.param0 == 6) {
                                adapter.showLoadFailed(holder, event.param1);
                            }
                        }
                    }
                }
            }
        };
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CallRecordAdapter(groups, this);
        adapter.setEmptyViewProducer(emptyViewProducer);
        recyclerView.setAdapter(adapter);

        // The floating header reads the same groups list as the adapter. After groups are rebuilt,
        // reloadRecords pushes them to it again.
        stickyHeader = new CallRecordFloatingHeader(this, (ViewGroup) findViewById(R.id.sticky_header),
                adapter, layoutManager, groups);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setScrolling(true);
                        // Drops remembered positions that have scrolled out of view, so rows
                        // returning to view get rebound when scrolling stops.
                        pruneVisiblePositions();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.setScrolling(false);
                        // Once idle, covers are requested for visible record rows that were bound
                        // while scrolling had suppressed their requests.
                        refreshVisibleItems();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                stickyHeader.updateFloatingHeader();
                pruneVisiblePositions();
            }
        });
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.call_record_title);
        titleBar.setCenterText(getString(R.string.door_bell_call_record))
                .setLeftBackListener(this)
                .setRightTextAndListener(getString(R.string.common_clear_all), this);
        titleBar.setRightTextEnable(!records.isEmpty());

        notifyTipLayout = findViewById(R.id.call_record_notify_tip_layout);
        notifyTipLayout.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.call_record_list_rv);
        initRecyclerView();
    }

    private void requestClearAll() {
        // A positive id marks a clear request in flight. Further taps are ignored until it
        // finishes.
        if (clearRequestId > 0) {
            return;
        }

        clearRequestId = appContext.cloudReqCleanAllRingHistoryList(
                device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
        if (clearRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(clearRequestId));
        }
    }

    private void showClearConfirm() {
        TipsDialog dialog = TipsDialog.newInstance(
                getString(R.string.door_bell_call_record_clear_tips), null, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2,
                        getString(R.string.common_clear_all),
                        R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btn, TipsDialog dialog) {
                        if (btn == 2) {
                            requestClearAll();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Keeps only the remembered positions that are still attached, so the list tracks just the
     * current screen.
     */
    private void pruneVisiblePositions() {
        ArrayList<Integer> stillVisiblePositions = new ArrayList<>();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int count = lastVisiblePosition - firstVisiblePosition + 1;

        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(view);
            if (boundPositions.contains(position)) {
                stillVisiblePositions.add(position);
            }
        }

        boundPositions.clear();
        boundPositions.addAll(stillVisiblePositions);
    }

    private void refreshVisibleItems() {
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int count = lastVisiblePosition - firstVisiblePosition + 1;

        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(view);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            // Rows already bound since the last idle and title rows are skipped. Only record rows
            // need a cover.
            if (boundPositions.contains(position) || !(holder instanceof CallRecordAdapter.CallRecordItemViewHolder)) {
                continue;
            }
            CallRecordAdapter.CallRecordItemViewHolder callRecordHolder =
                    (CallRecordAdapter.CallRecordItemViewHolder) holder;
            CallRecordBean record = adapter.getCallRecord(position);
            adapter.bindRecordItem(callRecordHolder, record);
        }

        // Every visible position is recorded as bound, titles included, so the next idle pass
        // skips them.
        boundPositions.clear();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(view);
            boundPositions.add(position);
        }
    }

    private void reloadRecords() {
        records = appContext.cloudGetRingHistoryList();
        // Rebuilds into the same list instance, so the adapter, which holds that reference, sees
        // the change. Expansion state is kept per date key.
        buildGroups(false);
        adapter.notifyDataSetChanged();
        stickyHeader.setRecords(groups);
        stickyHeader.updateFloatingHeader();

        if (records.isEmpty()) {
            titleBar.setRightTextEnable(false);
        }
    }

    private void buildGroups(boolean recreate) {
        DateFormat dateFormat = IpcUtils.createChinaDateFormat(
                IPCApplication.instance.getString(R.string.playback_date_formatter));
        Map<String, Boolean> expandMap = new HashMap<>();
        // On first build a new list is created. On reload the list is cleared in place, after each
        // date's expansion flag has been saved.
        if (recreate) {
            groups = new ArrayList<>();
        } else {
            for (CallRecordGroupBean group : groups) {
                expandMap.put(group.getDate(), group.isExpand());
            }
            groups.clear();
        }
        if (!records.isEmpty()) {
            // LinkedHashMap keeps groups in the order their first record appears in records.
            LinkedHashMap<String, ArrayList<CallRecordBean>> groupedRecords = new LinkedHashMap<>();
            for (CallRecordBean record : records) {
                String date;
                // Records falling on the current GMT+8 day are grouped under the localized "today"
                // label instead of a formatted date.
                if (DeviceUtils.toGmt8DayCalendar(record.getTimeStamp()).getTimeInMillis() ==
                        DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis()) {
                    date = getString(R.string.chart_date_text_today); // 如果是今天，使用今天展示
                } else {
                    date = dateFormat.format(record.getTimeStamp());
                }
                if (groupedRecords.containsKey(date)) {
                    groupedRecords.get(date).add(record);
                } else {
                    ArrayList<CallRecordBean> group = new ArrayList<>();
                    group.add(record);
                    groupedRecords.put(date, group);
                }
            }
            if (!groupedRecords.isEmpty()) {
                for (String key : groupedRecords.keySet()) {
                    CallRecordGroupBean group = new CallRecordGroupBean(key, groupedRecords.get(key));
                    // A restored day keeps its expanded or collapsed state. New days use the
                    // bean's default.
                    if (!recreate && expandMap.containsKey(key)) {
                        group.setExpand(expandMap.get(key));
                    }
                    groups.add(group);
                }
            }
        }
    }

    @Override
    public void onExpandChanged() {
        stickyHeader.updateFloatingHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records may have changed in the detail screen, so the list is rebuilt whatever the
        // result.
        reloadRecords();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.call_record_notify_tip_layout:
                DeviceUtils.openNotificationSettings(this);
                break;
            case R.id.title_bar_right_tv:
                showClearConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record_list);
        initEventHandler();
        // The listener is registered before initIntentData starts any request, and unregistered in
        // onDestroy.
        appContext.registerEventListener(eventHandler);
        initIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (notifyTipLayout != null) {
            boolean notifyEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            notifyTipLayout.setVisibility(notifyEnabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRecordClick(CallRecordBean record) {
        int recordPosition = -1;
        // Matches by timestamp. When several records share it, the last match's index is used. -1
        // is passed if none match.
        for (CallRecordBean re : records) {
            if (record.getTimeStamp() == re.getTimeStamp()) {
                recordPosition = records.indexOf(re);
            }
        }
        MessageDetailActivity.startFromCallRecord(this, device, channelId,
                record, recordPosition, 1);
    }

    /**
     * 跳转到呼叫记录
     *
     * @param activity activity
     * @param deviceId 设备ID
     * @param channelId 通道号
     */
    public static void launch(Activity activity, long deviceId, int channelId) {
        Intent intent = new Intent(activity, CallRecordListActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        activity.startActivityForResult(intent, 1701);
    }
}
