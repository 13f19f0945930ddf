package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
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
 * Edits a CPE device name. Save stays disabled until the field holds text.
 */
public class CpeModifyDeviceNameActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private TPCommonEditTextCombine mEtDeviceName;
    private String deviceName;

    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    private int requestId;
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoading();
                onModifyResult(event);
            }
        }
    };

    /**
     * The name may be null when the caller had no CPE info loaded.
     */
    private void readIntentData() {
        deviceName = getIntent().getStringExtra("cpe_device_name");
        appContext.registerEventListener(eventHandler);
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.cpe_modify_device_name_title);
        mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterText(getString(R.string.cpe_modify_device_name))
                .setRightTextColorAndListener(getString(R.string.cpe_save), ContextCompat.getColor(this, R.color.text_black_28), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndExit();
                    }
                });
        // Disabled at start; the text listener turns it on once the field is non-empty.
        mTitleBar.getRightText().setEnabled(false);

        mEtDeviceName = findViewById(R.id.cpe_modify_name_tv);
        initEditText();
    }

    private void initEditText() {
        mEtDeviceName.setTextAndHint(deviceName, 0);
        mEtDeviceName.setUnderHint(false, null, 0);
        mEtDeviceName.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView view, int actionId, KeyEvent event) {
                // The keyboard action saves only when Save is enabled. Otherwise it just moves
                // focus to Save and hides the keyboard.
                if (mTitleBar.getRightText().isEnabled()) {
                    saveAndExit();
                } else {
                    DeviceUtils.focusAndHideKeyboard(mTitleBar.getRightText(), CpeModifyDeviceNameActivity.this);
                }
            }
        });
        mEtDeviceName.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The enabled state and the color change together, so a disabled Save always looks
                // grey.
                mTitleBar.getRightText().setEnabled(!editable.toString().equals(""));
                ((TextView) mTitleBar.getRightText()).setTextColor(getResources().getColor(mTitleBar.getRightText().isEnabled() ? R.color.theme_highlight_on_bright_bg : R.color.text_black_28));
            }
        });
        mEtDeviceName.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText edt, String text) {
                // Each check result is kept in sanityCheckResult, so it always holds the result
                // for the latest text that was checked.
                sanityCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "dev_alias", "sys", "system");
                return sanityCheckResult;
            }
        });
        mEtDeviceName.requestFocus();
        DeviceUtils.toggleSoftInput(this);
    }

    /**
     * The activity stays open while the request is pending, so the loading dialog and the result
     * toast from onModifyResult are seen; onModifyResult closes it on success. A negative request
     * id still shows its toast before the activity closes.
     */
    private void saveAndExit() {
        DeviceUtils.focusAndHideKeyboard(mTitleBar.getRightText(), CpeModifyDeviceNameActivity.this);
        requestModifyName();
        if (requestId < 0) {
            finish();
        }
    }

    private void requestModifyName() {
        requestId = appContext.onboardReqModifyDevName(mEtDeviceName.getText());
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_device_name);
        readIntentData();
        initViews();
    }

    /**
     * On failure the error code is read from param1, while success is judged from param0.
     */
    private void onModifyResult(IPCAppEvent.AppEvent appEvent) {
        if (appEvent.param0 == 0) {
            finish();
        } else {
            showToast(appContext.getErrorMessage(appEvent.param1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    public static void start(BaseActivity activity, @Nullable String deviceName) {
        Intent intent = new Intent(activity, CpeModifyDeviceNameActivity.class);
        intent.putExtra("cpe_device_name", deviceName);
        activity.startActivity(intent);
    }
}
