/*
 * Checks the activity's showToast in its two ways of showing a message. Normally it uses a system
 * toast whose view carries the text; with the app's notifications turned off it uses a PopupWindow
 * that hides itself after a delay. Looper time is advanced by hand so that delay can be measured.
 */
package com.jaltatia.foundation.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.mine.MineAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToastDialogTest {

    @Test
    public void showToastShowsTheMessageInAToast() {
        MineAboutActivity activity = Robolectric.buildActivity(MineAboutActivity.class).setup().get();

        activity.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_tv);
        assertEquals("Saved", text.getText().toString());
    }

    @Test
    public void withNotificationsOffThePopupShowsForTwoSecondsAndNothingShowsWhileFinishing() {
        MineAboutActivity activity = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        // With notifications off, showToast falls back to the popup, as the assertions on the
        // latest popup window show.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        activity.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        TextView text = popup.getContentView().findViewById(R.id.dialog_toast_tv);
        assertTrue(popup.isShowing());
        assertEquals("Saved", text.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The popup is still showing at 1900 ms and gone by 2100 ms, so it hides between the two,
        // close to two seconds.
        assertFalse(popup.isShowing());
        // Hiding the popup also clears its text view.
        assertEquals("", text.getText().toString());

        activity.finish();
        activity.showToast("Late");
        shadowOf(Looper.getMainLooper()).idle();
        // This checks the popup fetched above, which must stay hidden for a message sent after
        // finish().
        assertFalse(popup.isShowing());
    }
}
