/*
 * Every public method builds a fresh TranslateAnimation through slide. slide measures offsets as
 * fractions of the view's own size, lasts DURATION milliseconds and decelerates toward the end.
 * The in and out methods come in mirrored pairs, so each out animation ends where its in animation
 * starts.
 */
package base.lib.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for panels: the fish-eye tab layout (from the bottom in portrait, from the
 * right side in landscape) and the date picker (dropping from the top).
 */
public class AnimationHelper {

    private static final long DURATION = 300;

    /**
     * With RELATIVE_TO_SELF, 1f is one full width or height: fromY 1f on a view 200 px tall starts
     * it 200 px below its place.
     */
    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /** Portrait: the layout slides up from the bottom. */
    public static Animation getFishLayoutInAnimation(Context context) {
        return slide(0f, 0f, 1f, 0f);
    }

    /** Portrait: the layout slides down out of sight. */
    public static Animation getFishLayoutOutAnimation(Context context) {
        // fillAfter is not set, so once this ends the view is drawn at its layout position again
        // unless it is hidden.
        return slide(0f, 0f, 0f, 1f);
    }

    /** Landscape: the layout slides in from the right; fillAfter keeps its end position. */
    public static Animation getFishLayoutInAnimation(Context context, boolean fillAfter) {
        Animation animation = slide(1f, 0f, 0f, 0f);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /** Landscape: the layout slides out to the right; fillAfter keeps its end position. */
    public static Animation getFishLayoutOutAnimation(Context context, boolean fillAfter) {
        Animation animation = slide(0f, 1f, 0f, 0f);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /** The date picker drops in from above. */
    public static Animation createSlideInAnimation(Context context) {
        // -1f starts one full height above, so the picker appears to drop from the top edge.
        return slide(0f, 0f, -1f, 0f);
    }

    /** The date picker goes back up. */
    public static Animation createSlideOutAnimation(Context context) {
        return slide(0f, 0f, 0f, -1f);
    }
}
