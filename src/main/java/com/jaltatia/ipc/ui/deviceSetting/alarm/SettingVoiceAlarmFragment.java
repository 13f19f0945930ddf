package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows a device channel's voice alarm-clock plans sorted by time, with add, edit, delete and
 * enable switch, at most four plans.
 */
public class SettingVoiceAlarmFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener,
        SettingAudioAlarmTimeAdapter.AlarmTimeActionListener{

    private RecyclerView recyclerView;

    private View titleLayout;
    private View contentLayout;
    private View tipLayout;

    private ArrayList<AudioAlarmClockPlanBean> alarmList;
    private Comparator<AudioAlarmClockPlanBean> timeComparator;
    private SettingAudioAlarmTimeAdapter alarmAdapter;
    private Button addButton;
    private Button openButton;
    private TextView tipsTextView;

    private int planListRequestId;
    private int refreshRequestId;
    private int modifyRequestId;
    private int deleteRequestId;
    private int modifyPosition;
    private boolean modifyEnabled;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_voice_alarm;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // The four request ids are checked in turn; each reply matches at most one of them.
        int id = event.id;
        if (modifyRequestId == id) {
            dismissLoading();
            if (event.param0 != 0) {
                // revert the switch to its previous state
                alarmAdapter.setItemEnabled(modifyPosition, !modifyEnabled);
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (deleteRequestId == id) {
            dismissLoading();
            if (event.param0 == 0) {
                refreshAlarmList();
                updateAddButtonState();
                alarmAdapter.setItems(alarmList);
                alarmAdapter.notifyDataSetChanged();
            }
        } else if (refreshRequestId == id) {
            dismissLoading();
            if (event.param0 == 0) {
                refreshAlarmList();
                updateAddButtonState();
            } else {
                // Errors here are looked up from param0, unlike the modify branch, which uses
                // param1.
                showToast(appContext.getErrorMessage(event.param0));
            }
        } else if (planListRequestId == id) {
            // Save stays disabled on this screen whatever the reply.
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 == 0) {
                loadAlarmPlans();
                if (alarmAdapter != null) {
                    updateEmptyState();
                    updateAddButtonState();
                    alarmAdapter.setItems(alarmList);
                    alarmAdapter.notifyDataSetChanged();
                } else {
                    // If the plan list arrives before the views exist, the whole view setup is run
                    // here instead.
                    initView(rootView);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void hideProgress() {
        // Fetching the list again without a spinner, because the progress is being hidden.
        requestPlanList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;
            case R.id.setting_voice_alarm_add_btn:
            case R.id.setting_voice_alarm_open_btn:
                openPlanEditor(-1);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        openPlanEditor(position);
    }

    @Override
    public void onItemDelete(int position) {
        // The delete call takes an array of plan indexes; only one is sent here, using the plan's
        // own index rather than its list position.
        int[] planIndex = new int[1];
        planIndex[0] = alarmList.get(position).getIndex();
        deleteRequestId = appContext.devReqDeleteAudioAlarmClockPlans(device.getDeviceID(), device.getChannelID(), listType, planIndex);
        if (deleteRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }

    @Override
    public void onSwitchChanged(int position, boolean isChecked) {
        modifyPosition = position;
        modifyEnabled = isChecked;
        modifyRequestId = appContext.devReqModifyAudioAlarmClockPlan(device.getDeviceID(), device.getChannelID(), listType, alarmList.get(position));
        if (modifyRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(modifyRequestId));
        }
    }

    private void initTitleBar() {
        titleBar.getRightText().setVisibility(View.GONE);
        titleBar.setLeftBackListener(this);
    }

    private void loadAlarmPlans() {
        ArrayList<AudioAlarmClockPlanBean> planList = appContext.devGetAudioAlarmClockPlanList(device.getDeviceID(), channelId, listType);
        // Sorted by hour then minute, so list positions follow this order, not the device's plan
        // indexes.
        Collections.sort(planList, timeComparator);
        // A new list is made, so an adapter holding the old list must be given this one, which the
        // plan-list branch does.
        alarmList = new ArrayList<>();
        alarmList.addAll(planList);
    }

    private void updateEmptyState() {
        boolean contentEnabled = alarmList.size() > 0;
        titleLayout.setBackground(getResources().getDrawable(contentEnabled ? R.drawable.layerlist_setting_white_cell_with_bottom_divider : R.color.white));
        contentLayout.setVisibility(contentEnabled ? View.VISIBLE : View.GONE);
        tipLayout.setVisibility(contentEnabled ? View.GONE : View.VISIBLE);
    }

    private void refreshAlarmList() {
        ArrayList<AudioAlarmClockPlanBean> planList = appContext.devGetAudioAlarmClockPlanList(device.getDeviceID(), device.getChannelID(), listType);
        Collections.sort(planList, timeComparator);
        // Cleared and refilled in place so the adapter's existing reference stays valid.
        alarmList.clear();
        alarmList.addAll(planList);
        alarmAdapter.setItems(alarmList);
        alarmAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void updateAddButtonState() {
        // at most four alarm times can be added
        if (alarmList.size() >= 4) {
            tipsTextView.setVisibility(View.VISIBLE);
            addButton.setEnabled(false);
        } else {
            tipsTextView.setVisibility(View.GONE);
            addButton.setEnabled(true);
        }
    }

    private void initRecyclerView(View parentView) {
        recyclerView = (RecyclerView) parentView.findViewById(R.id.setting_voice_alarm_time_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        TPDividerItemDecoration decoration = new TPDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.shape_divider));
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);

        alarmAdapter = new SettingAudioAlarmTimeAdapter(getActivity(), R.layout.listitem_setting_audio_alarm_time, this, alarmList);
        recyclerView.setAdapter(alarmAdapter);
    }

    /**
     * The reply arrives in onAppEvent under planListRequestId; a non-positive id means it was
     * never sent.
     */
    private void requestPlanList(boolean showLoading) {
        planListRequestId = appContext.devReqGetAudioAlarmClockPlanList(device.getDeviceID(), channelId, listType);
        if (planListRequestId > 0) {
            if (showLoading) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(planListRequestId));
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        // Orders by hour, then minute; plans at the same minute keep their original order, because
        // Collections.sort is stable.
        timeComparator = new Comparator<AudioAlarmClockPlanBean>() {
            @Override
            public int compare(AudioAlarmClockPlanBean lhs, AudioAlarmClockPlanBean rhs) {
                int result = lhs.getHour().compareTo(rhs.getHour());
                if (result == 0) {
                    result = lhs.getMinute().compareTo(rhs.getMinute());
                }

                return result;
            }
        };
        // The cached list is shown at once and a fresh copy is requested from the device.
        loadAlarmPlans();
        requestPlanList(true);
    }

    private void initView(View parentView) {
        initTitleBar();
        titleLayout = parentView.findViewById(R.id.setting_voice_alarm_title_layout);
        contentLayout = parentView.findViewById(R.id.setting_voice_alarm_content_layout);
        tipLayout = parentView.findViewById(R.id.setting_voice_alarm_tip_layout);
        openButton = (Button) parentView.findViewById(R.id.setting_voice_alarm_open_btn);
        addButton = (Button) parentView.findViewById(R.id.setting_voice_alarm_add_btn);
        tipsTextView = (TextView) parentView.findViewById(R.id.setting_voice_alarm_tips_tv);

        updateEmptyState();
        updateAddButtonState();

        // Both buttons open the editor in add mode.
        ViewUtils.setClickListener(this, new View[]{addButton, openButton});
        initRecyclerView(parentView);
    }

    private void openPlanEditor(int position) {
        Bundle bundle = new Bundle();
        // The whole sorted list is passed, so the editor can look up the plan by its position in
        // this order.
        bundle.putParcelableArrayList("setting_alarm_time_list", alarmList);
        bundle.putInt("setting_alarm_time_position", position);
        // Position -1 means a new plan rather than an edit.
        bundle.putInt("setting_alarm_type", 1);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 44, bundle);

        modifyActivity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_alpha_keep);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the editor returns result 1 for request 44; a cancelled editor
        // leaves the list as it is.
        if (resultCode == 1 && requestCode == 44) {
            refreshAlarmList();
            updateAddButtonState();
        }
    }
}
