/*
 * Opens a camera's QR code page from its info page and saves the card. It checks that a non-empty
 * image appears in external storage, named from the device name and MAC, and that the success
 * toast follows.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Environment;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingSaveDeviceQRCodeFragmentTest {

    @Test
    public void theDevicesQrCodeCardIsSavedToThePhone() throws Exception {
        // the MAC address that the camera reports
        SettingSteps.set(SettingSteps.cameraWith(), "mMac", "A0-B1-C2-D3-E4-F5");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity info = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        Activity qrCode = SettingSteps.open(info, R.id.setting_device_qr_code_item);
        assertTrue(SettingSteps.page(qrCode) instanceof SettingSaveDeviceQRCodeFragment);
        // "Porch" is the name SettingSteps.camera gives the camera.
        assertEquals("Porch", SettingMoreSteps.text(qrCode.getWindow().getDecorView(), R.id.setting_device_qr_code_name_tv));

        tap(qrCode.findViewById(R.id.setting_device_qr_code_save_btn));
        Steps.idle();
        // For example, the name Porch and the MAC A0-B1-C2-D3-E4-F5 give
        // Porch_A0-B1-C2-D3-E4-F5.jpg in the Surveillance folder.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "Surveillance"),
                "Porch_A0-B1-C2-D3-E4-F5.jpg");
        // File.length() is 0 for a missing file, so this one check covers both that the file
        // exists and that it has content.
        assertTrue(saved.length() > 0);
        assertEquals(qrCode.getString(R.string.setting_device_save_qr_code_successfully_toast), SettingSteps.toast());
    }
}
