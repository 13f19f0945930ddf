package com.jaltatia.ipc.ui.device.add;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Shows a Wi-Fi QR code for the camera to scan while a smart-config request runs in the
 * background. The fragment must be hosted by DeviceAddGenerateWiFiQRCodeActivity, since it casts
 * getActivity() to that type.
 */
public class DeviceAddWiFiQRCodeConfigFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceAddWiFiQRCodeConfigFragment.class.getSimpleName();

    private int requestId;
    private TitleBar titleBar;
    private ImageView qrCodeImage;
    private TextView finishButton;

    private DeviceAddGenerateWiFiQRCodeActivity qrCodeActivity;
    private IPCAppContext appContext;

    public static DeviceAddWiFiQRCodeConfigFragment newInstance(){
        Bundle args = new Bundle();
        DeviceAddWiFiQRCodeConfigFragment deviceAddWiFiQRCodeConfigFragment = new DeviceAddWiFiQRCodeConfigFragment();
        deviceAddWiFiQRCodeConfigFragment.setArguments(args);
        return deviceAddWiFiQRCodeConfigFragment;
    }

    /**
     * Runs from onCreate, before any view exists. The listener is registered before the request is
     * sent, so a quick reply cannot arrive unheard.
     */
    public void initData() {
        qrCodeActivity = (DeviceAddGenerateWiFiQRCodeActivity)getActivity();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);

        // The returned id is kept so the event handler can ignore events that belong to other
        // requests. The 90 is passed through as is.
        requestId = appContext.onboardReqSmartConfig(qrCodeActivity.getWifiSsid(),qrCodeActivity.getWifiPassword(),90,qrCodeActivity.getAddType());
    }

    public void initView(View rootView) {
        titleBar = ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).getTitleBar();
        titleBar.setVisibility(View.VISIBLE);
        ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setRightImage(R.drawable.device_add_tips_light, this);

        LinearLayout qrCodeLayout = rootView.findViewById(R.id.wifi_qrcode_image_layout);
        qrCodeImage = rootView.findViewById(R.id.device_add_wifi_generate_qrcode_iv);
        String qrContent;
        // On a 5 GHz network the code carries only the SSID and password. Otherwise it also
        // carries the BSSID and the auth type.
        if(DeviceUtils.isWifi5GHz(getActivity())){
            qrContent = buildShortQrContent(qrCodeActivity.getWifiSsid(), qrCodeActivity.getWifiPassword());
        }else {
            qrContent = buildQrContent(qrCodeActivity.getWifiSsid(), qrCodeActivity.getWifiPassword(),
                    qrCodeActivity.getWifiBssid(), String.valueOf(qrCodeActivity.getWifiAuthType()));
        }
        // The bitmap is always 800x800 pixels, whatever size the image view has on screen.
        qrCodeImage.setImageBitmap(IpcUtils.createQrCodeBitmap(qrContent, 800, 800, Color.WHITE));

        finishButton = rootView.findViewById(R.id.device_add_wifi_config_finish_btn);
        finishButton.setOnClickListener(this);

        int[] tipViewIds = {
                R.id.device_add_qrcode_config_tip1_view,
                R.id.device_add_qrcode_config_tip2_view,
                R.id.device_add_qrcode_config_tip3_view,
                R.id.device_add_qrcode_config_tip4_view,
        };
        int[] tipStringIds = {
                R.string.device_add_wifi_qrcode_config_tip1,
                R.string.device_add_wifi_qrcode_config_tip2,
                R.string.device_add_wifi_qrcode_config_tip3,
                R.string.device_add_wifi_qrcode_config_tip4,
        };
        // tipViewIds and tipStringIds are paired by index, so both arrays must keep the same
        // length and order.
        for(int i = 0; i < tipViewIds.length; ++i){
            TextView tv = rootView.findViewById(tipViewIds[i]).findViewById(R.id.device_add_wifi_qrcode_config_tip_tv);
            tv.setText(tipStringIds[i]);
        }

        // Make the QR code image square once its width is measured
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, so getMeasuredWidth is the real width here. Set earlier,
                // the height would be 0.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)qrCodeImage.getLayoutParams();
                params.height = qrCodeImage.getMeasuredWidth();
                qrCodeImage.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_back_iv:
                getActivity().finish();
                break;
            case R.id.title_bar_right_iv:
                ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).showTipFragment();
                break;
            case R.id.device_add_wifi_config_finish_btn:
                // This clears the task and goes on to the adding screen. It does not wait for the
                // smart-config event.
                SmartConfigAddingActivity.startClearTask(getActivity());
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_qrcode_config, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Fades in on enter. It returns null on exit, so the exit uses the default transition.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if(enter){
            return ObjectAnimator.ofFloat(getView(), "alpha", 0.0f, 1.0f).setDuration(300);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Without this, the handler would keep this
        // fragment alive after it is destroyed.
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only events for our own request count. A non-zero param0 is ignored, so the screen
            // stays up until another event arrives or the user leaves.
            if(requestId == event.id){
                if(event.param0 == 0){
                    // Sets this result code on the host activity before it closes.
                    getActivity().setResult(50502);
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * The fields are joined with CRLF in a fixed order: SSID, password, BSSID, auth type. A null
     * value is written as the text "null". A field that itself holds CRLF would shift the later
     * fields.
     */
    private String buildQrContent(String ssid, String password, String bssid, String authType){
        return  ssid + "\r\n"
               + password + "\r\n"
               + bssid + "\r\n"
               + authType;
    }

    private String buildShortQrContent(String ssid, String password){
        return  ssid + "\r\n"
                + password;
    }

}
