/*
 * Keeps a static registry of trackers and a queue of early events, all changed under the class
 * lock. Calls belong in the order init, any further registerTracker, then start. init stores the
 * client config that createEvent reads when each event is made. start starts every tracker before
 * draining the queue, so trackers that become initialized in start still receive the queued
 * events.
 */
package com.solrarel.clm.clm_android_ninja_base;

import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.trackers.HydraTracker;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event hub: trackers register under their key, events are handed to every initialized tracker.
 * Events tracked before {@link #start()} wait in a queue and go out on start.
 */
public final class Ninja {
    private static final String TAG = "Ninja";
    public static final String EVENT_ERROR = "ninja_error";

    /** The client values added to every event. */
    public interface ClientConfig {
        Map<String, Object> getInternalParams();
    }

    /**
     * Registration order is kept, so start and dispatch visit trackers in it; a second tracker
     * with the same key replaces the first but keeps the first one's place.
     */
    private static final Map<String, Tracker> trackers = new LinkedHashMap<>();
    /**
     * Parallel to pendingTargets: entry i there is the target class name of event i here, or null
     * for every tracker; send and start change both together, so they stay the same length.
     */
    private static final List<NinjaEvent> pending = new ArrayList<>();
    private static final List<String> pendingTargets = new ArrayList<>();
    private static ClientConfig config;
    private static boolean debug;
    /**
     * Nothing here sets this back to false, so after the first start each event is dispatched at
     * once.
     */
    private static boolean started;

    private Ninja() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
        registerTracker(new HydraTracker());
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized void setDebug(boolean enabled) {
        debug = enabled;
        for (Tracker tracker : trackers.values()) {
            tracker.setDebug(enabled);
        }
    }

    /**
     * Only the debug flag is applied here, not start; a tracker registered after start gets events
     * only if it is already initialized.
     */
    public static synchronized void registerTracker(Tracker tracker) {
        tracker.setDebug(debug);
        trackers.put(tracker.getKey(), tracker);
    }

    public static synchronized Map<String, Tracker> getTrackers() {
        return new LinkedHashMap<>(trackers);
    }

    /** The identifier of each tracker, under the tracker's class name. */
    public static synchronized Map<String, String> getTrackerIdentities() {
        Map<String, String> identities = new HashMap<>();
        for (Tracker tracker : trackers.values()) {
            identities.put(tracker.getClass().getSimpleName(), tracker.getTrackerIdentifier());
        }
        return identities;
    }

    public static synchronized void start() {
        // Set before trackers start and before the drain, so an event a tracker raises meanwhile,
        // for example through sendError, is dispatched at once instead of being queued.
        started = true;
        for (Tracker tracker : trackers.values()) {
            tracker.start();
        }
        List<NinjaEvent> queued = new ArrayList<>(pending);
        List<String> queuedTargets = new ArrayList<>(pendingTargets);
        pending.clear();
        pendingTargets.clear();
        for (int i = 0; i < queued.size(); i++) {
            dispatch(queued.get(i), queuedTargets.get(i));
        }
    }

    /**
     * A failing tracker is logged only in debug mode and does not stop the others from flushing.
     */
    public static synchronized void flush() {
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.flush();
            } catch (Exception e) {
                if (debug) {
                    Logger.e(1, TAG, e);
                }
            }
        }
    }

    public static void trackEvent(String eventName) {
        trackEvent(eventName, new HashMap<String, Object>());
    }

    public static synchronized void trackEvent(String eventName, Map<String, Object> params) {
        send(createEvent(eventName, params), null);
    }

    /**
     * Sends an error event; with a tracker name only to the tracker of that class name, else to
     * every tracker.
     */
    public static synchronized void trackError(String description, String stacktrace, String origin,
            String trackerName) {
        Map<String, Object> params = new HashMap<>();
        params.put("description", description);
        params.put("stacktrace", stacktrace);
        params.put("origin", origin);
        send(createEvent(EVENT_ERROR, params), trackerName);
    }

    /** Before start the event waits with its target tracker; afterwards it is dispatched at once. */
    private static void send(NinjaEvent event, String trackerName) {
        if (!started) {
            pending.add(event);
            pendingTargets.add(trackerName);
            return;
        }
        dispatch(event, trackerName);
    }

    private static NinjaEvent createEvent(String eventName, Map<String, Object> params) {
        NinjaEvent event = new NinjaEvent(eventName,
                params != null ? new HashMap<>(params) : new HashMap<String, Object>());
        // Client params are copied when the event is made, not when it is sent, so a queued event
        // keeps the values current at tracking time.
        if (config != null) {
            Map<String, Object> internal = config.getInternalParams();
            if (internal != null) {
                event.getInternalParams().putAll(internal);
            }
        }
        // Written after the client params, so it overrides any "ts" the client supplies; it
        // records tracking time even for queued events.
        event.getInternalParams().put("ts", System.currentTimeMillis());
        return event;
    }

    private static void dispatch(NinjaEvent event, String trackerName) {
        if (debug) {
            Logger.i(1, TAG, StringUtils.getEventPrettyPrint(event.getEventName(), event.getParams()));
        }
        // Iterates a copy, so a tracker that registers another tracker from track (the reentrant
        // lock allows this on the same thread) does not cause a ConcurrentModificationException.
        for (Tracker tracker : new ArrayList<>(trackers.values())) {
            if (!tracker.isInitialized()) {
                continue;
            }
            // Compared with the simple class name, not getKey: "HydraTracker" reaches the Hydra
            // tracker, while "hydra" reaches none.
            if (trackerName != null && !trackerName.equals(tracker.getClass().getSimpleName())) {
                continue;
            }
            try {
                tracker.track(event.getEventName(), event);
            } catch (Exception e) {
                if (debug) {
                    Logger.e(1, TAG, e);
                }
            }
        }
    }
}
