/*
 * Feeds a device's cover into a rounded image view through BitmapUtils.loadDeviceCover.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.util.BitmapUtils;

/** The cover picture of a device row in the share device lists. */
public class ShareDeviceCover extends RoundImageView {
    public ShareDeviceCover(Context context) {
        super(context);
    }

    public ShareDeviceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the device's last picture, or its type's default cover. */
    public void setDevice(DeviceBean device) {
        if (device != null) {
            // A device whose isNVR() is true passes -1 instead of its own channel ID; a null
            // device loads nothing and leaves the current image.
            BitmapUtils.loadDeviceCover(getContext(), device, device.isNVR() ? -1 : device.getChannelID(), this);
        }
    }
}
