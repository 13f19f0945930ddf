package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

import java.util.ArrayList;

/**
 * Setting activity for cruise schedule
 *
 */
public class PreviewCruiseSettingActivity extends BaseActivity {

    private long deviceId;
    private int channelId;
    private int listType;
    private int[] presetIds;
    private int[] presetStayTimes;
    private boolean hasPresetIds;
    private int stayTime;
    private int parkTime;
    private boolean parkEnable;

    // from device
    private IPCPathTourInfo tourInfo;
    private ArrayList<PresetBean> presetList;
    private DevicePtzConfig pathTourConfig;

    private TitleBar titleBar;
    private TextView stayTimeText;
    private TextView parkTimeText;
    private ViewGroup presetLayout;
    private SettingItemView presetItem;
    private AnimationSwitch autoWatchSwitch;
    private ViewGroup autoWatchLayout;
    private PreviewCruisePickTimeDialog timePickDialog;
    private boolean presetEmpty;

    private int addTourRequestId;

    /**
     * Events for all three request IDs arrive here. An ID that was never assigned stays 0, so an
     * unrelated event with ID 0 would also match.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            //保存巡航计划信息
            if (event.id == addTourRequestId) {
                handleTourAddResult(event);
            }
            //停靠点设置结果回调
            else if (event.id == parkRequestId) {
                handleTourSetResult(event);
            }
            //设置巡航相关信息回调
            else if (event.id == tourRequestId) {
                handleTourSetResult(event);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_setting);
        // Must run before initViews, because initViews reads hasPresetIds, stayTime, parkTime and
        // parkEnable.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        presetIds = getIntent().getIntArrayExtra("extra_preset_ids");
        // Every later branch on a new tour versus an existing one keys off this flag, so presetIds
        // is non-null whenever it is true.
        hasPresetIds = presetIds != null;
        // Registered before any request is made; onDestroy unregisters it.
        appContext.registerEventListener(eventHandler);
        pathTourConfig = appContext.devGetPathTourConfig(deviceId, listType, channelId);
        if (hasPresetIds) {
            // In this branch stayTime comes from the config minimum and is never divided by 1000.
            // In the other branch it is the device value, and refreshPresetInfo divides that by
            // 1000. The units of stayTime therefore differ by mode and by how far setup has got.
            stayTime = pathTourConfig.getTourStayTimeMin();
            presetStayTimes = new int[presetIds.length];
            for (int i = 0; i < presetIds.length; i++) {
                presetStayTimes[i] = stayTime;
            }
            parkTime = pathTourConfig.getParkMin();
            parkEnable = true;
        } else {
            presetList = appContext.devOnGetAllPreset(deviceId, channelId, listType);
            tourInfo = appContext.devGetPathTourInfo(deviceId, listType, channelId);
            // Only the first preset's stay time is read; the screen shows one shared stay time for
            // all presets. An empty mPresetStayTime would throw here.
            stayTime = tourInfo.mPresetStayTime[0];
            parkTime = tourInfo.mParkTime;
            parkEnable = tourInfo.mParkEnable;
        }
    }

    private void refreshPresetInfo() {
        presetList = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        tourInfo = appContext.devGetPathTourInfo(deviceId, listType, channelId);
        // Overwrites the raw value read in readIntentExtras with a divided one. For example 10000
        // becomes 10, and formatDuration(10) gives "10" plus the seconds unit. Code that runs
        // after this call sees stayTime in the divided form.
        stayTime = tourInfo.mPresetStayTime[0] / 1000;
        parkTime = tourInfo.mParkTime;
        parkEnable = tourInfo.mParkEnable;
        // Counts only the tour presets that still exist in presetList; zero or an empty list turns
        // the label red.
        int usefulPresetIdCount = tourInfo.getActivePresetCount(presetList);
        String presetNumStr = getString(R.string.cruise_preset_num, usefulPresetIdCount);
        int presetCountColor = R.color.black_60;
        presetEmpty = presetList.isEmpty();
        if (presetEmpty) {
            // With no presets at all, the count text is replaced, and clicking the preset item
            // does nothing (see presetEmpty in initViews).
            presetNumStr = getString(R.string.cruise_preset_empty);
            presetCountColor = R.color.red;
        } else if (usefulPresetIdCount == 0) {
            presetCountColor = R.color.red;
        }
        presetItem.setRightTextWithColor(presetNumStr, getResources().getColor(presetCountColor));
        stayTimeText.setText(formatDuration(stayTime));
        autoWatchSwitch.animateSwitch(parkEnable);
        parkTimeText.setText(formatDuration(parkTime));
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cruise_setting_title);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setCenterTextStyled(getString(R.string.cruise_setting), true, 0, null)
                .setRightTextColorAndListener(getString(R.string.common_finish),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                saveTourPlan();
                            }
                        });
        presetLayout = (ViewGroup) findViewById(R.id.preview_cruise_preset_layout);
        presetItem = (SettingItemView) findViewById(R.id.preview_cruise_preset_item);
        findViewById(R.id.preview_cruise_during_layout).setOnClickListener(this);
        autoWatchSwitch = (AnimationSwitch) findViewById(R.id.preview_cruise_auto_watch_switch);
        autoWatchSwitch.setOnClickListener(this);
        stayTimeText = (TextView) findViewById(R.id.preview_cruise_during_content_tv);
        autoWatchLayout = (ViewGroup) findViewById(R.id.preview_cruise_auto_watch_layout);
        autoWatchLayout.setOnClickListener(this);
        parkTimeText = (TextView) findViewById(R.id.preview_cruise_auto_watch_time_content_tv);
        // The finish button, which sends an add request, exists only when creating a tour from
        // preset IDs. In the other mode every change is saved as it is made.
        titleBar.getRightText().setVisibility(hasPresetIds ? View.VISIBLE : View.GONE);
        presetLayout.setVisibility(hasPresetIds ? View.GONE : View.VISIBLE);
        // Divides stayTime by 1000 for display. When preset IDs were passed, stayTime is the
        // unscaled config minimum, so this shows a value 1000 times smaller than the one that is
        // saved.
        stayTimeText.setText(formatDuration(stayTime / 1000));
        parkTimeText.setText(formatDuration(parkTime));
        boolean supportPark = appContext.devIsSupportPark(deviceId, channelId, listType);
        findViewById(R.id.divider_park).setVisibility(supportPark ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_cruise_watch_switch_layout).setVisibility(supportPark ? View.VISIBLE : View.GONE);
        // Without park support the whole park row is hidden, whatever parkEnable holds.
        if (supportPark) {
            autoWatchSwitch.animateSwitch(parkEnable);
            autoWatchLayout.setVisibility(parkEnable ? View.VISIBLE : View.GONE);
        } else {
            autoWatchLayout.setVisibility(View.GONE);
        }

        presetItem.setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClick(SettingItemView settingItemView) {
                if (!presetEmpty) {
                    PreviewCruisePresetSelectActivity.startFromActivity(PreviewCruiseSettingActivity.this,
                            deviceId, channelId, listType, false);
                }
            }

            @Override
            public void onSwitchClick(SettingItemView settingItemView) {}
        });
        // Overwrites the values that readIntentExtras set for an existing tour, and fills in the
        // preset count label.
        if (!hasPresetIds) {
            refreshPresetInfo();
        }
    }

    /**
     * Builds a duration text from seconds. For example 125 gives "2" plus the minute unit, then
     * "5" plus the second unit. Zero or a negative value gives an empty string.
     */
    private String formatDuration(int duration) {
        String durationText = "";
        long minute = duration / 60;
        if (minute > 0) {
            String minuteUnit = getString(R.string.cruise_time_picker_minute);
            durationText += minute + minuteUnit;
        }
        long second = duration % 60;
        if (second > 0) {
            String secCountDown = getString(R.string.cruise_time_picker_second);
            durationText += second + secCountDown;
        }

        return durationText;
    }

    /**
     * param0 of 0 means success: the activity finishes with result code 1. Otherwise the error
     * comes from param1, and the loading indicator is dismissed either way.
     */
    private void handleTourAddResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            setResult(1);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Runs only in preset-ID mode, where presetIds and presetStayTimes are non-null. Every preset
     * gets the same stayTime before the tour is sent.
     */
    private void saveTourPlan() {
        for (int i = 0; i < presetStayTimes.length; i++) {
            presetStayTimes[i] = stayTime;
        }
        IPCPathTourInfo tourInfo = new IPCPathTourInfo(true, presetIds,
                presetStayTimes, parkEnable, parkTime, null);
        addTourRequestId = appContext.devReqAddPtzTourInfo(deviceId, listType, channelId, presetIds.length, tourInfo);
        // A negative request ID means the request was not sent; the value is passed to
        // getErrorMessage.
        if (addTourRequestId < 0) {
            showToast(appContext.getErrorMessage(addTourRequestId));
        } else {
            showLoading(null);
        }
    }

    private void setTourInfo(IPCPathTourInfo tourInfo) {
        tourRequestId = appContext.devReqSetPtzTourInfo(deviceId, listType, channelId, tourInfo.mPresetIDs.length, tourInfo);//调接口设置参数并在回调中处理.
        if (tourRequestId < 0) {
            showToast(appContext.getErrorMessage(tourRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * Shared by both the park result and the tour result. It always reloads from the device, so on
     * failure the screen goes back to the device's values. The picker dialog closes only on
     * success.
     */
    private void handleTourSetResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        refreshPresetInfo();
        if (event.param0 != 0) {
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            if (timePickDialog != null) {
                timePickDialog.dismiss();
            }
        }
    }

    private int parkRequestId;
    private int tourRequestId;

    private void setParkInfo(boolean enable, int parkMin) {
        parkRequestId = appContext.devReqSetPtzParkInfo(deviceId, listType, channelId, enable ? 1 : 0, parkMin);//调接口设置参数并在回调中处理.
        if (parkRequestId < 0) {
            showToast(appContext.getErrorMessage(parkRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_cruise_during_layout:
                showPickTimeDialog(true);
                break;
            case R.id.preview_cruise_auto_watch_switch:
                // The new state is shown at once. In preset-ID mode it is kept until the tour is
                // saved; otherwise it is sent to the device, and the response reloads device state
                // through refreshPresetInfo.
                parkEnable = !parkEnable;
                autoWatchSwitch.animateSwitch(parkEnable);
                autoWatchLayout.setVisibility(parkEnable ? View.VISIBLE : View.GONE);
                if (!hasPresetIds) {
                    setParkInfo(parkEnable, parkTime);
                }
                break;
            case R.id.preview_cruise_auto_watch_layout:
                showPickTimeDialog(false);
                break;
        }
    }

    private void showPickTimeDialog(boolean stayOrPark) {
        // true selects the stay-time picker and false the park-time picker. The current value is
        // passed in the units it currently has.
        timePickDialog = PreviewCruisePickTimeDialog.newInstance(stayOrPark, stayOrPark ? stayTime : parkTime);
        timePickDialog.setPtzConfig(appContext.devGetPathTourConfig(deviceId, listType, channelId));
        timePickDialog.setOnCruiseTimeSetListener(new PreviewCruisePickTimeDialog.OnCruiseTimeSetListener() {
            @Override
            public void onCruiseTimeSet(DialogFragment dialog, boolean isPresetStayTime, int time) {
                // In preset-ID mode the dialog closes at once. In the other mode it stays open
                // until the set request succeeds (see handleTourSetResult).
                if (hasPresetIds) {
                    dialog.dismiss();
                }
                String timeText = formatDuration(time);
                if (isPresetStayTime) {
                    // The dialog returns seconds; stayTime keeps milliseconds so it matches the
                    // device's mPresetStayTime.
                    stayTime = time * 1000;
                    stayTimeText.setText(timeText);
                    if (!hasPresetIds) {
                        // Edits a copy so that the cached tourInfo keeps the device values until a
                        // refresh. The same stay time is applied to every preset.
                        IPCPathTourInfo tourInfo = new IPCPathTourInfo(PreviewCruiseSettingActivity.this.tourInfo);
                        for (int i = 0; i < tourInfo.mPresetStayTime.length; i++) {
                            tourInfo.mPresetStayTime[i] = stayTime;
                        }
                        setTourInfo(tourInfo);
                    }
                } else {
                    parkTime = time;
                    parkTimeText.setText(timeText);
                    if (!hasPresetIds) {
                        // Keeps the device's current park-enable flag and changes only the time.
                        setParkInfo(tourInfo.mParkEnable, time);
                    }
                }
            }
        });
        timePickDialog.show(getSupportFragmentManager(), timePickDialog.getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned activity, for example the preset picker, may have changed the device's
        // presets, so the screen reloads whatever the request code or result was.
        if (!hasPresetIds) {
            refreshPresetInfo();
        }
    }

    /**
     * 启动巡航设置页面
     *
     * @param activity activity
     * @param devId    设备ID
     * @param channelId 通道ID
     * @param listType 巡航类型
     * @param presetIds 巡航点序号数组
     */
    public static void startWithPresetIds(Activity activity, long devId, int channelId, int listType, int[] presetIds) {
        Intent intent = new Intent(activity, PreviewCruiseSettingActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_preset_ids", presetIds);
        // Request code 2103 is shared with startFromFragment.
        activity.startActivityForResult(intent, 2103);
    }

    /**
     * 启动巡航设置页面
     *
     * @param fragment fragment
     * @param devId    设备ID
     * @param channelId 通道ID
     * @param listType 巡航类型
     */
    public static void startFromFragment(Fragment fragment, long devId, int channelId, int listType) {
        Intent intent = new Intent(fragment.getActivity(), PreviewCruiseSettingActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        fragment.startActivityForResult(intent, 2103);
    }
}
