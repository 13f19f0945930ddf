/*
 * Turns one crash into a text report and then lets the crash continue. A caller sets the crashing
 * thread and throwable, optionally adds extra text, and then calls report. report gathers ordered
 * key/value fields, writes those the ReportFieldFilter allows to a timestamped file, and passes
 * that file to both callbacks. Finally it forwards a Java throwable to the previous default
 * handler, or kills the process. The thread, throwable and extra info are plain mutable fields:
 * they must be set before report, and nothing guards them against use from several threads.
 */
package com.jaltatia.tpcrashreport.collector;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.tpcrashreport.exceptionhandler.CrashFileCallback;
import com.jaltatia.tpcrashreport.exceptionhandler.CrashFileMessageCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Collects a crash into a report file under the app's files directory (crash/), leaving out the
 * fields the filter blocks, and hands the file to the callback. A Java crash is then passed on
 * to the handler that was the default before.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    /**
     * These names are both the keys written at the start of each report line and the names a
     * ReportFieldFilter blocks.
     */
    public static final String FIELD_TIME = "time";
    public static final String FIELD_APP_VERSION = "app_version";
    public static final String FIELD_DEVICE = "device";
    public static final String FIELD_OS_VERSION = "os_version";
    public static final String FIELD_THREAD = "thread";
    public static final String FIELD_STACK_TRACE = "stack_trace";
    public static final String FIELD_EXTRA_INFO = "extra_info";

    private final Application mApplication;
    @Nullable
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final ReportFieldFilter mFieldFilter;
    @Nullable
    private final CrashFileCallback mFileCallback;
    /**
     * Starts the report file name, so reports of different crash types can be told apart within
     * the same directory.
     */
    private final String mCrashType;
    @Nullable
    private final CrashFileMessageCallback mFileMessageCallback;

    private Thread mCrashThread;
    private Throwable mThrowable;
    private String mExtraInfo;

    public CrashReporter(@NonNull Application application, @Nullable Thread.UncaughtExceptionHandler defaultHandler,
                         ReportFieldFilter fieldFilter, @Nullable CrashFileCallback fileCallback,
                         String crashType, @Nullable CrashFileMessageCallback fileMessageCallback) {
        this.mApplication = application;
        this.mDefaultHandler = defaultHandler;
        // A null filter becomes an empty one that blocks no field, so writeReport can call it
        // without a check.
        this.mFieldFilter = fieldFilter == null ? new ReportFieldFilter() : fieldFilter;
        this.mFileCallback = fileCallback;
        this.mCrashType = crashType;
        this.mFileMessageCallback = fileMessageCallback;
    }

    /**
     * A null throwable gives a report without a stack trace, and report then forwards nothing, so
     * the process keeps running.
     */
    public void setCrashInfo(@Nullable Thread thread, @Nullable Throwable throwable) {
        this.mCrashThread = thread;
        this.mThrowable = throwable;
    }

    public void setExtraInfo(String extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    /**
     * Writes the report and hands it on; a Java crash then goes to the earlier default handler.
     */
    public void report() {
        File file = null;
        // An IOException is only logged. The callbacks are then skipped because there is no file,
        // but the crash is still forwarded below.
        try {
            file = writeReport(collectFields());
        } catch (IOException e) {
            Log.e(TAG, "writing the crash report failed", e);
        }
        if (file != null) {
            if (mFileCallback != null) {
                mFileCallback.onCrashFile(file);
            }
            if (mFileMessageCallback != null) {
                mFileMessageCallback.onCrashFileWithMessage(file, mExtraInfo);
            }
        }
        // Forwarding comes last because the default handler or killProcess may end the process,
        // and nothing after it would run.
        if (mThrowable != null) {
            forwardUncaught(mCrashThread, mThrowable);
        }
    }

    /**
     * Passes the crash to the earlier default handler, or ends the process when there is none.
     */
    public void forwardUncaught(Thread thread, Throwable throwable) {
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            // killProcess on the own pid ends the process. System.exit with status 10 is reached
            // only if it returns.
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    private Map<String, String> collectFields() {
        // LinkedHashMap keeps insertion order, so every report lists time, app version, device, OS
        // version and thread first. The stack trace and extra info follow when present.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(FIELD_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        fields.put(FIELD_APP_VERSION, getAppVersion());
        fields.put(FIELD_DEVICE, Build.MANUFACTURER + " " + Build.MODEL);
        // Gives the release name followed by the SDK level in parentheses.
        fields.put(FIELD_OS_VERSION, Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        // A missing thread gives an empty value, so the thread line is still written.
        fields.put(FIELD_THREAD, mCrashThread == null ? "" : mCrashThread.getName());
        if (mThrowable != null) {
            StringWriter writer = new StringWriter();
            mThrowable.printStackTrace(new PrintWriter(writer));
            fields.put(FIELD_STACK_TRACE, writer.toString());
        }
        if (mExtraInfo != null) {
            fields.put(FIELD_EXTRA_INFO, mExtraInfo);
        }
        return fields;
    }

    private String getAppVersion() {
        try {
            PackageInfo info = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0);
            // Gives the version as "name (code)". An unknown package gives an empty string rather
            // than failing the whole report.
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private File writeReport(Map<String, String> fields) throws IOException {
        File dir = new File(mApplication.getFilesDir(), "crash");
        // mkdirs is tried only when the directory is missing. If it fails, the IOException ends up
        // logged by report.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name pattern is type_yyyyMMdd_HHmmss_SSS.txt. Two reports of one type in the same
        // millisecond get the same name, and the second replaces the first because
        // FileOutputStream opens without append.
        String name = mCrashType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        // Try-with-resources closes the writer, which flushes the text before the file is returned
        // to the callbacks.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Blocked fields are dropped here, at write time, so collectFields always gathers
                // the full set.
                if (mFieldFilter.isBlocked(field.getKey())) {
                    continue;
                }
                writer.write(field.getKey());
                writer.write(": ");
                // Multi-line values such as the stack trace run over several lines after their
                // key; no escaping is done.
                writer.write(field.getValue());
                writer.write('\n');
            }
        }
        return file;
    }
}
