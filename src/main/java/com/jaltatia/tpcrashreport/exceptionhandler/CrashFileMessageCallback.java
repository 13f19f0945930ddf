package com.jaltatia.tpcrashreport.exceptionhandler;

import java.io.File;

/**
 * Receives the crash file for a native crash together with the native crash text.
 */
public interface CrashFileMessageCallback {

    void onCrashFileWithMessage(File crashFile, String extraInfo);
}
