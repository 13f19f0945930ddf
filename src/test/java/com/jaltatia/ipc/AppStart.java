/*
 * Starts the app the way a phone does and moves between its screens for the tests. launch grants
 * permissions and opens the launcher activity, follow keeps opening whatever the app starts next,
 * back returns to a covered screen, and screenshot draws a screen into a PNG. Every activity is
 * built through Robolectric's controllers, and the main looper is run after each step so queued
 * work and newly started activities are seen. The helpers share no state of their own, so callers
 * go in a person's order: launch, acceptAgreement, then follow.
 */
package com.jaltatia.ipc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;



import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fast.ipc.R;

import discoverservice.DiscoverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/**
 * The app's start, run in Robolectric from the manifest: the launcher's intent opens the launcher
 * activity, and this class does the host's part: it grants the permissions the manifest asks for
 * (as at install), runs the main thread's queue and opens each activity the app starts; on a first
 * start it also accepts the user agreement, the one tap a person makes. Run alone by the README's
 * start command, it prints the screen reached and writes its PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The launcher activity's class name, kept as text and loaded by open through Class.forName.
     */
    static final String LAUNCHER = "com.jaltatia.ipc.ui.main.AppBootActivity";

    /**
     * Opens the launcher activity as the home screen does; the Discover service's local
     * replacement is started first, as the service is there before the app.
     */
    public static Activity launch() throws Exception {
        DiscoverService.start();
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest lists, so runtime permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LAUNCHER);
        return open(intent);
    }

    /** Runs the main thread for a while, then opens the activity the app started last, if any. */
    public static Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most ten hops of three seconds each, so a chain of screens that keeps starting others
        // stops after about thirty seconds of looper time.
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // An activity started from the application context is recorded on the application,
                // not on the activity.
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component, such as an implicit one, is not opened and ends the
            // walk on the current screen.
            if (next == null || next.getComponent() == null) {
                return current;
            }
            current = open(next);
        }
        return current;
    }

    /**
     * Presses the phone's back key on the screen on top, unless it has closed itself; once it has
     * finished, the host brings back the screen underneath as a phone does: that screen, paused
     * and stopped while covered, is restarted and started, gets the top screen's result if it
     * started that one for a result (its fragment does, if the fragment started it), and is
     * resumed. Returns the screen shown.
     */
    public static Activity back(Activity top, Activity under) {
        if (!top.isFinishing()) {
            top.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!top.isFinishing()) {
            return top;
        }
        // Reads the controller Robolectric keeps for the covered activity from a private field; it
        // drives that activity's lifecycle back to resumed.
        ActivityController<?> covered = ReflectionHelpers.getField(shadowOf(under), "controller");
        covered.pause().stop().restart().start();
        Map<Intent.FilterComparison, ?> requests = ReflectionHelpers.getField(
                shadowOf(InstrumentationRegistry.getInstrumentation()), "intentRequestCodeMap");
        Object request = requests.get(new Intent.FilterComparison(top.getIntent()));
        // A request code of 0 or more means the screen was started for a result; startActivity
        // records -1, so no result is delivered in that case.
        if (request != null && ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
            shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        // The screen is resumed only after the result, matching a phone, which calls
        // onActivityResult before onResume.
        covered.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return under;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so the views are
        // laid out before the first tap.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0, which createBitmap rejects, so a 1080 by 1920
        // bitmap is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * On a first start the boot screen waits on the user agreement dialog; this presses its agree
     * button, as the person at the screen does. Returns false when no agreement is shown.
     */
    public static boolean acceptAgreement(Activity boot) {
        Fragment dialog = ((FragmentActivity) boot).getSupportFragmentManager()
                .findFragmentByTag("AppBootActivity");
        // No fragment means no agreement was asked for; a fragment without a view is not shown yet
        // and cannot be tapped.
        if (dialog == null || dialog.getView() == null) {
            return false;
        }
        tap(dialog.getView().findViewById(R.id.dialog_select_confirm_tv));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void start() throws Exception {
        Activity boot = launch();
        acceptAgreement(boot);
        Activity screen = follow(boot);
        File png = screenshot(screen, "start-screen.png");
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
