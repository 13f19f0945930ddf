package com.jaltatia.tpcrashreport.exceptionhandler;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jaltatia.tpcrashreport.collector.CrashReporter;
import com.jaltatia.tpcrashreport.collector.ReportFieldFilter;

import java.util.Set;

/**
 * Forwards a native crash into the same reporting pipeline as Java crashes, attaching the native
 * crash text as extra info.
 */
public class TPNativeCrashHandler {

    private static final String KEY_TAG = "tplink_crash";

    private final CrashReporter mCollectExecutor;

    public TPNativeCrashHandler(@NonNull Application application, @NonNull ReportFieldFilter fieldBlackList,
                                @NonNull CrashFileMessageCallback callback) {

        mCollectExecutor = new CrashReporter(application, null, fieldBlackList,
                null, "native_crash", callback);
    }

    /**
     * Logs first so the thread name reaches logcat before the report is written.
     */
    public void onNativeCrashed(String nativeThreadName, String nativeCrashInfo) {
        Log.e(KEY_TAG, "========run java crash code=======");
        Log.e(KEY_TAG, "========crash thread name is" + nativeThreadName + "========");

        // Stays null when no thread name was given or no live thread carries that name; the
        // report is then made with a null thread.
        Thread crashThread = null;
        // Without a thread name there is nothing to match, so no thread is looked for.
        if (nativeThreadName != null && !nativeThreadName.isEmpty()) {
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            // Takes the first thread whose name matches, so among threads sharing a name the pick
            // is whichever the set yields first.
            for (Thread thread : threads) {
                String threadName = thread.getName();
                if (threadName.equals(nativeThreadName)) {
                    crashThread = thread;
                    break;
                }
            }
        }

        // No Throwable exists for a native crash, so the exception slot is null and the native
        // text goes in through setExtraInfo.
        mCollectExecutor.setCrashInfo(crashThread, null);
        mCollectExecutor.setExtraInfo(nativeCrashInfo);
        mCollectExecutor.report();
    }
}
