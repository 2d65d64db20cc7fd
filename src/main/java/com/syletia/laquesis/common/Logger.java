package com.syletia.laquesis.common;

import android.util.Log;

/**
 * Laquesis logging; errors are always logged, the rest only while debug is set.
 */
public final class Logger {

    private static final String TAG = "Laquesis";

    public static boolean debug = false;

    private Logger() {
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (debug) Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        if (debug) Log.d(tag, String.valueOf(message));
    }

    /**
     * The exception's message, or its stack trace when it has none.
     */
    public static String getErrorString(Exception e) {
        return e.getMessage() != null ? e.getMessage() : Log.getStackTraceString(e);
    }
}
