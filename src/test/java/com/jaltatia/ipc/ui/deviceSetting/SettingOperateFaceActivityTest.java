/*
 * Robolectric test, run with native graphics, of putting a face the camera saw onto the face
 * comparison black list and then taking it off again. The fake SDK first gets a storage card and a
 * seen face for the camera. The detection list then opens the comparison screen, its
 * upload-from-history choice opens the operate screen, and the black list's item count is checked
 * after each return.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.face.FaceSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingOperateFaceActivityTest {

    @Test
    public void aFaceTheCameraSawIsPutOnTheComparisonListAndTakenOff() throws Exception {
        // comparison on, its faces from a working card that records
        SettingSteps.cameraWith("mIsSupportFaceComparison", "mIsFaceComparisonEnabled", "mIsSupportFaceGallery",
                "mFaceGalleryEnabled", "mIsRecordPlanEnable");
        // The card sizes are 16 and 32 shifted left by 30 bits, which is 16 GiB and 32 GiB in
        // bytes.
        DeviceSteps.sdk().insertStorageCard(DeviceSteps.deviceId(SettingSteps.CAMERA), 2, 16L << 30, 32L << 30);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // The face's time is in Unix seconds, 600 seconds (ten minutes) before now.
        DeviceSteps.sdk().cameraSeesFace(DeviceSteps.deviceId(SettingSteps.CAMERA),
                FaceSteps.picture("visitor", 1).getPath(), System.currentTimeMillis() / 1000 - 600, 30);
        RecyclerView detections = settings.findViewById(R.id.detection_list_rv);
        tap(FaceSteps.cell(detections, detections.getChildCount() - 1));
        Activity compare = DeviceSteps.next(settings);
        // A one-second wait lets the comparison screen finish loading its list before its first
        // cell is tapped.
        SettingMoreSteps.wait(1);
        // With no faces yet, the black list holds one item, and that item is tapped here to bring
        // up the upload choices.
        tap(FaceSteps.cell(compare.findViewById(R.id.black_list_rv), 0));
        Steps.idle();
        tap(FaceSteps.dialogView(compare, R.id.face_gallery_upload_from_history));
        Activity operate = DeviceSteps.next(compare);
        assertEquals(SettingOperateFaceActivity.class, operate.getClass());

        tap(FaceSteps.cell(operate.findViewById(R.id.setting_operate_strange_face_list_rv), 0));
        tap(operate.findViewById(R.id.setting_operation_action_btn));
        Steps.idle();
        assertTrue(operate.isFinishing());
        RecyclerView blackList = compare.findViewById(R.id.black_list_rv);
        // Right after the operate screen finishes, the count is still 1, because the comparison
        // screen has not been refreshed yet.
        assertEquals(1, blackList.getAdapter().getItemCount());
        SettingSteps.returnTo(compare, operate);
        SettingMoreSteps.wait(1);
        // the face on the black list, then its add and remove tiles
        assertEquals(3, blackList.getAdapter().getItemCount());

        // taken off the list again: its remove tile, the face, the action
        tap(FaceSteps.cell(blackList, 2));
        // The next screen lists the black-listed faces in its family face view; its first cell is
        // the one face added above.
        Activity remove = DeviceSteps.next(compare);
        tap(FaceSteps.cell(remove.findViewById(R.id.setting_operate_family_face_list_rv), 0));
        tap(remove.findViewById(R.id.setting_operation_action_btn));
        Steps.idle();
        assertTrue(remove.isFinishing());
        SettingSteps.returnTo(compare, remove);
        SettingMoreSteps.wait(1);
        // With the face removed, the list is back to its single item.
        assertEquals(1, blackList.getAdapter().getItemCount());
    }
}
