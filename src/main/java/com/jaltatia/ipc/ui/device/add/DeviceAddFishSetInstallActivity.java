package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;

/**
 * Final step after adding a fisheye camera: the user picks a mounting style before leaving. Back
 * is disabled, so a choice has to be confirmed.
 */
public class DeviceAddFishSetInstallActivity extends DeviceAddBaseActivity {

    /**
     * Maps the on-screen index to the stored style value. For example, picking index 0 (desktop)
     * saves style 2, and index 2 (wall) saves 1.
     */
    private final int[] installStyles = new int[]{2, 0, 1};
    /**
     * Check marks, in the same order as layouts: desktop, ceiling, wall.
     */
    private final int[] checkIconIds = new int[]{R.id.device_add_fish_check_desktop_iv, R.id.device_add_fish_check_cell_iv, R.id.device_add_fish_check_wall_iv};

    private Button toDeviceListButton;

    private LinearLayout[] layouts = new LinearLayout[3];
    private ImageView[] checkImages = new ImageView[3];

    private int selectedStyle;
    private long deviceId;
    private boolean toDeviceList;
    private DeviceBean deviceBean;

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    private void initData() {
        addType = getIntent().getIntExtra("extra_list_type", 1);
        toDeviceList = getIntent().getBooleanExtra("fish_to_device_list", false);
        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        // deviceBean must exist for this id and add type, because initView reads its capabilities
        // directly.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addType);
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.device_enter_password_bar);
        // Clearing the back icon matches the blocked Back button.
        titleBar.setLeftBackIcon(0, null);
        titleBar.setDividerBackground(View.INVISIBLE);
        ((TextView) findViewById(R.id.device_add_fish_install_guide_title_tv)).setText(getString(R.string.device_add_fish_install_guide_title));
        layouts[0] = (LinearLayout) findViewById(R.id.device_add_fish_install_desktop_layout);
        layouts[1] = (LinearLayout) findViewById(R.id.device_add_fish_install_cell_layout);
        layouts[2] = (LinearLayout) findViewById(R.id.device_add_fish_install_wall_layout);
        checkImages[0] = (ImageView) findViewById(R.id.device_add_fish_install_desktop_iv);
        checkImages[1] = (ImageView) findViewById(R.id.device_add_fish_install_cell_iv);
        checkImages[2] = (ImageView) findViewById(R.id.device_add_fish_install_wall_iv);

        // Ceiling mount is offered only when the device supports top mode.
        if (deviceBean.isFishEyeSupportTopMode()) {
            layouts[1].setVisibility(View.VISIBLE);
            findViewById(R.id.device_add_fish_install_cell_view).setVisibility(View.VISIBLE);
        }
        // Desktop and wall mounts both depend on wall-mode support, so they are shown together.
        if (deviceBean.isFishEyeSupportWallMode()) {
            layouts[0].setVisibility(View.VISIBLE);
            findViewById(R.id.device_add_fish_install_desktop_view).setVisibility(View.VISIBLE);
            layouts[2].setVisibility(View.VISIBLE);
            findViewById(R.id.device_add_fish_install_wall_view).setVisibility(View.VISIBLE);
        }
        toDeviceListButton = (Button) findViewById(R.id.device_add_fish_to_device_list_btn);
        ViewUtils.setOnClickListener(this, layouts[0], layouts[1], layouts[2], toDeviceListButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_fish_set_install);
        initData();
        initView();
    }


    private void selectInstallStyle(int selected) {
        // Only the selected check mark is visible; the other two are removed from layout.
        for (int i = 0; i < 3; i++) {
            if (i == selected) {
                findViewById(checkIconIds[i]).setVisibility(View.VISIBLE);
            } else {
                findViewById(checkIconIds[i]).setVisibility(View.GONE);
            }
        }
        // The confirm button is enabled here, once a style has been chosen.
        toDeviceListButton.setEnabled(true);
        selectedStyle = selected;
    }

    private void onFinishClick() {
        // toDeviceList first connects to the device. Otherwise, add type 2 opens the Wi-Fi Direct
        // list, and any other type returns result 1 to the caller.
        if (toDeviceList) {
            connectDevice(deviceId, addType);
        } else {
            if (addType == 2) {
                WiFiDirectDeviceListActivity.launch(this);
            } else {
                setResult(1);
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        //重写禁止返回
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_fish_install_desktop_layout:
                selectInstallStyle(0);
                break;
            case R.id.device_add_fish_install_cell_layout:
                selectInstallStyle(1);
                break;
            case R.id.device_add_fish_install_wall_layout:
                selectInstallStyle(2);
                break;
            case R.id.device_add_fish_to_device_list_btn:
                // The chosen style is saved before leaving, whichever path follows.
                appContext.AppConfigUpdateFishEyeIPCInstallStyle(installStyles[selectedStyle], deviceId);
                onFinishClick();
                break;
        }
    }

    public static void startForResult(Activity activity, int addType, long deviceId, boolean toDeviceList) {
        Intent intent = new Intent(activity, DeviceAddFishSetInstallActivity.class);
        intent.putExtra("extra_list_type", addType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("fish_to_device_list", toDeviceList);
        // Request code 506 identifies this screen's result.
        activity.startActivityForResult(intent, 506);
    }
}
