package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;

/**
 * Changes the Wi-Fi password of the device's own access point, then saves it for the phone's
 * connected network and returns to the Wi-Fi Direct device list.
 */
public class SettingDeviceWifiFragment extends BaseModifyDeviceSettingInfoFragment {

    private TextView ssidTextView;
    private TPCommonEditTextCombine passwordEditText;
    private String wifiKey;
    private final static String TAG = SettingDeviceWifiFragment.class.getSimpleName();
    private int requestId;
    /**
     * Stays null until the validator first runs; confirmSave dereferences it, so Finish is only
     * enabled after a text change, which goes through validation.
     */
    private TPEditTextValidator.SanityCheckResult passwordCheckResult;    //密码验证结果

    private void initTitleBar() {
        titleBar.setCenterText(device.isDoorBell() ? getString(R.string.setting_doorbell_recorder_wifi) : getString(R.string.setting_recorder_wifi));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.black_28), null);
        titleBar.getRightText().setClickable(false);

    }

    private void confirmSave() {
        DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), getActivity());
        // An invalid password silently does nothing here; the error is already shown by the state
        // listener.
        if (passwordCheckResult.errorCode >= 0) {
            TipsDialog.newInstance(getString(R.string.setting_recorder_wifi_password_save_warrning), "", false, false)
                    .setButton(1, getString(R.string.common_cancel))
                    .setButton(2, getString(R.string.common_confirm))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnId, TipsDialog dialog) {
                            switch (btnId) {
                                case 2:
                                    requestSetPassword();
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .show(getParentFragmentManager(), TAG);
        }
    }

    private void checkPassword() {
        passwordCheckResult = appContext.devSanityCheck(passwordEditText.getClearEditText().getText().toString(),
                "key", "default_ap", "wlan");
    }

    private void requestSetPassword() {
        requestId = appContext.devReqSetApPassword(device.getDeviceID(), passwordEditText.getClearEditText().getText().toString(), listType);
        // Zero is treated as success here, unlike the other fragments, which require a positive
        // id.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // Captured before the password changes, so the saved network entry uses the SSID the phone
        // was on when the screen opened.
        wifiKey = WifiConnector.getInstance(getActivity().getApplicationContext()).getConnectedSsid();
    }


    private void initView(View view) {
        initTitleBar();
        LinearLayout wifiNoNameLayout = (LinearLayout) view.findViewById(R.id.recorder_wifi_no_password_linearLayout);
        ssidTextView = view.findViewById(R.id.setting_recorder_wifi_name_show);
        ssidTextView.setText(modifyActivity.refreshDeviceBean().getSSID());
        passwordEditText = view.findViewById(R.id.setting_recorder_wifi_password_editText);
        passwordEditText.setPasswordInput(null, R.string.setting_recorder_wifi_password_input_hint);
        // 63 characters is the WPA passphrase maximum.
        passwordEditText.getClearEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(63)});
        passwordEditText.setTitleHint(getString(R.string.setting_recorder_wifi_password_title), false, R.drawable.device_add_password_show_off);
        passwordEditText.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(90, getActivity());
        passwordEditText.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        passwordEditText.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String input) {
                // The validator updates the shared passwordCheckResult field as a side effect;
                // confirmSave and the state listener read it.
                checkPassword();
                return passwordCheckResult;
            }
        });
        passwordEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                titleBar.getRightText().setClickable(true);
                titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSave();
                    }
                });
            }
        });
        passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                if (titleBar.getRightText().isClickable()) {
                    confirmSave();
                } else {
                    DeviceUtils.hideSoftInput((Context) getActivity());
                }
            }
        });
        passwordEditText.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                // The registered result is ignored in favour of the field set by the validator.
                if (passwordCheckResult != null) {
                    passwordEditText.showErrorState(passwordCheckResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
        passwordEditText.setDefaultInterceptRules();
        passwordEditText.setFocusable(true);
        passwordEditText.requestFocusFromTouch();
        DeviceUtils.toggleSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_direct_mode_recorder_wifi;
    }

    @Override
    @Nullable
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        Logger.log(TAG, event.toString());
        if (requestId == event.id) {
            handleSetPasswordResult((IPCAppEvent) event);
        }
    }

    private void handleSetPasswordResult(IPCAppEvent event) {
        dismissLoading();
        // Besides 0, codes -15 and -2 are also handled as success, since the device may drop the
        // connection when its AP password changes. The new password is then stored for the saved
        // SSID.
        if (event.param0 == 0 || event.param0 == -15 || event.param0 == -2) {
            WifiConnector.getInstance(getActivity().getApplicationContext()).saveNetwork(wifiKey, passwordEditText.getClearEditText().getText().toString());
            WiFiDirectDeviceListActivity.launch(modifyActivity);
            modifyActivity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

}
