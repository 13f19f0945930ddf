/*
 * Robolectric tests for the live view's cruise tab on two kinds of camera added to the fake sdk as
 * "Porch". A PTZ camera cruises the presets chosen on the tab, and without presets leads to the
 * PTZ panel. A motor camera cruises by panorama scan at chosen hours, and to presets at hours
 * drawn on a day view; without presets it shows a tip. The tests walk chains of activities with
 * AppStart.follow, finish each with its title bar button and hand results back with
 * SettingSteps.returnTo, innermost first. Closing and reopening the tab makes it show the camera's
 * saved state. One test checks that the closed panel fragment can be garbage collected.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseTimeActivity;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaMultiPointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewCruiseTest {

    @Test
    public void aPtzCameraCruisesThePresetsChosenOnTheCruiseTab() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putPtzCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");
        // One preset, Gate, is added, so the select screen lists exactly one.
        PreviewSteps.addPreset(preview, "Gate");

        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        tap(preview.findViewById(R.id.preview_cruise_to_guide));
        Activity select = AppStart.follow(preview);
        assertEquals(PreviewCruisePresetSelectActivity.class, select.getClass());
        RecyclerView presets = select.findViewById(R.id.cruise_preset_select_rv);
        // The first and only preset, Gate, is chosen before confirming.
        tap(presets.getChildAt(0));
        tap(select.findViewById(R.id.title_bar_right_tv));
        Activity setting = AppStart.follow(select);
        assertEquals(PreviewCruiseSettingActivity.class, setting.getClass());
        // Saving the cruise setting finishes its screen.
        tap(setting.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(setting.isFinishing());
        // Results go back innermost first: the setting screen's result reaches the select screen,
        // which finishes in turn and then hands back to the live view.
        SettingSteps.returnTo(select, setting);
        assertTrue(select.isFinishing());
        SettingSteps.returnTo(preview, select);

        TextView hint = preview.findViewById(R.id.preview_cruise_text_hint);
        // The hint counts the presets in the cruise: 1.
        assertEquals(preview.getString(R.string.cruise_preset_num, 1), hint.getText().toString());
    }

    @Test
    public void aMotorCameraCruisesByScanAtTheHoursSetForItsPanorama() throws Exception {
        PreviewActivity preview = cruiseTabWithThePanoramaOn();
        ImageView switchBackground = preview.findViewById(R.id.preview_panorama_switch).findViewById(R.id.animation_switch_bg_iv);
        // The switch is checked by the drawable resource its background was created from:
        // switch_bg_on.
        assertEquals(R.drawable.switch_bg_on, shadowOf(switchBackground.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_panorama_scan_cruise_iv).getVisibility());

        tap(preview.findViewById(R.id.preview_panorama_scan_cruise_tv));
        Activity panorama = AppStart.follow(preview);
        assertEquals(PanoramaCruiseActivity.class, panorama.getClass());
        tap(panorama.findViewById(R.id.panorama_set_time_layout));
        Activity hours = AppStart.follow(panorama);
        assertEquals(PanoramaCruiseTimeActivity.class, hours.getClass());
        // The night hours are chosen and the screen is left with its back arrow, which keeps the
        // choice.
        tap(hours.findViewById(R.id.panorama_cruise_time_night_view));
        tap(hours.findViewById(R.id.title_bar_left_back_iv));
        SettingSteps.returnTo(panorama, hours);
        // Saving finishes the panorama screen.
        tap(panorama.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(panorama.isFinishing());

        // Opened again from the live view, the panorama screen shows the night hours that were
        // saved.
        tap(preview.findViewById(R.id.preview_panorama_scan_cruise_tv));
        panorama = AppStart.follow(preview);
        assertEquals(panorama.getString(R.string.panorama_cruise_night),
                ((TextView) panorama.findViewById(R.id.panoram_cruise_day_tv)).getText().toString());
    }

    @Test
    public void customHoursChosenAfterTheNightHoursStartFromTheNightHours() throws Exception {
        PreviewActivity preview = cruiseTabWithThePanoramaOn();
        tap(preview.findViewById(R.id.preview_panorama_scan_cruise_tv));
        Activity panorama = AppStart.follow(preview);
        tap(panorama.findViewById(R.id.panorama_set_time_layout));
        Activity hours = AppStart.follow(panorama);
        tap(hours.findViewById(R.id.panorama_cruise_time_night_view));
        tap(hours.findViewById(R.id.title_bar_left_back_iv));
        SettingSteps.returnTo(panorama, hours);
        TextView time = panorama.findViewById(R.id.panoram_cruise_time_tv);
        // The text of the night hours is kept to compare with after Custom is chosen.
        String nightHours = time.getText().toString();

        // Custom, chosen on the night hours, starts from them: back keeps them.
        tap(panorama.findViewById(R.id.panorama_set_time_layout));
        hours = AppStart.follow(panorama);
        assertEquals(PanoramaCruiseTimeActivity.class, hours.getClass());
        tap(hours.findViewById(R.id.panorama_cruise_time_custom_view));
        tap(hours.findViewById(R.id.title_bar_left_back_iv));
        SettingSteps.returnTo(panorama, hours);
        // The same TextView instance is read again, after the hours screen has been handed back.
        assertEquals(nightHours, time.getText().toString());
    }

    @Test
    public void aMotorCameraCruisesToAPresetAtTheHourDrawnForIt() throws Exception {
        PreviewActivity preview = motorCameraLiveView();
        PreviewSteps.addPreset(preview, "Gate");
        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        // With no multi-point plan yet, the "unset" hint is visible.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_panorama_multi_cruise_unset_tv).getVisibility());

        tap(preview.findViewById(R.id.preview_panorama_multi_cruise_tv));
        Activity points = AppStart.follow(preview);
        assertEquals(PanoramaMultiPointActivity.class, points.getClass());
        // The first preset in the list, Gate, is chosen for the point.
        tap(((RecyclerView) points.findViewById(R.id.panorama_multi_point_preset_list)).getChildAt(0));
        View hours = points.findViewById(R.id.panorama_multi_point_view);
        long time = SystemClock.uptimeMillis();
        // The touch is 10 px inside the right edge and halfway down the hours view.
        float x = hours.getWidth() - 10f;
        float y = hours.getHeight() / 2f; // about noon
        hours.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same time and place make a tap on the hours view.
        hours.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        tap(points.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(points.isFinishing());

        tap(preview.findViewById(R.id.preview_tab_cruise_tv)); // closed
        tap(preview.findViewById(R.id.preview_tab_cruise_tv)); // opened anew: the camera's plans
        Steps.idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_panorama_multi_cruise_tv_layout).getVisibility());
        // After the tab is reopened, the plan row is shown and the "unset" hint is gone.
        assertEquals(View.GONE, preview.findViewById(R.id.preview_panorama_multi_cruise_unset_tv).getVisibility());
    }

    @Test
    public void aPtzTourWithoutPresetsLeadsToThePtzPanel() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putPtzCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");
        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        // A PTZ camera without presets shows the no-preset layout on the cruise tab.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_cruise_no_preset_layout).getVisibility());
        TextView toPreset = preview.findViewById(R.id.preview_cruise_to_preset);
        assertEquals(preview.getString(R.string.preview_cruise_to_preset), toPreset.getText().toString());
        tap(toPreset);
        Steps.idle();
        // Its link opens the PTZ panel, whose joystick becomes visible.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_motor_joystick).getVisibility());
    }

    @Test
    public void aMotorPresetCruiseWithoutPresetsShowsTheTipThatPresetsComeFirst() throws Exception {
        PreviewActivity preview = motorCameraLiveView();
        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        tap(preview.findViewById(R.id.preview_panorama_multi_cruise_tv));
        Steps.idle();
        // The tip is found by TipsDialog.TAG in the live view's fragment manager.
        TipsDialog tip = (TipsDialog) preview.getSupportFragmentManager().findFragmentByTag(TipsDialog.TAG);
        assertEquals(preview.getString(R.string.panorama_multi_preset_no_preset_title),
                ((TextView) tip.getView().findViewById(R.id.dialog_tips_title_tv)).getText().toString());
        // AppStart.follow still yields a PreviewActivity, not the multi-point screen.
        assertEquals(PreviewActivity.class, AppStart.follow(preview).getClass());
    }

    @Test
    public void theCruisePanelClosedIsLetGo() throws Exception {
        PreviewActivity preview = motorCameraLiveView();
        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        // Only a weak reference is held, so the test itself does not keep the fragment alive.
        WeakReference<Object> panel = new WeakReference<Object>(
                preview.getSupportFragmentManager().findFragmentByTag(PreviewMotorCruiseFragment.TAG));
        tap(preview.findViewById(R.id.preview_tab_cruise_tv)); // closed
        // One second of main looper time lets the closing run before garbage collection is tried.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // At most ten collections are requested, stopping as soon as the reference is cleared.
        for (int i = 0; i < 10 && panel.get() != null; i++) {
            System.gc();
        }
        assertEquals(null, panel.get());
    }

    /** The live view of a motor camera, Porch. */
    private static PreviewActivity motorCameraLiveView() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putMotorCamera(PreviewSteps.ID, "Porch", "");
        return PreviewSteps.openLiveView(main, "Porch");
    }

    /** A motor camera's live view, its panorama switched on and its cruise tab opened anew. */
    private static PreviewActivity cruiseTabWithThePanoramaOn() throws Exception {
        PreviewActivity preview = motorCameraLiveView();
        tap(preview.findViewById(R.id.preview_tab_cruise_tv));
        Steps.idle();
        // The panorama switch is turned on from the cruise tab.
        tap(preview.findViewById(R.id.preview_panorama_switch));
        Steps.idle();
        tap(preview.findViewById(R.id.preview_tab_cruise_tv)); // closed
        // Closing and reopening the tab makes it read the panorama state back from the camera.
        tap(preview.findViewById(R.id.preview_tab_cruise_tv)); // opened anew: read from the camera
        // One second of main looper time is run before the live view is returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return preview;
    }
}
