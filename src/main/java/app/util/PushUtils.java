package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.webkit.URLUtil;

import java.util.Date;

/**
 * Small helpers of the push rendering: payload values, image sources, the shown time and the name
 * of the clicked part of a notification.
 */
public final class PushUtils {

    private PushUtils() {
    }

    /**
     * Removes the escaping backslashes of a JSON value sent as an escaped string.
     */
    public static String unwrap(String value) {
        return value == null ? null : value.replace("\\", "");
    }

    /**
     * True for an http(s) address; other values name a drawable of the app.
     */
    public static boolean isUrl(String value) {
        return URLUtil.isNetworkUrl(value);
    }

    /**
     * The time of day in the device's 12/24-hour format.
     */
    public static String formatTime(Context context, long timeMillis) {
        return DateFormat.getTimeFormat(context).format(new Date(timeMillis));
    }

    /**
     * Names the clicked part: its button text, else its title, else the given fallback.
     */
    public static String buildUiElement(String buttonText, String titleText, String fallback) {
        if (!TextUtils.isEmpty(buttonText)) {
            return buttonText;
        }
        return !TextUtils.isEmpty(titleText) ? titleText : fallback;
    }
}
