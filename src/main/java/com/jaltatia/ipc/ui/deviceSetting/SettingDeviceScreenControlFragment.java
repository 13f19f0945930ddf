package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Selects the image orientation. Corridor-capable devices offer four options keyed 0 to 3; the
 * others offer only the origin and 180 options.
 */
public class SettingDeviceScreenControlFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private final static String TAG = SettingDeviceScreenControlFragment.class.getSimpleName();

    private SparseArray<ImageView> selectedIcons = new SparseArray<>();
    private int requestId;
    private int rotateType;
    private int flipType;
    private int displayMode;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_screen_control_mode_select;
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_screen_convert_main_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }


    private void updateSelectedIcons() {
        if (device.isSupportCorridor()) {
            // On corridor devices the shown selection is derived from flip and rotate together;
            // otherwise the flip value alone picks the icon, so keys 3 and 2 must match flip
            // values.
            this.displayMode = IpcUtils.mapDetectMode(flipType, rotateType);
        } else {
            this.displayMode = flipType;
        }
        // Exactly one icon whose key equals displayMode is shown; if none match, all are hidden.
        for (int index = 0; index < selectedIcons.size(); index++) {
            int key = selectedIcons.keyAt(index);
            if (key == displayMode) {
                selectedIcons.get(key).setVisibility(View.VISIBLE);
            } else {
                selectedIcons.get(key).setVisibility(View.GONE);
            }
        }
    }

    private void refreshImageSwitch() {
        loadDevice();
        this.flipType = device.getImageSwitchFlipType();
        this.rotateType = device.getImageSwitchRotateType();
    }

    private void loadDevice() {
        device = modifyActivity.refreshDeviceBean();
    }

    private void requestImageSwitch(int displayMode, int flipType, int rotateType) {
        requestId = appContext.devReqSetImageSwitchConfig(device.getDeviceID(),
                listType, displayMode, flipType, rotateType, channelId);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        flipType = device.getImageSwitchFlipType();
        rotateType = device.getImageSwitchRotateType();
    }


    private void initView(View view) {
        initTitleBar();
        if (device.isSupportCorridor()) {
            selectedIcons.put(3, (ImageView) view.findViewById(R.id.screen_control_origin_selected_iv));
            selectedIcons.put(2, (ImageView) view.findViewById(R.id.screen_control_anticlockwise_180_selected_iv));
            selectedIcons.put(0, (ImageView) view.findViewById(R.id.screen_control_clockwise_90_selected_iv));
            selectedIcons.put(1, (ImageView) view.findViewById(R.id.screen_control_anticlockwise_90_selected_iv));
            ViewUtils.setOnClickListeners(this, view.findViewById(R.id.screen_control_origin_layout),
                    view.findViewById(R.id.screen_control_anticlockwise_180_layout),
                    view.findViewById(R.id.screen_control_clockwise_90_layout),
                    view.findViewById(R.id.screen_control_anticlockwise_90_layout));
        } else {
            selectedIcons.put(3, (ImageView) view.findViewById(R.id.screen_control_origin_selected_iv));
            selectedIcons.put(2, (ImageView) view.findViewById(R.id.screen_control_anticlockwise_180_selected_iv));
            ViewUtils.setOnClickListeners(this, view.findViewById(R.id.screen_control_origin_layout),
                    view.findViewById(R.id.screen_control_anticlockwise_180_layout));
            ViewUtils.setVisibility(View.GONE, view.findViewById(R.id.screen_control_clockwise_90_layout),
                    view.findViewById(R.id.screen_control_anticlockwise_90_layout));
        }
        updateSelectedIcons();
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        initData();
        initView(rootView);
    }

    @Override
    public void onClick(View view) {
        // Every branch sends a request with the current field values, including the fallback for
        // an unknown view with mode 0.
        int displayMode = 3;
        int id = view.getId();
        if (id == R.id.screen_control_origin_layout) {
            // For origin, the mode sent is 3 on corridor devices and 1 otherwise, with flip 3 and
            // rotate 3 in both cases.
            displayMode = device.isSupportCorridor() ? 3 : 1;
            flipType = 3;
            rotateType = 3;
        } else if (id == R.id.screen_control_anticlockwise_180_layout) {
            if (device.isSupportCorridor()) {
                flipType = 2;
                rotateType = 3;
            } else {
                flipType = 2;
                // Non-corridor devices send rotate -1 for the 180 option.
                rotateType = -1;
                displayMode = 1;
            }
        } else if (id == R.id.screen_control_clockwise_90_layout) {
            // The 90-degree options are only wired on corridor devices, so they leave displayMode
            // at 3.
            rotateType = 0;
            flipType = 3;
        } else if (id == R.id.screen_control_anticlockwise_90_layout) {
            rotateType = 1;
            flipType = 3;
        } else {
            displayMode = 0;
        }
        requestImageSwitch(displayMode, flipType, rotateType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        Logger.log(TAG, event.toString());
        // Every app event, not just the matching one, hides loading and reloads flip and rotate
        // from the refreshed device, so the icons always follow device state rather than the
        // tapped option.
        dismissLoading();
        refreshImageSwitch();
        updateSelectedIcons();
        if (requestId == event.id) {
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

}
