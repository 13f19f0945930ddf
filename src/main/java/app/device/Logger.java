/*
 * Routes app logging to android.util.Log behind one static switch. Every method checks enabled at
 * call time, so setEnabled(false) silences all levels at once and setEnabled(true) resumes them.
 * Messages pass through safe before logging, so a null message is printed as the text "null".
 */
package app.device;

import android.util.Log;

/**
 * The app's log front: every level goes to android.util.Log under the caller's tag. The short
 * names (d/i/w/e/a) and the long ones (debug/info/warn/error/log...) are the same levels.
 */
public class Logger {

    /**
     * Shared by all callers and threads; it starts true, so logging is on until something turns it
     * off.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static String safe(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, safe(msg));
        }
    }

    /**
     * a is not a separate level: it goes through log, which writes at debug level.
     */
    public static void a(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, safe(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * Log.d appends the throwable's stack trace; unlike the two-argument form, this overload does
     * not delegate to d.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, safe(msg), tr);
        }
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, safe(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, safe(msg));
        }
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, safe(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, safe(msg), tr);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
