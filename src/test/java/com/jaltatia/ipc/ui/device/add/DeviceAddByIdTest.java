/*
 * Covers adding a camera by its typed id: the full path through DeviceSteps.addCamera ending on
 * the device list, the id page's checks for a short id, an unknown id and a camera already listed,
 * a wrong password that stays on the password page, and a fisheye camera that asks for its
 * mounting before the list. Results are read both from the screens and from the device records the
 * app context keeps.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.device.add.password.AddQrcodeDevEnterPwdActivity;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByIdTest {

    @Test
    public void aCameraAddedByItsIdAndPasswordHasItsRowInTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "camPass1");

        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        // Searching the view pager by text finds every view showing the name, so exactly one means
        // the camera is listed once.
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        // The device was added with the password typed on the password page.
        assertEquals("camPass1", IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId("ABCDE123412341234"), 0).getPassword());
    }

    @Test
    public void theIdPageTellsAShortOrUnknownIdAndAnAddedCameraIsAlreadyAdded() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The camera is added first, with an empty password, so the last id typed below is already
        // in the list.
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "");
        Activity scanner = DeviceSteps.openScanner(main);
        tap(scanner.findViewById(R.id.device_add_by_qr_code_device_id_tv));
        Activity idInput = AppStart.follow(scanner);

        // Seven characters against the seventeen of a full id trigger the length message.
        DeviceSteps.enterId(idInput, "ABCDE12");
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        assertEquals(idInput.getString(R.string.device_add_id_length_error_tips), latestToast());

        // Seventeen characters like a real id but not one the SDK knows, so the length check
        // passes and the lookup fails.
        DeviceSteps.enterId(idInput, "ZZZZZ123412341234");
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        assertEquals(idInput.getString(R.string.device_add_id_error), latestToast());

        DeviceSteps.enterId(idInput, "ABCDE123412341234");
        tap(idInput.findViewById(R.id.device_id_input_confirm_btn));
        Activity already = DeviceSteps.next(idInput);
        assertEquals(DeviceAddAlreadyActivity.class, already.getClass());
        assertEquals(already.getString(R.string.device_already_added_in_your_list),
                ((TextView) already.findViewById(R.id.device_already_added_tv)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheCodesMessage() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "camPass1");

        Activity page = DeviceSteps.addById(main, "ABCDE123412341234", "wrong1");

        assertEquals(AddQrcodeDevEnterPwdActivity.class, page.getClass());
        assertEquals(page.getString(R.string.device_add_password_error_tips), latestToast());
        // An empty password cannot be confirmed.
        assertFalse(page.findViewById(R.id.title_bar_right_tv).isEnabled());
        // Nothing is stored for the device after a refused password: the lookup returns null.
        assertNull(IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId("ABCDE123412341234"), 0));
    }

    @Test
    public void aFisheyeCameraAsksHowItIsMountedBeforeTheList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceBean fisheye = DeviceSteps.sdk().putCamera("ABCDE123412341234", "Hall", "");
        // The two fisheye flags are set by field name on the bean the SDK returned, so renaming
        // either field in DeviceBean makes this fail at run time.
        ReflectionHelpers.setField(fisheye, "mIsSupportFishEye", true);
        ReflectionHelpers.setField(fisheye, "mIsFishEyeSupportWallMode", true);

        // An empty password is passed, matching the empty password the camera was put with.
        Activity install = DeviceSteps.addById(main, "ABCDE123412341234", "");
        assertEquals(DeviceAddFishSetInstallActivity.class, install.getClass());
        tap(install.findViewById(R.id.device_add_fish_install_wall_layout));
        // The wall option is tapped before the button that goes to the device list, so that choice
        // is what gets stored.
        tap(install.findViewById(R.id.device_add_fish_to_device_list_btn));

        assertEquals(MainActivity.class, AppStart.follow(install).getClass());
        // The wall mount is kept as style 1.
        assertEquals(1, IPCApplication.instance.getAppContext()
                .AppConfigGetFishEyeIPCInstallStyle(DeviceSteps.deviceId("ABCDE123412341234")));
    }

    private static String latestToast() {
        // Idles first so a toast posted by the tap is shown; the text is then read from the
        // toast's own layout, through its dialog_toast_tv field.
        Steps.idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }
}
