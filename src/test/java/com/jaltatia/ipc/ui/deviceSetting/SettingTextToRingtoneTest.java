/*
 * Drives the greeter's enter-ringtone flow on a greeter-capable camera, from the device settings
 * page through the ringtone list to the text-to-ringtone page. The first test types a text, picks
 * a voice from a popup and confirms. It then checks that the new sound is listed and selected, is
 * named on a greeter page opened anew, and can be removed from its long-press menu. The second
 * test checks that an empty text cannot be confirmed, and that a refused request keeps the page
 * open with the device's message. The helpers textPage, rows and row are shared, and the time plan
 * test also uses row.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTextToRingtoneTest {

    @Test
    public void aTextMadeIntoARingtoneInTheChosenVoiceIsTheGreetersEnterRingtoneShownAgainAndDeleted() throws Exception {
        SettingSteps.cameraWith("mIsSupportGreeter");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // The 1 given here is the limit behind the add entry being hidden once the single ringtone
        // has been made.
        sdk().holdsOwnSounds(cameraId(), 1);
        Activity greeter = SettingSteps.open(settings, R.id.setting_greeter_item);
        later();
        Activity list = SettingSteps.open(greeter, R.id.setting_greeter_enter_ringtone_entrance_layout);
        assertTrue(SettingSteps.page(list) instanceof SettingRingtoneListFragment);
        Activity text = textPage(list);
        ((EditText) text.findViewById(R.id.text_to_ringtone_text_et)).setText("Welcome home");

        // the voice type, from the popup's options
        tap(text.findViewById(R.id.text_to_ringtone_voice_type_layout));
        Steps.idle();
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_to_ringtone_popup_rv);
        // Row 1 of the popup and entry 1 of the voice_type array must name the same voice, so the
        // expected label is read from that array rather than written out.
        tap(rows(options).getChildAt(1));
        later();
        String voice = text.getResources().getStringArray(R.array.voice_type)[1];
        assertEquals(voice, text(text, R.id.text_to_ringtone_voice_type_selected_tv));

        // finished: made into speech, sent to the camera and chosen
        SettingGtoZMoreSteps.confirm(text);
        later();
        assertTrue(text.isFinishing());
        SettingSteps.returnTo(list, text);
        later();
        View row = rows(list.findViewById(R.id.setting_greeter_custom_ringtone_rv)).getChildAt(0);
        assertEquals("Welcome home", SettingMoreSteps.text(row, R.id.item_custom_edit_audio_name_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_custom_audio_selected_iv).getVisibility());
        // the camera has room for one sound of the user's own: no more can be added
        assertEquals(View.GONE, list.findViewById(R.id.setting_ringtone_custom_result_layout).getVisibility());

        // Both pages are closed and the greeter page is opened again from settings, so the
        // selected name must come from what was saved, not from the page that made it.
        list.finish();
        SettingSteps.returnTo(greeter, list);
        greeter.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_greeter_item);
        later();
        assertEquals("Welcome home", text(again, R.id.setting_greeter_enter_ringtone_selected_tv));

        // deleted from the camera, from its long-press menu: the greeter's list has it no more, also opened anew
        Activity listAgain = SettingSteps.open(again, R.id.setting_greeter_enter_ringtone_entrance_layout);
        later();
        // The long press opens a popup menu, read through Robolectric's latest popup window, whose
        // delete item is then tapped.
        rows(listAgain.findViewById(R.id.setting_greeter_custom_ringtone_rv)).getChildAt(0).performLongClick();
        Steps.idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.message_dialog_delete_item));
        later();
        assertEquals(0, ((RecyclerView) listAgain.findViewById(R.id.setting_greeter_custom_ringtone_rv)).getAdapter().getItemCount());
        listAgain.finish();
        // A third, fresh list page shows that the sound is gone from the camera's side, not only
        // from the adapter of the page that deleted it.
        Activity third = SettingSteps.open(again, R.id.setting_greeter_enter_ringtone_entrance_layout);
        later();
        assertEquals(0, ((RecyclerView) third.findViewById(R.id.setting_greeter_custom_ringtone_rv)).getAdapter().getItemCount());
    }

    @Test
    public void withoutATextNothingIsMadeAndARingtoneTheCameraRefusesShowsItsMessage() throws Exception {
        SettingSteps.cameraWith("mIsSupportGreeter");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        sdk().holdsOwnSounds(cameraId(), 1);
        Activity greeter = SettingSteps.open(settings, R.id.setting_greeter_item);
        later();
        Activity list = SettingSteps.open(greeter, R.id.setting_greeter_enter_ringtone_entrance_layout);
        Activity text = textPage(list);
        // With the text still empty, both the title bar's confirm text and the listen button are
        // disabled, so the confirm below leaves the page open.
        assertFalse(((DeviceSettingModifyActivity) text).getTitleBar().getRightText().isEnabled());
        assertFalse(text.findViewById(R.id.text_to_ringtone_to_listen).isEnabled());
        SettingGtoZMoreSteps.confirm(text);
        later();
        assertFalse(text.isFinishing());

        // the camera refuses the new ringtone: its message, and the page stays
        ((EditText) text.findViewById(R.id.text_to_ringtone_text_et)).setText("Welcome home");
        // The next device request fails with this code, and the toast below is expected to carry
        // the same number.
        sdk().refuseNextRequest(-40210);
        SettingGtoZMoreSteps.confirm(text);
        later();
        assertEquals("Request failed (-40210).", SettingSteps.toast());
        assertFalse(text.isFinishing());
    }

    /** Adds a ringtone made from a text on the greeter's ringtone list. */
    private static Activity textPage(Activity list) throws Exception {
        // Tapping the add entry shows a dialog of ringtone kinds; its text-to-ringtone choice
        // starts the page that is returned.
        tap(list.findViewById(R.id.setting_ringtone_custom_result_layout));
        Steps.idle();
        press(list, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_text_to_ringtone);
        Activity text = DeviceSteps.next(list);
        assertTrue(SettingSteps.page(text) instanceof SettingTextToRingtoneFragment);
        return text;
    }

    /** The row of a list at this position, the list laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out row,
        // so a position beyond the list's content ends in a NullPointerException.
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A list laid out, so that its rows exist. */
    static RecyclerView rows(RecyclerView list) {
        // A measure of 0 and 0 is an unspecified size; the layout then gives the list a 1080 by
        // 1920 area, so its rows are created and getChildAt finds them instead of returning null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
