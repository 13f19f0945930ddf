/*
 * Checks that TipsDialog passes the index given to setButton to its click listener. The cancel
 * view gets index 1 and the confirm view index 2, and the listener records each index in the order
 * of the taps. The dialog is shown through the fragment manager and the main looper is idled, so
 * its view exists before tap looks it up.
 */
package com.jaltatia.foundation.dialog;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {

    @Test
    public void buttonsReportTheirIndexToTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> pressed = new ArrayList<>();
        TipsDialog dialog = TipsDialog.newInstance("Title", "Content", false, false)
                .setButton(1, "No")
                .setButton(2, "Yes")
                .setButtonClickListener((index, tipsDialog) -> pressed.add(index));
        dialog.show(activity.getSupportFragmentManager(), "tips");
        shadowOf(Looper.getMainLooper()).idle();

        tap(dialog.getView().findViewById(R.id.dialog_select_cancel_tv));
        tap(dialog.getView().findViewById(R.id.dialog_select_confirm_tv));

        assertEquals(2, pressed.size());
        assertEquals(Integer.valueOf(1), pressed.get(0));
        assertEquals(Integer.valueOf(2), pressed.get(1));
    }
}
