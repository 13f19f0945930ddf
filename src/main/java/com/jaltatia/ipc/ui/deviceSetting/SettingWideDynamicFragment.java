package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CustomSeekBar;

import java.util.ArrayList;

public class SettingWideDynamicFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    /**
     * Static, so all instances share the list, and each initData rebuilds it.
     */
    private static ArrayList<String> gainOptions;

    private ImageView autoAdjustIv;
    private LinearLayout autoLinearLayout;
    private LinearLayout manualLinearLayout;
    private ImageView manualAdjustIv;
    private CustomSeekBar gainSeekBar;

    private int pendingRequestId;
    private boolean wideDynamicOn;
    private int wdGain;

    private void setupTitleBar() {
        this.titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        this.titleBar.setCenterText(getString(R.string.setting_wide_dynamic_main_title));
        this.titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.black_28), null);
    }

    /**
     * True when the mode or gain differs from the device's stored values.
     */
    private boolean differsFromDevice() {
        return this.device.isWideDynamicOn() != wideDynamicOn || this.device.getWDGainForUI() != wdGain;
    }

    private void selectAutoMode() {
        gainSeekBar.setVisibility(View.GONE);
        autoAdjustIv.setImageResource(R.drawable.device_setting_checkbox_checked);
        manualAdjustIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
    }

    private void selectManualMode() {
        gainSeekBar.setVisibility(View.VISIBLE);
        autoAdjustIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
        manualAdjustIv.setImageResource(R.drawable.device_setting_checkbox_checked);
    }

    /**
     * On means manual mode with the gain seek bar shown; off means auto mode with it hidden.
     */
    private void refreshModeSelection() {
        if (this.wideDynamicOn) {
            selectManualMode();
            // The gain is matched as text in gainOptions; a gain outside 1 to 5 gives index -1.
            this.gainSeekBar.setChecked(gainOptions.indexOf(this.wdGain + ""));
        } else {
            selectAutoMode();
        }

        updateFinishButton();
    }

    /**
     * The finish button is only made active and clickable once something changed; reverting a
     * change does not reset it.
     */
    private void updateFinishButton() {
        if (differsFromDevice()) {
            this.titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.theme_highlight_on_bright_bg),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pendingRequestId = appContext.devReqSetWideDynamic(device.getDeviceID(), wideDynamicOn, wdGain, listType, channelId);
                            showRequestState();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data loads in onCreate, so gainOptions is filled before initView hands it to the seek
        // bar.
        initData();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initView(this.rootView);
    }

    private void initData() {
        this.modifyActivity = (DeviceSettingModifyActivity) getActivity();
        this.device = this.modifyActivity.getDeviceBean();
        this.listType = this.modifyActivity.getListType();
        this.wdGain = this.device.getWDGainForUI();
        this.wideDynamicOn = this.device.isWideDynamicOn();
        gainOptions = new ArrayList<>();
        gainOptions.add("1");
        gainOptions.add("2");
        gainOptions.add("3");
        gainOptions.add("4");
        gainOptions.add("5");
    }

    private void initView(View view) {
        setupTitleBar();
        this.autoLinearLayout = (LinearLayout) view.findViewById(R.id.wide_dynamic_auto_linearLayout);
        this.autoLinearLayout.setOnClickListener(this);
        this.manualLinearLayout = (LinearLayout) view.findViewById(R.id.wide_dynamic_manual_linearLayout);
        this.manualLinearLayout.setOnClickListener(this);
        this.autoAdjustIv = (ImageView) view.findViewById(R.id.wide_dynamic_auto_adjust_iv);
        this.manualAdjustIv = (ImageView) view.findViewById(R.id.wide_dynamic_manual_adjust_iv);
        this.gainSeekBar = (CustomSeekBar) view.findViewById(R.id.setting_wide_dynamic_adjust_seekbar);
        this.gainSeekBar.setItems(gainOptions);
        this.gainSeekBar.setResponseOnTouch(new CustomSeekBar.OnValueSelectListener() {
            @Override
            public void onValueSelect(int currentState, String valueName) {
                // valueName is one of the strings in gainOptions, so it always parses as 1 to 5.
                wdGain = Integer.parseInt(valueName);
                updateFinishButton();
            }
        });
        refreshModeSelection();
    }

    /**
     * A negative id is an error code to show; otherwise loading is shown until the matching event.
     */
    protected void showRequestState() {
        if (this.pendingRequestId < 0) {
            showToast(this.appContext.getErrorMessage(this.pendingRequestId));
        } else {
            showLoading("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wide_dynamic_auto_linearLayout:
                this.wideDynamicOn = false;
                break;
            case R.id.wide_dynamic_manual_linearLayout:
                this.wideDynamicOn = true;
                break;
            default:
                break;
        }
        // Runs for every click, so the view and finish button follow the new mode.
        refreshModeSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == this.pendingRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // On success the activity's event handler is set up again.
                this.modifyActivity.initEventHandler();
            } else {
                showToast(this.appContext.getErrorMessage(event.param1));
            }
        }
    }


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_wide_dynamic;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
