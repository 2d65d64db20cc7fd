package com.solrarel.clm.clm_android_ninja_base.trackers;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;

/**
 * A destination of Ninja events. Ninja keeps trackers under {@link #getKey()} and hands each
 * tracked event to {@link #track(String, NinjaEvent)} of every initialized tracker.
 */
public abstract class Tracker {
    protected boolean isInitialized = false;
    protected boolean debug = Ninja.isDebug();

    public abstract String getKey();

    public abstract void start();

    public abstract void flush();

    public abstract void track(String eventName, NinjaEvent event) throws Exception;

    public abstract String getTrackerIdentifier();

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Reports a failure of this tracker as an error event to the other trackers.
     */
    protected void sendError(String stacktrace, String method, String trackerName, String errorCode) {
        Ninja.trackError(errorCode, stacktrace, trackerName + "." + method, null);
    }
}
