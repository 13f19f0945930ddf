/*
 * Checks the target-tracking page's icons. Object and sound tracking are switched on by tapping
 * their icons, then shown on, and shown on again after the page is reopened from the settings
 * list. The second test checks that turning object tracking on leaves the people-tracking icon
 * off. icon() reads each state by comparing drawable resource ids, so the checks rest on which
 * drawable the page sets.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingTargetTrackFragmentTest {

    @Test
    public void objectAndSoundTrackingAreSwitchedOnAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportTargetTrack", "mIsSupportSoundTargetTrack");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity track = SettingSteps.open(settings, R.id.setting_target_trace_item);
        assertTrue(SettingSteps.page(track) instanceof SettingTargetTrackFragment);
        // Object tracking starts off.
        assertEquals(R.drawable.trace_moving_things_off, icon(track, R.id.object_iv));

        tap(track.findViewById(R.id.object_iv));
        Steps.idle();
        // Each tap is followed by an idle, so its change settles before the next tap or check.
        tap(track.findViewById(R.id.sound_iv));
        Steps.idle();
        assertEquals(R.drawable.trace_moving_things_on, icon(track, R.id.object_iv));
        assertEquals(R.drawable.trace_sound_on, icon(track, R.id.sound_iv));

        // opened again, both kinds of tracking show on
        track.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_target_trace_item);
        assertEquals(R.drawable.trace_moving_things_on, icon(again, R.id.object_iv));
        assertEquals(R.drawable.trace_sound_on, icon(again, R.id.sound_iv));
    }

    @Test
    public void objectTrackingSwitchedOnLeavesPeopleTrackingShownOff() throws Exception {
        SettingSteps.cameraWith("mSupportTargetTrack", "mIsSupportTargetTrackPeopleEnhance");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity track = SettingSteps.open(settings, R.id.setting_target_trace_item);
        assertEquals(R.drawable.trace_figure_off, icon(track, R.id.people_iv));

        tap(track.findViewById(R.id.object_iv));
        Steps.idle();
        assertEquals(R.drawable.trace_moving_things_on, icon(track, R.id.object_iv));
        // Switching object tracking on does not switch people tracking on with it.
        assertEquals(R.drawable.trace_figure_off, icon(track, R.id.people_iv));
    }

    private static int icon(Activity screen, int viewId) {
        // The shadow reports the resource id the image's drawable was created from, which is what
        // each check compares against.
        return shadowOf(((ImageView) screen.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }
}
