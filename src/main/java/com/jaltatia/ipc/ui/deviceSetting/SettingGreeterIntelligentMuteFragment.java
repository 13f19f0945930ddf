package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.TimePickerDialog;

import java.util.ArrayList;

/**
 * Settings page for the greeter's intelligent mute: an on/off switch plus two entries, continuous
 * trigger count and mute length, shown only while mute is enabled.
 */
public class SettingGreeterIntelligentMuteFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    public static final String TAG = SettingGreeterIntelligentMuteFragment.class.getSimpleName();

    private final ArrayList<String> triggerOptions = new ArrayList<>();
    private final ArrayList<String> minuteOptions = new ArrayList<>();

    // view
    private RelativeLayout triggersEntranceLayout;
    private RelativeLayout muteTimeEntranceLayout;
    private AnimationSwitch muteSwitch;
    private TextView triggersTv;
    private TextView muteTimeTv;

    // data
    private String selectedTrigger;
    private GreeterBean greeterConfig;

    private int requestId;

    private void initTitleBar() {
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.setting_intelligent_mute), getResources().getColor(R.color.black_80));
    }

    private void showTriggersDialog() {
        selectedTrigger = triggersTv.getText().toString();
        // The current label is matched back to its option index, so the label text must stay
        // formatted exactly as in initData; a mismatch gives index -1.
        SettingGreeterMuteTriggersDialog.newInstance(getString(R.string.setting_continuous_triggers), triggerOptions, triggerOptions.indexOf(selectedTrigger))
                .setTriggerSelectListener(new SettingGreeterMuteTriggersDialog.TriggerSelectListener() {
                    @Override
                    public void onTriggerSelected(SettingGreeterMuteTriggersDialog dialog, String content) {
                        dialog.dismiss();
                        // set trigger times value
                        int position = triggerOptions.indexOf(content);
                        // Options start at two triggers, so list position 0 maps to a trigger time
                        // of 2 and position 3 to 5.
                        greeterConfig.setTriggerTime(position + 2);
                        requestSetGreeterMute();
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * The local config is flipped before the request is sent, because requestSetGreeterMute reads
     * all three values from greeterConfig.
     */
    private void toggleMuteEnable() {
        greeterConfig.setMuteEnable(!greeterConfig.isMuteEnable());
        requestSetGreeterMute();

        muteSwitch.animateSwitch(greeterConfig.isMuteEnable());
        setEntranceLayoutsVisible(greeterConfig.isMuteEnable());
    }

    private void showMuteTimePicker() {
        TimePickerDialog.TimePickerBuilder minuteBuilder = new TimePickerDialog.TimePickerBuilder(modifyActivity);
        minuteBuilder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, true, false);
        // The picker column is one-based in minutes, so a stored 300 seconds selects index 4, the
        // entry "5". Seconds that are not a whole number of minutes in the range 60 to 1800 land
        // outside the list.
        minuteBuilder.addColumn(minuteOptions, greeterConfig.getSeconds() / 60 - 1, true, true);
        minuteBuilder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, true, false);
        minuteBuilder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onTimeSelected(String... strings) {
                // The middle column holds the minute entry; the unit columns sit at indexes 0 and
                // 2.
                greeterConfig.setSeconds(Integer.valueOf(strings[1]) * 60);
                requestSetGreeterMute();
            }

            @Override
            public void onCancel() {
            }
        });
        minuteBuilder.build().show();
    }

    /**
     * Sends the whole config, not just the changed field. On a request id of zero or less, the
     * local copy is reloaded from the app context, undoing the pending local change before the
     * error toast.
     */
    private void requestSetGreeterMute() {
        requestId = appContext.devReqSetGreeterMute(greeterConfig.isMuteEnable(), greeterConfig.getTriggerTime(), greeterConfig.getSeconds(),
                device.getDeviceID(), listType);
        if (requestId > 0) {
            showLoading("");
        } else {
            greeterConfig = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void updateViews() {
        muteSwitch.setCheckedDelayed(greeterConfig.isMuteEnable());
        // This label format must match the entries built in initData, or showTriggersDialog cannot
        // find the selection.
        triggersTv.setText(greeterConfig.getTriggerTime() + getString(R.string.common_times));
        muteTimeTv.setText(greeterConfig.getSeconds() / 60 + getString(R.string.setting_time_unit_min));

        setEntranceLayoutsVisible(greeterConfig.isMuteEnable());
    }

    private void setEntranceLayoutsVisible(boolean visible) {
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, triggersEntranceLayout, muteTimeEntranceLayout);
    }

    private void initData() {
        greeterConfig = appContext.devGetGreeterConfig(device.getDeviceID(), listType);

        // Four trigger options, 2 to 4 times.
        for (int i = 0; i < 4; i++) {
            triggerOptions.add((i + 2) + getString(R.string.common_times));
        }
        // Thirty minute options, "1" to "30".
        for (int i = 0; i < 30; i++) {
            minuteOptions.add(Integer.toString(i + 1));
        }
    }

    private void initView(View view) {
        initTitleBar();

        muteSwitch = view.findViewById(R.id.setting_greeter_intelligent_mute_switch);
        muteSwitch.setOnClickListener(this);

        triggersEntranceLayout = view.findViewById(R.id.setting_greeter_continuous_triggers_entrance_layout);
        triggersEntranceLayout.setOnClickListener(this);
        triggersTv = view.findViewById(R.id.setting_greeter_continuous_triggers_tv);

        muteTimeEntranceLayout = view.findViewById(R.id.setting_greeter_mute_time_length_entrance_layout);
        muteTimeEntranceLayout.setOnClickListener(this);
        muteTimeTv = view.findViewById(R.id.setting_greeter_mute_time_length_tv);

        updateViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_greeter_intelligent_mute_switch:
                toggleMuteEnable();
                break;
            case R.id.setting_greeter_continuous_triggers_entrance_layout:
                showTriggersDialog();
                break;
            case R.id.setting_greeter_mute_time_length_entrance_layout:
                showMuteTimePicker();
                break;
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;
        }
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_intelligent_mute;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        initData();
        // Data is loaded before the views, since updateViews reads greeterConfig.
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        // Only the reply to the latest request is handled. Whether it succeeds or fails, the
        // config is reread so the views show the device's actual state.
        if (event.id == requestId) {
            dismissLoading();

            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            greeterConfig = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
            updateViews();
        }
    }
}
