package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Tells the user the device cannot be added right now. The image shown differs for NVR and IPC.
 */
public class DeviceAddFullActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    private boolean isNvr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_full);
        initData();
        initView();
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    private void initData(){
        // A missing extra is treated as not an NVR.
        isNvr = getIntent().getBooleanExtra("device_is_nvr", false);
    }

    private void initView(){
        TitleBar titleBar = (TitleBar) findViewById(R.id.device_full_titlebar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.device_full_iv);
        imageView.setBackgroundResource(isNvr ? R.drawable.device_add_nvr : R.drawable.device_add_tips_ipc);
        findViewById(R.id.bottom_tv).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Every exit, including the title back button and the bottom text, closes this screen and
        // returns to device home.
        finish();
        goToDeviceHome((DeviceBean) null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_tv:
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
        }
    }
}
