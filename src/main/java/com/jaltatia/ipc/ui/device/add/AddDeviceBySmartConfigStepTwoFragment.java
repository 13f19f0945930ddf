package com.jaltatia.ipc.ui.device.add;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.util.PermissionUtils;

public class AddDeviceBySmartConfigStepTwoFragment extends DeviceAddBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    public static final String TAG = AddDeviceBySmartConfigStepTwoFragment.class.getSimpleName();

    private AddDeviceBySmartConfigActivity stepTwoActivity;

    private BaseAddDeviceProducer.DeviceBeanForAddUI deviceBeanForAdd;

    private TitleBar titleBar;
    private TextView guideContentTextView;
    private ImageView chooseWifiImageView;
    private EditText wifiNameEditText;
    private TPCommonEditTextCombine passwordEditCombine;
    private TextView wifiCheckTextView;
    private Button nextStepButton;
    private View rootView;

    private boolean isSpecialDeviceType;

    private TextView fiveGTipTextView;
    private int addMode;
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    private String wifiPassword;
    private String lastWifiName;
    /**
     * Counts cloud Wi-Fi settings requests for the current SSID. It is reset when the SSID changes
     * and capped at 3.
     */
    private int requestRetryCount;

    private int requestId;
    private View wifiLineView;
    private boolean hasLocationPermission;
    private RelativeLayout usePreviousPwdLayout;
    private String previousPassword;
    private boolean hasSavedPassword;

    public static AddDeviceBySmartConfigStepTwoFragment newInstance() {
        AddDeviceBySmartConfigStepTwoFragment instance = new AddDeviceBySmartConfigStepTwoFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    public void initData() {
        stepTwoActivity = (AddDeviceBySmartConfigActivity) getActivity();
        sanityCheckResult = null;

        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        wifiPassword = "";
        lastWifiName = "";
        requestRetryCount = 0;
        hasLocationPermission = PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int onboardingState = stepTwoActivity.getOnboardingState();
        // Onboarding states 4 and 5 hide the 5 GHz tip and suppress the 5 GHz error guide.
        isSpecialDeviceType = onboardingState == 4 || onboardingState == 5;
        addMode = stepTwoActivity.getAddType();
        deviceBeanForAdd = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
        previousPassword = AppPreferences.getString(getActivity(), "smart_config_previous_pwd", "");
        // Controls whether the "use previous password" bar may appear above the keyboard.
        hasSavedPassword = previousPassword != null && !previousPassword.isEmpty();
    }

    private void startVoiceConfig() {
        AddRecorderFactory.getAddRecorder(addMode).recordStepEnd();
        DeviceAddVoiceConfigActivity.launch(getActivity(), wifiNameEditText.getText().toString(), passwordEditCombine.getClearEditText().getText().toString(), 0, stepTwoActivity.getAddType(), ((AddDeviceBySmartConfigActivity) (getActivity())).getAddDeviceId(), stepTwoActivity.getOnboardingState());
    }

    public void initView(View view) {
        titleBar = stepTwoActivity.getTitleBar();
        stepTwoActivity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        TextView guideTitleTv = view.findViewById(R.id.smartconfig_two_guide_title_tv);
        guideContentTextView = view.findViewById(R.id.smartconfig_two_guide_content_tv);
        nextStepButton = view.findViewById(R.id.smartconfig_two_next_step_btn);
        nextStepButton.setOnClickListener(this);

        chooseWifiImageView = view.findViewById(R.id.device_add_to_choose_wifi_iv);
        chooseWifiImageView.setOnClickListener(this);
        wifiCheckTextView = view.findViewById(R.id.smartconfig_two_wifi_check);
        wifiCheckTextView.setOnClickListener(this);
        if (stepTwoActivity.getAddType() != 0) {
            wifiCheckTextView.setVisibility(View.GONE);
        }
        wifiLineView = view.findViewById(R.id.smartconfig_two_wifi_line);

        wifiNameEditText = view.findViewById(R.id.device_add_smartconfig_two_network_et);
        wifiNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int lineColor = getResources().getColor(hasFocus ? R.color.underline_edittext_underline_focus : R.color.underline_edittext_underline_normal);
                wifiLineView.setBackgroundColor(lineColor);
            }
        });
        passwordEditCombine = view.findViewById(R.id.smartconfig_two_choose_pwd_edt);
        initPasswordInput();
        view.findViewById(R.id.smartconfig_two_layout).setOnClickListener(this);
        fiveGTipTextView = view.findViewById(R.id.smartconfig_5G_tip_tv);
        fiveGTipTextView.setVisibility(isSpecialDeviceType ? View.GONE : View.VISIBLE);
        usePreviousPwdLayout = view.findViewById(R.id.smart_config_two_use_previous_pwd_layout);
        usePreviousPwdLayout.setOnClickListener(this);

        // rootView is assigned in onCreateView before initView, so it is non-null here.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initPasswordInput() {
        passwordEditCombine.showPasswordVisible((String) null, R.string.device_add_network_password_tips);
        passwordEditCombine.setTitleHint(getString(R.string.device_add_network_password), true, R.drawable.device_add_password_show_on);
        passwordEditCombine.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(48, getActivity());
        passwordEditCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int actionId, KeyEvent event) {
                tryNextStep();
            }
        });
        passwordEditCombine.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                // An empty password passes (null result), which supports open networks.
                sanityCheckResult = null;
                if (!content.equals("")) {
                    sanityCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(content, "key", "default_ap", "wlan");
                }
                return sanityCheckResult;
            }
        });
        passwordEditCombine.setShowRealTimeErrorMsg(false);
        // Password input takes focus and the keyboard opens so the user can type at once.
        passwordEditCombine.requestFocus();
        passwordEditCombine.setText(wifiPassword);
        DeviceUtils.toggleSoftInput(getActivity());
    }

    private void tryNextStep() {
        DeviceUtils.focusAndHideKeyboard(nextStepButton, getActivity());
        if (TextUtils.isEmpty(wifiNameEditText.getText().toString())) {
            showToast(getString(R.string.device_add_smartconfig_two_wifi_not_input_tip));
            return;
        }
        wifiPassword = passwordEditCombine.getText();
        if (isSanityOk()) {
            // The password is saved before the connectivity check, so it is kept even if the Wi-Fi
            // dialog stops the flow.
            AppPreferences.putString(getActivity(), "smart_config_previous_pwd", wifiPassword);
            // Returns early if the Wi-Fi dialog was shown; the device bean is left unchanged in
            // that case.
            if (checkWifiConnected(false)) {
                return;
            }
            deviceBeanForAdd.wifiSSID = wifiNameEditText.getText().toString();
            deviceBeanForAdd.wifiPwd = passwordEditCombine.getText();
            deviceBeanForAdd.wifiBssid = DeviceUtils.getWifiBssid(getActivity());
            deviceBeanForAdd.wifiAuth = WifiConnector.getInstance(getActivity().getApplication()).getCurrentAuthType();
            if (BaseAddDeviceProducer.getInstance().hasAudioConfig()) {
                startVoiceConfig();
            } else {
                SmartConfigAddingActivity.start(stepTwoActivity, addMode);
            }
        }
    }

    private void openWifiCheck() {
        DeviceUtils.focusAndHideKeyboard(wifiCheckTextView, getActivity());
        if (checkWifiConnected(false)) {
            return;
        }
        DeviceAddWifiCheckActivity.start(getActivity(), isSpecialDeviceType);
    }

    private boolean isSanityOk() {
        // A null result (empty password) or a non-negative errorCode counts as valid.
        return sanityCheckResult == null || sanityCheckResult.errorCode >= 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_add_smartconfig_step_two, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Refreshes the SSID and guide text on every resume, for example after returning from
        // Wi-Fi settings.
        checkWifiConnected(true);
        AddRecorderFactory.stepName = "SmartConfigSelectWifi";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                // The layout listener must be removed before the view is torn down; isAlive guards
                // against a dead observer throwing.
                if (rootView.getViewTreeObserver().isAlive()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                DeviceUtils.focusAndHideKeyboard(titleBar.getLeftIv(), getActivity());
                getActivity().onBackPressed();
                break;
            case R.id.smartconfig_two_wifi_check:
                AddRecorderFactory.getAddRecorder(addMode).recordStepEnd();
                openWifiCheck();
                break;
            case R.id.smartconfig_two_next_step_btn:
                tryNextStep();
                break;
            case R.id.device_add_to_choose_wifi_iv:
                DeviceUtils.openWifiSettings(getActivity());
                break;
            case R.id.smart_config_two_use_previous_pwd_layout:
                if (previousPassword != null) {
                    passwordEditCombine.setText(previousPassword);
                    passwordEditCombine.getClearEditText().setSelection(previousPassword.length());
                    ViewUtils.setVisibility(View.GONE, usePreviousPwdLayout);
                    // Once the saved password is applied, the bar is no longer needed, so layout
                    // callbacks stop.
                    if (rootView.getViewTreeObserver().isAlive()) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @return true if the connect-wifi dialog was shown
     */
    private boolean checkWifiConnected(boolean isShowDialog) {
        // Shows a dialog that leads to Wi-Fi settings; cancelling leaves the page. This check runs
        // even when isShowDialog is false.
        if (!DeviceUtils.isWifiConnected(getActivity())) {
            TipsDialog.newInstance(getString(R.string.device_add_connect_wifi_tips), "", false, false)
                    .setButton(2, getString(R.string.device_add_connect_wifi_confirm))
                    .setButton(1, getString(R.string.device_add_cancel))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            dialog.dismiss();
                            if (id == 2) {
                                DeviceUtils.openWifiSettings(getActivity());
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    }).show(getParentFragmentManager(), TAG);
            return true;
        }
        // Callers that pass false only want the connectivity check; the SSID refresh below runs
        // only on resume.
        if (!isShowDialog) {
            return false;
        }

        // Without location permission the SSID cannot be read, so the user types it by hand.
        if (!hasLocationPermission) {
            setWifiInputFocusable(true);
            return false;
        }
        updateGuideText(DeviceUtils.isWifi5GHz(getActivity()));
        // On a new SSID, the typed password and retry counter are cleared, and stored cloud
        // settings are fetched.
        if (!lastWifiName.equals(DeviceUtils.getWifiSsid(getActivity()))) {
            requestRetryCount = 0;
            passwordEditCombine.setText("");
            requestWifiSettings();
        }
        // With a readable SSID, the name field becomes read-only and is filled automatically.
        setWifiInputFocusable(false);
        wifiNameEditText.setText(DeviceUtils.getWifiSsid(getActivity()));
        lastWifiName = wifiNameEditText.getText().toString();
        return false;
    }

    private void setWifiInputFocusable(boolean isFocusable) {
        wifiNameEditText.setFocusable(isFocusable);
        wifiNameEditText.setFocusableInTouchMode(isFocusable);
        if (isFocusable) {
            wifiNameEditText.requestFocus();
        }
    }


    private void updateGuideText(boolean hasError) {
        if (hasError && !isSpecialDeviceType) {
            guideContentTextView.setText(buildGuideSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeviceUtils.openWifiSettings(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, getString(R.string.device_add_smartcongi_wifi_error_guide_content)));
            guideContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            wifiCheckTextView.setEnabled(false);
        } else {
            guideContentTextView.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.device_add_smartconfig_two_guide_content));
            wifiCheckTextView.setEnabled(true);
        }
    }

    private SpannableString buildGuideSpan(ClickableSpan clickableSpan, String guideText) {
        SpannableString span = new SpannableString(guideText);
        // The clickable, highlighted range is fixed at characters 18 to 25 of the localized
        // string; the range is clamped to the string length.
        int end = Math.min(25, guideText.length());
        int start = Math.min(18, end);
        span.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight_on_dark_bg)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void requestWifiSettings() {
        // Stops after 3 attempts, and skips the request entirely when not logged in. A negative
        // requestId means it was not sent, so no spinner is shown.
        if (requestRetryCount >= 3 || !appContext.appIsLogin()) {
            return;
        }
        requestId = appContext.cloudReqGetWifiSettings(DeviceUtils.getWifiBssid(getActivity()), DeviceUtils.getWifiSsid(getActivity()));
        if (requestId >= 0) {
            showLoading(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the event matching the last request id is handled; other app events are
            // ignored.
            if (requestId == event.id) {
                handleWifiSettings(event);
            }
        }
    };

    private void handleWifiSettings(IPCAppEvent.AppEvent event) {
        AddRecorderFactory.resultMessage = new String(event.buffer);
        AddRecorderFactory.resultCode = event.param0;
        // A negative param0 is a failure and triggers a retry. The counter is incremented after
        // the call, so the initial request plus retries while the count is below 3 make four sends
        // at most.
        if (event.param0 < 0) {
            if (requestRetryCount < 3) {
                dismissLoading();
                requestWifiSettings();
                requestRetryCount++;
            } else {
                dismissLoading();
            }
            return;
        }
        // The recorded result code is set to 0 on success.
        AddRecorderFactory.resultCode = 0;
        dismissLoading();
        wifiNameEditText.setText(appContext.cloudGetWifiSsid());
        lastWifiName = wifiNameEditText.getText().toString();
        updateGuideText(false);
        passwordEditCombine.setText(appContext.cloudGetWifiPassword());
        wifiPassword = passwordEditCombine.getText();
        passwordEditCombine.getClearEditText().setSelection(passwordEditCombine.getText().length());
    }

    @Override
    public void onGlobalLayout() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Rect r = new Rect();
        View rootView = activity.getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        // heightDiff is the screen area hidden below the visible frame, taken as the keyboard
        // height. For example, a 2400 screen with r.bottom 1500 gives 900.
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int heightDiff = screenHeight - (r.bottom);
        Logger.d(TAG, "Keyboard Height: " + heightDiff);
        if (hasSavedPassword && heightDiff > 0 && passwordEditCombine.hasFocus()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) usePreviousPwdLayout.getLayoutParams();
            // Layout params are updated only when the height changes, which avoids a relayout loop
            // from inside the layout callback.
            if (heightDiff != layoutParams.bottomMargin) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = heightDiff;
                usePreviousPwdLayout.setLayoutParams(layoutParams);
            }
            ViewUtils.setVisibility(View.VISIBLE, usePreviousPwdLayout);
        } else {
            ViewUtils.setVisibility(View.GONE, usePreviousPwdLayout);
        }
    }
}
