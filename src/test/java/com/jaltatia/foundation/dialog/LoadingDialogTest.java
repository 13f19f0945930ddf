/*
 * Drives the loading dialog through an activity's showLoading, dismissLoading and isLoading. The
 * dialog is a fragment found under LoadingDialog.TAG, a repeated call updates the dialog already
 * shown instead of adding another, and dismissal removes the fragment. The main looper is idled
 * after each call because fragment transactions are committed from its queue.
 */
package com.jaltatia.foundation.dialog;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.mine.MineAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showLoadingShowsTheTextThenUpdatesItAndDismissLoadingClosesIt() {
        MineAboutActivity activity = Robolectric.buildActivity(MineAboutActivity.class).setup().get();

        activity.showLoading("Checking");
        shadowOf(Looper.getMainLooper()).idle();
        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG);
        // The same TextView is checked after the later calls, which only holds because the dialog
        // and its view are kept.
        TextView text = dialog.getView().findViewById(R.id.dialog_loading_tv);
        assertEquals("Checking", text.getText().toString());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.dialog_loading_progress_bar).getVisibility());
        assertTrue(activity.isLoading());

        // Shown again, the same dialog takes the new text; with none the text goes.
        activity.showLoading("Still checking");
        assertEquals("Still checking", text.getText().toString());
        activity.showLoading(null);
        // A null text hides the TextView rather than showing an empty line.
        assertEquals(View.GONE, text.getVisibility());

        // The back key does not close it.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are dispatched because a dialog acts on the back key when it is
        // released.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        activity.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG));
        assertFalse(activity.isLoading());
    }
}
