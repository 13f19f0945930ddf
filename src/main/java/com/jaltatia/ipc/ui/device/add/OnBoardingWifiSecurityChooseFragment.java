package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

/**
 * Manual entry for a hidden network; securityType must be set before the view is built, because
 * initView reads it to show or hide the password field.
 */
public class OnBoardingWifiSecurityChooseFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public final static String fragmentTag = OnBoardingWifiSecurityChooseFragment.class.getSimpleName();
    private TextView tipsTv;
    private RelativeLayout tipsLayout;
    private TPCommonEditTextCombine ssidEdit,passwordEdit;
    private TitleBar titleBar;
    private int securityType;
    /**
     * Set in initView from securityType: 0 with no password, 4 otherwise; saveWifiAndNext turns it
     * into the encryption type.
     */
    private int authMode;//鉴权方式

    private TPEditTextValidator.SanityCheckResult ssidCheckResult;
    private TPEditTextValidator.SanityCheckResult passwordCheckResult;

    /**
     * Keeps the typed SSID while the security screen is open; onMyResume writes it back on return.
     */
    private String savedSsid;
    private void setupSsidEdit() {
        ssidEdit.setTitleHint(getString(R.string.device_add_wifi_security_choose_ssid),true,0);
        ssidEdit.setTextAndHint(null,R.string.device_add_wifi_security_choose_ssid);
        ssidEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener(){
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                if (titleBar.getRightText().isEnabled()){
                    saveWifiAndNext();
                }else {
                    DeviceUtils.hideSoftInput(getActivity());
                }
            }
        });
        ssidEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Save is enabled only when the SSID is not empty and, if the password field
                // shows, the password is not empty too.
                if (passwordEdit.getVisibility() == View.GONE || !passwordEdit.getText().isEmpty()){
                    titleBar.getRightText().setEnabled(!s.toString().equals(""));
                }

            }
        });
        ssidEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                // The validator stores its result; saveWifiAndNext trusts these stored results and
                // does not check the text again.
                ssidCheckResult = IPCApplication.INSTANCE.getAppContext().devSanityCheck(content, "ssid", "connect", "onboarding");
                return ssidCheckResult;
            }
        });
    }

    private void setupPasswordEdit(){
        passwordEdit.setTitleHint(getString(R.string.device_add_wifi_security_choose_password),true,0);
        passwordEdit.showPasswordVisible(null, R.string.device_add_wifi_security_choose_password);
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                passwordCheckResult = IPCApplication.INSTANCE.getAppContext().devSanityCheck(content, "key", "default_ap", "wlan");
                return passwordCheckResult;
            }
        });
        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                if (titleBar.getRightText().isEnabled()){
                    saveWifiAndNext();
                }else {
                    DeviceUtils.hideSoftInput(getActivity());
                }
            }
        });
        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!ssidEdit.getText().isEmpty()){
                    titleBar.getRightText().setEnabled(!s.toString().equals(""));
                }

            }
        });
    }

    private void saveWifiAndNext(){
        titleBar.setFocusable(true);
        titleBar.requestFocusFromTouch();
        DeviceUtils.hideSoftInput(getActivity());
        // A null check result means the validator has not run yet, and this counts as invalid; the
        // password is only checked when its field is visible.
        if (!isSsidValid() || !(passwordEdit.getVisibility() == View.GONE || isPasswordValid())){
            return;
        }
        // Example: authMode 0 gives encryption 0, and authMode 4 gives 3.
        int encrypType = authMode == 0 ? 0 : 3;
        TPWifiScanResult wifiBean = new
                TPWifiScanResult(ssidEdit.getText(),getString(R.string.onboarding_wifi_bssid),0,authMode,encrypType);
        wifiBean.setPassword(passwordEdit.getText());
        // Marked hidden because the user typed this network, so it did not come from the scan
        // list.
        wifiBean.setHidden(true);
        BaseAddDeviceProducer.getInstance().setDeviceType(0);
        // Resets the device to add to type 0 with an empty id before going to the adding screen.
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("",false,listType);
        SoftApAddingActivity.start(getActivity(), listType, wifiBean,
                ((OnBoardingActivity) getActivity()).getSelectedWifi());
    }

    private boolean isPasswordValid(){
        return passwordCheckResult != null && (passwordCheckResult.errorCode >= 0);
    }

    private boolean isSsidValid(){
        return ssidCheckResult != null && (ssidCheckResult.errorCode >= 0);
    }

    public void initData(){
        // Clearing both results means Save needs fresh validation each time the view is built
        // again.
        passwordCheckResult = ssidCheckResult = null;
        listType = ((OnBoardingActivity) getActivity()).getAddType();

    }

    public void initView(View view){
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setRightTextAndListener(getString(R.string.device_add_save), this);
        ((TextView) titleBar.getRightText()).setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Save starts disabled; the text listeners turn it on once the required fields have text.
        titleBar.getRightText().setEnabled(false);

        tipsTv = (TextView) view.findViewById(R.id.security_choose_tips_tv);
        tipsLayout = (RelativeLayout) view.findViewById(R.id.security_choose_tips_layout);
        tipsLayout.setOnClickListener(this);

        ssidEdit = (TPCommonEditTextCombine) view.findViewById(R.id.security_choose_ssid_edt);
        passwordEdit = (TPCommonEditTextCombine) view.findViewById(R.id.security_choose_pwd_edt);
        setupSsidEdit();
        setupPasswordEdit();
        if (securityType == 0){
            passwordEdit.setVisibility(View.GONE);
            tipsTv.setText(getString(R.string.device_add_wifi_security_choose_security_none));
            authMode = 0;
        }else{
            passwordEdit.setVisibility(View.VISIBLE);
            tipsTv.setText(getString(R.string.device_add_wifi_security_choose_security_WPA));
            authMode = 4;
            // With a password field shown, the SSID keyboard action moves on to the next field
            // instead of finishing.
            ssidEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        ssidEdit.getClearEditText().setFocusable(true);
        ssidEdit.getClearEditText().requestFocusFromTouch();
        DeviceUtils.toggleSoftInput(getActivity());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_back_iv:
                DeviceUtils.hideSoftInput(getActivity());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.title_bar_right_tv:
                // Moving focus to the Save button first makes the open field lose focus, which can
                // let its validator run before the stored results are checked.
                titleBar.getRightText().setFocusable(true);
                titleBar.getRightText().requestFocusFromTouch();
                saveWifiAndNext();
                break;
            case R.id.security_choose_tips_layout:
                savedSsid = ssidEdit.getText();
                ((OnBoardingActivity) getActivity()).showWifiSecurityFragment();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_security_choose,container,false);
        initData();
        initView(view);
        return view;
    }
    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Null until the security screen is opened, so a first resume keeps the empty field.
        if (savedSsid != null) {
            ssidEdit.setText(savedSsid);
            ssidEdit.getClearEditText().setSelection(savedSsid.length());
            ssidEdit.getClearEditText().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public int getSecurityType() {
        return securityType;
    }

    public static OnBoardingWifiSecurityChooseFragment newInstance() {
        Bundle args = new Bundle();
        OnBoardingWifiSecurityChooseFragment fragment = new OnBoardingWifiSecurityChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
