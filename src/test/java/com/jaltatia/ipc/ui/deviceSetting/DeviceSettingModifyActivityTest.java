/*
 * Checks, under Robolectric, the camera settings pages that change a value. The cases rename a
 * camera from its info page and rename it after the name page was recreated. Others check that an
 * empty name or a name the SDK refuses is not saved, and set a password on the page where adding
 * an encrypting camera ends. Each case builds the camera through SettingSteps and the fake SDK of
 * DeviceSteps, opens pages by tapping their items and saves with the title bar's right text.
 * Results are followed back through SettingSteps.returnTo and AppStart.back.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.app.IPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingModifyActivityTest {

    @Test
    public void aNewNameIsSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        // The camera is added by ID with its password, so the device list has a row whose name can
        // be checked at the end.
        Activity main = DeviceSteps.addById(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                SettingSteps.CAMERA, "camPass1");
        DeviceSettingActivity settings = SettingSteps.settingsOf(main);
        Activity info = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        Activity name = SettingSteps.open(info, R.id.setting_device_name_item);
        // The name page hosts SettingDeviceNameFragment, whose field starts with the current name.
        assertTrue(SettingSteps.page(name) instanceof SettingDeviceNameFragment);
        EditText field = Steps.findEditText(SettingSteps.page(name).getView());
        assertEquals("Porch", field.getText().toString());
        field.setText("Front door");
        // The title bar's right text is the save action; a successful save finishes the page.
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        assertTrue(name.isFinishing());
        SettingSteps.returnTo(info, name);
        // back on the settings: the name shown is the new one
        SettingSteps.returnTo(settings, info, 1);
        assertEquals("Front door", ((TextView) settings.findViewById(R.id.device_name_tv)).getText().toString());
        // and back on the device list
        AppStart.back(settings, main);
        // The list item shows the new name, so the rename also reached the device list.
        assertEquals("Front door", ((TextView) main.findViewById(R.id.devicelist_item_name_tv)).getText().toString());
    }

    @Test
    public void aNameSavedOnARecreatedPageIsShownOnTheInfoPage() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity info = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        Activity name = SettingSteps.open(info, R.id.setting_device_name_item);
        // The page is recreated before editing, so the save runs on a rebuilt page, not the one
        // first opened.
        name = Steps.recreate(name);
        Steps.findEditText(SettingSteps.page(name).getView()).setText("Front door");
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        SettingSteps.returnTo(info, name);
        // The info page's name item shows the saved name as its right text.
        assertEquals("Front door", SettingMoreSteps.rightText(info, R.id.setting_device_name_item));
    }

    @Test
    public void anEmptyOrRefusedNameIsNotSaved() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity info = SettingSteps.open(settings, R.id.device_name_setting_relativelayout);
        Activity name = SettingSteps.open(info, R.id.setting_device_name_item);
        EditText field = Steps.findEditText(SettingSteps.page(name).getView());

        field.setText("");
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        // An empty name keeps the page open, and the text under the field gives the reason.
        assertFalse(name.isFinishing());
        // the SDK's check tells why
        assertEquals("Please fill in this field.",
                ((TextView) name.findViewById(R.id.modify_comment_limit_tv)).getText().toString());

        // The fake SDK refuses the next request with -1, so the rename fails, the page stays open
        // and the stored alias is still "Porch".
        DeviceSteps.sdk().refuseNextRequest(-1);
        field.setText("Front door");
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        assertFalse(name.isFinishing());
        assertEquals("Porch", IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId(SettingSteps.CAMERA), 0).getAlias());
    }

    @Test
    public void aCameraAddedWithoutPasswordGetsOneOnThePasswordPage() throws Exception {
        // A camera with an empty password and the media-encryption flag set.
        SettingSteps.camera("", "mIsSupportMediaEncrypt");
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // a camera that encrypts its media needs a password: adding it ends on the password page
        Activity password = DeviceSteps.addById(main, SettingSteps.CAMERA, "");
        assertEquals(DeviceAddPwdActivity.class, password.getClass());

        // Confirming with an empty field shows the empty-password toast and keeps the page open.
        tap(password.findViewById(R.id.device_add_pwd_confirm_btn));
        Steps.idle();
        assertEquals(password.getString(R.string.device_add_pwd_empty_tips), SettingSteps.toast());
        assertFalse(password.isFinishing());

        ((EditText) password.findViewById(R.id.device_add_pwd_et)).setText("newPass1");
        tap(password.findViewById(R.id.device_add_pwd_confirm_btn));
        // the device is set up: the app goes on to the device list with it
        assertEquals(MainActivity.class, AppStart.follow(password).getClass());
        // The password entered is stored on the camera's bean in the app context.
        assertEquals("newPass1", IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId(SettingSteps.CAMERA), 0).getPassword());
    }
}
