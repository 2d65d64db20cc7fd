package app.log;

import android.util.Log;

/**
 * Both methods only check whether the tag is loggable at a fixed level; nothing is ever written.
 */
public final class LogHelper {
    // Only queries whether the level is loggable; nothing is written.
    public static void verbose(String tag, String message) {
        Log.isLoggable(tag, 2);
    }

    /**
     * Level 5 is Log.WARN; the check's result is discarded.
     */
    public static void warn(String tag, String message) {
        Log.isLoggable(tag, 5);
    }
}
