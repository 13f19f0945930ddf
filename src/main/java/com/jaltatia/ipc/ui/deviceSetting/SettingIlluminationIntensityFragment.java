package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.common.CustomSeekBar;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingIlluminationIntensityFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {
    /**
     * Static, so every instance shares one list, and initData replaces it each time a fragment is
     * created.
     */
    private static ArrayList<String> levelTexts;

    private View standardLayout;
    private View softLayout;
    private View manualAdjustLayout;
    private ImageView standardSelectedIv;
    private ImageView softSelectedIv;
    private ImageView manualSelectedIv;
    private TextView hintTv;
    private CustomSeekBar seekBar;

    private int pendingRequestId;
    // 0: standard, 1: soft, 2: manual
    private int whiteLampMode;
    private LampBean lampBean;

    /**
     * Sends the mode together with the level from lampBean, so a mode change also resends the
     * stored level.
     */
    private void sendWhiteLampLevel() {
        pendingRequestId = appContext.devReqSetWhiteLampLevel(device.getDeviceID(), whiteLampMode, lampBean.getWhiteLampLevel(),
                listType, channelId);
        if (pendingRequestId <= 0) {
            showToast(appContext.getErrorMessage(pendingRequestId));
        } else {
            showLoading("");
        }
    }

    private void initTitleBar() {
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        titleBar.setCenterText(getString(R.string.setting_white_light_intensity));
    }

    private void selectManualMode() {
        seekBar.setVisibility(View.VISIBLE);
        standardSelectedIv.setVisibility(View.GONE);
        softSelectedIv.setVisibility(View.GONE);
        manualSelectedIv.setVisibility(View.VISIBLE);
        updateSeekBarChecked();
    }

    private void selectSoftMode() {
        seekBar.setVisibility(View.GONE);
        standardSelectedIv.setVisibility(View.GONE);
        softSelectedIv.setVisibility(View.VISIBLE);
        manualSelectedIv.setVisibility(View.GONE);
    }

    private void selectStandardMode() {
        seekBar.setVisibility(View.GONE);
        standardSelectedIv.setVisibility(View.VISIBLE);
        softSelectedIv.setVisibility(View.GONE);
        manualSelectedIv.setVisibility(View.GONE);
    }

    private void updateSeekBarChecked() {
        int currentLevel = lampBean.getWhiteLampLevel();
        // The seek bar index comes from the level's text, so a level outside "1".."5" gives index
        // -1.
        seekBar.setChecked(levelTexts.indexOf(currentLevel + ""));
    }

    private void updateModeViews() {
        // Lamps without smart mode are forced to manual mode: the mode rows are hidden and only
        // the seek bar and hint show.
        if (!lampBean.isSupportSmartWhiteLamp()) {
            whiteLampMode = 2;
            standardLayout.setVisibility(View.GONE);
            softLayout.setVisibility(View.GONE);
            manualAdjustLayout.setVisibility(View.GONE);
            hintTv.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            updateSeekBarChecked();
            return;
        }

        standardLayout.setVisibility(View.VISIBLE);
        softLayout.setVisibility(View.VISIBLE);
        manualAdjustLayout.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.GONE);

        // Unknown mode values fall back to the standard view, but whiteLampMode keeps the device's
        // value.
        switch (lampBean.getWhiteLampMode()) {
            case 0:
                selectStandardMode();
                break;
            case 1:
                selectSoftMode();
                break;
            case 2:
                selectManualMode();
                updateSeekBarChecked();
                break;
            default:
                selectStandardMode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded in onCreate, so levelTexts and lampBean exist before onRestoreState
        // builds the views.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
        whiteLampMode = lampBean.getWhiteLampMode();
        levelTexts = new ArrayList<>();
        levelTexts.add("1");
        levelTexts.add("2");
        levelTexts.add("3");
        levelTexts.add("4");
        levelTexts.add("5");
    }

    private void initView(View view) {
        initTitleBar();
        standardLayout = view.findViewById(R.id.smart_white_light_standard_layout);
        standardLayout.setOnClickListener(this);
        softLayout = view.findViewById(R.id.smart_white_light_soft_layout);
        softLayout.setOnClickListener(this);
        manualAdjustLayout = view.findViewById(R.id.smart_white_light_manual_adjust_layout);
        manualAdjustLayout.setOnClickListener(this);
        standardSelectedIv = view.findViewById(R.id.smart_white_light_standard_selected_iv);
        softSelectedIv = view.findViewById(R.id.smart_white_light_soft_selected_iv);
        manualSelectedIv = view.findViewById(R.id.manual_adjust_selected_iv);
        hintTv = view.findViewById(R.id.setting_illumination_intensity_hint_tv);
        seekBar = view.findViewById(R.id.setting_illumination_intensity_seekbar);
        seekBar.setItems(levelTexts);
        seekBar.setResponseOnTouch(new CustomSeekBar.OnValueSelectListener() {
            @Override
            public void onValueSelect(int index, String data) {
                if (appContext.appIsLogin()) {
                    DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_strength), getString(R.string.action_click),
                            appContext.getUsername(), getActivity(), new HashMap<String, String>());
                }
                // The level is written into lampBean before sending, because sendWhiteLampLevel
                // reads it from there.
                lampBean.setWhiteLampLevel(Integer.parseInt(data));
                sendWhiteLampLevel();
            }
        });
        updateModeViews();
    }

    @Override
    public void onClick(View v) {
        // A request is sent only when the mode actually changes; tapping the current mode does
        // nothing.
        boolean send = false;
        switch (v.getId()) {
            case R.id.smart_white_light_standard_layout: {
                if (whiteLampMode != 0) {
                    send = true;
                }
                whiteLampMode = 0;
                break;
            }
            case R.id.smart_white_light_soft_layout: {
                if (whiteLampMode != 1) {
                    send = true;
                }
                whiteLampMode = 1;
                break;
            }
            case R.id.smart_white_light_manual_adjust_layout: {
                if (whiteLampMode != 2) {
                    updateSeekBarChecked();
                    send = true;
                }
                whiteLampMode = 2;
                break;
            }
            default: {
                // An unknown view id resets the mode to standard without sending.
                whiteLampMode = 0;
                break;
            }
        }
        if (send) {
            sendWhiteLampLevel();
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_illumination_intensity_select;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == pendingRequestId) {
            dismissLoading();
            // The lamp state is reloaded from the app context after every reply, so a failed
            // change shows the device's real state again.
            lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
            whiteLampMode = lampBean.getWhiteLampMode();
            updateModeViews();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
