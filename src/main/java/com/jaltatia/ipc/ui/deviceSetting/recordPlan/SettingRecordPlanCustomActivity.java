package com.jaltatia.ipc.ui.deviceSetting.recordPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.deviceSetting.BaseSettingActivity;

import java.util.ArrayList;

/**
 * 设置-录像设置-定时录像
 */
public class SettingRecordPlanCustomActivity extends BaseSettingActivity implements View.OnClickListener {

    private final static String logTag = SettingRecordPlanCustomActivity.class.getSimpleName();

    private TitleBar titleBar;

    private RecordCustomSettingView recordSettingView;

    private RelativeLayout timingTypeLayout;
    private RelativeLayout moveTypeLayout;

    private ImageView timingTypeIcon;
    private ImageView moveTypeIcon;

    private TextView timingTypeText;
    private TextView moveTypeText;

    private View commonLayout;
    private View editLayout;

    private int requestId;

    private boolean isCustomType;

    private ConstraintLayout guideLayout;
    private ImageView switchTypeGuideImage;
    private ImageView drawTimeGuideImage;
    private ImageView longPressGuideImage;

    private int detectionType;
    private boolean isGlobalSchedule;
    private DeviceBean deviceBean;

    private int listType;

    private IPCAppEvent.AppEventHandler mAppHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the response to the request stored in requestId is handled here. Other app
            // events pass through untouched.
            if (event.id == requestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // On a successful save, custom record-plan mode closes the screen.
                    // Alarm-schedule mode drops back to view mode.
                    if (isCustomType)
                        SettingRecordPlanCustomActivity.this.finish();
                    else
                        switchMode(0);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * 录像计划样式 0一般 1编辑
     * @param mode
     */
    private void switchMode(int mode) {
        if (mode == 1) {//编辑模式
            commonLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            recordSettingView.setEditable(true);
            recordSettingView.setRecordPlanCustomBeans(loadRecordPlanBeans());
            // The title depends on the mode: record-plan titles in custom mode, alarm-schedule
            // titles otherwise.
            String title = (detectionType == -1 && !isGlobalSchedule)? getString(R.string.setting_record_plan_edit) :
                    getString(R.string.setting_edit_alarming_schedule_time);
            titleBar.setLeftBackIcon(0, null)
                    .setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel leaves the screen in custom mode, because custom mode has no
                            // separate view state. Otherwise it returns to view mode.
                            if (isCustomType) {
                                finish();
                            } else {
                                switchMode(0);
                            }
                        }
                    })
                    .setCenterTextStyled(title, true, 0, null)
                    .setRightTextColorAndListener(getString(R.string.common_finish),
                            getResources().getColor(R.color.theme_highlight_on_bright_bg),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveRecordPlan();
                                }
                            });
        } else {//一般模式
            commonLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            recordSettingView.setEditable(false);
            recordSettingView.setRecordPlanCustomBeans(loadRecordPlanBeans());
            String title = (detectionType == -1 && !isGlobalSchedule)? getString(R.string.setting_record_plan) :
                    getString(R.string.setting_alarming_schedule_time);
            titleBar.setLeftTextAndListener("",null)
                    .setLeftBackIcon(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setCenterTextStyled(title, true, 0, null)
                    .setRightTextColorAndListener(getString(R.string.common_edit),
                            getResources().getColor(R.color.text_black_87),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchMode(1);
                                }
                            });
        }
    }

    /**
     * 切换录像类型 1定时录像 2移动侦测录像
     * @param type
     */
    private void updateRecordTypeUi(int type) {
        // This is true when the brand string equals "fast", ignoring case. When false, the checked
        // and unchecked backgrounds are cleared to no resource.
        boolean isTpLink = getString(R.string.brand_type_tplink).equalsIgnoreCase("fast") ? true : false;
        if (type == 1) {
            // Alarm-schedule mode only shows a coloured 12dp-radius, 1dp stroke on the two layouts
            // and returns early. The icon and text colours stay as the layout defines them.
            if (detectionType != -1 || isGlobalSchedule) {
                timingTypeLayout.setBackground(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(12, 
                                this), DeviceUtils.dpToPx(1, this), 
                        getResources().getColor(R.color.text_blue_dark)));
                moveTypeLayout.setBackground(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(12,
                                this), DeviceUtils.dpToPx(1, this), 
                        getResources().getColor(R.color.light_gray_6)));
                return;
            }
            timingTypeLayout.setBackgroundResource(isTpLink ? R.drawable.shape_record_plan_custom_timing_checked_bg : 0);
            timingTypeIcon.setImageResource(R.drawable.playback_type_timing_checked);
            timingTypeText.setTextColor(getResources().getColor(R.color.white));
            moveTypeLayout.setBackgroundResource(isTpLink ? R.drawable.shape_record_plan_custom_move_bg : 0);
            moveTypeIcon.setImageResource(R.drawable.setting_record_plan_move_off);
            moveTypeText.setTextColor(getResources().getColor(R.color.black_80));
        } else {
            if (detectionType != -1 || isGlobalSchedule) {
                timingTypeLayout.setBackground(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(12,
                                this), DeviceUtils.dpToPx(1, this), 
                        getResources().getColor(R.color.light_gray_6)));
                moveTypeLayout.setBackground(DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(12,
                                this), DeviceUtils.dpToPx(1, this),
                        getResources().getColor(R.color.text_blue_dark)));
                return;
            }
            moveTypeLayout.setBackgroundResource(isTpLink ? R.drawable.shape_record_plan_custom_move_checked_bg : 0);
            moveTypeIcon.setImageResource(R.drawable.playback_type_move_checked);
            moveTypeText.setTextColor(getResources().getColor(R.color.white));
            timingTypeLayout.setBackgroundResource(isTpLink ? R.drawable.shape_record_plan_custom_timing_bg : 0);
            timingTypeIcon.setImageResource(R.drawable.setting_record_plan_timing_off);
            timingTypeText.setTextColor(getResources().getColor(R.color.black_80));
        }
    }

    private ArrayList<RecordPlanBean> loadRecordPlanBeans() {
        // The condition (detectionType != -1 || isGlobalSchedule) selects the alarm-schedule data
        // source. Every other branch in this class uses the same test, so they must stay in
        // agreement.
        if (detectionType != -1 || isGlobalSchedule) {
            return appContext.devGetAlarmingScheduleBeans(deviceId, detectionType, isGlobalSchedule, listType);
        }
        return appContext.devGetRecordCustomPlanBeans(deviceId, -1, listType);
    }

    private void dismissGuide() {
        // Dismissing the visible guide clears its preference. Dismissing the first guide calls
        // showGuide(false), so the draw-time guide can follow straight away. The long-press guide
        // also removes the draw listener, so it never reappears.
        if (switchTypeGuideImage.getVisibility() == View.VISIBLE) {
            AppPreferences.putBoolean(this, "spk_set_sd_record_switch_type_guide", false);
            showGuide(false);
        } else if (drawTimeGuideImage.getVisibility() == View.VISIBLE) {
            AppPreferences.putBoolean(this, "spk_set_sd_record_draw_time_guide", false);
            ViewUtils.setViewsVisibility(View.GONE, new View[]{drawTimeGuideImage, guideLayout});
        } else if (longPressGuideImage.getVisibility() == View.VISIBLE) {
            AppPreferences.putBoolean(this, "spk_set_sd_record_long_press_guide", false);
            ViewUtils.setViewsVisibility(View.GONE, new View[]{longPressGuideImage, guideLayout});
            recordSettingView.setDrawFinishListener(null);
        }
    }

    private void showClearAllDialog() {
        // Button 2 clears all periods. Button 1 only dismisses the dialog.
        final TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.record_plan_custom_clear_all_plans_tips),
                "", false, false)
                .setButtonText(1, getString(R.string.common_cancel), R.color.black_87)
                .setButtonText(2, getString(R.string.common_clear_all), R.color.record_plan_custon_dialog_cancel)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        if (id == 2) {
                            // A null list clears every period in the view. Nothing is sent until
                            // Finish is pressed.
                            recordSettingView.setRecordPlanCustomBeans(null);
                        }
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), logTag);
    }

    private void saveRecordPlan() {
        // These are the days whose period count exceeds the per-day limit. While any exist, the
        // plan is not sent and the user sees the limit instead.
        ArrayList<Integer> weeks = recordSettingView.getOverLimitDays();
        if (weeks.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < weeks.size(); i++) {
                // Day indices run 0..6 starting from Sunday. Other values add nothing to the
                // message.
                switch (weeks.get(i)) {
                    case 0:
                        builder.append(getString(R.string.common_sunday) + "、");
                        break;
                    case 1:
                        builder.append(getString(R.string.common_monday) + "、");
                        break;
                    case 2:
                        builder.append(getString(R.string.common_tuesday) + "、");
                        break;
                    case 3:
                        builder.append(getString(R.string.common_wednesday) + "、");
                        break;
                    case 4:
                        builder.append(getString(R.string.common_thursday) + "、");
                        break;
                    case 5:
                        builder.append(getString(R.string.common_friday) + "、");
                        break;
                    case 6:
                        builder.append(getString(R.string.common_saturday) + "、");
                        break;
                    default:
                        break;
                }
            }
            // Each day name is followed by "、". The last one is removed before the text is shown.
            // The list is non-empty here, so lastIndexOf never returns -1 unless every day value
            // falls outside 0..6.
            builder.deleteCharAt(builder.lastIndexOf("、"));

            // deviceBean is dereferenced here without a null check. initData only guards it when
            // setting the limit.
            int maxNum = (detectionType != -1 || isGlobalSchedule) ? deviceBean.getMaxScheduleNum() :
                    deviceBean.getRecordPlanMaxSection();
            final TipsDialog tipsDialog = TipsDialog.newInstance(String.format(getString(R.string.record_plan_custom_max_num_one_day), maxNum),
                    builder.toString() + getString(R.string.record_plan_custom_num_already_over), true, false);
            tipsDialog.setButton(2, getString(R.string.common_known));
            tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int id, TipsDialog dialog) {
                    switch (id) {
                        case 2:
                            tipsDialog.dismiss();
                            break;
                        default:
                            tipsDialog.dismiss();
                            break;
                    }
                }
            });
            tipsDialog.show(getSupportFragmentManager(), logTag);
        } else {
            if (detectionType == -1 && !isGlobalSchedule) {
                checkAndSave();
            } else {
                // The request id is stored so that the event handlers can recognise the reply. A
                // negative value is an immediate error code, and no reply will arrive.
                requestId = appContext.devReqSetAlarmingScheduleBeans(recordSettingView.getAllRecordPlanBeans(),
                        isGlobalSchedule, detectionType, deviceId, listType, channelId);
                if (requestId < 0) {
                    showToast(appContext.getErrorMessage(requestId));
                } else {
                    showLoading(null);
                }
            }
        }
    }

    private void checkAndSave() {
        // Saving an empty custom plan asks for confirmation first. Only button 2 goes on to send
        // it.
        if (recordSettingView.getAllRecordPlanBeans().isEmpty()) {
            TipsDialog.newInstance(getString(R.string.record_plan_custom_clear_all_plans_set_tips),"",
                    false, false)
                    .setButtonText(1, getString(R.string.cloud_order_not_buy), R.color.black_87)
                    .setButtonText(2, getString(R.string.common_confirm), R.color.blue_dark)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            if (id == 2) {
                                saveCustomPlans();
                            }
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), logTag);
        } else {
            saveCustomPlans();
        }
    }

    private void showSelectAllDialog() {
        final CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
        layoutDialog.setLayoutId(R.layout.dialog_setting_record_week_plan)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, final BaseCustomLayoutDialog dialog) {
                        holder.setOnClickListener(R.id.dialog_record_week_plan_whole_day_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 1 fills the whole week with timed recording and type 2
                                // fills it with motion detection. This matches the type codes used
                                // in updateRecordTypeUi.
                                recordSettingView.setAllWeekRecordPlanByType(1);
                                layoutDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_record_week_plan_motion_detection_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordSettingView.setAllWeekRecordPlanByType(2);
                                layoutDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_record_week_plan_none_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordSettingView.setRecordPlanCustomBeans(null);
                                layoutDialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(getSupportFragmentManager());
    }

    private void saveCustomPlans() {
        // The literal true and 0 are passed through unchanged, in the order the call expects.
        requestId = appContext.devReqSetRecordCustomPlanBeans(recordSettingView.getAllRecordPlanBeans(),
                true, deviceId, 0, listType);
        // A negative id means the request was not issued. Its value is shown as an error instead
        // of a loading indicator.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * Guides exist only in custom record-plan mode. In alarm-schedule mode the guide views stay
     * null, so dismissGuide and showGuide must not be reached there.
     */
    private void setupGuide() {
        if (isCustomType) {
            guideLayout = (ConstraintLayout) findViewById(R.id.guide_layout);
            switchTypeGuideImage = (ImageView) findViewById(R.id.select_video_type_guide_iv);
            drawTimeGuideImage = (ImageView) findViewById(R.id.draw_time_guide_iv);
            longPressGuideImage = (ImageView) findViewById(R.id.long_press_guide_iv);

            // The first guide is posted so that it is shown after the layout has been attached.
            guideLayout.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(false);
                }
            });
            ViewUtils.setViewsOnClickListener(SettingRecordPlanCustomActivity.this, new View[]{guideLayout});

            recordSettingView.setDrawFinishListener(new RecordCustomSettingView.DrawFinishListener() {
                @Override
                public void onDrawFinish() {
                    showGuide(true);
                }
            });
        }
    }

    /**
     * Each guide is shown once, in a fixed order: switch type, then draw time, then long press.
     * The long-press guide appears only after a draw finishes (longPressShowable).
     */
    private void showGuide(boolean longPressShowable) {
        if (AppPreferences.getBoolean(this, "spk_set_sd_record_switch_type_guide", true)) {
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{switchTypeGuideImage, guideLayout});
            ViewUtils.setViewsVisibility(View.GONE, new View[]{drawTimeGuideImage, longPressGuideImage});
        } else if (AppPreferences.getBoolean(this, "spk_set_sd_record_draw_time_guide", true)) {
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{drawTimeGuideImage, guideLayout});
            ViewUtils.setViewsVisibility(View.GONE, new View[]{switchTypeGuideImage, longPressGuideImage});
        } else if (AppPreferences.getBoolean(this, "spk_set_sd_record_long_press_guide", true)
                && longPressShowable) {
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{longPressGuideImage, guideLayout});
            ViewUtils.setViewsVisibility(View.GONE, new View[]{drawTimeGuideImage, switchTypeGuideImage});
        }
    }

    @Override
    protected int getSwipeRefreshId() {
        return super.getSwipeRefreshId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_plan_custom_setting;
    }

    @Override
    protected void initViews() {
        // Missing extras default to -1, or false for the global flag. Launching without a
        // detection type therefore selects custom record-plan mode.
        listType = getIntent().getIntExtra("extra_list_type", -1);
        this.deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        this.channelId = getIntent().getIntExtra("extra_channel_id", -1);

        detectionType = getIntent().getIntExtra("setting_detection_type", -1);
        isGlobalSchedule = getIntent().getBooleanExtra("setting_alarming_schedule_is_global", false);

        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
    }

    @Override
    protected void initData() {
        titleBar = (TitleBar) findViewById(R.id.record_plan_custom_titlebar);
        recordSettingView = (RecordCustomSettingView) findViewById(R.id.record_plan_custom_setting_view);

        // The mode is decided once, here. Custom mode binds the record-plan views. Otherwise the
        // alarm-schedule views are bound under the same field names, and the second type layout is
        // hidden.
        if (detectionType == -1 && !isGlobalSchedule) {
            timingTypeLayout = (RelativeLayout) findViewById(R.id.record_custom_type_timing_edit_layout);
            moveTypeLayout = (RelativeLayout) findViewById(R.id.record_custom_type_move_edit_layout);

            timingTypeIcon = (ImageView) findViewById(R.id.record_custom_type_timing_edit_iv);
            moveTypeIcon = (ImageView) findViewById(R.id.record_custom_type_move_edit_iv);

            timingTypeText = (TextView) findViewById(R.id.record_custom_type_timing_edit_tv);
            moveTypeText = (TextView) findViewById(R.id.record_custom_type_move_edit_tv);

            commonLayout = findViewById(R.id.record_plan_custom_type_common_layout);
            editLayout = findViewById(R.id.record_plan_custom_type_edit_layout);

            findViewById(R.id.record_custom_clear_all_tv).setOnClickListener(this);
            findViewById(R.id.record_custom_select_all_tv).setOnClickListener(this);
            isCustomType = true;
        } else {
            timingTypeLayout = (RelativeLayout) findViewById(R.id.alarm_schedule_edit_layout);
            moveTypeLayout = (RelativeLayout) findViewById(R.id.not_alarm_schedule_edit_layout);
            moveTypeLayout.setVisibility(View.GONE);

            timingTypeIcon = (ImageView) findViewById(R.id.alarm_schedule_edit_iv);
            moveTypeIcon = (ImageView) findViewById(R.id.not_alarm_schedule_edit_iv);

            timingTypeText = (TextView) findViewById(R.id.alarm_schedule_edit_tv);
            moveTypeText = (TextView) findViewById(R.id.not_alarm_schedule_edit_tv);

            commonLayout = findViewById(R.id.alarm_schedule_normal_layout);
            editLayout = findViewById(R.id.alarm_schedule_bottom_edit_layout);

            findViewById(R.id.alarm_schedule_clear_all_tv).setOnClickListener(this);
            findViewById(R.id.alarm_schedule_select_all_tv).setOnClickListener(this);

            updateRecordTypeUi(1);
            recordSettingView.setIsAlarmSchedule(true);
            isCustomType = false;
        }
        timingTypeLayout.setOnClickListener(this);
        moveTypeLayout.setOnClickListener(this);
        // The per-day period limit comes from the device. If the device is not found, the view
        // keeps its own default.
        if (deviceBean != null) {
            if (detectionType == -1 && !isGlobalSchedule) {
                recordSettingView.setMaxPeriodsNumOneDay(deviceBean.getRecordPlanMaxSection());
            } else {
                recordSettingView.setMaxPeriodsNumOneDay(deviceBean.getMaxScheduleNum());
            }
        }

        // Custom mode opens straight into editing. Alarm-schedule mode opens in view mode.
        switchMode(isCustomType ? 1 : 0);

        // The beans are loaded again after switchMode has already loaded them.
        recordSettingView.setRecordPlanCustomBeans(loadRecordPlanBeans());
        setupGuide();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break on purpose. Entering the alarm-schedule edit state re-enables
            // editing and the bottom buttons, then falls through to select type 1.
            case R.id.alarm_schedule_edit_layout:
                recordSettingView.setEditable(true);
                setTextViewEnabled((TextView) findViewById(R.id.alarm_schedule_select_all_tv), true);
                setTextViewEnabled((TextView) findViewById(R.id.alarm_schedule_clear_all_tv), true);
                // 继续切换到定时类型
            case R.id.record_custom_type_timing_edit_layout:
                // Tapping the type that is already selected does nothing, so the UI is not
                // redrawn.
                if (recordSettingView.getCurrentRecordType() == 1)
                    return;
                recordSettingView.setCurrentRecordType(1);
                updateRecordTypeUi(1);
                break;
            // This case has no break on purpose. It disables editing and the bottom buttons, then
            // falls through to select type 2.
            case R.id.not_alarm_schedule_edit_layout:
                recordSettingView.setEditable(false);
                setTextViewEnabled((TextView) findViewById(R.id.alarm_schedule_select_all_tv), false);
                setTextViewEnabled((TextView) findViewById(R.id.alarm_schedule_clear_all_tv), false);
                // 继续切换到移动侦测类型
            case R.id.record_custom_type_move_edit_layout:
                if (recordSettingView.getCurrentRecordType() == 2) {
                    return;
                }
                recordSettingView.setCurrentRecordType(2);
                updateRecordTypeUi(2);
                break;
            case R.id.record_custom_clear_all_tv:
                showClearAllDialog();
                break;
            case R.id.alarm_schedule_clear_all_tv:
                recordSettingView.setRecordPlanCustomBeans(null);
                break;
            case R.id.record_custom_select_all_tv:
                showSelectAllDialog();
                break;
            case R.id.alarm_schedule_select_all_tv:
                recordSettingView.setAllWeekRecordPlanByType(1);
                break;
            case R.id.guide_layout:
                dismissGuide();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // A saved custom plan closes the screen (custom mode has no view state); an alarm schedule shows it.
                if (isCustomType) {
                    finish();
                } else {
                    switchMode(0);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * The text colour follows the enabled state, using black_80 when enabled and black_30 when
     * disabled.
     */
    private void setTextViewEnabled(TextView textView, boolean enabled) {
        textView.setEnabled(enabled);
        textView.setTextColor(enabled ? getResources().getColor(R.color.black_80) : getResources().getColor(R.color.black_30));
    }

    /**
     * Both launchers start the activity through the fragment with request code 405. This overload
     * omits the detection extras, which selects custom record-plan mode.
     */
    public static void launch(Activity activity, Fragment fragment, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, SettingRecordPlanCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, 405);
    }

    /**
     * The detection type and the global flag select alarm-schedule mode, unless the type is -1 and
     * global is false.
     */
    public static void launch(Activity activity, Fragment fragment, int detectionType, boolean global,
                              long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, SettingRecordPlanCustomActivity.class);
        intent.putExtra("setting_detection_type", detectionType);
        intent.putExtra("setting_alarming_schedule_is_global", global);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, 405);
    }
}
