// Stand-in for Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.Logger (not served by any registry):
// keeps the logger the app sets.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        // Stored but never written to here, unlike the SDK, which sends its logs to it.
        logger = loggerInterface;
    }
}
