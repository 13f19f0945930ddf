package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Help page shown when the phone is not on the device's Wi-Fi; onResume retries discovery each
 * time the user returns, e.g. from Wi-Fi settings.
 */
public class CpeNoWifiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tipTitleView, titleContentView;
    private ImageView tipImageView;
    private TextView tipBottomView;

    private int addDeviceReqId;
    private int loginReqId;
    private int discoverReqId;

    private LinearLayout tipLayout;

    private ClickableSpan linkSpan;

    /**
     * Requests chain as discover, then onboard login, then add device, each handler storing the
     * next request id; a negative id ends the chain and hides the loading dialog.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == addDeviceReqId) {
                loginReqId = CpeOnboardHelper.handleOnboardEvent(event, appContext, CpeNoWifiActivity.this);
                if (loginReqId < 0) {
                    dismissLoading();
                }
            }
            // Checked after the addDeviceReqId branch, so an id set here is only matched by a
            // later event.
            if (event.id == discoverReqId) {
                addDeviceReqId = CpeOnboardHelper.handleDeviceScanEvent(event, appContext, CpeNoWifiActivity.this);
                if (addDeviceReqId < 0) {
                    dismissLoading();
                }
            }
            // Events are told apart only by request id; ids left at 0 or set to a negative failure
            // code could also match.
            if (event.id == loginReqId) {
                dismissLoading();
                CpeOnboardHelper.handleMainStatusEvent(event, appContext, CpeNoWifiActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_no_wifi);
        initListeners();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registration in initListeners; without it the handler keeps firing for a
        // destroyed activity.
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initListeners(){
        appContext.registerEventListener(appEventHandler);
        // Built before initViews because switchHelpMode(false) passes this span to the tip text.
        linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DeviceUtils.openWifiSettings(CpeNoWifiActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link styled only by the highlight color, without an underline.
                ds.setUnderlineText(false);
            }
        };
    }

    private void initViews() {
        TitleBar titlebar = findViewById(R.id.cpe_no_wifi_titlebar);
        titlebar.setLeftBackListener(this);
        titlebar.setDividerBackground(8);
        tipTitleView = findViewById(R.id.cpe_no_wifi_tip_title);
        titleContentView = findViewById(R.id.cpe_no_wifi_title_content);
        tipImageView = findViewById(R.id.cpe_no_wifi_tip_iv);
        tipBottomView = findViewById(R.id.cpe_no_wifi_tip_bottom_tv);
        tipLayout = findViewById(R.id.cpe_no_wifi_tip_layout);

        setHelpTip(1, R.id.cpe_no_wifi_help_tip1, R.string.cpe_no_wifi_tip_help1);
        setHelpTip(2, R.id.cpe_no_wifi_help_tip2, R.string.cpe_no_wifi_tip_help2);

        tipBottomView.setOnClickListener(this);

        switchHelpMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Discovery starts only on Wi-Fi whose SSID begins with the onboarding prefix string; the
        // SSID is re-read per check and may be null.
        if (WifiConnector.getInstance(getApplicationContext()).isWifiConnected() && DeviceUtils.getWifiSsid(this) != null && DeviceUtils.getWifiSsid(this).startsWith(getString(R.string.onboarding_select_wifi))) {
            CpeOnboardHelper.setSelectedWifi(DeviceUtils.getWifiSsid(this));
            discoverReqId = CpeOnboardHelper.discoverDevices(appContext, this);
            // Loading is shown only for a positive id; a failed request has already shown a toast.
            if (discoverReqId > 0) {
                showLoading(null);
            }
        }
    }

    private void setHelpTip(int index, int resId, int strResId) {
        TextView countTV = findViewById(resId).findViewById(R.id.number_index_tv);
        countTV.setText(String.valueOf(index));
        TextView helpTV = findViewById(resId).findViewById(R.id.device_add_offline_help_tv);
        helpTV.setText(strResId);
    }

    private void switchHelpMode(boolean showHelp) {
        // Help mode hides the bottom tip and image and shows the numbered help list; normal mode
        // does the reverse.
        ViewUtils.setVisibility(showHelp ? View.GONE : View.VISIBLE, tipBottomView, tipImageView);
        ViewUtils.setVisibility(showHelp ? View.VISIBLE : View.GONE, tipLayout);
        tipTitleView.setText(showHelp ? R.string.device_add_help : R.string.cpe_no_wifi_tip_title);
        titleContentView.setText(showHelp ?
                getString(R.string.cpe_no_wifi_tip_help_title_content) :
                DeviceUtils.setClickableSpan(linkSpan, R.string.cpe_no_wifi_tip_title_content, R.string.cpe_no_wifi_tip_click, this, R.color.theme_highlight_on_bright_bg, null));
        // LinkMovementMethod is required for the clickable span to get taps; help text has no
        // link, so it is cleared.
        titleContentView.setMovementMethod(showHelp ? null : LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // Back first leaves help mode, then leaves the screen.
        if (tipLayout.getVisibility() == View.VISIBLE) {
            switchHelpMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpe_no_wifi_tip_bottom_tv:
                switchHelpMode(true);
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CpeNoWifiActivity.class);
        activity.startActivity(intent);
    }
}
