/*
 * Static helpers for an Android app, grouped into screen metrics and unit conversion, soft
 * keyboard control, shape and state-list drawables, text spans, time handling in GMT+8, small
 * number and string conversions, package and device identity, launching settings and other apps,
 * network state, and file and asset copying. No instance is made, and the class keeps no state
 * apart from its log tag; the one persisted value is the fallback install id in the "device_utils"
 * preferences. Many public methods are thin aliases that forward to one implementation, so a
 * change to the core method reaches every alias. Failures mostly come back as "", null, -1, 0 or
 * false, often with a log entry, rather than as exceptions.
 */
package app.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device, screen, keyboard, network, time, text-span and file helpers used all over the app.
 */
public class DeviceUtils {

    /**
     * Tag passed with every log entry this class writes.
     */
    private static final String TAG = "DeviceUtils";

    /** How formatDuration shows the hours. */
    public enum TimeFormat {
        /** Always HH:mm:ss. */
        FORMAT_SHOW_HOUR,
        /** HH:mm:ss from one hour on, mm:ss below. */
        FORMAT_SHOW_HOUR_IF_NEED,
        /** Minutes and seconds only; minutes go past 59. */
        FORMAT_NO_HOUR
    }

    // ---------------------------------------------------------------- screen and units

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        // Forwards to the float overload, so both overloads round the same way.
        return dpToPx((float) dp, context);
    }

    public static int spToPx(float sp, Context context) {
        // Scaled pixels also follow the user's font-size setting, so the same number can give more
        // pixels here than in dpToPx.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics from the window manager, and falls back to a copy of
        // the resources' metrics when that service is missing; the result is always a new object
        // that the caller may change.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /** {width, height} of the display in pixels, in the current orientation. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Width and height swap when the device rotates, so index 0 is not always the shorter
        // side.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static boolean isLandscape(Context context) {
        // A null context counts as portrait.
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Landscape judged from the actual display size rather than the configuration. */
    public static boolean isOrientationLandscape(Context context) {
        int[] size = getScreenSize(context);
        // A square display counts as not landscape.
        return size[0] > size[1];
    }

    public static int getStatusBarHeight(Context context) {
        // Read from the platform's own dimension resource; 0 when the platform defines none.
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for a name that is not defined, and the check below turns that
        // into a 0-pixel result instead of a failed resource lookup.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The status bar height as the activity's window sees it, else the system dimension. */
    public static int getActivityStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The top edge of the visible frame is where the status bar ends. It is 0 before the
        // window is laid out or while the bar is hidden, hence the fallback.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top > 0 ? frame.top : getStatusBarHeight(activity);
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up a platform boolean by name; a system that does not define it is judged by its
        // menu key instead.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Without that resource, a device with no hardware menu key is taken to have an on-screen
        // navigation bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /** Vendors whose system settings let the user hide the navigation bar. */
    public static boolean isNavigationBarSettingSupported() {
        // Build.MANUFACTURER may be null and is then read as empty; matching is by substring and
        // ignores case.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor") || brand.contains("xiaomi")
                || brand.contains("vivo") || brand.contains("oppo") || brand.contains("meizu");
    }

    /** Hides the navigation bar while it is shown and the caller wants it hidden, else shows it. */
    public static void updateNavigationBar(Activity activity, boolean navigationBarShown, boolean hide) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so only the two navigation-bar flags change and any other
        // flags on the decor view stay as they are.
        int flags = decorView.getSystemUiVisibility();
        if (navigationBarShown && hide) {
            // Immersive sticky lets a swipe bring the bar back for a moment, after which it hides
            // again on its own.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** A display cutout (notch) on the activity's window. */
    public static boolean hasNotch(Context context) {
        // Display cutouts exist from API 28, and only an Activity has a window whose insets can be
        // read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // Root insets are null until the decor view is attached to a window, so a call made before
        // that always gives false.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout with no bounding rectangles counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /** Huawei's EMUI 3.x, whose status bar needs its own immersive handling. */
    public static boolean isEmui3() {
        String emui = getSystemProperty("ro.build.version.emui");
        // A missing property arrives as null and counts as false; both spellings of the prefix are
        // accepted.
        return emui != null && (emui.startsWith("EmotionUI_3") || emui.startsWith("EmotionUI 3"));
    }

    private static String getSystemProperty(String key) {
        try {
            // The class is not in the public SDK, so it is reached by reflection; any failure,
            // such as the class or method being absent, gives null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class).invoke(null, key);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Translucent status bars (immersive layout) exist from KitKat on. */
    public static boolean isImmersiveDevice(Context context) {
        // Depends only on the API level; the context is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The material ("new") theme is drawn from Lollipop on. */
    public static boolean isNewTheme(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static double distance(PointF a, PointF b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        // Euclidean distance: the points (0,0) and (3,4) give 5.
        return Math.sqrt(dx * dx + dy * dy);
    }

    // ---------------------------------------------------------------- soft keyboard

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // The view takes the focus first, so the input method has a focused view to attach to;
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is passed, so any view in the same window works; a view
            // that is not attached has a null token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputFromView(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** Hides the keyboard from whichever view of the activity has the focus. */
    public static void hideSoftInput(Context context) {
        // Only an Activity can tell which view has the focus, so with any other context this does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When nothing has the focus, the decor view still supplies the window token needed to
            // close the keyboard.
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(context, focus);
    }

    public static void hideAllSoftInput(Context context) {
        hideSoftInput(context);
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The first argument 0 asks for no show flags; HIDE_NOT_ALWAYS lets the toggle close a
            // keyboard that was shown implicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Moves the focus to the given view (off any edit text) and hides the keyboard. */
    public static void focusAndHideKeyboard(View view, Context context) {
        if (view != null) {
            // Making the view focusable in touch mode is what lets requestFocus take the focus
            // away from an edit text, which leaves the keyboard with no editor to serve.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
        // Hides through the given view's window and then again through the activity's current
        // focus, which also covers a null view.
        hideSoftInput(context, view);
        hideSoftInput(context);
    }

    // ---------------------------------------------------------------- drawables

    public static GradientDrawable createRoundDrawable(float radius, int color) {
        // The radius is in pixels and applies to all four corners; the fill is one solid colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createStrokeDrawable(float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // The transparent fill leaves only the outline drawn, so whatever is behind the view shows
        // through.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable createStrokeBackground(float radius, int strokeWidth, int strokeColor) {
        return createStrokeDrawable(radius, strokeWidth, strokeColor);
    }

    /**
     * A state list: pressed, then checked or selected, then disabled, then the normal drawable.
     * Null drawables leave their state out.
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable checked, Drawable disabled, Drawable pressed) {
        // A StateListDrawable shows the first entry whose states all match, so entries go from
        // most to least specific and the stateless normal entry must be last.
        StateListDrawable selector = new StateListDrawable();
        if (pressed != null) {
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (checked != null) {
            // The checked drawable is also registered for the pressed state, so it shows on press
            // when no pressed drawable was given; when one was given, the earlier pressed entry
            // wins.
            selector.addState(new int[]{android.R.attr.state_pressed}, checked);
            selector.addState(new int[]{android.R.attr.state_checked}, checked);
            selector.addState(new int[]{android.R.attr.state_selected}, checked);
        }
        if (disabled != null) {
            // A negative attribute id matches when that state is absent, so this entry applies to
            // a disabled view.
            selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            // An empty state set matches every view, which is why it is added last.
            selector.addState(new int[]{}, normal);
        }
        return selector;
    }

    /** A state list: pressed, selected and selected-pressed over normal. */
    public static StateListDrawable createSelectorDrawable(Drawable normal, Drawable pressed, Drawable selected, Drawable selectedPressed) {
        StateListDrawable selector = new StateListDrawable();
        if (selectedPressed != null) {
            // Selected-and-pressed must come before the selected-only and pressed-only entries,
            // because either of those would otherwise match first.
            selector.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, selectedPressed);
        }
        if (selected != null) {
            selector.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (pressed != null) {
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (normal != null) {
            selector.addState(new int[]{}, normal);
        }
        return selector;
    }

    // ---------------------------------------------------------------- text spans

    /**
     * Colours each occurrence of highlight inside content. When base is given (an earlier result
     * over the same text) the span is added to it, so several highlights add up.
     */
    public static SpannableString getHighlightText(Context context, String content, String highlight, int colorRes, SpannableString base) {
        // Spans are placed at positions found in content, so a base must hold the same text; a
        // null content with no base gives an empty string.
        SpannableString result = base != null ? base : new SpannableString(content == null ? "" : content);
        // An empty highlight must be stopped here: indexOf would find it at the same index again
        // and again, and the search would never advance.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(highlight)) {
            return result;
        }
        // colorRes is a colour resource id resolved through the context's resources, not a colour
        // value.
        int color = context.getResources().getColor(colorRes);
        int start = content.indexOf(highlight);
        while (start >= 0) {
            result.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the end of this match, so matches never overlap:
            // highlighting "aa" in "aaa" colours only indexes 0 and 1.
            start = content.indexOf(highlight, start + highlight.length());
        }
        return result;
    }

    public static SpannableString highlightText(Context context, String content, String highlight, int colorRes, SpannableString base) {
        return getHighlightText(context, content, highlight, colorRes, base);
    }

    /** The content string resource with the highlight string resource coloured in it. */
    public static SpannableString highlightText(int contentRes, int highlightRes, Context context, int colorRes, SpannableString base) {
        // The highlight string is the format argument of the content resource, so the content
        // holds a placeholder such as %1$s where the highlight is put in.
        String highlight = context.getString(highlightRes);
        String content = context.getString(contentRes, highlight);
        return getHighlightText(context, content, highlight, colorRes, base);
    }

    public static SpannableString buildHighlightText(Context context, String content, String highlight, int colorRes, SpannableString base) {
        return getHighlightText(context, content, highlight, colorRes, base);
    }

    public static SpannableString buildHighlightedSpannable(int contentRes, int highlightRes, Context context, int colorRes, SpannableString base) {
        return highlightText(contentRes, highlightRes, context, colorRes, base);
    }

    /** The content string resource with the click string resource in it made clickable and coloured. */
    public static SpannableString setClickableSpan(ClickableSpan clickableSpan, int contentRes, int clickRes, Context context, int colorRes, SpannableString base) {
        String click = context.getString(clickRes);
        String content = context.getString(contentRes, click);
        // The colour goes on every occurrence of the click text, but the clickable span below goes
        // only on the first one.
        SpannableString result = getHighlightText(context, content, click, colorRes, base);
        int start = content.indexOf(click);
        // A null clickable span leaves the text coloured but not clickable; a TextView also needs
        // a link movement method before clicks reach the span.
        if (start >= 0 && clickableSpan != null) {
            result.setSpan(clickableSpan, start, start + click.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The content string resource with the bold string resource set in bold. */
    public static SpannableString setBoldSpan(int contentRes, int boldRes, Context context) {
        String bold = context.getString(boldRes);
        String content = context.getString(contentRes, bold);
        SpannableString result = new SpannableString(content);
        int start = content.indexOf(bold);
        // An empty bold string would give a zero-length exclusive span, which SpannableString
        // rejects, so it is skipped.
        if (start >= 0 && bold.length() > 0) {
            result.setSpan(new StyleSpan(Typeface.BOLD), start, start + bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static SpannableString underlineText(String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        result.setSpan(new UnderlineSpan(), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Turns half-width punctuation and spaces into their full-width forms, so a TextView mixing
     * Chinese and Latin text wraps its lines evenly.
     */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // A space becomes U+3000, the ideographic full-width space.
            if (c == ' ') {
                chars[i] = '\u3000';
            } else if (c > 32 && c < 127 && !Character.isLetterOrDigit(c)) {
                chars[i] = (char) (c + 65248);
            }
        }
        return new String(chars);
    }

    // ---------------------------------------------------------------- time

    /**
     * Millisecond time of 00:00 on the given day in China time (GMT+8), the zone the app's day
     * boundaries use; month is 0-based, and out-of-range months and days roll over.
     */
    public static long getTimeMillis(int year, int month, int day) {
        // A fixed GMT+8 zone is used instead of the phone's default, so the same arguments give
        // the same instant on every device.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
        // clear() resets every field, milliseconds included, which set() below leaves alone;
        // without it the result would carry the current millisecond.
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Millisecond time of the last millisecond of the given day in China time (month 0-based). */
    public static long getDayEndMillis(int year, int month, int day) {
        // day + 1 rolls over at the end of a month or year, so the end of a month's last day is
        // midnight on the next month's first day minus 1 ms.
        return getTimeMillis(year, month, day + 1) - 1;
    }

    /** 00:00 of the day the time falls on, in China time (GMT+8), whatever the phone's zone. */
    public static Calendar toGmt8DayCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
        // The instant is read in GMT+8, so the day chosen is the GMT+8 day: an instant at 20:00
        // UTC already lands on the following day here.
        calendar.setTimeInMillis(timeMillis);
        // The returned calendar keeps GMT+8 as its zone, so fields a caller reads from it are
        // GMT+8 values.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static String formatDate(DateFormat format, long timeMillis) {
        // The caller's DateFormat decides the pattern and the zone; a DateFormat shared between
        // threads needs outside locking, since the class is not synchronized.
        return format.format(new Date(timeMillis));
    }

    public static String formatTime(DateFormat format, long timeMillis) {
        return formatDate(format, timeMillis);
    }

    /** Parses the text with the format; -1 when it does not parse. */
    public static long parseDate(DateFormat format, String text) {
        try {
            // DateFormat.parse(String) reads from the start of the text and may leave trailing
            // text unread; a failure throws ParseException, which is logged and turned into -1.
            Date date = format.parse(text);
            return date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            Logger.error(TAG, "parseDate: " + text, e);
            return -1;
        }
    }

    public static String formatDuration(long seconds) {
        return formatDuration(seconds, TimeFormat.FORMAT_SHOW_HOUR_IF_NEED);
    }

    public static String formatDuration(long seconds, TimeFormat format) {
        // Negative input is shown as zero.
        if (seconds < 0) {
            seconds = 0;
        }
        // Worked example, 3725 s: hours is 1, minutes is 2 and secs is 5.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // With FORMAT_SHOW_HOUR_IF_NEED, 3725 s gives 01:02:05 and 125 s gives 02:05; hours have
        // no cap, so 90000 s gives 25:00:00.
        if (format == TimeFormat.FORMAT_SHOW_HOUR || (format == TimeFormat.FORMAT_SHOW_HOUR_IF_NEED && hours > 0)) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        // This branch uses the total minutes, so FORMAT_NO_HOUR shows 3725 s as 62:05; %02d only
        // pads and never cuts digits off.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, secs);
    }

    // ---------------------------------------------------------------- numbers and strings

    public static boolean isNumeric(String text) {
        // Null and empty text are not numeric.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits; signs, spaces and decimal points
            // fail, so "-1" and "1.5" give false.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int[] toIntArray(List<Integer> list) {
        if (list == null) {
            // A null list gives an empty array, not null.
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            Integer value = list.get(i);
            // Null elements become 0, so a 0 in the result cannot be told apart from a missing
            // value.
            result[i] = value == null ? 0 : value;
        }
        return result;
    }

    public static long[] toLongArray(List<Long> list) {
        if (list == null) {
            // Same rules as toIntArray: a null list gives an empty array, and null elements become
            // 0.
            return new long[0];
        }
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            Long value = list.get(i);
            result[i] = value == null ? 0 : value;
        }
        return result;
    }

    /** The parts joined with "_", e.g. a preference key built from an id and a channel. */
    public static String joinPath(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append('_');
            }
            // Each part goes through StringBuilder.append(Object), so a null part shows up as
            // "null"; joinPath(12, "a") gives "12_a".
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /** Strips a file:// scheme, so a file URI string becomes a plain path. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /** The MD5 of the text as 32 lower-case hex digits, e.g. a cache key for a path. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null is hashed as empty text; the UTF-8 bytes are digested, so the same text gives
            // the same key on every device.
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0-255 before formatting, so each
                // byte gives exactly two hex digits.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The hex parts of e.g. a MAC address ("aa:bb:...") read as one number; -1 when malformed. */
    public static long parseHexParts(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            // Separators are removed and the rest is read as one base-16 number: "0a:1b" with ":"
            // gives 0x0a1b = 2587. A non-hex character, or a value that needs more than 63 bits,
            // throws and gives -1.
            return Long.parseLong(text.replace(separator, ""), 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The low 48 bits as six hex bytes joined by the separator, e.g. "aa:bb:cc:dd:ee:ff". */
    public static String formatMacAddress(long mac, String separator) {
        StringBuilder builder = new StringBuilder();
        // Bytes go out from bits 40-47 down to the lowest byte, and bits above 47 are ignored, so
        // formatMacAddress(2587, ":") gives "00:00:00:00:0a:1b", the inverse of parseHexParts.
        for (int i = 5; i >= 0; i--) {
            builder.append(String.format(Locale.US, "%02x", (mac >> (i * 8)) & 0xff));
            if (i > 0) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /** A size in bytes as B, K, M or G with one decimal. */
    public static String formatBytes(long bytes) {
        // The thresholds are powers of 1024: 1536 gives "1.5K", 1023 gives "1023B" with no
        // decimal, and anything from 1024 M on is shown in G.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024f * 1024f));
    }

    // ---------------------------------------------------------------- app and system

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersionCode(Context context) {
        // Forwards with the app's own package name.
        return getAppVersionCode(context, context.getPackageName());
    }

    /** The version code of an installed package, 0 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; only the version fields are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package may declare no version name, and both that case and a failed lookup give
            // an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The lookup is made only for its exception: if no exception is thrown, the package
            // counts as installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE reflects whether the installed build is debuggable, not whether a
        // debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID is read from secure settings, and a null value is returned as an empty
        // string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A stable id for this install: the telephony id when READ_PHONE_STATE is granted and the
     * system still gives it, else ANDROID_ID, else a random UUID kept in preferences.
     */
    public static String getDeviceUniqueId(Context context, boolean hasPhonePermission) {
        String id = null;
        if (hasPhonePermission) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // getDeviceId is tried only when the caller says READ_PHONE_STATE is granted;
                    // if the system still refuses, the SecurityException falls through to the next
                    // source.
                    id = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                id = null;
            }
        }
        // An empty telephony id is treated like a missing one, and ANDROID_ID is tried next.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            // The last fallback is a random UUID made once and kept in private preferences, so
            // later calls return the same value until the app's data is cleared.
            SharedPreferences prefs = context.getSharedPreferences("device_utils", Context.MODE_PRIVATE);
            id = prefs.getString("device_unique_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the value, so a call straight after sees it.
                prefs.edit().putString("device_unique_id", id).apply();
            }
        }
        return id;
    }

    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a refused permission both end in an empty string.
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- settings and other apps

    private static void startActivity(Context context, Intent intent) {
        // A non-Activity context has no task to start into, so NEW_TASK is added; starting an
        // activity from such a context without it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no activity for " + intent.getAction());
        }
    }

    public static void openWifiSettings(Context context) {
        // The settings openers build an intent and go through startActivity, so they all add
        // NEW_TASK from non-activity contexts and only log a missing screen.
        startActivity(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openLocationSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startActivity(context, intent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // The per-app notification screen exists from API 26; older systems fall back to the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        startActivity(context, intent);
    }

    public static void openWeChat(Context context) {
        // Returns null when the named package is not installed or has no launcher activity, and
        // then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /** Shares the bitmap as an image to the given app component. */
    public static void shareImage(Activity activity, Bitmap bitmap, ComponentName componentName) {
        // The bitmap is first stored in the media store, which returns a content URI string that
        // other apps can read, or null on failure; the image stays in the gallery after sharing.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        if (url == null) {
            Logger.error(TAG, "shareImage: bitmap not stored");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        // Without a component, the system lets the user pick the receiving app.
        if (componentName != null) {
            intent.setComponent(componentName);
        }
        startActivity(activity, intent);
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Both isAvailable and isConnected must hold, which is stricter than isNetworkConnected.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** The active network is a connected Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the active network's type is checked against TYPE_WIFI.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The connected Wi-Fi is on the 5 GHz band. */
    public static boolean isWifi5GHz(Context context) {
        WifiManager wm = getWifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // getFrequency is in MHz; the open range from 4900 to 5900 is taken as the 5 GHz band, so
        // 2.4 GHz channels fall outside it.
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    /**
     * "wifi", "2G", "3G", "4G", "5G", "none" or "unknown"; with detailed set, a mobile type is
     * followed by its subtype name, e.g. "4G(LTE)".
     */
    public static String getNetworkType(Context context, boolean detailed) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network, or one that is not connected, gives "none" before any type is read.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Ethernet, Bluetooth and any other non-mobile type give "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        String type;
        // Radio subtypes are grouped by generation; any subtype not listed here falls to
        // "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                type = "5G";
                break;
            default:
                type = "unknown";
        }
        // The subtype name is appended for "unknown" mobile subtypes too.
        return detailed ? type + "(" + info.getSubtypeName() + ")" : type;
    }

    private static WifiManager getWifiManager(Context context) {
        // The application context is used, so the manager holds no reference to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID of the connected Wi-Fi without quotes, "" when there is none. */
    public static String getWifiSsid(Context context) {
        WifiManager wm = getWifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // The system reports "<unknown ssid>" when the name is not available, for example without
        // location permission, and that is returned as empty.
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        // The system wraps names it can decode in double quotes; they are removed only when both
        // ends have one, so an unquoted name passes through unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The BSSID (access point MAC) of the connected Wi-Fi, "" when there is none. */
    public static String getWifiBssid(Context context) {
        WifiManager wm = getWifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    private static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /** The phone's IPv4 address on Wi-Fi, null when Wi-Fi has none. */
    public static String getWifiIpAddress(Context context) {
        WifiManager wm = getWifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // An address of 0 means Wi-Fi has no IPv4 address yet.
        if (info == null || info.getIpAddress() == 0) {
            return null;
        }
        return intToIp(info.getIpAddress());
    }

    /** The netmask the Wi-Fi DHCP server gave, "" when there is none. */
    public static String getNetmask(Context context) {
        WifiManager wm = getWifiManager(context);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        // A zero netmask means no DHCP lease and gives an empty string; the octets follow the same
        // byte order as intToIp.
        if (dhcp == null || dhcp.netmask == 0) {
            return "";
        }
        return intToIp(dhcp.netmask);
    }

    /** The first non-loopback IPv4 address of any interface, "" when there is none. */
    public static String getIpAddressWhenLoggedIn(Context context) {
        try {
            // Interfaces come in the order the system lists them, so with several networks up the
            // first match may be on any of them; IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getIpAddressWhenLoggedIn", e);
        }
        return "";
    }

    /** Without an account only the local (Wi-Fi) address is used, "" when there is none. */
    public static String getIpAddressWhenLoggedOut(Context context) {
        String ip = getWifiIpAddress(context);
        // A null from getWifiIpAddress becomes an empty string here.
        return ip == null ? "" : ip;
    }

    /** Looks the host name up; null when it does not resolve. Must not run on the main thread. */
    public static String resolveHostAddress(String host) {
        try {
            // Returns the first address the resolver gives; a blocking lookup on the main thread
            // throws, and that is caught and reported as null.
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            Logger.error(TAG, "resolveHostAddress: " + host, e);
            return null;
        }
    }

    // ---------------------------------------------------------------- files

    /** The app's external cache directory, or the internal one when there is no external. */
    public static File getCacheDirectory(Context context) {
        // The external cache directory is null when shared storage is not mounted.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // File.delete cannot remove a directory that is not empty, so the children are deleted
            // first; listFiles gives null on an I/O error.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // The result only says whether this top file was deleted; if a child could not be deleted,
        // the directory stays non-empty and its own delete fails.
        return file.delete();
    }

    private static boolean copyStream(InputStream in, File dest) {
        File parent = dest.getParentFile();
        // Missing parent directories are created first; an existing destination file is
        // overwritten.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger.error(TAG, "cannot create " + parent);
            return false;
        }
        // Once here, the input stream is closed along with the output, whether the copy succeeds
        // or fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "copy to " + dest + " failed", e);
            return false;
        }
    }

    /**
     * Copies the asset (looked for under assets/subDir, then at the assets root) to
     * destRoot/subDir/destName.
     */
    public static boolean copyAsset(Context context, String assetName, String destName, String subDir, String destRoot) {
        AssetManager assets = context.getAssets();
        InputStream in;
        // The copy under subDir is preferred; if it cannot be opened for any reason, the asset of
        // the same name at the assets root is tried.
        try {
            in = assets.open(subDir + "/" + assetName);
        } catch (IOException e) {
            try {
                in = assets.open(assetName);
            } catch (IOException e2) {
                Logger.error(TAG, "no asset " + assetName);
                return false;
            }
        }
        // The destination is under subDir even when the asset came from the assets root.
        return copyStream(in, new File(destRoot + File.separator + subDir, destName));
    }

    /** Copies each file of assets/assetDir whose name ends with suffix to destRoot/assetDir, once. */
    public static void copyAssetsDir(Context context, String assetDir, String suffix, String destRoot) {
        String[] names;
        try {
            // list gives the names of the files and subdirectories directly inside assetDir.
            names = context.getAssets().list(assetDir);
        } catch (IOException e) {
            Logger.error(TAG, "cannot list assets/" + assetDir, e);
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            // A null suffix copies every entry.
            if (suffix != null && !name.endsWith(suffix)) {
                continue;
            }
            File dest = new File(destRoot + File.separator + assetDir, name);
            // Files that already exist are skipped, so a changed asset never replaces an earlier
            // copy.
            if (dest.exists()) {
                continue;
            }
            try {
                // copyStream takes over the opened stream and closes it.
                copyStream(context.getAssets().open(assetDir + "/" + name), dest);
            } catch (IOException e) {
                Logger.error(TAG, "cannot open asset " + name, e);
            }
        }
    }

    /**
     * Writes the bitmap to dir/fileName (PNG for a .png name, else JPEG at the given quality) and,
     * when notifyGallery is set, asks the media scanner to add the new file to the gallery.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, int quality, File dir, String fileName, boolean notifyGallery) {
        if (bitmap == null) {
            return false;
        }
        // The directory is created, with its parents, when it is missing.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error(TAG, "cannot create " + dir);
            return false;
        }
        File file = new File(dir, fileName);
        // Only a .png name, in any case, gives PNG, which is lossless and ignores quality; every
        // other name is written as JPEG with quality 0-100.
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Logger.error(TAG, "saveBitmap " + file + " failed", e);
            return false;
        }
        if (notifyGallery) {
            // The scanner broadcast asks the gallery to index the file; without it the image may
            // not appear until the next scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        // true means the file was written; the scanner's own work is not awaited.
        return true;
    }

    /** Draws the view into a bitmap of its size and saves it as saveBitmap does. */
    public static boolean saveViewAsImage(View view, Context context, int quality, File dir, String fileName, boolean notifyGallery) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not laid out yet has zero size, which createBitmap rejects, so this
        // returns false first.
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw renders the view and its children, as they are now, into the bitmap.
        view.draw(new Canvas(bitmap));
        return saveBitmap(context, bitmap, quality, dir, fileName, notifyGallery);
    }
}
