/*
 * Shows the device list tab: a strip of group names above a ViewPager with one page per group.
 * onLoginStatusChanged loads the cloud device list when logged in, or clears the groups when
 * logged out. bindGroups then copies the group list from the presenter, keeps currentGroupIndex in
 * range, and pushes the list to both the strip and the pager. The strip, the pager and switchGroup
 * keep currentGroupIndex, the selected strip item and the shown page in step. Loading, protect
 * mode, new groups and message push each keep a task id, and eventHandler matches answers against
 * these ids and refreshes the list on success.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.device.add.AddDeviceBySmartConfigActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddOfflineHelpActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.NVROverviewActivity;
import com.jaltatia.ipc.ui.devicegroup.GroupProtectModeActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewDoubleSensorSyncActivity;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.ui.solarcontroller.statistics.SolarControllerStatisticsDetailsActivity;
import com.jaltatia.ipc.util.PresenterProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list tab of the main screen: one ViewPager page per device group, each page a list
 * (listMode 1, small pictures) or a grid (listMode 2, big pictures) of the group's devices, with the
 * group strip, the group menu, the more-tool menu (protect mode, picture mode, sort, search) and
 * the add-device entry in the title bar. Devices of this tab are always the cloud list, listType 0.
 */
public class DeviceListFragment extends MainActivityFragment implements View.OnClickListener,
        DeviceListAdapter.DeviceItemListener, DeviceGridAdapter.DeviceGridListener,
        DeviceListMoreToolPopup.MoreToolListener, GroupMorePopupWindow.GroupMoreActionListener,
        DeviceListViewPagerAdapter.PageSelectedListener, DeviceListViewPagerAdapter.LoadRequestListener {

    public static final String TAG = "DeviceListFragment";

    /**
     * Preference key for listMode. onCreate reads it with 2 as the default, and
     * onPictureModeSelected writes it.
     */
    private static final String PREF_LIST_MODE = "devicelist_list_mode";
    /**
     * Every load, preview and settings call made from this tab passes this list type.
     */
    private static final int LIST_TYPE = 0;
    /**
     * Request code for the sort screen; onActivityResult reloads only the current page when its
     * result is 1.
     */
    static final int REQUEST_SORT = 701;
    private static final int REQUEST_SEARCH = 826;
    static final int REQUEST_LOGIN = 1011;

    private View rootView;
    private ViewPager viewPager;
    private RecyclerView groupNameView;
    private ImageView groupMoreIcon;
    private TextView noNetworkHint;
    private TextView protectModeToast;

    private DeviceDataSource deviceManager;
    private DeviceListViewPagerAdapter pagerAdapter;
    private GroupNameAdapter groupNameAdapter;
    private DeviceListMoreToolPopup moreToolPopup;
    private GroupMorePopupWindow groupMorePopup;

    /**
     * null while logged out; the pager then shows the single offline page.
     */
    private List<GroupBean> groups;
    /**
     * Index into groups of the shown page. It is reset to 0 on every login change and whenever it
     * falls outside a freshly bound list.
     */
    private int currentGroupIndex;
    /**
     * Passed to every page and to the sort screen so they lay devices out the same way.
     */
    private int listMode;

    /**
     * Task id of each outstanding request, -1 when none. Each is reset to -1 when its answer
     * arrives, so only one answer is handled per request.
     */
    private int loadListTaskId = -1;
    private int protectModeTaskId = -1;
    private int addGroupTaskId = -1;
    private int messagePushTaskId = -1;
    /**
     * Target of the pending message push toggle. At most one of the two is set while a push
     * request is out, and both are cleared on its answer.
     */
    private DeviceBean pushPendingDevice;
    private ChannelBean pushPendingChannel;

    public static DeviceListFragment newInstance() {
        DeviceListFragment fragment = new DeviceListFragment();
        // The main producer flags a later refresh through these arguments, so they must exist.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter loads the list and supplies the groups; the cloud changes go through
        // mIPCAppContext.
        deviceManager = PresenterProvider.getDeviceListPresenter();
        listMode = AppPreferences.getInt(getContext(), PREF_LIST_MODE, 2);
        // Registered in onCreate and removed in onDestroy, so answers are received for the
        // fragment's whole life, not only while its view exists.
        mIPCAppContext.registerEventListener(eventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        mIPCAppContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void initViews(View view) {
        view.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).setOnClickListener(this);
        view.findViewById(R.id.devicelist_title_bar_right_iv).setOnClickListener(this);
        groupMoreIcon = view.findViewById(R.id.devicelist_group_name_more_iv);
        groupMoreIcon.setOnClickListener(this);
        noNetworkHint = view.findViewById(R.id.fragment_devicelist_no_network_hint);
        protectModeToast = view.findViewById(R.id.fragment_devicelist_protection_mode_change_toast);

        groupNameView = view.findViewById(R.id.fragment_devicelist_group_recyclerview);
        groupNameView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with no groups; bindGroups fills it.
        groupNameAdapter = new GroupNameAdapter(null);
        groupNameAdapter.setOnGroupClickListener(new GroupNameAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int adapterPosition, int previousPosition) {
                // A tap on the group that is already selected does nothing; any other tap scrolls
                // the pager to that page.
                if (adapterPosition != previousPosition) {
                    viewPager.setCurrentItem(adapterPosition, true);
                }
            }
        });
        groupNameView.setAdapter(groupNameAdapter);

        viewPager = view.findViewById(R.id.fragment_devicelist_viewpager);
        // This fragment serves the pager adapter as item listener, grid callback, page listener
        // and load listener. The adapter is also the pager's page-change listener, so swipes reach
        // it directly.
        pagerAdapter = new DeviceListViewPagerAdapter(null, this);
        pagerAdapter.setAdapterListener(this);
        pagerAdapter.setAdapterCallback(this);
        pagerAdapter.setPageSelectedListener(this);
        pagerAdapter.setLoadRequestListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        updateNetworkHint();
    }

    @Override
    protected void onLoginStatusChanged() {
        // Any login change starts again from the first group.
        currentGroupIndex = 0;
        if (isLogin()) {
            requestDeviceList();
        } else {
            // When logged out, groups becomes null, which bindGroups hands to the pager for the
            // offline page and which hides the group menu icon. A load still running is forgotten
            // and the cached devices are cleared.
            groups = null;
            loadListTaskId = -1;
            pagerAdapter.clearDeviceCache();
        }
        bindGroups();
    }

    @Override
    protected void onTriggerRefresh() {
        if (isLogin()) {
            refreshDeviceListImmediately();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dismissMoreMenu();
        } else {
            updateNetworkHint();
        }
    }

    /**
     * Follows the list load the app already runs (after login or start), or starts one when none is
     * running.
     */
    private void requestDeviceList() {
        loadListTaskId = mIPCAppContext.devGetLoadListTaskID(LIST_TYPE);
        // A task id of 0 or below means no load is running, so a new one is started.
        if (loadListTaskId <= 0) {
            loadListTaskId = deviceManager.devReqLoadList(LIST_TYPE, true, "-1");
        }
        // The refresh indicator only shows while a load with a valid id is running.
        pagerAdapter.setRefreshing(loadListTaskId > 0);
    }

    private void bindGroups() {
        if (isLogin()) {
            List<GroupBean> groupList = deviceManager.devGetGroupList();
            // A copy is kept, so changes made to the presenter's list later do not alter the
            // groups bound here. While logged in, a null list becomes an empty one.
            groups = groupList != null ? new ArrayList<>(groupList) : new ArrayList<GroupBean>();
            // For example, with index 2 shown and only 2 groups left after a delete, the index
            // falls back to 0.
            if (currentGroupIndex >= groups.size()) {
                currentGroupIndex = 0;
            }
        }
        groupNameAdapter.setGroups(groups);
        pagerAdapter.setGroups(groups, listMode);
        // Page selection is skipped when there are no groups, because index 0 would not exist.
        if (groups != null && !groups.isEmpty()) {
            viewPager.setCurrentItem(currentGroupIndex, false);
            groupNameAdapter.setSelectedPosition(currentGroupIndex);
            groupNameView.scrollToPosition(currentGroupIndex);
        }
        // The group menu works on groups, so it is hidden while logged out.
        groupMoreIcon.setVisibility(groups == null ? View.GONE : View.VISIBLE);
    }

    private void updateNetworkHint() {
        if (noNetworkHint != null) {
            noNetworkHint.setVisibility(DeviceUtils.isNetworkConnected(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    @Nullable
    private GroupBean getCurrentGroup() {
        // null while logged out or when the index is out of range, for example index 0 of an empty
        // group list.
        if (groups == null || currentGroupIndex < 0 || currentGroupIndex >= groups.size()) {
            return null;
        }
        return groups.get(currentGroupIndex);
    }

    /**
     * Shows the group with this id, e.g. when the main screen is opened for a group.
     */
    public void switchGroup(String groupId, boolean smoothScroll) {
        // An unknown id leaves the shown group unchanged.
        if (groups == null || groupId == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groupId.equals(groups.get(i).getId())) {
                currentGroupIndex = i;
                viewPager.setCurrentItem(i, smoothScroll);
                groupNameAdapter.setSelectedPosition(i);
                groupNameView.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Rebinds the groups and the shown pages from the device data the app holds now.
     */
    public void refreshDeviceListImmediately() {
        // Calls that arrive before onCreateView are ignored, because the adapters do not exist
        // yet.
        if (rootView == null) {
            return;
        }
        bindGroups();
        pagerAdapter.updateNearbyStickyViews(false);
    }

    public void dismissMoreMenu() {
        if (moreToolPopup != null) {
            // References are dropped once dismissed, so a later call does not touch a closed
            // popup.
            moreToolPopup.dismiss();
            moreToolPopup = null;
        }
        if (groupMorePopup != null) {
            groupMorePopup.dismiss();
            groupMorePopup = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.refreshCurrentAdapter();
        }
    }

    /**
     * Opens the live view of a device, or of one channel of it when channel is not null; a solar
     * controller opens its status page instead.
     */
    public void startPreview(DeviceBean device, @Nullable ChannelBean channel) {
        if (device == null) {
            return;
        }
        // Solar controllers have no live view and open their statistics page instead.
        if (device.isSolarController()) {
            SolarControllerStatisticsDetailsActivity.Companion.startFromFragment(getActivity(), this, 0, device.getDeviceID(), device.getChannelID(), LIST_TYPE);
            return;
        }
        // With no channel chosen, a multi-sensor device opens the synchronized preview of all its
        // sensors instead of a single channel.
        if (channel == null && device.isSupportMultiSensor()) {
            previewMultiSensorDevice(device);
            return;
        }
        VideoConfigureBean previewConfigureBean = new VideoConfigureBean();
        // A chosen channel's id takes precedence over the device's own channel id.
        int channelId = channel != null ? channel.getChannelID() : device.getChannelID();
        // An inactive channel opens in a locked single page, without window switching or database
        // updates.
        if (channel != null && !channel.isActive()) {
            previewConfigureBean.setLockInSinglePage(true);
            previewConfigureBean.setSupportSwitchWindowNum(false);
            previewConfigureBean.setUpdateDatabase(false);
        }
        // The preview takes arrays of device and channel ids; here each holds a single entry.
        PreviewActivity.startFromFragment(this, new long[]{device.getDeviceID()}, new int[]{channelId}, LIST_TYPE, 0, previewConfigureBean);
    }

    /**
     * Multi-sensor devices open the synchronized preview of all their sensors in one locked page.
     */
    private void previewMultiSensorDevice(DeviceBean deviceBean) {
        // Does nothing unless the device supports multiple sensors and has a channel list.
        if (!deviceBean.isSupportMultiSensor() || deviceBean.getChannelList() == null) {
            return;
        }
        VideoConfigureBean previewBean = new VideoConfigureBean();
        previewBean.setSupportSwitchWindowNum(false);
        previewBean.setLockInSinglePage(true);
        previewBean.setDefaultSingleWindow(true);
        previewBean.setSupportMultiSensor(true);
        // Panorama-closeup devices use PreviewSyncActivity; other multi-sensor devices use the
        // double-sensor page.
        if (deviceBean.isPanoramaCloseupDevice()) {
            PreviewSyncActivity.startSyncPreview(getActivity(), deviceBean.getDeviceID(), LIST_TYPE, 0, previewBean);
        } else {
            PreviewDoubleSensorSyncActivity.launchFromActivity(getActivity(), deviceBean.getDeviceID(), LIST_TYPE, 0, previewBean);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.devicelist_title_bar_left_more_tool_iv) {
            showMoreToolPopup(v);
        } else if (id == R.id.devicelist_title_bar_right_iv) {
            DeviceAddEntranceActivity.startForResult(getActivity(), LIST_TYPE);
        } else if (id == R.id.devicelist_group_name_more_iv) {
            showGroupMorePopup();
        }
    }

    private void showMoreToolPopup(View anchor) {
        GroupBean group = getCurrentGroup();
        // Without a current group, the menu shows mode 1.
        int mode = group != null ? group.getActiveMode() : 1;
        moreToolPopup = new DeviceListMoreToolPopup(anchor.getContext(), this, mode, listMode);
        moreToolPopup.showAtAnchor(anchor);
    }

    private void showGroupMorePopup() {
        // While logged out there are no groups to manage, so the menu does not open.
        if (groups == null) {
            return;
        }
        GroupBean group = getCurrentGroup();
        groupMorePopup = new GroupMorePopupWindow(getContext(), groups, group != null ? group.getId() : null, this);
        groupMorePopup.setOnGroupMoreChangeListener(new GroupMorePopupWindow.OnGroupMoreChangeListener() {
            @Override
            public void onOrderChanged(int fromPosition, int toPosition) {
            }

            @Override
            public void onDismissed(boolean orderChanged) {
                groupMorePopup = null;
                if (orderChanged) {
                    // The popup already stored the new order; keep showing the group that was shown.
                    String shownId = getCurrentGroup() != null ? getCurrentGroup().getId() : null;
                    // After rebinding, the kept index may point at a different group; switchGroup
                    // moves back by id to the group that was shown before.
                    bindGroups();
                    switchGroup(shownId, false);
                }
            }
        });
        groupMorePopup.showAtAnchor(rootView.findViewById(R.id.fragment_devicelist_titlebar));
    }

    /* DeviceListMoreToolPopup.MoreToolListener */

    @Override
    public void onProtectModeSelected(int mode) {
        GroupBean group = getCurrentGroup();
        if (group == null) {
            return;
        }
        // Changes the mode of the whole current group. A successful answer refreshes the list and
        // shows the mode toast.
        protectModeTaskId = mIPCAppContext.cloudReqUpdateModeForGroup(group.getId(), mode);
        if (protectModeTaskId > 0) {
            showLoading(null);
        }
    }

    @Override
    public void onPictureModeSelected(int mode) {
        // Choosing the same mode stores and redraws nothing.
        if (listMode == mode) {
            return;
        }
        listMode = mode;
        // Stored, so the next time the fragment is created it opens in this mode.
        AppPreferences.putInt(getContext(), PREF_LIST_MODE, listMode);
        pagerAdapter.setListMode(listMode);
    }

    @Override
    public void onSortRankClick() {
        GroupBean group = getCurrentGroup();
        // Sorting works per group, so nothing opens while logged out or when there are no groups.
        if (group != null) {
            DeviceListSortActivity.start(this, listMode, LIST_TYPE, group.getId());
        }
    }

    @Override
    public void onSearchClick() {
        DeviceListSearchActivity.launch(getActivity(), LIST_TYPE);
    }

    @Override
    public void onDismiss() {
        // Drops the reference, so dismissMoreMenu does not act on this popup again.
        moreToolPopup = null;
    }

    /* GroupMorePopupWindow.GroupMoreActionListener */

    @Override
    public void onAddGroupClick() {
        final EditText input = new EditText(getContext());
        input.setSingleLine(true);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.devicelist_add_group)
                .setView(input)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // An empty name is ignored without a message, and a name already in use is
                    // refused with a toast; in both cases no request is sent.
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    if (mIPCAppContext.devIsGroupNameExisted(name)) {
                        showToast(getString(R.string.devicelist_group_name_existed));
                        return;
                    }
                    // A successful add rebinds the groups through eventHandler.
                    addGroupTaskId = mIPCAppContext.cloudReqAddDeviceGroup(name);
                    if (addGroupTaskId > 0) {
                        showLoading(null);
                    }
                })
                .show();
    }

    @Override
    public void onGroupSelected(GroupBean group) {
        switchGroup(group.getId(), false);
    }

    @Override
    public void onGroupSettingClick(GroupBean group) {
        if (groupMorePopup != null) {
            // The menu is closed before the protect mode page opens for the chosen group.
            groupMorePopup.dismiss();
        }
        GroupProtectModeActivity.startFromFragment(this, group.getId());
    }

    /* DeviceListViewPagerAdapter listeners */

    @Override
    public void onPageSelected(int index) {
        // Keeps the index and the strip in step with the shown page, and closes any open menu,
        // because the menus act on the shown group.
        currentGroupIndex = index;
        groupNameAdapter.setSelectedPosition(index);
        groupNameView.smoothScrollToPosition(index);
        dismissMoreMenu();
    }

    @Override
    public void onLoadRequested(int taskId) {
        // A page's own refresh hands its task id here so eventHandler can match the answer. An id
        // of 0 or below means no load is running, so the refresh indicator stops at once.
        loadListTaskId = taskId;
        if (taskId <= 0) {
            pagerAdapter.setRefreshing(false);
        }
    }

    /* DeviceListAdapter.DeviceItemListener */

    @Override
    public boolean canExpand(DeviceBean deviceBean) {
        // Only NVRs and multi-sensor devices with at least one child can expand.
        return (deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) && deviceBean.getChildCount() > 0;
    }

    @Override
    public void onDeviceItemClick(DeviceBean deviceBean, DeviceListAdapter adapter) {
        // Expandable rows open and close in the adapter; the rest go to the live view.
        if (!canExpand(deviceBean)) {
            startPreview(deviceBean, null);
        }
    }

    @Override
    public void onChannelClick(DeviceBean deviceBean, ChannelBean channelBean) {
        startPreview(deviceBean, channelBean);
    }

    @Override
    public void onNvrClick(DeviceBean deviceBean) {
        NVROverviewActivity.launch(getActivity(), deviceBean.getDeviceID(), LIST_TYPE);
    }

    @Override
    public void onChannelAlarmClick(ChannelBean channelBean) {
        // Requests the opposite of the channel's current push status. The channel is remembered so
        // that the pager can update its row on success.
        messagePushTaskId = mIPCAppContext.devReqSetMessagePush(channelBean.getDeviceId(),
                !channelBean.getChannelMessagePushStatus(), channelBean.getChannelID(), 0);
        if (messagePushTaskId > 0) {
            pushPendingChannel = channelBean;
            pushPendingDevice = null;
            showLoading(null);
        }
    }

    @Override
    public void onChannelCloudStorageClick(ChannelBean channelBean) {
        CloudServiceActivity.startFromFragment(getActivity(), this, channelBean.getDeviceId(), channelBean.getChannelID(), false);
    }

    @Override
    public void onDeviceShareClick(DeviceBean deviceBean) {
        previewMultiSensorDevice(deviceBean);
    }

    @Override
    public void onChannelItemClick(ChannelBean channelBean, int type) {
        ShareServiceActivity.startWithServiceType(getActivity(), channelBean.getDeviceId(), channelBean.getChannelID(), type, false);
    }

    @Override
    public void onChannelUpgradeClick(ChannelBean channelBean) {
        DeviceSettingActivity.startFromFragment(this, channelBean.getDeviceId(), LIST_TYPE, channelBean.getChannelID());
    }

    @Override
    public void onChannelSettingClick(DeviceBean deviceBean, ChannelBean channelBean) {
        DeviceSettingActivity.startFromFragment(this, deviceBean.getDeviceID(), LIST_TYPE, channelBean.getChannelID());
    }

    @Override
    public void onDeviceSettingClick(DeviceBean deviceBean) {
        DeviceSettingActivity.startFromFragment(this, deviceBean.getDeviceID(), LIST_TYPE, deviceBean.getChannelID());
    }

    /* DeviceGridAdapter.DeviceGridListener */

    @Override
    public void onHelpClick(long deviceID) {
        DeviceAddOfflineHelpActivity.startForResultFromFragment(this, LIST_TYPE, deviceID);
    }

    @Override
    public void onDeviceClick(DeviceBean device) {
        startPreview(device, null);
    }

    @Override
    public boolean onDeviceLongClick(DeviceBean device) {
        // A long press on a grid tile opens the sort screen for the current group.
        onSortRankClick();
        return true;
    }

    @Override
    public void onSettingsClick(DeviceBean device) {
        // NVRs open their overview rather than the device settings.
        if (device.isNVR()) {
            onNvrClick(device);
        } else {
            onDeviceSettingClick(device);
        }
    }

    @Override
    public void onDeviceIconClick(DeviceBean device) {
        onDeviceSettingClick(device);
    }

    @Override
    public void onUpgradeClick(DeviceBean device) {
        onDeviceSettingClick(device);
    }

    @Override
    public void onAlarmClick(DeviceBean device) {
        // The same toggle as for channels, applied to the device's own channel.
        messagePushTaskId = mIPCAppContext.devReqSetMessagePush(device.getDeviceID(),
                !device.isMessagePushOn(), device.getChannelID(), 0);
        if (messagePushTaskId > 0) {
            pushPendingDevice = device;
            pushPendingChannel = null;
            showLoading(null);
        }
    }

    @Override
    public void onMultiSensorClick(DeviceBean device) {
        previewMultiSensorDevice(device);
    }

    @Override
    public void onReonboardClick(DeviceBean device) {
        // The device's QR code is set before the smart-config page opens for that device.
        mIPCAppContext.onboardSetQRCode(device.getQRCode(), false);
        AddDeviceBySmartConfigActivity.startFromFragment(this, LIST_TYPE, device.getDeviceID());
    }

    @Override
    public void onDeviceChildClick(DeviceBean channel, int shareType) {
        // A negative channel id is sent as 0, here and in the two cloud service calls below.
        ShareServiceActivity.startWithServiceType(getActivity(), channel.getDeviceID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID(), shareType, false);
    }

    @Override
    public void onCloudAiClick(DeviceBean channel) {
        CloudAIServiceActivity.startFromFragment(getActivity(), this, channel.getDeviceID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID(), false);
    }

    @Override
    public void onCloudStorageClick(DeviceBean channel) {
        CloudServiceActivity.startFromFragment(getActivity(), this, channel.getDeviceID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID(), false);
    }

    @Override
    public void onChannelSelected(DeviceBean device, ChannelBean channel) {
        startPreview(device, channel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A sort result other than 1 changes nothing; every other request code rebinds the
            // whole list.
            case REQUEST_SORT:
                // The sort screen answers 1 when it stored a new order.
                if (resultCode == 1) {
                    pagerAdapter.reloadCurrentPage();
                }
                break;
            case REQUEST_SEARCH:
            case REQUEST_LOGIN:
            default:
                refreshDeviceListImmediately();
                break;
        }
    }

    private void showProtectModeToast() {
        GroupBean group = getCurrentGroup();
        if (group == null || protectModeToast == null) {
            return;
        }
        // The group is read after the refresh, so the toast shows the mode now held for it; any
        // mode other than 1 shows outdoors.
        protectModeToast.setText(group.getActiveMode() == 1 ? R.string.devicelist_protect_mode_at_home
                : R.string.devicelist_protect_mode_outdoors);
        protectModeToast.setVisibility(View.VISIBLE);
        // Cancels a pending hide, so each change shows the toast for a full 2000 ms.
        protectModeToast.removeCallbacks(hideProtectModeToast);
        protectModeToast.postDelayed(hideProtectModeToast, 2000);
    }

    private final Runnable hideProtectModeToast = new Runnable() {
        @Override
        public void run() {
            if (protectModeToast != null) {
                protectModeToast.setVisibility(View.GONE);
            }
        }
    };

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A load answer always stops the refresh indicator and rebinds the list, even on
            // failure, after the error toast.
            if (event.id == loadListTaskId) {
                Logger.debug(TAG, "load list finished:" + event.param0);
                loadListTaskId = -1;
                pagerAdapter.setRefreshing(false);
                if (event.param0 != 0) {
                    showToast(mIPCAppContext.getErrorMessage(event.param1));
                }
                refreshDeviceListImmediately();
            } else if (event.id == protectModeTaskId) {
                protectModeTaskId = -1;
                dismissLoading();
                if (event.param0 == 0) {
                    refreshDeviceListImmediately();
                    showProtectModeToast();
                } else {
                    showToast(mIPCAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == addGroupTaskId) {
                addGroupTaskId = -1;
                dismissLoading();
                if (event.param0 == 0) {
                    refreshDeviceListImmediately();
                } else {
                    showToast(mIPCAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == messagePushTaskId) {
                messagePushTaskId = -1;
                dismissLoading();
                if (event.param0 == 0) {
                    // A channel toggle updates that channel's row; otherwise the device's row is
                    // updated.
                    if (pushPendingChannel != null) {
                        pagerAdapter.updateChannelMessagePush(pushPendingChannel);
                    } else {
                        pagerAdapter.updateDeviceMessagePush(pushPendingDevice);
                    }
                } else {
                    showToast(mIPCAppContext.getErrorMessage(event.param1));
                }
                // Both targets are cleared after every answer, whether it succeeded or failed.
                pushPendingChannel = null;
                pushPendingDevice = null;
            }
        }
    };
}
