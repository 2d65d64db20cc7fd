/*
 * Helpers that turn tracking data into readable strings: event names with their parameters, lists,
 * maps, stack traces and joined URLs. Values inside events go through getValue, which renders
 * lists and maps as JSON through one shared Gson instance and everything else with toString.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import com.google.gson.Gson;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Instrumented
public class StringUtils {
    /**
     * Every getValue call uses this instance, so list and map values are all serialized with one
     * default Gson configuration.
     */
    private static Gson gson = new Gson();

    /**
     * Null, empty and whitespace-only input all become "", so joinUrl never works on null.
     */
    private static String trimOrEmpty(final String string) {
        return (string == null || string.trim().equals("")) ? ""
                : string.trim();
    }

    /**
     * Captures the whole printed stack trace, including any causes, as one string.
     */
    public static String getErrorString(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    public static String getEventPrettyPrint(
            final NinjaEvent ninjaEvent) {

        return getEventPrettyPrint(ninjaEvent.getEventName(),
                getEventParamsAndInternalMap(ninjaEvent));
    }


    /**
     * When the event's params map is non-null, the internal params are added into that same map,
     * so the event keeps them afterwards. A key present in both maps takes the internal value.
     */
    private static Map<String, Object> getEventParamsAndInternalMap(
            NinjaEvent ninjaEvent) {
        Map<String, Object> params = ninjaEvent.getParams() != null ? ninjaEvent.getParams()
                : new HashMap<String, Object>();
        params.putAll(ninjaEvent.getInternalParams());
        return params;
    }


    /**
     * Null becomes "" rather than "null". A List or Map becomes JSON, so a list of 1 and 2 gives
     * "[1,2]".
     */
    public static String getValue(final Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof List || value instanceof Map) {
            return gson.toJson(value);
        } else {
            return value.toString();
        }
    }

    public static String joinUrl(final String base,
            final String path) {
        final String baseTrimmed = trimOrEmpty(base);
        final String pathTrimmed = trimOrEmpty(path);

        final String resultUrl;
        if (baseTrimmed.endsWith("/") && pathTrimmed.startsWith("/")) {
            resultUrl = baseTrimmed.substring(0, baseTrimmed.length() - 1)
                    + pathTrimmed;
        } else if (baseTrimmed.endsWith("/") && !pathTrimmed.startsWith("/")) {
            resultUrl = baseTrimmed + pathTrimmed;
        } else if (!baseTrimmed.endsWith("/") && pathTrimmed.startsWith("/")) {
            resultUrl = baseTrimmed + pathTrimmed;
        } else {
            resultUrl = baseTrimmed + "/" + pathTrimmed;
        }

        return resultUrl;
    }

    /**
     * Every element is followed by " - ", so ["a","b"] gives "a - b - " and an empty list gives
     * "".
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "NULL";
        }
        String stringList = "";
        Iterator<String> listIterator = list.iterator();
        while (listIterator.hasNext()) {
            stringList += listIterator.next() + " - ";
        }
        return stringList;
    }

    /**
     * Each entry becomes "key -> value" plus a newline and a space, in the map's iteration order.
     * Null values are written as NULL.
     */
    public static <T> String mapToString(Map<String, T> map) {
        if (map == null) {
            return "NULL";
        }
        String stringMap = "";
        for (String key : map.keySet()) {
            String walue;
            if (map.get(key) != null) {
                walue = map.get(key).toString();
            } else {
                walue = "NULL";
            }
            String entry = key + " -> " + walue + "\n ";
            stringMap = stringMap.concat(entry);
        }
        return stringMap;
    }

    /**
     * Parameters are appended as "&key=value" right after the name, so "open" with id 5 gives
     * "Tracking [eventName=open&id=5]".
     */
    public static String getEventPrettyPrint(final String eventName,
            final Map<String, Object> params) {
        if (params == null) {
            return "Tracking [eventName=" + eventName + "with no params]";
        }

        String strParams = "";
        for (Map.Entry<String, Object> parameter : params.entrySet()) {
            if (parameter != null) {
                strParams = strParams.concat("&" + parameter.getKey() + "="
                        + getValue(parameter.getValue()));
            }
        }

        return "Tracking [eventName=" + eventName + strParams + "]";
    }
}
