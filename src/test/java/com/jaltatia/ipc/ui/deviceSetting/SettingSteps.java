/*
 * Shared steps for the device-settings tests. A camera is put into sdk() with capability flags set
 * by reflection on its DeviceBean; the user then logs in, adds it and opens its settings from the
 * device list's more menu. cameraWith or camera must run before cameraSettings, because the add
 * step looks up CAMERA with the matching password. The remaining helpers read and move screens:
 * they open the next activity, hand a closed screen's result back and name the screen a view
 * opens. They also read toasts, switch states and the modify activity's page.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** The way to a device's settings: log in, add the device, open its settings from the device list. */
public final class SettingSteps {

    /**
     * The device id shared by sdk(), the add step and the tests that look up the camera's
     * settings.
     */
    public static final String CAMERA = "CAMER123412341234";
    public static final String RECORDER = "RECOR123412341234";

    private SettingSteps() {
    }

    /** Puts a camera in the world that has what the given DeviceBean fields say (e.g. mIsSupportWeather). */
    public static DeviceBean cameraWith(String... capabilities) throws Exception {
        // camPass1 is also the default of cameraSettings(), so the two defaults pair up, and a
        // test that changes one must change the other.
        return camera("camPass1", capabilities);
    }

    /** The same, for a camera with this own password ("" for none). */
    public static DeviceBean camera(String password, String... capabilities) throws Exception {
        DeviceBean camera = DeviceSteps.sdk().putCamera(CAMERA, "Porch", password);
        DeviceSteps.sdk().setSerialNumber(CAMERA, "SN-PORCH");
        // a camera has no channels of its own
        camera.setChannelList(new ArrayList<>());
        // Every named field is set to true. A name that is not a DeviceBean field makes set()
        // throw NoSuchFieldException.
        for (String capability : capabilities) {
            set(camera, capability, true);
        }
        return camera;
    }

    /** Sets what a device of the world has, by its DeviceBean field (the SDK fills them the same way). */
    public static void set(DeviceBean device, String field, Object value) throws Exception {
        // Only fields declared on DeviceBean itself are found, not those of a superclass.
        // setAccessible lets private fields be written, and a value of the wrong type throws
        // IllegalArgumentException.
        Field declared = DeviceBean.class.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(device, value);
    }

    /** Logs in, adds the camera that the test put in the world and opens its settings. */
    public static DeviceSettingActivity cameraSettings() throws Exception {
        return cameraSettings("camPass1");
    }

    /** The same, adding the camera with this password. */
    public static DeviceSettingActivity cameraSettings(String password) throws Exception {
        // A fixed phone number and password for the login step.
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        return settingsOf(DeviceSteps.addById(main, CAMERA, password));
    }

    /** Opens the settings of the device list's first device, from its row's more menu. */
    public static DeviceSettingActivity settingsOf(Activity main) throws Exception {
        // findViewById returns the first match, so this taps the settings icon of the first row.
        tap(main.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        // the row's more menu: its settings entry
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout));
        // AppStart.follow opens the activity started from the main screen, which must be the
        // settings activity for the cast to hold.
        return (DeviceSettingActivity) AppStart.follow(main);
    }

    /**
     * Clicks a view of the screen and names the screen that it opened: the activity, and for the
     * modify activity the page that its modify tag makes.
     */
    public static String screenOpenedBy(Activity screen, View view) {
        // For example, tapping setting_reboot_item starts DeviceSettingModifyActivity, whose tag
        // builds SettingRebootFragment, giving "setting_reboot_item>SettingRebootFragment". A
        // switch that starts nothing gives just its id name.
        tap(view);
        Steps.idle();
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        Intent started = shadowOf(screen).getNextStartedActivity();
        String name = view.getResources().getResourceEntryName(view.getId());
        if (started == null) {
            // a switch: it sends its request and opens no screen
            return name;
        }
        String opened = started.getComponent().getShortClassName();
        if (opened.endsWith("DeviceSettingModifyActivity")) {
            // A missing tag extra gives -1. A null page fails the test with the view's name.
            BaseModifyDeviceSettingInfoFragment page = BaseModifyDeviceSettingInfoFragment.createFragment(
                    started.getIntExtra("setting_device_modify_tag", -1), null);
            assertNotNull(name + " opens no page", page);
            opened = page.getClass().getSimpleName();
        }
        // A short class name may begin with a dot, so everything up to the last dot is cut. With
        // no dot, lastIndexOf gives -1 and the whole name stays.
        return name + ">" + opened.substring(opened.lastIndexOf('.') + 1);
    }

    /**
     * Clicks a view of the screen, once the screen has drawn what the last tap changed (as a person
     * sees it before tapping again), and opens the activity that it started.
     */
    public static Activity open(Activity screen, int viewId) throws Exception {
        // Idling first lets the screen draw what the previous tap changed before this view is
        // looked up and tapped.
        Steps.idle();
        tap(screen.findViewById(viewId));
        return DeviceSteps.next(screen);
    }

    /**
     * The screen opened last closed: its result goes back to the one below it, as the system
     * hands it back (to the fragment that opened it, if one did).
     */
    public static void returnTo(Activity below, Activity closed) {
        // The closed screen's own intent is passed so the shadow can route the result to whatever
        // requested it, including a fragment.
        shadowOf(below).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
        Steps.idle();
    }

    /** A screen that the activity below opened with this request code closed; its result goes back. */
    public static void returnTo(Activity below, Activity closed, int requestCode) {
        // This form finishes the closed screen itself. With the two-argument form, the caller
        // finishes it first.
        closed.finish();
        shadowOf(below).callOnActivityResult(requestCode, shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
        Steps.idle();
    }

    /** The text of the toast shown last (the app's toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. Otherwise the text is read from the toast's own
        // view by its id.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    /** Whether the switch of a setting item shows on. */
    public static boolean switchOn(View item) {
        ImageView background = item.findViewById(R.id.item_right_switch).findViewById(R.id.animation_switch_bg_iv);
        // The switch counts as on only when its background image was created from switch_bg_on;
        // any other drawable counts as off.
        return shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.switch_bg_on;
    }

    /** The page that a DeviceSettingModifyActivity shows. */
    public static BaseModifyDeviceSettingInfoFragment page(Activity modify) {
        // The cast throws ClassCastException if the activity is not a DeviceSettingModifyActivity.
        return ((DeviceSettingModifyActivity) modify).getModifyFragment();
    }
}
