package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Screen for editing a CPE's IP address and subnet mask. On success it returns RESULT_MODIFY with
 * both values to the caller.
 */
public class CpeModifyIPActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code given to setResult on success. The caller started this screen with request code
     * 1401 (see startForResult).
     */
    static final int RESULT_MODIFY = 1;

    private TitleBar titleBar;
    private TPCommonEditTextCombine ipEditText;
    private TPCommonEditTextCombine maskEditText;

    private String cpeDeviceIp;
    private String subnetMask;
    private boolean inDeviceList;
    private long deviceId;
    private int listType;

    private TPEditTextValidator.SanityCheckResult ipSanityResult;
    private TPEditTextValidator.SanityCheckResult maskSanityResult;

    private int requestId;

    /**
     * The handler is registered before any request can be sent, so the reply to requestId cannot
     * be missed. onDestroy unregisters it.
     */
    private void readIntentExtras() {
        appContext.registerEventListener(appEventHandler);
        // Either string may be null, since startForResult accepts nullable values.
        cpeDeviceIp = getIntent().getStringExtra("cpe_device_ip");
        subnetMask = getIntent().getStringExtra("cpe_subnet_mask");
        inDeviceList = getIntent().getBooleanExtra("cpe_in_dev_list", false);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
    }

    private void setupIpInput() {
        ipEditText.setTitleHint(getString(R.string.device_add_ip_address), false, 0);
        ipEditText.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(105, this);
        ipEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled()) {
                    submitModify();
                } else {
                    DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), CpeModifyIPActivity.this);
                }
            }
        });

        ipEditText.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult brief) {
                // This shows the message from the last validator run, kept in ipSanityResult,
                // rather than the brief argument. It therefore depends on validate having run
                // first.
                if (ipSanityResult != null) {
                    ipEditText.showErrorState(ipSanityResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);

        // The result is stored so the state listener above can read it.
        ipEditText.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String curText) {
                ipSanityResult = IPCApplication.instance.getAppContext().sanityCheckIP(curText);
                return ipSanityResult;
            }
        });

        ipEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });

        // The IME NEXT action moves focus to the mask field and puts the cursor at the end of its
        // text.
        ipEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ipEditText.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    maskEditText.getClearEditText().requestFocus();
                    maskEditText.getClearEditText().setSelection(maskEditText.getText().length());

                    return true;
                }
                return false;
            }
        });

        // cpeDeviceIp may be null, in which case the field starts empty.
        ipEditText.setText(cpeDeviceIp == null ? "" : cpeDeviceIp);
        ipEditText.getClearEditText().setSelection(ipEditText.getText().length());
    }

    private void setupMaskInput() {
        maskEditText.setTitleHint(getString(R.string.cpe_modify_ip_mask), false, 0);
        maskEditText.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(105, this);

        maskEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled()) {
                    submitModify();
                } else {
                    DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), CpeModifyIPActivity.this);
                }
            }
        });

        maskEditText.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String curText) {
                maskSanityResult = IPCApplication.instance.getAppContext().sanityCheckNetMask(curText);
                return maskSanityResult;
            }
        });

        maskEditText.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult brief) {
                if (maskSanityResult != null) {
                    maskEditText.showErrorState(maskSanityResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);


        maskEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });

        // DONE on the mask field goes to the editor-action listener, which submits only while Save
        // is enabled.
        maskEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        maskEditText.setText(subnetMask);
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_modify_ip_title);
        titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), R.color.black_87, this)
                .setLeftBackIcon(0, null)
                .setCenterText(getString(R.string.cpe_modify_ip))
                .setRightTextColorAndListener(getString(R.string.cpe_save), ContextCompat.getColor(this, R.color.text_black_28), this);
        // Save starts disabled. updateSaveButton enables it once both fields are non-empty, and it
        // runs from the text watchers, including on the initial setText calls.
        titleBar.getRightText().setEnabled(false);

        ipEditText = findViewById(R.id.cpe_modify_ip_tv);
        maskEditText = findViewById(R.id.cpe_modify_ip_mask_tv);

        setupIpInput();
        setupMaskInput();
    }

    private void submitModify() {
        // The keyboard is hidden before the request is sent so it does not cover the loading view.
        DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), this);
        sendModifyRequest();
    }

    private void sendModifyRequest() {
        requestId = appContext.onboardReqModifyIP(ipEditText.getText(), maskEditText.getText(), inDeviceList, deviceId, listType);
        // A negative id means the request was not queued. The id doubles as an error code for the
        // message, and no loading view is shown.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void updateSaveButton() {
        // This only checks that both fields are non-empty. Whether the format is valid is left to
        // the validators and the device.
        titleBar.getRightText().setEnabled(!ipEditText.getText().isEmpty() && !maskEditText.getText().isEmpty());

        ((TextView) titleBar.getRightText()).setTextColor(ContextCompat.getColor(this, titleBar.getRightText().isEnabled()
                ? R.color.theme_highlight_on_bright_bg : R.color.text_black_28));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                submitModify();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_ip);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored. requestId is 0 until the first send.
            if (event.id == requestId) {
                dismissLoading();
                handleModifyResult(event);
            }
        }
    };

    private void handleModifyResult(IPCAppEvent.AppEvent event) {
        // param0 == 0 means success. On failure, param1 carries the error code.
        if (event.param0 == 0) {
            // a device already in the list is re-registered under its new address on port 80
            if (inDeviceList) {
                appContext.onboardOnSetIPPort(ipEditText.getText(), 80);
            }
            CpeOnboardHelper.setDeviceIp(ipEditText.getText());
            CpeOnboardHelper.setNetmask(maskEditText.getText());
            Intent intent = new Intent();
            intent.putExtra("cpe_device_ip", ipEditText.getText());
            intent.putExtra("cpe_subnet_mask", maskEditText.getText());
            setResult(RESULT_MODIFY, intent);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * These extra keys must match the ones read in readIntentExtras.
     */
    public static void startForResult(BaseActivity activity, @Nullable String cpeDeviceIp, @Nullable String subnetMask,
                                      boolean inDeviceList, long deviceId, int listType) {
        Intent intent = new Intent(activity, CpeModifyIPActivity.class);
        intent.putExtra("cpe_device_ip", cpeDeviceIp);
        intent.putExtra("cpe_subnet_mask", subnetMask);
        intent.putExtra("cpe_in_dev_list", inDeviceList);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 1401);
    }
}
