package com.solrarel.clm.clm_android_ninja_base.trackers;

import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;

import java.util.UUID;

/**
 * Ninja's own tracker, which {@link com.solrarel.clm.clm_android_ninja_base.Ninja#init} registers. Its identifier is
 * the long session of this process, which the app reads among the tracker identities. This base holds no Hydra
 * endpoint, so events are not sent.
 */
public class HydraTracker extends Tracker {
    private final String session = UUID.randomUUID().toString();

    @Override
    public String getKey() {
        return "hydra";
    }

    @Override
    public void start() {
        isInitialized = true;
    }

    @Override
    public void flush() {
    }

    @Override
    public void track(String eventName, NinjaEvent event) {
    }

    @Override
    public String getTrackerIdentifier() {
        return session;
    }
}
