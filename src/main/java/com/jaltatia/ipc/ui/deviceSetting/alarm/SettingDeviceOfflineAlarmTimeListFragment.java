package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingDeviceOfflineTimePlanAdapter;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

/**
 * Lists the offline-alarm time plans of one cloud device and lets the user add, edit or delete
 * them; edits open in a separate editor screen and the list is reloaded from the cached config on
 * return.
 */
public class SettingDeviceOfflineAlarmTimeListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingDeviceOfflineTimePlanAdapter.OnPlanItemListener {

    private SettingDeviceOfflineTimePlanAdapter timePlanAdapter;
    private int requestId;
    private Button addButton;
    private RecyclerView recyclerView;
    private DeviceOfflineAlarmBean alarmBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_device_offline_alarm_list;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        openTimePlanEditor(position);
    }

    @Override
    public void onItemDelete(int position) {
        // The plan is removed from the local bean before the request, so the bean sent already
        // lacks it; on failure the bean is reloaded below to undo the removal.
        alarmBean.getTimePlans().remove(position);
        requestId = appContext.cloudReqChangeOfflineMsgConfig(device.getCloudDeviceID(), alarmBean);
        // A non-positive id means the request was never sent, and the id itself is passed on as
        // the error code.
        if (requestId > 0) {
            showLoading("");
        } else {
            // request failed, restore the local copy and the list from the cached config
            refreshTimePlans();
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_msg_notification_time));
        titleBar.setLeftBackListener(this);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        titleBar.getRightText().setVisibility(View.VISIBLE);
    }

    private void refreshTimePlans() {
        // Reloading replaces alarmBean with the cached config, discarding any unsaved local
        // changes such as a plan added but not saved.
        alarmBean = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
        timePlanAdapter.setItems(alarmBean.getTimePlans());

        // at most four time plans can be added
        if (alarmBean.getTimePlans().size() == 4) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
    }

    private void initData() {
        // Must be registered before any request is sent so the reply is not missed; it is removed
        // again in onDestroyView.
        appContext.registerEventListener(eventHandler);
        modifyActivity = ((DeviceSettingModifyActivity) getActivity());
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        alarmBean = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
    }

    private void initView() {
        initTitleBar();
        addButton = (Button) rootView.findViewById(R.id.setting_device_offline_alarm_time_plan_add_btn);
        addButton.setOnClickListener(this);
        TextView tipsTextView = (TextView) rootView.findViewById(R.id.setting_device_offline_alarm_time_plan_add_tips_tv);
        // The 4 passed here must match the limit checked in refreshTimePlans and initRecyclerView.
        tipsTextView.setText(getString(R.string.setting_msg_time_plan_list_add_tip, 4));
        initRecyclerView(rootView);
    }

    private void initRecyclerView(View parentView) {
        recyclerView = (RecyclerView) parentView.findViewById(R.id.setting_device_offline_alarm_time_plan_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        TPDividerItemDecoration decoration = new TPDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.shape_divider));
        decoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(decoration);

        // The adapter gets the bean's own list, so later edits to that list show up in the adapter
        // without copying.
        timePlanAdapter = new SettingDeviceOfflineTimePlanAdapter(getActivity(), R.layout.listitem_setting_time_plan, this, alarmBean.getTimePlans());
        recyclerView.setAdapter(timePlanAdapter);

        if (alarmBean.getTimePlans().size() == 4) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
    }

    private void openTimePlanEditor(int position) {
        Bundle bundle = new Bundle();
        // The editor gets the whole bean plus the index, because saving sends the full config
        // rather than a single plan.
        bundle.putParcelable("setting_device_offline_alarm", alarmBean);
        bundle.putInt("setting_device_offline_alarm_time_position", position);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, 4702, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on every result, whatever the request or result code, so a plan added but
        // cancelled in the editor is dropped from the local list.
        refreshTimePlans();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_device_offline_alarm_time_plan_add_btn:
                PlanBean planBean = new PlanBean(0, 0, 0, 0, 0, 0);
                planBean.setDefaultPlan();
                // The new default plan is appended locally only; it reaches the server only if the
                // editor saves, and otherwise disappears on the next refresh.
                alarmBean.getTimePlans().add(planBean);
                // The index of the just-added plan, for example 2 when two plans existed before.
                openTimePlanEditor(alarmBean.getTimePlans().size() - 1);
                break;
            case R.id.title_bar_left_back_iv:
            case R.id.title_bar_left_tv:
                modifyActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only replies to the last request sent by this screen are handled; others are
            // ignored.
            if (event.id == requestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    refreshTimePlans();
                } else {
                    // On failure the local bean and the adapter are rolled back to the cached
                    // config.
                    refreshTimePlans();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };
}
