package com.jaltatia.ipc.ui.device.add;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddSuccessCloudTipActivity;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * 通过输入IP地址、端口和密码添加设备
 */
public class DeviceAddByDeviceDetailInputFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private static final String TAG = DeviceAddByDeviceDetailInputFragment.class.getSimpleName();
    private int requestId;
    
    private Button confirmButton;
    private TitleBar titleBar;

    private ScrollView scrollView;
    private View emptyView;

    private TPCommonEditTextCombine ipEdit;
    private TPCommonEditTextCombine portEdit;
    private TPCommonEditTextCombine adminEdit;
    private TPCommonEditTextCombine passwordEdit;

    private TPEditTextValidator.SanityCheckResult ipCheckResult;
    private TPEditTextValidator.SanityCheckResult portCheckResult;
    private TPEditTextValidator.SanityCheckResult passwordCheckResult;

    private boolean submitEnabled;

    /**
     * Events for other requests are ignored. A result of 0 means the add succeeded. A few error
     * codes get their own message, and any other code falls back to the generic error text for
     * param1.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    // The bean is looked up by the device id carried in lparam. isStepEnabled is
                    // set here so that onMyResume clears the form when the user comes back.
                    deviceBean = appContext.devGetDeviceBeanById(event.lparam, listType);
                    ((DeviceAddEntranceActivity)getActivity()).isStepEnabled = true;
                    ((DeviceAddEntranceActivity)getActivity()).setHasResult(true);
                    DeviceAddSuccessCloudTipActivity.launch(getActivity(), deviceBean.getDeviceID(), listType);
                } else if (listType == 1 && (event.param0 == -2 || event.param0 == -15)) {
                    showToast(getString(R.string.device_add_failure_for_port));
                } else if (listType == 0 && event.param0 == -125) {
                    showToast(getString(R.string.device_add_failure_for_port));
                } else if (event.param0 == -14) {
                    String msg = IPCApplication.INSTANCE.getAppContext().getErrorMessage(event.param1);
                    TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.device_add_failure), msg, false, false)
                            .setButton(2, getString(R.string.device_add_failure_not_care))
                            .setButton(1, getString(R.string.device_add_failure_to_contact_support))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int id, TipsDialog dialog) {
                                    dialog.dismiss();
                                    if (id == 2) {

                                    } else if (id == 1) {
                                        showServiceHotlineDialog();
                                    }
                                }
                            });
                    tipsDialog.show(getParentFragmentManager(), TAG);
                } else if (IpcUtils.isSpecialAppEvent(event)) {
                    // 显示输密码错误剩余次数的提示
                    int remainTimes = event.buffer[0] - '0';
                    if (remainTimes > 0 && remainTimes <= 3) {
                        showToast(getString(R.string.device_add_remain_time_tip, String.valueOf(remainTimes)));
                    } else {
                        showToast(getString(R.string.device_add_password_error_tips));
                    }
                } else if (event.lparam == -40404) {
                    // -40404 是当前设备是锁死状态的错误码
                    showToast(getString(R.string.device_add_dev_lock));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * The same string resource is used both as the dialog title and as the number to dial, so
     * changing it changes both.
     */
    private void showServiceHotlineDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.device_add_service_hotline), "", false, false)
                .setButton(2, getString(R.string.device_add_call_service_hotline))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        if (id == 2) {
                            callPhone("tel:" + getString(R.string.device_add_service_hotline));
                        } else if (id == 1) {

                        }
                    }
                });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * The admin field is shown only as a hint and is disabled; addDevice always sends "admin"
     * whatever the field holds.
     */
    private void initAdminView() {
        adminEdit.setTitleHint(getString(R.string.device_add_detail_input_admin), true, 0);
        adminEdit.setTextAndHint(null, R.string.device_add_detail_input_admin_edt);
        adminEdit.getClearEditText().setHintTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_87));
        adminEdit.getClearEditText().setEnabled(false);
    }

    private void initIpView() {
        ipEdit.setTitleHint(getString(R.string.device_add_ip_address), true, 0);
        ipEdit.setTextAndHint(getArguments().getString("ip", ""), R.string.device_add_ip_address_input);
        ipEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String value) {
                // The last result is cached so isIpValid can check it at submit time. The cache
                // stays null until the validator first runs.
                ipCheckResult = IPCApplication.INSTANCE.getAppContext().sanityCheckIP(value);

                return ipCheckResult;
            }
        });
        ipEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button depends only on the IP being non-empty; the port and password
                // are checked later in submitInput.
                confirmButton.setEnabled(!s.toString().equals(""));
            }
        });
        ipEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next moves focus to the port field with the cursor at the end.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    portEdit.getClearEditText().requestFocus();
                    portEdit.getClearEditText().setSelection(portEdit.getText().length());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initPortView() {
        portEdit.setTitleHint(getString(R.string.device_add_detail_input_port), true, 0);
        // setPortInput is followed by setText with the default port string, so the default
        // replaces any port passed in the arguments.
        portEdit.setPortInput(getArguments().getString("port", null), R.string.device_add_enter_port);
        portEdit.setText(getString(R.string.device_add_detail_input_port_edt));
        portEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A port left empty goes back to the default when focus leaves, so addDevice's
                // Integer.valueOf does not get "" in that case.
                if (!hasFocus && portEdit.getText().isEmpty()) {
                    portEdit.setText(getString(R.string.device_add_detail_input_port_edt));
                }
            }
        });
        portEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String value) {
                // An empty port is checked as if it were the default, to match what the focus
                // handler fills in.
                String res = value.equals("") ? getString(R.string.device_add_detail_input_port_edt) : value;
                portCheckResult = IPCApplication.INSTANCE.getAppContext().sanityCheckPort(res);

                return portCheckResult;
            }
        });
        portEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 5) {
                    passwordEdit.getClearEditText().requestFocus();
                    passwordEdit.getClearEditText().setSelection(passwordEdit.getText().length());
                    return true;
                } else {
                    return false;
                }
            }
        });
        portEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typed values above 65535 are clamped to 65535, and the cursor is moved back to
                // the end after the replacement text.
                if (DeviceUtils.isNumeric(s.toString()) && Integer.valueOf(s.toString()) > 65535) {
                    portEdit.setText(String.valueOf(65535));
                    portEdit.getClearEditText().setSelection(portEdit.getText().length());
                }
            }
        });
    }

    private void initPasswordView() {
        passwordEdit.setTitleHint(getString(R.string.device_add_detail_input_password), true, R.drawable.device_add_password_show_off);
        passwordEdit.setPasswordInput(getArguments().getString("pwd", null), R.string.common_enter_password);
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String value) {
                // An empty password is not checked and leaves the result null; isPasswordValid
                // treats null as valid.
                passwordCheckResult = null;
                if (!value.equals("")) {
                    passwordCheckResult = IPCApplication.INSTANCE.getAppContext().devSanityCheck(value, "password", "null", "login");
                }
                return passwordCheckResult;
            }
        });
        passwordEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToPassword();
                }
            }
        });
        bindEditorAction(passwordEdit);
    }

    private boolean isIpValid() {
        // The IP must have passed a check. A null result (never validated) counts as invalid,
        // unlike the port and password.
        return ipCheckResult != null && ipCheckResult.errorCode >= 0;
    }

    private boolean isPortValid() {
        return portCheckResult == null || portCheckResult.errorCode >= 0;
    }

    private boolean isPasswordValid() {
        return passwordCheckResult == null || passwordCheckResult.errorCode >= 0;
    }

    private void submitInput() {
        DeviceUtils.focusAndHideKeyboard(confirmButton, getActivity());
        // 校验ip及端口是否合法
        submitEnabled = isIpValid() && isPortValid();
        // The password result only counts when a password was typed, so an empty password may be
        // submitted.
        if (!passwordEdit.getText().isEmpty()) {
            submitEnabled = submitEnabled && isPasswordValid();
        }
        if (submitEnabled) {
            addDevice();
        }
    }

    /**
     * The 50 ms delay lets the layout settle after the keyboard opens. The view then scrolls by
     * how far the bottom of the password field sits below the visible frame. For example, field
     * top 900 + height 120 - frame bottom 800 gives a scroll of 220 more.
     */
    private void scrollToPassword() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] l = new int[2];
                passwordEdit.getLocationInWindow(l);
                Rect rect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect);
                int delta = l[1] + passwordEdit.getHeight() - rect.bottom;
                scrollView.scrollTo(0, scrollView.getScrollY() + delta);
            }
        }, 50);
    }

    protected void addDevice() {
        String ip = ipEdit.getText();
        // This assumes the port text is numeric. Text that is not a number throws
        // NumberFormatException.
        int port = Integer.valueOf(portEdit.getText());
        String admin = "admin";
        String password = passwordEdit.getText();
        // The returned id is what appEventHandler matches incoming events against.
        requestId = appContext.devReqAddDevice(ip, port, admin, password, listType, 0);
        Logger.log(TAG, "port: " + port);
        Logger.log(TAG, "mListType" + listType);
        showLoading(null);
    }

    /**
     * Runs from onCreate, before the views exist. The listener registered here is removed in
     * onDestroy. listType defaults to 1.
     */
    public void initData() {
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventHandler);
        listType = getArguments().getInt("extra_list_type", 1);
        submitEnabled = true;

        ipCheckResult = null;
        portCheckResult = null;
        passwordCheckResult = null;
    }

    public void initView(View rootView) {
        confirmButton = (Button) rootView.findViewById(R.id.device_add_by_detail_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);

        titleBar = ((DeviceAddEntranceActivity) getActivity()).getTitleBar();
        titleBar.setVisibility(View.VISIBLE);
        ((DeviceAddEntranceActivity) getActivity()).setupTitleBar(titleBar);
        // Both list types currently get the same back icon.
        if (listType == 1) {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        } else if (listType == 0) {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.device_add_detail_scrollview);
        emptyView = rootView.findViewById(R.id.device_detail_empty_view);

        ipEdit = (TPCommonEditTextCombine) rootView.findViewById(R.id.device_add_detail_input_ip_edt);
        initIpView();

        portEdit = (TPCommonEditTextCombine) rootView.findViewById(R.id.device_add_detail_input_port_edt);
        initPortView();

        adminEdit = (TPCommonEditTextCombine) rootView.findViewById(R.id.device_add_detail_input_admin_edt);
        initAdminView();

        passwordEdit = (TPCommonEditTextCombine) rootView.findViewById(R.id.device_add_detail_input_pwd_edt);
        initPasswordView();

        ipEdit.getClearEditText().setFocusable(true);

        ipEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);    // 下一步
        portEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);  // 下一步
        passwordEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);  // 完成
        // When the keyboard opens, emptyView is shown to give room to scroll, and the password
        // field is brought back into view if it has focus.
        KeyboardVisibilityListener onKeyboardVisibilityListener = new KeyboardVisibilityListener(getActivity(), rootView);
        onKeyboardVisibilityListener.addCallback(new KeyboardVisibilityListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown() {
                emptyView.setVisibility(View.VISIBLE);
                if (passwordEdit.hasFocus()) {
                    scrollToPassword();
                }
            }

            @Override
            public void onKeyboardHidden() {
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                DeviceUtils.hideSoftInput(getActivity());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.device_add_by_detail_confirm_btn:
                submitInput();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needsStatusBarViewUpdate() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_detail_input, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DeviceAddEntranceActivity)getActivity()).setInputListener(new DeviceAddParams(ipEdit.getText(), portEdit.getText(), passwordEdit.getText()));
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // After a successful add, returning to this screen clears the form once and resets the
        // flag.
        if (((DeviceAddEntranceActivity) getActivity()).isStepEnabled) {
            ((DeviceAddEntranceActivity) getActivity()).isStepEnabled = false;
            ipEdit.setText("");
            passwordEdit.setText("");
            portEdit.setText(getString(R.string.device_add_detail_input_port_edt));
            ipEdit.getClearEditText().requestFocusFromTouch();

        }
    }

    /**
     * A null deviceAddParams leaves ip, port and pwd unset, so the init methods fall back to their
     * defaults.
     */
    public static DeviceAddByDeviceDetailInputFragment newInstance(int listType, DeviceAddByDeviceDetailInputFragment.DeviceAddParams deviceAddParams) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", listType);
        if (deviceAddParams != null) {
            bundle.putString("ip", deviceAddParams.ip);
            bundle.putString("port", deviceAddParams.port);
            bundle.putString("pwd", deviceAddParams.password);
        }
        DeviceAddByDeviceDetailInputFragment fragment = new DeviceAddByDeviceDetailInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    static class DeviceAddParams {
        String ip;
        String port;
        String password;

        public DeviceAddParams(String ip, String port, String password) {
            this.ip = ip;
            this.port = port;
            this.password = password;
        }
    }

    private void bindEditorAction(TPCommonEditTextCombine editTextCombine) {
        editTextCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int actionId, KeyEvent event) {
                // With the button disabled (empty IP), the done action only hides the keyboard and
                // does not submit.
                if (!confirmButton.isEnabled()) {
                    DeviceUtils.focusAndHideKeyboard(confirmButton, getActivity());
                    return;
                }
                submitInput();
            }
        });
    }
}
