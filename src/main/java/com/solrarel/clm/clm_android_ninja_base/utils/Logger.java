package com.solrarel.clm.clm_android_ninja_base.utils;

import android.util.Log;

/**
 * Logcat output of the Ninja trackers. The first argument is the caller's log level tag and is
 * kept in the message prefix.
 */
public class Logger {

    public static void i(int level, String tag, String message) {
        Log.i(tag, "[" + level + "] " + message);
    }

    public static void e(int level, String tag, String message) {
        Log.e(tag, "[" + level + "] " + message);
    }

    public static void e(int level, String tag, Throwable throwable) {
        Log.e(tag, "[" + level + "] " + throwable.getMessage(), throwable);
    }
}
