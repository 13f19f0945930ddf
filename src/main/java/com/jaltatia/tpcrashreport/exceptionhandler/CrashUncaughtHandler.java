package com.jaltatia.tpcrashreport.exceptionhandler;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.tpcrashreport.collector.CrashReporter;
import com.jaltatia.tpcrashreport.collector.ReportFieldFilter;

/**
 * Crash default uncaught exception handler, handle java exception
 */
public class CrashUncaughtHandler implements Thread.UncaughtExceptionHandler {

    private final Application application;

    private final CrashReporter crashCollector;

    /**
     * Installs itself as the process-wide default handler as soon as it is constructed.
     */
    public CrashUncaughtHandler(@NonNull Application application, ReportFieldFilter fieldBlackList,
                                @Nullable CrashFileCallback callback) {
        this.application = application;
        // The earlier default is read before replacing it, so the reporter can still pass crashes
        // on to it afterwards.
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        this.crashCollector = new CrashReporter(application, defaultExceptionHandler, fieldBlackList,
                callback, "java_crash", null);
    }


    /**
     * Any failure while collecting or reporting is caught, so the crash still reaches the previous
     * handler instead of being lost.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            crashCollector.setCrashInfo(t, e);
            crashCollector.report();
        } catch (Throwable x) {
            // collecting failed, hand the crash on
            crashCollector.forwardUncaught(t, e);
        }
    }
}
