// Stands in for com.gyf.barlibrary (ImmersionBar 2.x), which no registry serves: the chained
// status/navigation bar styling the screens call, applied to the window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private BarParams barParams = new BarParams();

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public static ImmersionBar with(DialogFragment fragment, Dialog dialog) {
        return new ImmersionBar(fragment.requireActivity(), dialog.getWindow());
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar reset() {
        barParams = new BarParams();
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        barParams.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        barParams.navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        barParams.statusBarColor = Color.TRANSPARENT;
        barParams.drawUnderStatusBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        barParams.darkFont = darkFont;
        return this;
    }

    /** The alpha tints the bar where dark icons are not supported; only the font is applied here. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        // The colour is ignored in this stub, so Flyme keeps its own status bar font colour.
        // ImmersionBar applies this colour on Flyme.
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        barParams.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        barParams.barHide = barHide;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        barParams.fits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return keyboardEnable(enable, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        barParams.keyboardMode = enable ? keyboardMode : -1;
        return this;
    }

    /** A view that takes the place (and colour) of the status bar at the top of the layout. */
    public ImmersionBar statusBarView(View view) {
        barParams.statusBarView = view;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        return statusBarView(activity.findViewById(viewId));
    }

    /** Applies everything set so far to the window. */
    public void init() {
        if (window == null) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (barParams.drawUnderStatusBar || barParams.statusBarView != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (barParams.darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barParams.barHide == BarHide.FLAG_HIDE_STATUS_BAR || barParams.barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (barParams.barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barParams.barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barParams.statusBarColor);
        if (barParams.navigationBarColor != null) {
            window.setNavigationBarColor(barParams.navigationBarColor);
        }
        if (barParams.fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (barParams.keyboardMode != -1) {
            window.setSoftInputMode(barParams.keyboardMode);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(barParams.fits);
        }
        if (barParams.statusBarView != null) {
            ViewGroup.LayoutParams params = barParams.statusBarView.getLayoutParams();
            if (params != null) {
                params.height = statusBarHeight();
                barParams.statusBarView.setLayoutParams(params);
            }
            barParams.statusBarView.setBackgroundColor(barParams.statusBarColor);
        }
    }

    public void destroy() {
        barParams = new BarParams();
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
