/*
 * Walks a camera's alarm pages to its list of user-made sounds and records one by holding the
 * record button for two seconds. It checks that the new sound is selected, is named on the motion
 * alarm's page and is still named after that page is rebuilt. It then deletes the sound through
 * the row's long-press popup and checks that the list is empty, also after reopening.
 * motionSoundAlarmCameraSettings builds the camera: it sets the capability flags before the
 * settings open, then writes detection and linkage fields by reflection. recordOwnSound and
 * motionAlarm are the shared paths through the dialogs and the event list.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingPersonalizedAudioTest {

    @Test
    public void aSoundRecordedOnThePhoneIsTheMotionAlarmsOwnSoundShownAgainAndDeleted() throws Exception {
        // a camera that detects motion, sounds an alarm on it and holds sounds of the user's own
        DeviceSettingActivity settings = motionSoundAlarmCameraSettings();
        // its one preset alarm sound (type 1) is the motion alarm's
        field(IPCApplication.instance.getAppContext().devGetLinkageCapabilityBean(cameraId(), 0), "mMdSoundAlarmType", 1);
        // The numbers go to sdk() as given. The second test passes only two, for a camera with no
        // preset sound.
        sdk().holdsOwnSounds(cameraId(), 2, 1);

        Activity warning = SettingSteps.open(settings, R.id.setting_ipc_alarm_item);
        // The alarm switch is turned on first, and motionAlarm later reads the event list from
        // this same page.
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();
        Activity motion = motionAlarm(warning);
        assertTrue(SettingSteps.page(motion) instanceof SettingSoundAndLightAlarmConfigFragment);
        Activity sounds = SettingSteps.open(motion, R.id.setting_sound_alarm_type_item);
        assertTrue(SettingSteps.page(sounds) instanceof SettingPersonalizedAudioListFragment);

        // a sound of one's own, recorded for two seconds
        View row = recordOwnSound(sounds);
        // The recorded sound takes the app's default custom ringtone name, so the test compares
        // against that string resource and not a literal.
        String name = sounds.getString(R.string.setting_ringtone_custom);
        assertEquals(name, SettingMoreSteps.text(row, R.id.item_custom_edit_audio_name_tv));
        // A visible check icon on the first row means the new sound is the chosen one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_custom_audio_selected_iv).getVisibility());

        // the motion alarm's page shows it, and again when opened anew
        sounds.finish();
        // The sounds page is finished before its result is handed back, as the system returns a
        // result only on close.
        SettingSteps.returnTo(motion, sounds);
        assertEquals(name, SettingMoreSteps.rightText(motion, R.id.setting_sound_alarm_type_item));
        motion.finish();
        SettingSteps.returnTo(warning, motion);
        // Opening the motion row again builds a fresh page, so the name must come from stored
        // state.
        Activity again = motionAlarm(warning);
        assertEquals(name, SettingMoreSteps.rightText(again, R.id.setting_sound_alarm_type_item));

        // deleted from the camera, from its long-press menu: the list of own sounds is empty, also opened anew
        Activity list = SettingSteps.open(again, R.id.setting_sound_alarm_type_item);
        later();
        // The long press opens the row's menu as a popup window, which the next step finds as the
        // application's latest popup.
        SettingTextToRingtoneTest.rows(list.findViewById(R.id.setting_custom_audio_rv)).getChildAt(0).performLongClick();
        Steps.idle();
        tap(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message_dialog_delete_item));
        later();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.setting_custom_audio_rv)).getAdapter().getItemCount());
        list.finish();
        // Reopened from the motion page, the list must still be empty. This shows the delete
        // reached the camera's stored sounds and not only the adapter.
        Activity listAgain = SettingSteps.open(again, R.id.setting_sound_alarm_type_item);
        later();
        assertEquals(0, ((RecyclerView) listAgain.findViewById(R.id.setting_custom_audio_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aSoundOfOnesOwnIsChosenOnACameraWithoutPresetSounds() throws Exception {
        // a camera that detects motion and sounds an alarm on it, with room for own sounds and no preset ones
        DeviceSettingActivity settings = motionSoundAlarmCameraSettings();
        // With only two numbers, unlike the first test, no preset sound is set on the camera.
        sdk().holdsOwnSounds(cameraId(), 2);

        Activity warning = SettingSteps.open(settings, R.id.setting_ipc_alarm_item);
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();
        Activity motion = motionAlarm(warning);
        Activity sounds = SettingSteps.open(motion, R.id.setting_sound_alarm_type_item);
        View row = recordOwnSound(sounds);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_custom_audio_selected_iv).getVisibility());
    }

    /** The settings of a camera that detects motion and sounds an alarm on it, with sounds of the user's own. */
    private static DeviceSettingActivity motionSoundAlarmCameraSettings() throws Exception {
        // These flags are set on the DeviceBean before cameraSettings() adds the camera, so the
        // settings list is built with them.
        SettingSteps.cameraWith("mIsSupportDeviceAlarm", "mIsSupportSoundAlarm", "mIsSupportPersonalizedAudio");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // The detection object is read from sdk() with -1 as given and changed in place. field()
        // reaches its private fields by name.
        Object detection = sdk().settingsOf(cameraId(), -1).detection;
        field(detection, "mIsSupportMd", true);
        field(detection, "mMdOn", true);
        // This linkage bean for channel 0 is the same one the first test writes mMdSoundAlarmType
        // into.
        Object linkage = IPCApplication.instance.getAppContext().devGetLinkageCapabilityBean(cameraId(), 0);
        field(linkage, "mSoundAlarmCapability", 1);
        field(linkage, "mMdSoundAlarmEnable", true);
        return settings;
    }

    /** Records a sound of one's own for two seconds on the list of sounds, and gives the list's first row. */
    private static View recordOwnSound(Activity sounds) throws Exception {
        // Tapping add opens a type dialog. Speech is chosen, the record dialog's button is held
        // for 2, and then its finish button is pressed.
        tap(sounds.findViewById(R.id.setting_custom_audio_add_layout));
        Steps.idle();
        press(sounds, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_speech);
        SettingAlarmRingtoneTest.hold(dialog(sounds, SettingCustomRingtoneRecordDialog.class).getView()
                .findViewById(R.id.dialog_record_btn), 2);
        press(sounds, SettingCustomRingtoneRecordDialog.class, R.id.dialog_finish_tv);
        // later() lets the new row land in the recycler view before its first child is returned.
        later();
        return SettingTextToRingtoneTest.rows(sounds.findViewById(R.id.setting_custom_audio_rv)).getChildAt(0);
    }

    /** Opens the motion row of the warning page's event list. */
    private static Activity motionAlarm(Activity warning) throws Exception {
        // The motion row is the first child of the event list. DeviceSteps.next follows the
        // activity that the tap started.
        tap(SettingTextToRingtoneTest.rows(warning.findViewById(R.id.setting_smart_detection_rv)).getChildAt(0));
        Activity motion = com.jaltatia.ipc.DeviceSteps.next(warning);
        later();
        return motion;
    }

    static void field(Object bean, String name, Object value) throws Exception {
        // getDeclaredField looks only at the bean's own class, so an inherited or misspelt field
        // throws NoSuchFieldException. setAccessible lets private fields be written.
        java.lang.reflect.Field field = bean.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(bean, value);
    }
}
