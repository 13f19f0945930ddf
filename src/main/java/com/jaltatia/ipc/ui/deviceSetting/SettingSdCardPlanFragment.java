package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;

import java.util.ArrayList;

/**
 * Lets the user pick a recording plan for the SD card: all-day, motion, or a custom schedule
 * edited in another activity.
 */
public class SettingSdCardPlanFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {

    private View planRootView;
    private SettingItemView record24hItem;
    private SettingItemView moveItem;
    private SettingItemView customItem;
    private SettingItemView editItem;

    private int currentMode;
    private int requestId;

    private void bindRecord24hItem() {
        record24hItem = planRootView.findViewById(R.id.sd_record_24h_item);
        record24hItem.setOnItemClickListener(this);
    }

    private void bindCustomItem() {
        customItem = planRootView.findViewById(R.id.sd_card_custom_item);
        customItem.setOnItemClickListener(this);
    }

    private void bindEditItem() {
        editItem = planRootView.findViewById(R.id.sd_card_edit_item);
        editItem.setOnItemClickListener(this);
    }

    private void bindMoveItem() {
        moveItem = planRootView.findViewById(R.id.sd_card_move_item);
        moveItem.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        titleBar.setCenterText(this.getString(R.string.setting_record_plan));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.onBackPressed();
            }
        });
    }

    /**
     * Plan 0 maps to all-day and 1 to motion. Any other value is shown as custom, with the edit
     * entry visible.
     */
    private void refreshPlanState() {
        device = modifyActivity.refreshDeviceBean();
        switch (device.getRecordPlan()) {
            case 0:
                record24hItem.setArrowIcon(R.drawable.check_light_nor);
                moveItem.setArrowIcon(0);
                customItem.setArrowIcon(0);
                editItem.setVisibility(View.GONE);
                // currentMode mirrors the ticked item so that clicking the item already selected
                // sends no request.
                currentMode = 0;
                break;
            case 1:
                record24hItem.setArrowIcon(0);
                moveItem.setArrowIcon(R.drawable.check_light_nor);
                customItem.setArrowIcon(0);
                editItem.setVisibility(View.GONE);
                currentMode = 1;
                break;
            default:
                record24hItem.setArrowIcon(0);
                moveItem.setArrowIcon(0);
                customItem.setArrowIcon(R.drawable.check_light_nor);
                editItem.setVisibility(View.VISIBLE);
                currentMode = 2;
                break;
        }
    }

    /**
     * isMove selects bean type 2 for motion and 1 for continuous recording. 240 * 6 = 1440 minutes
     * covers a full day, and i runs over days 0 to 6.
     */
    private void applyRecordPlan(boolean isMove) {
        // one whole-day plan (minute 0 to 1440) for each day of the week
        ArrayList<RecordPlanBean> planBeanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            planBeanList.add(new RecordPlanBean(isMove?2:1, i, 0, 240 * 6));
        }
        // The request id is kept so appEventHandler can match the reply. A negative id means the
        // request was not sent, so no loading is shown.
        requestId = appContext.devReqSetRecordCustomPlanBeans(planBeanList, true, device.getDeviceID(), 0, listType);
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void initData(){
        device = modifyActivity.refreshDeviceBean();
        // The listener is registered here and unregistered in onDestroy, so events keep arriving
        // after the view is gone, until the fragment is destroyed.
        appContext.registerEventListener(appEventHandler);
    }

    private void initView() {
        initTitleBar();
        bindRecord24hItem();
        bindMoveItem();
        bindCustomItem();
        bindEditItem();
        refreshPlanState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        planRootView = inflater.inflate(R.layout.activity_setting_sd_card_plan_fragment, container, false);
        initData();
        initView();
        return planRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.sd_record_24h_item:
                // Returning on the already active mode avoids resending the same plan.
                if (currentMode == 0) {
                    return;
                } else {
                    applyRecordPlan(false);
                }
                break;
            case R.id.sd_card_move_item:
                if (currentMode == 1) {
                    return;
                } else {
                    applyRecordPlan(true);
                }
                break;
            // Choosing custom only changes the local display and sends no request. The device
            // keeps its old plan until the schedule is saved in the edit screen.
            case R.id.sd_card_custom_item:
                if (currentMode == 2) {
                    return;
                } else {
                    record24hItem.setArrowIcon(0);
                    moveItem.setArrowIcon(0);
                    customItem.setArrowIcon(R.drawable.check_light_nor);
                    editItem.setVisibility(View.VISIBLE);
                }
                currentMode = 2;
                break;
            case R.id.sd_card_edit_item:
                SettingRecordPlanCustomActivity.launch(
                        modifyActivity,
                        this,
                        device.getDeviceID(),
                        listType,
                        channelId
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {

    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events with other ids are ignored. On success the display is reread from the
            // refreshed device rather than from the clicked item.
            if (event.id == requestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    refreshPlanState();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };
}
