package com.jaltatia.ipc.ui.cloudstorage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CloudStorageRecordsListFragment extends BaseFragment {

    private View rootView;
    private IPCAppContext appContext;

    private RecyclerView recordsRecyclerView;
    private TextView noRecordTextView;

    private ConstraintLayout loadingLayout;
    private ImageView reloadImageView;
    private TextView failReloadTextView;
    private RoundProgressBar loadingProgressBar;

    private int devsRecordRequestId;
    private int eventCountRequestId;
    private int dayEventRequestId;

    private List<CloudStorageRecordBean> recordBeans;

    private CloudStorageRecordAdapter adapter;

    private long selectedStartTime;
    private CloudStorageRecordBean selectedRecord;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Each request id is reset to Integer.MIN_VALUE once its result arrives, so a later
            // event can never match a finished request; ids handed out by a successful request are
            // always positive.
            if (event.id == devsRecordRequestId) {
                devsRecordRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    updateRecordList();
                    // The per-day event counts are requested only after the device list has
                    // loaded, because the count reply refreshes that same list.
                    queryEventCountForDate();  //获取所有设备当天的事件数量
                } else {
                    showLoadErrorState();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == eventCountRequestId) {
                eventCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    updateRecordList();
                }
            } else if (event.id == dayEventRequestId) {
                // The loading dialog is dismissed before the result is checked, because
                // showLoading is called only when this request was started.
                dismissLoading();
                dayEventRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    openPlayback(selectedStartTime);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloud_storage_records_list, container, false);

        initData();
        initView();

        loadDevicesWithRecords();

        return rootView;
    }

    @Override
    public void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        // Only the device-list request is cancelled here; the count and single-day requests are
        // not.
        appContext.appCancelTask(devsRecordRequestId);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);

        adapter = new CloudStorageRecordAdapter(getActivity(), R.layout.listitem_cloud_storage_records_item);

        // Starting at Integer.MIN_VALUE keeps a real event id from matching before a day request
        // has been sent.
        dayEventRequestId = Integer.MIN_VALUE;
    }

    private void initView() {
        noRecordTextView = rootView.findViewById(R.id.records_no_record_tv);
        recordsRecyclerView = rootView.findViewById(R.id.records_list_rv);
        recordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordsRecyclerView.setAdapter(adapter);

        loadingLayout = rootView.findViewById(R.id.records_loading_layout);
        loadingProgressBar = loadingLayout.findViewById(R.id.loading_round_progress);
        reloadImageView = loadingLayout.findViewById(R.id.reload_iv);
        failReloadTextView = loadingLayout.findViewById(R.id.fail_click_reload_tv);

        reloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDevicesWithRecords();
            }
        });
    }

    /**
     * Shows the reload icon and failure text in place of the list; tapping the icon calls
     * loadDevicesWithRecords again.
     */
    public void showLoadErrorState() {
        ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{loadingLayout, reloadImageView, failReloadTextView});
        ViewUtils.setViewsVisibility(View.GONE, new View[]{recordsRecyclerView, noRecordTextView, loadingProgressBar});
    }

    public void showLoadingState() {
        ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{loadingLayout, loadingProgressBar});
        ViewUtils.setViewsVisibility(View.GONE, new View[]{recordsRecyclerView, noRecordTextView, reloadImageView, failReloadTextView});
    }

    /**
     * The date is formatted on the China calendar, so "today" here is the GMT+8 day and not the
     * phone's local day.
     */
    public void queryEventCountForDate() {        // 获取当前日期所有设备的事件记录数量
        String queryDate = IpcUtils.createChinaDateFormat(getString(R.string.cloud_storage_get_event_count_of_date_format)).format(IpcUtils.getChinaCalendar().getTime());
        eventCountRequestId = appContext.cloudStorageReqGetAllDevsEventRecordNumForDate(queryDate);
    }

    /**
     * A non-positive return value is an error code and not a request id, so it is handed straight
     * to getErrorMessage.
     */
    public void loadDevicesWithRecords() {
        devsRecordRequestId = appContext.cloudStorageReqGetDevsWithEventRecord();
        if (devsRecordRequestId > 0) {
            showLoadingState();
        } else {
            showLoadErrorState();
            showToast(appContext.getErrorMessage(devsRecordRequestId));
        }
    }

    /**
     * An empty or null result shows the no-record text rather than an empty list.
     */
    public void updateRecordList() {
        recordBeans = appContext.cloudStorageGetDevsWithEventRecord();
        adapter.setItems(recordBeans);

        if (recordBeans == null || recordBeans.size() == 0) {
            ViewUtils.setViewsVisibility(View.GONE, new View[]{loadingLayout, recordsRecyclerView});
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{noRecordTextView});
        } else {
            ViewUtils.setViewsVisibility(View.GONE, new View[]{loadingLayout, noRecordTextView});
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{recordsRecyclerView});
        }
    }

    /**
     * The list is sorted in place, so element 0 is whatever comes first in CloudStorageEvent's
     * natural order; callers read that element as the starting time.
     */
    private ArrayList<CloudStorageEvent> getLatestEventList(CloudStorageRecordBean recordBean) {
        ArrayList<CloudStorageEvent> rsp = appContext.cloudStorageGetLatestEventList(recordBean.getDeviceId(), recordBean.getChannelId());
        Collections.sort(rsp);
        return rsp;
    }

    /**
     * Asks for the events from the start of the GMT+8 day that contains selectedStartTime through
     * the end of that day. Playback opens only when the reply arrives.
     */
    private void requestEventListOneDay() {
        Calendar dayCalendar = DeviceUtils.toGmt8DayCalendar(selectedStartTime);
        dayEventRequestId = appContext.cloudStorageReqGetEventListOneDay(selectedRecord.getDeviceId(), selectedRecord.getChannelId(), dayCalendar.getTimeInMillis(),
                DeviceUtils.getDayEndMillis(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH)));
        if (dayEventRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(dayEventRequestId));
        }
    }

    private void openPlayback(long currentPlaybackTime) {
        // Unbound devices are looked up with type 4 and bound ones with 0; the same value is
        // passed to the playback activity.
        DeviceBean deviceBean =
                appContext.devGetDeviceBeanByCloudId(selectedRecord.getDeviceId(), selectedRecord.isUnbindDevs() ? 4
                        : 0, selectedRecord.getChannelId());

        VideoConfigureBean configureBean = new VideoConfigureBean();
        configureBean.setSupportSwitchWindowNum(false);
        configureBean.setSupportSetting(false);
        configureBean.setSupportShare(false);

        // Locks playback to a single page so that only this device's channel is shown.
        configureBean.setLockInSinglePage(true);    //只显示当前关联的一组设备

        ArrayList<CloudStorageEvent> eventList = getLatestEventList(selectedRecord);
        long firstEventTime;
        if (eventList != null && !eventList.isEmpty()) {
            firstEventTime = eventList.get(0).getStartTimeStamp();
        } else {
            firstEventTime = IpcUtils.getChinaCalendar().getTimeInMillis();
        }
        CloudStoragePlaybackActivity.launch(getActivity(),
                new long[]{deviceBean.getDeviceID()},
                new int[]{selectedRecord.getChannelId()},
                firstEventTime,
                currentPlaybackTime,
                0L,
                selectedRecord.isUnbindDevs() ? 4 : 0,
                false,
                true,
                configureBean
        );
    }

    class CloudStorageRecordAdapter extends BaseRecyclerAdapter<CloudStorageRecordBean> {

        public CloudStorageRecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder baseViewHolder, final int position) {
            // The device bean is assumed non-null, because its fields are read below without a
            // check.
            final CloudStorageRecordBean recordBean = items.get(position);
            int channelID = recordBean.getChannelId();
            DeviceBean deviceBean =
                    appContext.devGetDeviceBeanByCloudId(recordBean.getDeviceId(), recordBean.isUnbindDevs() ? 4
                            : 0, channelID);

            TextView deviceNameTv = (TextView) baseViewHolder.findViewCached(R.id.cloud_record_item_device_name_tv);
            TextView deviceRecordCountTv = (TextView) baseViewHolder.findViewCached(R.id.cloud_record_item_record_count_tv);
            TextView deviceSharedTv = (TextView) baseViewHolder.findViewCached(R.id.cloud_record_item_device_share_tv);
            ImageView deviceThumbnailIv = (ImageView) baseViewHolder.findViewCached(R.id.cloud_record_item_preview_iv);

            deviceNameTv.setText(deviceBean.isNVR() || deviceBean.isSupportMultiSensor() ? IpcUtils.getChannelDisplayName(deviceBean, channelID) : deviceBean.getAlias());
            if (recordBean.isUnbindDevs()) {
                deviceRecordCountTv.setText(R.string.cloud_store_record_device_unbind);
            } else {
                // A negative record count means the count is not known yet, so the placeholder
                // text is shown instead of a number.
                if (recordBean.getRecordNums() < 0) {
                    deviceRecordCountTv.setText(R.string.preview_cloud_storage_video_info_default);
                } else {
                    deviceRecordCountTv.setText(String.format(CloudStorageRecordsListFragment.this.getString(R.string.preview_cloud_storage_video_info), recordBean.getRecordNums()));
                }
            }

            String shareStatus = deviceBean.getShareStatusString();
            // The share label is hidden when the status is empty and also when it equals the
            // "sharing" string.
            if (TextUtils.isEmpty(shareStatus) || TextUtils.equals(shareStatus, CloudStorageRecordsListFragment.this.getString(R.string.devicelist_device_status_sharing))) {
                deviceSharedTv.setVisibility(View.GONE);
            } else {
                deviceSharedTv.setVisibility(View.VISIBLE);
                deviceSharedTv.setText(shareStatus);
            }

            BitmapUtils.loadChannelThumbnail(CloudStorageRecordsListFragment.this.getActivity(), deviceBean, channelID, deviceThumbnailIv);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected record and start time are fields and not locals because the
                    // day-event reply, which comes later, reads them to open playback.
                    selectedRecord = recordBean;

                    ArrayList<CloudStorageEvent> eventList = getLatestEventList(recordBean);
                    if (eventList != null && !eventList.isEmpty()) {
                        selectedStartTime = eventList.get(0).getStartTimeStamp();
                    } else {
                        selectedStartTime = IpcUtils.getChinaCalendar().getTimeInMillis();
                    }

                    requestEventListOneDay();
                }
            });
        }
    }
}
