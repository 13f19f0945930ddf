package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

/**
 * Lets the user move the device into another group and tells the rest of the app when the group
 * changes.
 */
public class SettingChangeDeviceGroupCategoryFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener, GroupNameListAdapter.OnGroupSelectListener {

    private boolean groupChanged;
    private GroupNameListAdapter groupAdapter;
    private RecyclerView groupRecyclerView;
    private int requestId;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_device_select_group_category));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, this);
    }

    private void initData() {
        device = modifyActivity.refreshDeviceBean();
    }

    private void initView(View rootView) {
        initTitleBar();
        groupChanged = false;
        groupRecyclerView = rootView.findViewById(R.id.setting_device_group_name_rv);
        groupAdapter = new GroupNameListAdapter(getActivity(), R.layout.listitem_setting_greeter_ringtone, device.getCloudDeviceID(), channelId, this);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An existing divider is removed first, so calling initView again on restore does not add
        // a second one.
        if (groupRecyclerView.getItemDecorationCount() > 0) {
            groupRecyclerView.removeItemDecorationAt(0);
        }
        TPDividerItemDecoration tpDividerItemDecoration = new TPDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.shape_divider));
        tpDividerItemDecoration.setShowLastDivider(false);
        groupRecyclerView.addItemDecoration(tpDividerItemDecoration);
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setItems(appContext.devGetGroupList());
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_change_device_group_category;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast goes out only if a move succeeded during this screen's lifetime.
        if (groupChanged) {
            appContext.postAppBroadcastEvent(-1, 10000, -1, -1L, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (requestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                device = modifyActivity.refreshDeviceBean();
                groupAdapter.notifyDataSetChanged();
                setRefreshResult();
                groupChanged = true;
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onGroupSelected(String groupId, String groupName) {
        // A selection without both a group id and a name is ignored, and no request is sent.
        if (groupId == null || groupId.isEmpty() || groupName == null || groupName.isEmpty()) {
            return;
        }

        device = modifyActivity.refreshDeviceBean();
        // For an NVR the fresh bean's channel list is replaced with a single new channel before
        // the move request.
        if (device.isNVR()) {
            device.getChannelList().clear();
            device.getChannelList().add(new ChannelBean(channelId));
        }
        // A positive id means the request was queued; any other value is an error code.
        requestId = appContext.cloudReqMoveDeviceToOtherGroup(device, groupId, groupName);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }
}
