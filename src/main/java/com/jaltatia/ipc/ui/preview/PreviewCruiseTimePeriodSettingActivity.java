package com.jaltatia.ipc.ui.preview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaMultiPointView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Setting activity for cruise time config
 *
 */
public class PreviewCruiseTimePeriodSettingActivity extends BaseActivity {

    // steps of the first-use guide
    private static final int STEP_TIME_LOAD = 0;
    private static final int STEP_TIME_TAP_VIEW = 1;
    private static final int STEP_TIME_TAP_TIME_MOVED = 2;

    private long deviceId;
    private int channelId;
    private int listType;
    private boolean setPlanOnly;
    private RelativeLayout defaultTimeLayout;
    private RelativeLayout customTimeLayout;
    private ImageView defaultTimeIcon;
    private ImageView customTimeIcon;
    private PanoramaMultiPointView timePeriodView;

    private ArrayList<PanoramaMultiPointRecordBean> planRecords;

    private boolean isAllDay;

    /**
     * Starts at 0, so an event with ID 0 would match before any request is sent.
     */
    private int planRequestId;

    private int guideStep;
    private int guideOffsetY;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == planRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_time_period_setting);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void readIntentExtras() {
        // Registered before any request is made; onDestroy unregisters it.
        appContext.registerEventListener(eventHandler);
        guideStep = STEP_TIME_LOAD;
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        setPlanOnly = getIntent().getBooleanExtra("extra_set_plan", false);
        planRecords = loadTourPlanList();
        // An empty plan, or a single plan flagged as all-day, both count as the all-day option.
        isAllDay = planRecords.isEmpty()
                || planRecords.size() == 1 && planRecords.get(0).isAllDay();
    }

    private ArrayList<PanoramaMultiPointRecordBean> loadTourPlanList() {
        IPCPathTourInfo tourInfo = appContext.devGetPathTourInfo(deviceId, listType, channelId);
        // Falls back to a fresh empty list. The list returned from tourInfo is the same object the
        // device info holds, so the clear() in the finish handler changes it in place.
        if (tourInfo != null && tourInfo.mTourPlanList != null) {
            return tourInfo.mTourPlanList;
        }

        return new ArrayList<>();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.preview_cruise_title_bar);
        titleBar.setLeftBackIcon(0, null)
                .setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setCenterTextStyled(getString(R.string.preview_curise_time_period_title), true, 0, null)
                .setRightTextColorAndListener(getString(R.string.common_finish),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // All-day is saved as one record covering minutes 0 to 1440, which
                                // is a full 24 hours.
                                if (isAllDay) {
                                    planRecords.clear();
                                    PanoramaMultiPointRecordBean recordBean = new PanoramaMultiPointRecordBean(false, 1, 0, 1440);
                                    recordBean.setActionType(3);
                                    planRecords.add(recordBean);
                                } else {
                                    // A custom schedule needs at least one period. Otherwise the
                                    // activity stays open and shows a tip.
                                    if (timePeriodView.getFinalResultPanoramaRecords().isEmpty()) {
                                        showToast(getString(R.string.panorama_curise_time_period_min_num));
                                        return;
                                    }
                                    // The view's list is sorted in place, and that same list then
                                    // becomes planRecords.
                                    Collections.sort(timePeriodView.getFinalResultPanoramaRecords());
                                    planRecords = timePeriodView.getFinalResultPanoramaRecords();
                                }

                                // setPlanOnly sends the plan to the device and finishes on
                                // success. Otherwise the list goes back to the caller with result
                                // code 1, and nothing is sent.
                                if (setPlanOnly) {
                                    savePlanList();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putParcelableArrayListExtra("extra_tour_plan_list", planRecords);
                                    setResult(1, intent);
                                    finish();
                                }
                            }
                        });
        defaultTimeLayout = (RelativeLayout) findViewById(R.id.preview_cruise_default_time_relativeLayout);
        defaultTimeLayout.setOnClickListener(this);
        customTimeLayout = (RelativeLayout) findViewById(R.id.preview_cruise_custom_time_relativeLayout);
        customTimeLayout.setOnClickListener(this);
        defaultTimeIcon = (ImageView) findViewById(R.id.default_time_selected_iv);
        customTimeIcon = (ImageView) findViewById(R.id.custom_time_selected_iv);
        timePeriodView = (PanoramaMultiPointView) findViewById(R.id.preview_cruise_time_period_setting_view);
        // The fixed value 1 is passed into the view as its preset; onPresetSelected is left empty.
        timePeriodView.setCurrentModifyPresetFromOutSide(1);
        timePeriodView.setOnPanoramaRecordTimeOperateListener(new PanoramaMultiPointView.RecordTimeOperateListener() {
            @Override
            public void onRecordTimeChanged(int recordIndex, int startMinute, int endMinute) {
                // Only the second guide step reacts to a time drag. The end minute is kept as the
                // vertical offset for the next tip.
                if (guideStep == STEP_TIME_TAP_TIME_MOVED) {
                    guideOffsetY = endMinute;
                    handleGuideStep(guideStep);
                }
            }

            @Override
            public void onPresetSelected(int presetId) {

            }
        });
        updateTimeView();
    }

    /**
     * Guide order: TAP_VIEW shows the add tip and moves to TIME_MOVED. TIME_MOVED shows the adjust
     * tip, saves the preference so the guide never shows again, and returns to LOAD, where nothing
     * more happens.
     */
    private void handleGuideStep(int step) {
        switch (step) {
            case STEP_TIME_LOAD:
                break;
            case STEP_TIME_TAP_VIEW:
                showAddTimeTip();
                guideStep = STEP_TIME_TAP_TIME_MOVED;
                break;
            case STEP_TIME_TAP_TIME_MOVED:
                showAdjustTimeTip();
                AppPreferences.putBoolean(this, "spk_preview_cruise_time_period_guide", true);
                guideStep = STEP_TIME_LOAD;
                break;
        }
    }

    private void savePlanList() {
        for (int i = 0; i < planRecords.size(); i++) {
            // Action type 3 is set on every record before sending, matching the all-day record
            // built in the finish handler.
            planRecords.get(i).setActionType(3);
        }
        planRequestId = appContext.devReqSetMultiPointPlanList(planRecords, deviceId, listType);
        if (planRequestId < 0) {
            showToast(appContext.getErrorMessage(planRequestId));
        } else {
            showLoading(null);
        }
    }

    private void showAdjustTimeTip() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View guideView = inflater.inflate(R.layout.view_local_device_item_click_guide, null);
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = popupWindow.getContentView();
        ImageView tipImageView = (ImageView) contentView.findViewById(R.id.local_device_item_click_guide);
        tipImageView.setBackgroundResource(R.drawable.multipoint_adjust_time_tip);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View view = findViewById(R.id.preview_cruise_multi_point_view_layout);
        // Posted so that the layout has been measured before its screen position is read.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The tip sits 44dp below the dragged end minute, measured from the top of the
                // view.
                popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, location[1] + guideOffsetY + DeviceUtils.dpToPx(44, getApplicationContext()));
            }
        });
    }

    private void showAddTimeTip() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View guideView = inflater.inflate(R.layout.view_local_device_item_click_guide, null);
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = popupWindow.getContentView();
        ImageView tipImageView = (ImageView) contentView.findViewById(R.id.local_device_item_click_guide);
        tipImageView.setBackgroundResource(R.drawable.multipoint_add_time_tip);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View view = findViewById(R.id.preview_cruise_multi_point_view_layout);
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The tip is placed at the vertical middle of the multi-point view.
                popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, location[1] + view.getHeight() / 2);
            }
        });
    }

    private void updateTimeView() {
        if (isAllDay) {
            showDefaultTimeView();
        } else {
            showCustomTimeView();
            if (!planRecords.isEmpty()) {
                // Posted so that the view has its size before the records are drawn.
                timePeriodView.post(new Runnable() {
                    @Override
                    public void run() {
                        timePeriodView.setPresetRecordTimes(planRecords);
                    }
                });
            }
        }
    }

    public void showCustomTimeView() {
        defaultTimeIcon.setVisibility(View.GONE);
        customTimeIcon.setVisibility(View.VISIBLE);
        findViewById(R.id.preview_cruise_multi_point_view_layout).setVisibility(View.VISIBLE);
        // The guide starts only for an empty custom plan, and only until it has been completed
        // once.
        if (planRecords.isEmpty() && !AppPreferences.getBoolean(this, "spk_preview_cruise_time_period_guide", false)) {
            guideStep = STEP_TIME_TAP_VIEW;
            handleGuideStep(guideStep);
        }
    }

    public void showDefaultTimeView() {
        defaultTimeIcon.setVisibility(View.VISIBLE);
        customTimeIcon.setVisibility(View.GONE);
        findViewById(R.id.preview_cruise_multi_point_view_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_cruise_default_time_relativeLayout:
                isAllDay = true;
                showDefaultTimeView();
                break;
            case R.id.preview_cruise_custom_time_relativeLayout:
                isAllDay = false;
                showCustomTimeView();
                break;
        }
    }

}
