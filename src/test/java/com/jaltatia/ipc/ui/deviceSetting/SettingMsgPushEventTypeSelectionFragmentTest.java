/*
 * Robolectric test of choosing which detection events send a push. The push screen first shows
 * none chosen; the motion row is then selected on the event types screen. After both screens are
 * finished and push is opened again, the chosen count and the row marks are read once more. The
 * selected helper returns the visibility of a row's selected mark.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingMsgPushEventTypeSelectionFragmentTest {

    @Test
    public void theChosenPushEventTypesAreSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush", "mIsSupportSmartMsgPushCapability");
        // Only motion and people detection are given for push, and the object detection row is
        // then expected to stay hidden.
        DeviceSteps.sdk().detectsForPush(SettingSteps.CAMERA, "Md", "PeopleDet");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingGtoZMoreSteps.pushOn(settings);
        assertEquals(push.getString(R.string.setting_alarm_event_selected_none),
                SettingMoreSteps.rightText(push, R.id.setting_msg_push_event_type_item));

        Activity types = SettingSteps.open(push, R.id.setting_msg_push_event_type_item);
        assertTrue(SettingSteps.page(types) instanceof SettingMsgPushEventTypeSelectionFragment);
        assertEquals(View.GONE, types.findViewById(R.id.setting_od_item_layout).getVisibility());
        tap(types.findViewById(R.id.setting_md_item_layout));
        Steps.idle();
        assertEquals(View.VISIBLE, selected(types, R.id.setting_md_item_layout));

        types.finish();
        push.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_msg_push_item);
        // The count string is formatted with 1, for the single row tapped.
        assertEquals(String.format(again.getString(R.string.setting_alarm_event_selected_num), 1),
                SettingMoreSteps.rightText(again, R.id.setting_msg_push_event_type_item));
        Activity typesAgain = SettingSteps.open(again, R.id.setting_msg_push_event_type_item);
        assertEquals(View.VISIBLE, selected(typesAgain, R.id.setting_md_item_layout));
        // The people row was offered but not tapped, so its mark stays hidden.
        assertEquals(View.GONE, selected(typesAgain, R.id.setting_ppd_item_layout));
    }

    /**
     * Returns View.VISIBLE or View.GONE for the row's selected icon, to be compared with those
     * constants.
     */
    private static int selected(Activity types, int rowId) {
        return types.findViewById(rowId).findViewById(R.id.setting_event_item_selected_iv).getVisibility();
    }
}
