package com.jaltatia.ipc.ui.device.add;

import com.jaltatia.ipc.ui.device.add.success.DeviceAddSuccessBaseActivity;

/**
 * Adds nothing to DeviceAddSuccessBaseActivity and exists only as a separate screen class.
 */
public class DeviceAddSuccessActivity extends DeviceAddSuccessBaseActivity {

}
