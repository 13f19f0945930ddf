/*
 * Shared steps for the Discover tests. openDiscoverTab starts the app with no one logged in and
 * returns the main activity on the Discover tab. waitFor, texts and tap are used together: a test
 * waits until texts returns the strings the service should fill in, then taps one of them. The
 * real sleeps in waitFor give the service's threads time to answer, while idleFor advances the
 * main looper so the posted results get delivered. texts lays out and draws the tree before
 * reading it, so lists have their bound children to search.
 */
package com.jaltatia.tpdiscover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the Discover tests: reaching the tab, waiting for the service's answers, reading a screen. */
final class DiscoverSteps {

    /**
     * A holder of static steps only; it is never instantiated.
     */
    private DiscoverSteps() {
    }

    /** From the app's start (nobody logged in): the main tabs, then the Discover tab. */
    static Activity openDiscoverTab() throws Exception {
        Activity boot = AppStart.launch();
        AppStart.acceptAgreement(boot);
        Activity main = AppStart.follow(boot);
        Steps.tap(main.findViewById(R.id.main_activity_tab_discover_layout));
        // Idling runs the work the tab switch posted before the tab is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main thread while the service answers, until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 500 rounds of 20 ms real sleep, about 10 s. Each round also advances
        // the main looper by 50 ms so delayed posts fire, and the loop stops early once the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A condition that is still false after the last round fails the test with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of the shown TextViews under a view, laid out and drawn first as the screen does. */
    static List<String> texts(View root) {
        // An exact 1080×1920 size makes RecyclerViews lay out their rows, and the draw runs any
        // draw-time work before the tree is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Taps the shown text, as a person taps the row or card that holds it. */
    static void tap(View root, String text) {
        // Laying out first makes sure freshly bound rows exist before the text is looked up.
        texts(root);
        View view = find(root, text);
        assertTrue("no " + text + " on the screen", view != null);
        // The tap climbs to the nearest ancestor with a click listener; if there is none, it stops
        // at the top View and taps that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Steps.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden copies of a text are never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, so the first matching TextView in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the list keeps depth-first order, which the equals check in
        // DiscoverTest depends on.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
