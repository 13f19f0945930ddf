/*
 * Both methods read System.nanoTime, whose origin is arbitrary, so only differences between two
 * readings mean anything.
 */
package com.jaltatia.applibs.util;

/**
 * The media SDK's clock: a monotonic time, unaffected by changes of the wall clock.
 */
public class TPBasicUtil {

    private TPBasicUtil() {
    }

    /** Milliseconds of the monotonic clock. */
    public static long tpgettime() {
        // Integer division truncates: 1,234,567,890 ns gives 1234 ms.
        return System.nanoTime() / 1000000L;
    }

    /** Microseconds of the monotonic clock. */
    public static long tpgetmicrosecond() {
        return System.nanoTime() / 1000L;
    }
}
