package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.ui.device.add.reonboard.ReonboardAddingActivity;

import java.util.ArrayList;

/**
 * Shows a numbered list of troubleshooting tips after the device failed to join Wi-Fi or failed to
 * be added, plus retry and change-network actions.
 */
public class DeviceConnectWifiFailureFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceConnectWifiFailureFragment.class.getSimpleName();

    private DeviceConnectWifiFailActivity mActivity;
    TextView mGuideTitleTv;
    TextView mGuideContentTv;

    private int mConnectType;
    private int mLedSupport;
    private boolean onboardingFinished;

    private ArrayList<View> failItemLayoutList;
    private boolean hasSpeaker;

    /**
     * Index of the next free tip slot. Each add*Item call fills slot mFailItemCount, numbers it
     * mFailItemCount + 1 and then increments, so tips are always numbered 1, 2, 3 in call order
     * with no gaps.
     */
    private int mFailItemCount;

    /**
     * Shared by the retry link in the help item and by the Wi-Fi password tip. The underline is
     * turned off so that the link is marked only by the highlight colour from buildLinkText.
     */
    private ClickableSpan retryClickSpan = new ClickableSpan() { // handle 'wifi error help' click event while failed SmartConfig

        @Override
        public void onClick(View view) {
            retryConnect();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }
    };

    public DeviceConnectWifiFailureFragment() {
        // Required empty public constructor
    }

    private void showSmartConfigFailureGuide() {
        mGuideTitleTv.setText(getString(R.string.device_add_smartconfig_connect_wifi_failure_guide_title));
        addHelp1Item();
        addHelpItemWithLink();
        addHelp3Item();
        addDhcpHelpItem();
        addQrCodeHelpItem();
        addWifiPwdHelpItem();
    }

    private void showThreeErrorGuide() {
        mGuideTitleTv.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.device_add_smartconfig_three_error));
        addHelpItemWithLink();
        addFirstOptionalHelpItem(false);
        addSecondOptionalHelpItem(false);
        addDhcpHelpItem();
        addHelp3Item();
        addQrCodeHelpItem();
        addWifiPwdHelpItem();
    }

    private void showReonboardFailureGuide() {
        mGuideTitleTv.setText(getString(R.string.device_add_smartconfig_connect_wifi_failure_guide_title));
        addHelp1Item();
        addHelpItemWithLink();
        addHelp3Item();
        addDhcpHelpItem();
        addQrCodeHelpItem();
        addWifiPwdHelpItem();
    }

    private void showOkAddErrorGuide() {
        mGuideTitleTv.setText(getString(R.string.device_add_connect_wifi_ok_add_error));
        mGuideContentTv.setVisibility(View.VISIBLE);
        addOkAddErrorHelpItem();
        addFirstOptionalHelpItem(true);
        addSecondOptionalHelpItem(true);

    }

    private void showConnectWifiTipsDialog() {
        TipsDialog.newInstance(
                getString(R.string.device_add_connect_wifi_tips),
                "",
                false,
                false)
                .setButton(2, getString(R.string.device_add_connect_wifi_confirm))
                .setButton(1, getString(R.string.device_add_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int type, TipsDialog dialog) {
                        dialog.dismiss();
                        if (type == 2) {
                            DeviceUtils.openWifiSettings(getActivity());
                        }

                    }
                }).show(getParentFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_connect_wifi_failure, container, false);
        initView(view);
        return view;

    }

    /**
     * Makes the characters from startIndex up to endIndex (end exclusive) clickable and
     * highlighted. Both indexes must lie within linkText, or setSpan throws.
     */
    private SpannableString buildLinkText(ClickableSpan clickableSpan, int startIndex, int endIndex, String linkText) {
        SpannableString spanWifiPwdTip = new SpannableString(linkText);
        spanWifiPwdTip.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWifiPwdTip.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight_on_dark_bg)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanWifiPwdTip;
    }

    // 0 and 1: smart config guides, 2: connected but adding failed, 3: three error guide
    private int getFailureGuideType() {
        int addType = 0;
        if (listType == 0) {
            if (mConnectType == 0) {
                addType = mLedSupport == 0 ? 3 : 1;
            } else if (mConnectType == 1) {
                addType = 2;
            }
        }

        return addType;
    }

    private void addHelpItemWithLink() {
        // After onboarding has reached state 4 or 5 this tip is left out. It takes no slot, so the
        // tips that follow move up by one number.
        if (onboardingFinished) return;

        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemContentTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        // Characters 3 to 5 of the help2 string become the retry link. The offsets are fixed, so
        // the string in every translation must have at least 6 characters and its link word at
        // that position.
        itemContentTv.setText(buildLinkText(retryClickSpan, 3, 6, getString(R.string.device_connect_wifi_failure_help2)));
        itemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        mFailItemCount++;
    }


    private void addHelp1Item() {
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));

        TextView itemTitleTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        itemTitleTv.setText(R.string.device_connect_wifi_failure_help1);

        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        mFailItemCount++;
    }

    private void addHelp3Item() {
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemContentTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);

        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        itemContentTv.setText(R.string.device_connect_wifi_failure_help3);
        mFailItemCount++;
    }

    private void addDhcpHelpItem() {
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemContentTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        itemContentTv.setText(R.string.device_connect_wifi_fail_for_dhcp);
        mFailItemCount++;
    }

    private void addQrCodeHelpItem() {
        // The ID tip is shown only for devices that were added manually and have a QR code.
        // Otherwise no slot is used.
        String qrcode = null;
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().manual)
            qrcode = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode;
        if (qrcode != null) {
            failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
            // The code is split into four groups at offsets 0, 5, 9 and 13, so a code of 17
            // characters becomes, for example, "XXXXX-XXXX-XXXX-XXXX". A code shorter than 17
            // characters makes substring throw.
            String linkText = getString(R.string.device_connect_wifi_failure_id) + qrcode.substring(0, 5)
                    + '-' + qrcode.substring(5, 9)
                    + '-' + qrcode.substring(9, 13)
                    + '-' + qrcode.substring(13, 17);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    AddRecorderFactory.getAddRecorder(listType).recordStep();
                    DeviceAddEntranceActivity.start(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);

                }
            };
            TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
            TextView itemContentTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
            itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
            // Only the formatted code after the label prefix is clickable. The span starts at the
            // label's length and ends at the end of the text.
            itemContentTv.setText(buildLinkText(clickableSpan, getString(R.string.device_connect_wifi_failure_id).length(), linkText.length(), linkText));
            itemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            mFailItemCount++;
        }
    }

    private void addOkAddErrorHelpItem() {
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));

        TextView itemTitleTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        itemTitleTv.setText(R.string.device_connect_wifi_ok_add_error_help1);

        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        mFailItemCount++;
    }

    private void addWifiPwdHelpItem() {
        // Devices with speaker type 1 skip the Wi-Fi password tip.
        if (hasSpeaker)
            return;
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemContentTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        itemContentTv.setText(DeviceUtils.setClickableSpan(retryClickSpan, R.string.device_add_wifi_pwd_failure_tip, R.string.device_add_wifi_pwd_click_tip, getActivity(), R.color.theme_highlight_on_dark_bg, null));
        itemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mFailItemCount++;
    }

    private void retryConnect() {
        // Without a Wi-Fi connection, the user is asked to open the Wi-Fi settings instead of retrying.
        if (!DeviceUtils.isWifiConnected(getActivity())) {
            showConnectWifiTipsDialog();
        } else {
            AddRecorderFactory.getAddRecorder(listType).recordStep();
            if (mConnectType == 0) {
                // reset valid time
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().connectWifiTime = 30;
                AddDeviceBySmartConfigActivity.startNewTask(getActivity());
            } else if (mConnectType == 1) {
                if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().reonboard) {
                    ReonboardAddingActivity.startClearTask(getActivity());
                } else {
                    SmartConfigAddingActivity.startClearTask(getActivity());
                }
            }
        }
    }


    private void addFirstOptionalHelpItem(boolean isOkAdd) {
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemTitleTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        itemTitleTv.setText(isOkAdd ? R.string.device_connect_wifi_ok_add_error_help2 : R.string.device_connect_wifi_failure_remote_help3);
        mFailItemCount++;
    }

    private void addSecondOptionalHelpItem(boolean isOkAdd) {
        TextView itemIndexTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.number_index_tv);
        TextView itemTitleTv = failItemLayoutList.get(mFailItemCount).findViewById(R.id.device_add_offline_help_tv);
        failItemLayoutList.get(mFailItemCount).setVisibility(View.VISIBLE);
        itemIndexTv.setText(String.valueOf(mFailItemCount + 1));
        itemTitleTv.setText(isOkAdd ? R.string.device_connect_wifi_ok_add_error_help3 : R.string.device_connect_wifi_failure_remote_help4);
        mFailItemCount++;
    }

    /**
     * Runs from onCreate, so getActivity() must already be a DeviceConnectWifiFailActivity, or the
     * cast fails. It reads the fail reason and the shared add-device bean once for this fragment.
     */
    public void initData() {
        mActivity = (DeviceConnectWifiFailActivity) getActivity();
        mConnectType = mActivity.getFailReason();
        mLedSupport = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().ledSupport;
        listType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType;
        int onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        onboardingFinished = onboardingState == 4 || onboardingState == 5;
        failItemLayoutList = new ArrayList<>();
        mFailItemCount = 0;

        appContext = IPCApplication.sInstance.getAppContext();
        // hasSpeaker decides later whether the Wi-Fi password tip is shown.
        hasSpeaker = appContext.onboardGetSpeakerTypeByQRCode() == 1;

        AddRecorderFactory.stepName = "SmartConfigFailTip";
    }


    public void initView(View view) {
        // The counter and the slot list are reset because onCreateView can run again on the same
        // fragment instance, for example after returning from the back stack. Without this, the
        // slots would pile up and the indexes would run past the list.
        mFailItemCount = 0;
        failItemLayoutList.clear();
        mGuideTitleTv = view.findViewById(R.id.device_connect_wifi_failure_guide_title_tv);
        mGuideContentTv = view.findViewById(R.id.device_connect_wifi_failure_guide_content_tv);

        view.findViewById(R.id.device_connect_wifi_failure_retry_btn).setOnClickListener(this);
        TextView wifiAgainTv = view.findViewById(R.id.device_connect_wifi_failure_retry_another_text);
        wifiAgainTv.setOnClickListener(this);
        // The change-network link stays hidden on the first failure. The flag is then set, so
        // every later failure in the same flow shows the link.
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().retry)
            wifiAgainTv.setVisibility(View.VISIBLE);
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().retry = true;
        // Seven slots is the upper bound. The longest guide, showThreeErrorGuide, can fill all
        // seven, and adding another tip to it would overflow the list.
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_1_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_2_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_3_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_4_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_5_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_6_layout));
        failItemLayoutList.add(view.findViewById(R.id.wifi_connect_fail_7_layout));
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType == 3) {
            showThreeErrorGuide();
            wifiAgainTv.setVisibility(View.VISIBLE);
        } else if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType == 4) {
            showThreeErrorGuide();
            wifiAgainTv.setVisibility(View.VISIBLE);
        } else {
            int failureGuideType = getFailureGuideType();
            showGuideByType(failureGuideType);
            // On the "connected but adding failed" guide, the change-network link is always
            // hidden, even if the retry flag showed it just before.
            if (failureGuideType == 2) {
                wifiAgainTv.setVisibility(View.GONE);
            }
        }
    }

    private void showGuideByType(int guideType) {
        switch (guideType) {
            case 0:
                showSmartConfigFailureGuide();
                break;
            case 1:
                showReonboardFailureGuide();
                break;
            case 2:
                showOkAddErrorGuide();
                break;
            case 3:
                showThreeErrorGuide();
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_connect_wifi_failure_retry_btn:
                retryConnect();
                break;
            case R.id.device_connect_wifi_failure_retry_another_text: {
                AddRecorderFactory.getAddRecorder(listType).recordStep();
                WifiConnectChangeActivity.start(getActivity());
                break;
            }
        }

    }
}
