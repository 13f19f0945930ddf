package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Settings screen for a device's message push: a master on/off switch plus rows for event types,
 * notification time, notification way and the cloud AI service. Row visibility follows the current
 * push state; row texts follow cached plan, WeChat, detection and cloud-service data.
 */
public class SettingMsgNotificationFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    private AnimationSwitch msgNotificationSwitch;
    private SettingItemView eventTypeItem;

    private SettingItemView notificationTimeItem;

    private SettingItemView notificationWayItem;

    private SettingItemView cloudAiItem;

    private PlanBean planBean;
    private PushToWeChatBean pushToWeChatBean;
    private DetectionInfoBean detectionInfo;
    private boolean msgPushOn;

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_notification;
    }

    private void initView(View view) {
        initTitleBar();
        msgNotificationSwitch = view.findViewById(R.id.setting_msg_notification_switch);
        msgNotificationSwitch.setOnClickListener(this);
        eventTypeItem = view.findViewById(R.id.setting_msg_push_event_type_item);
        eventTypeItem.setOnItemClickListener(this).setRightValue("");
        notificationTimeItem = view.findViewById(R.id.setting_msg_push_notification_time_item);
        notificationTimeItem.setOnItemClickListener(this).setRightValue("");
        notificationWayItem = view.findViewById(R.id.setting_msg_push_notification_way_item);
        notificationWayItem.setOnItemClickListener(this).setRightValue("");
        cloudAiItem = view.findViewById(R.id.setting_msg_push_cloud_ai_item);
        cloudAiItem.setOnItemClickListener(this).setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg)).setRightText("");
        refreshSwitchState();
        refreshAllItems();
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_msg_notification));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        updateData();
        requestMessagePushInfos(true);
    }

    @Override
    public void hideProgress() {
        requestMessagePushInfos(false);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_msg_notification_switch:
                toggleMessagePush();
                break;
        }
    }

    @Override
    public void onItemClick(SettingItemView view) {
        switch (view.getId()) {
            case R.id.setting_msg_push_event_type_item:
                openEventTypeSetting();
                break;
            case R.id.setting_msg_push_notification_time_item:
                openNotificationTimeSetting();
                break;
            case R.id.setting_msg_push_notification_way_item:
                openNotificationWaySetting();
                break;
            case R.id.setting_msg_push_cloud_ai_item:
                openCloudAiService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView view) {

    }

    /**
     * Re-reads the current push state before sending, so the request asks for the opposite of what
     * the device bean holds now rather than what the switch shows. The switch is redrawn only
     * after success; on failure it keeps the old state.
     */
    private void toggleMessagePush() {
        // A non-negative channelId selects a channel's own push status; a negative value uses the
        // device-wide flag. refreshSwitchState applies the same rule and the two must stay in
        // step.
        if (channelId >= 0) {
            msgPushOn = device.getChannelBeanByID(channelId).getChannelMessagePushStatus();
        } else {
            msgPushOn = device.isMessagePushOn();
        }
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {

                dismissLoading();
                // The device bean is fetched again because the stored one still holds the old push
                // state.
                device = modifyActivity.refreshDeviceBean();
                refreshSwitchState();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        int taskID = appContext.devReqSetMessagePush(device.getDeviceID(), !msgPushOn, channelId, listType);
        requestChain.dispatchTaskId(taskID);

    }

    /**
     * With withLoading set, the call shows and hides the loading dialog itself. Without it (from
     * hideProgress) no dialog is shown and only the save action is disabled when the reply
     * arrives.
     */
    private void requestMessagePushInfos(final boolean withLoading) {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                if (withLoading) {
                    showLoading("");
                }
            }

            @Override
            public void onSuccess(BaseEvent event) {
                if (withLoading) {
                    dismissLoading();
                } else {
                    setSaveEnabled(false);
                }
                // Caches are reloaded before initView, because initView's refresh methods read
                // planBean, pushToWeChatBean and detectionInfo.
                updateData();
                // initView runs again on every successful fetch, which finds the views and sets
                // their listeners again.
                initView(rootView);
            }

            @Override
            public void onFailure(BaseEvent event) {
                if (withLoading) {
                    dismissLoading();
                } else {
                    setSaveEnabled(false);
                }
                showToast(event.errorMsg);
            }
        });
        int taskID = appContext.devReqGetMsgPushInfos(device.getDeviceID(), listType, channelId);
        requestChain.dispatchTaskId(taskID);

    }

    /**
     * Only the cloud AI row ignores the push switch; every other row and the time plan container
     * hide while push is off.
     */
    private void refreshSwitchState() {
        if (channelId >= 0) {
            msgPushOn = device.getChannelBeanByID(channelId).getChannelMessagePushStatus();
        } else {
            msgPushOn = device.isMessagePushOn();
        }
        msgNotificationSwitch.setCheckedDelayed(msgPushOn);
        // The time row also stays hidden for device type 5, even with push on.
        notificationTimeItem.setVisibility(msgPushOn
                && device.getType() != 5 ?
                View.VISIBLE : View.GONE);
        notificationWayItem.setVisibility(msgPushOn ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(msgPushOn ? View.VISIBLE : View.GONE, new View[]{rootView.findViewById(R.id.setting_time_plan_container)});
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        // Event types show when either the device itself or its linkage capability supports
        // message push selection.
        eventTypeItem.setVisibility(msgPushOn
                                        && (device.isSupportSmartMsgPushCapability() || linkageCapabilityBean.isSupportMsgPushCapability())
                                        ?
                                        View.VISIBLE
                                        :
                                        View.GONE);
        cloudAiItem.setVisibility(device.isSupportAIAssistant() ? View.VISIBLE : View.GONE);
    }

    /**
     * The remaining-day count decides the warning colour. For example, state 1 with 8 days left
     * shows a normal "in use" label, but with 7 days it shows the red "n days remaining" text. The
     * same threshold holds for state 2.
     */
    private void refreshCloudAiItem() {
        CloudStorageServiceInfo cloudAIServiceInfo = appContext.cloudGetCurServiceInfo(device.getCloudDeviceID(), channelId, 5);

        // The right text is reset to a neutral style first, because states 0 and 5 change its
        // size, colour and background, and the view is reused on each refresh. Any state outside
        // the switch keeps this reset style with an empty text.
        cloudAiItem.setRightTextSize(16).setRightTextStyle("", getResources().getColor(R.color.black_60), 0, 0, null).setRightNextVisibleWithMargin(true);
        GradientDrawable drawable = DeviceUtils.createRoundDrawable(
                DeviceUtils.dpToPx(14, getActivity()),
                getResources().getColor(R.color.devicelist_listitem_more_cloud_free_trial_bg_color)
        );
        // the right text and its style depend on the service state
        switch (cloudAIServiceInfo.getState()) {
            case 1:
                if (cloudAIServiceInfo.getRemainDay() > 7) {
                    // Origin 0 gets the trial "in use" wording; any other origin gets the normal
                    // "in use" wording.
                    if (cloudAIServiceInfo.getOrigin() == 0) {
                        cloudAiItem.setRightTextWithColor(getString(R.string.cloud_storage_state_probation_in_using), getResources().getColor(R.color.black_60));
                    } else {
                        cloudAiItem.setRightTextWithColor(getString(R.string.cloud_ai_service_state_using), getResources().getColor(R.color.black_60));
                    }
                } else {
                    cloudAiItem.setRightTextWithColor(String.format(getString(R.string.cloud_ai_service_state_remain_n_days_format), cloudAIServiceInfo.getRemainDay()), getResources().getColor(R.color.red));
                }
                break;
            case 3:
                cloudAiItem.setRightTextWithColor(getString(R.string.cloud_storage_state_expired), getResources().getColor(R.color.red));
                break;
            case 2:
                if (cloudAIServiceInfo.getRemainDay() > 7) {
                    cloudAiItem.setRightTextWithColor(getString(R.string.cloud_storage_state_paused), getResources().getColor(R.color.red));
                } else {
                    cloudAiItem.setRightTextWithColor(String.format(getString(R.string.cloud_ai_service_state_remain_n_days_format), cloudAIServiceInfo.getRemainDay()), getResources().getColor(R.color.red));
                }
                break;
            // States 0 and 5 draw the label as a white badge on a rounded background and hide the
            // "next" arrow.
            case 0:
                cloudAiItem.setRightTextStyle(
                        getString(R.string.cloud_ai_service_state_try),
                        getResources().getColor(R.color.white),
                        DeviceUtils.dpToPx(12, getActivity()),
                        DeviceUtils.dpToPx(5, getActivity()),
                        drawable
                ).setRightTextSize(12);
                cloudAiItem.setRightNextVisibleWithMargin(false);
                break;
            case 5:
                cloudAiItem.setRightTextStyle(
                        getString(R.string.cloud_ai_service_learn_more),
                        getResources().getColor(R.color.white),
                        DeviceUtils.dpToPx(12, getActivity()),
                        DeviceUtils.dpToPx(5, getActivity()),
                        drawable
                ).setRightTextSize(12);
                cloudAiItem.setRightNextVisibleWithMargin(false);
                break;

            default:
                break;
        }
    }

    private void refreshEventTypeItem() {
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        // When the linkage capability supports push, its selected event count is shown. Otherwise
        // the count comes from the detection info. Zero selected events is shown in red.
        if (linkageCapabilityBean.isSupportMsgPushCapability()) {
            int selectedEventCount = linkageCapabilityBean.getSelectedEventCount();
            if (selectedEventCount > 0) {
                eventTypeItem.setRightTextWithColor(String.format(getString(R.string.setting_alarm_event_selected_num), selectedEventCount), getResources().getColor(R.color.black_60));
            } else {
                eventTypeItem.setRightTextWithColor(getString(R.string.setting_alarm_event_selected_none), getResources().getColor(R.color.red));
            }
        } else {
            int selectedEventCount = detectionInfo.getSelectedEventCount();
            if (selectedEventCount > 0) {
                eventTypeItem.setRightTextWithColor(String.format(getString(R.string.setting_alarm_event_selected_num), selectedEventCount), getResources().getColor(R.color.black_60));
            } else {
                eventTypeItem.setRightTextWithColor(getString(R.string.setting_alarm_event_selected_none), getResources().getColor(R.color.red));
            }
        }
    }

    private void refreshNotificationWayItem() {
        // The enabled ways are joined in a fixed order: app, WeChat, then SMS. The separator goes
        // only between entries. If none is enabled, the "no notification" text is shown instead.
        StringBuilder notificationWays = new StringBuilder();
        if (device.isCloudMsgPushOn()) {
            notificationWays.append(getString(R.string.setting_msg_app_notification));
        }
        if (pushToWeChatBean.isPushOn()) {
            if (notificationWays.length() > 0) {
                notificationWays.append(getString(R.string.setting_alarm_day_repeat_separate));
            }
            notificationWays.append(getString(R.string.setting_msg_wechat));
        }
        if (device.isShortMsgPushOn()) {
            if (notificationWays.length() > 0) {
                notificationWays.append(getString(R.string.setting_alarm_day_repeat_separate));
            }
            notificationWays.append(getString(R.string.setting_msg_massage));
        }
        if (notificationWays.length() <= 0) {
            notificationWays.append(getString(R.string.setting_msg_no_notification));
        }
        notificationWayItem.setRightTextOnly(notificationWays.toString());
    }

    private void refreshNotificationTimeItem() {
        // 支持 AI 助理消息推送多时间段
        if (device.isSupportAIAssistant()) {
            // AI-assistant devices show only how many plans there are, so an empty list reads as a
            // count of zero rather than as 24-hour push.
            List<PlanBean> planBeans = appContext.devGetAIAssistantMsgPushPlanList(device.getDeviceID(), channelId, listType);
            notificationTimeItem.setRightTextOnly(getString(R.string.setting_msg_time_plan_count, planBeans.size()));
        } else {

            if (planBean.isPlanEnable()) {
                notificationTimeItem.setRightTextOnly(getString(R.string.device_motion_detect_active_time_period, planBean.getStartTimeString(getActivity()), planBean.getEndTimeString(getActivity()), planBean.getWeekdaysString(getActivity())));
            } else {
                notificationTimeItem.setRightTextOnly(getString(R.string.setting_msg_notification_24h));
            }
        }

    }

    private void refreshAllItems() {
        refreshNotificationTimeItem();
        refreshEventTypeItem();
        refreshNotificationWayItem();
        refreshCloudAiItem();
    }


    /**
     * The request codes passed on (201, 205, 207, 208) come back in onActivityResult, which
     * ignores them and refreshes every row.
     */
    private void openNotificationWaySetting() {
        Bundle bundle = new Bundle();
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, 207, bundle);
    }

    private void openNotificationTimeSetting() {

        Bundle bundle = new Bundle();
        // 支持 AI 助理消息推送多时间段
        int requestId;
        if (device.isSupportAIAssistant()) {
            // AI-assistant devices open the multi-plan editor in modify mode. Other devices open
            // the single alarm-time-plan page as a message-push plan.
            bundle.putBoolean("setting_is_modify_mode", true);
            requestId = 208;
        } else {
            bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MSG_PUSH);
            requestId = 201;
        }
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, requestId, bundle);
    }

    private void openCloudAiService() {
        HashMap<String, String> map = new HashMap<>();
        // Any device type other than 0 is reported as "nvr" in the click event.
        map.put("dety", (device.getType() == 0) ? "ipc" : "nvr");
        DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_ai_assistant), getString(R.string.action_click), appContext.getUsername(), getActivity(), map);
        CloudAIServiceActivity.startFromFragment(getActivity(), this, device.getDeviceID(), channelId, false);
    }

    private void openEventTypeSetting() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MSG_PUSH);
        bundle.putBoolean("setting_is_msg_push", true);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, 205, bundle);
    }

    /**
     * The device bean is fetched again first, because the three cache reads below key on its
     * device ID.
     */
    private void updateData() {
        device = modifyActivity.refreshDeviceBean();
        planBean = appContext.devReqGetMessagePushPlan(device.getDeviceID(), listType);
        pushToWeChatBean = appContext.cloudGetPushToWeChatBean(device.getDeviceID());
        detectionInfo = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on every result, whatever the request or result code, since any sub-page may
        // have changed push settings.
        device = modifyActivity.refreshDeviceBean();
        updateData();
        refreshAllItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
