/*
 * A variant of the add-success page whose isCloudTipEnabled hook answers true. launch starts it
 * with the device id and list type as extras.
 */
package com.jaltatia.ipc.ui.device.add.success;

import android.app.Activity;
import android.content.Intent;

/**
 * Add success page that also offers the cloud storage service of the new device.
 */
public class DeviceAddSuccessCloudTipActivity extends DeviceAddSuccessBaseActivity {

    /**
     * Needs an Activity, because the page is started with startActivity and no task flags.
     */
    public static void launch(Activity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, DeviceAddSuccessCloudTipActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isCloudTipEnabled() {
        return true;
    }
}
