/*
 * Tracker that forwards events to Firebase Analytics. The constructor fetches the analytics
 * instance and marks the tracker initialized only when that succeeds. track then copies each event
 * parameter into a Bundle as a string, logs the event under the given name, and prints a readable
 * copy when debug is on.
 */
package com.solrarel.clm.clm_android_ninja_firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.Map;

public class FirebaseTracker extends Tracker {
    public static final String TRACKER = "FirebaseTracker";
    private FirebaseAnalytics analytics;

    /**
     * A null context does not set isInitialized and only logs in debug mode. An exception is
     * reported through sendError with its stack trace and also leaves the flag unset.
     */
    public FirebaseTracker(Context context) {

        try {
            if (context != null) {
                analytics = FirebaseAnalytics.getInstance(context);
                isInitialized = true;

            } else {
                if (debug) {
                    Logger.e(1, TRACKER,
                            "Error while trying to initialize tracker: " + TRACKER);
                    Logger.e(1, TRACKER, "Context is null");
                }
            }
        } catch (Exception e) {
            sendError(StringUtils.getErrorString(e), "Initialize", TRACKER,
                    "FIREBASE_INIT");

            if (debug) {
                Logger.e(1, TRACKER,
                        "Error while trying to initialize tracker: " + TRACKER);
                Logger.e(1, TRACKER, e);
            }
        }

    }

    @Override
    public String getKey() {
        return "GA";
    }

    @Override public void start() {

    }

    @Override public void flush() {

    }

    protected FirebaseAnalytics getFirebaseAnalytics() {
        return analytics;
    }

    @Override public void track(String eventName, NinjaEvent event)
            throws Exception {
        Bundle bundle = new Bundle();
        // Only the public params are sent here, not the internal ones. Every value is stored as a
        // string, so a Map value reaches Firebase as its JSON text.
        for (Map.Entry<String, Object> parameter : event.getParams().entrySet()) {

            if (parameter != null) {
                bundle.putString(parameter.getKey(),
                        StringUtils.getValue(parameter.getValue()));
            }

        }
        analytics.logEvent(eventName, bundle);

        if (debug) {
            Logger.i(
                    1,
                    "DEBUG_NINJA_LOGS" + "-" + "Firebase",
                    StringUtils.getEventPrettyPrint(eventName,
                            event.getParams()));
        }
    }

    @Override public String getTrackerIdentifier() {
        return "";
    }
}
