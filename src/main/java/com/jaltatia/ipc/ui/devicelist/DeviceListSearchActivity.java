package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseSearchActivity;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.ui.deviceSetting.NVROverviewActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewDoubleSensorSyncActivity;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.solarcontroller.statistics.SolarControllerStatisticsDetailsActivity;
import com.jaltatia.ipc.util.FileUtils;
import com.jaltatia.ipc.util.PresenterProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen over the device list for one list type (0 remote, anything else local); results
 * are grouped as devices, then NVR channels, then groups.
 */
public class DeviceListSearchActivity extends BaseSearchActivity implements DeviceListSearchAdapter.ItemActionListener {

    /**
     * Started for a result with request code 826; listType is carried as "extra_list_type" and
     * defaults to 0 when absent.
     */
    public static void launch(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceListSearchActivity.class);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 826);
    }

    private int listType;

    private List<DeviceSearchBean> searchResults;
    private DeviceListSearchAdapter adapter;
    private List<DeviceBean> devices;
    private List<GroupBean> groups;
    private List<Integer> categoryPositions;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new DeviceListSearchAdapter(this, searchResults);
        adapter.setListener(this);
        adapter.setListType(listType);
        adapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_empty_common_view, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(view);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {

            }
        });
        adapter.setFooterViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new DefaultFootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devicelist_search_foot_view, parent, false));
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {

            }
        });
        return adapter;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The decoration keeps this same list object, and searchDevices clears and refills it in
        // place, so a new list must never be assigned here.
        searchRecyclerView.addItemDecoration(new DeviceListSearchCategoryItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.devicelist_search_item_decoration), categoryPositions));
    }

    @Override
    protected void initSearchEditText() {
        super.initSearchEditText();
        searchEditText.setHintText(listType == 0 ? R.string.devicelist_search_hint_remote : R.string.devicelist_search_hint_local);
    }

    /**
     * Loads data here because it runs before createAdapter and initRecyclerView, which read
     * searchResults, listType and categoryPositions; categoryPositions must exist before the item
     * decoration takes its reference.
     */
    @Override
    protected void registerAppEvents() {
        listType = getIntent().getIntExtra("extra_list_type", 0);
        DeviceDataSource deviceDataSource = PresenterProvider.getDeviceListPresenter();
        categoryPositions = new ArrayList<>();
        devices = deviceDataSource.devGetDeviceList(listType);
        // Groups are only searched for list type 0; other types get an empty list so the group
        // loop adds nothing.
        groups = listType == 0 ? deviceDataSource.devGetGroupList() : new ArrayList<GroupBean>();
        // An empty keyword matches every alias, so the screen opens with the full list.
        searchResults = searchDevices("");
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {

    }

    @Override
    public void onOverviewClick(DeviceSearchBean searchBean) {
        // Channel entries carry the NVR id on the channel; NVR-only entries carry it on the device
        // bean.
        NVROverviewActivity.launch(this, searchBean.getType() == DeviceSearchBean.Type.CHANNEL ? searchBean.getChannelBean().getDeviceId() : searchBean.getDeviceBean().getDeviceID(), listType);
    }

    @Override
    public void onPreviewClick(DeviceSearchBean searchBean) {
        // Multi-sensor IPCs shared from others open as a single channel preview using the first
        // channel, so getChannelList must not be empty for them.
        if (searchBean.getType() != DeviceSearchBean.Type.GROUP) {
            if (searchBean.getType() == DeviceSearchBean.Type.IPC && searchBean.getDeviceBean().isSupportMultiSensor()) {
                if (searchBean.getDeviceBean().isOthers()) {
                    VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                    // List type 1 disables sharing in every preview path.
                    if (listType == 1) {
                        videoConfigureBean.setSupportShare(false);
                    }
                    PreviewActivity.startPreview(this, new long[]{searchBean.getDeviceBean().getDeviceID()}, new int[]{searchBean.getDeviceBean().getChannelList().get(0).getChannelID()}, listType, 0, videoConfigureBean);
                } else {
                    previewDevice(searchBean);
                }
            } else if (searchBean.getType() == DeviceSearchBean.Type.CONTROLLER) {
                openSolarControllerDetails(searchBean.getDeviceBean());
            } else {
                previewChannel(searchBean);
            }
        } else {
            MainActivity.startWithGroup(this, searchBean.getGroupBean().getId());
        }
    }

    private void openSolarControllerDetails(DeviceBean deviceBean) {
        SolarControllerStatisticsDetailsActivity.Companion.start(this, 0, deviceBean.getDeviceID(), deviceBean.getChannelID(), listType);
    }

    /**
     * IPC entries preview the device's own channel; channel entries preview on their related NVR.
     */
    private void previewChannel(DeviceSearchBean searchBean) {
        boolean isIPC = searchBean.getType() == DeviceSearchBean.Type.IPC;
        DeviceBean deviceBean = isIPC ? searchBean.getDeviceBean() : searchBean.getChannelBean().getRelatedDevice();
        ChannelBean channelBean = isIPC ? null : searchBean.getChannelBean();
        int channelId = channelBean == null ? deviceBean.getChannelID() : channelBean.getChannelID();
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        // Inactive channels are pinned to one window and do not write to the database.
        if (channelBean != null && !channelBean.isActive()) {
            videoConfigureBean.setLockInSinglePage(true);
            videoConfigureBean.setSupportSwitchWindowNum(false);
            videoConfigureBean.setUpdateDatabase(false);
        }
        if (listType == 1) {
            videoConfigureBean.setSupportShare(false);
        }
        PreviewActivity.startPreview(this, new long[]{deviceBean.getDeviceID()}, new int[]{channelId}, listType, 0, videoConfigureBean);
    }

    private void previewDevice(DeviceSearchBean searchBean) {
        DeviceBean deviceBean = searchBean.getDeviceBean();
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setLockInSinglePage(true);
        videoConfigureBean.setDefaultSingleWindow(true);
        videoConfigureBean.setSupportMultiSensor(true);
        videoConfigureBean.setSupportSetting(!deviceBean.isOthers());
        if (listType == 1) {
            videoConfigureBean.setSupportShare(false);
        }
        // Zoom-dual and plain multi-sensor devices open the same activity.
        if (deviceBean.isPanoramaCloseupDevice()) {
            PreviewSyncActivity.startSyncPreview(this, deviceBean.getDeviceID(), listType, 0, videoConfigureBean);
        } else if (deviceBean.isZoomDualDevice()) {
            PreviewDoubleSensorSyncActivity.launchFromActivity(this, deviceBean.getDeviceID(), listType, 0, videoConfigureBean);
        } else {
            PreviewDoubleSensorSyncActivity.launchFromActivity(this, deviceBean.getDeviceID(), listType, 0, videoConfigureBean);
        }
    }

    /**
     * Replaces searchResults and refreshes categoryPositions before the adapter redraws, so
     * decoration positions match the new items.
     */
    @Override
    protected void onSearchTextChanged(String content) {
        searchResults = searchDevices(content);
        adapter.updateItems(searchResults, content);
    }

    /**
     * Builds results in display order: devices, then NVR channels and NVR-only entries, then
     * groups. Each device group, each NVR and the group section gets one title entry at its first
     * match.
     */
    private List<DeviceSearchBean> searchDevices(String keyword) {
        List<DeviceSearchBean> searchBeans = new ArrayList<>();
        List<DeviceSearchBean> deviceSearchResults = new ArrayList<>();
        List<DeviceSearchBean> channelSearchResults = new ArrayList<>();
        List<DeviceSearchBean> groupSearchResults = new ArrayList<>();
        // Entries that start a new category; their positions get a separator drawn above them
        List<DeviceSearchBean> titleResults = new ArrayList<>();
        List<Long> titleDeviceIds = new ArrayList<>();

        for (DeviceBean deviceBean : devices) {
            // NVRs with no children appear as one NVR-only entry; otherwise each channel matches
            // on either the NVR alias or its own alias, so an NVR name match lists all its
            // channels.
            if (deviceBean.isNVR()) {
                if (deviceBean.getChildCount() == 0) {
                    if (FileUtils.containsIgnoreCase(deviceBean.getAlias(), keyword)) {
                        DeviceSearchBean searchBean = new DeviceSearchBean(deviceBean, DeviceSearchBean.Type.NVRONLY);
                        // The first matching entry of each NVR shows the NVR title; later channels
                        // of the same NVR do not.
                        if (titleDeviceIds.isEmpty() || !titleDeviceIds.contains(deviceBean.getDeviceID())) {
                            titleDeviceIds.add(deviceBean.getDeviceID());
                            searchBean.setIsShowTitle(true);
                            titleResults.add(searchBean);
                        }
                        channelSearchResults.add(searchBean);
                    }
                } else {
                    for (ChannelBean channelBean : deviceBean.getChannelList()) {
                        if (FileUtils.containsIgnoreCase(deviceBean.getAlias(), keyword) || FileUtils.containsIgnoreCase(channelBean.getAlias(), keyword)) {
                            DeviceSearchBean searchBean = new DeviceSearchBean(channelBean);
                            if (titleDeviceIds.isEmpty() || !titleDeviceIds.contains(channelBean.getDeviceId())) {
                                titleDeviceIds.add(channelBean.getDeviceId());
                                searchBean.setIsShowTitle(true);
                                titleResults.add(searchBean);
                            }
                            channelSearchResults.add(searchBean);
                        }
                    }
                }
            } else {
                // Plain devices share one "device" title on the first match; it is not added to
                // titleResults, so no separator is drawn above the first section.
                if (FileUtils.containsIgnoreCase(deviceBean.getAlias(), keyword)) {
                    DeviceSearchBean searchBean = new DeviceSearchBean(deviceBean, deviceBean.isSolarController() ? DeviceSearchBean.Type.CONTROLLER : DeviceSearchBean.Type.IPC);
                    if (deviceSearchResults.isEmpty()) {
                        searchBean.setIsShowTitle(true);
                    }
                    deviceSearchResults.add(searchBean);
                }
            }
        }
        for (GroupBean groupBean : groups) {
            if (FileUtils.containsIgnoreCase(groupBean.getName(), keyword)) {
                DeviceSearchBean searchBean = new DeviceSearchBean(groupBean);
                if (groupSearchResults.isEmpty()) {
                    searchBean.setIsShowTitle(true);
                    titleResults.add(searchBean);
                }
                groupSearchResults.add(searchBean);
            }
        }
        searchBeans.addAll(deviceSearchResults);
        searchBeans.addAll(channelSearchResults);
        searchBeans.addAll(groupSearchResults);
        // Cleared in place because the decoration holds this list; indexOf finds each title's
        // position in the merged list, e.g. two devices and an NVR title give position 2.
        categoryPositions.clear();
        for (DeviceSearchBean searchBean : titleResults) {
            categoryPositions.add(searchBeans.indexOf(searchBean));
        }
        return searchBeans;
    }
}
