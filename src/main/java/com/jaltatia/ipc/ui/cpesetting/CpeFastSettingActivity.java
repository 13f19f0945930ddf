package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;

/**
 * Entry screen for CPE fast setting: shows the device IP and leads either to a Wi-Fi scan, an IP
 * change, or straight to onboarding via the title bar's right button.
 */
public class CpeFastSettingActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView tipTextView;


    private String deviceIp;

    private int requestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the event answering this screen's own add-onboard request is handled; events
            // for other request ids pass through untouched.
            if (event.id == requestId) {
                dismissLoading();
                CpeOnboardHelper.handleMainStatusEvent(event, appContext, CpeFastSettingActivity.this);
            }
        }
    };

    private void initData() {
        Intent intent = getIntent();
        // May be null if the launcher put no IP extra; the tip text then shows whatever the format
        // makes of null.
        deviceIp = intent.getStringExtra("cpe_device_ip");

        appContext.registerEventListener(appEventHandler);
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_fast_setting_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.cpe_fast_setting))
                .setRightTextAndListener(getString(R.string.cpe_step_out), this);

        findViewById(R.id.cpe_start_scan_tv).setOnClickListener(this);
        findViewById(R.id.cpe_modify_ip_tv).setOnClickListener(this);
        tipTextView = findViewById(R.id.cpe_fast_setting_tip_tv);
        tipTextView.setText(getString(R.string.cpe_fast_setting_describe, deviceIp));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1401 and RESULT_MODIFY are the values this screen expects back from CpeModifyIPActivity
        // on a successful IP change; any other result leaves the old IP in place.
        if (requestCode == 1401 && resultCode == CpeModifyIPActivity.RESULT_MODIFY && data != null) {
            //设置IP成功，更新提示文字
            String newIp = data.getStringExtra("cpe_device_ip");
            data.getStringExtra("cpe_subnet_mask");
            deviceIp = newIp;
            tipTextView.setText(getString(R.string.cpe_fast_setting_describe, deviceIp));
        }
    }

    public static void start(Activity activity, String currentIp) {
        Intent intent = new Intent(activity, CpeFastSettingActivity.class);
        intent.putExtra("cpe_device_ip", currentIp);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; it always opens the tool list.
        MineToolListActivity.startFromActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpe_start_scan_tv:
                CpeFastSettingScanActivity.start(this);
                break;
            case R.id.cpe_modify_ip_tv:
                CpeModifyIPActivity.startForResult(this, deviceIp, CpeOnboardHelper.getNetmask(), false, -1L, -1);
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.title_bar_right_tv:
                // The id is stored so the handler can match the reply; no loading indicator is
                // shown here, yet the handler still calls hideLoading.
                requestId = CpeOnboardHelper.addOnboardDevice(appContext, this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_fast_setting);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData, so events stop reaching a
        // destroyed screen.
        appContext.unregisterEventListener(appEventHandler);
    }

}
