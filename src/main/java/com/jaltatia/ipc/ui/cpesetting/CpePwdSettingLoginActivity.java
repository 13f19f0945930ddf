package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;

/**
 * Page type 1 sets the first password; 0 logs into a device that has one.
 */
public class CpePwdSettingLoginActivity extends BaseActivity implements View.OnClickListener {

    private TPCommonEditTextCombine pwdEditText;
    private Button confirmButton;
    private int pageType;
    private TPEditTextValidator.SanityCheckResult sanityResult;
    private int setPwdReqId;
    private int loginReqId;
    private int addDeviceReqId;
    private String password, deviceIp;
    private String authType = "login";
    /**
     * Port passed to devReqSetPassword; addOnboardDevice passes its own literal 80.
     */
    private int devicePort = 80;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Success on setting the password goes straight to login with the same password.
            if (event.id == setPwdReqId) {
                handleLoginEvent(event);
            }
            if (event.id == loginReqId) {
                handleOnboardEvent((IPCAppEvent) event);
            }
            if (event.id == addDeviceReqId) {
                dismissLoading();
                handleStatusEvent(event);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_pwd_setting_login);
        initListeners();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initListeners(){
        appContext.registerEventListener(appEventHandler);
        // Missing extra defaults to 1, the set-password page.
        pageType = getIntent().getIntExtra("cpe_page_type", 1);
        sanityResult = null;
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.cpe_pwd_setting_login_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        String titleText = getString(pageType == 1? R.string.cpe_pwd_setting : R.string.mine_menu_login);
        titleBar.setCenterText(titleText);
        TextView connectWifiTextView = findViewById(R.id.cpe_pwd_setting_connect_wifi_tv);
        String wifiNameString = getString(R.string.cpe_set_pwd_connect_wifi, DeviceUtils.getWifiSsid(this));
        connectWifiTextView.setText(wifiNameString);
        pwdEditText = findViewById(R.id.cpe_pwd_setting_pwd_edt);
        initEditText();
        confirmButton = findViewById(R.id.cpe_pwd_setting_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
    }

    private void initEditText() {
        pwdEditText.setPasswordInput(null, pageType == 0? R.string.cpe_set_login_password : R.string.cpe_set_pwd_hint);
        pwdEditText.setUnderHintAndBindSecurity(false, null, R.drawable.device_add_password_show_off);
        // Real-time errors and the 32-character limit apply only when setting a new password.
        pwdEditText.setShowRealTimeErrorMsg(pageType == 1);
        if (pageType == 1) {
            pwdEditText.getClearEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            pwdEditText.setDefaultInterceptRules();
            pwdEditText.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        }
        pwdEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                if(confirmButton.isEnabled()){
                    doConfirm();
                }else{
                    DeviceUtils.focusAndHideKeyboard(confirmButton, CpePwdSettingLoginActivity.this);
                }
            }
        });
        pwdEditText.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String text) {
                // Stored so the last check result is kept on the activity as well as returned.
                sanityResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "password", "null", "login");
                return sanityResult;
            }
        });
        pwdEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editText) {
                // Confirm is enabled for any non-empty text; validation results do not gate it.
                confirmButton.setEnabled(!(editText.toString().equals("")));
            }
        });
        pwdEditText.requestFocus();
        DeviceUtils.toggleSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        // Always opens the tool list instead of going back; launch uses NO_HISTORY, so this page
        // is not kept in the back stack.
        MineToolListActivity.startFromActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.cpe_pwd_setting_confirm_btn:
                doConfirm();
                break;
        }
    }

    private void doConfirm() {
        DeviceUtils.focusAndHideKeyboard(confirmButton, this);
        deviceIp = CpeOnboardHelper.getDeviceIp();
        password = pwdEditText.getText();
        // Stores the phone's netmask, as handleOnboardEvent in the helper also does.
        CpeOnboardHelper.setNetmask(DeviceUtils.getNetmask(this));
        if (pageType == 1) {
            reqSetPassword();
        } else {
            reqLogin();
        }
    }

    private void reqSetPassword() {
        setPwdReqId = appContext.devReqSetPassword(0, deviceIp, devicePort, authType, password);
        if (setPwdReqId < 0) {
            showToast(appContext.getErrorMessage(setPwdReqId));
        } else {
            showLoading(null);        //showprogressdialog
        }
    }

    private void reqLogin() {
        loginReqId = appContext.onboardReqLogin(password, DeviceUtils.getWifiBssid(this), false);
        if (loginReqId < 0) {
            // Reached also from handleLoginEvent while loading is shown, so it is dismissed here.
            dismissLoading();
            showToast(appContext.getErrorMessage(loginReqId));
        } else {
            showLoading(null);        //showprogressdialog
        }
    }

    private void addOnboardDevice() {
        // Stored password comes from appContext.onboardOnGetPwd, not this page's field.
        addDeviceReqId = appContext.devReqAddOnboardDevice(CpeOnboardHelper.getDeviceIp(), 80, authType, appContext.onboardOnGetPwd(), 3, 0);
        if (addDeviceReqId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(addDeviceReqId));
        }
    }

    private void handleStatusEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            CpeMainStatusActivity.start(this, event.lparam, -1, 3);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleLoginEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            reqLogin();
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleOnboardEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            // lparam 0 goes to quick setup; otherwise the device is added and the add event opens
            // the status page.
            if (event.lparam == 0) {
                dismissLoading();
                CpeFastSettingActivity.start(this, deviceIp);
            } else {
                addOnboardDevice();
            }
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    public static void launch(final Activity activity, final int pageType) {
        Intent intent = new Intent(activity, CpePwdSettingLoginActivity.class);
        intent.putExtra("cpe_page_type", pageType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

}
