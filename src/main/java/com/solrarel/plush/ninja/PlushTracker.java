/*
 * Gates the forwarding of Plush errors and events to Ninja. Each track call first checks that the
 * Ninja tracker stored under key "H" reports itself initialized, then logs and forwards the call,
 * or logs a verbose message and drops it.
 */
package com.solrarel.plush.ninja;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;

import app.log2.PlushLog;

import java.util.HashMap;
import java.util.Map;

public class PlushTracker {

    /**
     * Caches a positive result: once true it is never rechecked, while false is evaluated again on
     * every call.
     */
    protected boolean ninjaReady = false;

    public boolean checkInitialized() {
        if (ninjaReady) {
            return true;
        }

        // If no tracker is stored under "H", the flag stays false and the warning below is logged
        // on each call.
        if (!Ninja.getTrackers().isEmpty() && Ninja.getTrackers().containsKey("H")) {
            Tracker tracker = (Tracker) Ninja.getTrackers().get("H");
            ninjaReady = tracker.isInitialized();
        }

        if (!ninjaReady) {
            PlushLog.logVerboseMessage("PlushNinja", "Ninja is not initialized! Please call Ninja.init() to track Plush events");
        }

        return ninjaReady;
    }

    public void trackError(String description, String stacktrace, String origin) {
        if (checkInitialized()) {
            PlushLog.logDebugMessage("PlushNinja", "Track error: " + origin);
            Ninja.trackError(description, stacktrace, origin, "HydraTracker");
        } else {
            PlushLog.logVerboseMessage("PlushNinja", "Cannot track error '" + origin + "': Ninja is missing or not initialized");
        }
    }

    public void trackEvent(String category) {
        // A new empty map is passed on each call, so the forwarded params hold only the version
        // entry.
        trackEventWithParams(category, new HashMap<String, Object>());
    }

    public void trackEventWithParams(String category, Map<String, Object> params) {
        if (params != null) {
            // This writes into the caller's map before the readiness check, so the entry is added
            // even when the event is dropped; a null map is passed to Ninja as null.
            params.put("plushVer", "2.10.5");
        }

        if (checkInitialized()) {
            PlushLog.logDebugMessage("PlushNinja", "Track event: " + category);
            if (params != null) {
                for (Map.Entry<String,Object> param : params.entrySet()) {
                    PlushLog.logDebugMessage("PlushNinja", "   " + param.getKey() + " : " + param.getValue());
                }
            }
            Ninja.trackEvent(category, params);
        } else {
            PlushLog.logVerboseMessage("PlushNinja", "Cannot track event '" + category + "': Ninja is missing or not initialized");
        }
    }

}
