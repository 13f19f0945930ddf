package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.fast.ipc.R;

/**
 * Medium-size cover used in device lists, with its own merge layout.
 */
public class DeviceListCover extends DeviceCover {
    public DeviceListCover(Context context) {
        super(context);
    }

    public DeviceListCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceListCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_list;
    }
}
