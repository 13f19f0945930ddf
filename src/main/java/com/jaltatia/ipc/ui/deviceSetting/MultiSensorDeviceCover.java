package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.util.AttributeSet;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.DeviceListCover;

/**
 * Device cover used in multi-sensor settings; both device kinds show the same default picture.
 */
public class MultiSensorDeviceCover extends DeviceListCover {

    public MultiSensorDeviceCover(Context context) {
        super(context);
    }

    public MultiSensorDeviceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSensorDeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_ipc_default;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        // NVRs use the IPC default picture as well.
        return R.drawable.device_cover_ipc_default;
    }
}
