package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

import pl.droidsonroids.gif.GifImageView;

/**
 * Help screen shown when a device being added appears offline, with one layout for the
 * direct-connect list, one for solar controllers, and one for everything else.
 */
public class DeviceAddOfflineHelpActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    public static final String TAG = DeviceAddOfflineHelpActivity.class.getSimpleName();

    private DeviceBean deviceBean;
    private String qrCode;
    private long deviceId;
    private int qrcodeResult;
    private int httpPortResult;
    private Boolean isNvr;
    private Boolean isCameraDisplay;

    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live screen; it is
     * null whenever no instance exists.
     */
    public static DeviceAddOfflineHelpActivity instance = null;

    private void loadDeviceBean() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addType);
        if (deviceBean != null) {
            // A camera-display device that also reports as an NVR counts as not an NVR here, so it
            // gets the camera-display tips instead.
            isNvr = deviceBean.isNVR() && !deviceBean.isCameraDisplay();
            isCameraDisplay = deviceBean.isCameraDisplay();
            // qrCode stays null when no bean is found for the id.
            qrCode = deviceBean.getQRCode();
        }
    }

    private void initIntentData() {
        // The listener is registered before any request can be sent, so replies to the port and QR
        // code requests reach appEventHandler.
        appContext.registerEventListener(appEventHandler);
        addType = getIntent().getIntExtra("list_type", 0);
        qrCode = null;
        // A missing extra yields -1, which is then passed as the id to the bean lookup.
        deviceId = getIntent().getLongExtra("device_add_device_id", -1L);
        loadDeviceBean();
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_offline_help_titlebar));

        getTitleBar().setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        getTitleBar().getRightImage().setVisibility(View.INVISIBLE);

        ScrollView mNormalHelpLayout = (ScrollView) findViewById(R.id.normal_help_layout);
        LinearLayout mDirectHelpLayout = (LinearLayout) findViewById(R.id.direct_help_layout);
        LinearLayout mSolarControllerHelpLayout = findViewById(R.id.solar_controller_help_layout);
        // addType 2 shows only the two-step direct-connect list and never reads deviceBean; every
        // other add type dereferences deviceBean, so the bean must exist.
        if (addType == 2) {
            mNormalHelpLayout.setVisibility(View.GONE);
            mDirectHelpLayout.setVisibility(View.VISIBLE);
            mSolarControllerHelpLayout.setVisibility(View.GONE);
            View help1Layout = findViewById(R.id.direct_help_1_layout);
            View help2Layout = findViewById(R.id.direct_help_2_layout);
            help1Layout.setVisibility(View.VISIBLE);
            help2Layout.setVisibility(View.VISIBLE);
            ((TextView) help1Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(1));
            ((TextView) help2Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(2));
            ((TextView) help1Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_wifidirect_offline_help_1);
            ((TextView) help2Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_wifidirect_offline_help_2);

        } else {
            if (deviceBean.isSolarController()) {
                mNormalHelpLayout.setVisibility(View.GONE);
                mDirectHelpLayout.setVisibility(View.GONE);
                mSolarControllerHelpLayout.setVisibility(View.VISIBLE);
                View help1Layout = findViewById(R.id.solar_controller_help_1_layout);
                View help2Layout = findViewById(R.id.solar_controller_help_2_layout);
                View help3Layout = findViewById(R.id.solar_controller_help_3_layout);
                // All three step rows are shown at once, each numbered 1 to 3 with its own text.
                ViewUtils.setVisibility(View.VISIBLE, help1Layout, help2Layout, help3Layout);
                ((TextView) help1Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(1));
                ((TextView) help2Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(2));
                ((TextView) help3Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(3));
                ((TextView) help1Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_solar_controller_offline_help_1);
                ((TextView) help2Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_solar_controller_offline_help_2);
                ((TextView) help3Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_solar_controller_offline_help_3);
            } else {
                mNormalHelpLayout.setVisibility(View.VISIBLE);
                mDirectHelpLayout.setVisibility(View.GONE);
                mSolarControllerHelpLayout.setVisibility(View.GONE);
                TextView mTipTitle1 = findViewById(R.id.tip_title_1_tv);
                TextView mTipTitle2 = findViewById(R.id.tip_title_2_tv);
                TextView mTipTitle3 = findViewById(R.id.tip_title_3_tv);
                TextView mTipContent1 = findViewById(R.id.tip_content_1_tv);
                TextView mTipContent2 = findViewById(R.id.tip_content_2_tv);
                TextView mTipContent3 = findViewById(R.id.tip_content_3_tv);
                GifImageView mTip1Giv = findViewById(R.id.tip_1_giv);
                ImageView mTip2Iv = findViewById(R.id.tip_2_iv);
                ImageView mTip3Iv = findViewById(R.id.tip_3_iv);
                LinearLayout mTipLayout1 = findViewById(R.id.tip_layout_1);
                LinearLayout mTipLayout2 = findViewById(R.id.tip_layout_2);
                LinearLayout mTipLayout3 = findViewById(R.id.tip_layout_3);

                View mTip1Holder1 = findViewById(R.id.tip_1_detail);
                TextView mTip1Tv1 = mTip1Holder1.findViewById(R.id.tip_1_tv);
                TextView mTip1Tv2 = mTip1Holder1.findViewById(R.id.tip_2_tv);
                TextView mTip1Tv3 = mTip1Holder1.findViewById(R.id.tip_3_tv);

                View mTip1Holder2 = findViewById(R.id.tip_2_detail);
                TextView mTip2Tv1 = mTip1Holder2.findViewById(R.id.tip_1_tv);
                TextView mTip2Tv2 = mTip1Holder2.findViewById(R.id.tip_2_tv);
                TextView mTip2Tv3 = mTip1Holder2.findViewById(R.id.tip_3_tv);

                View mTip1Holder3 = findViewById(R.id.tip_3_detail);
                TextView mTip3Tv1 = mTip1Holder3.findViewById(R.id.tip_1_tv);
                TextView mTip3Tv2 = mTip1Holder3.findViewById(R.id.tip_2_tv);
                TextView mTip3Tv3 = mTip1Holder3.findViewById(R.id.tip_3_tv);

                TextView mBottomContract = (TextView) findViewById(R.id.bottom_contract_tv);

                LinearLayout mLocalTipLayout3 = (LinearLayout) findViewById(R.id.local_tip_layout_3);
                TextView mLocalTipContent3 = (TextView) findViewById(R.id.local_tip_content_3);

                LinearLayout mDevReonboardTipLayout4 = (LinearLayout) findViewById(R.id.dev_reonboard_tip_4);
                TextView mDevReonboardTipContent4 = (TextView) findViewById(R.id.dev_reonboard_tip_content_4);

                int title1, title2, title3;
                CharSequence content1, content2, content3;
                BaseAddDeviceProducer.DrawableResource gifRes, icon1Res;

                // Sub type 1 uses the NVR texts and images, sub type 3 mixes a display-specific
                // first tip with the IPC second and third tips, and any other value falls back to
                // the IPC set.
                if (deviceBean.getSubType() == 1) {
                    content1 = getString(R.string.device_add_offline_help_nvr_content_1);
                    content2 = getString(R.string.device_add_offline_help_nvr_content_2);
                    content3 = getString(R.string.device_add_offline_help_nvr_content_3);

                    gifRes = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_nvrrouterconnect, 0);
                    icon1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_nvrinternersetting, 0);
                    // The result of this constructor call is never stored, so it has no effect on
                    // what is shown.
                    BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet, 0);

                    title1 = R.string.device_add_offline_help_nvr_title_1;
                    title2 = R.string.device_add_offline_help_nvr_title_2;
                    title3 = R.string.device_add_offline_help_nvr_title_3;
                } else if (deviceBean.getSubType() == 3) {
                    content1 = getString(R.string.device_add_offline_help_dp_content_1);
                    content2 = getString(R.string.device_add_offline_help_ipc_content_2);
                    content3 = getString(R.string.device_add_offline_help_ipc_content_3);

                    gifRes = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_with_power, 0);
                    icon1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_wifi_camera_display, 0);
                    BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet, 0);

                    title1 = R.string.device_add_offline_help_dp_title_1;
                    title2 = R.string.device_add_offline_help_ipc_title_2;
                    title3 = R.string.device_add_offline_help_ipc_title_3;
                } else {
                    content1 = DeviceUtils.setBoldSpan(R.string.device_add_offline_help_ipc_content_1, R.string.device_add_offline_help_ipc_bold, this);
                    content2 = getString(R.string.device_add_offline_help_ipc_content_2);
                    content3 = getString(R.string.device_add_offline_help_ipc_content_3);

                    // Only the IPC branch passes 1 as the second DrawableResource argument; the
                    // other branches pass 0.
                    gifRes = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_ipc_light, 1);
                    icon1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_wifi, 0);
                    BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet, 0);

                    title1 = R.string.device_add_offline_help_ipc_title_1;
                    title2 = R.string.device_add_offline_help_ipc_title_2;
                    title3 = R.string.device_add_offline_help_ipc_title_3;
                }
                mTipTitle1.setText(title1);
                mTipTitle2.setText(title2);
                mTipTitle3.setText(title3);

                mTipContent1.setText(content1);
                mTipContent2.setText(content2);
                mTipContent3.setText(content3);

                BaseAddDeviceProducer.getInstance().showDrawableRes(mTip1Giv, gifRes);
                mTip2Iv.setImageResource(icon1Res.res);

                // isCameraDisplay is a Boolean set only when the bean loaded, so unboxing it here
                // needs loadDeviceBean to have succeeded.
                if (isCameraDisplay) {

                    // For camera displays the whole first tip block is hidden, so only the second
                    // and third detail rows are filled in.
                    mTipLayout1.setVisibility(View.GONE);

                    mTip2Tv1.setVisibility(View.VISIBLE);
                    mTip2Tv1.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_display_2_1, R.string.device_add_offline_help_tip_start_1, this));

                    mTip2Tv2.setVisibility(View.VISIBLE);
                    mTip2Tv2.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_ipc_2_2, R.string.device_add_offline_help_tip_start_2, this));

                    mTip2Tv3.setVisibility(View.VISIBLE);
                    mTip2Tv3.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_ipc_2_3, R.string.device_add_offline_help_tip_start_3, this));

                    mTip3Tv1.setVisibility(View.VISIBLE);
                    mTip3Tv1.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_nvr_3_1, R.string.device_add_offline_help_tip_start_1, this));

                    mTip3Tv2.setVisibility(View.VISIBLE);
                    mTip3Tv2.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_nvr_3_2, R.string.device_add_offline_help_tip_start_2, this));

                    mTip3Tv3.setVisibility(View.GONE);

                } else {
                    mTip1Tv1.setVisibility(View.VISIBLE);
                    mTip1Tv1.setText(DeviceUtils.setBoldSpan(isNvr ? R.string.device_add_offline_help_nvr_1_1 : R.string.device_add_offline_help_ipc_1, R.string.device_add_offline_help_tip_start_1, this));

                    // For a non-NVR device the second line of tip 1 is hidden but still gets its
                    // text.
                    mTip1Tv2.setVisibility(isNvr ? View.VISIBLE : View.GONE);
                    mTip1Tv2.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_nvr_1_2, R.string.device_add_offline_help_tip_start_2, this));

                    mTip1Tv3.setVisibility(View.GONE);

                    mTip2Tv1.setVisibility(View.VISIBLE);
                    mTip2Tv1.setText(DeviceUtils.setBoldSpan(isNvr ? R.string.device_add_offline_help_nvr_2_1 : R.string.device_add_offline_help_ipc_2_1, R.string.device_add_offline_help_tip_start_1, this));

                    mTip2Tv2.setVisibility(View.VISIBLE);
                    mTip2Tv2.setText(DeviceUtils.setBoldSpan(isNvr ? R.string.device_add_offline_help_nvr_2_2 : R.string.device_add_offline_help_ipc_2_2, R.string.device_add_offline_help_tip_start_2, this));

                    // This is the reverse of tip 1: the third line of tip 2 shows only for a
                    // non-NVR device.
                    mTip2Tv3.setVisibility(isNvr ? View.GONE : View.VISIBLE);
                    mTip2Tv3.setText(DeviceUtils.setBoldSpan(R.string.device_add_offline_help_ipc_2_3, R.string.device_add_offline_help_tip_start_3, this));

                    mTip3Tv1.setVisibility(View.VISIBLE);
                    mTip3Tv1.setText(DeviceUtils.setBoldSpan(isNvr ? R.string.device_add_offline_help_nvr_3_1 : R.string.device_add_offline_help_ipc_3_1, R.string.device_add_offline_help_tip_start_1, this));

                    mTip3Tv2.setVisibility(View.VISIBLE);
                    mTip3Tv2.setText(DeviceUtils.setBoldSpan(isNvr ? R.string.device_add_offline_help_nvr_3_2 : R.string.device_add_offline_help_ipc_3_2, R.string.device_add_offline_help_tip_start_2, this));

                    mTip3Tv3.setVisibility(View.GONE);

                }
                // The third tip, with its title, content, image and detail block, shows only when
                // addType is 0.
                mTipTitle3.setVisibility(addType == 0 ? View.VISIBLE : View.GONE);
                mTipContent3.setVisibility(addType == 0 ? View.VISIBLE : View.GONE);
                mTip3Iv.setVisibility(addType == 0 ? View.VISIBLE : View.GONE);
                mTipLayout3.setVisibility(addType == 0 ? View.VISIBLE : View.GONE);

                // The local-port tip shows only when addType is 1, so its port-change link is
                // reachable only there.
                mLocalTipLayout3.setVisibility(addType == 1 ? View.VISIBLE : View.GONE);

                // The re-onboarding tip and its QR code link show only when the device reports
                // that it supports re-onboarding.
                mDevReonboardTipLayout4.setVisibility(deviceBean.isSupportReonboarding() ? View.VISIBLE : View.GONE);

                ClickableSpan internetSettingSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the hotline text dials the service number from resources with a
                        // tel: URI.
                        callPhone("tel:" + getString(R.string.device_add_service_hotline));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Underlines are turned off so the link shows only through the highlight
                        // color passed to setClickableSpan.
                        ds.setUnderlineText(false);
                    }
                };

                final ClickableSpan modifyLocalPortSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showModifyPortDialog();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                final ClickableSpan connectSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        connectWithQrcode();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                mLocalTipContent3.setText(DeviceUtils.setClickableSpan(
                        modifyLocalPortSpan,
                        R.string.device_add_offline_help_local_content_3,
                        R.string.device_add_offline_help_local_content_3_click,
                        this,
                        R.color.theme_highlight_on_bright_bg,
                        null));
                // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it
                // the text only looks like a link.
                mLocalTipContent3.setMovementMethod(LinkMovementMethod.getInstance());

                mDevReonboardTipContent4.setText(DeviceUtils.setClickableSpan(
                        connectSpan,
                        R.string.device_add_offline_help_reonboard_content_4,
                        R.string.device_add_offline_help_reonboard_content_4_click,
                        this,
                        R.color.devicelist_tab_active,
                        null));
                mDevReonboardTipContent4.setMovementMethod(LinkMovementMethod.getInstance());

                mBottomContract.setText(DeviceUtils.setClickableSpan(internetSettingSpan, R.string.device_add_nvr_offline_help_bottom, R.string.device_add_nvr_hotline, this, R.color.common_click_text, null));
                mBottomContract.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void showModifyPortDialog() {
        CommonWithPicEditTextDialog mDialog = CommonWithPicEditTextDialog.newInstance(
                getString(R.string.device_add_offline_modify_local_port),
                true,
                false,
                1);
        mDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                String port = dialog.getEditTextCombine().getClearEditText().getText().toString();
                // an empty entry falls back to the default HTTP port
                port = !port.equals("") ? port : "80";
                // Integer.valueOf throws NumberFormatException on text that is not a plain
                // integer, for example text that is too large to fit.
                Integer p;
                try {
                    p = Integer.valueOf(port);
                } catch (NumberFormatException e) {
                    return;
                }
                // A positive return is a request id that appEventHandler later matches against the
                // reply; zero or a negative value is an error code shown at once.
                httpPortResult = appContext.devReqModifyDeviceHttpPort(deviceId, p, addType);
                if (httpPortResult > 0) {
                    showLoading(null);
                } else {
                    showToast(appContext.getErrorMessage(httpPortResult));
                }
            }
        });
        mDialog.show(getSupportFragmentManager(), TAG);
    }

    private void connectWithQrcode(){
        // Throws if qrCode is null, which happens when no device bean was found.
        if (qrCode.equals("")) {
            // An empty QR code is first fetched from the cloud; the reply comes back through
            // appEventHandler and then handleAppEvent continues the flow.
            qrcodeResult = appContext.cloudReqGetQrcodeByDeviceID(deviceBean.getCloudDeviceID());
            if (qrcodeResult > 0) {
                showLoading(null);
            } else {
                showToast(appContext.getErrorMessage(qrcodeResult));
            }
        } else {
            // With a QR code already known, smart-config onboarding starts right away without a
            // network round trip.
            appContext.onboardSetQRCode(qrCode, false);
            AddDeviceBySmartConfigActivity.startForResult(this, addType, deviceId);
        }
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout and data are set up, so instance can point to a screen that
        // is not yet filled in.
        instance = this;
        setContentView(R.layout.activity_device_add_offline_help);

        // Intent data must load before initViews, because the view setup branches on addType and
        // deviceBean.
        initIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        instance = null;
    }

    @Override
    public void onClick(View v) {
        // Every registered click, including the title bar back icon, simply closes the screen.
        this.finish();
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 of 0 means the QR code request succeeded, so the bean is read again to pick up
        // the code just fetched.
        if (event.param0 == 0) {
            qrCode = appContext.devGetDeviceBeanById(deviceId, addType).getQRCode();
            appContext.onboardSetQRCode(qrCode, false);
            AddDeviceBySmartConfigActivity.startForResult(this, addType, deviceId);
        } else {
            // On failure the message is looked up from param1, not param0.
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            // Events are matched by request id; a port reply closes this screen once the port
            // change finishes, and any other unmatched event is ignored.
            if (httpPortResult == appEvent.id) {
                dismissLoading();
                finish();
            } else if (qrcodeResult == appEvent.id) {
                handleAppEvent(appEvent);
            }
        }
    };

    public static void startForResult(Activity activity, int listType, long deviceID) {
        Intent intent = new Intent(activity, DeviceAddOfflineHelpActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceID);
        // Request code 503 is shared with the fragment launcher, so callers cannot tell the two
        // entry points apart by code.
        activity.startActivityForResult(intent, 503);
    }

    public static void startForResultFromFragment(Fragment fragment, int listType, long deviceID) {
        Intent intent = new Intent(fragment.getActivity(), DeviceAddOfflineHelpActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceID);
        fragment.startActivityForResult(intent, 503);
    }

    public static void startWithFlags(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddOfflineHelpActivity.class);
        // With these flags an existing instance on the task is brought back and cleared above, and
        // no extras are passed, so a fresh instance would start with no device id.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
