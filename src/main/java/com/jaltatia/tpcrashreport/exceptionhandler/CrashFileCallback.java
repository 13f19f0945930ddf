package com.jaltatia.tpcrashreport.exceptionhandler;

import java.io.File;

/**
 * Receives the crash file written for a Java crash.
 */
public interface CrashFileCallback {
    void onCrashFile(File crashFile);
}
