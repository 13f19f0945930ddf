/*
 * Applies one setting across the views passed as arguments, skipping any null: visibility, enabled
 * state, click listener, text, color, image, background, progress or animation. Each property has
 * one method holding the loop and the checks. The other names for it only delegate, so a change in
 * behaviour belongs in that first method. The helpers keep no state and act on the calling thread,
 * so view calls still have to be made on the UI thread.
 */
package app.device;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Null-tolerant helpers that apply one setting to one or more views: a null view is skipped.
 */
public class ViewUtils {

    /**
     * visibility is passed on unchecked, so it should be View.VISIBLE, INVISIBLE or GONE. A null
     * array returns at once, and a call with no views gets an empty array and does nothing.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setViewsVisibility(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    public static void setVisibilities(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    public static void setVisibilityForViews(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    /** true shows the views, false hides them (GONE). */
    public static void setVisible(boolean visible, View... views) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setEnabled(boolean enabled, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public static void setViewsEnabled(boolean enabled, View... views) {
        setEnabled(enabled, views);
    }

    /**
     * The same listener instance is set on every view, so it must tell the views apart, for
     * example by View.getId(); a null listener is passed on as is.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setClickListener(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setViewsOnClickListener(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setOnClickListenerAll(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setViewText(TextView textView, CharSequence text) {
        setText(textView, text);
    }

    public static void setTextValue(TextView textView, CharSequence text) {
        setText(textView, text);
    }

    /**
     * color is a packed ARGB int, such as 0xFFFF0000 for opaque red, not a color resource id.
     */
    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * resId is a drawable resource id; only the view is null-checked, not the id.
     */
    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setImageRes(ImageView imageView, int resId) {
        setImageResource(imageView, resId);
    }

    public static void setImageSource(ImageView imageView, int resId) {
        setImageResource(imageView, resId);
    }

    public static void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setDrawableResource(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setProgress(ProgressBar progressBar, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * A null animation skips everything; otherwise every view runs the one shared Animation
     * instance, so they share its timing.
     */
    public static void startAnimation(Animation animation, View... views) {
        if (views == null || animation == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    public static void startAnimator(Animator animator) {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Each animator goes through startAnimator, which skips null entries.
     */
    public static void startAnimators(Animator... animators) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            startAnimator(animator);
        }
    }

    /** Cancels each running animator; null entries are skipped. */
    public static void cancelAnimators(Animator... animators) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }
}
