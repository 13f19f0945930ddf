/*
 * Checks that a follow the camera refuses shows the app's error message for the code and leaves
 * the switch off. The first history cell of the FaceSteps face list opens the info page, and
 * refuseNextRequest makes the follow request fail.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.face.FaceSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

/** The face page (its naming and unfollowing run in FaceListActivityTest); a refused follow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFaceInfoFragmentTest {

    @Test
    public void aFollowTheCameraRefusesShowsTheCodesMessage() throws Exception {
        Activity faces = FaceSteps.faceList();
        tap(FaceSteps.cell(faces.findViewById(R.id.face_list_face_history_list), 0));
        Activity info = DeviceSteps.next(faces);
        assertTrue(SettingSteps.page(info) instanceof SettingFaceInfoFragment);

        // The refusal is set up after the page opens, so only the follow request fails; the toast
        // must equal getErrorMessage for the same code.
        DeviceSteps.sdk().refuseNextRequest(-40210);
        tap(info.findViewById(R.id.face_info_follow_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertEquals(IPCApplication.instance.getAppContext().getErrorMessage(-40210), SettingSteps.toast());
        assertFalse(SettingSteps.switchOn(info.findViewById(R.id.face_info_follow_item)));
    }
}
