/*
 * Opens the about page, taps its service hotline and checks that a bottom-anchored dialog fragment
 * appears with a light dim, then that tapping its call row removes the fragment. The main looper
 * is idled after each tap so the fragment transactions and the dialog's showing are done before
 * the checks.
 */
package com.jaltatia.ipc.ui.common;

import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.mine.MineAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CustomLayoutDialogTest {

    @Test
    public void hotlineDialogShowsAtTheBottomAndItsCallRowClosesIt() {
        MineAboutActivity activity = Robolectric.buildActivity(MineAboutActivity.class).setup().get();

        tap(activity.findViewById(R.id.about_service_hotline_tv));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found by type among the support fragments; get() throws if none was added.
        CustomLayoutDialog dialog = (CustomLayoutDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CustomLayoutDialog).findFirst().get();
        assertTrue(dialog.getDialog().isShowing());
        WindowManager.LayoutParams params = dialog.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // The dim amount is a float, so it is compared with a tolerance of 0.001.
        assertEquals(0.3f, params.dimAmount, 0.001f);

        tap(dialog.getView().findViewById(R.id.call_linearLayout));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CustomLayoutDialog));
    }
}
