/*
 * Passes each event tracked through Ninja on to a NinjaEventListener as an event name and its
 * parameters; nothing is buffered, so start and flush have no work.
 */
package com.syletia.laquesis.data.eventTracking;

import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.syletia.laquesis.data.listener.NinjaEventListener;

/**
 * Ninja tracker that hands every tracked event to Laquesis, which shows the surveys the event
 * triggers.
 */
public class LaquesisTracker extends Tracker {

    public static final String TRACKER = "LaquesisTracker";

    private final NinjaEventListener listener;

    public LaquesisTracker(NinjaEventListener listener) {
        this.listener = listener;
        // Sets the inherited isInitialized flag here, since start does nothing.
        isInitialized = true;
    }

    @Override
    public String getKey() {
        return "laquesis";
    }

    @Override
    public void start() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void track(String eventName, NinjaEvent event) {
        // With no listener, events are dropped.
        if (listener != null) {
            listener.onEventTrack(eventName, event.getParams());
        }
    }

    @Override
    public String getTrackerIdentifier() {
        return TRACKER;
    }
}
