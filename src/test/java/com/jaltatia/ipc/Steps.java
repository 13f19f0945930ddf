package com.jaltatia.ipc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps that a person takes on the way to a job, shared by all the tests. */
public final class Steps {

    private Steps() {
    }

    /** From the app's start: the device list tab's login offer, then logging in; returns the main tabs. */
    public static Activity loginFromTheDeviceList(String account, String password) throws Exception {
        Activity boot = AppStart.launch();
        AppStart.acceptAgreement(boot);
        Activity main = AppStart.follow(boot);
        tap(main.findViewById(R.id.main_activity_tab_device_list_layout));
        idle();
        tap(main.findViewById(R.id.devicelist_empty_view_offline_login_tv));
        Activity login = AppStart.follow(main);
        assertEquals(AccountLoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.account_auto_complete_tv)).setText(account);
        ((TPCommonEditTextCombine) login.findViewById(R.id.account_login_pwd_et)).getClearEditText().setText(password);
        tap(login.findViewById(R.id.account_login_login_tv));
        main = AppStart.follow(login);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /**
     * A person's tap: clicks the view only when it is shown and laid out with a width and a height
     * above 0, as a finger can reach it, and fails otherwise, naming the view.
     */
    public static void tap(View view) {
        assertNotNull("no such view on the screen", view);
        String name = view.getId() == View.NO_ID ? view.toString()
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is laid out at " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /**
     * A person's tap on the row of a wheel (seven rows shown) that many rows below its middle one,
     * above if negative; the wheel turns to that row.
     */
    public static void turn(View wheel, int rows) {
        assertTrue("the wheel is not shown", wheel.isShown() && wheel.getHeight() > 0);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A time (epoch milliseconds) a little before now, for an event of today: the given milliseconds
     * before now or, when today began later than that, the start of today, so that the event falls
     * on today both in the phone's zone and in China time (by which the app counts its days) at any hour.
     */
    public static long todayBefore(long millis) {
        long now = System.currentTimeMillis();
        long time = now - millis;
        for (TimeZone zone : new TimeZone[]{TimeZone.getDefault(), TimeZone.getTimeZone("GMT+08:00")}) {
            Calendar today = Calendar.getInstance(zone);
            today.setTimeInMillis(now);
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            time = Math.max(time, today.getTimeInMillis());
        }
        return time;
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system destroys the screen and restores it from its saved state, as on turning the phone; returns the restored screen. */
    public static Activity recreate(Activity screen) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        Activity restored = controller.recreate().get();
        idle();
        return restored;
    }

    /** The phone destroys the screen (paused, stopped, then destroyed). */
    public static void destroy(Activity screen) {
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(screen), "controller").pause().stop().destroy();
    }

    /** The first EditText in a view tree, as a dialog shows it. */
    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a group from the device list's group menu, as the person does. */
    public static void addGroup(Activity main, String name) {
        tap(main.findViewById(R.id.devicelist_group_name_more_iv));
        idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_more_popup_window_add_group_tv));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        tap(dialog.getButton(Dialog.BUTTON_POSITIVE));
        idle();
    }

    /**
     * The app's album singletons keep the app context they met first; each test is a new start
     * of the app, as a new process would be.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{com.jaltatia.ipc.cloudstorage.CloudStorageManager.class,
                com.jaltatia.ipc.service.face.FaceRepository.class, com.jaltatia.ipc.service.face.FaceServiceHolder.class,
                com.jaltatia.ipc.service.cloudevent.CloudEventRepository.class, com.jaltatia.ipc.peoplegallery.PeopleGalleryCloud.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
